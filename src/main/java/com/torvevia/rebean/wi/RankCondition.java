package com.torvevia.rebean.wi;

/**
 * Specifies a <code>RANK</code> condition for analytic functions/values (analytical measure objects). When the <code>Ranking</code> analytical function/value is based on a regular measure or custom measure, a rank condition can be specified on the function/value to further filter the ranked results.
 * This condition can be based on any object in the report/block, regardless of how that object is used.
 *
 */
public interface RankCondition extends FilterConditionNode
{
   /**
    * Sets the <code>RankCondition</code> {@link com.torvevia.rebean.wi.Podium Podium} using the available constant values in the <code>Podium</code> class. Default is <code>Podium.FIRST</code>.
    *
    * @param podium the <code>new ranking condition</code> Podium value
    */
   void setPodium(Podium podium);
   /**
    * Retrieves whether the rank condition is based on the <code>first</code>, <code>last</code> or
    * <code>percentage</code> values for ranking.
    *
    * @return a Podium constant matching the rank condition used
    */
   Podium getPodium();
   /**
    * Specifies the number of <code>ranking</code> objects in the rank condition.
    *
    * @param size the new number of objects to rank
    */
   void setSize(int size);
   /**
    * Retrieves the number of <code>ranking</code> objects in the rank condition.
    *
    * @return the number of objects to rank, as a <code>int</code>
    */
   int getSize();
   /**
    * Sets a rank condition size prompt to the given. If the <code>hasRankSize</code> property is set to true, this prompt will be used instead of the object value in specifying the size.
    *
    * @param sizePrompt the new <code>prompt</code> string to use in place of the size
    */
   void setPromptForSize(java.lang.String sizePrompt);
   /**
    * Returns true if the size is based on a prompt.
    *
    * @return true if the size is based on a prompt
    */
   boolean isPromptSizeActive();
   /**
    * Retrieves the size prompt of the rank condition.
    *
    * @return a <code>prompt</code> for the rank condition
    */
   java.lang.String getPromptForSize();
   /**
    * Creates a prompt for the percentage value of the rank condition.
    *
    * @param prompt the <code>prompt</code> string requesting the size (percentage from 1-10)
    *
    * @return the rank condition prompt
    */
   RankConditionPrompt createRankConditionPrompt(java.lang.String prompt);
   /**
    * Returns the {@link com.torvevia.rebean.wi.RankConditionPrompt RankConditionPrompt} associated with the rank condition.
    *
    * @return the rank condition prompt for the rank condition
    */
   RankConditionPrompt getRankConditionPrompt();
   /**
    * Retrieves the <code>filtered</code> (<code>per</code>) object for the <code>Rank</code> filter.
    *
    * @return the filtered object
    */
   DataSourceObject getFilteredObject();
   /**
    * Sets the filtered object associated with the <code>Rank</code> filtered. The filtered object is the object associated with the rankMeasureObject (selected to the right of the object Dropdown on the Ranking dialog box) and corresponds to the <code>Filtered</code> field. The percentage size boxes of rank and value rank conditions are available if this method is used on measure objects.
    *
    * @param object the filtered object for the rank condition
    */
   void setFilteredObject(DataSourceObject object);
   /**
    * Retrieves the <code>based on</code> object.
    *
    * @return the based on object for the rank condition
    */
   DataSourceObject getBasedOnObject();
   /**
    * Sets the <code>based on</code> object.
    *
    * @param object the new based on object
    */
   void setBasedOnObject(DataSourceObject object);
   /**
    * Adds a <code>for each</code> object at the end of the list of for each objects.
    *
    * @param object the <code>for each</code> DataSourceObject to add
    */
   void addForEachObject(DataSourceObject object);
   /**
    * Returns the number of <code>For each</code> objects.<br>Returns 0 if the filter is selected in the intersection table.
    *
    * @return the number of for each objects
    */
   int getForEachObjectsCount();
   /**
    * Retrieves the specified <code>for each</code> object.
    *
    * @param i the index of the object to return
    *
    * @return the <code>for each</code> object with the given index
    */
   DataSourceObject getForEachObject(int i);
   /**
    * Removes the <code>for each</code> object with the specified index from the list. This removes the object from any filters managed by it's BlockFilters object.
    *
    * @param i the index of the object to remove
    */
   void removeForEachObject(int i);
   /**
    * Indicates whether the <code>rank condition contains a condition</code>.
    *
    * @return true if the rank condition contains a condition
    */
   boolean hasCondition();
   /**
    * Retrieves the {@link com.torvevia.rebean.wi.ConditionContainer ConditionContainer} attached to the rank condition.
    *
    * @return the condition container attached to the filter
    */
   ConditionContainer getCondition();
   /**
    * Creates a <code>Rank Condition</code> Container with an operator. The operator will be used as the default operator in the sub-containers.
    *
    * @param defaultOperator the default operator to use for <code>ConditionContainers</code>
    *
    * @return the new ConditionContainer
    */
   ConditionContainer createCondition(LogicalOperator defaultOperator);
   /**
    * Creates a copy the given <code>condition</code>.
    *
    * @param condition the <code>ConditionContainer</code> to copy
    *
    * @return the copied <code>ConditionContainer</code>
    */
   ConditionContainer copyCondition(ConditionContainer condition);
   /**
    * Removes the <code>ConditionContainer</code> attached to the filter.
    */
   void removeCondition();
}
