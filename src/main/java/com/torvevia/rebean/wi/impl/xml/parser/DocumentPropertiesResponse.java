/*
 * Holds document properties as a name-to-value string map that DocumentPropertiesParser fills
 * through the live map getProperties returns.
 */
package com.torvevia.rebean.wi.impl.xml.parser;

import java.util.HashMap;
import java.util.Map;

public final class DocumentPropertiesResponse {

	private final Map<String, String> properties;

	DocumentPropertiesResponse() {
		properties = new HashMap<String, String>();
	}

	/**
	 * Get properties.
	 * 
	 * @return
	 */
	public Map<String, String> getProperties() {
		return properties;
	}

}
