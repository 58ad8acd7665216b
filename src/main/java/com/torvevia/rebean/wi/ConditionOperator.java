package com.torvevia.rebean.wi;

import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * Enumeration of filter operators. The codes skip 7 and 8, running 1 to 6 and then 9 and 10.
 */
public class ConditionOperator
implements Serializable, EnumItem
{

    /**
     * value of EQUAL
     */
    public static final int _EQUAL                  = 1;

    /**
     * value of NOT_EQUAL
     */
    public static final int _NOT_EQUAL              = 2;

    /**
     * value of GREATER
     */
    public static final int _GREATER                = 3;

    /**
     * value of GREATER_OR_EQUAL
     */
    public static final int _GREATER_OR_EQUAL       = 4;

    /**
     * value of LESS
     */
    public static final int _LESS                   = 5;

    /**
     * value of LESS_OR_EQUAL
     */
    public static final int _LESS_OR_EQUAL          = 6;

    /**
     * value of IN_LIST
     */
    public static final int _IN_LIST 		        = 9;

    /**
     * value of NOT_IN_LIST
     */
    public static final int _NOT_IN_LIST            = 10;

    /**
     * Checks equality.
     */
    public static final ConditionOperator EQUAL        = new ConditionOperator(_EQUAL);

    /**
     * Checks the inequality between two elements.
     */
    public static final ConditionOperator NOT_EQUAL    = new ConditionOperator(_NOT_EQUAL);

    /**
     *  Checks if an element is greater than another one.
     */
    public static final ConditionOperator GREATER              = new ConditionOperator(_GREATER);

    /**
     *  Checks if an element is greater than or equal to another one.
     */
    public static final ConditionOperator GREATER_OR_EQUAL     = new ConditionOperator(_GREATER_OR_EQUAL);

    /**
     *  Checks if an element is less than another one.
     */
    public static final ConditionOperator LESS                = new ConditionOperator(_LESS);

    /**
     *  Checks if an element is less than or equal to another one.
     */
    public static final ConditionOperator LESS_OR_EQUAL      = new ConditionOperator(_LESS_OR_EQUAL);

    /**
     * Checks if an element is in a list of values.
     */
    public static final ConditionOperator IN_LIST 		        = new ConditionOperator(_IN_LIST);

    /**
     * Checks if an element is not in a list of values.
     */
    public static final ConditionOperator NOT_IN_LIST          = new ConditionOperator(_NOT_IN_LIST);
    
    /**
     * Gets the name of this operator.
     *
     * @return the String representation of this ConditionOperator.
     */
    @Override
    public String toString() {
        // An unknown value, including 7 and 8, prints as an empty string instead of throwing.
        switch(_value)
        {
        case _EQUAL:                return "EQUAL";
        case _NOT_EQUAL:            return "NOT_EQUAL";
        case _GREATER:          	return "GREATER";
        case _GREATER_OR_EQUAL:     return "GREATER_OR_EQUAL";
        case _LESS:            		return "LESS";
        case _LESS_OR_EQUAL:  		return "LESS_OR_EQUAL";
        case _IN_LIST:      		return "IN_LIST";
        case _NOT_IN_LIST:  		return "NOT_IN_LIST";
        default:
            return "";
        }
    }

    /**
     * Returns the ConditionOperator corresponding to the passed int value.
     *
     * @param value the value.
     *
     * @return the ConditionOperator, or null if not applicable
     */
    public static ConditionOperator fromInt(int value)
    {
        // Returns the shared constant so operators compare with ==, which ConditionOperatorFeature
        // relies on. fromInt(7), fromInt(8), fromInt(0) and anything above 10 give null.
        switch(value)
        {
        case _EQUAL:            	return EQUAL;
        case _NOT_EQUAL:          	return NOT_EQUAL;
        case _GREATER: 				return GREATER;
        case _GREATER_OR_EQUAL:		return GREATER_OR_EQUAL;
        case _LESS:            		return LESS;
        case _LESS_OR_EQUAL:    	return LESS_OR_EQUAL;
        case _IN_LIST:    			return IN_LIST;
        case _NOT_IN_LIST:     		return NOT_IN_LIST;

        default:
            return null;
        }
    }

	/**
	 * Round-trips with fromInt: IN_LIST.value() is 9 and fromInt(9) is IN_LIST.
	 */
	public int value() 
	{
		return _value;
	}

    // --- PRIVATE --------------------------------------------------------
    private ConditionOperator(int value) 
    {
        // Private, so the eight constants above are the only instances created in code.
        _value = value;
    }

    private final int _value;

    /**
     * Without this, a deserialized EQUAL would be a distinct object and identity checks against
     * EQUAL would fail.
     */
    private Object readResolve()
    throws ObjectStreamException
    {
        return fromInt(_value);
    }



}
