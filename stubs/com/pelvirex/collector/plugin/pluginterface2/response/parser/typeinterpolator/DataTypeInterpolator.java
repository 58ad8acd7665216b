package com.pelvirex.collector.plugin.pluginterface2.response.parser.typeinterpolator;

import com.pelvirex.collector.plugin.pluginterface2.response.QueryResponse;

import java.util.List;

/**
 * Stands in for the collector's plugin interface: sets each header entry's type from the column's values.
 */
public interface DataTypeInterpolator {
    void inferTypeOfHeaderEntriesByData(List<QueryResponse.HeaderEntry> header, List<List<Object>> data);
}
