package com.torvevia.rebean.wi.toolbox.impl.blockbreak;

import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.BreakDuplicateType;
import com.torvevia.rebean.wi.model.reportspec.CapType;
import com.torvevia.rebean.wi.model.reportspec.ContentType;
import com.torvevia.rebean.wi.model.reportspec.IAxisBreak;
import com.torvevia.rebean.wi.model.reportspec.IRSAxis;
import com.torvevia.rebean.wi.model.reportspec.IRSCell;
import com.torvevia.rebean.wi.model.reportspec.IRSReportBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElement;
import com.torvevia.rebean.wi.model.reportspec.IRSWob;
import com.torvevia.rebean.wi.model.reportspec.IRSXTable;
import com.torvevia.rebean.wi.model.reportspec.TextHAlign;
import com.torvevia.rebean.wi.model.reportspec.TextVAlign;
import com.torvevia.rebean.wi.model.reportspec.Zone;
import com.torvevia.rebean.wi.services.IFormulaService;
import com.torvevia.rebean.wi.toolbox.impl.utils.BreakUtils;
import com.torvevia.rebean.wi.toolbox.model.IBreakElement;
import com.torvevia.rebean.wi.toolbox.model.TableElementStrip;
import com.torvevia.rebean.wi.toolbox.model.ZoneStrip;
import com.torvevia.rebean.wi.toolbox.services.IBreakHelper;
import com.torvevia.rebean.wi.toolbox.services.IClassicalTableService;
import com.torvevia.rebean.wi.toolbox.services.IReportBlockHelper;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.contract.Check;

import java.util.List;

/**
 * Tools to control break zones on report block
 */
public final class BreakZoneCreator
{
    /**
     * The services are resolved once when the class is loaded and are shared by all the static
     * methods.
     */
    static private IFormulaService formulaservice = Core.getService(IFormulaService.class);
    static private IClassicalTableService tabService = Core.getService(IClassicalTableService.class);
    static private IReportBlockHelper rbHelper = Core.getService(IReportBlockHelper.class);
    static private IBreakHelper breakHelper = Core.getService(IBreakHelper.class);

    /**
     * A new break gets its headers switched, its zones built with new-break styling and the
     * first-break separator restored. It is then flagged as not new, so later calls take the
     * update path.
     */
    static public void applyBreak(IRSReportBlock block, IBreakElement brk)
    {
        BreakElementImpl brkdefinition = Check.isInstanceOf(brk, BreakElementImpl.class, "brk");

        if (brkdefinition.isNew())
        {
            //check the user's choice...
            BreakUtils.switchBreakHeaders(block, brkdefinition.getBreak(), true);
            //just update the zone
            internalUpdateBreakZones(brk, block, true);
            //recover the cells
            completeFirstBreakSeparator(brkdefinition.isRowBreak(), block);
            brkdefinition.setNew(false);
        }
        else
        {
            internalUpdateBreakZones(brkdefinition, block, false);
            // An existing break only restores the first-break separator when it carries the
            // separator flag.
            if (brkdefinition.hasSeparator())
            {
                //is it necessary the first check?
                completeFirstBreakSeparator(brkdefinition.isRowBreak(), block);
            }
        }
    }

    /**
     * Sets the break separator in the block
     *
     * @param block
     * @param brk
     */
    static public void addBreakSeparator(IAxisBreak brk, IRSReportBlock block)
    {
        Check.isNotNull(block, "block");

        if (brk == null) return;
        // These returns make the call repeatable: there is no separator under a hidden footer, and
        // a second one is never added.
        if (!BreakUtils.isFooterVisible(brk, block) || hasBreakSeprartor(brk, block)) return;

        //Adding separator
        boolean isrowbreak = BreakScanner.isRowBreak(block, brk);
        ZoneStrip zonestrip = new ZoneStrip(brk, CapType.FOOTER, isrowbreak);
        int maxrowcolcount = getMaxRowColumnCount(zonestrip, block);

        // A count of 0 means no table element lies on the footer strip, so no row or column is
        // inserted.
        if (maxrowcolcount > 0)
        {
            //adding a new row/column
            TableElementStrip cellstrip = rbHelper.getStrip(zonestrip, maxrowcolcount);
            rbHelper.insertRowColumn(block, cellstrip);

            List<IRSReportElement> cells = rbHelper.getElementsOnStrip(block, cellstrip, 0);
            for (IRSReportElement cell : cells)
            {
                // Only cells on the new strip are marked as separator; other element types on it
                // are left unchanged.
                if (cell instanceof IRSCell)
                {
                    BreakUtils.setBreakSeparator((IRSCell) cell, isrowbreak);
                }
            }            
        }
    }

