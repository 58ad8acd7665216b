/*
 * Keeps one formula as its only part. setExpression swaps it, and it is copied along with the
 * condition.
 */
package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.wi.internal.rom.BasicVisitor;
import com.torvevia.rebean.wi.internal.rom.IDataAlerterSimpleCondition;
import com.torvevia.rebean.wi.internal.rom.IFormula;

/**
 * Condition of an alerter item that a formula gives.
 */
public class DataAlerterSimpleCondition extends DesignElement implements IDataAlerterSimpleCondition {

    private IFormula expression;

    public IFormula getExpression() {
        return expression;
    }

    public void setExpression(IFormula formula) {
        // The previous formula is released first, so it no longer counts as a part of this
        // condition.
        release(this.expression);
        this.expression = adopt(formula);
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
