package com.torvevia.rebean.wi;

/**
 * A Query represents the question asked to the datasource.
 * <p/>
 * It defines the result objects, the condition and the sorts of the question
 * that will be sent to the database.
 */

public interface Query extends QueryNode
{
	/**
	 * Returns the scope of the Query
	 */
	public Scope getScope();

	/**
	 * Returns the maximum number of rows that the database server will return for the query.
	 */
	public int getMaxRowsRetrieved();

	/**
	 * Sets the maximum number of rows that the database server should return for the query.
	 */
	public void setMaxRowsRetrieved( int maxRows );

	/**
	 * Returns the maximum retrieval time of the query.
	 */
	public int getMaxRetrievalTime();

	/**
	 * Sets the maximum retrieval time of the query.
	 */
	public void setMaxRetrievalTime( int time );

	/**
	 * Tells if the query returns duplicated rows.
	 */
	@Deprecated
	public boolean getDuplicatedRows();

	/**
	 * Sets if the query returns duplicated rows.
	 */
	@Deprecated
	public void setDuplicatedRows( boolean duplicatedRows );

	/**
	 * Returns the SQL statement of this query.
	 */
	@Deprecated
	public String getSQL();

	/**
	 * Add a Result Object to the result object list.
	 */
	public void addResultObject( DataSourceObject resultObject );

	/**
	 * Get a Result Object from the result object list.
	 *
	 * @param index : index of the object to get (0 ... count_1)
	 * @return an object stored in the result object list
	 */
	public DataSourceObject getResultObject( int index );

	/**
	 * Remove a Result Object from the result objects list.
	 *
	 * @param resultObject : result object to remove from the result objects list
	 */

	public void removeResultObject( DataSourceObject resultObject );


	/**
	 * removeAllResultObjects
	 * remove all result objects
	 */

	public void removeAllResultObjects();

	/**
	 * return the count of result objects
	 */
	public int getResultObjectCount();


	/**
	 * test if the Query has a filter defined
	 * @return : true : Query has a filter
	 *           false: no filter
	 */
	public boolean hasCondition();

	/**
	 * Create a filter and put it in the Query.
	 *
	 * @return ConditionContainer : the built filter object
	 */
	public ConditionContainer createCondition( LogicalOperator operator );

	/**
	 * Get the filter of the Query
	 *
	 * @return ConditionContainer : the filter object
	 */
	public ConditionContainer getCondition();

	/**
	 * Copy the given condition into the Query.
	 *
	 * @return ConditionContainer : the copy of the given filter
	 */
	public ConditionContainer copyCondition( ConditionContainer otherCondition );

	/**
	 * remove an eventual filter
	 */
	public void removeCondition();

	/**
	 * ResetContexts
	 * reset all existing context of the Query
	 *
	 * @return : true : success
	 *           false: fail
	 */
	public boolean resetContexts();


	/**
	 * ResetContexts
	 * reset the contexts of the Query
	 *
	 * @param descendingLevel whether the contexts below this level are reset
	 */
	public void resetContexts( boolean descendingLevel );

	/**
	 * Retrieve the prompt order of the Query.
	 *
	 * @return the prompt order
	 */

	public PromptOrder getPromptOrder();

	/**
	 * get the Container of QuerySorts object
	 *
	 * @return an object containing QuerySorts
	 */

	public QuerySorts getQuerySorts();

	/**
	 * Tells if the query is stripped.
	 */
	public boolean isStripped();

	/**
	 * Sets if the query is stripped.
	 *
	 * @param strippability true to strip the query.
	 */
	public void setStripped( boolean strippability );

	/**
	 * Tells if the query contains at least one unresolvable result object.
	 */
	public boolean containsUnresolvableResultsObjects();
}
