/*
 * Holds one constant value of any type, read and replaced as an Object.
 */
package com.dranetor.sdk.occa.report.data;

public interface IConstantValue
{

    public Object getValue();

    public void setValue(Object value);
}
