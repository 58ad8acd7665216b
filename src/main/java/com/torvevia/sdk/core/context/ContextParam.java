package com.torvevia.sdk.core.context;

import java.io.Serializable;

/**
 * Key of a context creation parameter, also the key of the value in the shared data of the
 * context. Two keys with the same name are equal.
 */
public class ContextParam implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String name;

    public ContextParam(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof ContextParam && ((ContextParam) obj).name.equals(name);
    }

    @Override
    public int hashCode()
    {
        return name.hashCode();
    }

    @Override
    public String toString()
    {
        return name;
    }
}
