/*
 * One sort on data: a formula expression, a sort order, and a hierarchical kind and order, each
 * with a getter and a setter. Data axes keep lists of these sorts.
 */
package com.torvevia.rebean.wi.internal.rom;

import com.torvevia.rebean.wi.model.reportspec.SortHierarchicalKind;
import com.torvevia.rebean.wi.model.reportspec.SortHierarchicalOrder;
import com.torvevia.rebean.wi.model.reportspec.SortOrder;

public interface IDataSort extends IDesignElement {

    IFormula getExpression();

    SortHierarchicalKind getHierarchicalKind();

    SortHierarchicalOrder getHierarchicalOrder();

    SortOrder getSortOrder();

    void setExpression(IFormula formula);

    void setHierarchicalKind(SortHierarchicalKind sortHierarchicalKind);

    void setHierarchicalOrder(SortHierarchicalOrder sortHierarchicalOrder);

    void setSortorder(SortOrder sortOrder);
}
