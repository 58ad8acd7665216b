/*
 * Exception for query engine failures; each constructor passes its arguments unchanged to the
 * CrystalException constructor of the same shape, which handles the identifier, the debug text,
 * the resource key with its parameters and the cause.
 */
package com.dranetor.reports.common;

/**
 * Thrown by the query engine.
 */
public class QueryEngineException extends CrystalException
{
    /**
     * A fixed value, so Java serialisation does not derive the class version from the class's
     * members.
     */
    static final long serialVersionUID = 0L;

    public QueryEngineException(String identifier, String debugString)
    {
        super(identifier, debugString);
    }

    public QueryEngineException(String identifier, Throwable cause)
    {
        super(identifier, cause);
    }

    /**
     * How the resource factory and key build the message is left to CrystalException.
     */
    public QueryEngineException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey)
    {
        super(identifier, debugString, resourcesFactory, resourceKey);
    }

    public QueryEngineException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey, Object parameters)
    {
        super(identifier, debugString, resourcesFactory, resourceKey, parameters);
    }

    public QueryEngineException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey, Throwable cause)
    {
        super(identifier, debugString, resourcesFactory, resourceKey, cause);
    }

    public QueryEngineException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey, Object parameters, Throwable cause)
    {
        super(identifier, debugString, resourcesFactory, resourceKey, parameters, cause);
    }
}
