package com.dranetor.sdk.occa.report.document;

import javax.print.attribute.standard.MediaTray;

public class PrintReportOptions
{
    public static class PageRange
    {
    }

    private Object m_center;
    private Object m_collated;
    private Object m_fitHorizontalPages;
    private Object m_jobTitle;
    private MediaTray m_mediaTray;
    private Object m_numberOfCopies;
    private int m_paperSize;
    private PaperSource m_paperSource;
    private PrinterDuplex m_printerDuplex;
    private Object m_printerName;
    private int m_printerPageRangeCount;
    private int m_scaleOption;
    private Object m_usePrinterDefaultCollationOption;

    public Object getCenter()
    {
        return m_center;
    }

    public Object getCollated()
    {
        return m_collated;
    }

    public Object getFitHorizontalPages()
    {
        return m_fitHorizontalPages;
    }

    public Object getJobTitle()
    {
        return m_jobTitle;
    }

    public MediaTray getMediaTray()
    {
        return m_mediaTray;
    }

    public Object getNumberOfCopies()
    {
        return m_numberOfCopies;
    }

    public int getPaperSize()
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

    public Object getPrinterName()
    {
        return m_printerName;
    }

    public int getPrinterPageRangeCount()
    {
        return m_printerPageRangeCount;
    }

    public int getScaleOption()
    {
        return m_scaleOption;
    }

    public Object getUsePrinterDefaultCollationOption()
    {
        return m_usePrinterDefaultCollationOption;
    }
}
