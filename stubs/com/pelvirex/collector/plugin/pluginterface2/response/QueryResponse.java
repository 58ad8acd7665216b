package com.pelvirex.collector.plugin.pluginterface2.response;

import java.util.List;

/**
 * Stands in for the collector's plugin interface: the header and rows a plugin answers a data query with.
 */
public class QueryResponse {
    private List<HeaderEntry> header;
    private List<List<Object>> data;

    public List<HeaderEntry> getHeader() {
        return header;
    }

    public void setHeader(List<HeaderEntry> header) {
        this.header = header;
    }

    public List<List<Object>> getData() {
        return data;
    }

    public void setData(List<List<Object>> data) {
        this.data = data;
    }

    /**
     * The type of a column's values.
     */
    public enum DataType {
        INTEGER, DECIMAL, DATETIME, TEXT
    }

    /**
     * One column: its name and the type of its values.
     */
    public static class HeaderEntry {
        private final String name;
        private DataType dataType;

        public HeaderEntry(String name, DataType dataType) {
            this.name = name;
            this.dataType = dataType;
        }

        public String getName() {
            return name;
        }

        public DataType getDataType() {
            return dataType;
        }

        public void setDataType(DataType dataType) {
            this.dataType = dataType;
        }
    }
}
