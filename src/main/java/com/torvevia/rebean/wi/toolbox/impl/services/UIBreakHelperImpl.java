/*
 * Converts the breaks of a report block into a ManageBreaksPanel of editable items, and writes an
 * edited panel back onto the block. getPanel scans the block's break elements and copies each
 * one's settings into an item with toItem. applyPanel chooses the axes to update from the block
 * kind and calls manageBreaks for each axis. manageBreaks matches items to existing breaks by
 * formula through getBreak, creates breaks for unmatched items and deletes leftovers. It then
 * reorders the axis to follow the item order and moves the break separator to the new first break.
 */
package com.torvevia.rebean.wi.toolbox.impl.services;

import com.torvevia.rebean.wi.impl.services.AbstractRebeanService;
import com.torvevia.rebean.wi.model.reportspec.IAxisBreak;
import com.torvevia.rebean.wi.model.reportspec.IRSAxis;
import com.torvevia.rebean.wi.model.reportspec.IRSForm;
import com.torvevia.rebean.wi.model.reportspec.IRSHTable;
import com.torvevia.rebean.wi.model.reportspec.IRSReportBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSVTable;
import com.torvevia.rebean.wi.model.reportspec.IRSXTable;
import com.torvevia.rebean.wi.services.IFormulaService;
import com.torvevia.rebean.wi.toolbox.impl.blockbreak.BreakScanner;
import com.torvevia.rebean.wi.toolbox.impl.blockbreak.BreakZoneCreator;
import com.torvevia.rebean.wi.toolbox.impl.utils.BreakUtils;
import com.torvevia.rebean.wi.toolbox.impl.utils.ReportBlockUtils;
import com.torvevia.rebean.wi.toolbox.model.IBreakElement;
import com.torvevia.rebean.wi.toolbox.model.ui.ManageBreaksItem;
import com.torvevia.rebean.wi.toolbox.model.ui.ManageBreaksPanel;
import com.torvevia.rebean.wi.toolbox.services.IBreakHelper;
import com.torvevia.rebean.wi.toolbox.services.IUIBreakHelper;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.model.Initializer;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

public class UIBreakHelperImpl extends AbstractRebeanService implements IUIBreakHelper
{
   @Inject
   private IBreakHelper brkhelper = null;
   
   @Inject
   private IFormulaService fService = null;
   
   //--------------------------------------------------------------------------------
   public ManageBreaksPanel getPanel(IContext context, IRSReportBlock block)
   {
      ManageBreaksPanel panel = new ManageBreaksPanel();
      
      // Elements scanned with true fill the rows list and those scanned with false fill the
      // columns list; null entries from the scan are skipped.
      List<IBreakElement> rbrkelems = BreakScanner.getBreakElements(block, true);
      for (IBreakElement brkelem : rbrkelems)
      {
         if (brkelem != null)
            panel.getRowsItems().add(toItem(brkelem));
      }
      
      List<IBreakElement> cbrkelems = BreakScanner.getBreakElements(block, false);
      for (IBreakElement brkelem : cbrkelems)
      {
         if (brkelem != null)
            panel.getColumnsItems().add(toItem(brkelem));
      }
      
      return panel;
   }

   //--------------------------------------------------------------------------------
   private ManageBreaksItem toItem(IBreakElement brkelem)
   {
      // Reads settings from both the break element and its underlying axis break; manageBreaks
      // writes seven of these back, and sets the expression only on breaks it creates.
      ManageBreaksItem item = new ManageBreaksItem();
      item.setAvoidPageBreak(brkelem.getBreak().isOnePage());
      item.setBreakExpr(brkelem.getBreak().getExpression());
      item.setFooterVisible(brkelem.getFooterVisible());
      item.setHeaderVisible(brkelem.getHeaderVisible());
      item.setValueDisplayType(brkelem.getDuplicateType());
      item.setRepeatBreakHeaderEveryPage(brkelem.getHeaderOnEveryPage());
      item.setStartOnNewpage(brkelem.getBreak().isNewPage());
      item.setSort(brkelem.getBreak().getSort());
      return item;
   }
   
   //--------------------------------------------------------------------------------
   public void applyPanel(IContext context, IRSReportBlock block, ManageBreaksPanel panel)
   {
      // Form blocks are left unchanged and the panel is ignored.
      if (block instanceof IRSForm)
         return;

      // Crosstabs take both lists; vertical tables use only row items on axis 0 and horizontal
      // tables only column items on axis 0; any other block kind is left unchanged.
      if (block instanceof IRSXTable)
      {
         manageBreaks(block, block.getRowAxis(), panel.getRowsItems());
         manageBreaks(block, block.getColumnAxis(), panel.getColumnsItems());
      }
      else if (block instanceof IRSVTable)
         manageBreaks(block, block.getAxis(0), panel.getRowsItems());
      else if (block instanceof IRSHTable)
         manageBreaks(block, block.getAxis(0), panel.getColumnsItems());
   }
   
