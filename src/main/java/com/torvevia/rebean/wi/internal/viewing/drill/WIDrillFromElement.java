/*
 * Drill-from element that adds a filter value to the object ID; WIDrillInfo reads both when
 * turning a drill path into drill or filter actions.
 */
package com.torvevia.rebean.wi.internal.viewing.drill;

import com.torvevia.rebean.wi.DrillFromElement;

/**
 * Represents drill from elements.
 */
public class WIDrillFromElement extends WIDrillElement implements DrillFromElement {

	private static final long serialVersionUID = 1L;
	
	private String filterValue;

	@Override
	public final String getFilter() {
		return this.filterValue;
	}

	@Override
	public void setFilter(String filterValue) {
		this.filterValue = filterValue;
	}
	
}
