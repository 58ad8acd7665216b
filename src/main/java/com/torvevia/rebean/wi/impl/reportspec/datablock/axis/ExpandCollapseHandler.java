/*
 * Queues expand/collapse and reset commands for one data axis and turns them into a new axis-set
 * string only when flushAxisSet runs. The handler keeps two pieces of state: a snapshot of the
 * axis expressions taken at the last flush or set, and the list of pending commands. At flush time
 * it diffs that snapshot against the current expressions to build add/remove commands, puts them
 * before the pending commands, and sends the result to the MSH service. Every path that installs
 * or flushes an axis set clears the pending commands, so each batch is applied once.
 */
package com.torvevia.rebean.wi.impl.reportspec.datablock.axis;

import com.torvevia.rebean.internal.util.DefaultCollectionChecker;
import com.torvevia.rebean.wi.impl.reportspec.cache.CacheWorkingContext;
import com.torvevia.rebean.wi.internal.rom.IDataAxis;
import com.torvevia.rebean.wi.internal.rom.IDesignElement;
import com.torvevia.rebean.wi.internal.rom.IDynamicBlock;
import com.torvevia.rebean.wi.internal.rom.IFormula;
import com.torvevia.rebean.wi.model.reportspec.ExpandCollapseActionType;
import com.sap.sl.dictionary.DictionaryExpression;
import com.sap.sl.msh.service.AxisSetCommand;
import com.sap.sl.msh.service.ExpandCollapseCommand;
import com.sap.sl.msh.service.ResetModeCommand;

import java.util.ArrayList;
import java.util.List;

/**
 * temporarily store expand collapse commands until the axis set is flushed
 */
public class ExpandCollapseHandler extends DefaultCollectionChecker<IFormula>
{
   private static final long serialVersionUID = 1L;

   /**
    * The axis whose expressions and stored axis set this handler reads and rewrites; it also
    * supplies the session and parent chain used for checks.
    */
   private IDataAxis             daxis;

   // original expressions when starting an interaction
   // list instead of set to preserve order
   private List<IFormula>        originalExprs;

   /**
    * Pending commands in the order they were queued, consumed and cleared by flushAxisSet,
    * setAxisSet and resetAxisSet.
    */
   private List<AxisSetCommand>  eccommands;

   /**
    * With initOriginal false both lists stay null, so the caller must assign them before use, as
    * copy does.
    */
   private ExpandCollapseHandler(IDataAxis daxis, boolean initOriginal)
   {
      this.daxis = daxis;
      if (initOriginal)
      {
         originalExprs = new ArrayList<IFormula>(daxis.getExpressionsList());
         eccommands = new ArrayList<AxisSetCommand>();
      }
   }

   public ExpandCollapseHandler(IDataAxis daxis)
   {
      this(daxis, true);
   }

   /**
    * flush the axisset command, remove all pending stuff in this handler
    */
   public String flushAxisSet(CacheWorkingContext cwcontext)
   {
      // Returns null without touching pending state when the axis has no parent; otherwise the
      // stored axis set is recomputed, or cleared when there is no hierarchy or the enclosing
      // block has a ranking.
      String axisset;
      IDesignElement parent = this.daxis.getParentElement();
      if (parent == null) return null;
      IDesignElement designElement = parent.getParentElement();
      // The ranking check walks axis to parent to grandparent, and it is only true when that
      // grandparent is a dynamic block whose data block has a ranking.
      boolean hasRanking = designElement instanceof IDynamicBlock && ((IDynamicBlock) designElement).getDataBlock() != null && ((IDynamicBlock) designElement).getDataBlock().getRanking() != null;
      if (AxisExpressionsUtils.hasHierarchy(this.daxis.getSession(), this.daxis.getExpressionsList()) && !hasRanking)
      {
         // Diffs the baseline snapshot against the current expressions; for example, a dimension
         // added since the last flush produces an add command here.
         List<AxisSetCommand> addremoves = AxisExpressionsUtils.generateCommands(this.originalExprs, this.daxis.getExpressionsList());

         List<AxisSetCommand> commands;
         // When one side is empty the other list is used as is, so commands may alias eccommands;
         // that list is cleared only after the service call returns.
         if (addremoves.isEmpty())
         {
            commands = this.eccommands;
         }
         else if (this.eccommands.isEmpty())
         {
            commands = addremoves;
         }
         else
         {
            commands = new ArrayList<AxisSetCommand>(addremoves.size() + this.eccommands.size());
            commands.addAll(addremoves);
            commands.addAll(this.eccommands);
         }
         // With nothing to apply, the current axis set is returned unchanged and the service is
         // not called.
         if (!commands.isEmpty())
         {
            String newaxisset =
            cwcontext.getMSHService().processAxisSetCommands(cwcontext.getWorkspace(), this.daxis.getAxisSet(), commands);
            axisset = newaxisset;
            this.daxis.setAxisSet(newaxisset);
         }
         else
         {
            axisset = this.daxis.getAxisSet();
         }
      }
      else
      {
         axisset = null;
         this.daxis.setAxisSet(null);
      }
      // reinit
      this.eccommands.clear();
      this.originalExprs.clear();
      this.originalExprs.addAll(this.daxis.getExpressionsList());
      return axisset;
   }

