/*
 * Keeps undo and redo stacks of units and records new changes into them. open/close nest parent
 * units: the outermost open unit is held here and deeper ones are passed down to it. Closing the
 * outermost unit with commit sends it through addImpl, which picks its destination from
 * m_UndoState. undoTo and redoTo pop and perform units from one stack, and whatever those units
 * add is routed by addImpl onto the opposite stack. When performing fails, the stacks are rebuilt
 * by performing units in the recovering state, during which opens and additions are ignored.
 * Listener failures surface as UndoManagerListenerException.
 */
package com.dranetor.undomanager;

import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;

import java.util.Iterator;
import java.util.Vector;

/**
 * This a internal Undo Manager 
 */
public class UndoManager implements IUndoManager
{

    /**
     * Default Constructor
     */
    public UndoManager()
    {
    }

    /**
     * Operation beginUndoUnit
     */
    public void beginUndoUnit(String szDescription)
    {
        // A fresh ParentUndoUnit is opened and also pushed on m_CurrentUndoUnitsStack, so
        // endUndoUnit can close it without the caller holding a reference. If open throws because
        // the manager is disabled, nothing is pushed.
        IParentUndoUnit spParentUndoUnit = new ParentUndoUnit();
        spParentUndoUnit.setDescription(szDescription);
        open(spParentUndoUnit);
        m_CurrentUndoUnitsStack.push(spParentUndoUnit);
    }

    /**
     * Operation endUndoUnit
     */
    public void endUndoUnit(boolean commit)
            throws ReportSDKException
    {
        // An endUndoUnit without a matching begin pops null, and close then throws on the null
        // unit.
        IParentUndoUnit spParentUndoUnit = (IParentUndoUnit) m_CurrentUndoUnitsStack.pop();
        close(spParentUndoUnit, commit);
    }

    /**
     * Operation open
     * 
     * @param pUU -The IParentUndoUnit passed to open
     */
    public void open(IParentUndoUnit pUU)
    {
        if (!m_bEnabled)
        {
            throw new UnsupportedOperationException();
        }

        // While recovering, replayed parent units re-open themselves. Ignoring that here keeps
        // them out of the nesting and fires no open event.
        if (m_UndoState.value() == UndoState._recovering)
        {
            return;
        }

        // A unit opened while another is open is nested. The outer unit forwards it down to its
        // deepest open child.
        if (m_CurrentParentUnit != null)
        {
            m_CurrentParentUnit.open(pUU);
        }
        else
        {
            m_CurrentParentUnit = pUU;
            // Opening an outermost unit clears a markUndoUnitCannotBeUndone left from before;
            // nested opens keep the mark of the open unit.
            m_AbortParentUnit = false;
        }
        fireOnOpenUndoUnit();

        return;
    }

    /**
     * Operation close
     */
    public void close(IParentUndoUnit pUU, boolean fCommit)
            throws ReportSDKException
    {
        if (pUU == null)
        {
            throw new ReportSDKNullPointerException("CRSDK00001222");
        }
        if (!m_bEnabled)
        {
            throw new UnsupportedOperationException();
        }
        // With nothing open, only the close event fires. The unit is neither added nor performed,
        // even when fCommit is false.
        if (m_CurrentParentUnit == null)
        {
            fireOnCloseUndoUnit();
            return;
        }
        else if (m_CurrentParentUnit != pUU)
        {
            // pUU is nested, so the outer units locate it and, on commit, add it to its direct
            // parent. The fCommit check below still runs for it.
            m_CurrentParentUnit.close(pUU, fCommit);
        }
        else
        {
            // Closing the outermost unit ends all nesting, so the begin/end stack is emptied as
            // well.
            IUndoUnit spParentUU = m_CurrentParentUnit;
            m_CurrentParentUnit = null;
            m_CurrentUndoUnitsStack.clear();
            // markUndoUnitCannotBeUndone was called while this group was open. The group is
            // dropped and both stacks are emptied instead of recording it.
            if (m_AbortParentUnit)
            {
                m_UndoStack.clear();
                m_RedoStack.clear();
                fireOnUndoStackChanged();
            }
            else if (fCommit)
            {
                addImpl(spParentUU);
            }
        }

        // With fCommit false, the units pUU collected are performed in the recovering state, so
        // their effects are reversed without recording new units. For example, a group of two
        // edits closed without commit has both performed, last first, and nothing reaches either
        // stack.
        if (!fCommit)
        {
            UndoState oldState = this.m_UndoState;
            this.m_UndoState = UndoState.recovering;
            pUU.performDo(this);
            switch (oldState.value())
            {
                // Only a rollback made outside undo/redo clears the redo stack; during undo or
                // redo that stack is left to the running operation.
                case UndoState._base:
                    m_RedoStack.clear();
                    break;
            }
            this.m_UndoState = oldState;
        }

        else
        {
            // The close event fires only on commit; a rollback fires none.
            fireOnCloseUndoUnit();
        }
        return;

    }

