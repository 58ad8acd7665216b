package com.torvevia.rebean.wi.internal.rom;

import com.torvevia.rebean.common.model.IList;
import com.torvevia.rebean.wi.model.reportspec.FilterOperator;
import com.torvevia.rebean.wi.model.reportspec.FilterValue;

public interface IDataFilterLeaf extends IDataFilterComponent {

    IList<FilterValue> getFilterValues(); // TODO(decl)

    String getId(); // TODO(decl)

    String getKey(); // TODO(name)

    FilterOperator getOperator(); // TODO(decl)

    String getType(); // TODO(decl)

    void setId(String text); // TODO(stmt)

    Object setKey(IObjectIdentifier objectIdentifier); // TODO(?void,ARG)

    void setOperator(FilterOperator filterOperator); // TODO(stmt)

    void setType(String text); // TODO(stmt)
}
