/*
 * A single value held as a string, with a separate null flag.
 */
package com.dranetor.sdk.prompting;

public interface IDiscreteValue
{

    public boolean getIsNull();

    public String getValue();

    public void setIsNull(boolean nullable);

    public void setValue(String value);
}
