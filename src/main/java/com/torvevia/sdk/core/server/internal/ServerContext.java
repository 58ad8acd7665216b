/*
 * Stores a server's values in a map guarded by this object's lock and, after each write, tells
 * every registered listener the key, old value and new value.
 */
package com.torvevia.sdk.core.server.internal;

import com.torvevia.sdk.core.server.IServerContext;
import com.torvevia.sdk.core.server.IServerListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The values that a server keeps for its client; each change is told to the listeners.
 */
public class ServerContext implements IServerContext
{
    private final Map<String, Object> values = new HashMap<String, Object>();

    private final List<IServerListener> listeners = new CopyOnWriteArrayList<IServerListener>();

    public synchronized Object getValue(String key)
    {
        return values.get(key);
    }

    public void setValue(String key, Object value)
    {
        Object oldValue;
        synchronized (this)
        {
            // put gives the prior value, null both when the key was absent and when it held null;
            // listeners are called after the lock is released.
            oldValue = values.put(key, value);
        }
        for (IServerListener listener : listeners)
        {
            listener.serverContextChanged(key, oldValue, value);
        }
    }

    public void addServerListener(IServerListener listener)
    {
        listeners.add(listener);
    }
}