   //---------------------------------------------------------------------------------
   private void manageBreaks(IRSReportBlock block, IRSAxis axis, List<ManageBreaksItem> items)
   {
      // With no axis or no item list, nothing is changed, and the clean-up below is skipped as
      // well.
      if (axis == null)
         return;
      if (items == null)
         return;
      
      ReportBlockUtils.cleanNotEffectiveElements(block, 2);
      
      // oldaxisblist holds old breaks not yet claimed by an item, and newaxisblist builds the
      // wanted order; breaks itself is only written through add, clear and addAll.
      List<IAxisBreak> breaks = BreakUtils.getAllBreaksList(axis);         
      List<IAxisBreak> oldaxisblist = new ArrayList<IAxisBreak>(breaks);
      List<IAxisBreak> newaxisblist = new ArrayList<IAxisBreak>(items.size());
      
      IAxisBreak oldfirstbreak = null;
      if (breaks.size() > 0)
         oldfirstbreak = breaks.get(0);
      // An axis with no breaks counts as having a separator, so the first break created there
      // receives one.
      boolean hadSeparator = (oldfirstbreak == null) ? true : BreakZoneCreator.hasBreakSeprartor(oldfirstbreak, block);
      
      boolean modified = false;
      
      for(ManageBreaksItem item : items)
      {
         // A matched break is taken out of oldaxisblist, so two items with the same expression
         // claim two distinct breaks, or cause a new one to be created.
         IAxisBreak b = getBreak(item, oldaxisblist);
         if (b != null)
            oldaxisblist.remove(b);
         else
         {
            b = Core.create(IAxisBreak.class, (Initializer) axis.getStructure());
            b.setExpression(item.getBreakExpr());
            breaks.add(b);
            modified = true;
         }
         newaxisblist.add(b);
         
         // Every item's settings are applied, whether its break was matched or newly created, and
         // the break zones are then rebuilt from them.
         IBreakElement brkelem = brkhelper.getBreakElement(block, b);
         brkelem.getBreak().setSort(item.isSort());
         brkelem.getBreak().setNewPage(item.isStartOnNewpage());
         brkelem.getBreak().setOnePage(item.isAvoidPageBreak());
         brkelem.setHeaderOnEveryPage(item.isRepeatBreakHeaderEveryPage());
         brkelem.setDuplicateType(item.getValueDisplayType());
         brkelem.setHeaderVisible(item.isHeaderVisible());
         brkelem.setFooterVisible(item.isFooterVisible());
         
         BreakZoneCreator.updateBreakZones(brkelem, block);
      }
      
      // Breaks that no item claimed are deleted from the axis.
      for (IAxisBreak b : oldaxisblist)
      {
         BreakUtils.removeBreak(b);
         modified = true;
      }
      
      int n = breaks.size();
      if (newaxisblist.size() != n)
         modified = true;
      
      // Catches pure reordering: with old breaks [A,B] and items [B,A], nothing is added or
      // removed and the sizes match, but index 0 compares B with A, so modified becomes true.
      if (modified == false)
      {
         for (int i=0 ; i<n; i++)
         {
            if (newaxisblist.get(i).equals(breaks.get(i)) == false)
            {
               modified = true;
               break;
            }
         }
      }
      
      if (modified)
      {
         breaks.clear();
         breaks.addAll(newaxisblist);
      }
      
      // move the break separator to the new first break
      IAxisBreak newfirstbreak = null;
      if (breaks.size() > 0)
         newfirstbreak = breaks.get(0);
      // The separator moves only when the axis had one and its first break changed; the old first
      // break is cleared only if it is still in the list.
      if (hadSeparator && newfirstbreak != oldfirstbreak)
      {
         if (oldfirstbreak != null && breaks.contains(oldfirstbreak))
            BreakZoneCreator.removeBreakSeparator(oldfirstbreak, block);
         if (newfirstbreak != null)
            BreakZoneCreator.addBreakSeparator(newfirstbreak, block);
      }
   }
   
   //--------------------------------------------------------------------------------
   private IAxisBreak getBreak(ManageBreaksItem item, List<IAxisBreak> brklist)
   {
      // Returns the first remaining break whose expression compareFormula reports as equal to the
      // item's expression, or null when none matches.
      for (IAxisBreak brk : brklist)
      {
         if (fService.compareFormula(item.getBreakExpr(), brk.getExpression(), true)) 
            return brk;         
      }
      return null;
   }
}