    /**
     * Operation discardFrom
     */
    public void discardFrom(IUndoUnit pUU)
    {
        if (!m_bEnabled)
        {
            throw new UnsupportedOperationException();
        }
        // A null argument also drops the open outermost unit without closing or performing it.
        if (m_CurrentParentUnit != null && pUU == null)
        {
            m_CurrentParentUnit = null;
        }

        if (pUU != null)
        {
            // UndoUnits.discardFrom removes from the oldest end up to and including the entry that
            // is, or contains, pUU. For example, undo stack [a,b,c] with c on top becomes [c] for
            // discardFrom(b). The redo stack is tried only when the undo stack lacks pUU, and a
            // unit in neither stack throws.
            if (!m_UndoStack.discardFrom(pUU))
            {
                //check if it's in redo stack
                if (!m_RedoStack.discardFrom(pUU))
                {
                    throw new UnsupportedOperationException();
                }
            }

        }
        else
        {
            m_UndoStack.clear();
            m_RedoStack.clear();
        }
        fireOnUndoStackChanged();
        return;
    }

    /**
     * Operation enable
     */
    public void enable(boolean fEnable)
    {
        boolean bEnable = fEnable;
        // Changing the flag in either direction empties both stacks, while setting the same value
        // again does nothing. While disabled, open, close, discardFrom, undo, redo, the getLast
        // methods and accepted additions throw.
        if (this.m_bEnabled != bEnable)
        {
            m_UndoStack.clear();
            m_RedoStack.clear();
            m_bEnabled = bEnable;
            fireOnUndoStackChanged();
        }

        return;
    }

    /**
     * Operation setMaxNumOfUndoSteps
     */
    public void setMaxNumOfUndoSteps(int numOfUndoSteps)
    {
        // The limit is applied on the next push by dropping the oldest units, so lowering it does
        // not trim the stack at once. A negative value means no limit, and 0 drops every pushed
        // unit. For example, with a limit of 2, pushing c onto [a,b] leaves [b,c]. The redo stack
        // has no limit.
        m_UndoStack.setMaxSize(numOfUndoSteps);
    }

    /**
     * Operation getMaxNumOfUndoSteps
     */
    public int getMaxNumOfUndoSteps()
    {
        return m_UndoStack.getMaxSize();
    }

    /**
     * Operation getOpenParentState
     */
    public OpenParentState getOpenParentState()
    {
        // A disabled manager reports blocked whatever is open.
        if (!m_bEnabled)
        {
            return OpenParentState.blocked;
        }
        if (m_CurrentParentUnit != null)
        {
            return m_CurrentParentUnit.getParentState();
        }
        return OpenParentState.normal;
    }

    /**
     * Operation undoTo
     */
    public void undoTo(IUndoUnit pUU)
            throws ReportSDKException
    {
        // The undoing state makes each performed unit's additions land on the redo stack; redoTo
        // below mirrors this onto the undo stack. The stack-changed event fires once per call
        // rather than per unit.
        undoToImpl(m_UndoStack, m_RedoStack, UndoState.undoing, pUU);
        fireOnUndoStackChanged();
    }

    /**
     * Operation redoTo
     */
    public void redoTo(IUndoUnit pUU)
            throws ReportSDKException
    {
        undoToImpl(m_RedoStack, m_UndoStack, UndoState.redoing, pUU);
        fireOnUndoStackChanged();
    }