    /**
     * Remove the breakSeparator
     *
     * @param brk
     * @param block
     * @return true on success, false otherwise.
     */
    static public boolean removeBreakSeparator(IAxisBreak brk, IRSReportBlock block)
    {
        // Returns false when no separator line is found: the footer is missing, disabled or empty,
        // or its last line is not all transparent.
        TableElementStrip cellstrip = getSeparatorLine(brk, block);
        if (cellstrip != null)
        {
            rbHelper.removeRowColumn(block, cellstrip);
            return true;
        }
        return false;
    }

    /**
     * Check the break separator
     *
     * @param block
     * @param brk
     * @return true if the separator exists, false otherwise.
     */
    static public boolean hasBreakSeprartor(IAxisBreak brk, IRSReportBlock block)
    {
        Check.isNotNull(block, "block");

        if (brk == null) return false;

        //count the number of cells on the strip from the last transparent line...
        // if they are just transparent cells, a separator should exist.
        return getSeparatorLine(brk, block) != null;
    }

    /**
     * Returns the largest row count (row strip) or column count (column strip) among the wobs on
     * the strip's zones. Wobs with 2 and 3 rows give 3. Non-wob zones are ignored, and an empty
     * strip gives 0.
     */
    static public int getMaxRowColumnCount(ZoneStrip zonestrip, IRSReportBlock block)
    {
        List<Zone> zones = rbHelper.getZonesOnStrip(block, zonestrip);

        int maxrowcolsize = 0;

        for (Zone zone : zones)
        {
            IRSReportElement repelement = block.getElementAtZone(zone);
            if (repelement instanceof IRSWob)
            {
                IRSWob wob = (IRSWob)repelement;

                int rowcolsize = zonestrip.isRowStrip() ? wob.getRowCount() : wob.getColumnCount();
                if (maxrowcolsize < rowcolsize)
                {
                    maxrowcolsize = rowcolsize;
                }
            }
        }
        
        return maxrowcolsize > 0 ? maxrowcolsize : 0;
    }

    private static TableElementStrip getSeparatorLine(IAxisBreak brk, IRSReportBlock block)
    {
        boolean isrowbreak = BreakScanner.isRowBreak(block, brk);

        Zone footerzone = BreakUtils.computeBreakFooterZone(brk, false, isrowbreak);
        IRSWob breakfooter = (IRSWob)block.getElementAtZone(footerzone);

        // A missing or disabled footer never has a separator line.
        if (breakfooter == null || !breakfooter.isEnable()) return null;

        int maxrowcolcount = isrowbreak ? breakfooter.getRowCount() : breakfooter.getColumnCount();

        if (maxrowcolcount > 0)
        {
            // The separator candidate is the footer's last row for a row break, or its last column
            // for a column break. For a 3-row footer that is row index 2. The strip through it
            // only counts if every element on it is transparent.
            IRSCell transparentcell = isrowbreak ? rbHelper.getCellAt(breakfooter, maxrowcolcount - 1, 0) : rbHelper.getCellAt(breakfooter, 0, maxrowcolcount - 1);
            TableElementStrip cellstrip = rbHelper.getStrip(transparentcell, isrowbreak);

            List<IRSReportElement> transparentcells = rbHelper.getElementsOnStrip(block, cellstrip, 0);
            if (BreakUtils.containsTransparentCellsOnly(transparentcells))
            {
                return cellstrip;
            }
        }
        return null;
    }

