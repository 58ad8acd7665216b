/*
 * Converts a report between the version 12 document (ReportDocument2) and the newer
 * ReportDocument, in either direction, and collects failures and messages along the way. Forward
 * conversion runs the report-definition converter, builds template info, and keeps that
 * converter's field and subreport maps. For the main document it then feeds those maps to the
 * saved-data converter and ends with a cleanup that also refreshes the print date. Backward
 * conversion first decides whether saved data can go along, then runs the definition and
 * saved-data backward converters and copies the remaining streams. Formula-compilation and
 * subreport-link failures clear the shared convertSavedData flag, so the saved-data step is
 * skipped.
 */
package com.torvevia.reports.reportconverter.v12;

import com.torvevia.performancemonitoring.ProcessingTimerEvent;
import com.torvevia.reports.reportconverter.AbstractReportConverter;
import com.torvevia.reports.reportconverter.Message;
import com.torvevia.reports.reportconverter.ReportConversionException;
import com.torvevia.reports.reportconverter.ReportConverterResources;
import com.torvevia.reports.reportconverter.ReportSaveLoader;
import com.dranetor.reports.common.archive.Archive;
import com.dranetor.reports.common.Command;
import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.CrystalRuntimeException;
import com.dranetor.reports.common.DocumentStreamIO;
import com.dranetor.reports.common.LocalizableMessage;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.TemplateInfo;
import com.dranetor.reports.common.TemplateInfoFactory;
import com.dranetor.reports.common.engine.ConfigurationManager;
import com.dranetor.reports.common.engine.Engine;
import com.dranetor.reports.common.filemanagement.StreamBuilder;
import com.dranetor.reports.common.progress.IWorkerProgress;
import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.dataengine.DataEngineException;
import com.dranetor.reports.dataengine.DiscardSavedDataCommand;
import com.dranetor.reports.dataengine.SavedDataUpdater;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.PageSizeException;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.ReportObject;
import com.dranetor.reports.reportdefinition.SetReportDateCommand;
import com.jalrolor.reports.engine.ReportEngineException;
import com.jalrolor.reports.commands.ReportDocument2;
import com.jalrolor.reports.commands.ReportObject2;
import com.jalrolor.reports.commands.FormulaField3;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * The type argument fixes the old document type to ReportDocument2; oldDocument and document come
 * from the base class, which receives them in the constructor.
 */
class V12Converter extends AbstractReportConverter<ReportDocument2>
{
    /**
     * The progress monitor associated with the loading of a document.
     */
    final IWorkerProgress progress;
    /**
     * Static logger.
     */
    private static final Logger logger = Logger.getLogger(V12Converter.class);
    /**
     * Whether demo formulas are converted.
     */
    static final boolean CONVERT_DEMO_FORMULAS = false;

    /**
     * The field map linking old and new fields. Set after the report
     * definition conversion and used when converting saved data.
     */
    private Map<FormulaField3, FieldDefinition> oldFieldToNewField = null;

    /**
     * Starts true and is only ever set to false here: by a formula or subreport-link failure, a
     * failed pre-save check, or a main document with nothing suitable to save. Both directions
     * read it before running their saved-data converter.
     */
    private boolean convertSavedData = true;

    /**
     * Failure to compile the formulas. Once set, saved data is no longer
     * converted.
     */
    private ReportConversionException.FormulaCompilationFailure formulaCompilationFailure = null;
    /**
     * The first failure to convert the saved data.
     */
    private ReportConversionException.SavedDataConversionFailure savedDataConversionFailure = null;
    /**
     * Failure to convert the subreport links. Once set, saved data is no
     * longer converted.
     */
    private ReportConversionException.SubreportLinksFailure subreportLinksFailure = null;

    /**
     * Returns false once any of the cases that clear convertSavedData has occurred.
     */
    boolean isConvertSavedData()
    {
        return convertSavedData;
    }

