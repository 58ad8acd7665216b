/*
 * Defines the section kind of table: it gives the Table base a single ROW axis role and sends
 * visitors to their Section overload.
 */
package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.wi.internal.rom.BasicVisitor;
import com.torvevia.rebean.wi.internal.rom.IDynamicBlock;
import com.torvevia.rebean.wi.internal.rom.ISection;

/**
 * Section: its body repeats for each value along its one axis.
 */
public class Section extends Table implements ISection {

    /**
     * Shared by all sections, so changing its contents changes every section's roles.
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
