/*
 * Wraps the placement codes 0 to 4 in five shared instances so fromValue results can be compared
 * by identity, with getValue returning the code. Unlike the other wrappers here it has no
 * isValidValue, VALIDATOR or toString.
 */
package com.jalrolor.reports.enums;

import com.jalrolor.reports.common.util.Assertions;

public final class Placement2
{

    public static final int ZERO = 0;
    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final int THREE = 3;
    public static final int FOUR = 4;

    /**
     * Not final, though only the constructor writes it and the class has no setter.
     */
    private int value;

    public static final Placement2 ZERO_OBJ = new Placement2(ZERO);
    public static final Placement2 ONE_OBJ = new Placement2(ONE);
    public static final Placement2 TWO_OBJ = new Placement2(TWO);
    public static final Placement2 THREE_OBJ = new Placement2(THREE);
    public static final Placement2 FOUR_OBJ = new Placement2(FOUR);


    /**
     * The stored value is always the given value; the assignment of FOUR does not survive.
     */
    private Placement2(int value)
    {
        this.value = FOUR;
        this.value = value;
    }

    /**
     * Codes outside 0 to 4 call Assertions.check(false) and, if that returns, get a new instance
     * not == to any constant.
     */
    public static final Placement2 fromValue(int value)
    {
        switch(value)
        {
        case 0:
            return ZERO_OBJ;
        case 1:
            return ONE_OBJ;
        case 2:
            return TWO_OBJ;
        case 3:
            return THREE_OBJ;
        case 4:
            return FOUR_OBJ;
        }
        Assertions.check(false);
        return new Placement2(value);
    }

    public int getValue()
    {
        return value;
    }

}
