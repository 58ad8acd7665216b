/*
 * A dimension expression that lists its attributes and its hierarchies.
 */
package com.sap.sl.dictionary;

import java.util.List;

public interface DimensionExpression extends DPExpression
{
    List<AttributeExpression> getAttributes();
    List<HierarchyExpression> getHierarchies();
}
