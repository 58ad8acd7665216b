package com.torvevia.rebean.wi.internal.rom;

import com.torvevia.rebean.wi.model.reportspec.AxisRole;

public interface IXElement extends IDynamicBlock {

    Object getAxisIndexByRole(AxisRole axisRole); // TODO(?ARG)

    IDataSpec getDataSpec(); // TODO(decl)

    IPluginInfo getPluginInfo(); // TODO(decl)

    void removeAxis(int index); // TODO(stmt)

    void setDataSpec(IDataSpec dataSpec); // TODO(stmt)

    void setPluginInfo(IPluginInfo pluginInfo); // TODO(stmt)
}
