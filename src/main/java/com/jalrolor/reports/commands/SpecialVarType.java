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

    public int getValue()
    {
        return 0;
    }

    public static void fromInt(int value)
    {
    }
}
