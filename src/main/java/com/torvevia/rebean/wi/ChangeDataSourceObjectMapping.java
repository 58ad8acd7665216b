package com.torvevia.rebean.wi;

/**
 * This object describes the mapping for a data source object. 
 */
public interface ChangeDataSourceObjectMapping
{

	/**
	 * @return Returns the source object of the mapping.
	 */
	public DataSourceObject getFromObject();
	
	/**
	 * @return Returns the target object of the mapping.
	 */
	public DataSourceObject getToObject();
	
	/**
	 * @param object Sets the target object of the mapping.
	 */
	public void setToObject(DataSourceObject object);

	/**
	 * @return Returns the mapping details.
	 */
	public ChangeDataSourceMappingDetail getMappingDetail();
	
    /**
     * @return The parent mapping for this object.
     */
    public ChangeDataSourceMapping getMapping();
    
    
}
