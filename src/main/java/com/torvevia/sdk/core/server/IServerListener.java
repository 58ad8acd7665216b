package com.torvevia.sdk.core.server;

import java.io.Serializable;
import java.util.EventListener;

/**
 * Told when a value of a server context changes.
 */
public interface IServerListener extends EventListener, Serializable
{
    void serverContextChanged(String key, Object oldValue, Object newValue);
}
