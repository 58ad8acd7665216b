/*
 * A plugin's name, version and opaque data string, each with a getter and a setter.
 */
package com.torvevia.rebean.wi.internal.rom;

public interface IPluginInfo extends IDesignElement {

    String getName();

    String getPluginData();

    String getVersion();

    void setName(String text);

    void setPluginData(String text);

    void setVersion(String text);
}
