package com.torvevia.rebean.wi.model.reportspec;

public interface IFilterContainer extends IFilterNode {

    FilterCombinationOperator getCombinationOperator();

    MovableList<IFilterNode> getFilterNodes();

    void setCombinationOperator(FilterCombinationOperator op);
}
