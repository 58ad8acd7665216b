/*
 * An empty interface, implemented by ServiceDeploymentConfig over a service's property bag.
 */
package com.dranetor.sdk.plugin.desktop.server;

public interface IServiceDeploymentConfig
{
}