    /**
     * Keeps only the first saved-data failure; later calls are ignored, so the recorded cause is
     * always the earliest one.
     */
    void setSavedDataConversionFailureIfNotSet(ReportConversionException.SavedDataConversionFailure failure)
    {
        if (savedDataConversionFailure == null)
        {
            this.savedDataConversionFailure = failure;
        }
    }

    ReportConversionException.FormulaCompilationFailure getFormulaCompilationFailure()
    {
        return formulaCompilationFailure;
    }

    ReportConversionException.SavedDataConversionFailure getSavedDataConversionFailure()
    {
        return savedDataConversionFailure;
    }

    ReportConversionException.SubreportLinksFailure getSubreportLinksFailure()
    {
        return subreportLinksFailure;
    }

    /**
     * Unlike the subreport-link handlers, each call replaces any earlier formula failure. It
     * always turns off saved-data conversion but warns only when the old document actually has
     * saved data, since otherwise nothing is lost.
     */
    void handleFormulaCompilationFailure(CrystalException e)
    {
        formulaCompilationFailure = new ReportConversionException.FormulaCompilationFailure(null, e);

        this.convertSavedData = false;

        if (oldDocument.getDataSourceManager().hasSavedData())
        {
            LocalizableMessage m = new LocalizableMessage(ReportConverterResources.getFactory(),
                                                          "formulaCompilationFailure");
            this.addMessage(new Message(Message.Type.WARNING, e, m));
        }
    }
    /**
     * Only the first subreport-link failure is recorded and warned about; any later call, from
     * either overload, does nothing. This overload checks the old document for saved data.
     */
    void handleSubreportLinksFailure(Throwable e)
    {
        if (subreportLinksFailure == null)
        {
            subreportLinksFailure = new ReportConversionException.SubreportLinksFailure("JRC00003440",
                                                                                        null,
                                                                                        ReportConverterResources.getFactory(),
                                                                                        "subreportLinksFailure",
                                                                                        e);
            this.convertSavedData = false;
            if (oldDocument.getDataSourceManager().hasSavedData())
            {
                LocalizableMessage m = new LocalizableMessage(ReportConverterResources.getFactory(),
                                                              "subreportLinksFailure");
                this.addMessage(new Message(Message.Type.WARNING, e, m));
            }
        }
    }
    /**
     * Chosen by overload resolution when the argument's static type is ReportEngineException. It
     * uses its own error code and checks the new document's data source manager rather than the
     * old one.
     */
    void handleSubreportLinksFailure(ReportEngineException reportSource)
    {
        if (subreportLinksFailure == null)
        {
            subreportLinksFailure = new ReportConversionException.SubreportLinksFailure("JRC00004789",
                                                                                        null,
                                                                                        ReportConverterResources.getFactory(),
                                                                                        "subreportLinksFailure",
                                                                                        reportSource);
            this.convertSavedData = false;
            if (document.getDataSourceManager().hasSavedData())
            {
                LocalizableMessage m = new LocalizableMessage(ReportConverterResources.getFactory(),
                                                              "subreportLinksFailure");
                this.addMessage(new Message(Message.Type.WARNING, reportSource, m));
            }
        }
    }


    /**
     * Constructs a ReportConverter with the specified source old and dest new
     * report docs.
     *
     * @param oldReportDoc the version 12 report document
     * @param newReportDoc the new report document
     * @param progress progress
     */
    protected V12Converter(ReportDocument2 oldReportDoc,
                           ReportDocument newReportDoc,
                           IWorkerProgress progress)
    {
        // The base class keeps both documents, which the methods here read as oldDocument and
        // document.
        super(oldReportDoc, newReportDoc);
        this.progress = progress;
    }

    /**
     * Null until a forward conversion has finished its definition step; reset to null when the
     * next forward conversion starts.
     */
    Map<FormulaField3, FieldDefinition> getOldToNewFieldMap()
    {
        return oldFieldToNewField;
    }

