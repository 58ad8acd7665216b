package com.torvevia.rebean.wi;

/**
 * This object describes the mapping for a data source. Datasource mappings are
 * generally auto created based on the differences between the two data sources
 * involved.
 */
public interface ChangeDataSourceMapping
{

	/**
	 * @return Returns the oldDataSource.
	 */
	public DataSource getOldDataSource();
	
	/**
	 * @return Returns the newDataSource.
	 */
	public DataSource getNewDataSource();
	
	/**
     * @return the mapping objects.
	 */
	public ChangeDataSourceObjectMapping[] getAllMappings();
	
	/**
	 * @return The data provider count.
	 */
	public int getDataProviderCount();

	/**
	 * @param index Index within all data providers.
	 * @return The name of the data provider at that index.
	 * @see #getDataProviderCount()
	 */
	public String getDataProviderName(int index);
	
	/**
	 * @param index Index within all data providers.
	 * @return The mapping objects for that data provider.
	 * @see #getDataProviderCount()
	 */
	public ChangeDataSourceObjectMapping[] getMappingsForDataProvider(int index);
	
}
