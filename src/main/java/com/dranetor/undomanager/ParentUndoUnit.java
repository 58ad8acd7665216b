package com.dranetor.undomanager;

import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;

/**
 * Class ParentUndoUnit
 * 
 */
public class ParentUndoUnit implements IParentUndoUnit
{
    /**
     * Constructor
     */
    public ParentUndoUnit()
    {
    }

    /**
     * Operation getUnitType
     */
    public void getUnitType(String pClsId, int plID)
    {
        return;
    }

    /**
     * Operation performDo
     */
    public void performDo(IUndoManager undoManager)
            throws ReportSDKException
    {
        // Work on a copy, because the list is cleared below and refilled by the units that
        // performing the children records through the manager.
        UndoUnits undoUnits = (UndoUnits) m_UndoUnits.clone();
        boolean isRecovering = ((UndoManager) undoManager).getUndoState() == UndoState.recovering;
        // Outside a recovery the pre-perform list is kept so restoreUnits can put it back if a
        // child fails; during a recovery the snapshot taken earlier is left as it is.
        if (!isRecovering)
        {
            m_UndoUnitTemp = undoUnits;
        }
        m_CurrentParentUnit = null;
        m_UndoUnits.clear();
        IParentUndoUnit spUndoParentUnit = this;

        if (undoManager != null)
        {
            // Opening this unit on the manager routes every unit added while the children run into
            // this unit's now empty list, so it ends up holding the inverse steps.
            undoManager.open(spUndoParentUnit);
        }
        try
        {
            // Children run newest first: [A,B,C] is performed as C, B, A.
            for (int i = undoUnits.size() - 1; i >= 0; --i)
            {
                IUndoUnit undoUnit = (IUndoUnit) undoUnits.get(i);
                undoUnit.performDo(undoManager);
            }

            if (m_ReverseRedoOrder)
            {
                reverseUndoUnits();
            }
        }
        catch (ReportSDKException ex)
        {
            throw ex;
        }
        catch (RuntimeException ex)
        {
            throw ex;
        }
        finally
        {
            // The finally closes with commit even when a child throws, so the manager does not
            // keep this unit open.
            if (spUndoParentUnit != null)
            {
                if (undoManager != null)
                {
                    undoManager.close(spUndoParentUnit, true);
                }
            }
        }
        // Reached only on success; after a failure the snapshot stays set for restoreUnits.
        if (!isRecovering)
        {
            m_UndoUnitTemp = null;
        }
        return;

    }

    /**
     * Operation open
     */
    public void open(IParentUndoUnit pUU)
    {
        if (pUU == null)
        {
            throw new ReportSDKNullPointerException("CRSDK00001221");
        }
        // Nested opens go to the innermost open unit, so parents form a chain one level per open.
        if (m_CurrentParentUnit != null)
        {
            m_CurrentParentUnit.open(pUU);
        }
        else
        {
            m_CurrentParentUnit = pUU;
        }
    }

    /**
     * Operation close
     */
    public void close(IParentUndoUnit pUU, boolean fCommit)
    {
        if (pUU == null)
        {
            throw new ReportSDKNullPointerException("CRSDK00001219");
        }    
        // The unit directly open in this one is detached and, on commit, appended to this list;
        // otherwise the call goes one level down. A unit not in the chain is ignored.
        if (m_CurrentParentUnit == pUU)
        {
            m_CurrentParentUnit = null;
            if (fCommit)
            {
                add(pUU);
            }
        }

        else if (m_CurrentParentUnit != null)
        {
            m_CurrentParentUnit.close(pUU, fCommit);
        }
    }

    /**
     * Operation add
     */
    public void add(IUndoUnit pUU)
    {
        if (pUU == null)
        {
            throw new ReportSDKNullPointerException("CRSDK00001218");
        }
        // While a nested unit is open, units go to the innermost one.
        if (m_CurrentParentUnit != null)
        {
            m_CurrentParentUnit.add(pUU);
        }
        else
        {

            IUndoUnit spLastUU = null;
            if (m_UndoUnits.size() != 0)
            {
                spLastUU = (IUndoUnit) m_UndoUnits.getLast();
            }
            m_UndoUnits.add(pUU);

            // The previous last unit is told only after the new unit is already in the list.
            if (spLastUU != null)
            {
                spLastUU.onNextAdd();
            }
        }
    }

    /**
     * Operation onNextAdd
     */
    public void onNextAdd()
    {
    }

    /**
     * Operation getParentState
     */
    public OpenParentState getParentState()
    {
        return OpenParentState.normal;
    }

    /**
     * Operation findUnit
     */
    public boolean findUnit(IUndoUnit pUU)
    {
        if (pUU == null)
        {
            throw new ReportSDKNullPointerException("CRSDK00001220");
        }
        // Searches nested ParentUndoUnit children as well, by identity.
        if (m_UndoUnits.find(pUU, ExistOptions.recursively))
        {
            return true;
        }
        return false;
    }

    /**
     * Modeler Operation getDescription
     */
    public String getDescription()
    {
        return m_Description;
    }

    /**
     * Modeler Operation setDescription
     */
    public void setDescription(String description)
    {
        m_Description = description;
    }

    /**
     * Used after performDo to flip the order of the units recorded during it; an empty list is
     * left alone.
     */
    private void reverseUndoUnits()
    {
        if (m_UndoUnits == null || m_UndoUnits.size() == 0)
        {
            return;
        }
        UndoUnits undoUnitTemp = (UndoUnits) m_UndoUnits.clone();

        m_UndoUnits.clear();
        for (int i = (undoUnitTemp.size() - 1); i >= 0; --i)
        {
            m_UndoUnits.add(undoUnitTemp.get(i));
        }
        undoUnitTemp.clear();
    }

    //Modeler Attribute: m_Description 
    private String m_Description = null;

    //Modeler Attribute: m_UndoUnits 
    private UndoUnits m_UndoUnits = new UndoUnits();

    //Modeler Attribute: m_CurrentParentUnit 
    private IParentUndoUnit m_CurrentParentUnit = null;

    //This variable is used in the recovering process of UndoManager
    private UndoUnits m_UndoUnitTemp = null;
    //if true the order of the units added while performing this unit is reversed
    private boolean m_ReverseRedoOrder = false;

    /**
     * 
     * restores the units saved before the last performDo, including those of nested parent units
     */
    void restoreUnits()
    {
        // Null after a successful perform, so this is then a no-op. Nested parents restore first,
        // newest to oldest, before this list is replaced by a copy of the snapshot. Before any
        // performDo the snapshot is null as well, so the units are kept.
        if (m_UndoUnitTemp != null)
        {
            for (int i = (m_UndoUnitTemp.size() - 1); i >= 0; --i)
            {
                IUndoUnit undoUnit = (IUndoUnit) m_UndoUnitTemp.get(i);
                if (undoUnit instanceof ParentUndoUnit)
                {
                    ((ParentUndoUnit) undoUnit).restoreUnits();
                }
            }
            m_UndoUnits = (UndoUnits) m_UndoUnitTemp.clone();
        }
    }

    /**
     * Read only by performDo; set through UndoManager.setReverseParentUnitsRedoOrder while this
     * unit is open.
     */
    void setReverseRedoOrder(boolean isReverseRedoOrder)
    {
        m_ReverseRedoOrder = isReverseRedoOrder;
    }

}
