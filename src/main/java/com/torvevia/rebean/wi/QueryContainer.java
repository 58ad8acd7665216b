package com.torvevia.rebean.wi;

/**
 * QueryContainer
 * <p/>
 * A QueryContainer represents a combination of queries.
 * <p/>
 * A QueryContainer can also contain another QueryContainer.
 **/
public interface QueryContainer extends QueryNode
{
	/**
	 * Creates a new combined container
	 *
	 * @return QueryContainer : the combined container created
	 */
	public QueryContainer createQueryContainer( CombinedQueryOperator operator );

	/**
	 * Get the operator used to combine all the queries of the container
	 *
	 * @return : the operator
	 */
	public CombinedQueryOperator getQueryContainerOperator();

	/**
	 * Sets an operator to combine all the queries of the container
	 *
	 * @param operator the combined query operator object to use
	 */
	public void setQueryContainerOperator( CombinedQueryOperator operator );

	/**
	 * Create a new query in this container
	 *
	 * @return : Query : the query created
	 */
	public Query createQuery();
}
