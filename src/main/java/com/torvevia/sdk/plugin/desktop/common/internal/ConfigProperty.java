package com.torvevia.sdk.plugin.desktop.common.internal;

public class ConfigProperty {

    public boolean getDefaultable() { return false; } // TODO(cond)

    public String getName() { return null; } // TODO(decl)

    public int getValue() { return 0; } // TODO(fixed)

    public boolean isFinal() { return false; } // TODO(cond)

    public void setValue(Object value) {} // TODO(stmt)
}
