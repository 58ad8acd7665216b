/*
 * Keeps a slice-and-dice model together with the history of actions performed on it, and replays
 * that history onto a block. Edits are recorded through registerAction into an action list chosen
 * at construction, either redoable or not. Undo and redo fetch a batch of actions from that list
 * and reverse or reapply each one on the model through its action* methods. apply either builds a
 * fresh block from the model, when the history holds a type switch, or pushes each recorded change
 * onto the existing block through applyActions. The model is only assigned through internalSetSND,
 * so snd is null until that call.
 */
package com.torvevia.rebean.wi.toolbox.impl.slicendice;

import com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.IDGenerator;
import com.torvevia.rebean.wi.model.engine.format.IFormatNumber;
import com.torvevia.rebean.wi.model.reportspec.IRSDynamicBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSReportBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSReportStructure;
import com.torvevia.rebean.wi.toolbox.model.ElementProperty;
import com.torvevia.rebean.wi.toolbox.model.IBreakElement;
import com.torvevia.rebean.wi.toolbox.model.ICalculationElement;
import com.torvevia.rebean.wi.toolbox.model.ISliceNDiceAction;
import com.torvevia.rebean.wi.toolbox.model.ISliceNDiceActionList;
import com.torvevia.rebean.wi.toolbox.model.ISliceNDiceActionPlan;
import com.torvevia.rebean.wi.toolbox.model.ISliceNDiceElement;
import com.torvevia.rebean.wi.toolbox.model.ISortElement;
import com.torvevia.rebean.wi.toolbox.model.SliceNDiceActionType;
import com.torvevia.rebean.wi.toolbox.model.SliceNDiceType;
import com.torvevia.rebean.wi.toolbox.model.SliceNDiceZoneType;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * This class manages a sliceNDice object and all the actions performed on it, so that it can removed all actions and
 *  reapply them back, and apply these actions on a block.<br>
 *  <p>The actions could be applied on a block, you can update and reapply it with <code>apply()</code>.</p><br><br>
 */
public class SliceNDiceActionPlan implements ISliceNDiceActionPlan
{
    /**
     * Report structure the plan works against; it is required to be non-null and never changes.
     * When the plan is built from a block, it is taken from that block.
     */
    private final IRSReportStructure structure;

    /**
     * Block that replayed actions are written to; it is null when the plan was built from a
     * structure alone. apply returns this field unless a type switch makes it build a new block,
     * and that new block is not stored back here.
     */
    private IRSDynamicBlock block;

    /**
     * the sliceNDice model the actions are performed on
     */
    private SliceNDice snd;

    /**
     * Created lazily by getNextID, so ids are numbered per plan instance.
     */
    private IDGenerator idgen;

    /**
     * record all the action history
     */
    private final AbstractActionList actions;

    /**
     * <b>Note:</b> You should call {@link #apply(IContext)} to reapply the block
     * @param block
     * @param undoredoable true if undo and redo is valid.
     */
    public SliceNDiceActionPlan(IRSDynamicBlock block, boolean undoredoable)
    {
        // The block is dereferenced here before the structure check runs, so a null block fails at
        // this call rather than in Check.
        this(block.getStructure(), block, undoredoable);
    }

    /**
     * <b>Note:</b> You should call <code>apply(IContext)</code> to generate the block form scratch
     * @param undoredoable true if undo and redo is valid.
     */
    public SliceNDiceActionPlan(IRSReportStructure structure, boolean undoredoable)
    {
        // No block exists yet, so replay has nothing to write into until apply builds one through
        // the type-switch path.
        this(structure, null, undoredoable);
    }

    private SliceNDiceActionPlan(IRSReportStructure structure, IRSDynamicBlock block, boolean undoredoable)
    {
        // Rejects a null structure before any field is set.
        Check.isNotNull(structure, "structure");
        this.structure = structure;
        this.block = block;
        // The list implementation chosen here is what canUndo, canRedo, snapshot and
        // isUndoRedoAble later delegate to.
        if (undoredoable)
        {
            this.actions = new RedoableActionList(this);
        }
        else
        {
            this.actions = new UnRedoableActionList(this);
        }
    }

