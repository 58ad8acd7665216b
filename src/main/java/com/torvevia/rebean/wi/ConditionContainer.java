package com.torvevia.rebean.wi;

/**
 * This is the container of what Webi calls filters. A filter, or more correctly a 
 * condition container is formed of a tree of ConditionNodes. There are two types
 * of ConditionNode - an individual condition, and an internal one which is a group
 * of ConditionNodes with an operator between them. The leaves in the tree are individual
 * conditions, built on a simple object, list of values and an operator.
 */

public interface ConditionContainer
  extends FilterConditionContainer
{

    /**
     * You must use this method before inserting a new condition object into this condition container. The
     * condition object is not associated to a condition.
     *
     * @param object The data source object on which the LOV will be created.
     * @return A new empty condition object.
     */
    public ConditionObject createConditionObject(DataSourceObject object);

    /**
    * Returns a copy of the given condition object.
    *
    * @param object The condition to be copied.
    * @return a copy of the given condition object.
     */
    public ConditionObject copyConditionObject(ConditionObject object);

    /**
     * Returns a copy of the given condition container.
     *
     * @param container The condition container to be copied.
     * @return a copy of the given condition container.
     */
    public ConditionContainer copyConditionContainer(ConditionContainer container);

    /**
     * Returns a copy of the given advanced condition.
     *
     * @param advCon the advanced condition to be copied.
     * @return a copy of the given advanced condition.
     */
    public AdvancedCondition copyAdvancedCondition(AdvancedCondition advCon);

    /**
    * This method creates a new AdvancedCondition using the arguments of this method as elements.
    * <BR><BR><B>Note:</B> This method does not insert the new advanced condition inside this
    * condition container.
    *
    * @param expressions 		the left operand of the advance condition (expressions on data source objects).
    * @param operator 			the operator of the advance condition.
    * @param comparisonOperator the comparison operator to be used for comparing the right operand values with the right condition values.
    * @param objects 			the right operand of the advance condition (right operand is a bunch of values to compare against the left branch).
    * @return the generated advanced condition.
     */
    public AdvancedCondition createAdvancedCondition(DataSourceObject[] expressions, ConditionOperator operator, ComparisonOperator comparisonOperator, DataSourceObject[] objects);

    /**
     * Creates a new rank condition using the arguments of this method as elements.
     * <BR><B>Note:</B> This method does not insert the new rank condition inside this
     * condition container.
     *
     * @param operator 		the operator of the RankCondition ( {TOP | BOTTOM} ).
     * @param rank 			the rank of the RankCondition.
     * @param object 		the object used for filtering the query (filtered object).
     * @param rankingObject the object used for ranking the query (ranked object).
     * @return a reference to the generated RankCondition.
     */
    public RankCondition createRankCondition(Podium operator, int rank, DataSourceObject object, DataSourceObject rankingObject);

    /**
     * Returns a copy of the given rank condition.
     *
     * @param original the rank condition to be copied.
     * @return a copy of the given rank condition.
     */
    public RankCondition copyRankCondition(RankCondition original);

    /**
     * Returns the node associated with this name.
     *
     * @param name The name of the wanted condition.
     * @return the node associated with this name.
     */
    public FilterConditionNode getNode(String name);

}
