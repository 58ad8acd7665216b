package com.torvevia.reports.reportdatainterface;

import com.dranetor.reports.reportdefinition.ReportDocument;

/**
 * Opens data access sessions over the records of a report.
 */
public class SessionManager
{
   public static IDataAccessSession CreateDataAccessSession(ReportDocument reportDocument, SessionOptions sessionOptions)
   {
       return new DataAccessSession(reportDocument, sessionOptions);
   }
}
