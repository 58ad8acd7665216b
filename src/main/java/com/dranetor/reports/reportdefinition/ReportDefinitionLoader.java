/*
 * Reads a report definition from a record-structured archive and fills a ReportDefinition that is
 * attached to its ReportDocument. The static Load creates the definition, registers it with the
 * document and runs the private load. That method first reads the main definition record, whose
 * flags and counts then steer every later read: data interface and connections, printer, prompt
 * and field managers, formulas, sort fields, area pairs, ruler, bursting fields, alerts, report
 * options, pagination, interactive sort, XSLT and meta info. All reads go through one shared
 * RecordReader in the exact order of the stream. Records are opened and closed in pairs with
 * startRecord and endRecord, and optional trailing values are read only while remainingInRecord()
 * is above zero, so a shorter record still loads with defaults. Many results are written into
 * final fields through DocumentLoader.setFinalFieldValue.
 */
package com.dranetor.reports.reportdefinition;

import com.torvevia.reports.datainterface.fields.FieldDefinitionType;
import com.torvevia.reports.datamodel.IDFMConnection;
import com.torvevia.reports.datamodel.IDFMProperty;
import com.torvevia.reports.dpom.processingplan.ConvertDateTimeType;
import com.torvevia.reports.reportconverter2.ReportConverter2Resources;
import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.common.records.RecordPeeker;
import com.dranetor.reports.common.records.RecordHeader;
import com.dranetor.reports.common.records.ReportFormatException;
import com.dranetor.reports.common.records.ReportFileException;
import com.dranetor.reports.common.DocumentLoader;
import com.dranetor.reports.common.FontManager;
import com.dranetor.reports.common.Margins;
import com.dranetor.reports.common.Printer;
import com.dranetor.reports.common.PrinterLoader;
import com.dranetor.reports.common.PrinterSettings;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.TwipPoint;
import com.dranetor.reports.common.TwipRect;
import com.dranetor.reports.common.TwipSize;
import com.dranetor.reports.common.VersionInfo;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.engine.ConfigurationManager;
import com.dranetor.reports.common.engine.Engine;
import com.dranetor.reports.common.enums.AreaPairKind;
import com.dranetor.reports.common.enums.MissingFeatureType;
import com.dranetor.reports.common.enums.ReportKind;
import com.dranetor.reports.common.enums.SortDirection;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.dataengine.dfadapter.DocParameterValueProvider;
import com.dranetor.reports.queryengine.QESessionLoader;
import com.priterio.reportformulacomponent.FormulaType;
import com.priterio.sdk.enums.DetailPrintingDirection;
import com.priterio.sdk.enums.PageOrientationType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Logger;

/**
 * <p/>
 * This class is responsible for reading a report definition from an archive.
 * <p/>
 */
public class ReportDefinitionLoader
{
    /**
     * Shared logger for the sort field, bursting field and alert counts and for interactive sort
     * items that are dropped.
     */
    private static Logger logger = Logger.getLogger("com.dranetor.reports.reportdefinition.ReportDocumentLoader");
    /**
     * Public string keys; the bookmark loading below sets its properties through
     * ReportPartBookmarkEnum values rather than through these constants.
     */
    public static final String reportURIProperty = "reportURI";
    public static final String objectNameProperty = "objectName";
    public static final String dataContextProperty = "dataContext";

    /**
     * The definition being filled; Load creates it and attaches it to the document before any
     * reading starts.
     */
    private final ReportDefinition reportDefinition;
    /**
     * The one sequential reader used by every instance method; each read advances its position, so
     * the order of calls must match the order of values in the stream exactly.
     */
    private final RecordReader archive;
    private final ReportDocument document;
    /**
     * Supplies the root storage passed to the data interface and prompt manager loaders, and is
     * passed on to area pair loading.
     */
    private final DocumentLoader documentLoader;


    /**
     * This is the main entry point of this class and loads a report definition from the given archive.
     *
     * @param archive the archive.
     * @param document the report document.
     * @param documentLoader the document loader.
     * @return the loaded report definition.
     * @throws ArchiveException
     * @throws SaveLoadException
     */
    /*package*/
    static final ReportDefinition Load(RecordReader archive, ReportDocument document, DocumentLoader documentLoader) throws ArchiveException, SaveLoadException
    {
        // The definition is set on the document here, before loading, and set again once the main
        // definition record has been read.
        ReportDefinition reportDefinition = new ReportDefinition(document);
        document.setReportDefinition(reportDefinition);

        // A new loader is built for each call and only holds these four references, so loading
        // state never carries over between calls.
        ReportDefinitionLoader loader = new ReportDefinitionLoader(reportDefinition, document, archive, documentLoader);
        loader.load();
        return reportDefinition;
    }


    /**
     * This class cannot be used directly.  The call must be via the static method Load
     *
     * @param reportDefinition the report definition to fill.
     * @param document the report document.
     * @param archive the archive.
     * @param documentLoader the document loader.
     */
    private  ReportDefinitionLoader(ReportDefinition reportDefinition, ReportDocument document, RecordReader archive, DocumentLoader documentLoader)
    {
        // Stores the references only; nothing is read from the archive until load() runs.
        this.reportDefinition = reportDefinition;
        this.document = document;
        this.archive = archive;
        this.documentLoader = documentLoader;
    }


