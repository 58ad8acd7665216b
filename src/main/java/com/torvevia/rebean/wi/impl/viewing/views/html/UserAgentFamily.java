package com.torvevia.rebean.wi.impl.viewing.views.html;

/**
 * Enumeration defining the browser families for which different HTML contents are generated.
 *
 */
public enum UserAgentFamily
{
    /**
     * The userAgent is not set.
     */
    None(0),
    /**
     * The userAgent is a Microsoft Internet Explorer Browser.
     */
    Msie(1),
	/**
     * The userAgent is a Mozilla Browser.
	 */
	Mozilla(2);
//-----------------------------------------------------------------------------
	private final int value;
	/**
	 * The codes None 0, Msie 1 and Mozilla 2 are set explicitly rather than taken from ordinal(),
	 * so reordering the constants leaves value() unchanged.
	 */
	UserAgentFamily(int userAgent)
	{
		value = userAgent;
	}
	//-------------------------------------------------------------------------
	public int value() {
		return value;
	}
}
