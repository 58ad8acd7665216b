/*
 * Read access to a document's dictionary: data provider expressions, links and variables by ID or
 * name, grouped maps, compatible object sets, stripped objects, and a compatibility check on a
 * list.
 */
package com.sap.sl.dictionary;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface Dictionary
{
    boolean checkCompatibleObjects(List<DictionaryExpression> list);
    Map<String, List<CompatibleObjectSet>> getCompatibleObjects();
    DPExpression getDPExpressionByID(String name);
    DictionaryExpression getDictionaryExpressionByID(String name);
    Map<String, List<DPExpression>> getExpressions();
    Link getLinkByID(String name);
    List<Link> getLinks();
    Map<String, List<DictionaryExpression>> getStrippedObjects();
    Variable getVariableByName(String name);
    List<Variable> getVariables();
}
