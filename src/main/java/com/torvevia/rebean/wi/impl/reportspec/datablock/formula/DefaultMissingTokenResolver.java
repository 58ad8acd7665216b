/*
 * Shared singleton that shows a missing object token as its text wrapped in "[??" and "??]", so
 * "Sales" becomes "[??Sales??]".
 */
package com.torvevia.rebean.wi.impl.reportspec.datablock.formula;

import com.torvevia.rebean.wi.services.IMissingTokenResolver;

public class DefaultMissingTokenResolver implements IMissingTokenResolver
{
	public static final DefaultMissingTokenResolver INSTANCE = new DefaultMissingTokenResolver();
	
	private DefaultMissingTokenResolver()
	{
	}
	
	public String getTextForMissingObjectToken(String token)
	{
	    return "[??" + token + "??]";
	}
}
