/*
 * Exposes expand/collapse operations on dynamic blocks by routing each request to the
 * ExpandCollapseHandler cached for each affected data axis. action and reset only queue commands
 * on the handlers. transferAxisSet flushes every source axis, merges their axis sets into one,
 * then adapts that set to each target axis's expressions and installs it with setAxisSet.
 */
package com.torvevia.rebean.wi.impl.reportspec.datablock.axis;

import com.torvevia.rebean.wi.impl.reportspec.ROMObjectCombinationHelper;
import com.torvevia.rebean.wi.impl.reportspec.cache.CacheHelper;
import com.torvevia.rebean.wi.impl.reportspec.cache.CacheWorkingContext;
import com.torvevia.rebean.wi.impl.reportspec.cache.DataAxisCache;
import com.torvevia.rebean.wi.impl.reportspec.datablock.formula.FormulaFormatter;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.RSDynamicBlock;
import com.torvevia.rebean.wi.impl.services.AbstractRebeanService;
import com.torvevia.rebean.wi.internal.rom.IAxis;
import com.torvevia.rebean.wi.internal.rom.IDataAxis;
import com.torvevia.rebean.wi.internal.rom.IDocumentSession;
import com.torvevia.rebean.wi.internal.rom.IDynamicBlock;
import com.torvevia.rebean.wi.internal.rom.IFormula;
import com.torvevia.rebean.wi.model.reportspec.ExpandCollapseActionType;
import com.torvevia.rebean.wi.model.reportspec.IRSDynamicBlock;
import com.torvevia.rebean.wi.services.IExpandCollapseService;
import com.torvevia.sdk.core.contract.Check;
import com.sap.sl.dictionary.DictionaryExpression;
import com.sap.sl.msh.service.AddRemoveCommand;
import com.sap.sl.msh.service.AxisSetCommand;
import com.sap.sl.msh.service.MergeSplitCommand;

import java.util.ArrayList;
import java.util.List;

/**
 * Expand/Collapse Service implementation
 * 
 */
public class ExpandCollapseServiceImpl extends AbstractRebeanService implements IExpandCollapseService
{

   /**
    * {@inheritDoc}
    */
   public void action(ExpandCollapseActionType actionType, IRSDynamicBlock block, String mid, String iRef)
   {
      RSDynamicBlock<?> Table = (RSDynamicBlock<?>) Check.isInstanceOf(block, RSDynamicBlock.class, "block");
      // A null mid means every axis of the block, which is only accepted for the two reset
      // actions; any other action with a null mid throws.
      if (mid == null)
      {
         if (actionType != ExpandCollapseActionType.RESET_COLLAPSE && actionType != ExpandCollapseActionType.RESET_EXPAND) { throw new NullPointerException("mid is null"); }
         int n = block.countAxis();
         for (int i = 0; i < n; i++)
         {
            IAxis axis =  ROMObjectCombinationHelper.getAxis((IDynamicBlock)Table.getWrapped(), i);
            IDataAxis daxis = ROMObjectCombinationHelper.getDataAxis(axis);
            getHandler(daxis).expandCollapse(actionType, iRef);
         }
      }
      else
      {
         IDataAxis daxis = getAxis(Table, mid);
         getHandler(daxis).expandCollapse(actionType, iRef);
      }
   }

   
   private IDataAxis getAxis(RSDynamicBlock<?> Table, String mid)
   {
      // The axis index is the text before the first '.', so "1.x" selects axis 1; a mid without
      // '.' makes substring throw, and a non-numeric prefix makes Integer.valueOf throw.
      int i = mid.indexOf('.');
      String sindex = mid.substring(0, i);
      int index = Integer.valueOf(sindex);
      IAxis axis = ROMObjectCombinationHelper.getAxis((IDynamicBlock)Table.getWrapped(), index);
      return ROMObjectCombinationHelper.getDataAxis(axis);
   }

