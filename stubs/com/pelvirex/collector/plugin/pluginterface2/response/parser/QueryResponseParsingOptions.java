package com.pelvirex.collector.plugin.pluginterface2.response.parser;

/**
 * Stands in for the collector's plugin interface: the options a response is parsed with; the plugin sets none.
 */
public class QueryResponseParsingOptions {
}
