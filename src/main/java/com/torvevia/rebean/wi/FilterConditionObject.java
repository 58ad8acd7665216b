package com.torvevia.rebean.wi;

/**
 * Superclass for nodes that can contain an operand.
 *
 *
 * @see FilterContainer
 * @see FilterObject
 */
public interface FilterConditionObject extends FilterConditionNode
{
    /**
     * Creates a FilterCondition object and adds it to the container
     * as child.
     * <br>There is only one such condition per container and it can be
     * replaced by another.
     * <br>In other words, if there is an existing condition, then calling
     * this method once again on the container will replace the old condition
     * with the new one.
     * <br>If you want to remove the contained condition, call the 
     * FilterObject.remove (FilterConditionNode) method.
     *
     * @param operator The condition's operator
     *
     * @return The newly created and attached condition.
     */
    FilterCondition createFilterCondition(Operator operator) throws REException;

    /**
     * Returns the operand of this condition 
     *
     * @return The operand
     *
     * @see FilterCondition
     */
    FilterConditionOperand getOperand();
}
