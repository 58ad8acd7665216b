/*
 * A dynamic block that holds a replaceable data spec and plugin info, and can remove an axis by
 * index.
 */
package com.torvevia.rebean.wi.internal.rom;


public interface IXElement extends IDynamicBlock {


    IDataSpec getDataSpec();

    IPluginInfo getPluginInfo();

    void removeAxis(int index);

    void setDataSpec(IDataSpec dataSpec);

    void setPluginInfo(IPluginInfo pluginInfo);
}
