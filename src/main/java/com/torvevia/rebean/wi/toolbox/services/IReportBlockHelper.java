package com.torvevia.rebean.wi.toolbox.services;

import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.CapType;
import com.torvevia.rebean.wi.model.reportspec.IRSCell;
import com.torvevia.rebean.wi.model.reportspec.IRSDynamicBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSReportBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElement;
import com.torvevia.rebean.wi.model.reportspec.IRSReportStructure;
import com.torvevia.rebean.wi.model.reportspec.IRSVTable;
import com.torvevia.rebean.wi.model.reportspec.IRSWob;
import com.torvevia.rebean.wi.model.reportspec.Zone;
import com.torvevia.rebean.wi.services.IRebeanService;
import com.torvevia.rebean.wi.toolbox.model.SliceNDiceZoneType;
import com.torvevia.rebean.wi.toolbox.model.TableElementStrip;
import com.torvevia.rebean.wi.toolbox.model.ZoneStrip;
import com.torvevia.sdk.core.context.IContext;

import java.util.List;

/**
 * This helper offers additional functionalies for Report block 
 * that are usually not available without user interaction
 *
 */
public interface IReportBlockHelper extends IRebeanService {

    /**
     * Retrieve the strip of the element at the given index location. This function is useful to obtain the strip
     * with the large size, it means the height if the strip is horizontal and resp width if the strip is vertical.
     * @param element the element from which we want to retrieve the strip
     * @param horizontal the orientation of the strip
     * @return 
     */
    public TableElementStrip getStrip(IRSReportElement element, boolean horizontal);

    /**
     * Retrieve the strip of the element at the given index location. This function is useful to obtain the strip
     * with the large size, it means the height if the strip is horizontal and resp width if the strip is vertical.
     * @param strip the zone strip from which we want to retrieve the strip
     * @param index the index of the strip to be retrieved
     * @return
     */
    public TableElementStrip getStrip(ZoneStrip strip, int index);

    /**
     * Returns the size of columns or rows in pixels, also they could be auto-fit.
     * @param table
     * @param strip
     * @return
     */
    public int getSizeTableRowColumn(IRSReportBlock table, TableElementStrip strip);
    
    /**
     * Set the size of column or row in pixels.
     * @param block
     * @param strip
     * @param autoFit
     * @param size
     */
    public void setSizeTableRowColumn(IRSReportBlock block, TableElementStrip strip, boolean autoFit, int size);
    
    /**
     * Returns whether or not and column or a row has the auto fit option on.
     * @param block
     * @param strip
     * @return
     */
    public boolean isAutoFitTableRowColumn(IRSReportBlock block, TableElementStrip strip);

    
    /**
     * List all zones that are at the strip location (row/column at the given position).
     * @param model the block containing the zones
     * @param strip the row/column location
     * @return
     */
    public List<Zone> getZonesOnStrip(IRSReportBlock model, ZoneStrip strip);

    /**
     * Allow to remove only the empty zones in case it is possible
     * @param table containing the row/column
     * @param strip from which we want to remove the empty zones
     */
    public void removeEmptyZones(IRSReportBlock table, ZoneStrip strip);

    /**
     * List all report elements that are at row/column in cross table location (at given row and column).
     * @param model the block containing the elements
     * @param strip the row/column location
     * @param index
     * @return
     */
    public List<IRSReportElement> getElementsOnStrip(IRSReportBlock model, TableElementStrip strip,int index);
    
    /**
     * List all expressions that are at the strip location.
     * @param model the block containing the expressions
     * @param strip the row/column location
     * @param index
     * @return
     */
    public List<IFormulaExpression> getExpressionsOnStrip(IRSReportBlock model, TableElementStrip strip,int index);

    /**
     * Allow to remove a row/Column from a crosstab/Vtab.
     * This function does not remove empty row or column. It means the user needs to take care that a row/
     * column (the one he want to remove) is empty.    
     * @param block containing the row/column
     * @param strip the Row/Column to be removed
     */
    public void removeRowColumn(IRSReportBlock block, TableElementStrip strip);

    /**
     * The report element (Hierarchy or object) is just hidden. 
     * This does only work if the table is a default table.
     * @param block containing the row/column
     * @param strip the Row/Column to be hidden
     */
    public void hideRowColumn(IRSReportBlock block, TableElementStrip strip);

    /**
     * Allow to remove an empty row/column. This is the same as done in 
     * UI by right click and remove column. This function will not remove any expression  
     * if it finds somes on strip. Please note that in some case is not possible to remove     
     * row/column that look empty. This is for example the case when you remove one row 
     * and there are two empty columns reported on free WOs only one of them is effectively removed
     * @param table 
     * @param strip
     */
    @Deprecated 
    public void removeEmptyRowColumn(IRSReportBlock table, TableElementStrip strip);

    
    /**
     * Deprecated like removeEmptyRowColumn. The insertRowColumn overloads below take the same
     * table and strip arguments.
     */
    @Deprecated
    public void insertEmptyRowColumn(IRSReportBlock table, TableElementStrip strip);

    /**
     * Allow to insert a new elements at certain location in the cross tab or V Tab.
     * @param table
     * @param strip where to add the new element.
     * @param reference reference element from which a copy will be made. 
     */
    public void insertRowColumn(IRSReportBlock table, TableElementStrip strip, TableElementStrip reference);

    /**
     * Unlike the three-argument form, this one is given no reference strip to copy the new row or
     * column from.
     */
    public void insertRowColumn(IRSReportBlock table, TableElementStrip strip);

