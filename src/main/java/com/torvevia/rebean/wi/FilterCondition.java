package com.torvevia.rebean.wi;

/**
 * Represents a condition in a query filter or a filter in a document filter.
 * It has an FilterConditionOperand (FilterObject or FilterConditionObject) and
 * an operator.
 * <br>
 * To create a condition, first invoke FilterContainer.createFilterConditionObject and 
 * then FilterConditionObject.createCondition.
 * Use this interface to define the comparison operator of the condition:
 * <ul>
 * <li>Retrieve and set the operator (FilterCondition.Operator) of this condition, 
 * where an operator is a character string determining the type of filter that 
 * you are creating.
 * A filter operator is used to compare two operands, i.e. to compare the result 
 * of a dimension selected from the universe and a value entered by you.
 *
 * <li>Retrieve and create the operands of this condition, where an operand is a
 * table that contains the results of a filtering query.
 * </ul>
 *
 *
 * @see FilterContainer
 * @see FilterConditionObject
 * @see Operator
 */
public interface FilterCondition extends FilterConditionOperand
{
    /**
     * Creates a constant operand for the filter containing the specified value.
     *
     * @param value The value of the operand
     *
     * @return The constant operand.
     */
    FilterConditionConstant createFilterConditionConstant(String value);

    /**
     * Creates a prompt operand that will contain a prompt type (date, numeric, etc)
     * and a prompt value (the text that the end-user will see at run time).
     * <br>The resultless operators such as comparisons don't use the prompt operand. 
     *
     * @param text The prompt text
     *
     * @return The prompt operand.
     */
    ConditionPrompt createConditionPrompt(String text);

    /**
     * Returns the operator of this filter condition.
     *
     * @return The operator of the condition.
     */
    Operator getOperator();

    /**
     * Sets the operator of this condition
     *
     * @param operator The operator
     */
    void setOperator(Operator operator);

    /**
     * Returns the number of operands in this condition. A condition will have from 1 to 2 operands,
     * depending on the filter operator.
     * <br>If the filter operator uses only one operand, the filter's operand count will be one while
     * the FilterContainer or FilterConditionNode container has a logical operator as operator (e.g. a filter 
     * condition with the "IN" operator).
     *
     * @return The number of operands in this container.
     */
    int getOperandCount();

    /**
     * Returns the constant or minimum number of operands this condition must have.
     * <br>If the filter operator uses only one operand, the filter's operand count will be one while
     * the FilterContainer or FilterConditionNode container has a logical operator as operator (e.g. a filter condition
     * with the "IN" operator).
     *
     * @return The number of operands required by the operator of this filter condition.
     */
    int getMinOperandCount();

    /**
     * Returns the constant or maximum number of operands this condition must have.
     * <br>If the filter operator uses only one operand, the filter's operand count will be one while
     * the FilterContainer or FilterConditionNode container has a logical operator as operator (e.g. a filter 
     * condition with the "IN" operator).
     *
     * @return The maximum number of operands for this operator.
     */
    int getMaxOperandCount();

    /**
     * Returns the operand located at the specified index.
     * The index is zero-based, so the first operand is at index 0 and the 
     * last operand is at index getOperandCount() - 1.
     *
     * @param index The index of the operand
     *
     * @return The operand
     */
    FilterConditionValue getOperand(int index);

    /**
     * Removes the FilterConditionValue object from the condition.
     * To remove all operands from a condition, use the "removeAllOperands" method.
     *
     * @param operand The operand to remove
     *
     * @see FilterCondition.removeAllOperands
     */
    void removeOperand(FilterConditionValue operand);

    /**
     * Removes all operands from this condition.
     *
     */
    void removeAllOperands();

    /**
     * Creates an object which compares a filter defined at the document level
     * on a report object to the object value.
     *
     * @param obj The object corresponding to the filter
     *
     * @return The filter operand
     */
    ConditionObjectValue createConditionObjectValue(DataSourceObject obj);    

    /**
     * Creates an object which contains an FilterCorelationValue to create a mini query
     * to generate query filters. 
     * A mini query is usually a query filter. You use its subquery statement as follow:
     * SELECT item FROM part. There are several conditions to create the mini query:
     * - the object must exist in the universe,
     * - the object must not use cascading lists of values (COL) if the target element is null,
     * - the object must not use other objects,
     * - the item is the name of last element that will be returned by the mini query
     *
     * @param dataprovider The containing data provider
     * @param item The item to return (name of last element which will be returned by mini query)
     * @param scope The interactive scope (see FilterObject.InteractiveScope)
     *
     * @return The filter operand
     */
    ConditionCorrelationValue createFilterConditionQuery(DataProvider dataprovider, String item, int scope);

    /**
     * Creates a constant operand for the filter with the specified ValueFromLov object.
     *
     * @param value The ValueFromLov operand
     *
     * @return The constant operand.
     */
    FilterConditionConstant createFilterConditionValueFromLOV(ValueFromLov value);
}