    /**
     * Null until a backward conversion has finished its definition step; reset to null when the
     * next backward conversion starts.
     */
    Map<FieldDefinition, FormulaField3> getNewToOldFieldMap()
    {
        return newFieldToOldField;
    }

    Map<ReportDocument2, ReportDocument> getOldToNewSubreportMap()
    {
        return oldToNewSubreportDocument;
    }

    Map<ReportDocument, ReportDocument2> getNewToOldSubreportMap()
    {
        return newToOldSubreportDocument;
    }

    @Override
    public void convertOldToNew() throws SaveLoadException
    {
        // Delegates with the default loading options.
        convertOldToNew(ReportSaveLoader.ReportLoadingOptions.DEFAULT);
    }

    public void convertOldToNew(ReportSaveLoader.ReportLoadingOptions options)
            throws SaveLoadException
    {
        // Clearing these first means the getters return null, not a stale map, if the definition
        // step fails.
        oldFieldToNewField = null;
        oldToNewSubreportDocument = null;

        logger.info("Converting from version 12 started");

        // Disable the modified property.
        if (document.isMainDocument())
        {
            // Turned back on in the finally block, so it is restored even when an exception is
            // rethrown.
            document.setLastModificationDateTimeIfModified(false);
        }

        try
        {
            // Stage 2 covers the definition conversion; stage 3 is set only if saved data is
            // converted.
            progress.setStatus("current_stage", 2);
            progress.setStatus("current_activity", new LocalizableMessage(ReportConverterResources.getFactory(), "convertingRepDef"));

            V12ReportDefForwardConverter reportDefConverter = new V12ReportDefForwardConverter(
                    this, oldDocument, document, options);

            progress.getEventTimer().startTiming(ProcessingTimerEvent.CONVERTING_REPORT_DEFINITION);
            // The finally ends the timer even when convert throws, so the timing event is always
            // closed.
            try
            {
                reportDefConverter.convert();
            }
            finally
            {
                progress.getEventTimer().endTiming(ProcessingTimerEvent.CONVERTING_REPORT_DEFINITION);
            }


            // Create the template info from the new document's summary.
            TemplateInfo cti = TemplateInfoFactory.createTemplateInfo(document
                    .getDocumentTitle(), document.getDocumentSubject(), document
                    .getDocumentAuthor(), document.getDocumentCreateDate(),
                    document.getSummInfo().getThumbnailAsJPG());

            // Load the template field infos from the old document's
            // TemplateInformation stream, if there is one.
            Archive stream = null;
            try
            {
                // Reads the TemplateInformation stream from the old document's storage, using the
                // new document's encryption info. A FileNotFoundException means the old report has
                // no such stream; it is only logged, and the template info keeps just the summary
                // values.
                stream = StreamBuilder.getArchive(oldDocument.getStorage(),
                                                  "TemplateInformation",
                                                  0x700,
                                                  document.getEncryptionInfo());
                assert ( null != stream);
                cti.loadFieldInfos(stream);
            }

            catch (FileNotFoundException fe)
            {
                logger.info("no template info");
            }

            finally
            {
                // Closed only if it was opened; when getArchive throws, stream is still null.
                if (null != stream)
                {
                    stream.close();
                }
            }

            this.document.setTemplateInfo(cti);

            // Taken only after the definition step, because the saved-data converter needs them to
            // find the new field and subreport for each old one.
            oldFieldToNewField = reportDefConverter.getOldToNewFieldMap();
            oldToNewSubreportDocument = reportDefConverter.getOldToNewSubreportMap();

            // Saved data is converted for the main document only.
            if (document.isMainDocument())
            {
                // Skipped when the old report has no saved data or when a formula or
                // subreport-link failure during the definition step cleared the flag.
                if (oldDocument.getDataSourceManager().hasSavedData() &&
                    this.convertSavedData)
                {
                    logger.debug("V12 document has saved data");

                    progress.setStatus("current_stage", 3);
                    progress.setStatus("current_activity", new LocalizableMessage(ReportConverterResources.getFactory(), "convertingSavedData"));

                    V12SavedDataForwardConverter savedDataConverter = null;
                    progress.getEventTimer().startTiming(ProcessingTimerEvent.CONVERTING_SAVEDDATA);
                    try
                    {
                        // Receives this converter, the two maps, both documents and the loading
                        // options.
                        savedDataConverter =
                            new V12SavedDataForwardConverter(this,
                                                             oldFieldToNewField,
                                                             oldToNewSubreportDocument,
                                                             oldDocument,
                                                             document,
                                                             options);

                        savedDataConverter.convert();
                    }
                    catch (Exception e)
                    {
                        // Record the failure, discard the saved data and
                        // propagate cancellation.
                        setSavedDataConversionFailureIfNotSet(ReportConversionException.SavedDataConversionFailure.make(
                            "JRC00003441",
                            null,
                            e));

                        this.addMessage(new Message(e, ReportConverterResources.getFactory(), "savedDataConvFailed"));

                        // Cleanup comes before the discard command; unless cancellation is
                        // rethrown, the cleanup after this if-else runs as well.
                        this.cleanUpAfterConversion();

                        this.discardSavedData();
                        // Only cancellation leaves this block; any other exception is absorbed,
                        // and conversion goes on with the report definition alone.
                        if ( e instanceof java.util.concurrent.CancellationException ) throw (java.util.concurrent.CancellationException) e; 
                    }
                    finally
                    {
                        progress.getEventTimer().endTiming(ProcessingTimerEvent.CONVERTING_SAVEDDATA);
                    }
                }
                else
                {
                    // Also reached when the old report has saved data but the flag is off; in
                    // either case the stored records are loaded only if options.loadSavedData is
                    // set.
                    logger.debug("V12 document does not have saved data");
                    // The records that the report keeps among its other streams are its saved data.
                    if (options.loadSavedData)
                        document.getDataSourceManager().loadSavedRecords(oldDocument.getStorage());
                }

                // We must clean up after converting everything
                cleanUpAfterConversion();
            }

            // Added whenever no exception reached the outer catch, including after a saved-data
            // failure that was handled above.
            addMessage(new Message(Message.Type.SUCCESS, ReportConverterResources.getFactory(), "successful"));
        }
        catch (Exception e)
        {
            // Only cancellation, PageSizeException and InconsistentReportDefinitionException
            // propagate; any other exception becomes a "failed" message and the method returns
            // normally, so callers must inspect the messages.
            addMessage(new Message(e, ReportConverterResources.getFactory(), "failed"));
            // propagate cancellation by re-throwing.
            if ( e instanceof java.util.concurrent.CancellationException ) throw (java.util.concurrent.CancellationException) e; 
            
            if ( e instanceof PageSizeException)
            {
                throw (PageSizeException) e;
            }
            if (e instanceof ReportConversionException.InconsistentReportDefinitionException)
            {
                throw (SaveLoadException) e;
            }
        }
        finally
        {
            // Re-enable the modified property.
            if (document.isMainDocument())
            {
                // Runs even after a rethrow, restoring the property that was disabled at the
                // start.
                document.setLastModificationDateTimeIfModified(true);
            }

            logger.info("Converting from version 12 finished "+ (isSuccessful() ? "successfully" : "unsuccessfully"));
        }
    }

