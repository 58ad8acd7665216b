package com.pelvirex.collector.plugin.pluginterface2.client;

/**
 * Stands in for the collector's plugin interface: the base of a plugin client, built with its connection profile.
 */
public abstract class PluginClient {
    private final ConnectionProfile connectionProfile;

    protected PluginClient(ConnectionProfile connectionProfile) {
        this.connectionProfile = connectionProfile;
    }
}
