package com.torvevia.sdk.core.session.cms;

import com.torvevia.sdk.core.context.ContextParam;

/**
 * Reaches the servers through the CMS over CORBA: "cms.occa".
 */
public class CmsOccaScheme extends CmsScheme
{
    public static final CmsOccaScheme SCHEME = new CmsOccaScheme();

    /** The id of the server */
    public static final ContextParam SERVER_ID = new ContextParam("cms.occa.serverid"); //$NON-NLS-1$

    /** The security session of the user */
    public static final ContextParam SECURITY_SESSION = new ContextParam("cms.occa.securitysession"); //$NON-NLS-1$

    private CmsOccaScheme()
    {
        super("cms.occa"); //$NON-NLS-1$
    }
}
