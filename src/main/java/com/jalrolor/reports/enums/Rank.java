package com.jalrolor.reports.enums;

import com.jalrolor.reports.common.util.Assertions;

/**
 * Wrapper over the codes 0 to 2. There is no isValidValue, VALIDATOR or toString.
 */
public final class Rank
{
    public static final int FIRST = 0;
    public static final int SECOND = 1;
    public static final int THIRD = 2;

    public static final Rank FIRST_OBJ = new Rank(0);
    public static final Rank SECOND_OBJ = new Rank(1);
    public static final Rank THIRD_OBJ = new Rank(2);

    /**
     * The standard layout and the layout whose details are laid out in columns.
     */
    public static final Rank STANDARD = FIRST_OBJ;
    public static final Rank DESIGN = SECOND_OBJ;

    private int value;

    /**
     * The stored value is always the given value; the assignment of FIRST does not survive.
     */
    private Rank(int value)
    {
        this.value = FIRST;
        this.value = value;
    }

    /**
     * An unknown code fails the assertion. If execution continues, it returns a fresh instance not
     * == to any constant.
     */
    public static final Rank fromValue(int value)
    {
        switch(value)
        {

        case 0:
            return FIRST_OBJ;
        case 1:
            return SECOND_OBJ;
        case 2:
            return THIRD_OBJ;
        }
        Assertions.check(false);
        return new Rank(value);
    }

    public int getValue()
    {
        return value;
    }
}
