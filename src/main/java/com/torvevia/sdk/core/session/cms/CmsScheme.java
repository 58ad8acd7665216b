package com.torvevia.sdk.core.session.cms;

import com.torvevia.sdk.core.context.ContextParam;
import com.torvevia.sdk.core.session.scheme.IScheme;

/**
 * The schemes that reach the servers through the CMS.
 */
public abstract class CmsScheme implements IScheme
{
    /** Online or offline connection */
    public static final ContextParam CONNECTION_MODE = new ContextParam("cms.connectionmode"); //$NON-NLS-1$

    /** The serialized CMS session */
    public static final ContextParam SERIALIZED_SESSION = new ContextParam("cms.serializedsession"); //$NON-NLS-1$

    private final String name;

    protected CmsScheme(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    @Override
    public String toString()
    {
        return name;
    }
}
