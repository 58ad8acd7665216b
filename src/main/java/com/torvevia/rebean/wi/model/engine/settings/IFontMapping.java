package com.torvevia.rebean.wi.model.engine.settings;

/**
 * These settings are shared and stored on the server and correspond to the font mapping stored in CMS
 */
public interface IFontMapping {
	/**
	 * Gets the server font name
	 * @return the server font name
	 */
	public String getServerName();
	
	/**
	 * Gets the platform specific font name 
	 * @return the corresponding platform specific font
	 */
	public String getPlatformName();
	
	/**
	 * Gets all the platform specific font names (one for each platform)
	 * @return all the platform specific names
	 */
	public String[] getPlatformNames();
}
