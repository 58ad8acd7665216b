package com.sap.sl.dictionary;

import java.util.List;

public interface HierarchyExpression
{
    List<? extends DPExpression> getLevels();
}