    /**
     * This method performs the loading of the report definition.
     *
     * @throws ArchiveException
     * @throws SaveLoadException
     */
    private final void load() throws ArchiveException, SaveLoadException
    {
        // Opens the main definition record; every read until its endRecord must follow the
        // record's field order, with the three ints passed to startRecord as given.
        archive.startRecord(102, 1792, 101);

        // The report kind is the first value of the record and is stored immediately.
        ReportKind reportKind = ReportKind.from_int(archive.loadEnum());
        reportDefinition.setReportKind(reportKind);

        // Two enum values are read and discarded so that the position reaches the margins; the
        // margins are stored now and set again at the end of setupPageSettings.
        archive.loadEnum();
        archive.loadEnum();
        Margins margins = Margins.Load(archive);
        reportDefinition.setMargins(margins);

        // These six flags only say whether the OLAP cubes, the printer and four formulas follow
        // later in the stream; each is consumed when the load reaches that block.
        boolean hasOlapCubes = (archive.loadBoolean());
        boolean hasPrinter = (archive.loadBoolean());
        boolean hasRecordSelectionFormula = (archive.loadBoolean());
        boolean hasGroupSelectionFormula = (archive.loadBoolean());
        boolean hasUnusedFormula = (archive.loadBoolean());
        boolean hasRecordSearchFormula = (archive.loadBoolean());

        // performGroupingOnServer is held in a local and stored on the definition only after the
        // connection loop.
        boolean hasHorizontalRuler = (archive.loadBoolean());
        boolean performGroupingOnServer = (archive.loadBoolean());
        boolean viewOnDemandSubreports = (archive.loadBoolean());
        DocumentLoader.setFinalFieldValue(this.reportDefinition,"viewOnDemandSubreportsOption", viewOnDemandSubreports);

        // Unsigned 16-bit counts, so each lies between 0 and 65535; they size the record sort,
        // group sort and area pair loops later in load.
        int numRecordSortFields = archive.loadInt16u();
        int numGroupSortFields = archive.loadInt16u();
        int numAreaPairs = archive.loadInt16u();

        // One more unsigned 16-bit value is read and discarded to keep the stream aligned.
        archive.loadInt16u();

        // From here each value is optional and read only while the record still has content; when
        // the record ends early the later values keep their defaults, for example
        // numBurstingIndexFields stays 0 and no bursting fields are read.
        if ((archive.remainingInRecord() > 0))
        {
            boolean suppressPrintingIfNoRecords = (archive.loadBoolean());
            DocumentLoader.setFinalFieldValue(this.reportDefinition, "suppressPrintingIfNoRecordsSelected", suppressPrintingIfNoRecords);
        }
        if ((archive.remainingInRecord() > 0))
        {
            boolean showAllHeaders = (archive.loadBoolean());
            DocumentLoader.setFinalFieldValue(this.reportDefinition, "showAllHeaders", showAllHeaders);
        }
        // Defaults to 0, in which case LoadBurstingFields reads nothing and stores no list.
        int numBurstingIndexFields = 0;
        if ((archive.remainingInRecord() > 0))
        {
            numBurstingIndexFields = archive.loadInt16u();
        }
        // A single boolean is read and discarded.
        if ((archive.remainingInRecord() > 0))
        {
            archive.loadBoolean();
        }
        // A boolean and a 32-bit int form one optional group and both are discarded.
        if ((archive.remainingInRecord() > 0))
        {
            archive.loadBoolean();
            archive.loadInt32();
        }
        if ((archive.remainingInRecord() > 0))
        {
            boolean alwaysSortLocally = (archive.loadBoolean());
            reportDefinition.setAlwaysSortLocally(alwaysSortLocally);
        }
        // Stays 0 when absent, so LoadReportAlerts reads no alerts and leaves the definition's
        // alert list as it was.
        int reportAlertCount = 0;
        if ((archive.remainingInRecord() > 0))
        {
            reportAlertCount= archive.loadInt16u();
        }
        if ((archive.remainingInRecord() > 0))
        {
            boolean showTriggeredAlerts = (archive.loadBoolean());
            reportDefinition.setShowTriggeredAlerts(showTriggeredAlerts);
        }

        // Unsigned 16-bit value written into a final field of the definition.
        if ((archive.remainingInRecord() > 0))
        {
            int pageWidthMultiplier = archive.loadInt16u();
            DocumentLoader.setFinalFieldValue(this.reportDefinition, "pageWidthMultiplier", pageWidthMultiplier);
        }

        // The two XML flags and the report's XML tag are one optional group; loadXMLTag opens its
        // own nested records while this record is still open.
        if ((archive.remainingInRecord() > 0))
        {
            boolean bXMLUseUniqueNames = (archive.loadBoolean());
            DocumentLoader.setFinalFieldValue(this.reportDefinition, "bXMLUseUniqueNames", bXMLUseUniqueNames);
            boolean bTagCustomized = (archive.loadBoolean());
            DocumentLoader.setFinalFieldValue(this.reportDefinition, "bXMLTagCustomized", bTagCustomized);
            XmlTag reportXmlTag = loadXMLTag(archive);

            DocumentLoader.setFinalFieldValue(this.reportDefinition, "reportXmlTag", reportXmlTag);
        }
        // Validation type and prolog text are read together as one optional group.
        if ((archive.remainingInRecord() > 0))
        {
            XMLValidationType validationType = XMLValidationType.from_int(archive.loadEnum());
            DocumentLoader.setFinalFieldValue(this.reportDefinition, "xmlValidationType", validationType);
            String xmlPrologText = archive.loadString();
            DocumentLoader.setFinalFieldValue(this.reportDefinition, "xmlPrologText", xmlPrologText);
        }
        
        // A read-only report is also flagged on the document as the readOnlyReport missing
        // feature, besides being stored on the definition.
        if (archive.remainingInRecord() > 0)
        {
            boolean isReadOnly = archive.loadBoolean();
            reportDefinition.setReadOnly(isReadOnly);
            if (isReadOnly)
            {
                reportDefinition.getDocument().setMissingFeature(MissingFeatureType.readOnlyReport, true);
            }
        }
        
        if (archive.remainingInRecord() > 0)
        {
            boolean autoUpdateMargins = archive.loadBoolean();
            reportDefinition.setAutoUpdateMargins(autoUpdateMargins);
        }
        
        // Stores whatever LoadReportPartBookmark returns, which is null when the bookmark record
        // has no content.
        if (archive.remainingInRecord() > 0)
        {
            ReportPartBookmark bookmark = LoadReportPartBookmark(archive, reportDefinition);
            reportDefinition.setReportPartBookmark(bookmark);
        }
        
        // This stored value can be overwritten to true after the record closes when the report
        // version is old.
        if (archive.remainingInRecord() > 0)
        {
            boolean needToVerifyForDbDriverUpgrade = archive.loadBoolean();
            DocumentLoader.setFinalFieldValue(this.reportDefinition, "needToVerifyForDbDriverUpgrade", needToVerifyForDbDriverUpgrade);
        }
        
        if (archive.remainingInRecord() > 0)
        {
            boolean keepImageColourDepth = archive.loadBoolean();
            DocumentLoader.setFinalFieldValue(this.reportDefinition, "keepImageColourDepth", keepImageColourDepth);
        }

        if (archive.remainingInRecord() > 0)
        {
            boolean isOldHyperlink = archive.loadBoolean();
            DocumentLoader.setFinalFieldValue(this.reportDefinition, "isOldHyperlink", isOldHyperlink);
        }
        
        if (archive.remainingInRecord() > 0)
        {
            int previewPanelWidth = archive.loadInt32();
            DocumentLoader.setFinalFieldValue(this.reportDefinition, "previewPanelWidth", previewPanelWidth);
        }
        
        // A string is read and discarded.
        if (archive.remainingInRecord() > 0)
        {
            archive.loadString();
        }
        
        // The first boolean is discarded and the second is asserted to be false; with assertions
        // disabled any value is accepted and ignored.
        if (archive.remainingInRecord() > 0)
        {
            archive.loadBoolean();
            boolean totalPageCount = archive.loadBoolean();
            assert (totalPageCount == false);
        }
        
        // These last four flags default to false and each gates an optional block read near the
        // end of load, after the report options.
        boolean hasSavedDataSelection = false;
        if (archive.remainingInRecord() > 0)
        {
            hasSavedDataSelection = archive.loadBoolean();
        }

        boolean hasWebPagination = false;
        if (archive.remainingInRecord() > 0)
        {
            hasWebPagination = archive.loadBoolean();
        }

        boolean hasInteractiveSort = false;
        if (archive.remainingInRecord() > 0)
        {
            // Report has interactive sort
            hasInteractiveSort = archive.loadBoolean();
        }

        boolean hasXsltInfo = false;
        if (archive.remainingInRecord() > 0)
        {
            hasXsltInfo = archive.loadBoolean();
        }

        boolean hasRptrMetaInfo = false;
        if (archive.remainingInRecord() > 0)
        {
            hasRptrMetaInfo = archive.loadBoolean();
        }

        //
        // End of ReportDefinition block.
        //

        archive.endRecord();

        // Set again after the main record closes; this is the same object that Load already
        // attached.
        document.setReportDefinition(this.reportDefinition);
        
        // When the document's report version compares below VersionInfo(9,0),
        // needToVerifyForDbDriverUpgrade is forced to true regardless of the value read from the
        // record.
        if  (document.getReportVersion().compareTo(new VersionInfo(9,0)) < 0)
        {
            DocumentLoader.setFinalFieldValue(this.reportDefinition, "needToVerifyForDbDriverUpgrade", true);
        }

        // Read DataInterface data
        QESessionLoader sessionInfo =
            DataInterfaceLoader.LoadDataInterface(
                    archive,
                    documentLoader.getRootStorage(),
                    reportDefinition);


        // set the property to specify how the connection can get parameter value
        for (IDFMConnection connectionInfo : reportDefinition.getReportDataFoundation().fetchConnectionList() )
        {

            // A null driver name becomes an empty string so that the comparisons below never see
            // null and simply do not match.
            String driverName = connectionInfo.getDatabaseDriverName();
            if (driverName == null)
            {
                driverName = "";
            }

            // A connection using this query driver, and not matched by IsDSLConnection, must carry
            // a non-empty repository object name; otherwise loading stops with
            // ReportFormatException.
            if (!IsDSLConnection(driverName) && (driverName.equalsIgnoreCase("crdb_query.dll")))
            {
                if (supportedCrystalQueryConnection(connectionInfo) == false)
                {
                     throw new ReportFormatException("JRC00005488", "", null, null);
                }
            }

            // Every connection gets a provider built from the definition's document, so its
            // parameter values come from that document.
            connectionInfo.setParameterValueProvider(new DocParameterValueProvider( reportDefinition.getDocument() ));

            // For the universe driver, loading fails with ReportFileException unless the main
            // document's saved data is marked unsecured or the engine configuration reports the
            // report as loaded by the Java designer.
            if (0 == driverName.compareToIgnoreCase("crdb_universe.dll"))
            {
                boolean isUnsecure = document.getMainReportDocument().isSavedDataUnsecured();
                boolean isJavaDesignerLoadedReport = Engine.getDefault().getConfigurationManager().getValue(ConfigurationManager.LOADED_BY_JAVA_DESIGNER);
                if (  !isUnsecure && !isJavaDesignerLoadedReport  )
                {
                    throw new ReportFileException("JRC00003917", "");
                }
            }


        }

        // Set the group performed on server property.
        reportDefinition.setPerformGroupingOnServer(performGroupingOnServer);

        // printer
        if (hasPrinter)
        {
            // Printer data is expected only in main documents; with assertions disabled a
            // subreport still reads the printer to stay aligned, but the printer is not stored.
            assert (document.isMainDocument() );
            Printer printer = PrinterLoader.Load(archive);

            if (document.isMainDocument() )
            {
                reportDefinition.setPrinter(printer, false);
            }
        }

        // font manager
        if (document.isMainDocument())
        {
            // Only the main document gets a new FontManager here; subreport definitions receive
            // none from this loader.
            FontManager fontManager = new FontManager();
            DocumentLoader.setFinalFieldValue(this.reportDefinition,"fontManager",fontManager);
        }

        //
        // OLAP cube data is read but ignored.
        //

        if (hasOlapCubes)
        {
            // The cube data is read only to move past it; the result is not stored.
            OlapCubeManagerLoader.Load(archive);
            // Ignore cubes.
        }

        // A new PromptManager is stored on the definition before the next record is examined.
        PromptManager promptManager = new PromptManager(reportDefinition);
        DocumentLoader.setFinalFieldValue(this.reportDefinition, "promptManager", promptManager);
        
        // The next header is peeked without consuming it. Record 365 means a prompt manager is
        // stored, so it is loaded and record 111 is then opened. Record 111 means no prompt
        // manager is stored and an empty PromptManagerLoader is used. Any other id aborts with
        // SaveLoadException.
        RecordPeeker peeker = new RecordPeeker(); // peek the tag id,
        RecordHeader header = archive.peekRecord(peeker, 1792); // this is to decide if load prompt manager or field manager
        PromptManagerLoader promptManagerLoader = null;
        switch (header.recordId)
        {
            case 111:
                logger.info("Prompt Manager record not found in document");
                promptManagerLoader = new PromptManagerLoader();
                break;
            case 365:
                promptManagerLoader = PromptManagerLoader.Load(archive, documentLoader.getRootStorage());
                archive.startRecord(111, 1792, 101);
                break;
            default:
                throw new SaveLoadException("JRC00005489",
                        "Expected either prompt manager or field manager.", 
                        ReportConverter2Resources.getFactory(), "PrompManagerFieldManagerMissing");
        }
        
        // The field manager must not exist yet; FieldManagerLoader builds it from the session info
        // and prompt data, and every formula and sort field read below refers to it.
        assert (reportDefinition.getFieldManager() == null);
        FieldManager fieldManager = FieldManagerLoader.Load(archive, reportDefinition, sessionInfo, promptManagerLoader);
            
        // Multi-column settings come straight after the field manager in the stream.
        MultiColumnInfo multiColumnInfo = loadMultiColumnInfo();
        reportDefinition.setMultiColumnInfo(multiColumnInfo);
        
        // Each selection formula is read from the stream only when its flag was set; otherwise an
        // empty-named formula of the matching type is created, so the definition always holds one.
        FormulaFieldDefinition recordSelectionFormula;
        if (hasRecordSelectionFormula)
        {
            recordSelectionFormula = FieldManagerLoader.LoadFormulaFieldDefinition(archive, fieldManager);
            
            String formulaName = recordSelectionFormula.getName();
            
            // A loaded formula whose name is null or empty gets its name from loadFormulaName.
            if ( (formulaName == null) || (formulaName.length() == 0) )
            {
                recordSelectionFormula.loadFormulaName();
            }
        }
        else
        {
            recordSelectionFormula = new FormulaFieldDefinition(fieldManager, "", FormulaType.recordSelectionFormula);
        }
        DocumentLoader.setFinalFieldValue(this.reportDefinition,"recordSelectionFormula", recordSelectionFormula);


        // Same pattern as the record selection formula, using the group selection type.
        FormulaFieldDefinition groupSelectionFormula;
        if (hasGroupSelectionFormula)
        {

            groupSelectionFormula = FieldManagerLoader.LoadFormulaFieldDefinition(archive, fieldManager);
            
            // A loaded group selection formula with an empty name is also named through
            // loadFormulaName.
            if (groupSelectionFormula.getName().length() == 0)
            {
                groupSelectionFormula.loadFormulaName();
            }
        }
        else
        {
            groupSelectionFormula = new FormulaFieldDefinition(fieldManager, "", FormulaType.groupSelectionFormula);
        }
        DocumentLoader.setFinalFieldValue(this.reportDefinition, "groupSelectionFormula", groupSelectionFormula);

        // This formula is read only to move past it; the result is not kept.
        if (hasUnusedFormula)
        {
            FieldManagerLoader.LoadFormulaFieldDefinition(archive, fieldManager);
        }
        // create the record search formula
        FormulaFieldDefinition recordSearchFormula = new FormulaFieldDefinition(fieldManager, "", FormulaType.recordSearchFormula);
        // The record search formula stored on the definition is always a new empty one.
        DocumentLoader.setFinalFieldValue(this.reportDefinition, "recordSearchFormula", recordSearchFormula);
        // When the flag is set, the stored search formula is read through
        // FormulaFieldDefinition.Load only to advance the stream; that result is not kept.
        if (hasRecordSearchFormula)
        {
            FormulaFieldDefinition.Load(archive, fieldManager);
        }
        // create the group search formula
        FormulaFieldDefinition groupSearchFormula = new FormulaFieldDefinition(fieldManager, "", FormulaType.groupSearchFormula);
        // The group search formula has no flag in the stream and is always created empty.
        DocumentLoader.setFinalFieldValue(this.reportDefinition, "groupSearchFormula", groupSearchFormula);

        if (logger.isInfoEnabled())
        {
            logger.info("The number of record sort fields is  " + String.valueOf(numRecordSortFields)); //$NON-NLS-1$
        }

        // Record sort fields come before group sort fields, and each is read by LoadSortField in
        // stream order; the list sizes come from the counts in the main record.
        List recordSortFields = new ArrayList(numRecordSortFields);

        for (int i = 0; (i < numRecordSortFields); i++)
        {
            recordSortFields.add(LoadSortField(archive, reportDefinition));
        }
        reportDefinition.setRecordSortFields(recordSortFields);

        //
        // Begin GroupSortField block.
        //

        if (logger.isInfoEnabled())
        {
            logger.info("The number of group sort fields is " + String.valueOf(numGroupSortFields)); //$NON-NLS-1$
        }
        // The group sort field count of zero gives an empty list, which is still set on the
        // definition.
        List groupSortFields = new ArrayList(numGroupSortFields);

        for (int i = 0; (i < numGroupSortFields); i++)
        {
            groupSortFields.add(LoadSortField(archive, reportDefinition));
        }

        reportDefinition.setGroupSortFields(groupSortFields);

        //
        // Load the AreaPairs.
        //
        AreaPairLoader.LoadAreaPairs(archive, reportDefinition, documentLoader, numAreaPairs);

        // Runs only after the area pairs exist: null running totals are dropped, then the
        // definition and the chart loader do their own setup.
        setupAfterLoading();

        // For a subreport, move the sections of the page area pair into the
        // report area pair and delete the page area pair.
        cleanupAreaPairs();

        // The ruler is read only when its flag was set, and it comes after the area pair cleanup
        // in the stream order.
        if (hasHorizontalRuler)
        {
            RulerDefinition.Horizontal horizontalRuler = loadHorizontalRuler();
            reportDefinition.setHorizontalRuler(horizontalRuler);
        }

        // Runs after the ruler is loaded, and rearranges drawing objects across the final section
        // list.
        adjustDrawingObjectSections();

        //
        // Bursting Index
        // 
        LoadBurstingFields(numBurstingIndexFields, fieldManager);
        
        // Alerts follow the bursting fields; both loops use counts from the main record, which
        // stay 0 when those optional values were absent.
        LoadReportAlerts(reportAlertCount, fieldManager);
            
        // The options are read, stored on the definition, and then overrideReportOptions is called
        // on the definition.
        ReportOptionsDescription lastProcessingOpts = loadReportOptions(reportDefinition);
        reportDefinition.setReportOptions(lastProcessingOpts);
        reportDefinition.overrideReportOptions();
        
        // Any date-time conversion other than keepDateTime marks the dateTimeReportOption missing
        // feature on the document.
        Object object = lastProcessingOpts.getConvertDateTimeType();

        if (ConvertDateTimeType.keepDateTime != object)
        {
            document.setMissingFeature(MissingFeatureType.dateTimeReportOption, true);
        }

        // view time selection formula
        FormulaFieldDefinition viewTimeSelectionFormula = new FormulaFieldDefinition(fieldManager, "", FormulaType.viewTimeRecordSelectionFormula);
        // The view-time selection formula is never read from the stream; a new empty one is always
        // stored.
        DocumentLoader.setFinalFieldValue(this.reportDefinition,"viewTimeRecordSelectionFormula", viewTimeSelectionFormula);

        // SavedDataSelectionFormula
        FormulaFieldDefinition savedDataSelectionFormula;
        // Same pattern as the selection formulas: loaded and named when the flag is set, otherwise
        // an empty formula of the saved data selection type.
        if (hasSavedDataSelection)
        {
            savedDataSelectionFormula = FieldManagerLoader.LoadFormulaFieldDefinition(archive, fieldManager);
            
            if (savedDataSelectionFormula.getName().length() == 0)
            {
                savedDataSelectionFormula.loadFormulaName();
            }
        }
        else
        {
            savedDataSelectionFormula = new FormulaFieldDefinition(fieldManager, "", FormulaType.savedDataSelectionFormula);
        }
        DocumentLoader.setFinalFieldValue(this.reportDefinition, "savedDataSelectionFormula", savedDataSelectionFormula);

        // Web pagination sets a custom page size and the dissociation flag; without it
        // dissociation is cleared, so setupPageSettings below copies the printer's page size.
        if (hasWebPagination)
        {
            loadWebPagination();
        }
        else
        {
            reportDefinition.setDissociateWithPrinterPaperSize(false);
        }
        // Must run after the dissociation flag is settled; when that flag is false it reads the
        // page and paper size from the definition's printer.
        setupPageSettings(margins);

        InteractiveSortManager isortManager;
        // Either a manager loaded from the stream or a new empty one is stored, so the definition
        // always has an interactive sort manager.
        if (hasInteractiveSort)
        {
            isortManager = LoadInteractiveSortManager();
        }
        else
        {
            isortManager = new InteractiveSortManager(reportDefinition);
        }
        DocumentLoader.setFinalFieldValue(this.reportDefinition,"iSortManager", isortManager);

        if (hasXsltInfo)
        {
            // The XSLT info is built with the document's product locale.
            XsltInfo xsltInfo = LoadXsltInfo(archive, document.getProductLocale());
            reportDefinition.setXsltInfo(xsltInfo);
        }

        // The meta info is read only when its flag was set in the main record.
        if (hasRptrMetaInfo)
        {
            RptrMetaInfo rptrMetaInfo = LoadRptrMetaInfo(archive);
            reportDefinition.setRptrMetaInfo(rptrMetaInfo);
        }


        //
        // end of ReportDefinition block
        //

        archive.startRecord(103, 1792, 101);
        // Closes the end record opened just above; nothing is read in between.
        archive.endRecord();
     
        // Assign names to the container objects.
        this.reportDefinition.assignNamesToObjectsIfNeeded();

        // create rowset manager
        RowsetManager rowsetManager = new RowsetManager(this.reportDefinition);
        // The rowset manager is created last, after names have been assigned to the container
        // objects.
        DocumentLoader.setFinalFieldValue(this.reportDefinition, "rowsetManager", rowsetManager);
    }


