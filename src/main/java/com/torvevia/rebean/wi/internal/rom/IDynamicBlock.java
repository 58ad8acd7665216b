/*
 * A data block container with numbered axes; an axis is read or set by index, and an index can be
 * found by row or column role.
 */
package com.torvevia.rebean.wi.internal.rom;

public interface IDynamicBlock extends IDataBlockContainer {

    public enum AxisRole {
        ROW, COL;
    }

    int countAxis();

    IAxis getAxis(int index);


    void setAxis(int index, IAxis axis);

    int getAxisIndexByRole(IDynamicBlock.AxisRole role);
}
