/*
 * Pairs a zone strip with an index inside it; both are fixed at construction and cannot change
 * afterwards.
 */
package com.torvevia.rebean.wi.toolbox.model;

public class TableElementStrip {

	private final ZoneStrip zonestrip;

	private final int index;

	public TableElementStrip(ZoneStrip zonestrip, int index) {
		this.zonestrip = zonestrip;
		this.index = index;
	}

	public ZoneStrip getZonestrip() {
		return zonestrip;
	}

	public int getIndex() {
		return index;
	}

}
