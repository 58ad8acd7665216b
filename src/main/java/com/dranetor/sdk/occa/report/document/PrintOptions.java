/*
 * Stores a report's print settings as plain fields set one by one, with no checks and no defaults,
 * so each field starts at Java's default of null, 0 or false. Of the stored values, only the paper
 * orientation can be read back. The rest, including content size, driver, port and printer type
 * beyond IPrintOptions, are write-only here.
 */
package com.dranetor.sdk.occa.report.document;

public class PrintOptions implements IPrintOptions
{

    private int m_contentHeight;
    private int m_contentWidth;
    private String m_driverName;
    private String m_portName;

    public void setContentHeight(int value)
    {
        m_contentHeight = value;
    }

    public void setContentWidth(int value)
    {
        m_contentWidth = value;
    }

    public void setDriverName(String value)
    {
        m_driverName = value;
    }

    public void setPortName(String value)
    {
        m_portName = value;
    }

    /**
     * Kept as Object, so any value can be set; nothing here ties it to the PaperOrientation enum.
     */
    private Object m_paperOrientation;
    private boolean m_dissociatePageSizeAndPrinterPaperSize;
    private PageMargins m_pageMargins;
    private PaperSize m_paperSize;
    private String m_printerName;

    public Object getPaperOrientation()
    {
        return m_paperOrientation;
    }

    public void setDissociatePageSizeAndPrinterPaperSize(boolean value)
    {
        m_dissociatePageSizeAndPrinterPaperSize = value;
    }

    public void setPageMargins(PageMargins value)
    {
        m_pageMargins = value;
    }

    public void setPaperOrientation(Object value)
    {
        m_paperOrientation = value;
    }

    public void setPaperSize(PaperSize value)
    {
        m_paperSize = value;
    }

    public void setPrinterName(String value)
    {
        m_printerName = value;
    }

    /**
     * PrinterType resolves to the enum nested in IPrintOptions, inherited through the implements
     * clause.
     */
    private PrinterType m_printerType;

    public void setPrinterType(PrinterType value)
    {
        m_printerType = value;
    }

    private PrinterDuplex m_printerDuplex;

    public void setPrinterDuplex(PrinterDuplex value)
    {
        m_printerDuplex = value;
    }
}
