package com.dranetor.reports.dataengine;

import com.torvevia.reports.dpom.DataProcessingException;
import com.dranetor.reports.common.value.DateTimeValue;

/**
 * The processing plan builder manager of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class ProcessingPlanBuilderManager
{
    /**
     * The options with which processing plans are built.
     */
    public static class BuildOptions
    {
    private boolean forceRecycle;

    private boolean updatePrintDateTime;

    public boolean requireSimpleRebuild()
    {
        return false;
    }

    public boolean getForceRecycle()
    {
        return forceRecycle;
    }

    public boolean getUpdatePrintDateTime()
    {
        return updatePrintDateTime;
    }

    public DateTimeValue getPrintDateTime()
    {
        return null;
    }

    public void setUpdatePrintDateTime(DateTimeValue dateTimeValue)
    {
        this.updatePrintDateTime = dateTimeValue;
    }

    public void setForceRecycle()
    {
    }

    public void reset()
    {
    }
}

    public void rebuildFormulasInPlans() throws DataProcessingException
    {
    }

    public ProcessingPlanBuilderManager.BuildOptions getBuildOptions()
    {
        return null;
    }
}
