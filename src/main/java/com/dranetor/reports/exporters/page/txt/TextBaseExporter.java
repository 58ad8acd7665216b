/*
 * Converts each modelled report page into lines of fixed-width text written to an output stream.
 * Export properties are parsed into StoredOptions, which set a character width and line height in
 * twips; initLineModeller passes these to a line modeller that groups page objects into lines per
 * report area. For each page, formatPage picks the areas to write from the page-area export type
 * and writes each line, placing text objects at columns derived from their twip bounds. It also
 * pads with empty lines up to baseline positions and up to a minimum page length. Calls must run
 * as setExportProperties, initializeExportJob, initLineModeller, then formatPage for each page and
 * finally finalizeExportJob; the writer and the line and form-feed counters persist across pages.
 */
package com.dranetor.reports.exporters.page.txt;

import com.dranetor.reports.common.TwipRect;
import com.dranetor.reports.common.asserts.CrystalAssert;
import com.dranetor.reports.common.logging.ILoggerService;
import com.dranetor.reports.common.logging.LogLevel;
import com.dranetor.reports.exportinterface2.IFormatCentricCrystalExporter;
import com.dranetor.reports.exportinterface2.IReportInfoForExportJob;
import com.dranetor.reports.exportinterface2.exceptions.ExportException;
import com.dranetor.reports.exportinterface2.exceptions.IllegalExportPropertyValueException;
import com.dranetor.reports.exportinterface2.util.ExportPropertyEvaluationHelper;
import com.dranetor.reports.exportinterface2.util.ExporterBase;
import com.dranetor.reports.exportinterface2.util.PageRangeParser;
import com.dranetor.reports.formattedcontentmodel.IFCMModeller;
import com.dranetor.reports.formattedcontentmodel.IFCMObjectContents;
import com.dranetor.reports.formattedcontentmodel.IFCMPageAttributes;
import com.dranetor.reports.formattedlinemodel.ILMObject;
import com.dranetor.reports.formattedlinemodel.ILMPageLine;
import com.dranetor.reports.formattedlinemodel.ILMPageLineCollection;
import com.dranetor.reports.formattedlinemodel.ILMPlainTextObject;
import com.dranetor.reports.formattedlinemodel.ILineModeller;
import com.dranetor.reports.formattedlinemodel.LMTypes;
import com.priterio.sdk.enums.AlignmentType;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Properties;

/**
 * Base class for text exporter.
 */
public abstract class TextBaseExporter extends ExporterBase implements IFormatCentricCrystalExporter
{

    /**
     * Current property keys read by setExportProperties and validateAndFilterExportProperties; the
     * constructor also maps the legacy names below onto them.
     */
    public static String pageAreaExportTypePropertyID = "com.torvevia.priterio.exporter.text.pageAreaExportType";
    public static String minLinesPerPagePropertyID = "com.torvevia.priterio.exporter.text.minimumLinesPerPage";
    public static String charsPerInchPropertyID = "com.torvevia.priterio.exporter.text.charactersPerInch";
    public static String linesPerInchx100PropertyID = "com.torvevia.priterio.exporter.text.linesPerInchx100";
    public static String charSetEnumPropertyID = "com.torvevia.priterio.exporter.text.charsetEnum";
    public static String addFFAtEndsOfPagesPropertyID = "com.torvevia.priterio.exporter.text.artificialPagination";

    /**
     * Older key names; the constructor registers each one as an alias for the matching current
     * key.
     */
    private static final String legacyName_pageAreaExportType = "PageAreaExportType";
    private static final String legacyName_minLinesPerPage = "LinesPerPage";
    private static final String legacyName_charsPerInch = "CharactersPerInch";
    private static final String legacyName_linesPerInchx100 = "LinesPerInchx100";
    private static final String legacyName_charSetEnum = "CharsetEnum";
    private static final String legacyName_addFFAtEndsOfPages = "ArtificialPagination";

    /**
     * Charset names that get a two-byte byte-order mark in initializeExportJob, compared without
     * regard to case.
     */
    private final String UTF16_BIG_ENDIAN = "UTF-16BE";
    private final String UTF16_LITTLE_ENDIAN =  "UTF-16LE";

    /**
     * Left null here; TextExporter sets them in its constructor, and initializeExportJob reads the
     * BOM flag through EXPORT_INCLUDE_UTF8_BOM.
     */
    public String EXPORT_OPTIONS;
    public String EXPORT_INCLUDE_UTF8_BOM;

