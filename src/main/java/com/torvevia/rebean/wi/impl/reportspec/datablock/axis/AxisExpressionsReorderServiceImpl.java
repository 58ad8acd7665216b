/*
 * Rearranges the axis expressions and ranking sorts of report blocks so they follow the cell
 * layout. A block's cells are read into a position-ordered list of formulas and handed to a
 * ListReorderHelper. Its FormulaSelector limits the work to dimension, attribute, hierarchy and
 * level expressions and compares them through the formula service. The ranking methods look up the
 * block's ranking. They either move ranking sorts onto the axis holding the first explicit-context
 * dimension or drop them from axes that carry a hierarchy.
 */
package com.torvevia.rebean.wi.impl.reportspec.datablock.axis;

import com.torvevia.rebean.wi.impl.services.AbstractRebeanService;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.CapType;
import com.torvevia.rebean.wi.model.reportspec.IAxisSort;
import com.torvevia.rebean.wi.model.reportspec.IRSAxis;
import com.torvevia.rebean.wi.model.reportspec.IRSCell;
import com.torvevia.rebean.wi.model.reportspec.IRSForm;
import com.torvevia.rebean.wi.model.reportspec.IRSHTable;
import com.torvevia.rebean.wi.model.reportspec.IRSReportBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElement;
import com.torvevia.rebean.wi.model.reportspec.IRSVTable;
import com.torvevia.rebean.wi.model.reportspec.IRSWob;
import com.torvevia.rebean.wi.model.reportspec.IRSXTable;
import com.torvevia.rebean.wi.model.reportspec.IRanking;
import com.torvevia.rebean.wi.model.reportspec.Zone;
import com.torvevia.rebean.wi.services.IAxisExpressionsReorderService;
import com.torvevia.rebean.wi.services.IFormulaService;
import com.torvevia.rebean.wi.services.IRankingService;
import com.google.inject.Inject;
import com.sap.sl.dictionary.ExpressionQualification;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class AxisExpressionsReorderServiceImpl extends AbstractRebeanService implements IAxisExpressionsReorderService
{
    /**
     * Injected formula service, used for every expression comparison here, including the
     * selector's.
     */
    @Inject
    private final IFormulaService fServ = null;
    
    @Inject
    private final IRankingService rankingservice = null;

    /**
     * Built once per instance and reused for every reorder call.
     */
    private ListReorderHelper<IFormulaExpression> helper;

    private class FormulaSelector implements ListReorderHelper.ReorderSelector<IFormulaExpression>
    {

        public FormulaSelector()
        {
            
        }

        /**
         * Returns false for null slots, which scan leaves at grid positions without a cell, and
         * for any qualification other than the four listed.
         */
        public boolean isGoodObject(IFormulaExpression t)
        {
            if (t == null) { return false; }
            ExpressionQualification q = t.getQualification();
            return q == ExpressionQualification.DIMENSION ||
                   q == ExpressionQualification.ATTRIBUTE ||
                   q == ExpressionQualification.HIERARCHY || 
                   q == ExpressionQualification.LEVEL;
        }

        public boolean isSame(IFormulaExpression t1, IFormulaExpression t2)
        {
            return fServ.compareFormula(t1, t2, true);
        }

    }
    

    public AxisExpressionsReorderServiceImpl()
    {
        helper = new ListReorderHelper<IFormulaExpression>(new FormulaSelector());
    }

    /*
     * (non-Javadoc)
     * @see com.torvevia.rebean.wi.services.IAxisExpressionsReorderService#reorderAxisExpressionList(com.torvevia.rebean.wi.model.reportspec.IRSAxis,
     * java.util.List)
     */
    public boolean reorderAxisExpressionList(IRSAxis axis, List<IFormulaExpression> exprs)
    {
        // A null axis returns false; otherwise the axis's own expression list and exprs go to the
        // shared helper, whose result is returned.
        if (axis == null) { return false; }
        List<IFormulaExpression> axisexprs = axis.getExpressions();
        return helper.reorderList(axisexprs, exprs);
    }
    
    /**
     * Chooses the source cells and target axis by block type. A vertical table's cells from the
     * zone built with no arguments, read row by row, drive the row axis. A horizontal table's
     * cells, read column by column, drive the column axis, and a form's, read column by column,
     * drive the row axis. Other block types, or a zone holding no IRSWob, return false.
     */
    public boolean reorderAxisExpressionList(IRSReportBlock block)
    {
        if (block instanceof IRSVTable)
        {
            IRSReportElement element = block.getElementAtZone(new Zone());
            if (element instanceof IRSWob)
            {
                List<IFormulaExpression> list = scan((IRSWob) element, true);
                return reorderAxisExpressionList(block.getRowAxis(), list);
            }
            return false;
        }
        if (block instanceof IRSHTable)
        {
            IRSReportElement element = block.getElementAtZone(new Zone());
            if (element instanceof IRSWob)
            {
                List<IFormulaExpression> list = scan((IRSWob) element, false);
                return reorderAxisExpressionList(block.getColumnAxis(), list);
            }
            return false;
        }
        if (block instanceof IRSForm)
        {
            IRSReportElement element = block.getElementAtZone(new Zone());
            if (element instanceof IRSWob)
            {
                List<IFormulaExpression> list = scan((IRSWob) element, false);
                return reorderAxisExpressionList(block.getRowAxis(), list);
            }
            return false;
        }
        // A crosstab updates both axes and returns true if either call did. The body-header zone
        // orders the column axis, and the header-body zone followed by the body-body zone orders
        // the row axis.
        if (block instanceof IRSXTable)
        {
            boolean mod = false;
            IRSReportElement bhelement = block.getElementAtZone(new Zone(CapType.BODY, CapType.HEADER));
            if (bhelement instanceof IRSWob)
            {
                List<IFormulaExpression> clist = scan((IRSWob) bhelement, false);
                mod |= reorderAxisExpressionList(block.getColumnAxis(), clist);
            }
             
            List<IFormulaExpression> rlist = new ArrayList<IFormulaExpression>();
            
            IRSReportElement hbelement = block.getElementAtZone(new Zone(CapType.HEADER, CapType.BODY));
            if (hbelement instanceof IRSWob)
            {
                rlist.addAll(scan((IRSWob) hbelement, true));
            }
            
            IRSReportElement bbelement = block.getElementAtZone(new Zone(CapType.BODY, CapType.BODY));
            if (bbelement instanceof IRSWob)
            {
                List<IFormulaExpression> exprs = scan((IRSWob) bbelement, true); 
                // Body-body cells that repeat a column-axis expression are blanked first, so only
                // formulas not already on the columns take part in ordering the rows.
                filter(exprs, block.getColumnAxis().getExpressions());
                rlist.addAll(exprs);
            }
        
            mod |= reorderAxisExpressionList(block.getRowAxis(), rlist);
            return mod;
        }
        
        return false;
    }

    /**
     * Builds a fixed-size list of rowCount times columnCount slots, one per grid position, holding
     * each cell's expression and null elsewhere; non-cell children are ignored. In a 2 by 3 grid
     * the cell at row 0, column 1 lands at index 0*3+1 = 1 row by row, but at 1*2+0 = 2 column by
     * column.
     */
    private List<IFormulaExpression> scan(IRSWob wob, boolean rowbyrow)
    {
        int r = wob.getRowCount();
        int c = wob.getColumnCount();
        
        IFormulaExpression[] fs = new IFormulaExpression[r * c];
        List<IFormulaExpression> list = Arrays.asList(fs);
        
        for (IRSReportElement e : wob.getChildren())
        {
            if (e instanceof IRSCell)
            {
                IRSCell cell = (IRSCell) e;
                
                IFormulaExpression f = cell.getCellContent().getExpression();
                int index;
                if (rowbyrow)
                {
                    index = e.getRow() * c + e.getColumn();
                }
                else
                {
                    index = e.getColumn() * r + e.getRow();
                }
                
                list.set(index, f);
            }
        }

        return list;
    }
    
    /**
     * Replaces in place each non-null entry that matches any expression of remove with null,
     * keeping list length and positions. set works on scan's fixed-size list because the size
     * never changes.
     */
    private void filter(List<IFormulaExpression> orig, List<IFormulaExpression> remove)
    {
        int i = 0;
        for (IFormulaExpression expr : orig)
        {
            if (expr != null)
            {
                for (IFormulaExpression r : remove)
                {
                    if (fServ.compareFormula(expr, r, true))
                    {
                        orig.set(i, null);
                    }
                }
            }
            i++;
        }
    }

    /*
     * (non-Javadoc)
     * @see com.torvevia.rebean.wi.services.IAxisExpressionsReorderService#resetRankingSort(com.torvevia.rebean.wi.model.reportspec.IRSXTable)
     */
    public void resetRankingSort(IRSXTable table)
    {
        // Requires a ranking with a non-empty explicit context; its first dimension picks the
        // target axis, with the row axis checked before the column axis.
        if (table == null) { return; }
        
        IRanking ranking = rankingservice.getRanking(table);
        if (ranking == null) { return; }
        
        // we need an ranking explicit context,
        // only its first dimension is taken into account
        if (ranking.getExplicitContext().isEmpty()) { return; }
        
        IFormulaExpression exdim = ranking.getExplicitContext().get(0);
        
        IRSAxis axis = findAxis(table, exdim);
        if (axis == null) { return; } 
        
        // find sort which are ranking sort
        List<IAxisSort> rankingsorts = new ArrayList<IAxisSort>();
        // Ranking sorts are collected from both axes, rows first. When the target axis does not
        // already lead with one, the first row-axis ranking sort is the one moved to its front.
        for (IAxisSort s : table.getRowAxis().getSorts())
        {
            if (rankingservice.isRankingSort(ranking, s))
            {
                rankingsorts.add(s);
            } 
        }
        for (IAxisSort s : table.getColumnAxis().getSorts())
        {
            if (rankingservice.isRankingSort(ranking, s))
            {
                rankingsorts.add(s);
            } 
        }
        
        if (rankingsorts.isEmpty()) { return; }
        
        // If the target axis already starts with a ranking sort, that sort is kept and the other
        // ranking sorts are removed.
        if (!axis.getSorts().isEmpty())
        {
            IAxisSort sort0 = axis.getSorts().get(0);
            if (rankingsorts.contains(sort0))
            {
                // we need to remove other sorts except this
                // nothing is needed for this one
                int n = rankingsorts.size();
                for (int i = 0; i < n; i++)
                {
                    IAxisSort s = rankingsorts.get(i);
                    if (s != sort0) { s.getAxis().getSorts().remove(s); }
                }
                return ;
            }
        }
        
        IAxisSort sort0 = rankingsorts.get(0);
        // first sort is not it, so we must change it
        // first remove sort from original axis
        int n = rankingsorts.size();
        // Every ranking sort, the kept one included, is removed from its own axis before the first
        // is inserted at index 0 of the target. Removing first means the target never holds it
        // twice, even if it already sat lower on that axis.
        for (int i = 0; i < n; i++)
        {
            IAxisSort s = rankingsorts.get(i);
            s.getAxis().getSorts().remove(s);
        }
        
        axis.getSorts().add(0, sort0);
    }

    private IRSAxis findAxis(IRSXTable table, IFormulaExpression exdim)
    {
        if (findDim(table.getRowAxis(), exdim))
        {
            return table.getRowAxis();
        }
        if (findDim(table.getColumnAxis(), exdim))
        {
            return table.getColumnAxis();
        }
        return null;
    }

    /**
     * True when any expression on the axis compares equal to the dimension through the formula
     * service.
     */
    private boolean findDim(IRSAxis axis, IFormulaExpression exdim)
    {
        List<IFormulaExpression> exprs = axis.getExpressions();
        for (IFormulaExpression expr : exprs)
        {
            if (fServ.compareFormula(expr, exdim, true))
            {
                return true;
            }
        }
        return false;
    }

    
    /*
     * (non-Javadoc)
     * @see com.torvevia.rebean.wi.services.IAxisExpressionsReorderService#removeRankingSortForHierarchy(com.torvevia.rebean.wi.model.reportspec.IRSReportBlock)
     */
    public void removeRankingSortForHierarchy(IRSReportBlock table)
    {
        // Walks every axis of the block with the block's ranking; with no ranking nothing is
        // removed.
        if (table == null) { return; }
        IRanking ranking = rankingservice.getRanking(table);
        if (ranking == null) { return; }
        
        int n = table.countAxis();
        for (int i = 0; i < n; i++)
        {
            removeRankingSortForHierarchy(ranking, table.getAxis(i));
        }
    }
    
    /**
     * An axis loses all its ranking sorts only when the ranking has an explicit context and at
     * least one axis expression is a hierarchy. The iterator's remove deletes them from the live
     * sort list while walking it.
     */
    private void removeRankingSortForHierarchy(IRanking ranking, IRSAxis axis)
    {
        if (ranking.getExplicitContext().size() == 0) { return; }
        boolean removeSort = false;
        for (IFormulaExpression expr : axis.getExpressions())
        {
            if (expr.getQualification() == ExpressionQualification.HIERARCHY)
            {
                removeSort = true;
                break;
            }
        }
        if (removeSort)
        {
            Iterator<IAxisSort> i = axis.getSorts().iterator();
            while (i.hasNext())
            {
                IAxisSort s = i.next();
                if (rankingservice.isRankingSort(ranking, s))
                {
                    i.remove();
                }
            }
        }
    }
}
