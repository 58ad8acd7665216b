package com.torvevia.rebean.wi;

/**
 * Represents a container for other FilterConditionContainer or FilterCondition
 * objects.  The container has a logical operator defining the relationship 
 * between the elements of the container: AND (Intersection) or OR (Union).
 * <br>
 * To create the container, first invoke FilterContainer.createFilterConditionContainer 
 * and then FilterConditionContainer.createFilterConditionContainer 
 * or FilterConditionContainer.createFilterCondition.
 * <br>
 * Use this interface to:
 * <ul>
 * <li>retrieve and set the operator, which defines the relation between the elements 
 * (logical operator).
 * <li>retrieve the number of elements in this container.
 * <li>retrieve an element from the its index in the container.
 * <li>create elements inside this container.
 * <li>remove elements from this container.
 * </ul>
 *
 *
 * @see FilterContainer
 * @see FilterCondition
 * @see LogicalOperator
 */
public interface FilterConditionContainer extends FilterConditionNode
{
    /**
     * Creates a FilterConditionContainer and adds it to the container.
     * <br>It must have a logical operator defining the relationship between its 
     * elements (ElementCount > 0):
     * <br>AND or OR (empty container).
     * <br>If there is only one element and you call this method, you'll replace
     * the content of the container.
     *
     * @param operator The logical operator
     *
     * @return The newly created container.
     */
    FilterConditionContainer createFilterConditionContainer(LogicalOperator operator);

    /**
     * Returns the container's operator, which is a logical operator 
     * defining the relation between the elements.
     *
     * @return The logical operator.
     */
    LogicalOperator getOperator();

    /**
     * Sets the container's operator, which is a logical operator 
     * defining the relation between the elements.
     * You must call this method to define the operator. The default operator
     * is "NONE".
     *
     * @param operator The logical operator
     */
    void setOperator(LogicalOperator operator);

    /**
     * Checks that the container has a "valid" tree layout.
     * It checks that there are no empty nodes.
     *
     * @exception REException Illegal Layout Exception
     */
    void checkValid() throws REException;
}
