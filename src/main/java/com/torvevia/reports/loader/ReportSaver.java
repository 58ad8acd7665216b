package com.torvevia.reports.loader;

import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.progress.DocumentProgress;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.torvevia.reports.reportconverter.ReportSaveLoader.ReportSavingOptions;
import com.torvevia.reports.reportconverter.v12.V12SaveLoader;
import java.io.File;

/**
 * Saves a report document to a report file, through the report file format's save loader.
 */
public class ReportSaver
{
   /**
    * Both callers pass true for flag; whether the document's data is written with it is the
    * document's own setting (getSaveDataWithReport), which the save loader reads. The summary
    * information records the save.
    */
   public static void save(ReportDocument reportDocument, String name, boolean flag) throws SaveLoadException
   {
      reportDocument.getMainReportDocument().recordSave();
      new V12SaveLoader().save(reportDocument, new File(name), new ReportSavingOptions(), DocumentProgress.create());
   }
}