    /**
     * Performs units from undoUnits up to undoUnit (or only the top one if null);
     * on failure tries to restore both stacks.
     */
    private void undoToImpl(UndoUnits undoUnits, UndoUnits redoUnits, UndoState undoState,
            IUndoUnit undoUnit)
            throws ReportSDKException
    {
        if (!m_bEnabled)
        {
            throw new UnsupportedOperationException();
        }

        // The state is set before performing so that addImpl routes the units added meanwhile; the
        // finally block always resets it to base.
        m_UndoState = undoState;
        IUndoUnit spRedoUnitTop = null;

        // The current redo top marks how far recovery unwinds: entries pushed above it during this
        // call are popped and performed again, and earlier ones stay.
        if (redoUnits.size() != 0)
        {
            spRedoUnitTop = (IUndoUnit) redoUnits.getLast();
        }

        IUndoUnit spFailedUndoUnit = null;

        try
        {
            // With no target, only the top unit is performed. An empty stack raises an error with
            // this method's own code.
            if (undoUnit == null)
            {
                IUndoUnit spUndoUnit = undoUnits.pop();
                if (spUndoUnit != null)
                {
                    spFailedUndoUnit = spUndoUnit;
                    spUndoUnit.performDo(this);
                }
                else
                {
                    ReportSDKException.throwReportSDKException("CRSDK00000001",
                            -2147215368, "", new IllegalArgumentException());
                }
            }
            else
            {
                // The target must be a direct entry of this stack, not a unit nested inside a
                // parent, or nothing is performed.
                if (!undoUnits.find(undoUnit, ExistOptions.non_recursively))
                {
                    ReportSDKException.throwReportSDKException("CRSDK00000002",
                            -2147215368, "", new IllegalArgumentException());
                }
                else
                {
                    // Entries are popped and performed from the top down to and including the
                    // target. For example, [a,b,c] with target b performs c then b and leaves [a],
                    // while what c and b add is pushed onto the other stack in that order.
                    IUndoUnit spUndoUnit = null;
                    do
                    {
                        spUndoUnit = undoUnits.pop();
                        if (spUndoUnit == null)
                        {
                            ReportSDKException.throwReportSDKException("CRSDK00000003",
                                    -2147215368, "", new NullPointerException());
                        }
                        else
                        {
                            // The unit currently being performed is remembered so that recovery
                            // can put it back.
                            spFailedUndoUnit = spUndoUnit;
                            spUndoUnit.performDo(this);
                        }
                    }
                    while (spUndoUnit != undoUnit);

                }

            }
        }
        catch (Exception ex)
        {
            // Errors carrying this method's own code, and listener failures, propagate without
            // recovery. The state still returns to base in finally.
            if (ex instanceof ReportSDKException)
            {
                ReportSDKException re = (ReportSDKException) ex;
                if (re.errorCode() == -2147215368)
                {
                    throw (ReportSDKException) ex;
                }
            }
            if (ex instanceof UndoManagerListenerException)
            {
                throw (UndoManagerListenerException) ex;
            }
            // In the recovering state, nothing performed during recovery records new units.
            m_UndoState = UndoState.recovering;
            try
            {
                IUndoUnit spRedoUnit = null;
                while (true)
                {
                    spRedoUnit = redoUnits.pop();
                    if (spRedoUnit == null)
                    {
                        break;
                    }
                    else if (spRedoUnit == spRedoUnitTop)
                    {
                        redoUnits.push(spRedoUnitTop);
                        break;
                    }
                    spRedoUnit.performDo(this);
                }
                // A parent unit that failed may have emptied its children before failing.
                // restoreUnits puts back its snapshot, and those of nested parents, before the
                // unit returns to the stack it came from.
                if (spFailedUndoUnit instanceof ParentUndoUnit)
                {
                    ParentUndoUnit parentUndoUnit = (ParentUndoUnit) spFailedUndoUnit;
                    parentUndoUnit.restoreUnits();
                }
                undoUnits.push(spFailedUndoUnit);
            }

            catch (Exception ex2)
            {
                // If recovery itself fails, both stacks are emptied and listeners are told.
                undoUnits.clear();
                redoUnits.clear();
                fireOnUndoStackChanged();
            }
            // The original failure is rethrown wrapped with this method's own code.
            ReportSDKException.throwReportSDKException("CRSDK00000004", -2147215368,
                    ex.getMessage(), ex);
        }
        finally
        {
            m_UndoState = UndoState.base;
        }
    }

