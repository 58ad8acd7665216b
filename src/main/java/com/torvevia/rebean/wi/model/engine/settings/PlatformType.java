package com.torvevia.rebean.wi.model.engine.settings;

import com.torvevia.sdk.core.model.Identifiable;

/*
 * Represents the different possible supported platforms in the Web Intelliegence full client.
 */
public enum PlatformType implements Identifiable<Integer> {
	
	HTML(0),
	JAVA(1),
	WINDOWS(2);
	

	private final int theValue;
	
	private PlatformType(final int value) {
		theValue = value;
	}
	
	public int value(){
		return theValue;
	}

	/**
	 * Boxes the same number value() returns, e.g. WINDOWS gives 2. Renumbering changes both.
	 */
	public Integer getID() {
		return (Integer) value();
	}
	
}
