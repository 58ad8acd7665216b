package com.jalrolor.reports.core.config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The engine's global settings: one store of named values for the whole process, set by the host
 * (e.g. the converter passes on its configuration before opening a document) and read by the
 * documents.
 */
public class V12GlobalSettings {
    private static final V12GlobalSettings INSTANCE = new V12GlobalSettings();

    private final Configuration configuration = new Configuration();

    public Configuration getConfiguration() {
        return this.configuration;
    }

    public Configuration getProperties() {
        return this.configuration;
    }

    public static V12GlobalSettings getInstance() {
        return INSTANCE;
    }

    /**
     * The named values. A list value is kept as given; a text value lists its comma-separated
     * items.
     */
    public static class Configuration {
        private final Map<String, Object> values = new ConcurrentHashMap<String, Object>();

        public void setProperty(String key, Object value) {
            if (value == null) {
                this.values.remove(key);
            } else {
                this.values.put(key, value);
            }
        }

        public List getList(String key) {
            Object value = this.values.get(key);
            if (value == null) {
                return Collections.EMPTY_LIST;
            }
            if (value instanceof Collection) {
                return new ArrayList((Collection) value);
            }
            if (value instanceof Object[]) {
                return Arrays.asList((Object[]) value);
            }
            return Arrays.asList(value.toString().split(","));
        }
    }
}