    /**
     * Steps of one page, run in list order by executeProcessingStep; each area step names the
     * line-model area it writes, while CREATE_SPACING has no area and pads with empty lines
     * instead.
     */
    private enum ProcessingStep {
        PROCESS_REPORT_HEADER(LMTypes.LMAreaType.LMReportHeader),
        PROCESS_PAGE_HEADER(LMTypes.LMAreaType.LMPageHeader),
        PROCESS_PAGE_BODY(LMTypes.LMAreaType.LMPageBody),
        PROCESS_REPORT_FOOTER(LMTypes.LMAreaType.LMReportFooter),
        PROCESS_PAGE_FOOTER(LMTypes.LMAreaType.LMPageFooter),
        CREATE_SPACING(null);

        public final LMTypes.LMAreaType areaType;
        ProcessingStep(LMTypes.LMAreaType _type){
            areaType = _type;
        }
     }

    /**
     * Selected through pageAreaExportTypePropertyID by exact constant name; it decides the
     * modeller flags and which steps generateProcessingSteps emits.
     */
    public enum PageAreaExportType {
        DoNotExport,
        OncePerReport,
        AsInReport;
    }


    /**
     * Export settings with their defaults, filled by setExportProperties; sizes are in twips, at
     * 1440 per inch.
     */
    protected static final class StoredOptions {
        /**
         * 226 is 120 times HEIGHT_TO_WIDTH_RATIO truncated (226.6 to 226), so the default height
         * matches the derived-height rule in setExportProperties; 120 twips is 12 characters per
         * inch.
         */
        private static final int DEFAULT_LINE_HEIGHT = 226;
        private static final int DEFAULT_CHARWIDTH = 120;
        PageAreaExportType pageAreaExportType = PageAreaExportType.AsInReport;
        int minLinesPerPage = 0;
        int charWidthInTwips = StoredOptions.DEFAULT_CHARWIDTH;
        int lineHeightInTwips = StoredOptions.DEFAULT_LINE_HEIGHT;
        String charSetStr = "UTF-8";
        boolean artificialPagination = false;

        public StoredOptions() {
        }
    }

    // We are using this as a multiplier to the width to get the height
    protected static float HEIGHT_TO_WIDTH_RATIO = 1.8883333f;
    /**
     * Highest start column writeToLineBuffer accepts; text placed beyond it is dropped rather than
     * padded.
     */
    protected static int OLD_EXPORTER_LINEBUFFER_LENGTH = 8192;

    /** Character used to pad the line buffer up to the start column of an object.
     */
    protected char separator;


    /**
     * Changed field by field in setExportProperties; initLineModeller copies the sizes into the
     * modeller only once, so options must be set before the first page.
     */
    protected StoredOptions options = new StoredOptions();


    /**
     * Created and configured on the first initLineModeller call and reused for every later page.
     */
    private ILineModeller lineModeller;
    private IReportInfoForExportJob reportInfomation;
    /**
     * Counts formatted pages; when it is still 0, finalizeExportJob only logs that nothing was
     * exported.
     */
    private int exportedPageCount;
    private BufferedWriter textFileWriter;
    /**
     * Lines written since formatPage began the current page; padEmptyLinesForSpacing and the
     * spacing step compare against it.
     */
    private int numLinesInCurrentPage;
    /**
     * Left margin of the current page in twips, subtracted from object positions to get columns.
     */
    private int leftPageMargin;
    /**
     * Lines written since the last form feed; reset only by writePageBreakCharacter and
     * initializeExportJob, so it carries across page boundaries.
     */
    private int numLinesSinceLastFF;
    /**
     * True until a page header area with at least one line has been written; with OncePerReport it
     * keeps the page header step and the first-page modeller flags in use on later pages until
     * then.
     */
    private boolean pageAreaNotYetExportedForAnyPage;

    /**
     * Passes the property definition file name to ExporterBase, then registers each legacy key as
     * an alias of its current key.
     */
    public TextBaseExporter(String propFile) throws ExportException, IOException
    {
       super(propFile);

       legacyPropertyResolver.setKeyNameMapping(legacyName_pageAreaExportType, pageAreaExportTypePropertyID);
       legacyPropertyResolver.setKeyNameMapping(legacyName_minLinesPerPage, minLinesPerPagePropertyID);
       legacyPropertyResolver.setKeyNameMapping(legacyName_charsPerInch, charsPerInchPropertyID);
       legacyPropertyResolver.setKeyNameMapping(legacyName_linesPerInchx100, linesPerInchx100PropertyID);
       legacyPropertyResolver.setKeyNameMapping(legacyName_charSetEnum, charSetEnumPropertyID);
       legacyPropertyResolver.setKeyNameMapping(legacyName_addFFAtEndsOfPages, addFFAtEndsOfPagesPropertyID);
    }

