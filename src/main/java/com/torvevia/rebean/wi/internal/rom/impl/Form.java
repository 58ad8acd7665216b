package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.wi.internal.rom.BasicVisitor;
import com.torvevia.rebean.wi.internal.rom.IDynamicBlock;
import com.torvevia.rebean.wi.internal.rom.IForm;

/**
 * Form: a table of labels and values that repeats along its one axis.
 */
public class Form extends Table implements IForm {

    private static final IDynamicBlock.AxisRole[] ROLES = { IDynamicBlock.AxisRole.ROW };

    @Override
    protected IDynamicBlock.AxisRole[] axisRoles() {
        return ROLES;
    }

    public void accept(BasicVisitor visitor) {
        visitor.visit(this);
    }
}