    /**
     * Body, header and footer are handled in that order. Returns true only when this call created
     * the footer; callers use that to restore the first-break separator.
     */
    static private boolean internalUpdateBreakZones(IBreakElement brk, IRSReportBlock block, boolean isNew)
    {
        // Modify break zones on the block according to break's parameter.
        BreakElementImpl brkdefinition = Check.isInstanceOf(brk, BreakElementImpl.class, "brk");

        boolean isxtable = block instanceof IRSXTable;

        // Body
        Zone bodyzone = computeBodyZone(brkdefinition, isxtable);
        IRSReportElement reportelem = block.getElementAtZone(bodyzone);
        if (reportelem instanceof IRSWob)
        {
            updateTableBody(brkdefinition, (IRSWob) reportelem, isNew);
        }

        // Header
        Zone headerzone = computeBreakHeaderZone(isxtable, brkdefinition);
        reportelem = block.getElementAtZone(headerzone);
        if (reportelem == null && brk.getHeaderVisible())
        {   // header doesn't exist, but now visible parameter is true
            // Add the header only when it is possible (not for 1st level)
            addHeaderZone(block, brkdefinition);
            // Reloaded because adding creates the element. It can still be null for a first-level
            // break, where no header is added.
            reportelem = block.getElementAtZone(headerzone); //reload it
        }
        if (reportelem != null)
        {   // header exists, maybe now hidden?
            BreakUtils.setBreakHeaderZonesEnable(brk.getBreak(), brk.getHeaderVisible());

            // Repeat-on-every-page is only written while the header is visible, so hiding it keeps
            // the previous setting.
            if (brk.getHeaderVisible())
            {   // Repeat on every page?
                if (brk.isRowBreak())
                    reportelem.setRepeatingY(brk.getHeaderOnEveryPage());
                else // column break
                    reportelem.setRepeatingX(brk.getHeaderOnEveryPage());
            }
        }

        //Footer
        Zone footerzone = computeBreakFooterZone(isxtable, brkdefinition);
        reportelem = block.getElementAtZone(footerzone);

        boolean newFooter = false;
        if (reportelem == null && brk.getFooterVisible())
        {
            addFooterZone(block, brkdefinition);
            reportelem = block.getElementAtZone(footerzone); //reload it
            // A newly created footer gets the separator flag only when the break is the first
            // level on its axis.
            brk.setSeparator(BreakScanner.isFirstLevelAxisBreak(brk.getBreak()));
            newFooter = true;
        }
        if (reportelem != null)
        {   // footer exists, maybe now hidden?
            BreakUtils.setBreakFooterZonesEnable(brk.getBreak(), brk.getFooterVisible());
        }

        // In newFooter case, the algorithm looks for the RSElement with break and than for the footer cel
        // if it is necessary sets the break on the footer cell.
        if (newFooter)
        {
            // The body element is looked up at the header reference zone, the same zone used for
            // the body above. The footer cell lined up with its break cell then receives the break
            // expression.
            IRSReportElement bodybrkcell = BreakScanner.getRSElementWithBreakInBody(block.getElementAtZone(BreakUtils.computeHeaderReferenceZone(brkdefinition.isRowBreak(), isxtable)),
                                                                                    brkdefinition);
            if (bodybrkcell != null)
            {
                IRSCell footerbrkcell = findFooterBreakCellWithBodyPosition(bodybrkcell, (IRSWob)block.getElementAtZone(footerzone), brk.isRowBreak());
                if (footerbrkcell != null)
                {
                    // Only a footer cell with no content is returned, so existing footer content
                    // is never overwritten here.
                    footerbrkcell.getCellContent().setExpression(brk.getBreak().getExpression());
                }
            }
        }
        return newFooter;
    }

    /**
     * Modifiy the content of the table to make it correspond to Break Element state. 
     *
     * @param brk
     * @param block
     */
    static public void updateBreakZones(IBreakElement brk, IRSReportBlock block)
    {
        BreakElementImpl inbrk = Check.isInstanceOf(brk, BreakElementImpl.class, "brk");
        // Preconditions: the break element has a break, and that break's axis belongs to this very
        // block instance.
        Check.isTrue(brk.getBreak() != null, "brk");
        IRSReportBlock b = (IRSReportBlock) brk.getBreak().getAxis().getBlock();
        Check.isTrue(b == block, "block");

        boolean newFooter = false;

        if (inbrk.isNew())
        {  // New break
            newFooter = internalUpdateBreakZones(brk, block, true);  // TODO Filter changes in the table Axis level
        }
        else
        {
            BreakElementImpl brkelem = new BreakElementImpl(brk.getBreak(), block);
            // An existing break is only reapplied when its state differs from an element rebuilt
            // from the model. An unchanged break leaves the block untouched.
            if (!brkelem.equals(brk))
                newFooter = internalUpdateBreakZones(brk, block, false);
        }

        // A new footer was created: restore the separator of the first break
        if (newFooter)
        {
            completeFirstBreakSeparator(brk.isRowBreak(), block);
        }
    }

