package com.torvevia.reports.reportconverter.v12;

import com.torvevia.performancemonitoring.ProcessingTimerEvent;
import com.torvevia.reports.reportconverter.Message;
import com.torvevia.reports.reportconverter.ReportConversionException;
import com.torvevia.reports.reportconverter.ReportConverterResources;
import com.torvevia.reports.reportconverter.ReportSaveLoader;
import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;
import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryNode;
import com.dranetor.reports.common.DocumentSummaryInfo;
import com.dranetor.reports.common.saveload.ReportEncryptionException;
import com.dranetor.reports.common.saveload.ReportStorageException;
import com.dranetor.reports.common.saveload.ReportSavedDataException;
import com.dranetor.reports.common.saveload.ReportArchive;
import com.dranetor.reports.common.saveload.ReportFormatException;
import com.dranetor.reports.common.saveload.GroupByNotAllowedException;
import com.dranetor.reports.common.saveload.ReportFileException;
import com.dranetor.reports.common.saveload.ViewerRestrictedException;
import com.dranetor.reports.common.saveload.ReportOpenException;
import com.dranetor.reports.common.saveload.SavedDataRequiredException;
import com.dranetor.reports.common.FieldInfo;
import com.dranetor.reports.common.InvalidReportFileException;
import com.dranetor.reports.common.LocalizableMessage;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.TemplateInfo;
import com.dranetor.reports.common.engine.ConfigurationManager;
import com.dranetor.reports.common.engine.Engine;
import com.dranetor.reports.common.enums.StorageType;
import com.dranetor.reports.common.filemanagement.StreamBuilder;
import com.dranetor.reports.common.progress.IDocumentProgress;
import com.dranetor.reports.common.progress.IWorkerProgress;
import com.dranetor.reports.dataengine.DataSourceManagerFactory;
import com.dranetor.reports.formatter.formatter.paginator.PageFormattingManager;
import com.dranetor.reports.reportdefinition.FlashObject;
import com.dranetor.reports.reportdefinition.IDataSourceManager;
import com.dranetor.reports.reportdefinition.IPageFormattingManagerBase;
import com.dranetor.reports.reportdefinition.OleObject;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.ReportObject;
import com.dranetor.reports.reportdefinition.RptrMetaInfo;
import com.dranetor.reports.reportdefinition.SavedDataFormat;
import com.dranetor.reports.reportdefinition.SubreportObject;
import com.jalrolor.reports.common.errors.V12OpenFailureException;
import com.jalrolor.reports.common.errors.V12StorageException;
import com.jalrolor.reports.common.errors.V12FileFormatException;
import com.jalrolor.reports.common.errors.V12SavedDataException;
import com.jalrolor.reports.common.errors.V12DataSourceException;
import com.jalrolor.reports.common.errors.V12EncryptionException;
import com.jalrolor.reports.common.settings.V12GlobalSettings;
import com.jalrolor.reports.common.FormatException;
import com.jalrolor.reports.common.V12InvalidFileException;
import com.jalrolor.reports.databrowser.V12Environment;
import com.jalrolor.reports.commands.FlashObject2;
import com.jalrolor.reports.commands.ResourceMessages;
import com.jalrolor.reports.commands.ReportDocument2;
import com.jalrolor.reports.commands.PictureObject2;
import com.jalrolor.reports.commands.ReportObject2;
import com.jalrolor.reports.commands.SavedDataWriter;
import com.jalrolor.reports.commands.SubreportObject2;
import com.jalrolor.reports.commands.CrossTabCollection;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.poi.poifs.filesystem.POIFSFileSystem;

/**
 * This class represents the implementation of the ReportSaveLoader which can
 * load and save v12 Reports.
 * 
 */
public class V12SaveLoader implements ReportSaveLoader
{
   /** The object that supports converting the report. */
   V12Converter m_converter;

   /**
    * Gets the messages generated during the conversion process.
    * 
    * @return the new messages generated during the conversion process.
    */
   public List<Message> getMessages()
   {
      // m_converter is only set by loadHelper or save, so this call and the two status calls below
      // need one of those to have run first; before that the field is null and they throw
      // NullPointerException.
      return m_converter.getMessages();
   }

