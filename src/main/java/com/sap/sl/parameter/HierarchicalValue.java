package com.sap.sl.parameter;

import java.util.List;

public interface HierarchicalValue
{
    List<FlatValue> getValuePath();
}