    /**
     * Binds the logger to the concrete exporter class and prefixes its messages with the format's
     * display name in the default locale.
     */
    @Override
    public void setLoggerService(ILoggerService logger)
    {
        this.logger = logger;
        logger.setLogger(getClass());
        logger.setLogPrefix(formatInfo.getDisplayName(Locale.getDefault()));
    }

    //////////////////////////////////////////////
    // COMMON PROPERTY METHODS
    //////////////////////////////////////////////

    public void setExportProperties(Properties exportProperties) throws IllegalExportPropertyValueException
    {
        // validate the page range
        String strPageRange = exportProperties.getProperty("com.torvevia.priterio.exporter.pageRange");
        // The parsed range is not kept; only a NullPointerException from the parser is turned into
        // an IllegalExportPropertyValueException.
        if (null != strPageRange)
        {
            try
            {
                PageRangeParser.parse(strPageRange);
            }
            catch (NullPointerException e)
            {
                throw new IllegalExportPropertyValueException("JRC00005163", formatInfo.getFormatId(), "com.torvevia.priterio.exporter.pageRange", strPageRange, e);
            }
        }

        // initialize options from the given properties, or keep the defaults
        String pageAreaExportTypeValue = exportProperties.getProperty(pageAreaExportTypePropertyID);
        if( null != pageAreaExportTypeValue )
        {
            // Enum.valueOf needs the exact constant name, such as AsInReport, and throws
            // IllegalArgumentException for any other text, which is not caught here.
            options.pageAreaExportType = PageAreaExportType.valueOf(pageAreaExportTypeValue);
        }

        String minLinesPerPageValue = exportProperties.getProperty(minLinesPerPagePropertyID);
        if( null != minLinesPerPageValue )
        {
          options.minLinesPerPage = ExportPropertyEvaluationHelper.evaluateInteger(formatInfo.getPropertySpecification(minLinesPerPagePropertyID), minLinesPerPageValue);
        }

        String artificialPaginationValue = exportProperties.getProperty(addFFAtEndsOfPagesPropertyID);
        if( null != artificialPaginationValue )
        {
          options.artificialPagination = ExportPropertyEvaluationHelper.evaluateBoolean(formatInfo.getPropertySpecification(addFFAtEndsOfPagesPropertyID), artificialPaginationValue);
        }

        String charsPerInchValue = exportProperties.getProperty(charsPerInchPropertyID);
        if( null != charsPerInchValue )
        {
          // Example: 12 characters per inch gives 1440/12 = 120 twips; 7 gives 205, with the
          // remainder dropped.
          int charsPerInch = ExportPropertyEvaluationHelper.evaluateInteger(formatInfo.getPropertySpecification(charsPerInchPropertyID), charsPerInchValue);
          // Flooring, so don't check for inconsistency.
          options.charWidthInTwips = 1440/charsPerInch;
        }

        // Read after the character width, because the non-positive case derives the height from
        // the width that may just have been set.
        String linesPerInchValue = exportProperties.getProperty(linesPerInchx100PropertyID);
        if( null != linesPerInchValue )
        {
          int linesPerInchx100 = ExportPropertyEvaluationHelper.evaluateInteger(formatInfo.getPropertySpecification(linesPerInchx100PropertyID), linesPerInchValue);
          // Example: 600 (6 lines per inch) gives 144000/600 = 240 twips; 0 with the default width
          // gives 120 * 1.8883333, truncated to 226.
          if (linesPerInchx100 > 0)
          {
              // Converting lines/inch to an integral number of twips, so don't check for inconsistency.
              options.lineHeightInTwips = (1440 * 100) / linesPerInchx100;
          }
          else
          {
              // A non-positive value means the line height is derived from the character width
              options.lineHeightInTwips = (int) (options.charWidthInTwips * HEIGHT_TO_WIDTH_RATIO);
          }
        }

        String charSetValue = exportProperties.getProperty(charSetEnumPropertyID);
        if( null != charSetValue )
        {
            // Checked against the JVM's charsets so that the OutputStreamWriter in
            // initializeExportJob accepts the name.
            if (!Charset.isSupported(charSetValue))
                {
                    throw new IllegalExportPropertyValueException("JRC00003686",formatInfo.getFormatId(),charSetEnumPropertyID, charSetValue);
                }
            options.charSetStr = charSetValue;
        }
    }