   /**
    * Returns a value indicating whether or not the V12SaveLoader succeeded.
    * 
    * @return true if the V12SaveLoader succeeded, false otherwise.
    */
   public boolean isSuccessful()
   {
      return m_converter.isSuccessful();
   }

   /**
    * Returns a value indicating whether or not the V12SaveLoader could perform
    * the conversion without losing information.
    * 
    * @return true if the V12SaveLoader could perform all requested tasks
    *         without losing any information, false otherwise.
    */
   public boolean isClean()
   {
      return m_converter.isClean();
   }

   /**
    * Loads the v12 (non-ob) format and return the v12 ReportDocument2.
    * 
    * @param file the io <code>File</code> of the report to open.
    * @param viewingLocale the Locale used to display formatted data.
    * @param loadSavedData a boolean value indicating whether or not the saved
    *        data should be loaded.
    * @param progress the <code>IDocumentProgress</code> object the corresponds
    *        to the current operation.
    * @return the v12 ReportDocument2
    * @throws FileNotFoundException if the specified file does not exist.
    * @throws SaveLoadException if the file could not be loaded due to an error.
    */
   public ReportDocument2 loadV12(File file, Locale viewingLocale, boolean loadSavedData,
      IDocumentProgress progress)
      throws FileNotFoundException, SaveLoadException
   {
      try
      {
         // The second argument is the same useEnglishProperFormatter flag that loadHelper passes
         // as false.
         ReportDocument2 report = V12Utilities.openV12ReportDocument(file.getPath(), false, loadSavedData,
            viewingLocale, progress);
         // Unlike loadHelper, this method does not close the v12 document; it is returned still
         // open, and closing it is left to the caller.
         report.open();
         return report;
      }
      catch (FormatException ta)
      {
         throw new ReportConversionException(
            "JRC00003448", null,
            ReportConverterResources.getFactory(), "loadFailed", ta);
      }
   }

/**
 * True when the main report or any subreport reachable through getSubreport(i) reports group-by in
 * its saved data info; it stops at the first match.
 */
private boolean usesGroupBy(ReportDocument2 reportDocument)
{
    if (reportDocument .getSavedDataInfo().isGroupByUsed())
        return true;

    int ns = reportDocument.getSubreportCount();
    for (int i = 0; i < ns; i++)
    {
        ReportDocument2 subReportDocument = reportDocument.getSubreport(i);
        if (subReportDocument.getSavedDataInfo().isGroupByUsed())
            return true;
    }
    return false;
}

   /**
    * Loads a report from the specified <code>InputStream</code> using the
    * specified data locale, viewing locale and other options.
    * 
    * @param inputStream the <code>InputStream</code> containing the report to
    *        open.
    * @param dataLocale the Locale used to format the data.
    * @param viewingLocale the Locale used to format data for display.
    * @param loadSavedData a boolean value indicating whether or not the saved
    *        data should be loaded.
    * @param progress the <code>IDocumentProgress</code> object the corresponds
    *        to the current operation.
    * @return the ReportDocument loaded from the specified <code>InputStream</code>
    *         using the given dataLocale and viewingLocale.
    * @throws FileNotFoundException if the specified file does not exist.
    * @throws SaveLoadException if the file could not be loaded due to an error.
    */
   public ReportDocument load(InputStream inputStream, Locale dataLocale, Locale viewingLocale, boolean loadSavedData,
      IDocumentProgress progress)
      throws FileNotFoundException, SaveLoadException
   {
      return loadHelper(null, inputStream, dataLocale, viewingLocale, new ReportLoadingOptions(loadSavedData),
         progress);
   }

   /**
    * Loads a report from the specified <code>File</code> using the specified
    * data locale, viewing locale and other options.
    * 
    * @param file the <code>File</code> containing the report to open.
    * @param dataLocale the Locale used to format the data.
    * @param viewingLocale the Locale used to format data for display.
    * @param loadSavedData a boolean value indicating whether or not the saved
    *        data should be loaded.
    * @param progress the <code>IDocumentProgress</code> object the corresponds
    *        to the current operation.
    * @return the ReportDocument loaded from the specified <code>File</code>
    *         using the given dataLocale and viewingLocale.
    * @throws FileNotFoundException if the specified file does not exist.
    * @throws SaveLoadException if the file could not be loaded due to an error.
    */
   public ReportDocument load(File file, Locale dataLocale, Locale viewingLocale, boolean loadSavedData,
      IDocumentProgress progress)
      throws FileNotFoundException, SaveLoadException
   {
      return load(file, dataLocale, viewingLocale, new ReportLoadingOptions(loadSavedData), progress);
   }

