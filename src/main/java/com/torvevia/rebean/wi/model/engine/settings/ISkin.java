/*
 * Exposes a named skin with its style properties and the element types it styles.
 */
package com.torvevia.rebean.wi.model.engine.settings;

import java.util.List;
import java.util.Properties;

public interface ISkin
{
	public String getName();
	public Properties getProperties();
	public List<SkinType> getTypes();
}
