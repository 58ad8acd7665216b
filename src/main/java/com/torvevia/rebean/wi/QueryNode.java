package com.torvevia.rebean.wi;

/**
 * QueryNode
 * <p/>
 * A QueryNode represents a node of the query tree, which can be a Query or a QueryContainer
 **/

public interface QueryNode extends TreeNode
{
	/**
	 * Remove a child from the QueryNodes list.
	 *
	 * @param node : QueryNode object to remove from the QueryNode list
	 */
	public void remove( QueryNode node );

	/**
	 * removeAllChildren
	 * Remove all query nodes from the current query node object
	 */
	public void removeAllChildren();

	/**
	 * getQueryNodeAt
	 * Get a QueryNode from the query node children list.
	 *
	 * @param index : index of the object to get (0 ... count_1)
	 */
	public QueryNode getQueryNodeAt( int index );

	/**
	 * Return the ID of the QueryNode
	 *
	 * @return : the id of the query node
	 */
	public String getID();
}