    public IRSReportStructure getStructure()
    {
        return this.structure;
    }

    /**
     * get current sndplan, the plan you may change later
     * @return current SndPlan
     */
    public SliceNDice getCurrentSliceNDice()
    {
        return this.snd;
    }

    /**
     * Walks every zone type of the current model and returns the first zone that contains the
     * element, or null if none does. The search order follows the set's iteration order, and snd
     * must already be set.
     */
    SliceNDiceZone getBelongZone(SliceNDiceElement element)
    {
        Set<SliceNDiceZoneType> zonetypes = getCurrentSliceNDice().getZoneTypes();
        for (Iterator<SliceNDiceZoneType> it = zonetypes.iterator(); it.hasNext();)
        {
            SliceNDiceZoneType zonetype = it.next();
            SliceNDiceZone sndzone = getCurrentSliceNDice().getZone(zonetype);
            if (sndzone.contains(element))
            {
                return sndzone;
            }
        }
        return null;
    }

    public ISliceNDiceActionList getActions()
    {
        return this.actions;
    }

    /**
     * Replaces the model that registerAction, undo, redo and apply all read; none of them check it
     * for null.
     */
    void internalSetSND(SliceNDice sd)
    {
        snd = sd;
    }

    public final boolean isUndoRedoAble()
    {
        return this.actions.redoable();
    }

    public boolean canRedo()
    {
        return this.actions.canRedo();
    }

    public boolean canUndo()
    {
        return this.actions.canUndo();
    }

    /**
     * The action list decides which batch to redo; an empty batch means nothing to redo and leaves
     * the model untouched.
     */
    public boolean redo()
    {
        List<SliceNDiceAction> list = this.actions.redo();
        if (list.isEmpty())
        {
            return false;
        }
        int n = list.size();
        // Replays in recorded order, so an element added at index 2 exists again before a later
        // property change on it is reapplied.
        for (int i = 0; i < n; i++)
        {
            SliceNDiceAction a = list.get(i);
            redoAction(a);
        }
        return true;
    }

    /**
     * An empty batch from the list means nothing can be undone, and the model is left as it is.
     */
    public boolean undo()
    {
        List<SliceNDiceAction> list = this.actions.undo();
        if (list.isEmpty())
        {
            return false;
        }

        int n = list.size();
        // Walks backwards so later actions are reversed first. For example, after adding an
        // element at index 2 and then hiding it, its property is restored before it is removed
        // from the zone.
        for (int i = n - 1; i >= 0; i--)
        {
            SliceNDiceAction a = list.get(i);
            undoAction(a);
        }
        return true;
    }

    public boolean canSnapshot()
    {
        return this.actions.canSnapshot();
    }

    public boolean snapshot()
    {
        return this.actions.snapshot();
    }

    public IRSDynamicBlock apply(IContext context)
    {
        boolean shouldnew = false;
        // A single SND_SWITCHTYPE anywhere in the history is enough to choose a rebuild, because
        // applyActions has no branch for it and would throw.
        for (Iterator<ISliceNDiceAction> iterator = actions.iterator(); iterator.hasNext();)
        {
            ISliceNDiceAction action = iterator.next();
            if (action.getType() == SliceNDiceActionType.SND_SWITCHTYPE)
            {
                shouldnew = true;
            }
        }
        if (shouldnew)
        {
            // The block is built from the current model rather than by replay, and applyActions is
            // not called on this branch.
            return SliceNDiceCreator.createBlockBySliceNDice(context, this.snd);
        }
        else
        {
            applyActions(context);
        }
        return this.block;
    }

