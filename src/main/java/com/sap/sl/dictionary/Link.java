package com.sap.sl.dictionary;

import java.util.Collection;
import java.util.List;

public interface Link
{
    String getID();
    Collection<? extends DictionaryExpression> getLinkedExpressions();
    String getName();
}
