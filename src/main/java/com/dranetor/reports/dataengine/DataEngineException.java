/*
 * An exception type for the data engine that adds nothing of its own. Each constructor passes its
 * arguments unchanged to the matching CrystalException constructor, so the identifier, debug text,
 * resource factory and key, parameters and cause are all handled there.
 */
package com.dranetor.reports.dataengine;

import com.dranetor.reports.common.CrystalResourcesFactory;
import com.dranetor.reports.common.CrystalException;

/**
 * Thrown by the data engine.
 */
public class DataEngineException extends CrystalException
{
    /**
     * Deserializing only works against a class with the same value, so changing it stops instances
     * already serialized from being read back.
     */
    static final long serialVersionUID = 0L;

    public DataEngineException(String identifier)
    {
        super(identifier);
    }

    public DataEngineException(String identifier, String debugString)
    {
        super(identifier, debugString);
    }

    public DataEngineException(String identifier, Throwable cause)
    {
        super(identifier, cause);
    }

    public DataEngineException(String identifier, String debugString, Throwable cause)
    {
        super(identifier, debugString, cause);
    }

    /**
     * Meant to be given a factory such as DataEngineResources.getFactory() and a key from that
     * factory's string bundle.
     */
    public DataEngineException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey)
    {
        super(identifier, debugString, resourcesFactory, resourceKey);
    }

    public DataEngineException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey, Throwable cause)
    {
        super(identifier, debugString, resourcesFactory, resourceKey, cause);
    }

    public DataEngineException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey, Object parameters)
    {
        super(identifier, debugString, resourcesFactory, resourceKey, parameters);
    }

    public DataEngineException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey, Object parameters, Throwable cause)
    {
        super(identifier, debugString, resourcesFactory, resourceKey, parameters, cause);
    }
}
