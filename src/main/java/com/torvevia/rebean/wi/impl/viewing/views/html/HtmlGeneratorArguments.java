/*
 * Turns a string-keyed argument map into a fixed set of read-only settings for HTML generation.
 * The constructor sorts the user-agent string into a browser family and sets a flag for a newer
 * Trident engine. It then copies each drill, head, body and icon value from its own key, and the
 * getters only hand these values back. No shown code changes a field after construction, so any
 * number of generator steps can read one instance.
 */
package com.torvevia.rebean.wi.impl.viewing.views.html;

import com.torvevia.rebean.internal.util.Strings;

import java.util.Locale;
import java.util.Map;

public final class HtmlGeneratorArguments
{
    private UserAgentFamily userAgent   =   UserAgentFamily.Msie;
    private boolean         msie9       =   false;
    /**
     * Each string is read from the map key of the same name, except the last two icons noted
     * below.
     */
    private String drillScript, drillAmbiguousScript, drillTargetFrame,
            drillStorageKey,
            drillStorageHolder, drillActionHolder, drillBlockHolder,
            drillFromHolder, drillToHolder, drillHierHolder,
            drillFilterHolder, headExtension, bodyAttributes, 
            urlCollapsedIcon, urlExpandedIcon, urlNoDescendantIcon, urlDrillUpIcon;
    private final static String MSIE_TRIDENT = "trident/";

    
    /**
     * A null map returns at once. That keeps the Msie default and msie9 false, and leaves every
     * string field null instead of passing it through Strings.emptyForNull.
     */
    public HtmlGeneratorArguments(Map<String, String> mapArgs) {
    	if (null == mapArgs)
    		return;
    	
    	String strUserAgent = mapArgs.get("userAgent");
    	// A value containing the marker counts as Msie, and any other value counts as Mozilla. If
    	// Strings.isEmpty reports the value as empty, the later else-branch still picks Mozilla
    	// for a non-null value that has characters, so Msie stays only for null or zero-length
    	// input.
    	if (!Strings.isEmpty(strUserAgent)) {
    		// Locale.ENGLISH keeps the lowercasing independent of the default locale, so the match
    		// against the lowercase marker behaves the same on every system.
    		int idx = strUserAgent.toLowerCase(Locale.ENGLISH).indexOf(MSIE_TRIDENT);
    		if (-1 != idx) {
    			this.userAgent = UserAgentFamily.Msie;
    			// Only the one character right after the marker is read. For example,
    			// "...Trident/7.0..." gives major 7, and "Trident/4.0" gives 4. A non-digit there
    			// makes parseInt throw NumberFormatException, and a marker at the very end makes
    			// substring throw.
    			int major = Integer.parseInt(
    					strUserAgent.substring(idx + MSIE_TRIDENT.length(), 
    							idx+MSIE_TRIDENT.length() + 1));
    			// Major 5 or above sets msie9, so 7 sets it and 4 clears it.
    			if (5<=major || (5 == major))
    				msie9 = true;
    			else
    				msie9 = false;
    		}
    		else
    			userAgent = UserAgentFamily.Mozilla; 
    	}
    	else if (null != strUserAgent && 0 < strUserAgent.length())
    		userAgent = UserAgentFamily.Mozilla;
    	else
    		userAgent = UserAgentFamily.Msie;
    		

        this.drillScript = Strings.emptyForNull(mapArgs.get("drillScript"));
        this.drillAmbiguousScript = Strings.emptyForNull(mapArgs.get("drillAmbiguousScript"));
        this.drillTargetFrame = Strings.emptyForNull(mapArgs.get("drillTargetFrame"));
        this.drillStorageKey = Strings.emptyForNull(mapArgs.get("drillStorageKey"));
        this.drillStorageHolder = Strings.emptyForNull(mapArgs.get("drillStorageHolder"));
        this.drillActionHolder = Strings.emptyForNull(mapArgs.get("drillActionHolder"));
        this.drillBlockHolder = Strings.emptyForNull(mapArgs.get("drillBlockHolder"));
        this.drillFromHolder = Strings.emptyForNull(mapArgs.get("drillFromHolder"));
        this.drillToHolder = Strings.emptyForNull(mapArgs.get("drillToHolder"));
        this.drillHierHolder = Strings.emptyForNull(mapArgs.get("drillHierHolder"));
        this.drillFilterHolder = Strings.emptyForNull(mapArgs.get("drillFilterHolder"));
        this.headExtension = Strings.emptyForNull(mapArgs.get("headExtension"));
        this.bodyAttributes = Strings.emptyForNull(mapArgs.get("bodyAttributes"));
        this.urlCollapsedIcon = Strings.emptyForNull(mapArgs.get("urlCollapsedIcon"));
        this.urlExpandedIcon = Strings.emptyForNull(mapArgs.get("urlExpandedIcon"));
        // The map keys for the last two icons are "urlNoDescendant" and "urlDrillUp", without the
        // Icon suffix that the field names carry.
        this.urlNoDescendantIcon = Strings.emptyForNull(mapArgs.get("urlNoDescendant"));
        this.urlDrillUpIcon = Strings.emptyForNull(mapArgs.get("urlDrillUp"));
    }
    
    public UserAgentFamily getUserAgent() {
    	return this.userAgent;
    }
    
    public boolean isMsie9() {
    	return msie9;
    }
    
    public String getDrillScript() {
        return this.drillScript;
    }

    public String getDrillAmbiguousScript() {
        return this.drillAmbiguousScript;
    }

    public String getDrillTargetFrame() {
        return this.drillTargetFrame;
    }

    public String getDrillStorageKey() {
        return this.drillStorageKey;
    }

    public String getDrillStorageHolder() {
        return this.drillStorageHolder;
    }

    public String getDrillActionHolder() {
        return this.drillActionHolder;
    }

    public String getDrillBlockHolder() {
        return this.drillBlockHolder;
    }

    public String getDrillFromHolder() {
        return this.drillFromHolder;
    }

    public String getDrillToHolder() {
        return this.drillToHolder;
    }

    public String getDrillHierHolder() {
        return this.drillHierHolder;
    }

    public String getDrillFilterHolder() {
        return this.drillFilterHolder;
    }
    
    public String getHeadExtension() {
        return this.headExtension;
    }
    
    public String getBodyAttributes() {
        return this.bodyAttributes;
    }
    
    public final String getUrlCollapsedIcon() {
        return this.urlCollapsedIcon;
    }

    public final String getUrlExpandedIcon() {
        return this.urlExpandedIcon;
    }

    public final String getUrlNoDescendantIcon() {
        return this.urlNoDescendantIcon;
    }

    public final String getUrlDrillUpIcon() {
        return this.urlDrillUpIcon;
    }
}
