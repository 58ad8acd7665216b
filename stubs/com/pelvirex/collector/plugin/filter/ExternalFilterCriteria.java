package com.pelvirex.collector.plugin.filter;

import com.pelvirex.collector.plugin.request.RequestParameter;

import java.util.List;

/**
 * Stands in for the collector's plugin interface: a filter on one column, by name, with the values it keeps.
 */
public class ExternalFilterCriteria implements RequestParameter {
    private final String filterName;
    private final List<String> filterValues;

    public ExternalFilterCriteria(String filterName, List<String> filterValues) {
        this.filterName = filterName;
        this.filterValues = filterValues;
    }

    public String getFilterName() {
        return filterName;
    }

    public List<String> getFilterValues() {
        return filterValues;
    }
}
