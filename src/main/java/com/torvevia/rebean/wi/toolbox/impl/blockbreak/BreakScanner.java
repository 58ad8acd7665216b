/*
 * Reads the break structure of a report block's row and column axes, wraps each break in a
 * BreakElementImpl, and works out each break's header, footer, separator and duplicate settings
 * from the cells around it. It can also swap two breaks on one axis. To test whether a break
 * belongs to an axis, the code searches the axis's break tree recursively by identity. During a
 * swap, the separator of the first-level break is removed before the reorder and rebuilt
 * afterwards through BreakZoneCreator. The only shared state is one IReportBlockHelper, fetched
 * from Core when the class loads.
 */
package com.torvevia.rebean.wi.toolbox.impl.blockbreak;

import com.torvevia.rebean.wi.model.reportspec.BreakDuplicateType;
import com.torvevia.rebean.wi.model.reportspec.CapType;
import com.torvevia.rebean.wi.model.reportspec.IAxisBreak;
import com.torvevia.rebean.wi.model.reportspec.IRSAxis;
import com.torvevia.rebean.wi.model.reportspec.IRSDynamicBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSForm;
import com.torvevia.rebean.wi.model.reportspec.IRSReportBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElement;
import com.torvevia.rebean.wi.model.reportspec.IRSWob;
import com.torvevia.rebean.wi.model.reportspec.IRSXTable;
import com.torvevia.rebean.wi.model.reportspec.Zone;
import com.torvevia.rebean.wi.toolbox.impl.utils.BreakUtils;
import com.torvevia.rebean.wi.toolbox.impl.utils.ReportBlockUtils;
import com.torvevia.rebean.wi.toolbox.model.IBreakElement;
import com.torvevia.rebean.wi.toolbox.model.TableElementStrip;
import com.torvevia.rebean.wi.toolbox.model.ZoneStrip;
import com.torvevia.rebean.wi.toolbox.services.IReportBlockHelper;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.contract.Check;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BreakScanner
{
    /**
     * Fetched once when the class loads and shared by all calls; only hasBreakSeparator uses it,
     * to get a cell strip from a zone strip.
     */
    private static IReportBlockHelper rbHelper = Core.getService(IReportBlockHelper.class);

    /**
     * Precondition: both breaks sit on the same axis, or Check fails. The order changes only when
     * that axis belongs to an IRSReportBlock; for any other dynamic block the call does nothing.
     */
    public static void swapBreaks(IAxisBreak brk1, IAxisBreak brk2)
    {
        Check.isTrue(canBeSwap(brk1, brk2), "brk1, brk2"); //$NON-NLS-1$

        IRSDynamicBlock block = brk1.getAxis().getBlock();
        if (block instanceof IRSReportBlock)
        {
            swapAxes((IRSReportBlock) block, brk1, brk2);
        }
    }

    /**
     * A form returns an immutable empty list. For other blocks, row breaks come before column
     * breaks, and modifyBreak is false, so building the elements never forces a break to be
     * sorted.
     */
    public static List<IBreakElement> getAllBreakElements(IRSReportBlock block)
    {
        Check.isNotNull(block, "block"); //$NON-NLS-1$
        if (block instanceof IRSForm)
        {  // Forms are not compatible for breaks
            return Collections.emptyList();
        }

        List<IBreakElement> all = new ArrayList<IBreakElement>();
        addBreakElements(block, true, all, false);  // Rows
        addBreakElements(block, false, all, false); // Columns
        return all;

    }
    /**
     * Unlike getAllBreakElements, this neither checks for null nor filters out forms.
     */
    public static List<IBreakElement> getBreakElements(IRSReportBlock block, boolean isrow)
    {

        List<IBreakElement> all = new ArrayList<IBreakElement>();
        addBreakElements(block, isrow, all , false);
        return all;

    }
    /**
     * This overload passes modifyBreak as true, so building an element may mark a new leaf break
     * as sorted in initBreak.
     */
    private static void addBreakElements(IRSReportBlock block, boolean isrow, List<IBreakElement> all)
    {
        addBreakElements(block, isrow, all, true);
    }
    /**
     * A missing axis adds nothing. Elements are added in the iteration order of the
     * CascadingBreakList, and the variable name rowbrks is used for both axes.
     */
    private static void addBreakElements(IRSReportBlock block, boolean isrow, List<IBreakElement> all , boolean modifyBreak)
    {
        IRSAxis axis = isrow ? block.getRowAxis() : block.getColumnAxis();
        if (axis != null)
        {
            CascadingBreakList rowbrks = new CascadingBreakList(axis);
            for (IAxisBreak brk : rowbrks)
            {
                BreakElementImpl brkelem = new BreakElementImpl(brk, block , modifyBreak);
                all.add(brkelem);
            }

        }

    }
    /**
     * Returns true only when the footer's parent is a report block and every element on the
     * footer's row or column strip is either not a wob or holds only transparent cells. An empty
     * strip also gives true; a footer whose parent is not a report block gives false.
     */
    public static boolean isBreakSeparator(IRSWob footer, boolean isrowseparator)
    {
        Check.isNotNull(footer, "footer"); //$NON-NLS-1$

        if (footer.getParent() instanceof IRSReportBlock)
        {
            IRSReportBlock parent = (IRSReportBlock) footer.getParent();
            Zone zone = parent.getZone(footer);
            ZoneStrip zstrip = new ZoneStrip(zone, isrowseparator);
            List<Zone> allzones = ReportBlockUtils.getZonesOnStrip(parent, zstrip);
            for (Zone z : allzones)
            {

                IRSReportElement elem = parent.getElementAtZone(z);
                if ((elem instanceof IRSWob) && !BreakUtils.containsTransparentCellsOnly(((IRSWob) elem).getChildren()))
                {
                    return false;
                }

            }
            return true;
        }
        return false;
    }
    private static boolean canBeSwap(IAxisBreak axis1, IAxisBreak axis2)
    {
        // Axes are compared by identity, not equality.
        return axis1.getAxis() == axis2.getAxis(); // can't swap if they are not on the same axis
    }

    /**
     * Reorders by position in the cascading list. Example: for [A,B,C] with brk1=A at 0 and brk2=C
     * at 2, removing A gives [B,C]; 2 is not below size 2, so A is appended, giving [B,C,A];
     * removing C gives [B,A]; 0 is below 2, so C goes to index 0, giving [C,B,A].
     */
    private static void swapAxes(IRSReportBlock block, IAxisBreak brk1, IAxisBreak brk2)
    {


        IRSAxis axis = brk1.getAxis();

        // When both are first level, brk1 is chosen. The row flag is read before the separator is
        // removed, so it can be reused when the separator is rebuilt.
        IAxisBreak fstbrk = isFirstLevelAxisBreak(brk1) ? brk1 : isFirstLevelAxisBreak(brk2) ? brk2 : null;
        boolean hasTransparentLigne = false;
        boolean isrow = false;
        if (fstbrk != null)
        {
            isrow = isRowBreak(block, fstbrk);
            hasTransparentLigne = BreakZoneCreator.removeBreakSeparator(fstbrk, block);

        }

        CascadingBreakList brks = new CascadingBreakList(axis);


        int brk1pos = -1;
        int brk2pos = -1;

        int size =  brks.size();
        for (int i = 0; i < size; i++)
        {

            if (brk1 == brks.get(i))
            {

                brk1pos = i;
            }
            if (brk2 == brks.get(i))
            {
                brk2pos = i;

            }
            // The test uses > 0, so a break at index 0 makes the loop run to the end; the
            // positions found are still correct.
            if (brk1pos > 0 && brk2pos > 0)
            {
                break;
            }
        }


        brks.remove(brk1);
        if (brk2pos < brks.size())
        {
            brks.add(brk2pos, brk1);
        }
        else
        {
            brks.add(brk1);
        }

        brks.remove(brk2);
        if (brk1pos < brks.size())
        {
            brks.add(brk1pos, brk2);
        }
        else
        {
            brks.add(brk2);

        }
        // The separator is rebuilt only when removeBreakSeparator reported a transparent line, and
        // only on the orientation of the first-level break.
        if (hasTransparentLigne)
        {
            BreakZoneCreator.completeFirstBreakSeparator(isrow, block);
        }

    }

    static boolean isFirstLevelAxisBreak(IAxisBreak axisbrk)
    {
        // A break with no parent break is at the top of its axis tree.
        return (axisbrk.getParent() == null);
    }
    /**
     * The row axis is searched by identity, so a column break gives false, and so does a block
     * with no row axis.
     */
    static boolean isRowBreak(IRSReportBlock block, IAxisBreak brk)
    {
        IRSAxis axis = block.getRowAxis();
        if (scan(axis, brk))
        {
            return true;
        }
        return false;
    }



    /**
     * A separator exists only when the footer strip has more than one line and every element on
     * the second-to-last line is transparent. Example: count 3 asks the helper for strip index 2.
     * A footer with one line always gives false.
     */
    static boolean hasBreakSeparator(IRSReportBlock block, IAxisBreak brk)
    {
        boolean isrow = isRowBreak(block, brk);
        ZoneStrip zstrip = new ZoneStrip(brk, CapType.FOOTER, isrow);
        int count = BreakZoneCreator.getMaxRowColumnCount(zstrip, block);
        if (count > 1)
        {
            TableElementStrip cellstrip = rbHelper.getStrip(zstrip, count - 1); // retrieves
                                                                                // the
                                                                                // line
                                                                                // just
                                                                                // before
                                                                                // last
                                                                                // line.
            List<IRSReportElement> elems = ReportBlockUtils.getElementsOnStrip(block, cellstrip, 3);
            for (IRSReportElement elem : elems)
            {
                if (!BreakUtils.isTransparent(elem))
                {
                    return false;
                }
            }

            return true;
        }
        return false;
    }

    /**
     * Preconditions: the block is not a form, and the break is found on one of its axes. The row
     * flag is set only when the break has an axis. A break with no matching body cell in the
     * header reference zone is treated as new and gets defaults; otherwise scanBreak reads its
     * current settings from the block.
     */
    static void initBreak(IRSReportBlock reportblock, BreakElementImpl brkelem, boolean modifyBreak)
    {

        Check.isTrue(!(reportblock instanceof IRSForm), "block"); //$NON-NLS-1$
        IAxisBreak axisBreak = brkelem.getBreak();

        Check.isTrue(scanAxisBreak(reportblock, axisBreak), "brkelem"); //$NON-NLS-1$
        IRSAxis axis = axisBreak.getAxis();
        if (axis != null)
        {
            brkelem.setRowBreak(isRowBreak(reportblock, axisBreak));
        }

        IRSReportElement bodycell = getRSElementWithBreakInBody(reportblock.getElementAtZone(BreakUtils.computeHeaderReferenceZone(brkelem.isRowBreak(), reportblock instanceof IRSXTable)), brkelem);


        if (bodycell == null)
        {
            // new break

            // force the break as sorted
            if (modifyBreak && axisBreak.getChildren().isEmpty())
            {
                axisBreak.setSort(true);
            }

            // A new break gets a separator only at the first level. Its header is visible only
            // outside crosstabs, and only when a header zone on the opposite orientation is
            // visible.
            brkelem.setSeparator(isFirstLevelAxisBreak(axisBreak));
            brkelem.setDuplicateType(BreakDuplicateType.REMOVE);
            brkelem.setNew(true);
            brkelem.setHeaderVisible(!(reportblock instanceof IRSXTable) && BreakUtils.hasAnyHeaderZoneVisible(reportblock, !brkelem.isRowBreak()));
        }
        else
        {
            scanBreak(brkelem, reportblock);

        }
    }
    /**
     * Identity search of the column axis tree only; false when the block has no column axis.
     */
    static boolean IsColumnAxisBreak(IRSReportBlock block, IAxisBreak axisbreak)
    {
        IRSAxis axis = block.getColumnAxis();
        if (scan(axis, axisbreak))
        {
            return true;
        }
        return false;
    }
    /**
     * Same search as isRowBreak, kept under a separate name.
     */
    static boolean IsRowAxisBreak(IRSReportBlock block, IAxisBreak axisbreak)
    {
        IRSAxis axis = block.getRowAxis();
        if (scan(axis, axisbreak))
        {
            return true;
        }
        return false;
    }

    /**
     * True if the break is found anywhere in the column tree or the row tree; columns are searched
     * first.
     */
    static boolean scanAxisBreak(IRSReportBlock block, IAxisBreak axisbreak)
    {

        IRSAxis axis = block.getColumnAxis();
        if (scan(axis, axisbreak))
        {
            return true;
        }
        axis = block.getRowAxis();
        if (scan(axis, axisbreak))
        {
            return true;
        }
        return false;
    }
    /**
     * A null axis gives false; otherwise each top-level break's subtree is searched in turn.
     */
    private static boolean scan(IRSAxis axis, IAxisBreak axisbreak)
    {

        if (axis == null)
        {
            return false;
        }

        for (IAxisBreak b : axis.getBreaks())
        {
            if (scan(b, axisbreak))
            {
                return true;
            }

        }
        return false;
    }

    /**
     * Depth-first identity search that stops at the first match.
     */
    private static boolean scan(IAxisBreak parent, IAxisBreak axisbreak)
    {

        if (parent == axisbreak)
        {
            return true;
        }

        Iterable<IAxisBreak> children = parent.getChildren();
        for (IAxisBreak child : children)
        {

            if (scan(child, axisbreak))
            {
                return true;
            }
        }

        return false;

    }
    /**
     * Removes the separator of the first break in the flattened list for the chosen axis and
     * returns what removeBreakSeparator returns. Gives false when there is no axis or no breaks.
     */
    static boolean removeFirstBreakSeparator(boolean isrowseparator, IRSReportBlock block)
    {
        IRSAxis axis = isrowseparator ? block.getRowAxis() : block.getColumnAxis();
        if (axis != null)
        {
            List<IAxisBreak> brks = BreakUtils.getAllBreaksList(axis);
            if (!brks.isEmpty())
            {
                return BreakZoneCreator.removeBreakSeparator(brks.get(0), block);
            }
        }
        return false;
    }


    /**
     * Overwrites the element's display settings from what is in the block.
     */
    private static void scanBreak(BreakElementImpl brkelem, IRSReportBlock block)
    {

        Check.isNotNull(brkelem, "brkelem"); //$NON-NLS-1$
        Check.isNotNull(block, "block"); //$NON-NLS-1$

        boolean isrowbreak = isRowBreak(block, brkelem.getBreak());

        // Header

        Zone headerzone = BreakZoneCreator.computeBreakHeaderZone(block instanceof IRSXTable, brkelem);
        IRSReportElement header = block.getElementAtZone(headerzone);
        // The repeat flag uses Y repetition for row breaks and X repetition for column breaks. A
        // missing or disabled header hides the header and leaves the repeat flag as it was.
        if (header != null && header.isEnable())
        {
            brkelem.setHeaderOnEveryPage(isrowbreak ? header.isRepeatingY() : header.isRepeatingX()); // Repeats
            brkelem.setHeaderVisible(header.isEnable());
        }
        else
        {
            brkelem.setHeaderVisible(false);
        }
        // footer

        brkelem.setFooterVisible(BreakUtils.isFooterVisible(brkelem.getBreak(), block));

        // separator
        brkelem.setSeparator(hasBreakSeparator(block, brkelem.getBreak()));

        IRSReportElement bodybrkcell = getRSElementWithBreakInBody(getBodyWob(brkelem, block), brkelem);
        // When no body cell belongs to the break, the duplicate type keeps its earlier value.
        if (bodybrkcell != null)
        {
            brkelem.setDuplicateType(bodybrkcell.getBreakDuplicateInfoType());
        }

    }

    /**
     * In a crosstab, the body cells for a row break sit in the zone whose first cap is HEADER and
     * second is BODY; the reverse holds for a column break. Any element that is not a wob gives
     * null.
     */
    private static IRSWob getBodyWob(BreakElementImpl brkelem, IRSReportBlock reportblock)
    {
        IRSReportElement body = null;
        if (reportblock instanceof IRSXTable)
        {
            Zone headerrefrencezone = brkelem.isRowBreak() ? new Zone(CapType.HEADER, CapType.BODY, null, null) : new Zone(CapType.BODY, CapType.HEADER, null, null);
            body = reportblock.getElementAtZone(headerrefrencezone);
        }
        else
        {
            body = reportblock.getBody();
        }
        return body instanceof IRSWob ? (IRSWob) body : null;
    }

    /**
     * Returns the first child that BreakZoneCreator matches to the break, or null when there is
     * none.
     */
    static IRSReportElement getRSElementWithBreakInBody(IRSReportElement wob, BreakElementImpl brkelem)
    {
        // get the body cell belonging to the break element

        if (wob == null)
        {
            return null;
        }

        for (IRSReportElement child : wob.getChildren())
        {
            if (BreakZoneCreator.belongsBreak(brkelem, child))
            {
                return child;
            }
        }
        return null;
    }
}
