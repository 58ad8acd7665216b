/*
 * Builds, fills and reshapes table report blocks inside a report structure. createDefaultTable and
 * createEmptyTable put together tables from cell matrices (IRSWob), which sit at Zone positions
 * and hold IRSCell children placed by row and column. normalizeTable finds the largest row and
 * column counts for each ZoneStrip and creates any cell matrix missing where two strips cross. It
 * then hands every matrix to normalizeCellMatrix, which fills empty slots with cleared clones of a
 * nearby cell. The header, footer and object-name methods route by block type to ReportBlockUtils
 * and ExtraHeaderUtils, and createDefaultTable reads the injected cfService and rsServ fields.
 */
package com.torvevia.rebean.wi.toolbox.impl.services;

import com.torvevia.rebean.wi.impl.services.AbstractRebeanService;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.CapType;
import com.torvevia.rebean.wi.model.reportspec.IRSAxis;
import com.torvevia.rebean.wi.model.reportspec.IRSCell;
import com.torvevia.rebean.wi.model.reportspec.IRSForm;
import com.torvevia.rebean.wi.model.reportspec.IRSHTable;
import com.torvevia.rebean.wi.model.reportspec.IRSReportBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElement;
import com.torvevia.rebean.wi.model.reportspec.IRSReportStructure;
import com.torvevia.rebean.wi.model.reportspec.IRSSimpleTable;
import com.torvevia.rebean.wi.model.reportspec.IRSVTable;
import com.torvevia.rebean.wi.model.reportspec.IRSWob;
import com.torvevia.rebean.wi.model.reportspec.IRSXTable;
import com.torvevia.rebean.wi.model.reportspec.Zone;
import com.torvevia.rebean.wi.services.IComplexFormulaService;
import com.torvevia.rebean.wi.services.IReportSpecService;
import com.torvevia.rebean.wi.toolbox.cell.ExtraHeaderUtils;
import com.torvevia.rebean.wi.toolbox.impl.utils.ReportBlockUtils;
import com.torvevia.rebean.wi.toolbox.model.ZoneStrip;
import com.torvevia.rebean.wi.toolbox.services.IClassicalTableService;
import com.torvevia.rebean.wi.toolbox.services.IReportBlockHelper;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.model.Initializer;
import com.google.inject.Inject;
import com.sap.sl.dictionary.DictionaryExpression;
import com.sap.sl.dictionary.ExpressionQualification;
import com.sap.sl.function.FunctionType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class ClassicalTableService extends AbstractRebeanService implements IClassicalTableService
{
	/**
	 * Creates a vertical table with a header matrix and a body matrix, then adds one column per
	 * expression in list order. For three expressions, row 0 of both matrices gets columns 0, 1
	 * and 2. The body cell shows the expression itself. The header cell gets a NAMEOF call on the
	 * expression only when the expression has a single dictionary expression. An empty list gives
	 * both matrices with no cells.
	 */
	@Override
    public IRSVTable createDefaultTable(IContext context, IDocumentInstance document, List<IFormulaExpression> expressions)
    {
		IRSReportStructure reportstruct = this.rsServ.getReportStructure(context, document);

        IRSVTable rvTable = Core.create(IRSVTable.class, reportstruct);
        IRSWob header = Core.create(IRSWob.class, reportstruct);
        IRSWob body = Core.create(IRSWob.class,  reportstruct);
        // The header matrix sits at zone (BODY, HEADER) and the body at (BODY, BODY);
        // createEmptyTable uses the same pair for a vertical table.
        rvTable.setElementAtZone(header, new Zone(CapType.BODY, CapType.HEADER));
        rvTable.setElementAtZone(body, new Zone(CapType.BODY, CapType.BODY));
        IRSAxis rowaxis = rvTable.getRowAxis();

        // i is the column index shared by the header cell and body cell of the current expression,
        // and it advances once per expression.
        int i = 0;
        for (IFormulaExpression expr : expressions)
        {
            IRSCell headercell = Core.create(IRSCell.class,  reportstruct);
            IRSCell bodycell = Core.create(IRSCell.class,  reportstruct);
            header.getChildren().add(headercell);
            headercell.setRow(0);
            headercell.setColumn(i);
            
            body.getChildren().add(bodycell);
            bodycell.setRow(0);
            bodycell.setColumn(i);
            
            bodycell.getCellContent().setExpression(expr);
            
            // add the expression to the default row axis if a relevant qualification
            ExpressionQualification qualif = expr.getQualification();

            // Only dimension, hierarchy, level and attribute expressions join the row axis; an
            // expression with any other qualification still gets its column but is not added to
            // the axis.
            if (qualif == ExpressionQualification.DIMENSION || qualif == ExpressionQualification.HIERARCHY || qualif == ExpressionQualification.LEVEL
                            || qualif == ExpressionQualification.ATTRIBUTE)
            {
                rowaxis.getExpressions().add(expr);
            }
            
            // replace the header with a NameOf function
            DictionaryExpression dictExpr = expr.getSingleExpression();
            
            // When there is no single dictionary expression behind the formula, the header cell is
            // left without an expression set here.
            if (dictExpr != null)
            {
            	IFormulaExpression nameof = this.cfService.createSimpleFunctionCallFormula(reportstruct, expr, FunctionType.NAMEOF);
                headercell.getCellContent().setExpression(nameof);
            }
            
            i++;
        }
        return rvTable;
    }
    
    @Override
    public IRSCell getCellAt(IRSWob cellmatrix, int row, int col)
    {
    	return ReportBlockUtils.getCellAt(cellmatrix, row, col);
    }

    /**
     * Ensures every (row, column) slot has an element, up to at least minrow rows and mincol
     * columns, by adding empty cells. Each new cell is cloned from its same-row neighbour (see
     * getRef), or else from the first cell found, or else from a freshly created cell when the
     * matrix is empty. Example: a 1x2 matrix with mincol 3 gets a cell at column 2, cloned from
     * the cell at column 1, with its content cleared.
     */
    @Override
    public void normalizeCellMatrix(IRSWob cellmatrix, int minrow, int mincol)
    {
        int rowcount = cellmatrix.getRowCount();
        int colcount = cellmatrix.getColumnCount();

        // retrieve the first found cell
        IRSCell first = null;

        // The scan runs column by column, so first is the topmost cell of the leftmost column that
        // has any cell.
        for (int j = 0; j < colcount; j++)
        {
            for (int i = 0; i < rowcount; i++)
            {
                IRSCell cell = getCellAt(cellmatrix, i, j);

                if (cell != null)
                {
                    first = cell;
                    break;
                }
            }

            if (first != null)
                break;
        }

        // no cells in the matrix, create one
        if (first == null)
            first = Core.create(IRSCell.class,  cellmatrix.getStructure());

        // apply the min row and col constraints
        if (rowcount < minrow)
            rowcount = minrow;

        // Counts only grow here, so a matrix larger than the minimums keeps its own size and is
        // never trimmed.
        if (colcount < mincol)
            colcount = mincol;

        // normalize
        for (int col = 0; col < colcount; col++)
        {
            for (int i = 0; i < rowcount; i++)
            {
                // Only slots with no element are filled, and existing cells are left unchanged.
                List<IRSReportElement> elements = cellmatrix.getElements(i, col);

                if (elements.isEmpty())
                {
                    // Slots are visited column by column, so when col > 0 the left slot of this
                    // row was already handled on the previous column pass.
                    IRSCell ref = getRef(cellmatrix, i, col);
                    
                    if (ref == null)
                        ref = first;

                    // Cloning the neighbour gives the new cell that cell's settings. Clearing the
                    // content and forcing both spans to 1 turns it into an empty single-slot cell
                    // at (i, col).
                    IRSCell newcell = (IRSCell)ref.clone();
                    newcell.getCellContent().clearContent();
                    cellmatrix.getChildren().add(newcell);
                    newcell.setRow(i);
                    newcell.setRowSpan(1);                    
                    newcell.setColumn(col);
                    newcell.setColumnSpan(1);
                }
            }
        }
    }

    /**
     * Returns the cell one column to the left in the same row, or the cell to the right when col
     * is 0. Returns null when that slot has no cell, for example column 1 of a one-column matrix.
     */
    private IRSCell getRef(IRSWob cellmatrix, int row, int col)
    {
        IRSCell cell = null;

        if (col == 0)
            cell = getCellAt(cellmatrix, row, col + 1);
        else
            cell = getCellAt(cellmatrix, row, col - 1);

        return cell;
    }

    /**
     * Lines up all cell matrices of a block on a common grid. Each strip keeps the largest row or
     * column count among its elements, and every pairing of a row strip with a column strip must
     * hold a matrix of at least those sizes. Elements that are not cell matrices count as 0 rows
     * and 0 columns. If two matrices share a row strip and have 2 and 4 rows, that strip's count
     * is 4, and both matrices are padded to at least 4 rows.
     */
    public void normalizeTable(IRSReportBlock table)
    {
        Map<ZoneStrip, Integer> rowcounts = new HashMap<ZoneStrip, Integer>();
        Map<ZoneStrip, Integer> colcounts = new HashMap<ZoneStrip, Integer>();

        // to calculate the max row and column amounts
        for (IRSReportElement element : table.getChildren())
        {
            Zone zone = table.getZone(element);
            ZoneStrip rstrip = new ZoneStrip(zone, true);
            ZoneStrip cstrip = new ZoneStrip(zone, false);
            int rowcount, colcount;

            // case of cell matrix element
            if (element instanceof IRSWob)
            {
                rowcount = ((IRSWob)element).getRowCount();
                colcount = ((IRSWob)element).getColumnCount();
            }
            else
                rowcount = colcount = 0;

            // Keeps the maximum per strip. The first element seen for a strip stores its count
            // even when that count is 0.
            Integer r = rowcounts.get(rstrip);
            if (r == null || r < rowcount)
                rowcounts.put(rstrip, rowcount);

            Integer c = colcounts.get(cstrip);
            if (c == null || c < colcount)
                colcounts.put(cstrip, colcount);
        }

        Set<Entry<ZoneStrip, Integer>> rowentries = rowcounts.entrySet();
        Set<Entry<ZoneStrip, Integer>> colentries = colcounts.entrySet();

        // create the missing cell matrices and fill in the missing cells
        for (Entry<ZoneStrip, Integer> rowentry : rowentries)
        {
            for (Entry<ZoneStrip, Integer> colentry : colentries)
            {
                ZoneStrip rstrip = rowentry.getKey();
                ZoneStrip cstrip = colentry.getKey();

                int rowcount = rowentry.getValue().intValue();
                int colcount = colentry.getValue().intValue();

                // The zone is rebuilt from the column strip's type and break first and the row
                // strip's second, following the argument order of Zone.
                Zone zone = new Zone(cstrip.getType(), rstrip.getType(), cstrip.getBreak(), rstrip.getBreak());
                IRSReportElement element = table.getElementAtZone(zone);

                if (element == null)
                {
                    IRSWob cellmatrix = Core.create(IRSWob.class,  table.getStructure());
                    table.setElementAtZone(cellmatrix, zone);
                    
                    // When both counts are positive, the seed cell at (0,0) becomes the clone
                    // template inside normalizeCellMatrix. When either count is 0, no seed is
                    // added and the new matrix gets no cells.
                    if (rowcount > 0 && colcount > 0)
                    {
	                    IRSCell cell = Core.create(IRSCell.class,  table.getStructure());
	                    cellmatrix.getChildren().add(cell);
	                    cell.setRow(0);
	                    cell.setRowSpan(1);
	                    cell.setColumn(0);
	                    cell.setColumnSpan(1);
                    }
                    
                    element = cellmatrix;
                }

                // fill in the required rows and columns
                if (element instanceof IRSWob)
                    normalizeCellMatrix((IRSWob)element, rowentry.getValue(), colentry.getValue());
            }
        }
    }

    /**
     * For a crosstab both header directions, horizontal true and false, are set; a simple table
     * has one header, and any other block type is left untouched.
     */
    @Override
    public void setHeaderVisible(IRSReportBlock table, boolean visible)
    {
        if (table instanceof IRSXTable)
        {
            ReportBlockUtils.setTableHeaderVisible((IRSXTable)table, true, visible);
            ReportBlockUtils.setTableHeaderVisible((IRSXTable)table, false, visible);
        }
        else if (table instanceof IRSSimpleTable)
        {
            ReportBlockUtils.setTableHeaderVisible((IRSSimpleTable)table, visible);
        }
    }

    @Override
	public void setHeaderVisible(IRSXTable table, boolean horizontal, boolean visible)
    {
    	ReportBlockUtils.setTableHeaderVisible(table, horizontal, visible);
    }

    /**
     * Follows the same routing as setHeaderVisible: both directions for a crosstab, one footer for
     * a simple table, nothing for other types.
     */
    @Override
    public void setFooterVisible(IRSReportBlock table, boolean visible)
    {
        if (table instanceof IRSXTable)
        {
            ReportBlockUtils.setTableFooterVisible((IRSXTable)table, true, visible);
            ReportBlockUtils.setTableFooterVisible((IRSXTable)table, false, visible);
        }
        else
        {
            if (table instanceof IRSSimpleTable)
            {
                ReportBlockUtils.setTableFooterVisible((IRSSimpleTable)table, visible);
            }
        }
    }

    @Override
	public void setFooterVisible(IRSXTable table, boolean horizontal, boolean visible)
    {
    	ReportBlockUtils.setTableFooterVisible(table, horizontal, visible);
    }

    /**
     * A crosstab counts as visible only when both header directions are visible. Block types other
     * than simple table and crosstab return false.
     */
    @Override
    public boolean isHeaderVisible(IRSReportBlock table)
    {
        boolean visible = false;
        
        if (table instanceof IRSSimpleTable)
        {
            visible = ReportBlockUtils.isTableHeaderVisible((IRSSimpleTable)table);
        }
        else
        {
            if (table instanceof IRSXTable)
            {
                visible = ReportBlockUtils.isTableHeaderVisible((IRSXTable)table, true) && ReportBlockUtils.isTableHeaderVisible((IRSXTable)table, false);
            }
        }
        return visible;
    }
    
    @Override
	public boolean isHeaderVisible(IRSXTable table, boolean horizontal)
    {
    	return ReportBlockUtils.isTableHeaderVisible(table, horizontal);
    }

    /**
     * A crosstab counts as visible only when both footer directions are visible, and other
     * non-simple block types return false.
     */
    @Override
    public boolean isFooterVisible(IRSReportBlock table)
    {
        boolean visible = false;
        
        if (table instanceof IRSSimpleTable)
        {
            visible = ReportBlockUtils.isTableFooterVisible((IRSSimpleTable)table);
        }
        else
        {
            if (table instanceof IRSXTable)
            {
                visible = ReportBlockUtils.isTableFooterVisible((IRSXTable)table, true) && ReportBlockUtils.isTableFooterVisible((IRSXTable)table, false);
            }
        }
        return visible;
    }

    @Override
	public boolean isFooterVisible(IRSXTable table, boolean horizontal)
    {
    	return ReportBlockUtils.isTableFooterVisible(table, horizontal);
    }

	@Override
	public void setObjectNameVisible(IRSXTable xtab, boolean visible)
	{
		Check.isNotNull(xtab, "xtab");
		ExtraHeaderUtils.setObjectNameVisible(xtab, visible);
	}

	/**
	 * Creates a table of the requested interface type, with cell matrices at the zones that type
	 * uses and one cell per matrix. The form is the exception: its single body matrix holds four
	 * cells. The type is matched by exact class equality, so subtypes and other block types end in
	 * a RuntimeException.
	 */
	public <T extends IRSReportBlock> T createEmptyTable(IRSReportStructure structure, Class<T> type)
	{
		Check.isNotNull(structure, "structure");
		Check.isNotNull(type, "type");

		if (type.equals(IRSVTable.class))
		{
            IRSVTable table = Core.create(IRSVTable.class, structure);
            IRSWob header = Core.create(IRSWob.class, structure);
            IRSWob body = Core.create(IRSWob.class, structure);
            table.setElementAtZone(header, new Zone(CapType.BODY, CapType.HEADER));
            table.setElementAtZone(body, new Zone(CapType.BODY, CapType.BODY));
            
        	// create initial cells
            
            IRSCell hcell = Core.create(IRSCell.class,  structure);
            IRSCell bcell = Core.create(IRSCell.class,  structure);
            // Unlike in createDefaultTable, these cells get no explicit row or column here.
            header.getChildren().add(hcell);
            body.getChildren().add(bcell);
            return type.cast(table);
		}
		
		if (type.equals(IRSHTable.class))
		{
            IRSHTable table = Core.create(IRSHTable.class, structure);
            IRSWob header = Core.create(IRSWob.class, structure);
            IRSWob body = Core.create(IRSWob.class, structure);
            // The horizontal table puts its header at (HEADER, BODY), mirroring the vertical
            // table's (BODY, HEADER).
            table.setElementAtZone(header, new Zone(CapType.HEADER, CapType.BODY));
            table.setElementAtZone(body, new Zone(CapType.BODY, CapType.BODY));
            IRSCell hcell = Core.create(IRSCell.class,  structure);
            IRSCell bcell = Core.create(IRSCell.class,  structure);
            header.getChildren().add(hcell);
            body.getChildren().add(bcell);
            return type.cast(table);
		}
		
		if (type.equals(IRSXTable.class))
		{
            IRSXTable table = Core.create(IRSXTable.class, structure);
            IRSWob hh = Core.create(IRSWob.class, structure);
            IRSWob hb = Core.create(IRSWob.class, structure);
            IRSWob bh = Core.create(IRSWob.class, structure);
            IRSWob bb = Core.create(IRSWob.class, structure);
            // A crosstab fills all four HEADER/BODY zone combinations, each with its own matrix
            // and one cell.
            table.setElementAtZone(hh, new Zone(CapType.HEADER, CapType.HEADER));
            table.setElementAtZone(hb, new Zone(CapType.HEADER, CapType.BODY));
            table.setElementAtZone(bh, new Zone(CapType.BODY, CapType.HEADER));
            table.setElementAtZone(bb, new Zone(CapType.BODY, CapType.BODY));
            IRSCell hhcell = Core.create(IRSCell.class,  structure);
            IRSCell hbcell = Core.create(IRSCell.class,  structure);
            IRSCell bhcell = Core.create(IRSCell.class,  structure);
            IRSCell bbcell = Core.create(IRSCell.class,  structure);
            hh.getChildren().add(hhcell);
            hb.getChildren().add(hbcell);
            bh.getChildren().add(bhcell);
            bb.getChildren().add(bbcell);
            return type.cast(table);
		}

		// A form keeps everything in one body matrix. bcell is moved to column 1, both separators
		// to row 1, and the second separator to column 1, giving a label/value pair above a
		// separator pair. The class tags mark each cell's role.
		if (type.equals(IRSForm.class))
		{
            IRSForm table = Core.create(IRSForm.class, structure);
            IRSWob body = Core.create(IRSWob.class, structure);
            table.setElementAtZone(body, new Zone(CapType.BODY, CapType.BODY));
            IRSCell hcell = Core.create(IRSCell.class,  structure);
            hcell.setClassTag("ia-form-header");
            IRSCell bcell = Core.create(IRSCell.class,  structure);
            body.getChildren().add(hcell);
            body.getChildren().add(bcell);
            bcell.setColumn(1);
            
            IRSCell hseparatorcell = Core.create(IRSCell.class,  structure);
            hseparatorcell.setClassTag("ia-form-separator");
            hseparatorcell.setRow(1);
            IRSCell bseparatorcell = Core.create(IRSCell.class,  structure);
            bseparatorcell.setClassTag("ia-form-separator");
            bseparatorcell.setRow(1);
            bseparatorcell.setColumn(1);
            body.getChildren().add(hseparatorcell);
            body.getChildren().add(bseparatorcell);
            return type.cast(table);
		}

		throw new RuntimeException("Unknown report block type: " + type.getName());
	}

	/**
	 * Set by Guice field injection; createDefaultTable uses it to build NAMEOF header formulas.
	 */
	@Inject
	private final IComplexFormulaService cfService = null;
	
	/**
	 * Set by Guice field injection; createDefaultTable uses it to fetch the report structure for
	 * the document.
	 */
	@Inject
	private final IReportSpecService rsServ = null;
	
	/**
	 * ExtraHeaderUtils returns a number, and any value above 0 is read as visible; a null crosstab
	 * is rejected first.
	 */
	@Override
	public boolean isObjectNameVisible(IRSXTable xtab)
	{
		Check.isNotNull(xtab, "xtab");
		return ExtraHeaderUtils.isObjectNameVisible(xtab) > 0;
	}
	
	@Inject
	private final IReportBlockHelper rbhelper = null;
}
