package com.torvevia.rebean.wi.internal.rom;

import com.torvevia.rebean.wi.model.reportspec.AxisRole;

public interface IXElement extends IDynamicBlock {

    Object getAxisIndexByRole(AxisRole axisRole);

    IDataSpec getDataSpec();

    IPluginInfo getPluginInfo();

    void removeAxis(int index);

    void setDataSpec(IDataSpec dataSpec);

    void setPluginInfo(IPluginInfo pluginInfo);
}
