package com.pelvirex.collector.plugin.pluginterface2.entity;

import com.pelvirex.collector.plugin.ReportCapability;
import com.pelvirex.collector.plugin.pluginterface2.response.QueryResponse;

import java.util.List;

/**
 * Stands in for the collector's plugin interface: an object of the BI server that the collector lists,
 * with its place in the hierarchy and, for a schema, its columns.
 */
public class ExternalReport {
    private String id;
    private String name;
    private List<ReportCapability> capabilities;
    private String title;
    private String parentId;
    private Integer level;
    private List<QueryResponse.HeaderEntry> columns;

    public ExternalReport() {
    }

    public ExternalReport(String id, String name, List<ReportCapability> capabilities) {
        this.id = id;
        this.name = name;
        this.capabilities = capabilities;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<ReportCapability> getCapabilities() {
        return capabilities;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public List<QueryResponse.HeaderEntry> getColumns() {
        return columns;
    }

    public void setColumns(List<QueryResponse.HeaderEntry> columns) {
        this.columns = columns;
    }
}
