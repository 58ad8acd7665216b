package com.torvevia.sdk.plugin.desktop.common.internal;

/**
 * Plain stand-in for a configuration property of a service or container, which the enterprise repository (CMS, a server that is not here) lays out
 * in the configuration property bags: it reads nothing from them and makes up no results.
 */
public class ConfigProperty {

    private Object value;

    public boolean getDefaultable() { return false; }

    public String getName() { return null; }

    public Object getValue() {
        return value;
    }

    public boolean isFinal() { return false; }

    public void setValue(Object value) {
        this.value = value;
    }
}
