package com.dranetor.reports.dataengine;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.reportdefinition.ReportDocument;
import java.util.List;

/**
 * The view state controller of the data engine.
 * A plain stand-in for this part of the data engine, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class ViewStateController
{
    public int getNextReportParametersID()
    {
        return 0;
    }

    public void updateNextReportParametersID(int value)
    {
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
    }

    public List<ViewState> getViewStates()
    {
        return null;
    }

    public void remove(ViewState viewState)
    {
    }

    public void getViewState(ReportParameters reportParameters) throws CrystalException
    {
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
