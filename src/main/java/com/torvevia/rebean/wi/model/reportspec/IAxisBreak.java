/*
 * Describes a break on an axis of a dynamic block: a formula expression, flags for sort, fold, new
 * page and one page, and a tree of child breaks under a parent. A break can be cloned and reaches
 * its axis and its report structure.
 */
package com.torvevia.rebean.wi.model.reportspec;

import com.torvevia.rebean.wi.model.expression.IFormulaExpression;

public interface IAxisBreak extends IReportSpecElement {

    void clearExceptionList();

    IAxisBreak clone();

    IRSAxis getAxis();

    MovableList<IAxisBreak> getChildren();

    IFormulaExpression getExpression();

    Integer getID();

    IAxisBreak getParent();

    boolean getSort();

    IRSReportStructure getStructure();

    boolean isFold();

    boolean isNewPage();

    boolean isOnePage();

    void setExpression(IFormulaExpression expr);

    void setFold(boolean fold);

    void setNewPage(boolean b);

    void setOnePage(boolean b);

    void setSort(boolean sort);
}
