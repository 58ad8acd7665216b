/*
 * Carries an export failure up as a CrystalException: each constructor hands its arguments,
 * unchanged and in order, to the CrystalException constructor of the same shape;
 * IllegalExportPropertyValueException and InternalFormatterException extend it.
 */
package com.dranetor.reports.exportinterface2.exceptions;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.CrystalResourcesFactory;

/**
 * Thrown when a report cannot be exported.
 */
public class ExportException extends CrystalException
{
    /**
     * Java serialization checks this value when it reads an instance back, so changing it breaks
     * instances written earlier.
     */
    static final long serialVersionUID = 0L;

    public ExportException(String identifier)
    {
        super(identifier);
    }

    public ExportException(String identifier, String debugString)
    {
        super(identifier, debugString);
    }

    public ExportException(String identifier, Throwable cause)
    {
        super(identifier, cause);
    }

    /**
     * IllegalExportPropertyValueException comes through here, with a debug string naming the
     * format, property and value, and a null cause when it was given none.
     */
    public ExportException(String identifier, String debugString, Throwable cause)
    {
        super(identifier, debugString, cause);
    }

    public ExportException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey)
    {
        super(identifier, debugString, resourcesFactory, resourceKey);
    }

    public ExportException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey, Throwable cause)
    {
        super(identifier, debugString, resourcesFactory, resourceKey, cause);
    }

    public ExportException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey, Object parameters)
    {
        super(identifier, debugString, resourcesFactory, resourceKey, parameters);
    }

    public ExportException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey, Object parameters, Throwable cause)
    {
        super(identifier, debugString, resourcesFactory, resourceKey, parameters, cause);
    }
}