    /**
     * Returns early when the document already locks its print date. Otherwise, if the engine
     * configuration does not ask for locking, it sets the print date to now through a command,
     * passing false as the lock value. If the configuration value is true, the date is left
     * unchanged.
     */
    private void updatePrintDateTime()
    {
        if (this.document.isPrintDateTimeLocked())
        {
            return;
        }

        final boolean lockPrintDateTime = Engine.getDefault()
                                                .getConfigurationManager()
                                                .getValue(ConfigurationManager.LOCK_PRINT_DATETIME);
        if (!lockPrintDateTime)
        {
            DateTimeValue printDateTime = DateTimeValue.now();

            Command cmd = SetReportDateCommand.createCommand(this.document,
                                                             printDateTime,
                                                             lockPrintDateTime);
            this.document.performCommand(cmd);
        }
    }

    /**
     * The warning is added before the attempt, so it is recorded even when the discard command
     * fails.
     */
    private void discardSavedData()
    {
        // tell the user that we're discarding saved data
        addMessage(new Message(Message.Type.WARNING, ReportConverterResources.getFactory(), "discardingSavedData"));

        Command command = DiscardSavedDataCommand.CreateCommand(this.document, false);
        try
        {
            this.document.performCommand(command);
        }
        catch (Exception e)
        {
            // With assertions enabled, an AssertionError leaves this method; without them the
            // failure becomes a message and conversion continues.
            assert false;
            this.addMessage(new Message(e, ReportConverterResources.getFactory(), "cannotDiscardSavedData"));
        }
    }

