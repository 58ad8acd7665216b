package com.dranetor.reports.exportinterface2;

/**
 * The ireport info for export job of the report engine.
 */
public interface IReportInfoForExportJob
{
    String getTempFolderName();

    Object getReportKind();
}