    /**
     * Checks the same properties as setExportProperties without changing options; when
     * bValidateOnly is false, exportProperties is replaced by only the recognised keys copied
     * below, so unknown keys and the page range are removed.
     */
    public void validateAndFilterExportProperties(Properties exportProperties, boolean bValidateOnly)
            throws IllegalExportPropertyValueException
    {
        Properties filteredProperties = null;
        filteredProperties = new Properties();
        // PageRange property from properties argument
        String strPageRange = exportProperties.getProperty("com.torvevia.priterio.exporter.pageRange");
        if (null != strPageRange)
        {
            PageRangeParser.parse(strPageRange);
        }

        String pageAreaExportTypeValue = exportProperties.getProperty(pageAreaExportTypePropertyID);
        if (null != pageAreaExportTypeValue)
        {
            try
            {
                PageAreaExportType.valueOf(pageAreaExportTypeValue);
                filteredProperties.put(pageAreaExportTypePropertyID, pageAreaExportTypeValue);
            }
            catch (IllegalArgumentException ie)
            {
                throw new IllegalExportPropertyValueException("JRC00003687",formatInfo.getFormatId(),pageAreaExportTypePropertyID, pageAreaExportTypeValue, ie);
            }
        }

        String minLinesPerPageValue = exportProperties.getProperty(minLinesPerPagePropertyID);
        if (null != minLinesPerPageValue)
        {
            // Called to validate against the property's specification; a bad value throws and
            // stops the copy.
            ExportPropertyEvaluationHelper.evaluateInteger(formatInfo.getPropertySpecification(minLinesPerPagePropertyID), minLinesPerPageValue);
            filteredProperties.put(minLinesPerPagePropertyID, minLinesPerPageValue);
        }

        String charsPerInchValue = exportProperties.getProperty(charsPerInchPropertyID);
        if (null != charsPerInchValue)
        {
          ExportPropertyEvaluationHelper.evaluateInteger(formatInfo.getPropertySpecification(charsPerInchPropertyID), charsPerInchValue);
          filteredProperties.put(charsPerInchPropertyID, charsPerInchValue);
        }

        String linesPerInchValue = exportProperties.getProperty(linesPerInchx100PropertyID);
        if (null != linesPerInchValue)
        {
          ExportPropertyEvaluationHelper.evaluateInteger(formatInfo.getPropertySpecification(linesPerInchx100PropertyID), linesPerInchValue);
          filteredProperties.put(linesPerInchx100PropertyID, linesPerInchValue);
        }

        String charsetEnumValue = exportProperties.getProperty(charSetEnumPropertyID);
        if (null != charsetEnumValue)
        {
            if (!Charset.isSupported(charsetEnumValue))
            {
                throw new IllegalExportPropertyValueException("JRC00005164",formatInfo.getFormatId(),charSetEnumPropertyID, charsetEnumValue   );
            }
            filteredProperties.put(charSetEnumPropertyID, charsetEnumValue);
        }

        String addFFEndsOfPagesValue = exportProperties.getProperty(addFFAtEndsOfPagesPropertyID);
        if (null != addFFEndsOfPagesValue)
        {
          filteredProperties.put(addFFAtEndsOfPagesPropertyID, addFFEndsOfPagesValue);
        }

        // Clearing first drops every key that was not copied into filteredProperties.
        if(!bValidateOnly)
        {
            exportProperties.clear();
            exportProperties.putAll(filteredProperties);
        }
    }

