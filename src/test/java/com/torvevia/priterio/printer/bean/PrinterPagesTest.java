package com.torvevia.priterio.printer.bean;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.sdk.occa.report.document.IPrintOptions;
import com.dranetor.sdk.occa.report.document.PrintReportOptions;
import com.torvevia.priterio.viewer.core.RecordFileWriter;
import com.torvevia.priterio.viewer.core.TSLVReader;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.Paper;
import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The printer counts the pages of a report's page files and draws a page's records on a graphics.
 */
class PrinterPagesTest
{
    @TempDir
    File dir;

    private static boolean inked(BufferedImage image, int x0, int y0, int x1, int y1)
    {
        for (int x = x0; x < x1; ++x)
            for (int y = y0; y < y1; ++y)
                if ((image.getRGB(x, y) & 0xffffff) != 0xffffff)
                    return true;
        return false;
    }

    @Test
    void pagesAreCountedAndDrawn() throws Exception
    {
        // page 1: a title at one inch from the top left margin corner and a rule under it
        new RecordFileWriter()
            .record(TSLVReader.printerInfoTag).utf8("").utf8("").utf8("").shortValue(1).shortValue(1)
            .text(1440, 1440, 5000, 300, "Sales by country")
            .record(TSLVReader.lineTag).compressedInt(0).compressedInt(2880).compressedInt(7200).compressedInt(2880)
                .compressedInt(40).compressedInt(0)
            .writeTo(new File(dir, "sales1.epf"));
        new RecordFileWriter().text(0, 0, 5000, 300, "Page two").writeTo(new File(dir, "sales2.epf"));

        Printer printer = new Printer();
        printer.setReportName(new File(dir, "sales1.epf").getPath());
        assertEquals(2, printer.getTotalPageCount(true));

        // a US letter sheet in points, with one inch margins
        BufferedImage image = new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 612, 792);
        assertEquals(2, printer.printToGraphics(g, new Paper(), 0, false, false, true));

        assertTrue(inked(image, 144, 144, 300, 160));      // the title
        assertTrue(inked(image, 100, 214, 400, 218));      // the rule, 2 inches down
        assertFalse(inked(image, 0, 0, 612, 72));          // nothing in the top margin
        assertFalse(inked(image, 0, 240, 612, 792));       // nor below the rule

        printer.setReportName(new File(dir, "missing1.epf").getPath());
        assertEquals(0, printer.getTotalPageCount(true));
    }

    private static BufferedImage blank(int width, int height)
    {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, width, height);
        return image;
    }

    @Test
    void aPageIsPrintedFittedToASmallPaper() throws Exception
    {
        // a page 450 points wide and 400 high: a title at its top left, a rule across its foot
        new RecordFileWriter()
            .text(0, 0, 5000, 300, "Sales by country")
            .record(TSLVReader.lineTag).compressedInt(0).compressedInt(8000).compressedInt(9000).compressedInt(8000)
                .compressedInt(40).compressedInt(0)
            .writeTo(new File(dir, "wide1.epf"));
        ReportPrinter printer = new ReportPrinter();
        printer.setReportName(new File(dir, "wide1.epf").getPath());
        // a paper of 3 by 3 inches, printable to its edges
        Paper paper = new Paper();
        paper.setSize(216, 216);
        paper.setImageableArea(0, 0, 216, 216);

        PrintReportOptions options = new PrintReportOptions();
        BufferedImage asIs = blank(216, 216);
        assertEquals(3, printer.printToGraphics(asIs.createGraphics(), paper, options, 0));
        assertFalse(inked(asIs, 0, 100, 216, 216));        // three sheets wide, the rule past their foot

        options.setScaleOption(IPrintOptions.ScaleOptionType.FitToPage);
        options.setCenter(true);
        BufferedImage fitted = blank(216, 216);
        assertEquals(1, printer.printToGraphics(fitted.createGraphics(), paper, options, 0));
        // scaled by 216 / 450 = 0.48: the rule 192 points down and 216 wide, centred 12 points lower
        assertTrue(inked(fitted, 2, 200, 214, 208));
        assertFalse(inked(fitted, 0, 0, 216, 10));
        assertTrue(inked(fitted, 0, 12, 100, 22));         // the title
        assertFalse(inked(fitted, 0, 209, 216, 216));
    }
}
