package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.wi.internal.rom.BasicVisitor;
import com.torvevia.rebean.wi.internal.rom.IPluginInfo;

/**
 * Names the plugin that renders an extension element, its version, and the data the plugin keeps in the element.
 */
public class PluginInfo extends DesignElement implements IPluginInfo {

    private String name;

    private String version;

    private String pluginData;

    public String getName() {
        return name;
    }

    public void setName(String text) {
        this.name = text;
        modified();
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String text) {
        this.version = text;
        modified();
    }

    public String getPluginData() {
        return pluginData;
    }

    public void setPluginData(String text) {
        this.pluginData = text;
        modified();
    }

    public void accept(BasicVisitor visitor) {
        visitor.visit(this);
    }
}