    /**
     * Update Body, Header and Footer zones in the block.
     * We propagate changes on both axes.
     * In worst case we will have 4 tran parent areas between Body and Footer, and Body and Header  ([4,4]).
     *
     * @param brks list of break elements. They are compared one by one with break elements on the block.
     * @param block in which we check break elements.
     *
     */
    static public void applyBreaksZones(List<IBreakElement> brks, IRSReportBlock block, boolean restaurebreakseparator)
    {
        Check.isTrue(brks != null && !brks.isEmpty(), "brks");
        // Both first-break separators are taken out before any zone is touched, so their
        // transparent lines are not inside the zones being edited. The results decide whether a
        // separator is put back at the end.
        boolean shouldAddRowTransparentLine = BreakScanner.removeFirstBreakSeparator(true, block);
        boolean shouldAddColumnTransparentLine = BreakScanner.removeFirstBreakSeparator(false, block);

        for (IBreakElement brk : brks)
        {
            BreakElementImpl brkelem = Check.isInstanceOf(brk, BreakElementImpl.class, "brk");

            if (brkelem.isNew())
            {
                //check the user's choice...
                BreakUtils.switchBreakHeaders(block, brkelem.getBreak(), true);
                //just update the zone
                internalUpdateBreakZones(brkelem, block, true);// TODO Filter changes in the main table Axes
                brkelem.setNew(false);
            }
            else
            {
                internalUpdateBreakZones(brkelem, block, false);
            }

            if (brkelem.hasSeparator())
            {
                //is it necessary the first check?
                shouldAddColumnTransparentLine |= !brkelem.isRowBreak();
                shouldAddRowTransparentLine |= brkelem.isRowBreak();
            }
        }

        // When restaurebreakseparator is false, no separator is re-added on either axis, not even
        // one removed above.
        normalizeZones(block, shouldAddRowTransparentLine && restaurebreakseparator, shouldAddColumnTransparentLine && restaurebreakseparator);
    }

    /**
     * Adds a footer zone, and make it visible
     *
     * @param block not null, block on which we create the footer
     * @param brkdefinition definition of zones.
     */
    static private void addFooterZone(IRSReportBlock block, BreakElementImpl brkdefinition)
    {
        Check.isInstanceOf(brkdefinition, BreakElementImpl.class, "brkdefinition");
        BreakUtils.addFooterZones(block, brkdefinition.getBreak(), brkdefinition.isRowBreak(), false);
    }

    /**
     * @param isxtable true if we are in XTab, false otherwise
     * @param brkdefinition
     * @return the zone in the IRSCell on which we want to set Header in case of the table or for XTab header zones + 1
     */
    static Zone computeBreakHeaderZone(boolean isxtable, BreakElementImpl brkdefinition)
    {
        return BreakUtils.computeBreakHeaderZone(brkdefinition.getBreak(), isxtable, brkdefinition.isRowBreak());
    }

    /**
     *
     * @param isxtable true if we are in XTab, false otherwise
     * @param brkdefinition
     * @return the zone in the IRSCell on which we want to set Footer in case of the table or for XTab footer zones + 1
     */
    static private Zone computeBreakFooterZone(boolean isxtable, BreakElementImpl brkdefinition)
    {
        return BreakUtils.computeBreakFooterZone(brkdefinition.getBreak(), isxtable, brkdefinition.isRowBreak());
    }

    /**
     * @param brkdefinition
     * @param isxtable true if we are in XTab, false otherwise
     * @return return the zone in the IRSCell on which we want to set Body in case of the table or for XTab header zones + 1
     */
    private static Zone computeBodyZone(BreakElementImpl brkdefinition, boolean isxtable)
    {
        return BreakUtils.computeHeaderReferenceZone(brkdefinition.isRowBreak(), isxtable);
    }

    /**
     * Add header zone, but just if it is possible, so if brkdenition is on 1st level, nothing will happen
     *
     * @param block
     * @param brkdefinition
     */
    static private void addHeaderZone(IRSReportBlock block, BreakElementImpl brkdefinition)
    {
        BreakUtils.addHeaderZones(block, brkdefinition.getBreak(), brkdefinition.isRowBreak());
        // Make it visible and repeating in any case

        // Get children from block and take the correct element
        for (IRSReportElement elem : block.getChildren())
        {
            Zone z = block.getZone(elem);
            if (brkdefinition.isRowBreak())
            {   // vertical
                // Zones are matched by break identity and the HEADER cap type: on the vertical
                // side for row breaks, on the horizontal side for column breaks. Every matching
                // child is enabled.
                if (z.getVBreak() == brkdefinition.getBreak() && z.getVType() == CapType.HEADER)
                {
                    elem.setEnable(true);
                    elem.setRepeatingY(brkdefinition.getHeaderOnEveryPage());
                }
            }
            else
            {   // isColumnBreak
                if (z.getHBreak() == brkdefinition.getBreak() && z.getHType() == CapType.HEADER)
                {
                    elem.setEnable(true);
                    elem.setRepeatingX(brkdefinition.getHeaderOnEveryPage());
                }
            }
        }
    }

