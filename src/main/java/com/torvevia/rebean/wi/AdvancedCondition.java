/*
 * Declares a filter condition node that holds two editable lists of data source objects, filter
 * objects and result objects, each read by index and changed by add or remove. It also carries a
 * condition operator, a comparison operator and an optional nested ConditionContainer that can be
 * created, copied in or removed.
 */
package com.torvevia.rebean.wi;

public interface AdvancedCondition extends FilterConditionNode
{
   @Deprecated
   int getDimensionCount();

   @Deprecated
   DataSourceObject getDimension(int index);

   int getFilterObjectCount();

   DataSourceObject getFilterObject(int index);

   void addFilterObject(DataSourceObject object);

   void removeFilterObject(int index);

   int getResultObjectCount();

   DataSourceObject getResultObject(int index);

   void addResultObject(DataSourceObject object);

   void removeResultObject(int index);

   void setConditionOperator(ConditionOperator operator);

   ConditionOperator getConditionOperator();

   void setComparisonOperator(ComparisonOperator operator);

   ComparisonOperator getComparisonOperator();

   boolean hasCondition();

   ConditionContainer getCondition();

   ConditionContainer createCondition(LogicalOperator operator);

   ConditionContainer copyCondition(ConditionContainer condition);

   void removeCondition();
}
