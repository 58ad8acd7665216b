/*
 * Walks a report structure through reports, page zones and nested elements, and applies the axis
 * reorder service to each report block modified after a given tick. A level is entered only if its
 * wrapped ROM element has a custom or modification tick newer than lastCustomTick. An unmodified
 * container therefore stops the walk for everything below it. For each block reached, expressions
 * are reordered first, then ranking sorts are reset on cross tables, and ranking sorts on
 * hierarchy axes are removed last.
 */
package com.torvevia.rebean.wi.impl.reportspec.datablock.axis;

import com.torvevia.rebean.wi.impl.reportspec.reportelements.AbstractRSReportElementContainer;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.RSReportStructure;
import com.torvevia.rebean.wi.internal.rom.IDesignElement;
import com.torvevia.rebean.wi.model.reportspec.IRSPageZone;
import com.torvevia.rebean.wi.model.reportspec.IRSReport;
import com.torvevia.rebean.wi.model.reportspec.IRSReportBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElement;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElementContainer;
import com.torvevia.rebean.wi.model.reportspec.IRSReportStructure;
import com.torvevia.rebean.wi.model.reportspec.IRSXTable;
import com.torvevia.rebean.wi.model.reportspec.PageZoneType;
import com.torvevia.rebean.wi.services.IAxisExpressionsReorderService;
import com.torvevia.sdk.core.Core;

public class AxisExpressionsReorderVisitor
{
    private IAxisExpressionsReorderService aerService;

    /**
     * Tick threshold: elements whose two ticks are both not above it count as unchanged.
     */
    private final int lastCustomTick;

    public AxisExpressionsReorderVisitor(int lastCustomTick)
    {
        aerService = Core.getService(IAxisExpressionsReorderService.class);
        this.lastCustomTick = lastCustomTick;
    }

    /**
     * Visit report structure.
     * 
     * @param structure
     */
    public void visit(IRSReportStructure structure)
    {
        if (structure == null) { return; }

        if (!needVisit(structure)) { return; }

        for (IRSReport report : structure.getChildren())
        {
            visit(report);
        }

    }

    /**
     * Visit a report.
     * 
     * @param report
     */
    public void visit(IRSReport report)
    {
        if (report == null) { return; }

        if (!needVisit(report)) { return; }
        
        // Page zones are visited in the declaration order of PageZoneType, and missing zones are
        // skipped.
        for (PageZoneType type : PageZoneType.values())
        {
            IRSPageZone zone = report.getPageZone(type);
            if (zone != null)
            {
                visit(zone);
            }
        }
        
    }

    /**
     * Visit an element.
     * 
     * @param element
     */
    public void visit(IRSReportElement element)
    {
        if (element == null) { return; }

        if (!needVisit(element))
        {
            return;
        }
        
        
        if (element instanceof IRSReportBlock)
        {
            IRSReportBlock table = ((IRSReportBlock) element);
            aerService.reorderAxisExpressionList(table);
            if (table instanceof IRSXTable)
            {
                aerService.resetRankingSort((IRSXTable) table);
            }
            aerService.removeRankingSortForHierarchy(table);
        }
        
        for (IRSReportElement e : element.getChildren())
        {
            visit(e);
        }
        
    }

    private boolean needVisit(IRSReportElementContainer element)
    {
        // Reaches the ROM element through the wrapper class, so the container must be an
        // AbstractRSReportElementContainer or the cast throws.
        return needVisit((IDesignElement) ((AbstractRSReportElementContainer) element).getWrapped());
    }

    private boolean needVisit(IRSReportStructure structure)
    {
        return needVisit(((RSReportStructure) structure).getWrapped());
    }

    /**
     * Strict comparison: with lastCustomTick 10, an element with custom tick 10 and modification
     * tick 12 is visited, while ticks 10 and 9 are skipped.
     */
    private boolean needVisit(IDesignElement element)
    {
        return lastCustomTick < element.getCustomTick() || lastCustomTick < element.getModificationTick();
    }

}