    /**
     * No longer used; always throws.
     */
    @Override
    public void convertNewToOld()
    {
        throw new IllegalStateException("This function is no longer in used!");
    }

    /**
     * Converts the new report document back to the version 12 report
     * document.
     */
    public void convertNewToOld(ReportSaveLoader.ReportSavingOptions options)
    {
        // Cleared so that a failed definition step leaves these getters returning null.
        newFieldToOldField = null;
        newToOldSubreportDocument = null;

        logger.info("Converting to version 12 started");
        try
        {
            // Check the saved data of the main document before saving it.
            if (this.convertSavedData &&
                document.isMainDocument() &&
                document.getSaveDataWithReport())
            {
                // A failure of either exception type turns off saved-data conversion, but the
                // definition conversion below still runs.
                document.checkSavedDataBeforeSaving();
            }
        }
        catch (CrystalRuntimeException e)
        {
            this.convertSavedData = false;
            this.addMessage(new Message(e, ReportConverterResources.getFactory(), "savedDataConvFailed"));
        }
        catch (CrystalException e)
        {
            this.convertSavedData = false;
            this.addMessage(new Message(e, ReportConverterResources.getFactory(), "savedDataConvFailed"));
        }


        // For the main document, nothing is converted when data is not saved with the report, when
        // there is no saved data, or when only a partial result set exists; a subreport keeps the
        // current flag.
        if (this.document.isMainDocument()
            &&( !document.getSaveDataWithReport()
                || !document.getDataSourceManager().hasSavedData() 
                || document.getDataSourceManager().isPartialResultSet()))
        {
            this.convertSavedData = false;
        }

        // This return comes before the try block, so the old document is left untouched, no
        // success or failure message is added, and the "finished" log line is not written.
        if ( options.failIfNoSavedData && this.convertSavedData == false )
        {
            // nothing left to do - the saved data cannot be converted.
            return;
        }

        try
        {
            // Receives this converter, both documents and the saving options.
            V12ReportDefBackwardConverter converter = new V12ReportDefBackwardConverter(
                    this, oldDocument, document, options);

            converter.convert();

            // These maps, produced by the definition step, are what the saved-data converter
            // needs; the report-object map is exposed through getNewToOldReportObjectMap.
            newFieldToOldField = converter.getNewToOldFieldMap();
            newToOldSubreportDocument = converter.getNewToOldSubreportMap();
            this.newToOldReportObject = converter.getNewToOldReportObjectMap();

            // Checks the old document's flag as it stands after the definition step, not the new
            // document's.
            if (oldDocument.hasSavedData())
            {
                if (this.convertSavedData)
                {
                    logger.debug("The document has saved data");
                    try
                    {
                        V12SavedDataBackwardConverter savedDataConverter = new V12SavedDataBackwardConverter(
                                this, newFieldToOldField,
                                newToOldSubreportDocument, oldDocument,
                                document, options);
                        savedDataConverter.convert();
                    }
                    catch (Exception e)
                    {
                        // Record the failure, mark the old document as having
                        // no saved data and propagate cancellation.
                        setSavedDataConversionFailureIfNotSet(ReportConversionException.SavedDataConversionFailure.make(
                                "JRC00003968",
                                null,
                                e));

                        this.addMessage(new Message(e, ReportConverterResources.getFactory(), "savedDataConvFailed"));
                        // Marks the version 12 document as having no saved data, so it is not
                        // written out as if the data were intact.
                        oldDocument.setSavedData(false);
                        if ( e instanceof java.util.concurrent.CancellationException ) throw (java.util.concurrent.CancellationException) e; 
                    }
                }
                else
                {
                    logger.debug("The document does not have valid saved data");
                }
            }

            // Copy the remaining document streams to the old document
            this.convertOtherStreamsNewToOld();

            // Added even when saved data failed above, since that failure is handled inside this
            // try.
            this.addMessage(new Message(Message.Type.SUCCESS, ReportConverterResources.getFactory(), "successful"));
        }
        catch (Exception e)
        {
            // Every exception except cancellation becomes a "failed" message and the method
            // returns normally.
            addMessage(new Message(e, ReportConverterResources.getFactory(), "failed"));
            // propagate cancellation by re-throwing.
            if ( e instanceof java.util.concurrent.CancellationException ) throw (java.util.concurrent.CancellationException) e; 
            
        }
        finally
        {
            // clean up, regardless
            logger.info("Converting to version 12 finished "+ (isSuccessful() ? "successfully" : "unsuccessfully"));
        }
    }

