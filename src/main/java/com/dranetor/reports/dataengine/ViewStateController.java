package com.dranetor.reports.dataengine;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.EqualsUtil;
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

    /** The document's root view state: the first of its view, or null when it has none. */
    public ViewState findRootViewState(ReportDocument reportDocument)
    {
        for (ViewState viewState : this.viewStates)
        {
            if (viewState.getViewDocument() == reportDocument)
            {
                return viewState;
            }
        }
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

    /** A view state whose report parameters equal an earlier one's is dropped. */
    public void removeDuplicateViewStates()
    {
        for (int i = this.viewStates.size() - 1; i > 0; i--)
        {
            for (int j = 0; j < i; j++)
            {
                if (EqualsUtil.areEqual(this.viewStates.get(i).getReportParameters(), this.viewStates.get(j).getReportParameters()))
                {
                    this.viewStates.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * The first view state of the document's view; with create set, a new one with the
     * document's report parameters is kept when there is none.
     */
    public ViewState getViewState(ReportDocument reportDocument, boolean create, boolean flag2) throws DataEngineException
    {
        ViewState root = findRootViewState(reportDocument);
        if (root != null || !create)
        {
            return root;
        }
        ViewState viewState = new ViewState(ReportParameters.newReportParameters(reportDocument));
        this.viewStates.add(viewState);
        return viewState;
    }
}
