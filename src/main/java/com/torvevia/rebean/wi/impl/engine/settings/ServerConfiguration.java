package com.torvevia.rebean.wi.impl.engine.settings;

import com.torvevia.rebean.wi.model.engine.settings.IFontMapping;
import com.torvevia.rebean.wi.model.engine.settings.ISkin;
import com.torvevia.rebean.wi.model.engine.settings.PlatformType;
import com.torvevia.rebean.wi.model.engine.settings.SkinType;
import com.torvevia.sdk.core.contract.Check;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class represents the server configuration.
 * It contains all the properties which were retrieved
 * from the server.
 * 
 */
public final class ServerConfiguration
{

    /** Font Mapping by platform */
    private final Map<PlatformType, IFontMapping[]> fontMapping 
        = new HashMap<PlatformType, IFontMapping[]>();
    
    private String hostName;
    
    /** Adminparams */
    private AdminParams adminParams;

    /** Server version */
    private String serverVersion;

    /** Server version description */
    private String serverVersionDescription;

    /** 
     * Server fonts supported list as returned by the 
     * server.
     */
    private String [] serverFontNames;
    
    /** Skins supported list as returned by the server */
    private List<ISkin> skins = new ArrayList<ISkin>();

    /** Supported locales list as returned by the server*/
    private final Map<String, String> locales = new HashMap<String, String>();
    
    /** List of all the charsets supported on the server */    
    private final Map<String, String> charsets = new HashMap<String, String>();
    
    /** 
     * List of date patterns supported by the server.
     */
    private final List<String> datePatterns = new ArrayList<String>();
    
    /**
     * Default constructor
     */
    public ServerConfiguration()
    {
    }
    
    //
    // Properties
    //
    
    /**
     * @return The font name mapping table for the specified 
     * platform.
     */
    public IFontMapping[] getFontMapping(PlatformType platform)
    {
        // This returns null when setFontMapping was never called for the platform.
        // isPlatformLoaded tells that case apart.
        return fontMapping.get(platform);
    }
    
    /**
     * Get the host name for this server
     * 
     * @return host name
     */
    public String getHostName()
    {
        return hostName;
    }
    
    /**
     * @return Returns the AdminParams.
     */
    public AdminParams getAdminParams()
    {
        return adminParams;
    }

    
    /**
     * Gets the server version string.
     * 
     * @return the server version string.
     */
    public String getServerVersion()
    {
        return serverVersion;
    }

    
    /**
     * Gets the server version description string.
     * 
     * @return The server version description string.
     */
    public String getServerVersionDescription()
    {
        return serverVersionDescription;
    }

    /**
     * Gets the server fonts supported by this server.
     * 
     * @return array of font names.
     */
    public String[] getServerFontNames()
    {
        return serverFontNames;
    }

    
    /**
     * Returns the list of skins. The given type is currently not used
     * to filter the list.
     * 
     * @param type The skin type
     * @return list of skins.
     */
    public List<ISkin> getSkinList(SkinType type)
    {
        // The type is ignored. The live list is returned, so changes by callers show up here.
        return skins;
    }

    public void setSkinList(List<ISkin> skins)
    {
        // The caller's list is stored by reference. It replaces the initial empty list, and null
        // is not rejected.
        this.skins = skins;
    }
    

	/**
	 * @param hostName The host name to set.
	 */
	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	
    /**
     * @param platform The platform for which this server configuration 
     * applies.
     * @param fontMapping Font name mapping table for the specified platform
     */
    public void setFontMapping(PlatformType platform, List<IFontMapping> fontMapping) {
    	// The platform must be non-null. The list is copied into an array, so later changes to the
    	// caller's list do not reach this table. A second call for the same platform replaces the
    	// earlier mapping.
    	Check.isNotNull(platform, "platform"); //$NON-NLS-1$
    	IFontMapping[] mapping = fontMapping.toArray(new IFontMapping[fontMapping.size()]);
        this.fontMapping.put(platform, mapping);
    }
    
    
    /**
     * @param adminParams The AdminParams to set.
     */
    public void setAdminParams(AdminParams adminParams)
    {
        this.adminParams = adminParams;
    }

    /**
     * @param serverVersion The server version to set.
     */
    public void setServerVersion(String serverVersion)
    {
        this.serverVersion = serverVersion;
    }

    /**
     * @param serverVersionDescription The server version description to set.
     */
    public void setServerVersionDescription(String serverVersionDescription)
    {
        this.serverVersionDescription = serverVersionDescription;
    }

    
    /**
     * @param serverFontNames A list of font names supported by the server.
     */
    public void setServerFontNames(List<String> serverFontNames)
    {
    	Check.isNotNull(serverFontNames, "serverFontNames"); //$NON-NLS-1$
        // The list is copied into an array, so later changes to the caller's list are not seen.
        this.serverFontNames = serverFontNames.toArray(new String[serverFontNames.size()]);
    }
    
    /** 
     * @return List of supported locales
     */
    public final Map<String, String> getLocales()
    {
        // The map is final and returned live. It is filled by callers directly and never replaced.
        return locales;
    }

    /**
     * @return charsets supported in the server
     */
    public final Map<String, String> getCharsets()
    {
        // Same rule for charsets: a live, final map filled by callers.
        return charsets;
    }

    
    /** 
     * @return date patterns supported by the server 
     */
    public final List<String> getDatePatterns()
    {
        // Same rule for date patterns: a live, final list filled by callers.
        return datePatterns;
    }
    
    //
    //Utility method
    //
    
    /**
     * @param platform The platform for which this server 
     * configuration applies.
     * @return true if the font mapping table associated 
     * with the given platform has been initialized.
     */
    /* package */ boolean isPlatformLoaded(PlatformType platform)
    {
    	Check.isNotNull(platform, "platform"); //$NON-NLS-1$
        // A platform counts as loaded once setFontMapping has run for it, even with an empty list.
        return fontMapping.containsKey(platform);
    }
    
}
