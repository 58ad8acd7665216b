package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.wi.internal.rom.BasicVisitor;
import com.torvevia.rebean.wi.internal.rom.IDataExpression;

/**
 * Expression of a data context, whose properties hold its content and formatting.
 */
public class DataExpression extends Properties implements IDataExpression {

    @Override
    public IDataExpression copy() {
        return (IDataExpression) super.copy();
    }

    public void accept(BasicVisitor visitor) {
        visitor.visit(this);
    }
}
