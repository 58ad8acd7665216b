package com.torvevia.rebean.wi;

/**
 * A QuerySort object represents a sort applied to an object of a query.
 * <p/>
 * It consists of a DataSourceObject and a sort type.
 **/
public interface QuerySort
{
	/**
	 * get the sort type
	 * @return the sort type
	 */
	public SortType getSortType();

	/**
	 * set the sort type.
	 *
	 * @param sortType : the sort type to use
	 */
	public void setSortType( SortType sortType );

	/**
	 * Give the data source object on which the sort is applied.
	 * @return the data source object
	 */
	public DataSourceObject getDataSourceObject();
}
