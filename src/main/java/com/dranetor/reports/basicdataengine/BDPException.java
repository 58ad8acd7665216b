/*
 * Checked exception of the basic data engine. Each constructor forwards unchanged to the
 * CrystalException constructor of the same shape, so message building, root-cause lookup and
 * isCausedByA are inherited.
 */
package com.dranetor.reports.basicdataengine;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.CrystalResourcesFactory;

/**
 * Thrown by the basic data engine.
 */
public class BDPException extends CrystalException
{
    static final long serialVersionUID = 0L;

    public BDPException(String identifier, Throwable cause)
    {
        super(identifier, cause);
    }

    /**
     * The resource key is looked up through the given factory, for example
     * BasicDataEngineResources.getFactory().
     */
    public BDPException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey)
    {
        super(identifier, debugString, resourcesFactory, resourceKey);
    }

    public BDPException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey, Throwable cause)
    {
        super(identifier, debugString, resourcesFactory, resourceKey, cause);
    }
}
