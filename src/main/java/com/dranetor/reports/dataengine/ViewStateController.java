package com.dranetor.reports.dataengine;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.reportdefinition.ReportDocument;
import java.util.ArrayList;
import java.util.List;

/**
 * The view state controller of the data engine: it keeps the view states of a main report and
 * its subreports, and hands out the IDs of new report parameters.
 * What needs to know a view state's kind (drill-down, alert, root) or builds its data source is a
 * plain stand-in for this part of the data engine, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class ViewStateController
{
    private final List<ViewState> viewStates = new ArrayList<ViewState>();

    private int nextReportParametersID;

    /** A new ID each time: no two report parameters of the report share one. */
    public int getNextReportParametersID()
    {
        return this.nextReportParametersID++;
    }

    /** IDs already taken, as loaded report parameters keep theirs, are not handed out again. */
    public void updateNextReportParametersID(int value)
    {
        this.nextReportParametersID = Math.max(this.nextReportParametersID, value + 1);
    }

    public void removeDrillDownAndAlertViewStates()
    {
    }

    public ViewState findRootViewState(ReportDocument reportDocument)
    {
        return null;
    }

    public void discardAllViewStates()
    {
        this.viewStates.clear();
    }

    public List<ViewState> getViewStates()
    {
        return this.viewStates;
    }

    public void remove(ViewState viewState)
    {
        this.viewStates.remove(viewState);
    }

    /** The view state of the report parameters given; a new one is kept when none has them. */
    public void getViewState(ReportParameters reportParameters) throws CrystalException
    {
        for (ViewState viewState : this.viewStates)
        {
            if (reportParameters.equals(viewState.getReportParameters()))
            {
                return;
            }
        }
        this.viewStates.add(new ViewState(reportParameters));
    }

    public void cleanUpBeforeSaving()
    {
    }

    public void removeDuplicateViewStates()
    {
    }

    public ViewState getViewState(ReportDocument reportDocument, boolean flag, boolean flag2) throws DataEngineException
    {
        return null;
    }
}
