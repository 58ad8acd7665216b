/*
 * A filter node that groups child filter nodes in a movable list, joined by one settable
 * combination operator.
 */
package com.torvevia.rebean.wi.model.reportspec;

public interface IFilterContainer extends IFilterNode, IReportSpecElement {

    FilterCombinationOperator getCombinationOperator();

    MovableList<IFilterNode> getFilterNodes();

    void setCombinationOperator(FilterCombinationOperator op);
}
