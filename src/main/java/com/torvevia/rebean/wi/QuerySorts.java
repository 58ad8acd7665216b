package com.torvevia.rebean.wi;

/**
 * QuerySorts
 **/
public interface QuerySorts
{
	/**
	 * return the count of QuerySort object
	 * @return count of QuerySort
	 */
	public int getCount();


	/**
	 * get the QuerySort object at the indexed position
	 * @param index int which is the index of the QuerySort to retrieve (0 ... count_1)
	 */
	public QuerySort getQuerySort( int index );

	/**
	 * Get the QuerySort object which matches the given object ID
	 *
	 * @param querySortObjectID : unique ID corresponding to the queried QuerySort object
	 * @return QuerySort : the object
	 */

	public QuerySort getQuerySortByID( String querySortObjectID );


	/**
	 * remove the QuerySort at the indexed position.
	 *
	 * @param position position where to remove the object
	 */
	public void removeQuerySort( int position );

	/**
	 * Remove all the QuerySort objects
	 */
	public void removeAll();

	/**
	 * add a QuerySort on the given object.
	 *
	 * @param prompted : dataSourceObject to sort on.
	 * @param sort : the sort type.
	 */
	public QuerySort addQuerySort( DataSourceObject prompted, SortType sort );

	/**
	 * Move a QuerySort within the container
	 *
	 * @param origin : original position of the object to move.
	 * @param destination : the new position for the object.
	 */

	public void moveQuerySort( int origin, int destination );
}
