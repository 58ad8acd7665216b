package com.torvevia.sdk.core.internal.service;

import com.torvevia.sdk.core.context.IContext;

import java.io.Serializable;

/**
 * Base of the sub contexts: a sub context is attached to the core context whose data it shares.
 */
public abstract class AbstractContext implements IContext, Serializable
{
    private static final long serialVersionUID = 1L;

    private CoreContext coreContext;

    public CoreContext getCoreContext()
    {
        return coreContext;
    }

    public void setCoreContext(CoreContext ctx)
    {
        this.coreContext = ctx;
    }

    /**
     * @return this context if it has the type, else the core context's answer
     */
    public <T> T getAdapter(Class<T> type)
    {
        if (type.isInstance(this))
        {
            return type.cast(this);
        }
        return coreContext == null ? null : coreContext.getAdapter(type);
    }
}
