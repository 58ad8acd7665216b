package com.torvevia.reports.datamodel;

import com.dranetor.reports.common.CrystalResourcesFactory;
import com.dranetor.reports.common.CrystalRuntimeException;

/**
 * An error of the data foundation: its connections, tables, fields and queries. It is unchecked,
 * and wraps the query engine, driver and save/load failures that lie under it.
 */
public class DFException extends CrystalRuntimeException
{
    static final long serialVersionUID = 0L;

    public DFException(String identifier, Throwable cause)
    {
        super(identifier, cause);
    }

    public DFException(String identifier, String debugString, Throwable cause)
    {
        super(identifier, debugString, cause);
    }

    public DFException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey)
    {
        super(identifier, debugString, resourcesFactory, resourceKey);
    }

    public DFException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey, Object parameters)
    {
        super(identifier, debugString, resourcesFactory, resourceKey, parameters);
    }
}
