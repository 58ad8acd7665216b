package com.torvevia.sdk.core.server;

import java.io.Serializable;

/**
 * Identifies a server; its external form is the text that names it outside the process.
 */
public class ServerKey implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String externalForm;

    public ServerKey(String externalForm)
    {
        this.externalForm = externalForm;
    }

    public String toExternalForm()
    {
        return externalForm;
    }

    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof ServerKey && ((ServerKey) obj).externalForm.equals(externalForm);
    }

    @Override
    public int hashCode()
    {
        return externalForm.hashCode();
    }

    @Override
    public String toString()
    {
        return externalForm;
    }
}
