package com.jalrolor.reports.commands;

public enum SpecialVarType
{
    PRIMARY_ALIAS_ONE,
    SECONDARY_ALIAS_ONE,
    PRIMARY_ALIAS_TWO,
    SECONDARY_ALIAS_TWO,
    SECONDARY_ALIAS_THREE,
    SECONDARY_ALIAS_FOUR,
    SECONDARY_ALIAS_FIVE,
    SECONDARY_ALIAS_SIX,
    PRIMARY_KIND,
    SECONDARY_KIND,
    EXTRA_KIND_ONE,
    EXTRA_KIND_TWO,
    EXTRA_KIND_THREE,
    EXTRA_KIND_FOUR,
    EXTRA_KIND_FIVE;

    /**
     * The stored code is the ordinal.
     */
    public int getValue()
    {
        return ordinal();
    }

    /**
     * Null for a code that names no kind.
     */
    public static SpecialVarType fromInt(int value)
    {
        SpecialVarType[] all = values();
        return (value >= 0 && value < all.length) ? all[value] : null;
    }
}
