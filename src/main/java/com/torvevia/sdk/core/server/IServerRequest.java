package com.torvevia.sdk.core.server;

import java.io.Serializable;
import java.util.Map;

/**
 * A request to a server: its name and its named parameters, in order.
 */
public interface IServerRequest extends Serializable
{
    String getName();

    Map<String, Object> getParameters();
}