    /**
     * Puts drawing objects whose top-left section comes after their bottom-right
     * section (or whose top lies below their bottom in the same section) back in order,
     * moving them into their bottom-right section.
     */
    private void adjustDrawingObjectSections()
    {
        // Collected first and handled afterwards, because the second loop can remove objects from
        // the section whose object list is being scanned.
        List drawingObjectsInSection = new ArrayList();

        for (Iterator iter = reportDefinition.getSections().iterator(); iter.hasNext();)
        {
            Section section = (Section) iter.next();

            drawingObjectsInSection.clear();

            for (Iterator iter2 = section.getReportObjects().iterator(); iter2.hasNext();)
            {
                ReportObject reportObject = (ReportObject) iter2.next();

                if (reportObject instanceof DrawingObject)
                {
                    drawingObjectsInSection.add(reportObject);
                }
            }

            for (Iterator iter2 = drawingObjectsInSection.iterator(); iter2.hasNext();)
            {
                DrawingObject drawingObject = (DrawingObject) iter2.next();

                Section topLeft = drawingObject.getSection();
                Section bottomRight = drawingObject.getBottomRightSection();

                // Positions in the definition's section order decide which of the two sections
                // comes first.
                int posSection = reportDefinition.getSectionIndex(topLeft);
                int posBottomSection = reportDefinition.getSectionIndex(bottomRight);

                // The two section references are swapped, but posSection and posBottomSection are
                // not recomputed, so the check below still sees the original order.
                if (posSection > posBottomSection)
                {
                    drawingObject.setSection(bottomRight);
                    drawingObject.setBottomRightSection(topLeft);
                }

                TwipRect contentRect = drawingObject.getContentRect();
                TwipPoint bottomPoint = drawingObject.getBottomRight();
                int top = contentRect.getTop();
                int bottom = contentRect.getBottom();
                // The old bottom-right y becomes the new top of the content rectangle.
                int posToBeginNewObject = bottomPoint.y;

                // Example: in one section, a top of 500, a bottom of 700 and a bottom-right y of
                // 200 give a new rectangle from 200 to 400 with the same left and right, and the
                // bottom-right point's y becomes 500.
                if ((posSection > posBottomSection)
                    |
                    ((posSection == posBottomSection) && ((contentRect.getTop() > bottomPoint.y))))
                {
                    int height = bottom - top;
                    int right = contentRect.getRight();
                    int left = contentRect.getLeft();

                    // 1. Get the height.
                    // 2. Get the new contentRect
                    contentRect = new TwipRect(left, posToBeginNewObject,
                            right, posToBeginNewObject + height);

                    bottomPoint = new TwipPoint(bottomPoint.x, top);
                    drawingObject.setContentRect(contentRect);
                    drawingObject.setBottomRight(bottomPoint);
                    // The object leaves the section it was in and is inserted into the original
                    // bottom-right section, which after the swap is its own section.
                    topLeft.removeReportObject(drawingObject);
                    reportDefinition.insertObject(drawingObject, bottomRight,
                        contentRect, -1);
                }
            }
        }
    }


