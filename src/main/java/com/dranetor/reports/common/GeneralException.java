package com.dranetor.reports.common;

/**
 * Thrown by the report engine; the constructors pass their arguments to CrystalException.
 */
public class GeneralException extends CrystalException
{
    static final long serialVersionUID = 0L;

    public GeneralException(String identifier, String debugString)
    {
        super(identifier, debugString);
    }

    public GeneralException(String identifier, Throwable cause)
    {
        super(identifier, cause);
    }

    public GeneralException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey)
    {
        super(identifier, debugString, resourcesFactory, resourceKey);
    }

    public GeneralException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey, Object parameters)
    {
        super(identifier, debugString, resourcesFactory, resourceKey, parameters);
    }

    public GeneralException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey, Throwable cause)
    {
        super(identifier, debugString, resourcesFactory, resourceKey, cause);
    }
}
