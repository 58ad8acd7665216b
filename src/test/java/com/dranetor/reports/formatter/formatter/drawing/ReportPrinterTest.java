/*
 * ReportPrinter is a java.awt.print.Printable driven by an IPageFormatter and reporting to a
 * DocumentProgress. Each print call asks the formatter to move to a page, formats that page and
 * paints it, while the progress records printed pages and the current page number. Every formatted
 * page adds its number to one shared list when painted, so the list shows which pages were painted
 * and in what order.
 */
package com.dranetor.reports.formatter.formatter.drawing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.dranetor.reports.common.Margins;
import com.dranetor.reports.common.TwipSize;
import com.dranetor.reports.common.progress.DocumentProgress;
import com.dranetor.reports.formattedcontentmodel.IFCMPage;
import com.dranetor.reports.formattedlinemodel.ILineModeller;
import com.dranetor.reports.formatter.formatter.paginator.IFormattedPage;
import com.dranetor.reports.formatter.formatter.paginator.IPageFormatter;
import com.priterio.sdk.enums.PageOrientationType;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

import org.junit.jupiter.api.Test;

/**
 * A report is printed page by page: the printer's page index is the formatter's page less one,
 * each page paints itself once per call, a page printed twice counts once in the progress, a page
 * past the last is no such page, and a cancelled print stops.
 */
class ReportPrinterTest
{
    private static final class Page implements IFormattedPage
    {
        private final int number;
        private final List<Integer> painted;

        /**
         * painted is the caller's list, shared by all pages, so every paint call appends to the
         * same record.
         */
        Page(int number, List<Integer> painted)
        {
            this.number = number;
            this.painted = painted;
        }

        public void paint(Graphics2D graphics2D) { this.painted.add(this.number); }
        public int getPageNumber() { return this.number; }
        public PageOrientationType getPageOrientation() { return null; }
        public int getNHorizontalPages() { return 1; }
        public void paintLayers(Graphics2D graphics2D) { }
        public Margins getPageMargins() { return null; }
        public TwipSize getFullSize() { return null; }
        public boolean isLastPage() { return false; }
        public boolean isLastHorizontalPage() { return true; }
        public IFCMPage modelContents() { return null; }
        public ILineModeller getPlainTextLineModeller() { return null; }
    }

    @Test
    void pagesArePrintedAndCounted() throws Exception
    {
        final List<Integer> painted = new ArrayList<Integer>();
        IPageFormatter twoPages = new IPageFormatter()
        {
            // formatPage builds the page last moved to, so moveToPageN has to be called before
            // formatPage.
            private int current;

            public int moveToPageN(int pageN)
            {
                // Asking for a page past 2 returns 2, not the page asked for; for print index 2
                // the printer asks for page 3, gets 2 back and answers NO_SUCH_PAGE without
                // painting.
                this.current = Math.min(pageN, 2);
                return this.current;
            }

            public IFormattedPage formatPage(boolean flag)
            {
                return new Page(this.current, painted);
            }
        };
        DocumentProgress progress = DocumentProgress.create();
        ReportPrinter printer = new ReportPrinter(twoPages, progress);
        // Drawing into a 10 by 10 image gives a real Graphics2D without a printer.
        Graphics2D graphics = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB).createGraphics();

        // Index 0 is printed twice and paints page 1 twice, then index 1 paints page 2, which
        // gives the painted list 1, 1, 2.
        assertEquals(Printable.PAGE_EXISTS, printer.print(graphics, new PageFormat(), 0));
        assertEquals(Printable.PAGE_EXISTS, printer.print(graphics, new PageFormat(), 0));
        assertEquals(Printable.PAGE_EXISTS, printer.print(graphics, new PageFormat(), 1));
        assertEquals(Printable.NO_SUCH_PAGE, printer.print(graphics, new PageFormat(), 2));

        assertEquals(List.of(1, 1, 2), painted);
        // Three paints count as two printed pages because the repeated page 1 is counted once; the
        // current page number is the last page printed, 2.
        assertEquals(2, progress.getStatus("pages_printed"));
        assertEquals(2, progress.getStatus("current_print_page_number"));

        // After cancel, print throws CancellationException instead of returning a status.
        progress.cancel();
        assertThrows(CancellationException.class, () -> printer.print(graphics, new PageFormat(), 0));
    }
}
