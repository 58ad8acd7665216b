package com.torvevia.sdk.core.session.cms;

import com.torvevia.sdk.core.context.ContextParam;

/**
 * Reaches servers that run in the same process: "cms.inproc".
 */
public class CmsInprocScheme extends CmsScheme
{
    public static final CmsInprocScheme SCHEME = new CmsInprocScheme();

    /** The logon token of the user */
    public static final ContextParam LOGON_TOKEN = new ContextParam("cms.inproc.logontoken"); //$NON-NLS-1$

    /** The directory of the connection cache */
    public static final ContextParam CONNECTION_CACHE = new ContextParam("cms.inproc.connectioncache"); //$NON-NLS-1$

    /** The name of the configuration */
    public static final ContextParam CONFIG_NAME = new ContextParam("cms.inproc.configname"); //$NON-NLS-1$

    private CmsInprocScheme()
    {
        super("cms.inproc"); //$NON-NLS-1$
    }
}
