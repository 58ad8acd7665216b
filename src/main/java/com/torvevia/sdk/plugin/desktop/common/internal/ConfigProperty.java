package com.torvevia.sdk.plugin.desktop.common.internal;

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
