package com.torvevia.rebean.wi.model.viewing;

/*
 * Position of the current page slot.
 */

public interface IPageSlotState {

    /**
     * Slot indices matter only in Quick Display when horizontal stacking is on.
     */
    public int getCurrentHorzSlotIndex();

    public int getCurrentVertSlotIndex();
    
    public boolean isLastHorzSlot();

    public boolean isLastVertSlot();

}