   /**
    * {@inheritDoc}
    */
   public boolean reset(ExpandCollapseActionType actionType, IRSDynamicBlock block, List<DictionaryExpression> exprstoreset)
   {
      RSDynamicBlock<?> Table = (RSDynamicBlock<?>) Check.isInstanceOf(block, RSDynamicBlock.class, "block");
      // The action type is validated before any handler is touched, so an invalid type throws
      // without queuing anything on any axis.
      switch (actionType)
      {
         case EXPAND :
         case EXPAND_ALL :
         case COLLAPSE_ALL :
         case EXCEPT :
         case FOCUSIN :
         case FOCUSOUT :
            break;
         default :
            throw new IllegalArgumentException("Action type can only be reset action");
      }

      boolean modified = false;
      int n = block.countAxis();
      for (int i = 0; i < n; i++)
      {
         IAxis axis = ROMObjectCombinationHelper.getAxis((IDynamicBlock)Table.getWrapped(), i);
         IDataAxis daxis = ROMObjectCombinationHelper.getDataAxis(axis);
         // The non-short-circuit |= makes every axis get its reset call even after one has already
         // returned true.
         modified |= getHandler(daxis).reset(actionType, exprstoreset);
      }
      return modified;
   }

   
   public void transferAxisSet(IRSDynamicBlock source, IRSDynamicBlock target)
   {
      RSDynamicBlock<?> sourceBlock = (RSDynamicBlock<?>)Check.isInstanceOf(source, RSDynamicBlock.class, "source");
      RSDynamicBlock<?> targetBlock = (RSDynamicBlock<?>)Check.isInstanceOf(target, RSDynamicBlock.class, "target");
      IDynamicBlock romsource = (IDynamicBlock)sourceBlock.getWrapped();
      IDynamicBlock romtarget = (IDynamicBlock)targetBlock.getWrapped();

      IDocumentSession session = romsource.getSession();
      // Source and target must share a session, because one cache working context from that
      // session is used for all service calls.
      Check.isTrue(session == romtarget.getSession(), "target");
      CacheWorkingContext cwcontext = CacheHelper.getCache(session).getCacheWorkingContext();

      int sourceaxiscount = romsource.countAxis();
      int targetaxiscount = romtarget.countAxis();
      if (targetaxiscount <= 0) return;
      if (sourceaxiscount <= 0)
      {
         // very curious to have no axis
         // but well, it's possible to have no axis in source block but at least one axis in target block
         for (int i = 0; i < targetaxiscount; i++)
         {
            IDataAxis targetaxis = ROMObjectCombinationHelper.getDataAxis(romtarget.getAxis(i));
            this.getHandler(targetaxis).resetAxisSet();
         }
         return;
      }
      // merge axis
      IDataAxis sourceaxis = ROMObjectCombinationHelper.getDataAxis(romsource.getAxis(0));
      // Flushing also rewrites the axis set stored on each source axis and clears its pending
      // commands.
      String sourceAxisSet = getHandler(sourceaxis).flushAxisSet(cwcontext);
      List<IFormula> sourceexprs = new ArrayList<IFormula>(sourceaxis.getExpressionsList());
      // The axis set and the expression list are merged together, so sourceexprs always describes
      // the dimensions of sourceAxisSet when the targets are processed.
      for (int i = 1; i < sourceaxiscount; i++)
      {
         IDataAxis sourceaxisi = ROMObjectCombinationHelper.getDataAxis(romsource.getAxis(i));
         sourceAxisSet = this.mergeAxisSet(cwcontext, sourceAxisSet, sourceexprs, sourceaxisi);
         sourceexprs.addAll(sourceaxisi.getExpressionsList());
      }

      for (int i = 0; i < targetaxiscount; i++)
      {
         IDataAxis targetaxisi = ROMObjectCombinationHelper.getDataAxis(romtarget.getAxis(i));
         // The add/remove diff turns the merged source set into one that matches this target axis;
         // with no difference the merged set is reused as is.
         List<AxisSetCommand> commands = AxisExpressionsUtils.generateCommands(sourceexprs, targetaxisi.getExpressionsList());
         String newaxisset;
         if (!commands.isEmpty())
         {

            newaxisset =
            cwcontext.getMSHService().processAxisSetCommands(cwcontext.getWorkspace(), sourceAxisSet, commands);
         }
         else
         {
            newaxisset = sourceAxisSet;
         }
         
         // setAxisSet also drops the target's pending commands and rebaselines it on its current
         // expressions.
         this.getHandler(targetaxisi).setAxisSet(newaxisset);
      }
   }

   private String mergeAxisSet(CacheWorkingContext cwcontext, String origAxisSet, List<IFormula> origDims, IDataAxis axistobemerged)
   {
      String axissettobemerged = this.getHandler(axistobemerged).flushAxisSet(cwcontext);
      // Four cases: both null gives null, both non-null merge through one Merge command, and
      // otherwise the non-null set receives an add command for each dimension of the side that had
      // no set.
      if (origAxisSet == null && axissettobemerged == null) { return null; }
      
      if (origAxisSet != null && axissettobemerged != null)
      {
         MergeSplitCommand mscommand = new MergeSplitCommand(MergeSplitCommand.CommandId.Merge, axissettobemerged);
         List<AxisSetCommand> commands = new ArrayList<AxisSetCommand>(1);
         commands.add(mscommand);
         return cwcontext.getMSHService().processAxisSetCommands(cwcontext.getWorkspace(), origAxisSet, commands);
      }

      String axisset;
      List<IFormula> dimstobeadded;
      if (origAxisSet == null)
      {
         axisset = axissettobemerged;
         // origDims is the caller's accumulating list; it is read here before the caller appends
         // the merged axis's expressions.
         dimstobeadded = origDims;
      }
      else
      {
         axisset = origAxisSet;
         dimstobeadded = axistobemerged.getExpressionsList();
      }
      if (!dimstobeadded.isEmpty())
      {
         List<AxisSetCommand> commands = new ArrayList<AxisSetCommand>(dimstobeadded.size());
         for (IFormula f : dimstobeadded)
         {
            commands.add(new AddRemoveCommand(AddRemoveCommand.CommandId.Add, FormulaFormatter.getFullXmlString(f)));
         }
         return cwcontext.getMSHService().processAxisSetCommands(cwcontext.getWorkspace(), axisset, commands);
      }
      else
      {
         return axisset;
      }
      
   }
   
   /**
    * Gets the <code>ExpandCollapseHandler</code> associated to the specified
    * <code>DataAxis</code>.
    * 
    * @param daxis the <code>DataAxis</code> to get the handler for.
    * @return the associated handler.
    */
   private ExpandCollapseHandler getHandler(IDataAxis daxis)
   {
      // Each data axis has its own DataAxisCache, so the handler and its pending commands persist
      // between service calls on the same axis.
      return ((DataAxisCache) CacheHelper.getCache(daxis)).getHandler();
   }
}