    /**
     * Stores the report info, opens a buffered writer in the chosen charset and writes any
     * byte-order mark, then resets the per-job counters; it must run before the first page.
     */
    public void initializeExportJob(IReportInfoForExportJob reportInfo, OutputStream outputStream)
      throws IOException
    {
        this.reportInfomation = reportInfo;

        textFileWriter = new BufferedWriter(new OutputStreamWriter(outputStream,options.charSetStr));

        // Write the BOM to the output for UTF8 if the config asks for it.
        boolean bWriteBom = Boolean.valueOf(readStringFromConfig(EXPORT_INCLUDE_UTF8_BOM)).booleanValue(); // get property from config file
        // The mark goes straight to outputStream while the new writer has buffered nothing, so it
        // precedes all text; UTF-8 gets it only when the config value is true, and any other value
        // reads as false.
        if (bWriteBom && ( "UTF8".equalsIgnoreCase(options.charSetStr) || "UTF-8".equalsIgnoreCase(options.charSetStr) ) )
        {
            byte[] bom = {(byte)0xef, (byte)0xbb, (byte)0xbf };
            outputStream.write(bom);
        }
        //for UTF-16BE set BOM as Feff
        if(UTF16_BIG_ENDIAN.equalsIgnoreCase(options.charSetStr))
        {
            // When UTF-16BE or UTF-16LE is chosen, its mark is written whatever the config flag
            // says.
            byte[] bom = {(byte) 0xfe, (byte) 0xff };
            outputStream.write(bom);
        }

        //for UTF-16LE set BOM as fffe
        if(UTF16_LITTLE_ENDIAN.equalsIgnoreCase(options.charSetStr))
        {
            byte[] bom = {(byte) 0xff, (byte) 0xfe };
            outputStream.write(bom);
        }

        if (null!= logger)
        {
          logger.logInfo("in initializeFormatJob()");
          logger.logDebugMessage("temp folder = "+this.reportInfomation.getTempFolderName());
        }
        exportedPageCount = 0;
        numLinesSinceLastFF = 0;
        pageAreaNotYetExportedForAnyPage = true;
    }

    /**
     * Flushes the writer without closing it or the stream; with no exported pages it logs that and
     * returns.
     */
    public void finalizeExportJob(boolean bSuccess) throws IOException
	{
        logger.logInfo("in finalizeFormatJob()");
        textFileWriter.flush();
        if (0 == exportedPageCount)
        {
          if (logger.isEnabled(LogLevel.Info))
          {
            logger.logInfo("TXTFormatter: no pages were exported.");
          }
          return ;
        }
        if (bSuccess)
        {
        }
    }


    /**
     * Empty here; the TextExporter override models the page and calls initLineModeller and
     * formatPage.
     */
    public void processFormattedContent(IFCMModeller contentModeller) throws IOException, ExportException
    {
        // does nothing here, derived classes override it
    }

    /**
     * Only the first call configures the modeller, and reportInfomation must already be set by
     * initializeExportJob. The line height gives the baseline interval, and half of it gives the
     * minimum object height and vertical delta, so 226 twips gives 226, 113 and 113; the minimum
     * object width is one twip less than a character.
     */
    protected void initLineModeller(IFCMModeller contentModeller)
    {
        if (lineModeller == null)
        {
            lineModeller = contentModeller.getPlainTextLineModeller();
            Properties modellerProperties = new Properties();
            modellerProperties.setProperty("AlignToBaseLine", String.valueOf(true));
            modellerProperties.setProperty("CharacterWidth", String.valueOf(options.charWidthInTwips));
            modellerProperties.setProperty("IncludeImages", String.valueOf(false));
            modellerProperties.setProperty("IncludeSuppressedObjects", String.valueOf(false));
            modellerProperties.setProperty("MinimumObjectHeight", String.valueOf(options.lineHeightInTwips/2));
            modellerProperties.setProperty("MinimumObjectWidth", String.valueOf(options.charWidthInTwips - 1));
            modellerProperties.setProperty("UseObjectGrouping", String.valueOf(false));
            modellerProperties.setProperty("UseShortestObjectForDelta", String.valueOf(false));
            modellerProperties.setProperty("VerticalDelta", String.valueOf(options.lineHeightInTwips/2));
            modellerProperties.setProperty("ResolveOverlaps", String.valueOf(false));
            modellerProperties.setProperty("MinimumBaseLineInterval", String.valueOf(options.lineHeightInTwips));
            modellerProperties.setProperty("LineHeight", String.valueOf(options.lineHeightInTwips));
            lineModeller.initialize(modellerProperties, reportInfomation.getReportKind());
        }
    }

    /**
     * Models one page into lines and writes its areas; the first-page flags apply while no page
     * header has yet been written and again on the last page.
     */
    protected void formatPage(IFCMObjectContents contents) throws IOException
    {
        logger.logInfo("in formatPage()");

        IFCMPageAttributes attributes = (IFCMPageAttributes)contents;
        // Stored for positionAndWriteTextToLineBuffer, which measures columns from this margin.
        leftPageMargin = attributes.getPageMargins().getLeft();

        // convert attribs to flags to pass to line modeller
        int flags = buildLineModellerFlags(pageAreaNotYetExportedForAnyPage || attributes.isLastPage());
        lineModeller.modelFCMPage(attributes, flags);


        ArrayList<ProcessingStep> processingSteps = generateProcessingSteps(pageAreaNotYetExportedForAnyPage,
                                                                            attributes.isLastPage());
        // Reset before the steps run so padding and the spacing step count only this page's lines.
        numLinesInCurrentPage = 0;

        executeProcessingStep(processingSteps);

        exportedPageCount++;

        logger.logInfo("Processed Page" + exportedPageCount);
    }

