/*
 * An unchecked data layer failure: it either wraps a cause under an identifier or carries a
 * message looked up by key in a resources factory.
 */
package com.dranetor.reports.datalayer;

import com.dranetor.reports.common.CrystalRuntimeException;
import com.dranetor.reports.common.CrystalResourcesFactory;

/**
 * Thrown by the data layer.
 */
public class DataLayerException extends CrystalRuntimeException
{
    static final long serialVersionUID = 0L;

    public DataLayerException(String identifier, Throwable cause)
    {
        super(identifier, cause);
    }

    public DataLayerException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey)
    {
        super(identifier, debugString, resourcesFactory, resourceKey);
    }
}
