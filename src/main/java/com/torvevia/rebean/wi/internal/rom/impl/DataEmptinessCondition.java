/*
 * Pairs a formula, held as an adopted part, with an IfTrue choice. Setters record the change on
 * the ticks of this element and its ancestors, and a copy gets its own formula.
 */
package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.wi.internal.rom.BasicVisitor;
import com.torvevia.rebean.wi.internal.rom.IDataEmptinessCondition;
import com.torvevia.rebean.wi.internal.rom.IFormula;

/**
 * Condition that hides an axis's rows when a formula is empty, zero or sums to zero.
 */
public class DataEmptinessCondition extends DesignElement implements IDataEmptinessCondition {

    private IFormula expression;

    private IDataEmptinessCondition.IfTrue ifTrue;

    public IFormula getExpression() {
        return expression;
    }

    /**
     * The old formula is detached only if this condition is still its parent. Passing null leaves
     * no formula.
     */
    public void setExpression(IFormula formula) {
        release(this.expression);
        this.expression = adopt(formula);
    }

    public IDataEmptinessCondition.IfTrue getIfTrue() {
        return ifTrue;
    }

    public void setIfTrue(IDataEmptinessCondition.IfTrue ifTrue) {
        this.ifTrue = ifTrue;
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
