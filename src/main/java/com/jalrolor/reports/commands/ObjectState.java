package com.jalrolor.reports.commands;

/**
 * The kind of a section handler and of the grid a cross-tab builds from it, by code, as
 * AbstractSectionHandler.create and CrosstabGrid.createGrid read them: 0 a group section
 * (GroupSection), 1 a summary section, 2 a cross-tab value grid (CrossTabValueGrid). The other
 * constants are states of report objects and parts, compared by identity only; their codes
 * follow.
 */
public enum ObjectState
{
    GROUP(0),
    TYPE_GROUP(1),
    VALUE_GRID(2),
    INVALID(4),
    DISABLED(5),
    CROSS_TAB(6),
    OLAP_GRID(7),
    NONE(8),
    ON_DEMAND(9),
    GROUP_MAPPED(10);

    /**
     * A group section's rows are the record data (SummaryBase.initFromRowData checks it of a
     * GroupSection) and the detail grid of a chart (the v12 converter casts its handler to
     * GroupSection).
     */
    public static final ObjectState ROW_DATA = GROUP;

    public static final ObjectState TYPE_DETAIL = GROUP;

    /**
     * The v12 converter casts the handler of a cross-tab chart to CrossTabValueGrid.
     */
    public static final ObjectState TYPE_CROSSTAB = VALUE_GRID;

    private final int value;

    ObjectState(int value)
    {
        this.value = value;
    }

    public int getGridType()
    {
        return value;
    }

    public int getValue()
    {
        return value;
    }

    public int getCode()
    {
        return value;
    }

    /**
     * Null for a code that names no state.
     */
    public static ObjectState fromValue(int value)
    {
        for (ObjectState state : values())
        {
            if (state.value == value)
            {
                return state;
            }
        }
        return null;
    }
}