   /**
    * Loads a report from the specified <code>File</code> using the specified
    * data locale, viewing locale and other options.
    * 
    * @param file the <code>File</code> containing the report to open.
    * @param dataLocale the Locale used to format the data.
    * @param viewingLocale the Locale used to format data for display.
    * @param options additional load time options.
    * @param progress the <code>IDocumentProgress</code> object the corresponds
    *        to the current operation.
    * @return the ReportDocument loaded from the specified <code>File</code>
    *         using the given dataLocale and viewingLocale.
    * @throws FileNotFoundException if the specified file does not exist.
    * @throws SaveLoadException if the file could not be loaded due to an error.
    */
   public ReportDocument load(File file, Locale dataLocale, Locale viewingLocale, ReportLoadingOptions options,
      IDocumentProgress progress)
      throws FileNotFoundException, SaveLoadException
   {
      return loadHelper(file, null, dataLocale, viewingLocale, options, progress);
   }

   /**
    * Opens the v12 report from the given file, or from the given stream when
    * the file is null, and converts it into a new ReportDocument.
    * 
    */
   private ReportDocument loadHelper(File file, InputStream inputStream, Locale dataLocale, Locale viewingLocale,
      ReportLoadingOptions options, IDocumentProgress progress)
      throws FileNotFoundException, SaveLoadException
   {
      // Stages are numbered from 0; this method moves the stage to 0 and then 1 out of the 4
      // declared.
      progress.setStatus("total_stages", 4);

      progress.setStatus("current_stage", 0);
      progress.setStatus("current_activity",
         new LocalizableMessage(ReportConverterResources.getFactory(), "loadingReport"));

      // Pass the 'Supports Universe' configuration setting on to the v12 engine.
      ConfigurationManager configurationManager = Engine.getDefault().getConfigurationManager();
      // The value is copied into the v12 global settings on every load, before the v12 document is
      // opened, so the v12 side sees the current configuration value.
      boolean supportUnvRpt = configurationManager.getValue(ConfigurationManager.SUPPORT_UNV_RPT);
      V12GlobalSettings.getInstance().getProperties().setProperty("SupportUniverseReport", supportUnvRpt);

      ReportDocument2 oldReport = null;
      // The timer is ended in the finally block below, so the timing is closed even when opening
      // throws.
      progress.getEventTimer().startTiming(ProcessingTimerEvent.LOADING_REPORT);
      try
      {
         // A null file means the report is read from inputStream; otherwise inputStream is
         // ignored.
         if (file == null)
         {
            oldReport = V12Utilities.openV12ReportDocument(inputStream, options.loadSavedData, viewingLocale, progress);
         }
         else
         {
            boolean useEnglishProperFormatter = false;
            oldReport = V12Utilities.openV12ReportDocument(file.getPath(), useEnglishProperFormatter, options.loadSavedData, viewingLocale,
               progress);
         }
      }
      catch (V12SavedDataException sde)
      {
         // Each v12 failure type maps to its own save/load exception and message code so callers
         // can tell the causes apart.
         throw new ReportSavedDataException("JRC00003449",null,sde);
      }
      catch (V12FileFormatException je)
      {
         throw new ReportFormatException("JRC00003450",null,je);
      }
      catch (V12EncryptionException ee)
      {
         throw new ReportEncryptionException("JRC00003451",null,ee);
      }
      catch (V12DataSourceException ee)
      {
         throw new ReportFileException("JRC00003452",null,ee);
      }
      catch (V12OpenFailureException oe)
      {
         throw new ReportOpenException("JRC00003453", null,oe);
      }
      catch (V12StorageException se)
      {
         throw new ReportStorageException("JRC00003454",null,se);
      }
      catch (V12InvalidFileException ife)
      {
         throw new InvalidReportFileException("JRC00003975",null,
         ReportConverterResources.getFactory(), "loadFailed", ife);
      }
      catch (FormatException ta)
      {
         // FormatException is caught last, so only the types not caught above reach this generic
         // conversion failure.
         throw new ReportConversionException("JRC00003455",null,ReportConverterResources.getFactory(), "loadFailed", ta);
      }
      finally
      {
         progress.getEventTimer().endTiming(ProcessingTimerEvent.LOADING_REPORT);
      }

      // This outer try/finally closes oldReport on every exit, including the saved-data and
      // group-by rejections below and a successful return.
      try
      {
         oldReport.open();
         final CrossTabCollection reportDefinition3 = oldReport.getReportDefinition();

         // Saved data is required only when the configuration asks for it and the report actually
         // has saved data or saved records; a report with none is not rejected.
         boolean requireSavedData = configurationManager.getValue(ConfigurationManager.REQUIRE_SAVED_DATA)
               && (reportDefinition3.hasSavedData() || reportDefinition3.getSavedDataRecords().getCount() > 0);

         // A report that needs saved data is rejected when it was opened without its saved data
         // being loaded, for example when loadSavedData is false.
         if (requireSavedData == true && oldReport.getSavedDataInfo().isSavedDataLoaded() == false)
         {
            throw new SavedDataRequiredException("JRC00003456", "");
         }

         // The group-by check covers the main report and its subreports, as done in usesGroupBy.
         if (configurationManager.getValue(ConfigurationManager.DISALLOW_PUSH_DOWN_GROUPING) && usesGroupBy(oldReport))
         {
            throw new GroupByNotAllowedException("JRC00003457", "");
         }

         progress.setStatus("current_stage", 1);
         progress.setStatus("current_activity",
            new LocalizableMessage(ReportConverterResources.getFactory(), "initializingNewReport"));
         IDataSourceManager newDataSourceManager = DataSourceManagerFactory.NewDataSourceManager();
         IPageFormattingManagerBase newFormattingManager = PageFormattingManager.CreatePageFormattingManager();
         String title = oldReport.getTitle();
         ReportDocument newReport = ReportDocument.createSimpleReport(newDataSourceManager, newFormattingManager, dataLocale, viewingLocale,title,title,progress);
         boolean checksPassed = false;

         try
         {
            // The filter command stays disabled while the conversion runs and is turned back on in
            // the finally block only if the conversion succeeded.
            newReport.enableFilterCommand(false);
           
            // The converter records problems rather than throwing them, so the failure checks
            // below must run after convertOldToNew.
            m_converter = new V12Converter(oldReport, newReport, progress);
            m_converter.convertOldToNew(options);
            boolean requiresRptrRuntime = false;
            final RptrMetaInfo rptrMetaInfo = newReport.getReportDefinition().getRptrMetaInfo();
            if (rptrMetaInfo != null)
            {
               requiresRptrRuntime = rptrMetaInfo.isRptrReport();
            }

            boolean loadedByJavaViewer = Engine.getDefault().getConfigurationManager().getValue(ConfigurationManager.LOADED_BY_JAVA_VIEWER);
            // A report that needs the Rptr runtime is rejected unless the engine was loaded by the
            // Java viewer; a missing RptrMetaInfo counts as not needing it.
            if (requiresRptrRuntime && !loadedByJavaViewer)
            {
               throw new ViewerRestrictedException("JRC00005309",null,
               newReport.getPathName());
            }
          

            boolean failOnFormulaCompilationFailure = configurationManager.getValue(ConfigurationManager.REQUIRE_ALL_FORMULAS_TO_COMPILE);
            // The formula failure is thrown only when every formula is required to compile;
            // otherwise the report is returned despite it.
            if (failOnFormulaCompilationFailure)
            {
               //Check if the conversion of any formula has failed.
               ReportConversionException.FormulaCompilationFailure formulaCompilationFailure = m_converter.getFormulaCompilationFailure();
               if (formulaCompilationFailure != null)
               {
                  throw formulaCompilationFailure;
               }
            }

            //If RequireSavedData is true, see if there is saved data.
            if (requireSavedData == true)
            {
               //Check if the conversion of saved data has failed. 
               ReportConversionException.SavedDataConversionFailure savedDataConversionFailure = m_converter.getSavedDataConversionFailure();
               // These checks run only when saved data is required: saved data conversion first,
               // then subreport links, then whether any saved data reached the new report.
               if (savedDataConversionFailure != null)
               {
                  throw savedDataConversionFailure;
               }            

               ReportConversionException.SubreportLinksFailure subreportLinksFailure = m_converter.getSubreportLinksFailure();
               if (subreportLinksFailure != null)
               {
                  throw subreportLinksFailure;
               }

               if (!newReport.getDataSourceManager().hasSavedData())
               {
                  throw new SavedDataRequiredException("JRC00003458", "");
               }

            }

            // Without saved data, the selection formula locale is reset to null.
            if (!newReport.getDataSourceManager().hasSavedData())
            {
               // clear the selection formula locale
               newReport.setSelectionLocale(null);
            }
            checksPassed = true;
         }
         finally
         {
            // If a check throws or the converter reports failure, the new report is disposed and
            // nulled, so the method returns null when no exception was thrown.
            if (!checksPassed || !m_converter.isSuccessful())
            {
               newReport.dispose();
               newReport = null;
            }
            else
            {
               newReport.enableFilterCommand(true);
            }
         }
         return newReport;
      }
      finally
      {
         // oldReport is only an intermediate; the caller gets the converted ReportDocument, never
         // the v12 document.
         oldReport.close();
      }
   }

