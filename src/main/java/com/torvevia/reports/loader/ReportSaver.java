package com.torvevia.reports.loader;

import com.dranetor.reports.reportdefinition.ReportDocument;

public class ReportSaver
{
   public static void save(Object object, String name, boolean flag) { }
   public static void save(ReportDocument reportDocument, String name, boolean flag) { }
}