    /**
     * Replays the pending actions onto the existing block in two passes, and then empties the
     * internal list so the same actions are not pushed twice.
     */
    public void applyActions(IContext context)
    {
        List<Object> arguments = null;
        SliceNDiceAction action;
        // we should first perform all the ZONE_ADDELEMENT action, otherwise, there may have no enough measures for SORT, CALCULATION and BREAK
        for (Iterator<SliceNDiceAction> it = actions.getInternalList().iterator(); it.hasNext();)
        {
            action = it.next();
            arguments = action.getArguments();
            switch (action.getType())
            {
                case ZONE_ADDELEMENT:
                    // Adding an element needs zone type, index and element at positions 0 to 2; an
                    // action with fewer arguments is skipped without error.
                    if (arguments.size() > 2)
                    {
                        SliceNDiceCreator.addSliceNDiceElement(context, this.block, this.snd, (SliceNDiceZoneType) arguments.get(0),
                                (Integer) arguments.get(1), (ISliceNDiceElement) arguments.get(2));
                    }
                    break;
                default:
                    // do nothing;
            }
        }
        // Second pass covers every other action type in recorded order, now that all added
        // elements are present on the block.
        for (Iterator<SliceNDiceAction> it = actions.getInternalList().iterator(); it.hasNext();)
        {
            action = it.next();
            arguments = action.getArguments();
            switch (action.getType())
            {
                case ZONE_ADDELEMENT:
                    // already done above
                    break;
                // Sort actions use zone type and index, plus either the sort element or a target
                // index for a move.
                case ZONE_ADDSORT:
                    if (arguments.size() > 2)
                    {
                        SliceNDiceCreator.addSortElement(context, this.block, this.snd, (SliceNDiceZoneType) arguments.get(0),
                                (Integer) arguments.get(1), (ISortElement) arguments.get(2));
                    }
                    break;
                case ZONE_REMOVESORT:
                    if (arguments.size() > 2)
                    {
                        SliceNDiceCreator.removeSortElement(context, this.block, this.snd, (SliceNDiceZoneType) arguments.get(0),
                                (Integer) arguments.get(1));
                    }
                    break;
                case ZONE_MOVESORT:
                    if (arguments.size() > 2)
                    {
                        SliceNDiceCreator.moveSortElement(context, this.block, this.snd, (SliceNDiceZoneType) arguments.get(0),
                                (Integer) arguments.get(1), (Integer) arguments.get(2));
                    }
                    break;
                case ZONE_ADDBREAK:
                    // Breaks and calculations are only applied when the block is an
                    // IRSReportBlock; for any other block the action is silently skipped.
                    if (this.block instanceof IRSReportBlock && arguments.size() > 2)
                    {
                        SliceNDiceCreator.addBreakElement(context, (IRSReportBlock) this.block, this.snd,
                                (SliceNDiceZoneType) arguments.get(0), (Integer) arguments.get(1), (IBreakElement) arguments.get(2));
                    }
                    break;
                case ZONE_REMOVEBREAK:
                    if (this.block instanceof IRSReportBlock && arguments.size() > 2)
                    {
                        SliceNDiceCreator.removeBreakElement(context, (IRSReportBlock) this.block, this.snd,
                                (SliceNDiceZoneType) arguments.get(0), (Integer) arguments.get(1));
                    }
                    break;
                case ZONE_MOVEBREAK:
                    if (this.block instanceof IRSReportBlock && arguments.size() > 2)
                    {
                        SliceNDiceCreator.moveBreakElement(context, (IRSReportBlock) this.block, this.snd,
                                (SliceNDiceZoneType) arguments.get(0), (Integer) arguments.get(1), (Integer) arguments.get(2));
                    }
                    break;
                case ZONE_ADDCALCULATION:
                    if (this.block instanceof IRSReportBlock && arguments.size() > 2)
                    {
                        // Only the element at position 2 is used; the zone type and index are
                        // ignored for calculations.
                        SliceNDiceCreator.addCalculationElement(context, (IRSReportBlock) this.block,
                                (ICalculationElement) arguments.get(2));
                    }
                    break;
                case ZONE_REMOVECALCULATION:
                    if (this.block instanceof IRSReportBlock && arguments.size() > 2)
                    {
                        SliceNDiceCreator.removeCalculationElement((IRSReportBlock) this.block, (ICalculationElement) arguments.get(2));
                    }
                    break;
                case ELEMENT_SETPROPERTY:
                    // A property change carries element, property, new value and old value, so it
                    // needs at least four arguments. Only HIDDEN reaches the block here; other
                    // properties are ignored by this method.
                    if (arguments.size() > 3)
                    {
                        SliceNDiceElement sndelem = (SliceNDiceElement) arguments.get(0);
                        ElementProperty propertytype = (ElementProperty) arguments.get(1);
                        if (propertytype != null && propertytype == ElementProperty.HIDDEN)
                        {
                            Boolean newvalue = (Boolean) arguments.get(2);
                            Boolean oldvalue = (Boolean) arguments.get(3);
                            // newvalue must not be null. Traced cases: new TRUE with old FALSE or
                            // null hides the element; new FALSE with old TRUE adds it back; new
                            // FALSE with old null does neither, and equal values do nothing.
                            if (!newvalue.equals(oldvalue))
                            {
                                if (newvalue == Boolean.TRUE && (oldvalue == Boolean.FALSE || oldvalue == null))
                                {
                                    SliceNDiceCreator.hideOneSndElementFromTableOrVizu(context, this.block, this.snd, sndelem);
                                }
                                if (newvalue == Boolean.FALSE && oldvalue == Boolean.TRUE)
                                {
                                    SliceNDiceCreator.addOneSndElementToTableOrVizu(context, this.block, this.snd, sndelem);
                                }
                            }
                        }
                    }
                    break;
                case ZONE_REMOVEELEMENT:
                    if (arguments.size() > 2)
                    {
                        SliceNDiceCreator.removeSliceNDiceElement(context, this.block, this.snd, (SliceNDiceZoneType) arguments.get(0),
                                (Integer) arguments.get(1), (ISliceNDiceElement) arguments.get(2));
                    }
                    break;
                case ELEMENT_SET_FORMAT_NUMBER:
                    // The new format is at position 1, and the guard still requires a third
                    // argument, which holds the old format used by undo.
                    if (arguments.size() > 2)
                    {
                        SliceNDiceCreator.setFormatNumber(context, this.block, this.snd, (SliceNDiceElement) arguments.get(0),
                                (IFormatNumber) arguments.get(1));
                    }
                    break;
                default:
                    // Any other type throws, including SND_SWITCHTYPE, which is why apply sends
                    // histories that contain one to the rebuild branch.
                    throw new UnsupportedOperationException();
            }
        }
        // After clearing, a later call replays only the actions registered since this one.
        actions.getInternalList().clear();
    }