   /**
    * Loads a report from the specified <code>File</code> using the specified
    * data locale and viewing locale. Saved data will always be loaded.
    * 
    * @param file the <code>File</code> containing the report to open.
    * @param viewingLocale the Locale used to format data for display.
    * @param dataLocale the Locale used to format the data.
    * @param progress the <code>IDocumentProgress</code> object the corresponds
    *        to the current operation.
    * @return the ReportDocument loaded from the specified <code>File</code>
    *         using the given dataLocale and viewingLocale.
    * @throws FileNotFoundException if the specified file does not exist.
    * @throws SaveLoadException if the file could not be loaded due to an error.
    */
   public ReportDocument load(File file, Locale dataLocale, Locale viewingLocale, IDocumentProgress progress)
      throws FileNotFoundException, SaveLoadException
   {
      return load(file, dataLocale, viewingLocale, true,
      // loadSaveData
         progress);

   }

   /**
    * Save the given new style ReportDocument to disk.
    * 
    * @param report the new format report to convert to V12 and save to the
    *        given File in v12 form.
    * @param filename the File to save the converted v12 report into.
    * @param options the various save time options for save/load.
    * @param progress the <code>IWorkerProgress</code> object the corresponds
    *        to the current operation.
    * @throws ReportConversionException if the report could not be saved due to
    *         an error.
    */
   public void save(ReportDocument report, File filename, ReportSavingOptions options, IWorkerProgress progress)
      throws ReportConversionException
   {
      // The v12 document is created and opened in memory first; it is written to filename only by
      // openReportFile and commit below.
      ReportDocument2 newV12 = ReportDocument2.create(
         V12Environment.getInstance(), report.getPreferredViewingLocale(),
         new V12Progress(progress));
      newV12.open();
      // The callback keeps the source report so the saved data, data provider and template hooks
      // can read from it.
      newV12.setCallback(new TestCallback(report));

      try
      {
         m_converter = new V12Converter(newV12, report, progress);
         // The arguments here are the v12 document and the source report, in the reverse direction
         // from the load path.
         m_converter.convertNewToOld(options);

         if (!m_converter.isSuccessful())
         {
            throw new ReportConversionException("JRC00003976",
               null, ReportConverterResources.getFactory(), "failed", getFirstErrorMessage()
               .getCause());
         }

         // A saved data conversion failure aborts the save only when the report is set to save its
         // data.
         if (report.getSaveDataWithReport())
         {
            ReportConversionException.SavedDataConversionFailure savedDataConversionFailure = m_converter.getSavedDataConversionFailure();
            if (savedDataConversionFailure != null)
            {
               throw savedDataConversionFailure;
            }
         }

         try
         {
            // The report's summary information (title, subject, author, keywords, comments) goes
            // into the file as its summary information stream, which loading reads again.
            newV12.putDesignerStream(SUMMARY_INFORMATION, summaryInformationStream(report.getSummInfo()));
         }
         catch (IOException ioe)
         {
            throw new ReportConversionException("JRC00003460", null,
               ReportConverterResources.getFactory(), "failedToSave", ioe);
         }

         try
         {
            boolean loadedByJavaDesigner = Engine.getDefault().getConfigurationManager().getValue(
               ConfigurationManager.LOADED_BY_JAVA_DESIGNER);

            // A false return from openReportFile is turned into a didntSave failure.
            if (!newV12.openReportFile(filename.getPath(), loadedByJavaDesigner))
            {
               throw new ReportConversionException("JRC00003459", null,
                  ReportConverterResources.getFactory(), "didntSave");
            }
         }
         catch (FormatException ta)
         {
            throw new ReportConversionException("JRC00003460", null,
               ReportConverterResources.getFactory(), "failedToSave", ta);
         }


         // The storages are fixed up after the target file is opened and before the source report
         // switches to that file system and the v12 document is committed.
         try
         {

            // Now fixup the subreport and image storages
            fixupSubreportAndImageStorages(m_converter.getNewToOldReportObjectMap());
            report.switchToNewFileSystem(newV12.getFileSystem());
            newV12.commit();
         }
         catch (IOException ioe)
         {
            throw new ReportConversionException("JRC00005571", null, ReportConverterResources.getFactory(), "failedToSave", ioe);
         }
      }
      finally
      {
         // newV12 is closed on every exit, whether the save succeeded or threw.
         newV12.close();
      }
   }

