package com.torvevia.rebean.wi.toolbox.model;

import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.model.Identifiable;

/**
 * Zone kind identified by its ID. HORIZONTAL, VERTICAL and BODY are the shared instances.
 */
public class SliceNDiceZoneType implements Identifiable<String> {

	/**
	 * Represents all columns to be inserted horizontally
	 */
	public static SliceNDiceZoneType HORIZONTAL = new SliceNDiceZoneType("I_HORIZONTAL",
			"HORIZONTAL");

	/**
	 * Represents all columns to be inserted vertically
	 */
	public static SliceNDiceZoneType VERTICAL = new SliceNDiceZoneType("I_VERTICAL",
			"VERTICAL");

	/**
	 * Represents all columns to be part of the body.
	 */
	public static SliceNDiceZoneType BODY = new SliceNDiceZoneType("I_BODY", "BODY");

	private String zoneName;

	private String zoneId;

	public SliceNDiceZoneType(String zoneId, String zoneName) {
		this.zoneId = zoneId;
		this.zoneName = zoneName;
	}

	@Override
	public String getID() {
		return zoneId;
	}

	public String getZoneName() {
		return zoneName;
	}

	@Override
	public boolean equals(Object obj) {
		// Equality depends only on zoneId, so two instances with the same ID but different names
		// are equal.
		if (!(obj instanceof SliceNDiceZoneType)) {
			return false;
		}
		SliceNDiceZoneType sliceZone = (SliceNDiceZoneType) obj;
		return sliceZone.zoneId.equals(zoneId);
	}

	@Override
	public int hashCode() {
		// Matches equals by hashing zoneId alone.
		return zoneId.hashCode();
	}
}
