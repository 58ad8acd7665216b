package com.jalrolor.reports.enums;

/************************************************************************************
 *
 * Purpose:  interface that can be implemented to determine if a given numeric value 
 *           is valid for an enum class.
 ************************************************************************************/
public interface ValueValidator {

    /**
     * Returns true when the value is one the implementing enum class maps to a named constant.
     */
    public abstract boolean isValidValue(int value);

}
