/*
 * The contract a manager of undo and redo history fulfils. Changes are grouped into nested parent
 * units, either with beginUndoUnit/endUndoUnit, which must be balanced, or with open/close calls
 * on the same unit object. Committed groups and single units go onto the undo stack. undoTo and
 * redoTo perform units from one stack while the units they add land on the other, and listeners
 * registered here are told about opens, closes and stack changes.
 */
package com.dranetor.undomanager;

import com.dranetor.sdk.occa.report.lib.ReportSDKException;

import java.util.Iterator;

/**
 * Interface IUndoManager
 * 
 */
public interface IUndoManager
{

    /**
     * Operation beginUndoUnit
     * 
     */
    public void beginUndoUnit(String szDescription);

    /**
     * Operation endUndoUnit
     * 
     */
    public void endUndoUnit(boolean fCommit)
            throws ReportSDKException;

    /**
     * Operation open
     * 
     */
    public void open(IParentUndoUnit pUU);

    /**
     * Operation close
     * 
     */
    public void close(IParentUndoUnit pUU, boolean fCommit)
            throws ReportSDKException;

    /**
     * Operation add
     * 
     */
    public void add(IUndoUnit pUU);

    /**
     * Operation isOpen
     * 
     */
    public boolean isOpen();

    /**
     * Operation getOpenParentState
     * 
     */
    public OpenParentState getOpenParentState();

    /**
     * Operation undoTo
     * 
     */
    public void undoTo(IUndoUnit pUU)
            throws ReportSDKException;

    /**
     * Operation redoTo
     * 
     */
    public void redoTo(IUndoUnit pUU)
            throws ReportSDKException;

    /**
     * Operation getLastUndoUnit
     * 
     */
    public IUndoUnit getLastUndoUnit();

    /**
     * Operation getLastUndoDescription
     * 
     */
    public String getLastUndoDescription();

    /**
     * Operation getLastRedoUnit
     * 
     */
    public IUndoUnit getLastRedoUnit();

    /**
     * Operation getLastRedoDescription
     * 
     */
    public String getLastRedoDescription();

    /**
     * Operation iterUndoable
     * 
     */
    public Iterator iterUndoable();

    /**
     * Operation iterRedoable
     * 
     */
    public Iterator iterRedoable();

    /**
     * Operation discardFrom
     * 
     */
    public void discardFrom(IUndoUnit pUU);

    /**
     * Operation enable
     * 
     */
    public void enable(boolean fEnable);

    /**
     * Operation markUndoUnitCannotBeUndone
     * 
     */
    public void markUndoUnitCannotBeUndone();

    /**
     * Operation setMaxNumOfUndoSteps
     * 
     */
    public void setMaxNumOfUndoSteps(int numOfUndoSteps);

    /**
     * Operation getMaxNumOfUndoSteps
     * 
     */
    public int getMaxNumOfUndoSteps();

    /**
     * Operation addUndoManagerEventListener
     * 
     */
    public void addUndoManagerEventListener(IUndoManagerEventListener listener);

    /**
     * Operation removeUndoManagerEventListener
     * 
     */
    public void removeUndoManagerEventListener(IUndoManagerEventListener listener);

    /**
     * Operation disableRedoAction
     * 
     */
    public void disableRedoAction();

    /**
     * Operation enableRedoAction
     * 
     */
    public void enableRedoAction();

    /**
     * In UndoManager this configures only the outermost open unit, and only when it is a
     * ParentUndoUnit. After that unit next performs its children, the units they added are stored
     * in reverse order. With no open unit the call does nothing.
     */
    public void setReverseParentUnitsRedoOrder(boolean isReverseOrder);

}
