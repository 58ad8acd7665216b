package com.dranetor.undomanager;

/**
 * Interface IUndoManagerEventListener
 * 
 */

public interface IUndoManagerEventListener
{

    /**
     * Operation onOpenUndoUnit
     * 
     */
    public void onOpenUndoUnit();

    /**
     * Operation onCloseUndoUnit
     * 
     */
    public void onCloseUndoUnit();

    /**
     * Operation onUndoStackChanged
     * 
     */
    public void onUndoStackChanged();

}
