package com.torvevia.rebean.wi;

/**
 * Describes the interface for objects that contain a conditional expression.
 * <br>The element can be a FilterConditionObject or a FilterConditionContainer.
 *
 *
 * @see FilterObject
 * @see FilterContainer
 */
public interface FilterConditionNode extends TreeNode
{
    /**
     * Removes all creatable children filters.
     *
     * @see FilterContainer.removeAllChildren
     */
    void removeAllChildren();

    /**
     * Removes a child condition
     *
     * @param node The filter condition node
     *
     * @see FilterContainer.remove
     */
    void remove(FilterConditionNode node);

    /**
     * Returns a child filter condition node.
     *
     * @param index The index of the element to retrieve
     *
     * @return The filter condition node.
     *
     * @see FilterContainer.getFilterConditionNode
     */
    FilterConditionNode getFilterConditionNode(int index);

    /**
     * Returns the name of the current element.
     *
     * @return The name of the node.
     */
    String getName();

    /**
     * Returns the ID of the current element.
     *
     * @return The ID of the node.
     */
    String getID();
}
