package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.wi.internal.rom.IAxis;
import com.torvevia.rebean.wi.internal.rom.IDataBlock;
import com.torvevia.rebean.wi.internal.rom.IDynamicBlock;

import java.util.Arrays;
import java.util.List;

/**
 * Base of the report elements that repeat along the axes of their data: tables, sections and extension elements.
 * Each kind of block gives the roles of its axes, in their order.
 */
public abstract class DynamicBlock extends ReportElement implements IDynamicBlock {

    private ChildList<IAxis> axes = new ChildList<IAxis>(this);

    private IDataBlock dataBlock;

    /**
     * @return the roles of the axes of this kind of block, by index
     */
    protected abstract IDynamicBlock.AxisRole[] axisRoles();

    public int countAxis() {
        return axes.size();
    }

    public IAxis getAxis(int index) {
        return index >= 0 && index < axes.size() ? axes.get(index) : null;
    }

    public void setAxis(int index, IAxis axis) {
        while (axes.size() <= index) {
            axes.add(null);
        }
        axes.set(index, axis);
    }

    /**
     * @return the index of the axis of that role, or -1 when this kind of block has none
     */
    public int getAxisIndexByRole(IDynamicBlock.AxisRole role) {
        return Arrays.asList(axisRoles()).indexOf(role);
    }

    List<IAxis> getAxes() {
        return axes;
    }

    public IDataBlock getDataBlock() {
        return dataBlock;
    }

    public void setDataBlock(IDataBlock dataBlock) {
        release(this.dataBlock);
        this.dataBlock = adopt(dataBlock);
    }

    @Override
    protected void copyParts() {
        super.copyParts();
        axes = copyList(axes);
        dataBlock = copyPart(dataBlock);
    }
}
