/*
 * Holds a break's formula as an adopted part and a sort flag. Each setter moves the modification
 * ticks of the break and its ancestors, and copyParts gives a copy its own formula.
 */
package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.wi.internal.rom.BasicVisitor;
import com.torvevia.rebean.wi.internal.rom.IDataBreak;
import com.torvevia.rebean.wi.internal.rom.IFormula;

/**
 * Data of a break: the formula it breaks on and whether it sorts on it.
 */
public class DataBreak extends DesignElement implements IDataBreak {

    private IFormula expression;

    private boolean sort;

    public IFormula getExpression() {
        return expression;
    }

    /**
     * Releases the old formula before adopting the new one. Null clears the formula, and both
     * steps advance the tick.
     */
    public void setExpression(IFormula formula) {
        release(this.expression);
        this.expression = adopt(formula);
    }

    public boolean getSort() {
        return sort;
    }

    public void setSort(boolean sort) {
        this.sort = sort;
        modified();
    }

    public void accept(BasicVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    protected void copyParts() {
        super.copyParts();
        expression = copyPart(expression);
    }
}
