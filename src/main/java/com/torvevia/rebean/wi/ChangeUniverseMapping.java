package com.torvevia.rebean.wi;

/**
 * This object describes the mapping for a universe. 
 */
public interface ChangeUniverseMapping 
{

	/**
	 * @return Returns the ID of the new universe.
	 */
	public String getNewUniverseID();

    /**
     * @return Returns the ID of the old universe.
     */
    public String getOldUniverseID();
    
	/**
	 * @return Returns The mapping in terms of data sources.
	 */
	public ChangeDataSourceMapping[] getDataSourceMappings();
	
}
