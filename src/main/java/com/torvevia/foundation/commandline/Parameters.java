package com.torvevia.foundation.commandline;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The parameters of the process, set one by one and then published together as system properties.
 */
public class Parameters {

    private static final Parameters INSTANCE = new Parameters();

    private final Map<String, String> properties = new LinkedHashMap<String, String>();

    private Parameters() {
    }

    public static Parameters getInstance() {
        return INSTANCE;
    }

    public synchronized void setProperty(String name, String value) {
        properties.put(name, value);
    }

    /**
     * Publishes the parameters as system properties; a null value clears its property.
     */
    public synchronized void activate() {
        for (Map.Entry<String, String> property : properties.entrySet()) {
            if (property.getValue() == null) {
                System.clearProperty(property.getKey());
            } else {
                System.setProperty(property.getKey(), property.getValue());
            }
        }
    }
}
