/*
 * An inner node of a filter tree. It holds child components under one settable combination
 * operator, and because each child is itself a component, nodes can nest.
 */
package com.torvevia.rebean.wi.internal.rom;

import com.torvevia.rebean.common.model.IList;
import com.torvevia.rebean.wi.model.reportspec.FilterCombinationOperator;

public interface IDataFilterNode extends IDataFilterComponent {

    IList<IDataFilterComponent> getChildren();

    FilterCombinationOperator getOperator();

    void setOperator(FilterCombinationOperator filterCombinationOperator);
}
