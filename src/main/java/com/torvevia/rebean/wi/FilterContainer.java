package com.torvevia.rebean.wi;

/**
 * Specifies interface for object that contain a condition expression.
 * <br>This object can have FilterConditionObjet or FilterConditionContainer 
 * objects as children (depending on the operator parameter value).
 * <br>A filter is composed of filter conditions, where each condition is 
 * made of an operand (object condition of filter condition constant) and
 * an operator.  There are two exceptions to this rule:
 * <ul>
 * <li>The LogicalOperator.NONE operator can has a single filter 
 * condition operand as child.</li>
 * <li>The Operator.PRECONDITION operator can have a logical 
 *  operator (AND, NONE, and OR)and a least one filter condition
 *  operand as children.</li> 
 * </ul>
 * <br>Conditions at the bottom of the hierarchy are usually balanced
 * before they are applied to the logical operator of their parent 
 * container.
 *
 *
 * @see Filterable
 * @see FilterCondition
 * @see DataProvider 
 */
public interface FilterContainer extends FilterConditionContainer
{
    /**
     * Creates a FilterObject and adds it to the container.  If there is an
     * existing FilterConditionObject child element, it is de-referenced from
     * the container.  However it can still be used in other filters. This can 
     * be done in <b>VB</b> with the <b>Set</b> statement
     *
     * @param obj The data provider object
     *
     * @return The newly created filter object.
     */
    FilterObject createFilterObject(ReportExpression obj);

    /**
     * Adds a copy of the specified FilterObject into the container.  
     * <br>The newly added filter is strictly identical to the input one.  
     * <br>Any modification to either filter object doesn't affect the other one.
     *
     * @param obj The FilterObject object used to populate the new FilterObject
     *
     * @return A copy of the specified FilterObject contained in the container.
     */
    FilterObject copyFilterObject(FilterObject obj);

    /**
     * Adds a copy of the specified FilterContainer object into the container.
     * <br>The newly added node is strictly identical to the input one.  
     * <br>Any modification to either does not affect the other one.
     *
     * @param container The FilterContainer object used to populate the new container
     *
     * @return A copy of the specified FilterContainer object
     */
    FilterContainer copyFilterContainer(FilterContainer container);
}
