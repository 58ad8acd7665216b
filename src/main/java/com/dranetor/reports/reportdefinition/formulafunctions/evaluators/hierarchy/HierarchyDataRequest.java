package com.dranetor.reports.reportdefinition.formulafunctions.evaluators.hierarchy;

import com.dranetor.reports.formulas.DataRequest;

/**
 * A data request of the hierarchy functions.
 */
public class HierarchyDataRequest extends DataRequest
{
    /**
     * Asks for the current instance of a group.
     */
    public static class CurrentGroupInstanceRequest extends HierarchyDataRequest
    {
    }

    /**
     * Asks for the root node of the group tree.
     */
    public static class RootNodeRequest extends HierarchyDataRequest
    {
    }

    private boolean row;

    public void setRow(boolean row)
    {
        this.row = row;
    }
}
