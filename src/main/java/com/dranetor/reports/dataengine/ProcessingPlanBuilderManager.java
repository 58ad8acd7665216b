package com.dranetor.reports.dataengine;

import com.torvevia.reports.dpom.DataProcessingException;
import com.dranetor.reports.common.value.DateTimeValue;

/**
 * What the processing plan builders of a document share: the options of the build under way.
 * Rebuilding the formulas of every plan is the data engine's work, which is not here:
 * rebuildFormulasInPlans is a plain stand-in that does nothing.
 */
public class ProcessingPlanBuilderManager
{
    /**
     * The options with which processing plans are built: whether plans are recycled whatever
     * they hold, and the new print date-time when it changed.
     */
    public static class BuildOptions
    {
        private boolean forceRecycle;

        private boolean updatePrintDateTime;

        private DateTimeValue printDateTime;

        /** A plan that is otherwise valid is rebuilt when its print date-time changed. */
        public boolean requireSimpleRebuild()
        {
            return this.updatePrintDateTime;
        }

        public boolean getForceRecycle()
        {
            return this.forceRecycle;
        }

        public void setForceRecycle()
        {
            this.forceRecycle = true;
        }

        public boolean getUpdatePrintDateTime()
        {
            return this.updatePrintDateTime;
        }

        public DateTimeValue getPrintDateTime()
        {
            return this.printDateTime;
        }

        public void setUpdatePrintDateTime(DateTimeValue dateTimeValue)
        {
            this.updatePrintDateTime = true;
            this.printDateTime = dateTimeValue;
        }

        /** Back to the options of a build that changes nothing. */
        public void reset()
        {
            this.forceRecycle = false;
            this.updatePrintDateTime = false;
            this.printDateTime = null;
        }
    }

    private final BuildOptions buildOptions = new BuildOptions();

    public void rebuildFormulasInPlans() throws DataProcessingException
    {
    }

    public ProcessingPlanBuilderManager.BuildOptions getBuildOptions()
    {
        return this.buildOptions;
    }
}
