/*
 * Drill-to element that adds a target hierarchy ID to the object ID; WIDrillInfo passes both to
 * the factory when building a drill action.
 */
package com.torvevia.rebean.wi.internal.viewing.drill;

import com.torvevia.rebean.wi.DrillToElement;

/**
 * Represents drill to elements.
 */
public class WIDrillToElement extends WIDrillElement implements DrillToElement {


	private static final long serialVersionUID = 1L;
	
	private String hierarchyID;

	@Override
	public final String getHierarchyID() {
		return this.hierarchyID;
	}

	@Override
	public void setHierarchyID(String hierarchyID) {
		this.hierarchyID = hierarchyID;
		
	}
	
}
