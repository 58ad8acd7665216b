/*
 * Keeps a block's ranking: top and bottom amounts, a ranking type, the formula ranked on, and a
 * list of formulas for the explicit context. The ranked formula is an adopted part and the context
 * list is owned by this element. copyParts gives a copy its own of both.
 */
package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.common.model.IList;
import com.torvevia.rebean.wi.internal.rom.BasicVisitor;
import com.torvevia.rebean.wi.internal.rom.IDataRanking;
import com.torvevia.rebean.wi.internal.rom.IFormula;
import com.torvevia.rebean.wi.model.reportspec.RankingType;

/**
 * Ranking of a block: the top and bottom counts or shares of the rows, by a formula, in an explicit context.
 */
public class DataRanking extends DesignElement implements IDataRanking {

    private float top;

    private float bottom;

    private RankingType type;

    private IFormula expression;

    private ChildList<IFormula> explicitContext = new ChildList<IFormula>(this);

    public float getTop() {
        return top;
    }

    /**
     * There is no range check: any float, negative or fractional, is stored, and 0 is the initial
     * value.
     */
    public void setTop(float value) {
        this.top = value;
        modified();
    }

    public float getBottom() {
        return bottom;
    }

    public void setBottom(float value) {
        this.bottom = value;
        modified();
    }

    public RankingType getType() {
        return type;
    }

    public void setType(RankingType rankingType) {
        this.type = rankingType;
        modified();
    }

    public IFormula getExpression() {
        return expression;
    }

    /**
     * Passing null clears the formula. The old one is detached only if this ranking is its parent.
     */
    public void setExpression(IFormula formula) {
        release(this.expression);
        this.expression = adopt(formula);
    }

    public IList<IFormula> getExplicitContext() {
        return explicitContext;
    }

    public void accept(BasicVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    protected void copyParts() {
        super.copyParts();
        expression = copyPart(expression);
        explicitContext = copyList(explicitContext);
    }
}
