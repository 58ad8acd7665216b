package com.torvevia.rebean.wi;

/**
 * Filter-tree node that keeps two separate lists, filter objects and result objects. Each list has
 * its own count, accessor, add and remove methods.
 */
public interface AdvancedCondition extends FilterConditionNode
{
   /**
    * Deprecated together with getDimension below; new code uses the filter-object and
    * result-object lists.
    */
   @Deprecated
   int getDimensionCount();

   @Deprecated
   DataSourceObject getDimension(int paramInt);

   int getFilterObjectCount();

   DataSourceObject getFilterObject(int paramInt);

   void addFilterObject(DataSourceObject paramDataSourceObject);

   void removeFilterObject(int paramInt);

   int getResultObjectCount();

   DataSourceObject getResultObject(int paramInt);

   void addResultObject(DataSourceObject paramDataSourceObject);

   void removeResultObject(int paramInt);

   void setConditionOperator(ConditionOperator paramConditionOperator);

   ConditionOperator getConditionOperator();

   void setComparisonOperator(ComparisonOperator paramComparisonOperator);

   ComparisonOperator getComparisonOperator();

   boolean hasCondition();

   ConditionContainer getCondition();

   ConditionContainer createCondition(LogicalOperator paramLogicalOperator);

   ConditionContainer copyCondition(ConditionContainer paramConditionContainer);

   void removeCondition();
}
