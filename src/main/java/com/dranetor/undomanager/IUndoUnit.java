/*
 * A unit of work that the undo manager runs: performDo receives that manager and may fail with
 * ReportSDKException. It carries a description text that can be read and set.
 */
package com.dranetor.undomanager;

import com.dranetor.sdk.occa.report.lib.ReportSDKException;

/**
 * Interface IUndoUnit
 * 
 */

public interface IUndoUnit
{

    /**
     * Operation getUnitType
     * 
     */
    public void getUnitType(String pClsId, int plID);

    /**
     * Operation performDo
     * 
     */
    public void performDo(IUndoManager undoManager)
            throws ReportSDKException;

    /**
     * Operation onNextAdd
     * 
     */
    public void onNextAdd();

    /**
     * Operation getDescription
     * 
     */
    public String getDescription();

    /**
     * Pairs with getDescription; it lacks the public modifier, but interface methods are public
     * anyway.
     */
    void setDescription(String description);
}
