package com.dranetor.sdk.occa.report.document;

import java.util.ArrayList;
import java.util.List;

import javax.print.attribute.standard.MediaTray;

/**
 * The options of one print job: the printer and job title, copies and collation, duplex, paper
 * size, source and tray, scaling, and the ranges of pages to print. A new set of options prints
 * one uncollated copy of every page on the default printer.
 */
public class PrintReportOptions
{
    /**
     * The pages from start to end, both included, counting from 1.
     */
    public static class PageRange
    {
        public int start;
        public int end;
    }

    private boolean m_center;
    private boolean m_collated;
    private boolean m_fitHorizontalPages;
    private String m_jobTitle;
    private MediaTray m_mediaTray;
    private int m_numberOfCopies = 1;
    private PaperSize m_paperSize;
    private PaperSource m_paperSource;
    private PrinterDuplex m_printerDuplex;
    private String m_printerName;
    private final List<PageRange> m_printerPageRanges = new ArrayList<PageRange>();
    private IPrintOptions.ScaleOptionType m_scaleOption = IPrintOptions.ScaleOptionType.NoScale;
    private boolean m_usePrinterDefaultCollationOption;

    public boolean getCenter()
    {
        return m_center;
    }

    public boolean getCollated()
    {
        return m_collated;
    }

    public boolean getFitHorizontalPages()
    {
        return m_fitHorizontalPages;
    }

    public String getJobTitle()
    {
        return m_jobTitle;
    }

    public MediaTray getMediaTray()
    {
        return m_mediaTray;
    }

    public int getNumberOfCopies()
    {
        return m_numberOfCopies;
    }

    public PaperSize getPaperSize()
    {
        return m_paperSize;
    }

    public PaperSource getPaperSource()
    {
        return m_paperSource;
    }

    public PrinterDuplex getPrinterDuplex()
    {
        return m_printerDuplex;
    }

    public String getPrinterName()
    {
        return m_printerName;
    }

    public int getPrinterPageRangeCount()
    {
        return m_printerPageRanges.size();
    }

    public PageRange getNthPrinterPageRange(int index)
    {
        return m_printerPageRanges.get(index);
    }

    public IPrintOptions.ScaleOptionType getScaleOption()
    {
        return m_scaleOption;
    }

    public boolean getUsePrinterDefaultCollationOption()
    {
        return m_usePrinterDefaultCollationOption;
    }
}