    /**
     * Subreports only: moves the page header and footer sections into the report area pair and
     * then removes the page pair; main documents and subreports with no page pair are left
     * unchanged.
     */
    private final void cleanupAreaPairs()
    {
        // if we are reading a main report document, then nothing to do.
        if ( this.reportDefinition.getDocument( ).isMainDocument( ) )
        {
            return;
        }

        // get the page area pair.
        AreaPair source = this.reportDefinition.getAreaPair( AreaPairKind.page, -1 );
        if ( null == source )
        {
            return;
        }

        // The report area pair receives the page sections, headers into its header and footers
        // into its footer.
        AreaPair target = this.reportDefinition.getAreaPair( AreaPairKind.report, -1 );

        // copy the objects in the page area header and footer
        // to the report area header and footer pair sections.
        copySubreportPageAreaSections( source.getHeader( ), target.getHeader( ) );
        copySubreportPageAreaSections( source.getFooter( ), target.getFooter( ) );

        // then delete the page area pair.
        this.reportDefinition.getAreaPairList( ).remove( source );
    }


    /**
     * For each source section in order, appends a new section at the end of the target area, moves
     * the report objects, repoints drawing objects that end in the source section, copies the
     * properties and height, then removes every source section from the definition.
     */
    private void copySubreportPageAreaSections( Area source, Area target )
    {
        List sourceSections = source.getSections( );

        for ( int sec = 0; sec < sourceSections.size( ); sec++ )
        {

            // The new section goes at the current end of the target; for example, with 2 sections
            // already present it gets index 2. The assert requires the target to already have at
            // least one section.
            int targetIndex = target.getSections( ).size( );

            assert ( targetIndex > 0 );

            // get the source section
            Section sourceSection = (Section)sourceSections.get( sec );

            // create a section in the target area pair.
            Section targetSection = target.getAreaPair( ).makeSection( target.isHeader( ), targetIndex );
            // makeSection is asserted to return a section for this header or footer position.
            assert ( targetSection != null );

            // copy all the report objects
            for ( Iterator objIterator = sourceSection.getReportObjects( ).iterator( ); objIterator.hasNext( ); )
            {
                ReportObject currObject = (ReportObject)objIterator.next( );
                // Objects are added to the new section here; the source section is removed as a
                // whole after the loop.
                targetSection.addReportObject( currObject );
            }

            // reattach drawing objects whose bottom-right section is the source section.
            for ( Iterator sectIterator = this.reportDefinition.getSections( ).iterator( ); sectIterator.hasNext( ); )
            {
                // Every section in the definition is scanned, because a drawing object can start
                // in one section and end in the source section.
                Section sect = (Section)sectIterator.next( );
                List referenceList = sect.getReportObjects( );
                for ( Iterator objIterator2 = referenceList.iterator( ); objIterator2.hasNext( ); )
                {
                    ReportObject currObject = (ReportObject)objIterator2.next( );
                    if ( ( ( currObject instanceof DrawingObject ) ) && ( ( (DrawingObject)currObject ).getBottomRightSection( ) == sourceSection ) )
                    {
                        ( (DrawingObject)currObject ).setBottomRightSection( targetSection );
                    }
                }
            }

            // Properties are taken from the source before the new section is inserted into the
            // definition.
            targetSection.setSectionProperties( sourceSection.getSectionProperties( ) );

            // insert the target section
            this.reportDefinition.insertSection( targetSection );

            // set the height equal to the page area section's height.
            ( (Section)target.getSections( ).get( targetIndex ) ).setHeight( sourceSection.getHeight( ) );
        }

        // finally, remove the source page area pair sections
        while ( sourceSections.isEmpty( ) == false )
        {
            // Always removes element 0, so removeSection must shrink sourceSections or the loop
            // would never end.
            this.reportDefinition.removeSection( (Section)sourceSections.get( 0 ) );
        }
    }



    /**
     * Set up the page size and margins.
     */
    private final void setupPageSettings(Margins margins)
    {
        // Only when not yet dissociated: the printer's page size and paper size become the custom
        // page size and the flag is set, so afterwards the definition carries its own page size;
        // the margins read at the start are then set again.
        if (!reportDefinition.isDissociatedFromPrinterPaperSize())
        {
            reportDefinition.setCustomPageSize(reportDefinition.getPrinter().getPageSize(),
            reportDefinition.getPrinter().getPaperSize());
            reportDefinition.setDissociateWithPrinterPaperSize(true);            
        }
        reportDefinition.setMargins(margins);        
        
    }

