package com.torvevia.reports.loader;

import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.reportdefinition.ReportDocument;

/**
 * Saves a report document to a report file.
 * A plain stand-in: writing the report file format belongs to the engine's report storage, which
 * is not here, so nothing is written.
 */
public class ReportSaver
{
   public static void save(ReportDocument reportDocument, String name, boolean flag) throws SaveLoadException { }
}