    /**
     * Operation getLastUndoUnit
     */
    public IUndoUnit getLastUndoUnit()
    {
        if (!m_bEnabled)
        {
            throw new UnsupportedOperationException();
        }
        // The top of a stack is its last element, because push appends and pop removes from the
        // end. An empty stack gives null rather than an error.
        if (m_UndoStack.size() == 0)
        {
            return null;
        }
        IUndoUnit ret = (IUndoUnit) m_UndoStack.getLast();
        return ret;
    }

    /**
     * Operation getLastUndoDescription
     */
    public String getLastUndoDescription()
    {
        // A disabled manager makes this throw too, through getLastUndoUnit.
        IUndoUnit spLastUU = getLastUndoUnit();
        if (spLastUU == null)
        {
            return null;
        }
        return spLastUU.getDescription();
    }

    /**
     * Operation getLastRedoUnit
     */
    public IUndoUnit getLastRedoUnit()
    {
        if (!m_bEnabled)
        {
            throw new UnsupportedOperationException();
        }
        if (m_RedoStack.size() == 0)
        {
            return null;
        }
        IUndoUnit ret = (IUndoUnit) m_RedoStack.getLast();
        return ret;
    }

    /**
     * Operation getLastRedoDescription
     */
    public String getLastRedoDescription()
    {
        IUndoUnit spLastUU = getLastRedoUnit();
        if (spLastUU == null)
        {
            return null;
        }
        return spLastUU.getDescription();
    }

    /**
     * Operation iterUndoable
     */
    public Iterator iterUndoable()
    {
        // Iteration runs from the oldest unit to the most recent, because the top is at the end.
        return m_UndoStack.iterator();
    }

    /**
     * Operation iterRedoable
     */
    public Iterator iterRedoable()
    {
        return m_RedoStack.iterator();
    }

    /**
     * Operation isOpen
     */
    public boolean isOpen()
    {
        return (m_CurrentParentUnit != null);
    }

    /**
     * Operation add
     */
    public void add(IUndoUnit undoUnit)
    {
        // While StopAcceptingUndoActions is in effect, added units are silently dropped. A
        // committed group still gets recorded, because close calls addImpl directly.
        if (m_IsAccepting)
        {
            addImpl(undoUnit);
        }
    }

    /**
     * Operation markUndoUnitCannotBeUndone
     */
    public void markUndoUnitCannotBeUndone()
    {
        // The mark only takes effect inside an open group. It stops further additions to the group
        // and makes its close empty both stacks.
        if (m_CurrentParentUnit != null)
        {
            m_AbortParentUnit = true;
        }
    }

    private void addImpl(IUndoUnit undoUnit)
    {
        if (!m_bEnabled)
        {
            throw new UnsupportedOperationException();
        }

        // Units added while recovering are side effects of replaying and are dropped.
        if (m_UndoState == UndoState.recovering)
        {
            return;
        }

        // While a group is open, additions go into it, down to its deepest open child, instead of
        // onto the stacks.
        if (m_CurrentParentUnit != null)
        {
            if (!m_AbortParentUnit)
            {
                m_CurrentParentUnit.add(undoUnit);
            }
        }
        else
        {
            switch (m_UndoState.value())
            {
                // A new change makes the redo history stale, so it is cleared before recording.
                case UndoState._base:
                {
                    m_RedoStack.clear();
                    m_UndoStack.push(undoUnit);
                    fireOnUndoStackChanged();
                    break;
                }
                case UndoState._undoing:
                {
                    // With disableRedoAction in effect, units added during undo are dropped
                    // instead of reaching the redo stack.
                    if (m_IsRedoingNeeded)
                    {
                        m_RedoStack.push(undoUnit);
                    }
                    break;
                }

                // Unlike the base case, the redo stack is not cleared here, so later redo steps
                // survive a redo.
                case UndoState._redoing:
                {
                    m_UndoStack.push(undoUnit);
                    break;
                }

            }

        }
    }

