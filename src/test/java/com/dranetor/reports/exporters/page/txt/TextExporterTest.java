/*
 * setExportProperties fills exporter.options from Properties keyed by the TextBaseExporter
 * property IDs. An export job runs in order: initializeExportJob with a byte stream, a silent
 * logger, page lines passed one by one through processLMPageLine or as a collection through
 * processLMPageLineContents, then finalizeExportJob, after which the stream holds the text. Page
 * lines and text objects are small inner implementations that give only text, bounds, alignment
 * and a baseline.
 */
package com.dranetor.reports.exporters.page.txt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.reports.common.TwipRect;
import com.dranetor.reports.common.logging.ILoggerService;
import com.dranetor.reports.common.logging.LogLevel;
import com.dranetor.reports.formattedlinemodel.ILMObject;
import com.dranetor.reports.formattedlinemodel.ILMPageLine;
import com.dranetor.reports.formattedlinemodel.ILMPageLineCollection;
import com.dranetor.reports.formattedlinemodel.ILMPlainTextObject;
import com.priterio.sdk.enums.AlignmentType;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;

/**
 * The text exporter takes its page layout from the export properties: characters per inch and
 * lines per inch (times 100) become twips, and the form feed flag is read as a boolean. The lines
 * of an exported page are written as text: each text object at the column of its left edge,
 * aligned in its width or cut to it, blank lines down to each line's baseline, and a form feed
 * once a page's minimum of lines is written.
 */
class TextExporterTest
{
    @Test
    void exportPropertiesSetTheLayout() throws Exception
    {
        TextExporter exporter = new TextExporter();
        Properties properties = new Properties();
        properties.setProperty(TextBaseExporter.charsPerInchPropertyID, "10");
        properties.setProperty(TextBaseExporter.linesPerInchx100PropertyID, "600");
        properties.setProperty(TextBaseExporter.minLinesPerPagePropertyID, " 60 ");
        properties.setProperty(TextBaseExporter.addFFAtEndsOfPagesPropertyID, "TRUE");

        exporter.setExportProperties(properties);

        // A twip is 1/1440 inch, so 10 characters per inch give 1440 / 10 = 144 twips per column,
        // and 600 (6.00 lines per inch) gives 1440 / 6 = 240 twips per row; " 60 " is read despite
        // its spaces and "TRUE" despite its case.
        assertEquals(144, exporter.options.charWidthInTwips);
        assertEquals(240, exporter.options.lineHeightInTwips);
        assertEquals(60, exporter.options.minLinesPerPage);
        assertTrue(exporter.options.artificialPagination);
    }

    private static final class Text implements ILMObject, ILMPlainTextObject
    {
        private final String text;
        private final TwipRect bounds;
        private final AlignmentType alignment;

        /**
         * The bounds run from left to left + width twips across, with top 0 and bottom 200; at 144
         * twips per column, left gives the starting column and width the number of columns.
         */
        Text(String text, int left, int width, AlignmentType alignment)
        {
            this.text = text;
            this.bounds = new TwipRect(left, 0, left + width, 200);
            this.alignment = alignment;
        }

        public String getPlainText() { return this.text; }
        public TwipRect getObjectBounds() { return this.bounds; }
        public AlignmentType getObjectAlignment() { return this.alignment; }
    }

    /**
     * Objects are returned by index in the order given, and the baseline is in twips from the top
     * of the page.
     */
    private static ILMPageLine line(final int baseline, final ILMObject... objects)
    {
        return new ILMPageLine()
        {
            public int getObjectCount() { return objects.length; }
            public int getBaselineOffset() { return baseline; }
            public ILMObject getObjectByIndex(int index) { return objects[index]; }
        };
    }

    /**
     * Every method does nothing and isEnabled is false for all levels, so nothing is logged during
     * the export.
     */
    private static final ILoggerService QUIET = new ILoggerService()
    {
        public void setLogger(Class<?> forClass) { }
        public boolean isEnabled(LogLevel level) { return false; }
        public void logInfo(String message) { }
        public void logError(String message) { }
        public void logDebugMessage(String text) { }
        public void logThrowable(Object objectValue, NullPointerException exception) { }
        public void logThrowable(Object objectValue, IOException exception) { }
        public void setLogPrefix(Object objectValue) { }
    };

    @Test
    void pageLinesAreWrittenAtTheirColumns() throws Exception
    {
        TextExporter exporter = new TextExporter();
        Properties properties = new Properties();
        properties.setProperty(TextBaseExporter.charsPerInchPropertyID, "10");
        properties.setProperty(TextBaseExporter.linesPerInchx100PropertyID, "600");
        properties.setProperty(TextBaseExporter.minLinesPerPagePropertyID, "3");
        properties.setProperty(TextBaseExporter.addFFAtEndsOfPagesPropertyID, "true");
        exporter.setExportProperties(properties);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        exporter.initializeExportJob(null, out);
        exporter.setLoggerService(QUIET);

        // Traced at 144 twips per column: "Customer" fills columns 0 to 9 left aligned; "42" at
        // 1440 is column 10, right aligned in 720 / 144 = 5 columns as three blanks and 42;
        // "Orders by region" at column 15 has 5 columns and is cut to "Order". "Total" at 288 is
        // column 2, centred in 10 columns with 2 blanks before it, so 4 blanks lead the line.
        final List<ILMPageLine> lines = Arrays.asList(
            line(240, new Text("Customer", 0, 1440, AlignmentType.left), new Text("42", 1440, 720, AlignmentType.right),
                new Text("Orders by region", 2160, 720, AlignmentType.centred)),
            line(960, new Text("Total", 288, 1440, AlignmentType.centred)));
        exporter.processLMPageLineContents(new ILMPageLineCollection()
        {
            public int getLineCount() { return lines.size(); }
            public ILMPageLine getLineByIndex(int index) { return lines.get(index); }
        });
        exporter.finalizeExportJob(true);

        String n = System.lineSeparator();
        // Baselines 240 and 960 over 240-twip rows give rows 1 and 4, so two blank rows follow the
        // first line; with a minimum of 3 lines, the form feed comes after row 3 and before
        // "Total". Trailing blanks of a line are not written.
        assertEquals("Customer     42Order" + n + n + n + "\f" + n + "    Total" + n, out.toString("UTF-8"));
    }

    @Test
    void withoutAMinimumOfLinesNoFormFeedComesFirst() throws Exception
    {
        TextExporter exporter = new TextExporter();
        Properties properties = new Properties();
        properties.setProperty(TextBaseExporter.addFFAtEndsOfPagesPropertyID, "true");
        exporter.setExportProperties(properties);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        exporter.initializeExportJob(null, out);
        exporter.setLoggerService(QUIET);
        // Baseline 0 puts the text on the first row, so no blank lines come before it.
        exporter.processLMPageLine(line(0, new Text("Total", 0, 1440, AlignmentType.left)));
        exporter.finalizeExportJob(true);

        // With no minimum of lines set, the form feed flag alone adds no form feed before or after
        // the line.
        assertEquals("Total" + System.lineSeparator(), out.toString("UTF-8"));
    }
}