    // Map from new report objects to their old counterparts
    public Map<ReportObject, ReportObject2> getNewToOldReportObjectMap()
    {
        return newToOldReportObject;
    }

    // Map to retrieve the corresponding source field given a destination field
    private Map<FieldDefinition, FormulaField3> newFieldToOldField = null;
    // Map containing the converting subreport documents
    private Map<ReportDocument2, ReportDocument> oldToNewSubreportDocument = null;
    // Map containing the converting subreport documents from new to the old
    private Map<ReportDocument, ReportDocument2> newToOldSubreportDocument = null;
    /**
     * Set only by backward conversion; unlike the other maps, it is not cleared when a conversion
     * begins.
     */
    private Map<ReportObject, ReportObject2> newToOldReportObject = null;

    @Override
    protected void addMessage(Message message)
    {
        // The base class stores the message; this override only adds logging: warnings and
        // unsupported items at debug level, errors at error level with their cause, and other
        // types not logged.
        super.addMessage(message);

        switch (message.getType())
        {
            case UNSUPPORTED :
            case WARNING :
                logger.debug(message.toString());
                break;
            case ERROR :
                logger.error("ERROR: " + message.getLocalizedMessage(), message
                        .getCause());
                break;
            default :
        }
    }

    @Override
    protected void clearMessages()
    {
        super.clearMessages();
    }

    /**
     * Both callers are inside main-document branches, which the assertion expects. It runs the
     * saved-data cleanup and then refreshes the print date, so an unlocked print date becomes the
     * load time.
     */
    private void cleanUpAfterConversion()
            throws DataEngineException
    {
        assert this.document.isMainDocument() : "Clean up after converting everything";

        SavedDataUpdater.cleanUpAfterConversion(this.document);

        this.updatePrintDateTime();
    }

    /**
     * Copies every stream of the new document's stream IO into the old
     * document.
     */
    private void convertOtherStreamsNewToOld()
            throws IOException
    {
        // Holds the new document's stream IO; each of its streams is written into the old document
        // under the same id.
        DocumentStreamIO oldDocStreams = document.getDocumentStreamIO();
        final String [] ids = oldDocStreams.getStreamIds();
        for (String id : ids)
        {
            final byte [] streamContent = oldDocStreams.getStreamContent(id);
            // Skips a null id or missing content rather than writing it, and continues with the
            // next id.
            if (id == null || streamContent == null)
            {
                continue;
            }
            oldDocument.setStreamContent(id, streamContent);
        }
    }
}
