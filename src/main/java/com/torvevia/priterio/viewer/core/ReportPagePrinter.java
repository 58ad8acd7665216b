package com.torvevia.priterio.viewer.core;

import com.dranetor.sdk.occa.report.reportsource.IRequestContext;
import java.util.List;
import com.torvevia.priterio.printer.bean.Printer;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterJob;
import javax.print.attribute.PrintRequestAttributeSet;

/**
 * Plain stand-in for the printer of a report's pages: the page renderer and the printing device
 * are not here. It keeps the settings it is given and prints no page.
 */
public class ReportPagePrinter
{
    public ReportPagePrinter(PrinterJob printerJob) {
        this.printerJob = printerJob;
    }
    public PageFormat getPageFormat(int value) { return null; }
    public String getPrinterName() { return printerName; }
    public int getTotalPages(boolean flag) { return 0; }
    public void initializePrinterJob(ReportDocument reportDocument, String name, Printer printer) { }
    public int print(Graphics graphics, PageFormat pageFormat, int value) { return 0; }
    public int print(ReportDocument reportDocument, String name, Printer printer) { return 0; }
    public int print(ReportDocument reportDocument, String jobTitle, int nCopies, Paper paper, PrintRequestAttributeSet attributes, Printer printer) { return 0; }
    public void setCenter(boolean center) { this.center = center; }
    public void setFitHorizontalPages(boolean fitHorizontalPages) { this.fitHorizontalPages = fitHorizontalPages; }
    public void setPrinterName(String printerName) { this.printerName = printerName; }
    public void setPrinterPaper(Paper printerPaper) { this.printerPaper = printerPaper; }
    public void setScale(boolean scale) { this.scale = scale; }
    public void stop() { }
    private PrinterJob printerJob;
    private String printerName;
    private boolean center;
    private boolean fitHorizontalPages;
    private Paper printerPaper;
    private boolean scale;
    public ReportPagePrinter() {
    }
    public void setContexts(List<IRequestContext> contexts) { this.contexts = contexts; }
    private List<IRequestContext> contexts;
}
