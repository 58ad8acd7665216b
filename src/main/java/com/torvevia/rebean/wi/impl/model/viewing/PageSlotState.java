package com.torvevia.rebean.wi.impl.model.viewing;

import com.torvevia.rebean.wi.impl.xml.parser.GetPagesResponse;
import com.torvevia.rebean.wi.model.viewing.IPageSlotState;

import java.io.Serializable;

/**
 * An {@code IPageSlotState} object contains the current page slot indices and
 * whether the last slot has been reached in each direction.
 * 
 * 
 */
public class PageSlotState implements IPageSlotState, Serializable {
	private static final long serialVersionUID = 1L;

	private int slotXIndex;
	private int slotYIndex;
	private boolean isLastSlotX;
	private boolean isLastSlotY;

	
	public final int getCurrentHorzSlotIndex() {
		return slotXIndex;
	}

	
	public final int getCurrentVertSlotIndex() {
		return slotYIndex;
	}

	public final boolean isLastHorzSlot() {
		return isLastSlotX;
	}

	public final boolean isLastVertSlot() {
		return isLastSlotY;
	}

	/**
	 * A null slotInfo throws NullPointerException. Until this is called, the indices are 0 and
	 * both flags are false.
	 */
	public void setSlotInfo(final GetPagesResponse.SlotInfo slotInfo) {
		// slotInfo is not allowed to be null
		slotXIndex = slotInfo.getFirstSlotXIndex();
		slotYIndex = slotInfo.getFirstSlotYIndex();
		isLastSlotX = slotInfo.isLastSlotXReached();
		isLastSlotY = slotInfo.isLastSlotYReached();
	}
}
