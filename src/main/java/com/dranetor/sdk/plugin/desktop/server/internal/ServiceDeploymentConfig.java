package com.dranetor.sdk.plugin.desktop.server.internal;

import com.dranetor.celib.properties.PropertyBag;
import com.dranetor.sdk.plugin.desktop.server.IServiceDeploymentConfig;

/**
 * The deployment configuration of a service, read from the service's property bag.
 */
public class ServiceDeploymentConfig implements IServiceDeploymentConfig
{
    private final PropertyBag m_bag;

    public ServiceDeploymentConfig(PropertyBag bag)
    {
        m_bag = bag;
    }
}
