/*
 * Resets the expand/collapse state of dynamic blocks when a filter, drill filter or ranking
 * changes. Each modified variant maps the change to the affected container. resetAxisSets then
 * walks that container's subtree. A block is reset collapsed only when no ancestor and no node
 * from the container down to it has a filter or ranking; otherwise it is reset expanded. The
 * service handles are taken from Core when the listener is constructed.
 */
package com.torvevia.rebean.wi.impl.reportspec.cache;

import com.torvevia.rebean.wi.impl.reportspec.reportelements.RSReport;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.RSReportStructure;
import com.torvevia.rebean.wi.model.reportspec.ExpandCollapseActionType;
import com.torvevia.rebean.wi.model.reportspec.IDocumentTreeNode;
import com.torvevia.rebean.wi.model.reportspec.IFilterNode;
import com.torvevia.rebean.wi.model.reportspec.IRSDynamicBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSReport;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElement;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElementContainer;
import com.torvevia.rebean.wi.model.reportspec.IRanking;
import com.torvevia.rebean.wi.model.reportspec.drill.IDrillFilter;
import com.torvevia.rebean.wi.services.IExpandCollapseService;
import com.torvevia.rebean.wi.services.IFilterService;
import com.torvevia.rebean.wi.services.IRankingService;
import com.torvevia.sdk.core.Core;

public class FilterRankingModifiedListener {
    private RSReportStructure structure;
    private IExpandCollapseService ecService = Core.getService(IExpandCollapseService.class);
    private IFilterService fService = Core.getService(IFilterService.class);
    private IRankingService rService = Core.getService(IRankingService.class);

    public FilterRankingModifiedListener(RSReportStructure structure) {
        this.structure = structure;
    }

    public RSReportStructure getStructure() {
        return this.structure;
    }

    public void modified(IFilterNode node) {
        IRSReportElementContainer container = node.getFilteredElement();
        modified(container);
    }

    public void modified(IDrillFilter filter) {
        IRSReport report = filter.getReport();
        modified(report);
    }

    public void modified(IRanking ranking) {
        IRSReportElement element = ranking.getElement();
        modified(element);
    }

    public void modified(IRSReportElementContainer container) {
        if (container != null) {
            // The ancestor check runs once here. Below, the collapse flag is passed down the tree
            // and can only be turned off, never back on.
            resetAxisSets(container, !parentHasFilterOrRanking(container));
        }
    }

    private boolean parentHasFilterOrRanking(IDocumentTreeNode node) {
        for (IDocumentTreeNode current = node.getParent(); current != null; current = current.getParent()) {
            if (hasFilterOrRanking(current)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A report element counts a filter or a ranking, another container counts only a filter, and a
     * report also counts its drill filters, for which it is cast to RSReport.
     */
    private boolean hasFilterOrRanking(IDocumentTreeNode node) {
        boolean hasfilterranking = false;
        if (node instanceof IRSReportElement) {
            hasfilterranking = this.fService.getFilter((IRSReportElement) node) != null || this.rService.getRanking((IRSReportElement) node) != null;
        } else if (node instanceof IRSReportElementContainer) {
            hasfilterranking = this.fService.getFilter((IRSReportElementContainer) node) != null;
        }
        if (!hasfilterranking && (node instanceof IRSReport)) {
            RSReport report = (RSReport) node;
            hasfilterranking = report.getDrillFilters().size() > 0;
        }
        return hasfilterranking;
    }

    private void resetAxisSets(IRSReportElementContainer container, boolean collapseifpossible) {
        // For example, with no filtered ancestor an unfiltered block gets RESET_COLLAPSE. If one
        // of its children has a ranking, that child and its whole subtree get RESET_EXPAND.
        boolean collapse = collapseifpossible && !hasFilterOrRanking(container);
        ExpandCollapseActionType actiontype;
        if (collapse) {
            actiontype = ExpandCollapseActionType.RESET_COLLAPSE;
        } else {
            actiontype = ExpandCollapseActionType.RESET_EXPAND;
        }
        // Only dynamic blocks receive the action, but the children of every container are still
        // visited.
        if (container instanceof IRSDynamicBlock) {
            this.ecService.action(actiontype, (IRSDynamicBlock) container, null, null);
        }
        for (IRSReportElement child : container.getChildren()) {
            resetAxisSets(child, collapse);
        }
    }
}
