package com.torvevia.sdk.plugin.desktop.common;

public enum ServiceState {
    UNKNOWN, val;

    public static ServiceState FromInt(int index) { return null; }
}
