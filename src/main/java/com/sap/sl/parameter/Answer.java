/*
 * Common to all answers: parameter identifier, data type and definitive flag.
 */
package com.sap.sl.parameter;

public interface Answer
{
    DataType getDataType();
    String getParameterId();
    boolean isDefinitive();
    void setDefinitive(boolean definitive);
    void setParameterId(String parameterId);
}
