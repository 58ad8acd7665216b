package com.torvevia.reports.reportdatainterface;

import com.dranetor.reports.reportdefinition.ReportDocument;

public class SessionManager
{
   public static IDataAccessSession CreateDataAccessSession(ReportDocument reportDocument, SessionOptions sessionOptions) { return null; }
}