    /**
     * Indicates if the breaks belongs
     */
    static boolean belongsBreak(BreakElementImpl brk, IRSReportElement repelem)
    {
        IAxisBreak brkaxis = brk.isRowBreak() ? repelem.getVerticalAxisBreak() : repelem.getHorizontalAxisBreak();
        // Compared by break ID, not by identity. The result is false when the element has no break
        // on that axis.
        return brkaxis != null && brk.getBreak().getID().equals(brkaxis.getID());
    }

    /**
     * Sets the break on every body cell whose formula matches the break formula.
     * @param brkelement
     * @param body
     * @param isNew
     */
    private static void updateTableBody(BreakElementImpl brkelement, IRSWob body, boolean isNew)
    {
        // go over all elements of the body
        List<IRSReportElement> reportelements = body.getChildren();

        for (IRSReportElement element : reportelements)
        {
            // Compare every cell with the break formula. If it is the same - set the break.
            if (formulaservice.compareFormula(((IRSCell)element).getCellContent().getExpression(), brkelement.getBreak().getExpression(), true))
            {
                setAxisBreakOnCell((IRSCell)element, brkelement.getBreak(), null, null, brkelement.isRowBreak(), brkelement.getDuplicateType(), isNew);
            }
        }
    }

    /**
     * Only the first break listed for the axis gets a separator. A free table (no axis) or an axis
     * without breaks is left unchanged.
     */
    static public void completeFirstBreakSeparator(boolean isrowseparator, IRSReportBlock block)
    {
        IRSAxis axis = isrowseparator ? block.getRowAxis() : block.getColumnAxis();
        //is it a freetable
        if (axis == null) return;
        List<IAxisBreak> allbrks = breakHelper.getAllBreaksList(axis);
        //there are no breaks
        if (allbrks.isEmpty()) return;
        IAxisBreak brk1 = allbrks.get(0);
        addBreakSeparator(brk1, block);

        
    }

    static public void normalizeZones(IRSReportBlock block, boolean shouldaddrowseparator, boolean shouldaddcolseparator)
    {
        //clean before creating the separator
        tabService.normalizeTable(block);
        if (shouldaddrowseparator)
        {
            completeFirstBreakSeparator(true, block);
        }

        if (shouldaddcolseparator)
        {
            completeFirstBreakSeparator(false, block);
        }
    }

    /**
     * Walks the footer along the break direction at the body cell's position. For a row break with
     * the body cell in column 2 and a 3-row footer, it checks (0,2), (1,2) and (2,2). Returns the
     * first non-transparent cell with content type NONE, or null.
     */
    static private IRSCell findFooterBreakCellWithBodyPosition(IRSReportElement refbodycell, IRSWob footer, boolean isrow)
    {
        int col = -1;
        int row = -1;
        int rowcolmax = 0;

        if (isrow)
        {
            col = refbodycell.getColumn();
            rowcolmax = footer.getRowCount();
        }
        else
        {
            row = refbodycell.getRow();
            rowcolmax = footer.getColumnCount();
        }

        for (int i = 0; i < rowcolmax; i++)
        {
            IRSCell cell = isrow ? rbHelper.getCellAt(footer, i, col) : rbHelper.getCellAt(footer, row, i);
            if (cell != null && !BreakUtils.isTransparent(cell))
            {
                if (cell.getCellContent().getContentType() == ContentType.NONE)
                {
                    return cell;
                }
            }
        }
        return null;
    }

    static private void setAxisBreakOnCell(IRSCell cell, IAxisBreak brk, IFormulaExpression formula, String text, boolean isRowBreak, BreakDuplicateType duplicatetype, boolean isNew)
    {
        // A formula takes precedence over text; when both are null the content is kept.
        if (formula != null)
        {
            cell.getCellContent().setExpression(formula);
        }
        else if (text != null)
        {
             cell.getCellContent().setText(text);
        }

        if (isRowBreak)
        {
            cell.setVerticalAxisBreak(brk);
        }
        else
        {
            cell.setHorizontalAxisBreak(brk);
        }
        // With a null duplicate type, the duplicate info and alignment are left unchanged.
        if (duplicatetype != null)
        {
            cell.setBreakDuplicateInfoType(duplicatetype);
            // Centering is only applied to new breaks, so reapplying an existing break keeps the
            // alignment the user set.
            if (isNew)
            {
                if (isRowBreak)
                {
                    cell.getStyle().setTextVerticalAlignment(TextVAlign.CENTER);
                }
                else
                {
                    cell.getStyle().setTextHorizontalAlignment(TextHAlign.CENTER);
                }
            }
            
        }
    }

}
