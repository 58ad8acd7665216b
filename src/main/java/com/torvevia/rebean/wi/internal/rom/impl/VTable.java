/*
 * Defines the vertical table: like Section, it has one ROW axis role and sends visitors to their
 * VTable overload.
 */
package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.wi.internal.rom.BasicVisitor;
import com.torvevia.rebean.wi.internal.rom.IDynamicBlock;
import com.torvevia.rebean.wi.internal.rom.IVTable;

/**
 * Vertical table: its rows repeat along its one axis.
 */
public class VTable extends Table implements IVTable {

    /**
     * Shared by every VTable, so altering its contents alters all of them.
     */
    private static final IDynamicBlock.AxisRole[] ROLES = { IDynamicBlock.AxisRole.ROW };

    @Override
    protected IDynamicBlock.AxisRole[] axisRoles() {
        return ROLES;
    }

    public void accept(BasicVisitor visitor) {
        visitor.visit(this);
    }
}