    /**
     * Load XmlTag and its attributes.
     *
     * @param archive
     * @return XmlTag
     * @throws SaveLoadException, ArchiveException
     */
    /*package*/
    static final XmlTag loadXMLTag(RecordReader archive) throws SaveLoadException, ArchiveException
    {
        // Reads the tag record, then one record per attribute, then an empty closing record.
        XmlTag xmlTag = new XmlTag();

        archive.startRecord(337, 1792, 101);

        int numAttributes = 0;

        // An empty tag record yields a bare XmlTag, and neither attribute records nor the closing
        // record are read.
        if ( archive.remainingInRecord() == 0 )
        {
            // do nothing.
            archive.endRecord( );
            return xmlTag;
        }
        // xml tag name
        String tagName = archive.loadString();
        xmlTag.setTagName(tagName);
        // tag customized
        if (tagName != null && tagName.length() > 0)
        {
            // A non-empty tag name marks the tag as customized; a null or empty name leaves the
            // flag at its default.
            xmlTag.setXmlTagCustomized(true);
        }

        // xml element type
        archive.loadEnum();
        // hide out flag
        xmlTag.setXmlTagSuppressedFlag(archive.loadBoolean());
        // number of attributes
        numAttributes = archive.loadInt16u();
        // Attributes follow the tag record as separate records, so the tag record is closed before
        // reading them.
        archive.endRecord();

        for (int i = 0; i < numAttributes; i++)
        {
            // An attribute that addAttribute rejects by returning false aborts the load with
            // SaveLoadException.
            if(xmlTag.addAttribute(loadXMLAttribute(archive)) == false)
            {
                throw new SaveLoadException("JRC00005490", "",  ReportConverter2Resources.getFactory(), "ErrorLoadingXmlTag");
            }
        }
        archive.startRecord(338, 1792, 101);
        archive.endRecord();

        return xmlTag;
    }
    /**
     * Load an XMLAttribute object.
     *
     * @param archive
     * @return the loaded attribute
     * @throws SaveLoadException, ArchiveException
     */
    private static final XmlAttribute loadXMLAttribute(RecordReader archive) throws SaveLoadException, ArchiveException
    {
        XmlAttribute attribute = new XmlAttribute();

        // Name, type, value and default value are always present, in that order; the value type is
        // optional and left unset when the record ends early.
        archive.startRecord(339, 1792, 101);
        // attribute name
        String name = archive.loadString();
        attribute.setAttributeName(name);
        // attribute type
        XmlAttributeType attributeType = XmlAttributeType.from_int(archive.loadEnum());
        attribute.setAttributeType(attributeType);
        // attribute value
        String value = archive.loadString();
        attribute.setAttributeValue(value);
        // attribute default value
        String defaultValue = archive.loadString();
        attribute.setDefaultValue(defaultValue);

        if (archive.remainingInRecord() > 0 )
        {
            XmlAttributeValueType attributeValueType =  XmlAttributeValueType.from_int(archive.loadEnum());
            attribute.setAttributeValueType(attributeValueType);
        }
        archive.endRecord();

        return attribute;
    }

    // checks whether the connection has a non-empty repository object name
    private boolean supportedCrystalQueryConnection(IDFMConnection connectionInfo)
    {
        // Returns true only when the logon property exists, holds a StringValue, and that string
        // is non-null and non-empty; every other case gives false.
        IDFMProperty prop = connectionInfo.getLogonProperty("Repository Object Name");
        if (prop == null)
        {
            return false;
        }
        CrystalValue value = prop.getValue();
        if (!(value instanceof StringValue))
        {
            return false;
        }
        String repObjName = ((StringValue) value).getString();
        if (repObjName == null || repObjName.length() == 0 )
        {
            return false;
        }
        return true;
    }


    /**
     * Case-insensitive match against a fixed list of five driver names; null gives false.
     */
    private static boolean IsDSLConnection(String theDriverName)
    {
        if (theDriverName == null)
        {
            return false;
        }
        return (theDriverName.equalsIgnoreCase("V12_DSL_DRIVER") ||
                theDriverName.equalsIgnoreCase("crdb_dsl.dll")  ||
                theDriverName.equalsIgnoreCase("crdb_pquery.dll") ||
                theDriverName.equalsIgnoreCase("crdb_bics.dll") ||
                theDriverName.equalsIgnoreCase("crdb_hana.dll")
                );
    }

    /**
     * Overload for a bookmark owned by the definition itself, passing a null report object.
     */
    static final ReportPartBookmark LoadReportPartBookmark(RecordReader archive, ReportDefinition reportDefinition) throws SaveLoadException, ArchiveException
    {
        ReportPartBookmark reportPartBookmark = LoadReportPartBookmark(archive, reportDefinition, null);
        return reportPartBookmark;
    }
    
    
    /**
     * Always consumes the bookmark record; an empty record returns null, otherwise the three
     * strings are read in URI, object name, data context order. A null definition with a non-empty
     * record throws NullPointerException before any string is read.
     */
    static final ReportPartBookmark LoadReportPartBookmark(RecordReader archive, ReportDefinition reportDefinition, ReportObject reportObject) throws SaveLoadException, ArchiveException
    {
        ReportPartBookmark reportPartBookmark = null;
        archive.startRecord(357, 1792, 101);
        if (archive.remainingInRecord() > 0)
        {
        	if (reportDefinition == null)
        	{
        		throw new NullPointerException();
        	}
    		reportPartBookmark = new ReportPartBookmark(reportDefinition, reportObject);
            String reportURI = archive.loadString();
            reportPartBookmark.setStringPropertyValue(ReportPartBookmarkEnum.reportURI, reportURI);
            String objectName = archive.loadString();
            reportPartBookmark.setStringPropertyValue(ReportPartBookmarkEnum.objectName, objectName);
            String dataContext = archive.loadString();
            reportPartBookmark.setStringPropertyValue(ReportPartBookmarkEnum.dataContext, dataContext);
        }
        archive.endRecord();
        return reportPartBookmark;   	
    }
    
    /**
     * Reads two strings, four 32-bit ints, a direction enum and a boolean in this fixed order, and
     * builds the MultiColumnInfo after the record closes.
     */
    private final MultiColumnInfo loadMultiColumnInfo() throws SaveLoadException, ArchiveException
    {       
        archive.startRecord(108, 1792, 101);
        
        String headerString = archive.loadString();
        String footerString = archive.loadString();
        int width = archive.loadInt32 ();
        int group = archive.loadInt32 ();
        int horizontalGap = archive.loadInt32 ();
        int verticalGap = archive.loadInt32 ();
        DetailPrintingDirection detailPrintingDirection = DetailPrintingDirection.fromInt(archive.loadEnum());
        boolean repeatedGroupHeader = archive.loadBoolean();       
        
        archive.endRecord();
        
        MultiColumnInfo multiColumnInfo = new MultiColumnInfo (headerString, 
                                  footerString,
                                 width,
                                 group,
                                 horizontalGap,
                                 verticalGap,
                                 detailPrintingDirection,
                                 repeatedGroupHeader); 
        
        return multiColumnInfo;
    }

    /*package*/
    static final SortField LoadSortField(RecordReader archive, IReportDefinition reportDefinition) throws SaveLoadException, ArchiveException
    {
        //
        // Load SortField object.
        //
        archive.startRecord(41, SavedDataSchema.currentSavedDataSchema.value(), 2);
        // The field is referenced by index through the field manager, so the field manager must
        // already be loaded before any sort field is read; the record version comes from
        // currentSavedDataSchema, which is 1793.
        FieldDefinition fieldDefinition = reportDefinition.getFieldManager().loadFieldDefinitionByIndex(archive);
        SortDirection direction = SortDirection.fromInt(archive.loadEnum());

        SortField sortField = new SortField(fieldDefinition, direction);

        archive.endRecord();

        return sortField;
    }

