package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.wi.internal.rom.BasicVisitor;
import com.torvevia.rebean.wi.internal.rom.IDataSpec;
import com.torvevia.rebean.wi.internal.rom.IDynamicBlock;
import com.torvevia.rebean.wi.internal.rom.IPluginInfo;
import com.torvevia.rebean.wi.internal.rom.IXElement;

/**
 * Extension element of a report, such as a chart, that the plugin its plugin info names renders. Its axes are those
 * that its data feeds use: removing one moves the following ones down.
 */
public class XElement extends DynamicBlock implements IXElement {

    private static final IDynamicBlock.AxisRole[] ROLES = { IDynamicBlock.AxisRole.ROW, IDynamicBlock.AxisRole.COL };

    private IDataSpec dataSpec;

    private IPluginInfo pluginInfo;

    @Override
    protected IDynamicBlock.AxisRole[] axisRoles() {
        return ROLES;
    }

    public void removeAxis(int index) {
        if (index >= 0 && index < countAxis()) {
            getAxes().remove(index);
        }
    }

    public IDataSpec getDataSpec() {
        return dataSpec;
    }

    public void setDataSpec(IDataSpec dataSpec) {
        release(this.dataSpec);
        this.dataSpec = adopt(dataSpec);
    }

    public IPluginInfo getPluginInfo() {
        return pluginInfo;
    }

    public void setPluginInfo(IPluginInfo pluginInfo) {
        release(this.pluginInfo);
        this.pluginInfo = adopt(pluginInfo);
    }

    public void accept(BasicVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    protected void copyParts() {
        super.copyParts();
        dataSpec = copyPart(dataSpec);
        pluginInfo = copyPart(pluginInfo);
    }
}