   /** The name of a compound file's summary information stream. */
   private static final String SUMMARY_INFORMATION = "\u0005SummaryInformation";

   /**
    * The bytes of the summary information stream, as the summary information writes it into a
    * storage.
    */
   private static byte[] summaryInformationStream(DocumentSummaryInfo summaryInfo) throws IOException
   {
      POIFSFileSystem fileSystem = new POIFSFileSystem();
      try
      {
         summaryInfo.writeToStorage(new DirectoryNode(fileSystem.getRoot()));
         InputStream stream = fileSystem.createDocumentInputStream(SUMMARY_INFORMATION);
         try
         {
            return stream.readAllBytes();
         }
         finally
         {
            stream.close();
         }
      }
      finally
      {
         fileSystem.close();
      }
   }

   /**
    * Keys are the new-model objects and values the v12 objects they were converted to; the casts
    * expect matching kinds (OleObject with PictureObject2, FlashObject with FlashObject2,
    * SubreportObject with SubreportObject2), and any other pairing throws ClassCastException.
    */
   private void fixupSubreportAndImageStorages(Map<ReportObject, ReportObject2> oldReportObjects)
   {
      Iterator<ReportObject> it = oldReportObjects.keySet().iterator();

      while (it.hasNext())
      {
         ReportObject newObj = it.next();
         ReportObject2 oldObj = oldReportObjects.get(newObj);
         if (newObj instanceof OleObject)
         {
            updateOleImageStorage((OleObject)newObj, (PictureObject2)oldObj);
         }
         else if (newObj instanceof FlashObject)
         {
            FlashObject newFlashObj = (FlashObject) newObj;
            FlashObject2 oldFlashObj = (FlashObject2) oldObj;
            // A Flash object is updated only when it has both v12 actions and a fallback image.
            if ( (oldFlashObj.getActions() != null) && (newFlashObj.getFallBackImage() != null))
            {
                updateOleImageStorage(newFlashObj.getFallBackImage(), oldFlashObj.getActions());
            }
         }
         else if (newObj instanceof SubreportObject)
         {
            SubreportObject2 subreportObject = (SubreportObject2) oldObj;
            SubreportObject newSubreportObj = (SubreportObject) newObj;
            ReportDocument newSubreportDoc = newSubreportObj.getSubreportDocument();

            //Set the ID on the subreport to stay consistent.
            newSubreportDoc.setID(subreportObject.getSubreportInfo().getId());
         }
      }

   }

