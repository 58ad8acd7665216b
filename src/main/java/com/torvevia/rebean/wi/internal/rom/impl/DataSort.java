/*
 * Defines one sort: a formula as an adopted part, a sort order, and a hierarchical kind and order.
 * Each setter stores its value and advances the modification ticks of this sort and its ancestors,
 * so a visitor that skips unchanged elements still reaches the sort through its parents. Copying
 * gives the copy its own formula, while the other three values are kept as the same references.
 */
package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.wi.internal.rom.BasicVisitor;
import com.torvevia.rebean.wi.internal.rom.IDataSort;
import com.torvevia.rebean.wi.internal.rom.IFormula;
import com.torvevia.rebean.wi.model.reportspec.SortHierarchicalKind;
import com.torvevia.rebean.wi.model.reportspec.SortHierarchicalOrder;
import com.torvevia.rebean.wi.model.reportspec.SortOrder;

/**
 * Sort of an axis on a formula, in an order, and for hierarchies in a kind and order of their own.
 */
public class DataSort extends DesignElement implements IDataSort {

    private IFormula expression;

    private SortOrder sortOrder;

    private SortHierarchicalKind hierarchicalKind;

    private SortHierarchicalOrder hierarchicalOrder;

    public IFormula getExpression() {
        return expression;
    }

    /**
     * Releases, then adopts, so one call advances the session tick twice. With a session at tick
     * 7, the sort and its ancestors end at tick 9.
     */
    public void setExpression(IFormula formula) {
        release(this.expression);
        this.expression = adopt(formula);
    }

    public SortOrder getSortOrder() {
        return sortOrder;
    }

    public void setSortorder(SortOrder sortOrder) {
        this.sortOrder = sortOrder;
        modified();
    }

    public SortHierarchicalKind getHierarchicalKind() {
        return hierarchicalKind;
    }

    public void setHierarchicalKind(SortHierarchicalKind sortHierarchicalKind) {
        this.hierarchicalKind = sortHierarchicalKind;
        modified();
    }

    public SortHierarchicalOrder getHierarchicalOrder() {
        return hierarchicalOrder;
    }

    public void setHierarchicalOrder(SortHierarchicalOrder sortHierarchicalOrder) {
        this.hierarchicalOrder = sortHierarchicalOrder;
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
