/*
 * A hierarchy expression that gives the list of its level expressions.
 */
package com.sap.sl.dictionary;

import java.util.List;

public interface HierarchyExpression extends DPExpression
{
    List<LevelExpression> getLevels();
}
