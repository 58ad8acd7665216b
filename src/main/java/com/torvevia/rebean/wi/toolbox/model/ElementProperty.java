/*
 * Property keys, each carrying the Java class of its value; HIDDEN takes Boolean.
 */
package com.torvevia.rebean.wi.toolbox.model;

public enum ElementProperty {

	/** Is element hidden? */
	HIDDEN(Boolean.class);

	private Class<?> type;

	private ElementProperty(Class<?> type) {
		this.type = type;
	}

	public Class<?> getType() {
		return type;
	}

}
