package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.data.Groups;
import com.dranetor.sdk.occa.report.data.IGroup;
import com.dranetor.sdk.occa.report.definition.ICrossTabObject;
import com.dranetor.sdk.occa.report.definition.ICrossTabSummary;
import com.dranetor.sdk.occa.report.definition.IReportObject;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

/**
 * The controller of a report's crosstabs: an object embedded in a crosstab takes the content of
 * its modified clone; the crosstab actions send their requests to the report.
 */
public class CrossTabObjectController extends ControllerBase
{
    /**
     * Gives an object embedded in the crosstab the content of its modified clone.
     */
    public void modifyEmbeddedObject(ICrossTabObject crossTab, IReportObject object, IReportObject cloneOfObject) throws ReportSDKException
    {
        cloneOfObject.copyTo(object, true);
    }

    /**
     * Inserts the group among the crosstab's row or column groups at the position (-1 after the
     * last), through its action; undone, the crosstab has its groups as before.
     */
    public void insertGroup(ICrossTabObject crossTab, boolean isRow, IGroup group, int position) throws ReportSDKException
    {
        ICrossTabObject newCrossTab = (ICrossTabObject) crossTab.clone(true);
        Groups groups = isRow ? newCrossTab.getCrossTabDefinition().getRowGroups() : newCrossTab.getCrossTabDefinition().getColumnGroups();
        groups.add(position < 0 ? groups.size() : position, (IGroup) group.clone(true));
        InsertCrossTabGroupAction action = new InsertCrossTabGroupAction(crossTab, newCrossTab, isRow, group, position);
        action.setController(this);
        performAction(action);
    }

    /**
     * Inserts the summary among the crosstab's summaries at the position, through its action;
     * undone, the crosstab has its summaries as before.
     */
    public void insertSummary(ICrossTabObject crossTab, ICrossTabSummary summary, int position) throws ReportSDKException
    {
        InsertCrossTabSummaryAction action = new InsertCrossTabSummaryAction(crossTab, summary, position);
        action.setController(this);
        performAction(action);
    }
}
