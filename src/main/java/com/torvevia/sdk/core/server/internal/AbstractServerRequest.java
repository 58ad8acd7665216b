package com.torvevia.sdk.core.server.internal;

import com.torvevia.sdk.core.server.IServerRequest;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the requests: the name of a request is its class's simple name, and its parameters are
 * the values given to its constructor and setters, under their names, in order.
 */
public abstract class AbstractServerRequest implements IServerRequest
{
    private static final long serialVersionUID = 1L;

    private final Map<String, Object> parameters = new LinkedHashMap<String, Object>();

    public String getName()
    {
        return getClass().getSimpleName();
    }

    public Map<String, Object> getParameters()
    {
        return Collections.unmodifiableMap(parameters);
    }

    protected void put(String name, Object value)
    {
        parameters.put(name, value);
    }
}
