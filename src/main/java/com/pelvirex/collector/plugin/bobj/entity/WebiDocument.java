package com.pelvirex.collector.plugin.bobj.entity;

/**
 * A Web Intelligence document. Gson fills id and name from the document list or a folder's entries; path and
 * updated come from the document's details.
 */
public class WebiDocument {
    private String id;
    private String name;
    private String path;
    private String updated;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }
}