    /**
     * Fourteen values are always present, the fourth boolean being discarded; the rest are
     * optional trailing values, each left to its default when the record ends early.
     */
    private final ReportOptionsDescription loadReportOptions(IReportDefinition reportDefinition) throws SaveLoadException, ArchiveException
    {
        ReportOptionsDescription description = new ReportOptionsDescription( reportDefinition );
        archive.startRecord(352, 1792, 103);
        description.setUseIndexForSpeed(archive.loadBoolean());
        description.setConvertDateTimeType(ConvertDateTimeType.from_int(archive.loadEnum()));
        description.setConvertDatabaseNullToDefault(archive.loadBoolean());
        archive.loadBoolean();
        description.setDebugMode(archive.loadBoolean());
        description.setZoomMode(ReportOptionsDescription.ZoomMode.fromValue(archive.loadInt16s()));
        description.setCaseSensitiveStrings(archive.loadBoolean());
        description.setAutoArrangeLines(archive.loadBoolean());
        description.setCreateGroupTree(archive.loadBoolean());
        description.setCartesianProduct(archive.loadBoolean());
        description.setDoAsyncQuery(archive.loadBoolean());
        description.setSelectDistinctRecords(archive.loadBoolean());
        description.setBrowseDistinctRecords(archive.loadBoolean());
        description.setVerifyOnFirstRefresh(archive.loadBoolean());
        if (archive.remainingInRecord() > 0)
        {
            // The convert-other-nulls option is false when absent.
            description.setConvertOtherNullsToDefault(archive.loadBoolean());
        }
        else
        {
            description.setConvertOtherNullsToDefault(false);
        }
        
        // When the value is absent, this option takes the value of the verify-on-first-refresh
        // option read above.
        if (archive.remainingInRecord() > 0)
        {
            description.setVerifyStoredProceduresOnFirstRefresh(archive.loadBoolean());
        }
        else
        {
            // Without a stored value, follow the verifyOnFirstRefresh option.
            description.setVerifyStoredProceduresOnFirstRefresh(description.isVerifyOnFirstRefresh());
        }
        // Set to false before the optional read; the other optional options that have no else
        // branch keep the value ReportOptionsDescription's constructor gives them.
        description.setMaintainPre9Behaviour(false);
        if (archive.remainingInRecord() > 0)
        {
            description.setMaintainPre9Behaviour(archive.loadBoolean());
        }
        
        if (archive.remainingInRecord() > 0)
        {
            description.setRespectKeepGroupTogetherOnFirstPage(archive.loadBoolean());
        }
        
        if (archive.remainingInRecord() > 0)
        {
            description.setIncludeDiscardedOthersInSummaryCalculation(archive.loadBoolean());
        }
        
        if (archive.remainingInRecord() > 0)
        {
            description.setEnableHorizontalFormatting(archive.loadBoolean());
        }
            
        if (archive.remainingInRecord() > 0)
        {
            // A 32-bit value is read and discarded.
            archive.loadInt32();
        }

        if (archive.remainingInRecord() > 0)
        {
            description.setIncludeDynamicRRIActions(archive.loadBoolean());
        }

        if (archive.remainingInRecord() > 0)
        {
            description.setShowDynamicColumns(archive.loadBoolean());
        }

        if (archive.remainingInRecord() > 0)
        {
            description.setUseCRPromptOrderForDataParameters(archive.loadBoolean());
        }

        archive.endRecord();

        return description;
    }


    /**
     * Loads the custom page size, paper size and margin formulas.
     */
    private final void loadWebPagination()
        throws SaveLoadException,
        ArchiveException
    {
        // Reads the page size, four margin formulas, an optional dissociation flag and an optional
        // paper size, then an empty closing record, and applies them only after both records are
        // closed.
        archive.startRecord(398, 1792, 103);
        int horizontalPages = archive.loadInt32();
        int verticalPages = archive.loadInt32();

        // A negative stored size is taken as its absolute value, for example -12240 becomes 12240.
        if (horizontalPages < 0)
        {
            horizontalPages = -horizontalPages;
        }
        if (verticalPages < 0)
        {
            verticalPages = -verticalPages;
        }

        // The stored width and height do not depend on the orientation,
        //     so they are swapped for landscape pages.
        boolean isLandscape = (reportDefinition.getPrinter().getPageOrientation( ) == PageOrientationType.landscape);
        // Example: stored 12240 and 15840 on a landscape printer give a TwipSize with 15840 first
        // and 12240 second; in portrait the order is kept.
        TwipSize pageSize = new TwipSize( (isLandscape ? verticalPages : horizontalPages),
                                          (isLandscape ? horizontalPages : verticalPages) );

        // Four margin formulas referenced by index, in left, top, right, bottom order; each cast
        // requires the index to name a formula field definition.
        FormulaFieldDefinition leftFormula = (FormulaFieldDefinition)reportDefinition.getFieldManager().loadFieldDefinitionByIndex(archive);
        FormulaFieldDefinition topFormula = (FormulaFieldDefinition)reportDefinition.getFieldManager().loadFieldDefinitionByIndex(archive);
        FormulaFieldDefinition rightFormula = (FormulaFieldDefinition)reportDefinition.getFieldManager().loadFieldDefinitionByIndex(archive);
        FormulaFieldDefinition bottomFormula = (FormulaFieldDefinition)reportDefinition.getFieldManager().loadFieldDefinitionByIndex(archive);

        // Dissociation defaults to true when the value is absent, so the custom page size set
        // below is kept by setupPageSettings.
        boolean dissociateWithPrinterPaperSize = true;
        if (archive.remainingInRecord() > 0)
        {
            dissociateWithPrinterPaperSize = archive.loadBoolean();
        }
        
        int customPaperSize;
        if (archive.remainingInRecord() > 0)
        {
            customPaperSize = archive.loadInt16s();
        }
        else
        {
            // Without a stored paper size, one is derived from the computed page size.
            customPaperSize = PrinterSettings.calculatePaperSizeIntFromSize( pageSize );
        }
        
        archive.endRecord();

        archive.startRecord(399, 1792, 103);
        archive.endRecord();

        reportDefinition.setCustomPageSize(pageSize, customPaperSize);
        reportDefinition.setDissociateWithPrinterPaperSize(dissociateWithPrinterPaperSize);

        // The margin formulas are set after the page size and dissociation flag.
        reportDefinition.getMarginFormulas( ).setBottom(bottomFormula);
        reportDefinition.getMarginFormulas( ).setTop(topFormula);
        reportDefinition.getMarginFormulas( ).setRight(rightFormula);
        reportDefinition.getMarginFormulas( ).setLeft(leftFormula);
    }

    /*package*/
    static final RulerDefinition.Vertical LoadVerticalRuler(RecordReader archive, ReportDefinition reportDefinition, Section section)
        throws ArchiveException,
            SaveLoadException
    {
        // The outer ruler record wraps an inner record holding the guideline count; the guidelines
        // follow as their own records after both close, then an empty closing record.
        RulerDefinition.Vertical verticalRuler = new RulerDefinition.Vertical(section);
        archive.startRecord(266, 1792, 101);

        archive.startRecord(263, 1792, 101);

        int numGuidelines = archive.loadInt16u();
        // The guideline list is sized from the stored count and written into a final field.
        DocumentLoader.setFinalFieldValue(verticalRuler, "guidelines", new ArrayList(numGuidelines));
        archive.endRecord();

        archive.endRecord();

        for (int i = 0; i < numGuidelines; i++)
        {
            LoadHorizontalGuideLine(archive, verticalRuler,reportDefinition);
        }

        archive.startRecord(267, 1792, 101);

        archive.endRecord();

        return verticalRuler;
    }

    private static HorizontalGuideline LoadHorizontalGuideLine(RecordReader archive,
                                                               RulerDefinition.Vertical
                                                               verticalRuler,
                                                               ReportDefinition reportDefinition)
        throws ArchiveException, SaveLoadException
    {
        // A guideline record wraps an inner record with the offset and connection count, followed
        // by the fixed ascent and descent; the connections follow after it closes.
        HorizontalGuideline horizontalGuideline = new HorizontalGuideline(verticalRuler);
        archive.startRecord(269, 1792, 101);

        archive.startRecord(268, 1792, 101);

        horizontalGuideline.offsetInSection = archive.loadInt32();
        int numConnections = archive.loadInt16u();
        horizontalGuideline.connectedObjects = new ArrayList(numConnections);

        archive.endRecord();

        horizontalGuideline.setFixedAscent(archive.loadInt32());
        horizontalGuideline.setFixedDescent(archive.loadInt32());

        archive.endRecord();

        for (int i = 0; i < numConnections; i++)
        {
            // Connections are resolved within the guideline's own section.
            LoadGuideLineConnection(archive, horizontalGuideline, horizontalGuideline.getSection(), reportDefinition);
        }

        archive.startRecord(270, 1792, 101);

        archive.endRecord();

        return horizontalGuideline;
    }

    private final RulerDefinition.Horizontal loadHorizontalRuler() throws ArchiveException, SaveLoadException
    {
        // Same layout as the vertical ruler, but built on the definition, and its vertical
        // guidelines carry no ascent or descent.
        RulerDefinition.Horizontal horizontalRuler = new RulerDefinition.Horizontal(this.reportDefinition);
        archive.startRecord(264, 1792, 101);

        archive.startRecord(263, 1792, 101);

        int numGuidelines = archive.loadInt16u();
        DocumentLoader.setFinalFieldValue(horizontalRuler, "guidelines", new ArrayList(numGuidelines));
        archive.endRecord();

        archive.endRecord();

        for (int i = 0; i < numGuidelines; i++)
        {
            loadVerticalGuideLine(horizontalRuler);
        }

        archive.startRecord(265, 1792, 101);

        archive.endRecord();

        return horizontalRuler;
    }

    private final VerticalGuideline loadVerticalGuideLine(RulerDefinition.Horizontal horizontalRuler) throws ArchiveException, SaveLoadException
    {
        VerticalGuideline verticalGuideline = new VerticalGuideline(horizontalRuler);
        archive.startRecord(271, 1792, 101);

        archive.startRecord(268, 1792, 101);

        verticalGuideline.offsetInSection = archive.loadInt32();
        int numConnections = archive.loadInt16u();
        verticalGuideline.connectedObjects = new ArrayList(numConnections);

        archive.endRecord();

        archive.endRecord();

        for (int i = 0; i < numConnections; i++)
        {
            // The section is taken from the guideline on each pass and used to resolve that
            // connection.
            Section section = verticalGuideline.getSection();
            LoadGuideLineConnection(archive, verticalGuideline, section, this.reportDefinition);
        }

        archive.startRecord(272, 1792, 101);

        archive.endRecord();

        return verticalGuideline;
    }

