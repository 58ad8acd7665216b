package com.jalrolor.reports.commands;

/**
 * A special field's kind by its code, the special field id (0 to 30), as the field manager
 * registers and reads it. The aliases are codes beyond those ids: no registered special field sits
 * at their position, so each registered field is stored under its own.
 */
public final class SpecialVarType
{
    public static final SpecialVarType PRIMARY_ALIAS_ONE = new SpecialVarType(SpecialFieldKind.UNUSED_ID);
    public static final SpecialVarType SECONDARY_ALIAS_ONE = new SpecialVarType(SpecialFieldKind.UNUSED_ID + 1);
    public static final SpecialVarType PRIMARY_ALIAS_TWO = new SpecialVarType(SpecialFieldKind.UNUSED_ID + 2);
    public static final SpecialVarType SECONDARY_ALIAS_TWO = new SpecialVarType(SpecialFieldKind.UNUSED_ID + 3);
    public static final SpecialVarType SECONDARY_ALIAS_THREE = new SpecialVarType(SpecialFieldKind.UNUSED_ID + 4);
    public static final SpecialVarType SECONDARY_ALIAS_FOUR = new SpecialVarType(SpecialFieldKind.UNUSED_ID + 5);
    public static final SpecialVarType SECONDARY_ALIAS_FIVE = new SpecialVarType(SpecialFieldKind.UNUSED_ID + 6);
    public static final SpecialVarType SECONDARY_ALIAS_SIX = new SpecialVarType(SpecialFieldKind.UNUSED_ID + 7);
    public static final SpecialVarType PRIMARY_KIND = new SpecialVarType(8);
    public static final SpecialVarType SECONDARY_KIND = new SpecialVarType(9);
    // The kinds that follow the 26 standard ones.
    public static final SpecialVarType EXTRA_KIND_ONE = new SpecialVarType(SpecialFieldKind.IN_REPEATED_GROUP_HEADER_ID);
    public static final SpecialVarType EXTRA_KIND_TWO = new SpecialVarType(SpecialFieldKind.ON_FIRST_RECORD_ID);
    public static final SpecialVarType EXTRA_KIND_THREE = new SpecialVarType(SpecialFieldKind.ON_LAST_RECORD_ID);
    public static final SpecialVarType EXTRA_KIND_FOUR = new SpecialVarType(SpecialFieldKind.DRILL_DOWN_GROUP_LEVEL_ID);
    public static final SpecialVarType EXTRA_KIND_FIVE = new SpecialVarType(SpecialFieldKind.HIERARCHICAL_INDENT_ID);

    private final int value;

    private SpecialVarType(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return this.value;
    }

    @Override
    public boolean equals(Object other)
    {
        return other instanceof SpecialVarType && ((SpecialVarType) other).value == this.value;
    }

    @Override
    public int hashCode()
    {
        return this.value;
    }

    /**
     * Null for a code that names no kind.
     */
    public static SpecialVarType fromInt(int value)
    {
        return (value >= 0 && value < SpecialFieldKind.UNUSED_ID) ? new SpecialVarType(value) : null;
    }
}
