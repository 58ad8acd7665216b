/*
 * Holds an element's dataset as Gson fills it: column metadata and rows of cells. getColumnsNumber
 * derives the column count from these two lists. Two metadata columns are equal when name, data
 * type and type all match, and hashCode is kept consistent with that.
 */
package com.pelvirex.collector.plugin.bobj.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

/**
 * The dataset of an element: its columns' metadata and its rows of string cells.
 */
public class WebiElementData {
    private List<WebiMetadata> metadata;
    private List<List<Object>> data;

    public List<WebiMetadata> getMetadata() {
        return metadata;
    }

    public void setMetadata(List<WebiMetadata> metadata) {
        this.metadata = metadata;
    }

    public List<List<Object>> getData() {
        return data;
    }

    public void setData(List<List<Object>> data) {
        this.data = data;
    }

    /**
     * The number of metadata columns or, with no metadata, the number of cells of the widest row.
     */
    public int getColumnsNumber() {
        // An empty metadata list counts as absent, so the count falls back to the rows; when
        // metadata is present, its size wins even if some row has more cells.
        if (metadata != null && !metadata.isEmpty()) {
            return metadata.size();
        }
        // Null data, an empty list or only null rows give 0; for example, rows of 2 cells, 3 cells
        // and a null row give 3.
        int columns = 0;
        if (data != null) {
            for (List<Object> row : data) {
                if (row != null) {
                    columns = Math.max(columns, row.size());
                }
            }
        }
        return columns;
    }

    /**
     * One column of a dataset, as {"@dataType":"String","@type":"Dimension","$":"Country"}.
     */
    public static class WebiMetadata {
        @SerializedName("$")
        private String name;
        @SerializedName("@dataType")
        private String dataType;
        @SerializedName("@type")
        private String type;

        public String getName() {
            return name;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            WebiMetadata that = (WebiMetadata) o;
            return Objects.equals(name, that.name) && Objects.equals(dataType, that.dataType)
                    && Objects.equals(type, that.type);
        }

        /**
         * Hashes the same three fields that equals compares, so equal columns hash alike.
         */
        @Override
        public int hashCode() {
            return Objects.hash(name, dataType, type);
        }
    }
}
