package com.torvevia.sdk.plugin.desktop.common.internal;

import com.dranetor.sdk.properties.IProperties;

/**
 * Base of the alert delivery configurations: they read and write the properties of their
 * destination.
 */
public abstract class AlertDeliveryConfiguration
{
    /** The properties of the destination */
    protected final IProperties m_props;

    protected AlertDeliveryConfiguration(IProperties props)
    {
        this.m_props = props;
    }
}