   /**
    * Replaces every image of the new object with a clone whose storage is converted from the v12
    * picture at the same index; the v12 object must hold at least getNImages() pictures.
    */
   private final void updateOleImageStorage(OleObject newOleObject, PictureObject2 oldOleObject)
   {
      // swap the old image storages with the new ones
      List newImages = new ArrayList(newOleObject.getNImages());
      int count = newOleObject.getNImages();
      
      for (int i = 0; i < count; i++)
      {
         newImages.add(newOleObject.getImageItem(i).cloneWithNewStorage(V12ReportDefForwardConverter.
            convertImageStorageFwd(oldOleObject.getPicture(i).storage)));
      }
      
      // The whole image sequence is swapped in one call once all clones have been built.
      newOleObject.setImageSequence(newImages); 
   }
 
   /**
    * Gets the "first message" that was generated from the report loading
    * process. <br>
    * This is the first message with Failure severity generated or null if
    * nothing still wrong.
    * 
    * @return <code>Message</code> object.
    */
   public com.torvevia.reports.reportconverter.Message getFirstErrorMessage()
   {
      com.torvevia.reports.reportconverter.Message msg = null;

      // Go through the list of messages to see which still apply
      List<com.torvevia.reports.reportconverter.Message> msgList = getMessages();

      boolean bFound = false;

      // Returns null for a null or empty message list and when no message has type ERROR;
      // otherwise the earliest ERROR in list order.
      if (msgList != null && msgList.size() > 0)
      {
         // Return failure messages if there is any
         for (com.torvevia.reports.reportconverter.Message m : msgList)
         {
            if (m.getType() == Message.Type.ERROR)
            {
               msg = m;
               bFound = true;
               break;
            }
         }

         // If there was no failure message then return null
         if (bFound == false)
         {
            msg = null;
         }

      }
      return msg;
   }