    /** Translates export options about which area to include to a set of flags to
     * pass to the line model
     */
    protected int buildLineModellerFlags(boolean isFirstPage)
    {
        // AsInReport keeps 5; OncePerReport passes 15 when isFirstPage is true and 4 otherwise,
        // the same value DoNotExport uses.
        int lineModellerFlags = 5;
        switch(options.pageAreaExportType)
        {
        case OncePerReport:
            lineModellerFlags = isFirstPage ? 15 : 4;
            break;
        case DoNotExport:
            lineModellerFlags = 4;
            break;
        default:
            break;
        }
        return lineModellerFlags;
    }

    /**
     * Builds the ordered step list for one page. Example: OncePerReport on a page that is both
     * first and last, without artificial pagination, gives report header, page header, body,
     * report footer, spacing, page footer; AsInReport with artificial pagination gives only the
     * body unless it is the last page.
     */
    protected ArrayList<ProcessingStep> generateProcessingSteps(boolean firstPageWithThisTypeOfFooter,
                                                                boolean lastPage)
    {
        ArrayList<ProcessingStep> processingSteps = new ArrayList<ProcessingStep>();

        switch(options.pageAreaExportType)
        {
        case OncePerReport:
            processingSteps.add(ProcessingStep.PROCESS_REPORT_HEADER);
            if (firstPageWithThisTypeOfFooter)
                processingSteps.add(ProcessingStep.PROCESS_PAGE_HEADER);
            processingSteps.add(ProcessingStep.PROCESS_PAGE_BODY);
            processingSteps.add(ProcessingStep.PROCESS_REPORT_FOOTER);
            // Spacing runs before the page footer and stops the footer's line count short of
            // minLinesPerPage, so the footer fills the last lines.
            if (!options.artificialPagination)
                processingSteps.add(ProcessingStep.CREATE_SPACING);
            if (lastPage)
                processingSteps.add(ProcessingStep.PROCESS_PAGE_FOOTER);
            break;
        case DoNotExport:
            processingSteps.add(ProcessingStep.PROCESS_PAGE_BODY);
            if (!options.artificialPagination)
                processingSteps.add(ProcessingStep.CREATE_SPACING);
            break;
        case AsInReport:
            processingSteps.add(ProcessingStep.PROCESS_PAGE_BODY);
            if ( !options.artificialPagination || lastPage)
                 processingSteps.add(ProcessingStep.CREATE_SPACING);
            break;
        default:
            break;
        }

        return processingSteps;
    }

    /**
     * execute the provided processing steps on the page's FCM objects
     * @param processingSteps
     * @throws IOException
     */
    protected void executeProcessingStep(ArrayList<ProcessingStep> processingSteps) throws IOException
    {

        // The steps share numLinesInCurrentPage, so an area's padding depends on how many lines
        // the earlier steps wrote.
        for (ProcessingStep step : processingSteps)
        {
            switch (step)
            {

            // No break: after the first-page flag is cleared when the header has lines, the header
            // is written like the areas below.
            case PROCESS_PAGE_HEADER :
                ILMPageLineCollection headerLines = lineModeller.getAreaContents(step.areaType);
                if (headerLines!=null && headerLines.getLineCount()>0)
                    pageAreaNotYetExportedForAnyPage = false;

            case PROCESS_REPORT_HEADER :
            case PROCESS_PAGE_BODY :
            case PROCESS_PAGE_FOOTER :
            case PROCESS_REPORT_FOOTER :

                processLMPageLineContents(lineModeller.getAreaContents(step.areaType));

                // With artificial pagination and no minimum, a form feed and line break follow
                // each written area; neither line counter counts them.
                if (options.minLinesPerPage==0 && options.artificialPagination)
                {
                    textFileWriter.append('\f');
                    textFileWriter.newLine();
                }

                break;

            case CREATE_SPACING:

                // The page footer is measured so the padding leaves room for it. Example:
                // minLinesPerPage 66 with a 3-line footer pads to 63 lines.
                ILMPageLineCollection footerLines = lineModeller.getAreaContents(ProcessingStep.PROCESS_PAGE_FOOTER.areaType);
                int numLinesInFooter = (footerLines==null)?0:footerLines.getLineCount();

                int numLinesToWrite = options.minLinesPerPage-numLinesInFooter;
                // Artificial pagination counts lines since the last form feed, so padding can
                // continue across pages; otherwise only this page's lines count. With
                // minLinesPerPage 0, numLinesToWrite is zero or negative and nothing is written.
                if (options.artificialPagination)
                {
                    while (numLinesSinceLastFF < numLinesToWrite)
                        writeEmptyLine();
                } else {
                    while (numLinesInCurrentPage<numLinesToWrite)
                        writeEmptyLine();
                }

                break;


            default:
                CrystalAssert.ASSERT(false, "unknown ProcessingStep type encountered");
            }
        }
    }


