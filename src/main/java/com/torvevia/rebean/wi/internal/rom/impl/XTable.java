package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.wi.internal.rom.BasicVisitor;
import com.torvevia.rebean.wi.internal.rom.IDynamicBlock;
import com.torvevia.rebean.wi.internal.rom.IXTable;

/**
 * Cross table: its rows repeat along its first axis and its columns along its second.
 */
public class XTable extends Table implements IXTable {

    private static final IDynamicBlock.AxisRole[] ROLES = { IDynamicBlock.AxisRole.ROW, IDynamicBlock.AxisRole.COL };

    @Override
    protected IDynamicBlock.AxisRole[] axisRoles() {
        return ROLES;
    }

    public void accept(BasicVisitor visitor) {
        visitor.visit(this);
    }
}
