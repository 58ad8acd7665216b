package com.torvevia.rebean.wi.impl.engine.settings;

import com.torvevia.rebean.wi.model.engine.settings.ISkin;
import com.torvevia.rebean.wi.model.engine.settings.SkinType;
import com.torvevia.sdk.core.contract.Check;

import java.util.List;
import java.util.Properties;

/**
 * Represents a skin theme returned by the server. 
 * 
 */
public class Skin implements ISkin
{
    /** 
     * Name of the skin returned by the server.
     */
    private String name;

    /** 
     * Skin properties.
     */
    private Properties skinProperties;

    /** 
     * Report elements this skin applies to. 
     */
    private List<SkinType> applyToReportElements;

    /** Default constructor */
    public Skin()
    {
        // Properties start empty, so getProperties never returns null. getTypes stays null until
        // setType is called.
        skinProperties = new Properties();
    }

    /** @return the name of the skin */
    public final String getName()
    {
        return name;
    }

    /** Get the list which defines which report element this skin should apply to 
	 *  @return List of holding which report element this skin should apply to 
	 */
    public final List<SkinType> getTypes()
    {
        return applyToReportElements;
    }

    /** Set the name of the skin 
     * 
     * @param name The name of the skin
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * Get the property list which provides actual information about the skin
	 * @return The skin property list
	 */
    public final Properties getProperties()
    {
        return skinProperties;
    }

    /** Set a specific property in the skin 
     * 
     * @param key The key of the property you want to set
     * @param value The value of the property you want to set
     */
    public void setProperty(String key, String value)
    {
    	// The key must be non-empty and the value non-null. Properties would reject a null value
    	// anyway.
    	Check.isNotEmpty(key, "key"); //$NON-NLS-1$
    	Check.isNotNull(value, "value"); //$NON-NLS-1$
        skinProperties.put(key, value);
    }

    /**  
     * @param type The list of report elements which this skin should apply to 
     */
    public void setType(List<SkinType> type)
    {
    	Check.isNotNull(type, "type"); //$NON-NLS-1$
        // The caller's list is stored by reference, so later changes to it change this skin's
        // types.
        applyToReportElements = type;
    }
}
