/*
 * Gives the horizontal table a single axis role, COL, at index 0, and sends each visitor to its
 * visit overload for this type.
 */
package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.wi.internal.rom.BasicVisitor;
import com.torvevia.rebean.wi.internal.rom.IDynamicBlock;
import com.torvevia.rebean.wi.internal.rom.IHTable;

/**
 * Horizontal table: its columns repeat along its one axis.
 */
public class HTable extends Table implements IHTable {

    private static final IDynamicBlock.AxisRole[] ROLES = { IDynamicBlock.AxisRole.COL };

    @Override
    protected IDynamicBlock.AxisRole[] axisRoles() {
        return ROLES;
    }

    public void accept(BasicVisitor visitor) {
        visitor.visit(this);
    }
}
