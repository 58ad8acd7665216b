package com.torvevia.reports.sdk.requesthandler;

import com.dranetor.sdk.occa.report.data.IVerifyDatabaseFeedback;
import com.dranetor.reports.reportdefinition.ReportDocument;

public class DatabaseChecker
{
    public static IVerifyDatabaseFeedback checkDatabaseRequestHelper(ReportDocument reportDocument, boolean flag, boolean flag2) { return null; }
}
