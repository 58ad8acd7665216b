/*
 * Keeps the settings of an axis's data. The axis set and hide condition are plain values, the
 * index formula is a single part, and formulas, sorts, emptiness conditions and block ids are four
 * lists of parts. The plain setters call modified directly, while the index-formula setter goes
 * through release and adopt instead.
 */
package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.common.model.IList;
import com.torvevia.rebean.wi.internal.rom.BasicVisitor;
import com.torvevia.rebean.wi.internal.rom.IDataAxis;
import com.torvevia.rebean.wi.internal.rom.IDataEmptinessCondition;
import com.torvevia.rebean.wi.internal.rom.IDataSort;
import com.torvevia.rebean.wi.internal.rom.IFormula;
import com.torvevia.rebean.wi.model.reportspec.DataHide;

/**
 * Data of an axis: the formulas it repeats on, its sorts, the conditions that hide it when empty and the ids of the
 * blocks whose emptiness hides it.
 */
public class DataAxis extends DesignElement implements IDataAxis {

    private String axisSet;

    private DataHide hideCondition;

    private IFormula indexExpression;

    private ChildList<IFormula> expressionsList = new ChildList<IFormula>(this);

    private ChildList<IDataSort> sortsList = new ChildList<IDataSort>(this);

    private ChildList<IDataEmptinessCondition> emptinessCondition = new ChildList<IDataEmptinessCondition>(this);

    /**
     * Holds Integer ids, yet as a ChildList each number added or removed still passes through this
     * element's adopt and release.
     */
    private ChildList<Integer> blocksEmptinessList = new ChildList<Integer>(this);

    public String getAxisSet() {
        return axisSet;
    }

    public void setAxisSet(String text) {
        this.axisSet = text;
        modified();
    }

    public DataHide getHideCondition() {
        return hideCondition;
    }

    public void setHideCondition(DataHide dataHide) {
        this.hideCondition = dataHide;
        modified();
    }

    public IFormula getIndexExpression() {
        return indexExpression;
    }

    public void setIndexExpression(IFormula formula) {
        // Release comes before adopt, so the old formula stops being a part of this element.
        release(this.indexExpression);
        this.indexExpression = adopt(formula);
    }

    public IList<IFormula> getExpressionsList() {
        return expressionsList;
    }

    public IList<IDataSort> getSortsList() {
        return sortsList;
    }

    public IList<IDataEmptinessCondition> getEmptinessCondition() {
        return emptinessCondition;
    }

    public IList<Integer> getBlocksEmptinessList() {
        return blocksEmptinessList;
    }

    public void accept(BasicVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    protected void copyParts() {
        super.copyParts();
        // Every part is copied except axisSet and hideCondition, which the copy keeps as they are.
        indexExpression = copyPart(indexExpression);
        expressionsList = copyList(expressionsList);
        sortsList = copyList(sortsList);
        emptinessCondition = copyList(emptinessCondition);
        blocksEmptinessList = copyList(blocksEmptinessList);
    }
}
