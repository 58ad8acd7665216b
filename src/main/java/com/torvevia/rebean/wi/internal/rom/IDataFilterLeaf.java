/*
 * A leaf of a filter tree: an object identifier key, a filter operator, a list of filter values, a
 * string id and a string type. Every part except the value list has a setter; the list is reached
 * only through its getter.
 */
package com.torvevia.rebean.wi.internal.rom;

import com.torvevia.rebean.common.model.IList;
import com.torvevia.rebean.wi.model.reportspec.FilterOperator;
import com.torvevia.rebean.wi.model.reportspec.FilterValue;

public interface IDataFilterLeaf extends IDataFilterComponent {

    IList<FilterValue> getFilterValues();

    String getId();

    IObjectIdentifier getKey();

    FilterOperator getOperator();

    String getType();

    void setId(String text);

    void setKey(IObjectIdentifier objectIdentifier);

    void setOperator(FilterOperator filterOperator);

    void setType(String text);
}