    /**
     * Registers an action to this plan. the action will be pushed in the undo/redo stack. You should not call this
     * method by yourself. You could modify sndplan directly, such as remove one element.
     * @param action
     */
    void registerAction(SliceNDiceAction action)
    {
        // Any action other than a type switch calls setCouldTurnTo(false) on the model; this needs
        // snd to be set already.
        this.actions.registerAction(action);
        if (action.getType() != SliceNDiceActionType.SND_SWITCHTYPE)
        {
            this.snd.setCouldTurnTo(false);
        }
    }

    /**
     * Reverses one action on the model only; the block is not touched until apply runs. An add is
     * undone by removing at its recorded index, and a remove by re-inserting the stored element at
     * that index. A property change restores the old value at position 3, a format change the old
     * format at position 2, and a type switch the old type at position 1. Sort, break and
     * calculation actions have no inverse here and throw.
     */
    private void undoAction(SliceNDiceAction action)
    {
        SliceNDiceActionType type = action.getType();
        List<Object> args = action.getArguments();
        switch (type)
        {
            case ZONE_ADDELEMENT:
            {
                SliceNDiceZoneType zonetypeadd = (SliceNDiceZoneType) args.get(0);
                Integer indexadd = (Integer) args.get(1);
                this.snd.getZone(zonetypeadd).actionRemoveElement(indexadd);
                break;
            }
            case ELEMENT_SETPROPERTY:
            {
                SliceNDiceElement element = (SliceNDiceElement) args.get(0);
                ElementProperty proptype = (ElementProperty) args.get(1);
                Object oldprop = args.get(3);
                element.actionSetProperty(proptype, oldprop);
                break;
            }
            case ZONE_REMOVEELEMENT:
            {
                SliceNDiceZoneType zonetyperemove = (SliceNDiceZoneType) args.get(0);
                Integer indexremove = (Integer) args.get(1);
                SliceNDiceElement elementremove = (SliceNDiceElement) args.get(2);
                this.snd.getZone(zonetyperemove).actionAddElement(indexremove, elementremove);
                break;
            }
            case ELEMENT_SET_FORMAT_NUMBER:
            {
                SliceNDiceElement elementToReformat = (SliceNDiceElement) args.get(0);
                IFormatNumber oldFormat = (IFormatNumber) args.get(2);
                elementToReformat.actionSetFormatNumber(oldFormat);
                break;
            }
            case SND_SWITCHTYPE:
            {
                SliceNDiceType oldtype = (SliceNDiceType) args.get(1);
                this.snd.actionSwitchType(oldtype);
                break;
            }
            default:
                throw new UnsupportedOperationException("Unknown action: " + type.name());

        }
    }

