package com.pelvirex.collector.plugin.bobj.entity;

/**
 * A report of a Web Intelligence document, filled by Gson.
 */
public class WebiReport {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
