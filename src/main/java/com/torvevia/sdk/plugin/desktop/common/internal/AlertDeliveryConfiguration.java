package com.torvevia.sdk.plugin.desktop.common.internal;

public abstract class AlertDeliveryConfiguration {

    public static final Object PropertyIDs = null; // TODO(?)

    public static final Object m_props = null; // TODO(?)
}
