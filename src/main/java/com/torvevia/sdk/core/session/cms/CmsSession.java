package com.torvevia.sdk.core.session.cms;

import com.torvevia.sdk.core.context.ContextParam;
import com.torvevia.sdk.core.session.ISession;

import java.util.Map;
import java.util.Properties;

/**
 * The session of a context of a CMS scheme, as the context's parameters give it: its id is the serialized CMS
 * session, and its properties are the scheme's parameters under their names less the "cms." prefix, such as
 * "inproc.connectioncache".
 */
public class CmsSession implements ISession
{
    private static final String PREFIX = "cms."; //$NON-NLS-1$

    private final Object id;

    private final Properties properties = new Properties();

    public CmsSession(Map<ContextParam, Object> params)
    {
        id = params.get(CmsScheme.SERIALIZED_SESSION);
        for (Map.Entry<ContextParam, Object> e : params.entrySet())
        {
            if (e.getKey().getName().startsWith(PREFIX) && e.getValue() != null)
            {
                properties.setProperty(e.getKey().getName().substring(PREFIX.length()), e.getValue().toString());
            }
        }
    }

    public Object getID()
    {
        return id;
    }

    public Properties getProperties()
    {
        return properties;
    }

    @SuppressWarnings("unchecked")
    public <T> T getAdapter(Class<T> type)
    {
        return type.isInstance(this) ? (T) this : null;
    }
}
