/*
 * Lets a field format be cloned, or copied into another one, deep or shallow.
 */
package com.dranetor.sdk.occa.report.definition;

public interface IFieldFormat
{

    public Object clone(boolean deepCopy);

    public void copyTo(IFieldFormat destObject, boolean deepCopy);
}
