/*
 * Unchecked exception for invalid arguments. Every constructor forwards its arguments unchanged to
 * the CrystalRuntimeException constructor of the same shape, so identifier, debugging text,
 * resources factory, resource key, parameters and cause keep that class's meaning.
 * CrystalImage.createImage throws it with identifier JRC00000040 for image bytes that cannot be
 * decoded.
 */
package com.dranetor.reports.common;

/**
 * Thrown when an argument is not valid.
 */
public class CrystalIllegalArgumentException extends CrystalRuntimeException
{
    /**
     * Fixed at zero; changing it stops instances serialised earlier from deserialising.
     */
    static final long serialVersionUID = 0L;

    public CrystalIllegalArgumentException(String identifier)
    {
        super(identifier);
    }

    public CrystalIllegalArgumentException(String identifier, String debugString)
    {
        super(identifier, debugString);
    }

    public CrystalIllegalArgumentException(String identifier, Throwable cause)
    {
        super(identifier, cause);
    }

    public CrystalIllegalArgumentException(String identifier, String debugString, Throwable cause)
    {
        super(identifier, debugString, cause);
    }

    public CrystalIllegalArgumentException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey)
    {
        super(identifier, debugString, resourcesFactory, resourceKey);
    }

    public CrystalIllegalArgumentException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey, Throwable cause)
    {
        super(identifier, debugString, resourcesFactory, resourceKey, cause);
    }

    public CrystalIllegalArgumentException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey, Object parameters)
    {
        super(identifier, debugString, resourcesFactory, resourceKey, parameters);
    }

    public CrystalIllegalArgumentException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey, Object parameters, Throwable cause)
    {
        super(identifier, debugString, resourcesFactory, resourceKey, parameters, cause);
    }
}
