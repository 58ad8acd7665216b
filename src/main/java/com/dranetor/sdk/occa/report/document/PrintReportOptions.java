package com.dranetor.sdk.occa.report.document;

import java.util.ArrayList;
import java.util.List;

import javax.print.attribute.standard.MediaTray;

/**
 * The options of one print job: the printer and job title, copies and collation, duplex, paper
 * size, source and tray, scaling, and the ranges of pages to print. A new set of options prints
 * one uncollated copy of every page on the default printer, in its default paper size, source and
 * duplex.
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
    private PaperSize m_paperSize = PaperSize.useDefault;
    private PaperSource m_paperSource = PaperSource.auto;
    private PrinterDuplex m_printerDuplex = PrinterDuplex.useDefault;
    private String m_printerName;
    private final List<PageRange> m_printerPageRanges = new ArrayList<PageRange>();
    private IPrintOptions.ScaleOptionType m_scaleOption = IPrintOptions.ScaleOptionType.NoScale;
    private boolean m_usePrinterDefaultCollationOption;

    public boolean getCenter()
    {
        return m_center;
    }

    public void setCenter(boolean center)
    {
        m_center = center;
    }

    public boolean getCollated()
    {
        return m_collated;
    }

    public void setCollated(boolean collated)
    {
        m_collated = collated;
    }

    public boolean getFitHorizontalPages()
    {
        return m_fitHorizontalPages;
    }

    public void setFitHorizontalPages(boolean fitHorizontalPages)
    {
        m_fitHorizontalPages = fitHorizontalPages;
    }

    public String getJobTitle()
    {
        return m_jobTitle;
    }

    public void setJobTitle(String jobTitle)
    {
        m_jobTitle = jobTitle;
    }

    public MediaTray getMediaTray()
    {
        return m_mediaTray;
    }

    public void setMediaTray(MediaTray mediaTray)
    {
        m_mediaTray = mediaTray;
    }

    public int getNumberOfCopies()
    {
        return m_numberOfCopies;
    }

    public void setNumberOfCopies(int numberOfCopies)
    {
        m_numberOfCopies = numberOfCopies;
    }

    public PaperSize getPaperSize()
    {
        return m_paperSize;
    }

    public void setPaperSize(PaperSize paperSize)
    {
        m_paperSize = paperSize;
    }

    public PaperSource getPaperSource()
    {
        return m_paperSource;
    }

    public void setPaperSource(PaperSource paperSource)
    {
        m_paperSource = paperSource;
    }

    public PrinterDuplex getPrinterDuplex()
    {
        return m_printerDuplex;
    }

    public void setPrinterDuplex(PrinterDuplex printerDuplex)
    {
        m_printerDuplex = printerDuplex;
    }

    public String getPrinterName()
    {
        return m_printerName;
    }

    public void setPrinterName(String printerName)
    {
        m_printerName = printerName;
    }

    public int getPrinterPageRangeCount()
    {
        return m_printerPageRanges.size();
    }

    public PageRange getNthPrinterPageRange(int index)
    {
        return m_printerPageRanges.get(index);
    }

    /**
     * Adds the pages from start to end, both included, counting from 1, to the pages to print.
     */
    public void addPrinterPageRange(int start, int end)
    {
        PageRange range = new PageRange();
        range.start = start;
        range.end = end;
        m_printerPageRanges.add(range);
    }

    public IPrintOptions.ScaleOptionType getScaleOption()
    {
        return m_scaleOption;
    }

    public void setScaleOption(IPrintOptions.ScaleOptionType scaleOption)
    {
        m_scaleOption = scaleOption;
    }

    public boolean getUsePrinterDefaultCollationOption()
    {
        return m_usePrinterDefaultCollationOption;
    }

    public void setUsePrinterDefaultCollationOption(boolean usePrinterDefaultCollationOption)
    {
        m_usePrinterDefaultCollationOption = usePrinterDefaultCollationOption;
    }
}