   /**
    * Always throws UnsupportedOperationException, so this loader cannot be used to test whether it
    * supports a file.
    */
   public boolean supports(File file)
         throws IOException

   {
      throw new UnsupportedOperationException();
   }

   /**
    * Writer hooks that add data from the source report into the v12 file as it is saved.
    */
   public static final class TestCallback implements SavedDataWriter
   {
      private final ReportDocument m_report;

      TestCallback(ReportDocument m_report)
      {
         this.m_report = m_report;
      }

      public void saveAdditionalSavedData(ReportDocument2 newReport, int formatVersion) throws FormatException
      {
         // The format is the source report's saved data format for the current SavedDataFormat
         // value, not the current value itself.
         int savedDataFormatVal = getSavedDataFormat(SavedDataFormat.currentSavedDataFormat.value());
         SavedDataFormat sdFormat = SavedDataFormat.from_int(savedDataFormatVal);

         //Insert post v12 saved data entries in the directory entry only
         //if format version is after the current one.
         if (sdFormat.afterCurrent() && savedDataFormatVal != 4099)
         {
            try
            {
               DirectoryEntry mixedDataDir = getSubStorage(savedDataFormatVal, newReport.getDirectoryEntry());
               // SaveLoadException and IOException are both rethrown as FormatException with
               // separate message codes.
               m_report.getDataSourceManager().storePostV12SavedData(mixedDataDir, formatVersion);
            }
            catch (SaveLoadException saveLoadException)
            {
               throw new FormatException(
                  "JRC00004873",
                  "Error saving additional data provider info.", ResourceMessages.getInstance(), "failedSavingAdditionalSavedData");
            }
            catch (IOException ie)
            {
               throw new FormatException(
                  "JRC00004874",
                  "Error saving additional data provider info.", ResourceMessages.getInstance(), "failedSavingAdditionalSavedData");
            }
         }
      }

      public void saveAdditionalDataProviderInfo(ReportDocument2 newReport) throws FormatException
      {
         int savedDataFormatVal = getSavedDataFormat(SavedDataFormat.currentSavedDataFormat.value());

         //Insert post v12 data provider entries in the directory entry only
         //if format version is post V12.
         if (savedDataFormatVal >= 4098 && savedDataFormatVal != 4099)
         {
            try
            {
               DirectoryEntry postV12Dir = getSubStorage(savedDataFormatVal, newReport.getDirectoryEntry());
               m_report.getDataSourceManager().storePostV12DataProviderInfo(postV12Dir);
            }
            catch (SaveLoadException saveLoadException)
            {
               throw new FormatException(
                  "JRC00004875",
                  "Error saving additional data provider info.",
                  ResourceMessages.getInstance(), "failedSavingAdditionalDataProviderInfo", saveLoadException);
            }
            catch (IOException ie)
            {
               throw new FormatException(
                  "JRC00004876",
                  "Error creating sub-storage for post V12 saved data.",
                  ResourceMessages.getInstance(), "failedSavingAdditionalDataProviderInfo", ie);
            }
         }
      }

