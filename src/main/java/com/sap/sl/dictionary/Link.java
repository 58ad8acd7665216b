/*
 * A dictionary object that ties together expressions from data providers.
 */
package com.sap.sl.dictionary;

import java.util.Collection;
import java.util.List;

public interface Link extends DictionaryExpression
{
    List<DPExpression> getLinkedExpressions();
}
