package com.dranetor.sdk.occa.report.document;

public interface IPrintOptions
{

    public Object getPaperOrientation();

    public void setDissociatePageSizeAndPrinterPaperSize(boolean value);

    public void setPageMargins(PageMargins value);

    public void setPaperOrientation(Object value);

    public void setPaperSize(PaperSize value);

    public void setPrinterName(String value);

    /**
     * Which printer a report prints to.
     */
    public enum PrinterType
    {
        noPrinter, defaultPrinter, chosenPrinter
    }

    /**
     * How a page is sized on the paper: as it is, or scaled to fit the paper's printable area.
     */
    public enum ScaleOptionType
    {
        NoScale, FitToPage
    }

    public void setPrinterDuplex(PrinterDuplex value);
}
