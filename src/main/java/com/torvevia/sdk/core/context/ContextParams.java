package com.torvevia.sdk.core.context;

import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.internal.service.AbstractContext;
import com.torvevia.sdk.core.internal.service.CoreContext;
import com.torvevia.sdk.core.internal.service.IContextFactory;
import com.torvevia.sdk.core.model.Instanciable;
import com.torvevia.sdk.core.session.cms.CmsScheme;
import com.torvevia.sdk.core.session.cms.CmsSession;
import com.torvevia.sdk.core.session.scheme.IScheme;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Parameters from which a context is created. createContext asks each context factory of the
 * configuration to check them; the first factory that accepts them creates the sub context, which
 * is attached to a new core context sharing these parameters as its data. A context of a CMS scheme that is given no
 * session gets the one that its parameters describe (see {@link CmsSession}).
 */
public class ContextParams implements Instanciable
{
    /** The locale of the user */
    public static final ContextParam LOCALE = new ContextParam("locale"); //$NON-NLS-1$

    private final Map<ContextParam, Object> values = new LinkedHashMap<ContextParam, Object>();

    public void put(ContextParam param, Object value)
    {
        values.put(param, value);
    }

    public Object getValue(ContextParam param)
    {
        return values.get(param);
    }

    public Map<ContextParam, Object> getValues()
    {
        return values;
    }

    /**
     * @return the new core context
     * @throws com.torvevia.sdk.core.exception.common.IllegalArgumentException when no factory
     *         accepts the parameters; its cause is the first reason given
     */
    public IContext createContext()
    {
        Exception firstReason = null;
        for (IContextFactory factory : Core.getContextFactories())
        {
            Map<ContextParam, Exception> bad = factory.check(this);
            if (bad == null || bad.isEmpty())
            {
                CoreContext core = new CoreContext();
                core.getSharedData().putAll(values);
                if (values.get(IScheme.SESSION) == null && values.get(IScheme.KEY) instanceof CmsScheme)
                {
                    core.getSharedData().put(IScheme.SESSION, new CmsSession(values));
                }
                IContext sub = factory.create(this);
                if (sub instanceof AbstractContext)
                {
                    ((AbstractContext) sub).setCoreContext(core);
                }
                core.addSubContext(sub);
                return core;
            }
            if (firstReason == null)
            {
                firstReason = bad.values().iterator().next();
            }
        }
        throw ExceptionBuilder.make(com.torvevia.sdk.core.exception.common.IllegalArgumentException.class, firstReason,
                "params"); //$NON-NLS-1$
    }
}
