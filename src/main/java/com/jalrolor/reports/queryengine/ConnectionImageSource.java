package com.jalrolor.reports.queryengine;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The image of a connection as the query engine restores it: its server, driver, database type,
 * current directory and offline state, by name.
 */
public class ConnectionImageSource {
    private final Map<String, Object> connectionImage = new LinkedHashMap<String, Object>();

    public Map getConnectionImage() {
        return this.connectionImage;
    }
}
