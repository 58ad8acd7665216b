/*
 * A set of dictionary expressions that are compatible with one another.
 */
package com.sap.sl.dictionary;

import java.util.List;

public interface CompatibleObjectSet
{
    List<DictionaryExpression> getCompatibleObjects();
}