   /**
    * Installs an externally computed axis set, dropping pending commands and rebaselining on the
    * current expressions so a later flush does not re-apply the changes already in that set;
    * ignored for a parentless axis.
    */
   public void setAxisSet(String axisSet)
   {
      IDesignElement parent = this.daxis.getParentElement();
      if (parent == null) return;
      this.eccommands.clear();
      this.originalExprs.clear();
      this.originalExprs.addAll(this.daxis.getExpressionsList());
      this.daxis.setAxisSet(axisSet);
   }

   /**
    * Unlike setAxisSet, this leaves the baseline empty, so the next flush diffs from no
    * expressions and emits an add command for every current expression.
    */
   public void resetAxisSet()
   {
      IDesignElement parent = this.daxis.getParentElement();
      if (parent == null) return;
      this.eccommands.clear();
      this.originalExprs.clear();
      this.daxis.setAxisSet(null);
   }

   /**
    * perform expand/collapse action
    */
   public void expandCollapse(ExpandCollapseActionType actionType, String iRef)
   {
      // Each non-reset action queues two commands: a SetExpandMode command with "DEFAULT" or
      // "SYMETRIC", then the matching ExpandCollapseCommand on iRef.
      switch (actionType)
      {
         case EXPAND :
            this.eccommands.add(new ResetModeCommand(ResetModeCommand.CommandId.SetExpandMode, "DEFAULT"));
            this.eccommands.add(new ExpandCollapseCommand(ExpandCollapseCommand.CommandId.Expand, iRef));
            break;
         case EXPAND_ALL :
            this.eccommands.add(new ResetModeCommand(ResetModeCommand.CommandId.SetExpandMode, "DEFAULT"));
            this.eccommands.add(new ExpandCollapseCommand(ExpandCollapseCommand.CommandId.ExpandAll, iRef));
            break;
         case COLLAPSE_ALL :
            this.eccommands.add(new ResetModeCommand(ResetModeCommand.CommandId.SetExpandMode, "DEFAULT"));
            this.eccommands.add(new ExpandCollapseCommand(ExpandCollapseCommand.CommandId.CollapseAll, iRef));
            break;
         case EXPAND_SYMMETRIC :
            this.eccommands.add(new ResetModeCommand(ResetModeCommand.CommandId.SetExpandMode, "SYMETRIC"));
            this.eccommands.add(new ExpandCollapseCommand(ExpandCollapseCommand.CommandId.Expand, iRef));
            break;
         case EXPAND_ALL_SYMMETRIC :
            this.eccommands.add(new ResetModeCommand(ResetModeCommand.CommandId.SetExpandMode, "SYMETRIC"));
            this.eccommands.add(new ExpandCollapseCommand(ExpandCollapseCommand.CommandId.ExpandAll, iRef));
            break;
         case COLLAPSE_ALL_SYMMETRIC :
            this.eccommands.add(new ResetModeCommand(ResetModeCommand.CommandId.SetExpandMode, "SYMETRIC"));
            this.eccommands.add(new ExpandCollapseCommand(ExpandCollapseCommand.CommandId.CollapseAll, iRef));
            break;
         case RESET_EXPAND :
            // Pending commands and the stored axis set are discarded before the single Reset
            // command is queued, and iRef is ignored; for a parentless axis resetAxisSet returns
            // early, but the Reset command is still queued.
            this.resetAxisSet();
            this.eccommands.add(new ResetModeCommand(ResetModeCommand.CommandId.Reset, "ALLEXPANDED"));
            break;
         case RESET_COLLAPSE :
            this.resetAxisSet();
            this.eccommands.add(new ResetModeCommand(ResetModeCommand.CommandId.Reset, "ALLCOLLAPSED"));
            break;
         case EXCEPT :
            this.eccommands.add(new ResetModeCommand(ResetModeCommand.CommandId.SetExpandMode, "DEFAULT"));
            this.eccommands.add(new ExpandCollapseCommand(ExpandCollapseCommand.CommandId.Except, iRef));
            break;
         case FOCUSIN :
            this.eccommands.add(new ResetModeCommand(ResetModeCommand.CommandId.SetExpandMode, "DEFAULT"));
            this.eccommands.add(new ExpandCollapseCommand(ExpandCollapseCommand.CommandId.FocusIn, iRef));
            break;
         case FOCUSOUT :
            this.eccommands.add(new ResetModeCommand(ResetModeCommand.CommandId.SetExpandMode, "DEFAULT"));
            this.eccommands.add(new ExpandCollapseCommand(ExpandCollapseCommand.CommandId.FocusOut, iRef));
            break;
         case FOCUSIN_SYMMETRIC :
            this.eccommands.add(new ResetModeCommand(ResetModeCommand.CommandId.SetExpandMode, "SYMETRIC"));
            this.eccommands.add(new ExpandCollapseCommand(ExpandCollapseCommand.CommandId.FocusIn, iRef));
            break;
         case FOCUSOUT_SYMMETRIC :
            this.eccommands.add(new ResetModeCommand(ResetModeCommand.CommandId.SetExpandMode, "SYMETRIC"));
            this.eccommands.add(new ExpandCollapseCommand(ExpandCollapseCommand.CommandId.FocusOut, iRef));
            break;
         default :
            throw new IllegalArgumentException("Unknown action type: " + actionType.name());
      }
   }