    /**
     * Creates a default table with given components in complex mode
     * The table will be created in complex mode
     * @param expressions
     * @return
     */
    public IRSVTable createDefaultTable(IContext context, IDocumentInstance doc, List<IFormulaExpression> expressions);

    /**
     * Allow to create a table without any rows/columns/zones.
     */
    public <T extends IRSReportBlock> T createEmptyTable(IRSReportStructure reportStructure, Class<T> requiredType );
    
    //This is working well only on rows/columns which contains no "WOB span row/columns"
    public IRSCell getCellAt(IRSWob wob, int rowIndex, int columnIndex);

    /**
     * Allow to complete a WOB into a crosstab, in case the table has zones spare rows/columns added as row/column to avoid to
     * shift wobs while they are not anchored
     * We can call this function when we create a vtab without formulaExpression to have a complete description of vTab zones
     * @param wob
     * @param maxRow
     * @param maxCol
     */
    public void normalizeCellMatrix(IRSWob wob, int maxRow, int maxCol);

    /**
     * Works on a whole block. normalizeCellMatrix works on a single WOB with explicit maxRow and
     * maxCol bounds.
     */
    public void normalizeTable(IRSReportBlock rsReportBlock);

    /**
     * Allow to remove an expression from the vTab/crosstab.
     * @param rsReportBlock
     * @param formulaExpression
     * @param type in case the expression belongs to more than one zone then the zone type give us the zone from wich we remove expression
     * @param limitRemoveRowColumnWhenPossible set it to true if you want to remove Row/Column if and only if it is possible
     */
    public void removeExpression(IRSReportBlock rsReportBlock, IFormulaExpression formulaExpression, SliceNDiceZoneType type);

    /**
     * The limitRemoveRowColumnWhenPossible flag documented above is a parameter of this overload
     * only. The three-argument form has no such parameter.
     */
    public void removeExpression(IRSReportBlock rsReportBlock, IFormulaExpression formulaExpression, SliceNDiceZoneType type, boolean limitRemoveRowColumnWhenPossible);

    /**
     * Allow to remove an Expression from vtab/crosstab without redistribute other elements.
     * General use this allow to create a hole or empty spring cell
     */
    @Deprecated
    public void removeExpressionInCell(IRSCell cellWithExiliancyExpression);

    /**
     * Allow to remove the wordCloud header
     *
     * @param wordCloud
     */
    public void removeCell(IRSCell wordCloud);

    /**
     *
     * @param table the table that contains the axes
     * @param rowZone the axis we want to delete
     * @param formulaExpressions override axis from which the expressions will be removed
     */
    @Deprecated
    public void removeExpressionsFromAxis(IRSReportBlock table, boolean rowZone, List<IFormulaExpression> formulaExpressions);

    /**
     * Checks a formula against a block. getElementsOnStrip and getExpressionsOnStrip look only at
     * a single strip.
     */
    public boolean isInReportBlock(IRSReportBlock block, IFormulaExpression formula);

    /**
     * The header and footer getters all take the block. Only the vertical footer and the
     * horizontal header and footer also have an overload that selects by CapType.
     */
    public IRSWob getHeader(IRSReportBlock block);

    public IRSWob getFooter(IRSReportBlock block);

    public IRSWob getVerticalHeader(IRSReportBlock block);

    public IRSWob getVerticalFooter(IRSReportBlock block);

    /**
     * Same lookup as getVerticalFooter(block), restricted to the given CapType.
     */
    public IRSWob getVerticalFooter(IRSReportBlock block, CapType capType);

    public IRSWob getHorizontalHeader(IRSReportBlock block);

    /**
     * Same lookup as getHorizontalHeader(block), restricted to the given CapType.
     */
    public IRSWob getHorizontalHeader(IRSReportBlock block, CapType capType);

    public IRSWob getHorizontalFooter(IRSReportBlock block);

    /**
     * Same lookup as getHorizontalFooter(block), restricted to the given CapType.
     */
    public IRSWob getHorizontalFooter(IRSReportBlock block, CapType capType);

    /**
     * Check if cells selected can be merged.
     */
    public boolean canMergeCells(List<IRSCell> cells);

    /**
     * Merge cells.
     */
    public void mergeCells(List<IRSCell> cells);

    /**
     * Check if cell can be split.
     */
    public boolean canSplitCell(IRSCell cell);

    /**
     * Split cell.
     */
    public void splitCell(IRSCell cell);

    /**
     * Get Table (either XTab of vTab) from Cell
     */
    public IRSReportBlock getTable(IRSCell cell);

    /**
     * Allow to get the minimal height in Point for a row {the height of the highest element withing a row}
     * @param table
     * @param strip the row
     * @return
     */
    public int estimateMinimalRowHight(IRSReportBlock table, TableElementStrip strip);

    /**
     * Tests the cell against one given zone. getCellBelongZone returns the zone itself instead.
     */
    public boolean isBelongToZone(IRSCell cell, Zone zone);

    /**
     * Pairs with isBelongToZone, which answers the same question for a zone the caller already
     * has.
     */
    public Zone getCellBelongZone(IRSCell cell);

    public boolean isBodyCell(IRSCell cell);
    
    /**
     * Takes an IRSDynamicBlock rather than the IRSReportBlock used by the other methods here.
     */
    public boolean hasHierarchyOnAxis(IRSDynamicBlock block);
    
    public boolean isObjectNameCell(final IRSCell cell);
    

void addExpressionBefore(IRSCell cell, IFormulaExpression expr);

void addExpressionAfter(IRSCell cell, IFormulaExpression expr);

void addExpressionInCell(IRSCell cell, IFormulaExpression expr);
}
