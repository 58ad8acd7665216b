/*
 * A cloneable filter node that is linked to its parent container and to the element it filters.
 */
package com.torvevia.rebean.wi.model.reportspec;

public interface IFilterNode extends IReportSpecElement {

    IFilterNode clone();

    IRSReportElementContainer getFilteredElement();

    IFilterContainer getParent();
}
