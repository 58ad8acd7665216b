package com.pelvirex.collector.plugin.bobj.entity;

/**
 * An element of a report (a table or a visualization), filled by Gson.
 */
public class WebiElement {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
