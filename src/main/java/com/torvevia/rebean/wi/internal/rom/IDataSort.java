package com.torvevia.rebean.wi.internal.rom;

import com.torvevia.rebean.wi.model.reportspec.SortHierarchicalKind;
import com.torvevia.rebean.wi.model.reportspec.SortHierarchicalOrder;
import com.torvevia.rebean.wi.model.reportspec.SortOrder;

public interface IDataSort extends IDesignElement {

    IFormula getExpression(); // TODO(decl)

    SortHierarchicalKind getHierarchicalKind(); // TODO(decl)

    SortHierarchicalOrder getHierarchicalOrder(); // TODO(decl)

    SortOrder getSortOrder(); // TODO(decl)

    void setExpression(IFormula formula); // TODO(stmt)

    void setHierarchicalKind(SortHierarchicalKind sortHierarchicalKind); // TODO(stmt)

    void setHierarchicalOrder(SortHierarchicalOrder sortHierarchicalOrder); // TODO(stmt)

    void setSortorder(SortOrder sortOrder); // TODO(stmt)
}
