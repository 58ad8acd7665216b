/*
 * Describes a sort on an axis: the expression it sorts on, its order, and a hierarchical kind and
 * order, which have getters only.
 */
package com.torvevia.rebean.wi.model.reportspec;

import com.torvevia.rebean.wi.model.expression.IFormulaExpression;

public interface IAxisSort extends IReportSpecElement {

    IAxisSort clone();

    IRSAxis getAxis();

    IFormulaExpression getExpression();

    SortHierarchicalKind getHierarchicalKind();

    SortHierarchicalOrder getHierarchicalOrder();

    SortOrder getType();

    void setExpression(IFormulaExpression expr);

    void setType(SortOrder type);
}
