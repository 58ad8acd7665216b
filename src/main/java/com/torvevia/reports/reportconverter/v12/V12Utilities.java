package com.torvevia.reports.reportconverter.v12;

import com.dranetor.reports.common.progress.IDocumentProgress;
import com.jalrolor.reports.commands.ReportDocument2;
import java.io.InputStream;
import java.util.Locale;

public class V12Utilities
{
  public static ReportDocument2 openV12ReportDocument(String name, boolean flag, boolean flag2, Locale locale, IDocumentProgress iDocumentProgress) { return null; }
  public static ReportDocument2 openV12ReportDocument(String name, boolean flag, Object object, Locale locale, IDocumentProgress iDocumentProgress) { return null; }
  public static ReportDocument2 openV12ReportDocument(InputStream inputStream, Object object, Locale locale, IDocumentProgress iDocumentProgress) { return null; }
}
