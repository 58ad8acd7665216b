package com.dranetor.reports.exporters.format.page.pdf.exceptions;

/**
 * Thrown when an image's format cannot be put into a PDF page.
 */
public class PdfUnsupportedImageFormatException extends PdfException
{
    static final long serialVersionUID = 0L;

    public PdfUnsupportedImageFormatException(String identifier)
    {
        super(identifier);
    }
}
