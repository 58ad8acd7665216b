package com.torvevia.reports.sdk.requesthandler;

import com.dranetor.reports.reportdefinition.ReportDocument;

public class DatabaseChecker
{
    public static Object checkDatabaseRequestHelper(ReportDocument reportDocument, boolean flag, boolean flag2) { return null; }
}