    /**
     * Mirror of undoAction that uses the new values instead. It re-adds the stored element at its
     * index, removes at the recorded index, sets the value at position 2, the format at position
     * 1, or the type at position 0. As in undoAction, any other type throws.
     */
    private void redoAction(SliceNDiceAction action)
    {
        SliceNDiceActionType type = action.getType();
        List<Object> args = action.getArguments();
        switch (type)
        {
            case ZONE_ADDELEMENT:
            {
                SliceNDiceZoneType zonetypeadd = (SliceNDiceZoneType) args.get(0);
                Integer indexadd = (Integer) args.get(1);
                SliceNDiceElement elementadd = (SliceNDiceElement) args.get(2);
                this.snd.getZone(zonetypeadd).actionAddElement(indexadd, elementadd);
                break;
            }
            case ELEMENT_SETPROPERTY:
            {
                SliceNDiceElement element = (SliceNDiceElement) args.get(0);
                ElementProperty proptype = (ElementProperty) args.get(1);
                Object newprop = args.get(2);
                element.actionSetProperty(proptype, newprop);
                break;
            }
            case ZONE_REMOVEELEMENT:
            {
                SliceNDiceZoneType zonetyperemove = (SliceNDiceZoneType) args.get(0);
                Integer indexremove = (Integer) args.get(1);
                this.snd.getZone(zonetyperemove).actionRemoveElement(indexremove);
                break;
            }
            case ELEMENT_SET_FORMAT_NUMBER:
            {
                SliceNDiceElement elementToReformat = (SliceNDiceElement) args.get(0);
                IFormatNumber newFormat = (IFormatNumber) args.get(1);
                elementToReformat.actionSetFormatNumber(newFormat);
                break;
            }
            case SND_SWITCHTYPE:
            {
                SliceNDiceType newtype = (SliceNDiceType) args.get(0);
                this.snd.actionSwitchType(newtype);
                break;
            }
            default:
                throw new UnsupportedOperationException("Unknown action: " + type.name());

        }
    }

    public IRSDynamicBlock getBlock()
    {
        return this.block;
    }

    /**
     * get next unique Id for the snd
     * @return next free id.
     */
    public int getNextID()
    {
        // The generator is created on first use and kept, so ids keep counting across calls on the
        // same plan.
        if (idgen == null)
        {
            idgen = new IDGenerator();
        }
        return idgen.getNextId();
    }

}