    private static final GuidelineConnection LoadGuideLineConnection(RecordReader archive,
                                                                     Guideline guideline,
                                                                     Section containingSection,
                                                                     ReportDefinition reportDefinition)
        throws ArchiveException, SaveLoadException
    {
        // Starts with no object and -1 values; LoadConnection fills it, and only a connection to
        // an actual object is registered on that object.
        GuidelineConnection guidelineConnection = new GuidelineConnection(null, null, guideline, -1, -1);
        archive.startRecord(274, 1792, 101);
        LoadConnection(archive, guidelineConnection, containingSection, reportDefinition);
        archive.endRecord();
        if (guidelineConnection.connectedObject != null)
        {
            guidelineConnection.connectedObject.addConnection(guidelineConnection);
        }
        return guidelineConnection;
    }


    private static final void LoadConnection(RecordReader archive, GuidelineConnection
                                            guidelineConnection,
                                            Section containingSection,
                                            ReportDefinition reportDefinition)
        throws ArchiveException, SaveLoadException
    {
        archive.startRecord(273, 1792, 101);

        ReportObjectReference objectReference = new ReportObjectReference();
        // Section and object numbers are signed 16-bit; both equal to -1 means the connection has
        // no object.
        objectReference.sectionN = archive.loadInt16s();
        objectReference.objectN  = archive.loadInt16s();

        guidelineConnection.xOffset = archive.loadInt32();
        guidelineConnection.yOffset = archive.loadInt32();

        Connection.XConnectionKind xConnectionKind = Connection.XConnectionKind.from_int(archive.loadEnum());
        Connection.YConnectionKind yConnectionKind = Connection.YConnectionKind.from_int(archive.loadEnum());
        guidelineConnection.connectedPoint = new Connection.ConnectionPoint(xConnectionKind, yConnectionKind);

        // Row, column, summary and label numbers are optional trailing values; when absent they
        // keep the ReportObjectReference defaults.
        if (archive.remainingInRecord() > 0)
        {
            objectReference.rowN = archive.loadInt16s();
            objectReference.columnN = archive.loadInt16s();
            objectReference.summaryN = archive.loadInt16s();
            objectReference.labelN = archive.loadInt16s();
        }

        ReportObject reportObject;
        if ((objectReference.sectionN == -1) && (objectReference.objectN == -1))
        {
            reportObject = null;
        }
        else
        {
            // With a containing section, the reference is resolved within that section, else
            // across the whole report; an unresolved reference aborts with SaveLoadException.
            if (containingSection != null)
            {
                // Look at connections for objects in this section.
                reportObject = containingSection.referenceToObject(objectReference);
            }
            else
            {
                // Look at connections for objects anywhere in the report.
                reportObject = reportDefinition.referenceToObject(objectReference);
            }

            if (reportObject == null)
            {
                throw new SaveLoadException("JRC00005491", "", ReportConverter2Resources.getFactory(), "ErrorLoadingObjectConnection");
            }
        }

        guidelineConnection.connectedObject = reportObject;

        archive.endRecord();
    }

    /**
     *  Schema version constants for saved data and related streams.
     */
    static public class SavedDataSchema
    {
        // The SavedDataSchemas.
        public static final int _noSavedData       = 0;
        public static final int _oldSavedDataSchema= 65535;

        /**
         * currentSavedDataSchema is savedDataSchema1 with value 1793; LoadSortField and
         * LoadOneReportAlert pass this value to startRecord.
         */
        public static final int _savedDataSchema0  = 1792 ;
        public static final int _savedDataSchema1  = 1793 ;
        public static final int _currentSavedDataSchema = _savedDataSchema1 ;
        // Singletons for each schema value.
        public static final SavedDataSchema noSavedData = new SavedDataSchema(_noSavedData) ;
        public static final SavedDataSchema oldSavedDataSchema = new SavedDataSchema(_oldSavedDataSchema) ;
        public static final SavedDataSchema savedDataSchema0 = new SavedDataSchema(_savedDataSchema0) ;
        public static final SavedDataSchema savedDataSchema1 = new SavedDataSchema(_savedDataSchema1) ;
        public static final SavedDataSchema currentSavedDataSchema = savedDataSchema1;

        // The Sort field info schema
        public static final int SortFieldInfoSchema0           = 1793;
        /**
         * Several of these constants share values, such as 1794 and 2304; they are separate names
         * with equal values.
         */
        public static final int SortFieldInfoSchema1           = 1794;
        public static final int CurrentSortFieldInfoSchema     = SortFieldInfoSchema1;

        // The Report State schema:
        public static final int ReportStateSchema1             = 1794;
        public static final int CurrentReportStateSchema       = ReportStateSchema1;

        // The saved records schema's.
        public static final int SavedRecordsSchema0            = 1793;
        public static final int SavedRecordsSchema1            = 1794;
        public static final int CurrentSavedRecordsSchema      = SavedRecordsSchema1;

        // The SavedRecordsStreamVersion
        public static final int SavedRecordsStreamVersion2     = 2304;
        public static final int CurrentSavedRecordsStreamVersion= SavedRecordsStreamVersion2;

        // The MemoValuesStream archive version.
        public static final int MemoValuesStreamVersion2       = 2304;
        public static final int CurrentMemoValuesStreamVersion = MemoValuesStreamVersion2;

        // The FormulaRecordsStream archive version.
        public static final int FormulaRecordsStreamVersion2   = 2304;
        public static final int CurrentFormulaRecordsStreamVersion = FormulaRecordsStreamVersion2;

        // The IndexStream archive version.
        public static final int IndexStreamVersion2            = 2304;
        public static final int CurrentIndexStreamVersion      = IndexStreamVersion2;

        // The Batch View schema's
        public static final int BatchViewSchema0               = 2048;
        public static final int CurrentBatchViewSchema         = BatchViewSchema0;

        // The DataView schema's.
        public static final int DataViewSchema0                = 2048;
        public static final int DataViewSchema1                = 2049;
        public static final int CurrentDataViewSchema          = DataViewSchema1;

        private int intVal = 0;

        private SavedDataSchema (int _n)
        {
            intVal = _n;
        }

        /**
         * Known values return the shared singletons, so == works for them; any other value gets a
         * new instance on each call, for example from_int(5) twice gives two distinct objects.
         */
        public static final SavedDataSchema from_int(int aInt)
        {
            switch (aInt)
            {
                case _noSavedData:      return noSavedData;
                case _oldSavedDataSchema: return oldSavedDataSchema;

                case _savedDataSchema0:  return savedDataSchema0;
                case _savedDataSchema1:  return savedDataSchema1;
            }
            // Otherwise tack on a new SavedDataSchema object.
            return new SavedDataSchema(aInt);
        }

        public int value ( )
        {
            return intVal;
        }

        /**
         * True for any value below 1793, for example 0 and 1792, and false for 1793 and 65535.
         */
        public final boolean beforeCurrent ( )
        {
            return (intVal < _currentSavedDataSchema) ;
        }
    } // end SavedDataSchema class

    /**
     * Reads an empty opening record, then the three sort groups in fixed order (record, group
     * summary, group condition), then an empty closing record.
     */
    private final InteractiveSortManager LoadInteractiveSortManager ()
        throws ArchiveException
    {
        InteractiveSortManager isortManager = new InteractiveSortManager(reportDefinition);

        archive.startRecord(393, 1792, 103);

        archive.endRecord();

        LoadInteractiveSortGroup(isortManager, InteractiveSortManager.SortType.recordSort);
        LoadInteractiveSortGroup(isortManager, InteractiveSortManager.SortType.groupSummarySort);
        LoadInteractiveSortGroup(isortManager, InteractiveSortManager.SortType.groupConditionSort);

        archive.startRecord(394, 1792, 103);

        archive.endRecord();

        return isortManager;
    }

    /**
     * Each group has a record holding a 32-bit count, then that many item records and an empty
     * closing record; a count of 0 or below reads no items.
     */
    private final void LoadInteractiveSortGroup(InteractiveSortManager manager, InteractiveSortManager.SortType type) throws ArchiveException
    {
        archive.startRecord(395, 1792, 103);

        int count = archive.loadInt32();

        archive.endRecord();

        for (int i = 0; i < count; i++)
        {
            LoadInteractiveSortItem(manager, type);
        }

        archive.startRecord(396, 1792, 103);

        archive.endRecord();
    }

