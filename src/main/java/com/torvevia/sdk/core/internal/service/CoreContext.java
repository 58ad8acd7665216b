package com.torvevia.sdk.core.internal.service;

import com.torvevia.sdk.core.context.IContext;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The context that ContextParams creates: it holds the data that its sub contexts and the
 * services share, the sub contexts, and the services kept per context.
 */
public final class CoreContext implements IContext, Serializable
{
    private static final long serialVersionUID = 1L;

    private final Map<Object, Object> sharedData = new HashMap<Object, Object>();

    private final List<IContext> subContexts = new ArrayList<IContext>();

    private final transient Map<Class<?>, Object> contextualServices = new HashMap<Class<?>, Object>();

    public Map<Object, Object> getSharedData()
    {
        return sharedData;
    }

    public void addSubContext(IContext context)
    {
        subContexts.add(context);
    }

    public <T> T getAdapter(Class<T> type)
    {
        if (type.isInstance(this))
        {
            return type.cast(this);
        }
        for (IContext sub : subContexts)
        {
            if (type.isInstance(sub))
            {
                return type.cast(sub);
            }
        }
        return null;
    }

    /**
     * Destroys the sub contexts, then forgets the shared data and services.
     */
    public void destroy()
    {
        List<IContext> subs = new ArrayList<IContext>(subContexts);
        subContexts.clear();
        try
        {
            for (IContext sub : subs)
            {
                sub.destroy();
            }
        }
        finally
        {
            sharedData.clear();
            if (contextualServices != null)
            {
                contextualServices.clear();
            }
        }
    }

    public <T> T getContextualService(Class<T> type)
    {
        return contextualServices == null ? null : type.cast(contextualServices.get(type));
    }

    public <T> void putContextualService(Class<T> type, T service)
    {
        if (contextualServices != null)
        {
            contextualServices.put(type, service);
        }
    }

    /**
     * @return the core context of the context: itself, or the one a sub context is attached to
     */
    public static CoreContext getCoreContext(IContext context)
    {
        if (context instanceof CoreContext)
        {
            return (CoreContext) context;
        }
        if (context instanceof AbstractContext)
        {
            return ((AbstractContext) context).getCoreContext();
        }
        return context == null ? null : context.getAdapter(CoreContext.class);
    }

    /**
     * @return the shared value of the key in the context's core context
     */
    @SuppressWarnings("unchecked")
    public static <T> T getSharedData(IContext context, Object key)
    {
        CoreContext core = getCoreContext(context);
        return core == null ? null : (T) core.getSharedData().get(key);
    }

    /**
     * @return the sub context of the given type of the context's core context
     */
    public static <T> T getSubContext(IContext context, Class<T> type)
    {
        CoreContext core = getCoreContext(context);
        return core == null ? null : core.getAdapter(type);
    }
}
