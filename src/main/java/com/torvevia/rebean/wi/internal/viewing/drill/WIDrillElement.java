/*
 * Serializable base for drill-from and drill-to elements, holding only the object ID that
 * collections use to find and remove elements.
 */
package com.torvevia.rebean.wi.internal.viewing.drill;

import com.torvevia.rebean.wi.DrillElement;

import java.io.Serializable;

/**
 * Represents drill elements.
 */
public class WIDrillElement implements DrillElement, Serializable {

	private static final long serialVersionUID = 1L;
	
	private String objectID;

	@Override
	public final String getObjectID() {
		return objectID;
	}

	@Override
	public void setObjectID(String objID) {
		this.objectID = objID;
	}

}
