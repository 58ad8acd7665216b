package com.sap.webi.client.toolkit.rot.rotranslator;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The handlers that render the report output, each registered by its host under an id.
 */
public class ROHandlerFactory
{
    private static final Map<String, IROTranslatorHandler> handlers = new ConcurrentHashMap<String, IROTranslatorHandler>();

    public static void registerHandler(String handlerId, IROTranslatorHandler handler)
    {
        handlers.put(handlerId, handler);
    }

    /**
     * The handler registered under that id, or null.
     */
    public static IROTranslatorHandler getHandler(String handlerId)
    {
        return handlers.get(handlerId);
    }
}
