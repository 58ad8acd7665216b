package com.torvevia.visualization.dataexchange.common;

import java.util.HashMap;
import java.util.Map;

/**
 * The properties that a client attaches to the data it hands to the visualization engine.
 */
public class ClientInfoHolder {

    private final Map<String, String> properties;

    public ClientInfoHolder(Map<String, String> properties) {
        this.properties = new HashMap<String, String>(properties);
    }

    public ClientInfoHolder(String key, String value) {
        this.properties = new HashMap<String, String>();
        this.properties.put(key, value);
    }

    public Map<String, String> getProperties() {
        return properties;
    }

    public String getProperty(String key) {
        return properties.get(key);
    }
}
