package com.pelvirex.collector.plugin.pluginterface2.client;

/**
 * Stands in for the collector's plugin interface: what a plugin client connects with.
 */
public interface ConnectionProfile {
}
