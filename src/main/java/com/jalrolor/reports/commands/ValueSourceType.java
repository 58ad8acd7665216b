/*
 * Type-safe constants for the three sources of a condition value, each carrying an int code and a
 * text name. fromCode and fromName return the shared constants, so known values can be compared
 * with ==, and toString gives back the name that fromName accepts.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.debug.Assertions;

/**
 * Where a condition value comes from.
 */
public final class ValueSourceType
{
	/**
	 * These codes are the switch labels in fromCode and toString; a new code needs a case in both
	 * and a constant below.
	 */
	public final static int CONDITION_FIELD_CODE = 0;
	public final static int FORMULA_FIELD_CODE = 1;
	public final static int FORMULA_VALUE_CODE = 2;

    public final static ValueSourceType CONDITION_FIELD = new ValueSourceType(CONDITION_FIELD_CODE);
    public final static ValueSourceType FORMULA_FIELD = new ValueSourceType(FORMULA_FIELD_CODE);
    public final static ValueSourceType FORMULA_VALUE = new ValueSourceType(FORMULA_VALUE_CODE);

    /**
     * The initial value is always replaced by the constructor's argument.
     */
    private int code = CONDITION_FIELD_CODE;

    /**
     * Constructs a new object.
     * 
     * @param code
     */
    private ValueSourceType(int code)
    {
        this.code = code;
    }

    /**
     * Returns a constant from a code.
     * 
     * @param a_code
     * @return
     */
    public static final ValueSourceType fromCode(int a_code)
    {
        ValueSourceType type;
        // For example fromCode(1) returns the FORMULA_FIELD instance itself, not a copy.
        switch (a_code)
        {
            case CONDITION_FIELD_CODE:
                type = CONDITION_FIELD;
                break;
            case FORMULA_FIELD_CODE:
                type = FORMULA_FIELD;
                break;
            case FORMULA_VALUE_CODE:
                type = FORMULA_VALUE;
                break;
            // An unknown code fails the assertion; if execution goes on, a new instance holding
            // that code is returned, which is equal by == to no constant and prints as "???".
            default:
                Assertions.check(false);
                type = new ValueSourceType(a_code);
        }
        return type;
    }

    /**
     * @return the code of this constant
     */
    public int getCode()
    {
        return this.code;
    }

    /**
     * Returns the name of this constant.
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        String string;
        switch (getCode())
        {
            case CONDITION_FIELD_CODE:
                string = "useConditionField";
                break;
            case FORMULA_FIELD_CODE:
                string = "useFormulaField";
                break;
            case FORMULA_VALUE_CODE:
                string = "useFormulaValue";
                break;
            // Only reached by instances built from an unknown code in fromCode.
            default:
                string = "???";
        }
        return string;
    }

    /**
     * Returns the constant from a string name.
     * 
     * @param name
     * @return
     */
    public static ValueSourceType fromName(String name)
    {
        ValueSourceType type = null;
        // Matching ignores case, so "USEFORMULAVALUE" gives FORMULA_VALUE; an unknown name gives
        // null, and a null name throws NullPointerException.
        if (name.equalsIgnoreCase("useConditionField"))
        {
            type = CONDITION_FIELD;
        }
        else if (name.equalsIgnoreCase("useFormulaField"))
        {
            type = FORMULA_FIELD;
        }
        else if (name.equalsIgnoreCase("useFormulaValue"))
        {
            type = FORMULA_VALUE;
        }
        return type;
    }
}
