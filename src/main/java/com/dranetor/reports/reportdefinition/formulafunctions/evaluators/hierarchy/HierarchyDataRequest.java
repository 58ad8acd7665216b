package com.dranetor.reports.reportdefinition.formulafunctions.evaluators.hierarchy;

import com.dranetor.reports.formulas.DataRequest;
import com.priterio.reportformulacomponent.formulafunctions.hierarchy.GroupField;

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
        public CurrentGroupInstanceRequest(GroupField groupField)
        {
        }
    }

    /**
     * Asks for the root node of the group tree.
     */
    public static class RootNodeRequest extends HierarchyDataRequest
    {
    }

    boolean row;

    public void setRow(boolean row)
    {
        this.row = row;
    }
}
