package com.torvevia.rebean.wi.model.reportspec;

public interface IFilterNode {

    IFilterNode clone();

    IRSReportElementContainer getFilteredElement();

    IFilterContainer getParent();
}
