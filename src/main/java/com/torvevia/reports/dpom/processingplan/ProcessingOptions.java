package com.torvevia.reports.dpom.processingplan;

/**
 * The options of the report that bound the processing of all its contexts: how many records are
 * processed at most (zero or less for no bound), and whether the report's data is suppressed.
 * Two plans whose options are equal process their records alike.
 */
public class ProcessingOptions
{
    private final int maxNRecordsToProcess;
    private final boolean suppressData;

    public ProcessingOptions(int maxNRecordsToProcess, boolean suppressData)
    {
        this.maxNRecordsToProcess = maxNRecordsToProcess;
        this.suppressData = suppressData;
    }

    public int getMaxNRecordsToProcess()
    {
        return maxNRecordsToProcess;
    }

    public boolean isSuppressData()
    {
        return suppressData;
    }

    @Override
    public boolean equals(Object other)
    {
        if (!(other instanceof ProcessingOptions))
        {
            return false;
        }
        ProcessingOptions options = (ProcessingOptions) other;
        return maxNRecordsToProcess == options.maxNRecordsToProcess && suppressData == options.suppressData;
    }

    @Override
    public int hashCode()
    {
        return maxNRecordsToProcess * 2 + (suppressData ? 1 : 0);
    }
}