   public boolean reset(ExpandCollapseActionType actionType, List<DictionaryExpression> exprstoreset)
   {
      // Only the given expressions that correspond to hierarchies on this axis are acted on; if
      // none match, nothing is queued and false is returned.
      List<DictionaryExpression> toreset = AxisExpressionsUtils.correspondingHierarchies(this.daxis.getSession(), this.daxis.getExpressionsList(), exprstoreset);
      if (!toreset.isEmpty())
      {
         ExpandCollapseCommand.CommandId cmd;
         switch (actionType)
         {
            case EXPAND :
               cmd = ExpandCollapseCommand.CommandId.Expand;
               break;
            case EXPAND_ALL :
               cmd = ExpandCollapseCommand.CommandId.ExpandAll;
               break;
            case COLLAPSE_ALL :
               cmd = ExpandCollapseCommand.CommandId.CollapseAll;
               break;
            case EXCEPT :
               cmd = ExpandCollapseCommand.CommandId.Except;
               break;
            case FOCUSIN :
               cmd = ExpandCollapseCommand.CommandId.FocusIn;
               break;
            case FOCUSOUT :
               cmd = ExpandCollapseCommand.CommandId.FocusOut;
               break;
            default :
               throw new IllegalArgumentException("Action type can only be reset action, can't be " + actionType.name());
         }
         // One mode command is followed by one command per matched expression, so three matches
         // queue four commands.
         this.eccommands.add(new ResetModeCommand(ResetModeCommand.CommandId.SetExpandMode, "DEFAULT"));
         for (DictionaryExpression expr : toreset)
         {
            this.eccommands.add(new ExpandCollapseCommand(cmd, expr.getID()));
         }
         return true;
      }
      return false;
   }

   /**
    * The new handler gets new lists holding the same elements, so later queuing on either handler
    * does not affect the other.
    */
   public ExpandCollapseHandler copy(IDataAxis toCopy)
   {
      ExpandCollapseHandler copyhandler = new ExpandCollapseHandler(toCopy, false);
      copyhandler.eccommands = new ArrayList<AxisSetCommand>(this.eccommands);
      copyhandler.originalExprs = new ArrayList<IFormula>(this.originalExprs);
      return copyhandler;
   }
}