    /**
     * An empty line still goes through writeLineFromBuffer so the counters and the form-feed check
     * apply.
     */
    protected void writeEmptyLine() throws IOException
    {
        writeLineFromBuffer(null);
    }

    /**
     * Every counted output line goes through here. Example: with minLinesPerPage 60 and artificial
     * pagination, the 61st line since the last form feed is preceded by a form feed, which resets
     * the count to 0 before this line makes it 1.
     */
    protected final void writeLineFromBuffer(String lineToWrite) throws IOException
    {

        // Output page break character
        if (options.artificialPagination && options.minLinesPerPage > 0 && numLinesSinceLastFF == options.minLinesPerPage)
            writePageBreakCharacter();

        if (lineToWrite!= null)
            textFileWriter.append(lineToWrite);
        textFileWriter.newLine();
        numLinesInCurrentPage++;
        numLinesSinceLastFF++;
    }

    /**
     * The line break after the form feed is not counted, and numLinesSinceLastFF restarts at 0.
     */
    protected void writePageBreakCharacter() throws IOException
    {
        textFileWriter.append('\f');
        textFileWriter.newLine(); // may be required on some systems, probably invisible

        numLinesSinceLastFF = 0;
    }

    /** Writes every line of the given collection, if any.
     */
    protected void processLMPageLineContents(ILMPageLineCollection lineCollection) throws IOException
    {
        if (lineCollection == null)
            return;
        int numLines = lineCollection.getLineCount();
        for (int index = 0; index < numLines; index++)
            processLMPageLine(lineCollection.getLineByIndex(index));
    }

    /**
     * Pads with empty lines up to the line's baseline, then places each object's text by column in
     * one buffer and writes it as a single line; a line with no objects causes padding only.
     */
    protected void processLMPageLine(ILMPageLine lmLine) throws IOException
    {

        StringBuilder lineBuffer = new StringBuilder();

        int objectCount = lmLine.getObjectCount();
        // Padding comes first so the text lands on the row given by its baseline offset.
        padEmptyLinesForSpacing(lmLine.getBaselineOffset(), objectCount == 0);

        // line has no objects
        if (objectCount == 0)
            return;

        // place each object of the line in the buffer
        for (int index2 = 0; index2 < objectCount; index2++)
        {
            ILMObject object = lmLine.getObjectByIndex(index2);
            processLMObject(object, lineBuffer);
        }

        writeLineFromBuffer(lineBuffer.toString());
    }

    /**
     * Only plain-text objects supply text; other objects leave the buffer unchanged.
     */
    protected void processLMObject(ILMObject object, StringBuilder lineBuffer)
    {

        if (!(object instanceof ILMPlainTextObject))
        {
            return;
        }

        StringBuilder sb = new StringBuilder();
        sb.append(((ILMPlainTextObject)object).getPlainText());

        positionAndWriteTextToLineBuffer(sb.toString(), object, lineBuffer);
    }

