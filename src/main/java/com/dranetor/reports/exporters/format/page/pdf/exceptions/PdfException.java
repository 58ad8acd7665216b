/*
 * Carries a PDF writing failure up as a CrystalException: every constructor passes its arguments,
 * unchanged and in the same order, to the CrystalException constructor of the same shape, and
 * PdfUnsupportedImageFormatException builds on the identifier-only one.
 */
package com.dranetor.reports.exporters.format.page.pdf.exceptions;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.CrystalResourcesFactory;

/**
 * Thrown when a PDF page cannot be written.
 */
public class PdfException extends CrystalException
{
    /**
     * Java serialization checks this value when it reads an instance back, so changing it makes
     * instances written earlier unreadable.
     */
    static final long serialVersionUID = 0L;

    public PdfException(String identifier)
    {
        super(identifier);
    }

    public PdfException(String identifier, String debugString)
    {
        super(identifier, debugString);
    }

    public PdfException(String identifier, Throwable cause)
    {
        super(identifier, cause);
    }

    public PdfException(String identifier, String debugString, Throwable cause)
    {
        super(identifier, debugString, cause);
    }

    /**
     * The resourcesFactory, such as the one TXTResources or DSLEngineResources hands out, goes up
     * together with resourceKey; the overloads below add a cause, parameters, or both.
     */
    public PdfException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey)
    {
        super(identifier, debugString, resourcesFactory, resourceKey);
    }

    public PdfException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey, Throwable cause)
    {
        super(identifier, debugString, resourcesFactory, resourceKey, cause);
    }

    public PdfException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey, Object parameters)
    {
        super(identifier, debugString, resourcesFactory, resourceKey, parameters);
    }

    public PdfException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey, Object parameters, Throwable cause)
    {
        super(identifier, debugString, resourcesFactory, resourceKey, parameters, cause);
    }
}
