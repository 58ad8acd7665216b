/*
 * Keeps the flag passed at construction and reports it through isRptrReport.
 */
package com.dranetor.reports.reportdefinition;

public class RptrMetaInfo
{
    boolean rptrReport;

    RptrMetaInfo(boolean isRptrImgFile)
    {
        this.rptrReport = isRptrImgFile;
    }

    public boolean isRptrReport()
    {
        return this.rptrReport;
    }
}
