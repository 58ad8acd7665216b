/*
 * Mutable, serializable description of one pending drill. It holds an action type that starts as
 * DOWN, an optional block ID, and from and to collections that are created with the object and
 * never replaced. WIDrillInfo keeps one path per report and reads it when running the drill.
 */
package com.torvevia.rebean.wi.internal.viewing.drill;

import com.torvevia.rebean.wi.DrillActionType;
import com.torvevia.rebean.wi.DrillElements;
import com.torvevia.rebean.wi.DrillPath;
import com.torvevia.sdk.core.contract.Check;

import java.io.Serializable;

/**
 * Drill path
 */
public class WIDrillPath implements DrillPath, Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * The true and false flags decide which element class each collection's add() creates, which
	 * WIDrillInfo's casts rely on.
	 */
	private DrillElements drillFromElements = new WIDrillElements(true);
	private DrillElements drillToElements = new WIDrillElements(false);
	private String blockID;
	private DrillActionType drillType = DrillActionType.DOWN;

	@Override
	public DrillActionType getAction() {
		return this.drillType;
		
	}

	@Override
	public final String getBlockID() {
		return this.blockID;
	}

	@Override
	public final DrillElements getFrom() {
		
		return drillFromElements;
	}

	@Override
	public final DrillElements getTo() {
		return drillToElements;
	}


	@Override
	public void setAction(DrillActionType action) {

		// A null action is rejected before assignment, so the DOWN default or a previously set
		// action stays in place.
		Check.isNotNull(action, "action");
		this.drillType = action;
	}


	@Override
	public void setBlockID(String blockID) {

		this.blockID = blockID;
	}

}
