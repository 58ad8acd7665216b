package com.torvevia.rebean.wi.internal.rom;

import com.torvevia.rebean.wi.model.reportspec.FilterCombinationOperator;
import java.util.List;

public interface IDataFilterNode extends IDataFilterComponent {

    List<IDataFilterComponent> getChildren(); // TODO(iter)

    FilterCombinationOperator getOperator(); // TODO(decl)

    void setOperator(FilterCombinationOperator filterCombinationOperator); // TODO(stmt)
}
