package com.torvevia.reports.dpom.processingplan;

/**
 * What identifies the grid context of a cross-tab or analysis object: its grid's number and the
 * kind of object.
 */
public class GridContextDefinitionID
{
    public enum Type
    {
        ANALYSIS_BG, ANALYSIS_OBJECT, CROSSTAB
    }

    public final Type type;
    private final int gridID;

    public GridContextDefinitionID(int gridID, Type type)
    {
        this.gridID = gridID;
        this.type = type;
    }

    public int getGridID()
    {
        return gridID;
    }

    @Override
    public boolean equals(Object other)
    {
        if (!(other instanceof GridContextDefinitionID))
        {
            return false;
        }
        GridContextDefinitionID id = (GridContextDefinitionID) other;
        return gridID == id.gridID && type == id.type;
    }

    @Override
    public int hashCode()
    {
        return gridID * 31 + (type == null ? 0 : type.hashCode());
    }

    @Override
    public String toString()
    {
        return type + ":" + gridID;
    }
}