      /**
       * Looks up the PostV12MixedData or PostV12Data substorage in the given
       * directory entry, or creates it if it does not exist.
       */
      private DirectoryEntry getSubStorage(int savedDataFormatVal, DirectoryEntry reportRootDir) throws IOException
      {
         DirectoryEntry mixedDataDir;
         // 4100 selects the PostV12MixedData storage; every other value selects PostV12Data.
         if (savedDataFormatVal == 4100)
         {
            try
            {
               // An existing entry is reused and cast to DirectoryEntry, so repeated calls write
               // into the same storage instead of creating a second one.
               mixedDataDir = (DirectoryEntry) reportRootDir.getEntry(StorageType.PostV12MixedData.toString());
            }
            catch (FileNotFoundException fe)
            {
               mixedDataDir = reportRootDir.createDirectory(StorageType.PostV12MixedData.toString());
            }
         }
         else
         {
            try
            {
               mixedDataDir = (DirectoryEntry) reportRootDir.getEntry(StorageType.PostV12Data.toString());
            }
            catch (FileNotFoundException fe)
            {
               mixedDataDir = reportRootDir.createDirectory(StorageType.PostV12Data.toString());
            }
         }
         return mixedDataDir;
      }

      public void saveTemplateInfo(DirectoryEntry root) throws FormatException
      {
         // ra stays null when there is no template info, so nothing is written or closed in that
         // case.
         ReportArchive ra = null;
         try
         {

            TemplateInfo templateInfo = m_report.getTemplateInfo();
            if (null != templateInfo)
            {
               // create the storage id TemplateInformation
               ra = StreamBuilder.getOutputArchive(root, "TemplateInformation", 1792,
                  m_report.getEncryptionInfo());

               // Remove the template fields whose formula no longer exists
               // in the report.

               List<FieldInfo> fieldList = new ArrayList<FieldInfo>(templateInfo.getFieldList());

               for (Iterator<FieldInfo> iter = fieldList.iterator(); iter.hasNext();)
               {
                  FieldInfo templateFieldInfo = iter.next();

                  // Find out if the field still exists in the report.
                  String fieldName = templateFieldInfo.getFieldName();
                  // A template field is kept only if a formula field with the same name still
                  // exists in the report.
                  if (null == m_report.getReportDefinition().getFieldManager().findFormulaFieldDef(
                     fieldName))
                  {
                     // Remove the field, doesn't exist anymore in the report.
                     iter.remove();
                  }
               }

               templateInfo.setFieldList(fieldList);

               templateInfo.store(ra);

            }
         }
         catch (IOException ioe)
         {
            throw new FormatException(
               "JRC00005447",
               "Error saving template info.", ResourceMessages.getInstance(), "failedSavingTemplateInfo");
         }
         catch (SaveLoadException saveLoadException)
         {
            throw new FormatException(
               "JRC00005448",
               "Error saving template info.", ResourceMessages.getInstance(), "failedSavingTemplateInfo", saveLoadException);
         }
         finally
         {
            // A failure while closing the archive is thrown from the finally block and replaces
            // any exception already thrown by the store.
            if (null != ra)
            {
               try
               {
                  ra.close();
               }
               catch (SaveLoadException saveLoadException)
               {
                  throw new FormatException(
                     "JRC00005449",
                     "Error saving template info.", ResourceMessages.getInstance(), "failedSavingTemplateInfo", saveLoadException);
               }
            }
         }
      }

      public int getSavedDataFormat(int saveDataVal)
      {
         SavedDataFormat sdFormat = SavedDataFormat.from_int(saveDataVal);
         // The value is mapped through the source report, so the format written depends on that
         // report's own setting.
         return m_report.getSavedDataFormat(sdFormat).value();
      }

      public boolean supportsSavedDataFormat(int formatVal)
      {
         //Formats up to 4099 are reported as supported.
         if (formatVal <= 4099)
            return true;

         return false;
      }
   }
 
   public String name() { return "Crystal Reports Version 12 Save/Loader"; }
}
