package com.pelvirex.collector.plugin.pluginterface2.entity;

/**
 * Stands in for the collector's plugin interface: what a plugin tells about its BI server.
 */
public class BIServerInfo {
}
