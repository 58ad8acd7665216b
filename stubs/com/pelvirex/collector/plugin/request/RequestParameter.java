package com.pelvirex.collector.plugin.request;

/**
 * Stands in for the collector's plugin interface: a parameter the collector sends with a request.
 */
public interface RequestParameter {
}