    /**
     * Operation addUndoManagerEventListener
     */
    public void addUndoManagerEventListener(IUndoManagerEventListener listener)
    {
        m_EventListeners.add(listener);
    }

    /**
     * Operation removeUndoManagerEventListener
     */
    public void removeUndoManagerEventListener(IUndoManagerEventListener listener)
    {
        m_EventListeners.remove(listener);
    }

    /**
     * Listeners are called in registration order, and the first one that throws stops the rest.
     * The failure is wrapped in UndoManagerListenerException, which undoToImpl rethrows without
     * recovery; the close and stack-changed events below work the same way.
     */
    private void fireOnOpenUndoUnit()
    {
        try
        {
            for (int i = 0; i < m_EventListeners.size(); ++i)
            {
                IUndoManagerEventListener listener = (IUndoManagerEventListener) m_EventListeners
                        .elementAt(i);
                listener.onOpenUndoUnit();
            }
        }
        catch (Throwable t)
        {
            throw new UndoManagerListenerException(t);
        }
    }

    private void fireOnCloseUndoUnit()
    {
        try
        {
            for (int i = 0; i < m_EventListeners.size(); ++i)
            {
                IUndoManagerEventListener listener = (IUndoManagerEventListener) m_EventListeners
                        .elementAt(i);
                listener.onCloseUndoUnit();
            }
        }
        catch (Throwable t)
        {
            throw new UndoManagerListenerException(t);
        }
    }

    private void fireOnUndoStackChanged()
    {
        try
        {
            for (int i = 0; i < m_EventListeners.size(); ++i)
            {
                IUndoManagerEventListener listener = (IUndoManagerEventListener) m_EventListeners
                        .elementAt(i);
                listener.onUndoStackChanged();
            }
        }
        catch (Throwable t)
        {
            throw new UndoManagerListenerException(t);
        }
    }

    /**
     * Returns the value of the m_UndoState field.
     * @return the m_UndoState field value.
     */
    public UndoState getUndoState()
    {
        // ParentUndoUnit reads this to tell whether it is being performed for recovery. In that
        // case it keeps its earlier snapshot for restoreUnits.
        return m_UndoState;
    }

    //Modeler Attribute: m_UndoState 
    private UndoState m_UndoState = UndoState.base;

    //Modeler Attribute: m_CurrentParentUnit 
    private IParentUndoUnit m_CurrentParentUnit = null;

    //Modeler Attribute: m_bEnabled 
    private boolean m_bEnabled = true;

    //Modeler Attribute: m_AbortParentUnit 
    private boolean m_AbortParentUnit = false;

    //Modeler Attribute: m_CurrentUndoUnitsStack 
    private UndoUnits m_CurrentUndoUnitsStack = new UndoUnits();

    //Modeler Attribute: m_UndoStack 
    private UndoUnits m_UndoStack = new UndoUnits();

    //Modeler Attribute: m_RedoStack 
    private UndoUnits m_RedoStack = new UndoUnits();

    //Modeler Attribute: m_EventListeners 
    private Vector m_EventListeners = new Vector();

    //is true by default
    private boolean m_IsAccepting = true;

    //is true by default
    private boolean m_IsRedoingNeeded = true;

    /**
     * This only affects add. Groups that are already open are still recorded when closed with
     * commit.
     */
    public void StopAcceptingUndoActions()
    {
        m_IsAccepting = false;
    }

    public void StartAcceptingUndoActions()
    {
        m_IsAccepting = true;
    }

    public void disableRedoAction()
    {
        m_IsRedoingNeeded = false;
    }

    public void enableRedoAction()
    {
        m_IsRedoingNeeded = true;
    }

    /**
     * m_CurrentParentUnit is the outermost open unit, so a nested unit is never configured here.
     */
    public void setReverseParentUnitsRedoOrder(boolean isReverseRedoOrder)
    {
        //if there is an opened IParentUndoUnit	
        if (m_CurrentParentUnit != null)
        {
            if (m_CurrentParentUnit instanceof ParentUndoUnit)
            {
                ParentUndoUnit parentUndoUnit = (ParentUndoUnit) m_CurrentParentUnit;
                parentUndoUnit.setReverseRedoOrder(isReverseRedoOrder);
            }
        }
    }
}
