package com.pelvirex.collector.plugin.pluginterface2.response.parser;

import com.pelvirex.collector.plugin.pluginterface2.response.QueryResponse;

import java.util.List;

/**
 * Stands in for the collector's plugin interface: builds a query response's header, column by column.
 */
public class QueryResponseHeaderHandler {
    private final List<QueryResponse.HeaderEntry> header;

    public QueryResponseHeaderHandler(List<QueryResponse.HeaderEntry> header) {
        this.header = header;
    }

    public void insertHeaderColumn(String name, QueryResponse.DataType dataType) {
        header.add(new QueryResponse.HeaderEntry(name, dataType));
    }
}
