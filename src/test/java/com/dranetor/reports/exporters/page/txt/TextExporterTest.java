package com.dranetor.reports.exporters.page.txt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Properties;

import org.junit.jupiter.api.Test;

/**
 * The text exporter takes its page layout from the export properties: characters per inch and
 * lines per inch (times 100) become twips, and the form feed flag is read as a boolean.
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

        assertEquals(144, exporter.options.charWidthInTwips);
        assertEquals(240, exporter.options.lineHeightInTwips);
        assertEquals(60, exporter.options.minLinesPerPage);
        assertTrue(exporter.options.artificialPagination);
    }
}
