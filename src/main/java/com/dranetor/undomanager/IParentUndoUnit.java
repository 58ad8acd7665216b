package com.dranetor.undomanager;

/**
 * Interface IParentUndoUnit
 * 
 */

public interface IParentUndoUnit extends IUndoUnit
{

    /**
     * Operation open
     * 
     */
    public void open(IParentUndoUnit pUU);

    /**
     * Operation close
     * 
     */
    public void close(IParentUndoUnit pUU, boolean fCommit);

    /**
     * Operation getParentState
     * 
     */
    public OpenParentState getParentState();

    /**
     * Operation add
     * 
     */
    public void add(IUndoUnit pUU);

    /**
     * Operation findUnit
     * 
     */
    public boolean findUnit(IUndoUnit pUU);

}