    private final void LoadInteractiveSortItem (InteractiveSortManager manager, InteractiveSortManager.SortType type) throws ArchiveException
    {
        // Every item is read in full to keep the stream aligned; it is added only when
        // canBeInteractive accepts it, and otherwise it is logged at debug level and dropped.
        archive.startRecord(397, 1792, 103);

        String objectName = archive.loadString();
        int level = archive.loadInt16u();

        archive.endRecord();

        if (manager.canBeInteractive(objectName, level, type))
        {
            switch (type)
            {
                case recordSort:
                    {
                        manager.addIRecordSortObject(objectName, level);
                        break;
                    }
                case groupSummarySort:
                    {
                        manager.addIGroupSummarySortObject(objectName, level);
                        break;
                    }
                case groupConditionSort:
                    {
                        manager.addIGroupConditionSortObject(objectName, level);
                        break;
                    }
                default:
                    assert (false) : "unknown sort type";
            }
        }
        else
        {
            logger.debug("Unsupported sort object: "+objectName+" on "+type+" "+level);
        }
    }

    /**
     * Each field is read in stream order and gets the definition added as a dependent; the list is
     * stored only when non-empty, so with zero fields the definition keeps its own value.
     */
    private final void LoadBurstingFields(int numBurstingFields, FieldManager fieldManager) throws ArchiveException, SaveLoadException
    {
        if (logger.isInfoEnabled())
        {
            logger.info("The number of bursting fields is " + String.valueOf(numBurstingFields));
        }
        List burstingIndexFields = new ArrayList(numBurstingFields);

        for (int i = 0; i < numBurstingFields; i++)
        {
            BurstingField burstingField = LoadOneBurstingField(archive, fieldManager);
            burstingField.addDependent (this.reportDefinition);
            burstingIndexFields.add(burstingField);
        }

        if (!burstingIndexFields.isEmpty())
        {
            DocumentLoader.setFinalFieldValue(this.reportDefinition, "burstingIndexFields", burstingIndexFields);
        }
    }

    private final BurstingField LoadOneBurstingField(RecordReader archive, FieldManager fieldManager) throws ArchiveException
    {
        // The literal record version 1793 equals the value of currentSavedDataSchema.
        archive.startRecord(332, 1793, 2);
        FieldDefinition fieldDefinition = fieldManager.loadFieldDefinitionByIndex(archive);

        archive.endRecord();

        BurstingField bindexField = new BurstingField(fieldDefinition);

        return bindexField;
    }
    
    /**
     * Same pattern as the bursting fields: each alert gets the definition as a dependent, and the
     * list is stored only when non-empty.
     */
    private final void LoadReportAlerts(int numReportAlerts, FieldManager fieldManager) throws ArchiveException, SaveLoadException
    {
        if (logger.isInfoEnabled())
        {
            logger.info("The number of report alerts is " + String.valueOf(numReportAlerts));
        }
        List reportAlerts = new ArrayList(numReportAlerts);

        for (int i = 0; i < numReportAlerts; i++)
        {
            ReportAlert reportAlert = LoadOneReportAlert(archive, fieldManager);
            reportAlert.addDependent (this.reportDefinition);
            reportAlerts.add(reportAlert);
        }

        if (!reportAlerts.isEmpty())
        {
            DocumentLoader.setFinalFieldValue(this.reportDefinition, "reportAlertList", reportAlerts);
        }
    }

    private final ReportAlert LoadOneReportAlert(RecordReader archive, FieldManager fieldManager) throws ArchiveException, SaveLoadException
    {
        // Name, default message, alert message and active flag are always present in that order,
        // followed by a discarded boolean.
        ReportAlert reportAlert = new ReportAlert(this.reportDefinition);

        archive.startRecord(336, SavedDataSchema.currentSavedDataSchema.value(), 2);
        
        DocumentLoader.setFinalFieldValue(reportAlert, "name", archive.loadString()); 
        reportAlert.setDefaultMessage(archive.loadString());
        
        DocumentLoader.setFinalFieldValue(reportAlert, "alertMessage", archive.loadString());
        
        reportAlert.setActive(archive.loadBoolean());
        
        archive.loadBoolean();
        
        // Each flag says whether a formula index follows; an index that names no formula field
        // leaves that formula unset instead of failing.
        boolean hasAlertConditionFormula = archive.loadBoolean();
        boolean hasAlertMessageFormula = archive.loadBoolean();
        
        if (hasAlertConditionFormula)
        {
            int alertConditionFormulaIndex = archive.loadInt16u();
            FieldDefinition fieldDefinition = fieldManager.getFieldDefinitionByIndex (FieldDefinitionType.formula, alertConditionFormulaIndex);
            if (fieldDefinition != null)
            {
                reportAlert.setAlertConditionFormula ( (FormulaFieldDefinition)fieldDefinition);
            }
        }
        if (hasAlertMessageFormula)
        {
            int alertMessageFormulaIndex = archive.loadInt16u();
            FieldDefinition fieldDefinition = fieldManager.getFieldDefinitionByIndex (FieldDefinitionType.formula, alertMessageFormulaIndex);
            if (fieldDefinition != null)
            {
                reportAlert.setAlertMessageFormula ( (FormulaFieldDefinition)fieldDefinition);
            }
        }
        // The group level is optional, followed by two optional 32-bit values that are read and
        // discarded.
        if (archive.remainingInRecord() > 0)
        {
            DocumentLoader.setFinalFieldValue(reportAlert, "groupLevel", archive.loadInt16s());
        }
        if (archive.remainingInRecord() > 0)
        {
            archive.loadInt32();
        }
        if (archive.remainingInRecord() > 0)
        {
            archive.loadInt32();
        }
            
        archive.endRecord();
       
        return reportAlert;
    }

    private static XsltInfo LoadXsltInfo(RecordReader archive, Locale locale) throws ArchiveException, SaveLoadException
    {
        // A string is discarded, then the item count is read, then an optional enum and int are
        // discarded and an optional default export selection defaults to 0; the items follow as
        // separate records, then an empty closing record.
        archive.startRecord(390, 1792, 103);

        archive.loadString();
        int itemSize = archive.loadInt32();
        
        if (archive.remainingInRecord() > 0)
        {
            archive.loadEnum();
        }
        
        if (archive.remainingInRecord() > 0)
        {
            archive.loadInt32();
        } 
        
        int exportRowSelect = 0;
        if (archive.remainingInRecord() > 0)
        {
            exportRowSelect =  archive.loadInt32();
        } 

        archive.endRecord();

        XsltInfo xsltInfo = new XsltInfo(true, locale);
        xsltInfo.setDefaultExportSelection(exportRowSelect);

        for (int i = 0; i < itemSize; i++)
        {
            XsltInfo.XsltItem item = LoadXsltItem(archive);
            xsltInfo.addItem(item);
        }

        archive.startRecord(391, 1792, 103);

        archive.endRecord();

        return xsltInfo;
    }

    private static XsltInfo.XsltItem LoadXsltItem(RecordReader archive) throws ArchiveException
    {
        // Four strings come first, then a boolean and an enum that are discarded; the unicode flag
        // and the default file name are optional and default to false and null.
        archive.startRecord(392, 1792, 103);

        String ext = archive.loadString();
        String name = archive.loadString();
        String styleDir = archive.loadString();
        String mime = archive.loadString();
        archive.loadBoolean();
        archive.loadEnum();
                      
        String defaultXSLTFileName = null;
        boolean defaultXSLTFileNameUnicodeIndicator = false;

        if (archive.remainingInRecord() > 0)
        {
            defaultXSLTFileNameUnicodeIndicator = archive.loadBoolean();
            defaultXSLTFileName = archive.loadString();
        }

        archive.endRecord();

        XsltInfo.XsltItem item = new XsltInfo.XsltItem(ext, name, styleDir, mime, defaultXSLTFileNameUnicodeIndicator, defaultXSLTFileName);
        return item;
    }
    
    private static RptrMetaInfo LoadRptrMetaInfo(RecordReader archive)
                                    throws ArchiveException
    {
        // One boolean in its record, then an empty closing record, and the info is built from that
        // boolean.
        archive.startRecord(405, 1792, 103);
        boolean isRptrImgFile = archive.loadBoolean();
        archive.endRecord();
        
        archive.startRecord(406, 1792, 103);
        
        archive.endRecord();
        
        RptrMetaInfo rptrMetaInfo = new RptrMetaInfo(isRptrImgFile); 
        return rptrMetaInfo;
    }  

    private void setupAfterLoading()
    {
        // Null entries are removed from runningTotalFieldDefs by replacing the list, for example
        // [a, null, b] becomes [a, b], before the definition's own setup runs.
        FieldManager fieldManager = (FieldManager) reportDefinition.getFieldManager();
            
        List validRunningTotalFields = new ArrayList();

        for (RunningTotalFieldDefinition runningTotalFieldDef : fieldManager.runningTotalFieldDefs)
        {
            if (runningTotalFieldDef != null)
            {
                validRunningTotalFields.add(runningTotalFieldDef);
            }
        }

        fieldManager.runningTotalFieldDefs = validRunningTotalFields; 
        
        // Do some additional jobs after all.
        reportDefinition.setupAfterLoading();
        
        // Chart setup runs last, after the definition's setupAfterLoading.
        ChartObjectLoader.setupAfterLoading(reportDefinition);
    }
}