    /**
     * Converts the object's twip bounds to columns. Example: left 1800, margin 1440, width 1200
     * and 120 twips per character give columns 3 to 13, a width of 10; a right-aligned 3-character
     * text starts at column 10, and a 14-character text is cut to its first 10 characters at
     * column 3.
     */
    protected void positionAndWriteTextToLineBuffer(String textToWrite, ILMObject lmObject, StringBuilder lineBuffer)
    {
        // check contents
        if (textToWrite.length() == 0)
            return;

        // if object is off the page, skip it
        TwipRect rect = lmObject.getObjectBounds();
        if (rect.getLeft() < 0)
            return;

        // columns covered by the object's box
        int objStartTwips = rect.getLeft() - leftPageMargin;

        int objStartCol = objStartTwips / options.charWidthInTwips;
        // A left edge inside the margin gives a negative column, which is clamped to 0 while the
        // width is kept.
        if (objStartCol < 0)
            objStartCol = 0;
        // The width in columns is truncated, so an object narrower than one character gives 0,
        // which the assert checks.
        int objEndCol = objStartCol + rect.getWidth() / options.charWidthInTwips;
        int objWidth = objEndCol - objStartCol;
        CrystalAssert.ASSERT(objWidth > 0);

        // align
        AlignmentType alignType = lmObject.getObjectAlignment();
        if (textToWrite.length() > objWidth) {
            int objSubstringStart = getSubstringStartOffset(textToWrite.length(), alignType, objWidth);
            writeToLineBuffer(lineBuffer, textToWrite, objStartCol, objSubstringStart, objWidth);
        } else {
            // place it in there
            int numSpacesToInsert = getNumSpacesToInsertForAlignment(textToWrite.length(), alignType, objWidth);
            assert(numSpacesToInsert>=0);
            writeToLineBuffer(lineBuffer, textToWrite, objStartCol + numSpacesToInsert, 0, textToWrite.length());
        }
    }

    protected static int getSubstringStartOffset(int textLength, AlignmentType alignType, int objectWidth)
    {
        // when set, text that is too long is always cut at its start
        boolean forExportBehaviour = true;

        int substringStartOffset = 0;
        if( !forExportBehaviour )
        {
            switch(alignType)
            {
            case centred:
                int substringOffsetLeft = (textLength - objectWidth)/2;
                substringStartOffset = textLength - objectWidth;
                break;
            case right:
                substringStartOffset = textLength - objectWidth;
                break;
            default:
                break;
            }
        }
        return  substringStartOffset > 0 ? substringStartOffset : 0;
    }

    /**
     * Counts the leading spaces that place text within objectWidth columns, rounding down when
     * centred. Example: width 10 and text length 3 give 7 when right-aligned, 3 when centred and 0
     * otherwise. The caller passes only text no longer than objectWidth, so the result is not
     * negative.
     */
    protected static int getNumSpacesToInsertForAlignment(int textLength, AlignmentType alignType, int objectWidth)
    {
        int numSpacesToInsert = 0;
        switch(alignType)
        {
        case right:
            numSpacesToInsert = objectWidth-textLength;
            break;
        case centred:
            numSpacesToInsert = (objectWidth - textLength)/2;
            break;
        default:
            numSpacesToInsert = 0;
        }
        return numSpacesToInsert;
    }

    /**
     * Pads with the separator up to destOffset, then replaces up to numChars existing characters
     * there with text from sourceOffset, so a later object overwrites an earlier one on shared
     * columns. Example: buffer abcdef, destOffset 2, numChars 3 and text XYZ give abXYZf.
     */
    protected void writeToLineBuffer(StringBuilder buffer, String text, int destOffset, int sourceOffset, int numChars)
    {

        // Start columns above OLD_EXPORTER_LINEBUFFER_LENGTH are ignored; a start exactly at that
        // column is still written.
        if (destOffset  > OLD_EXPORTER_LINEBUFFER_LENGTH){
            return;
        }

        // insert blanks until enough characters are present
        while (buffer.length() < destOffset)
        {
            buffer.append(separator);
        }
        //Delete old text
        buffer.delete(destOffset, Math.min(destOffset+numChars, buffer.length()));
        //Insert new Text
        buffer.insert(destOffset, text, sourceOffset, sourceOffset + numChars);
    }

/**Expand to fill the buffer with empty lines according to the baseline offset (adding one to take into account the lines
 * that might be present in the current line collection
 */
    protected void padEmptyLinesForSpacing(int baseLineOffset, boolean isBlankLineObject) throws IOException
    {

        // Example: a 1130-twip baseline with 226-twip lines gives 5; a line with objects subtracts
        // one, so padding reaches 4 rows and the text becomes the fifth line of the page, while a
        // blank line pads to 5.
        int minNumLinesInThisCollection = baseLineOffset / options.lineHeightInTwips;
        if (!isBlankLineObject)
         minNumLinesInThisCollection-=1;
        while (numLinesInCurrentPage < minNumLinesInThisCollection)
            writeEmptyLine();
    }


}
