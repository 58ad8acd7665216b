package com.dranetor.reports.valuegrid;

import com.torvevia.reports.datainterface.IFetchAggregateValue;
import com.torvevia.reports.datainterface.SummaryOperation;
import com.torvevia.reports.dpom.ContextNodeVisitorAdapter;
import com.torvevia.reports.dpom.DataProcessingException;
import com.torvevia.reports.dpom.IAdvancedSummaryField;
import com.torvevia.reports.dpom.IContextNode;
import com.torvevia.reports.dpom.IContextNodeVisitor;
import com.torvevia.reports.dpom.processingplan.Field;
import com.torvevia.reports.dpom.processingplan.GridContextDefinition;
import com.torvevia.reports.dpom.processingplan.GridContextDefinitionID;
import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.CurrencyValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.NumericValue;
import com.dranetor.reports.common.value.SpecialCrystalValue;
import com.dranetor.reports.formulas.FormulaException;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.GridStyle;
import com.dranetor.reports.reportdefinition.IReportDefinition;
import com.dranetor.reports.reportdefinition.SummaryFieldDefinition;
import com.dranetor.reports.reportdefinition.SummaryFieldDefinitionBase;
import com.dranetor.reports.totaller.ITotaller;
import com.dranetor.reports.totaller.ITotallerStatistics;
import com.dranetor.reports.totaller.TotallerException;
import com.dranetor.reports.totaller.summaries.Summary;
import com.dranetor.reports.totaller.totallerinfo.TotallerInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ValueGridUtilities
{
    
    /**
     * Internal interface used by {@link ValueGridUtilities#ForEachValueGridRow(IValueGrid,com.dranetor.reports.valuegrid.ValueGridUtilities.IRowOrColumnHandler)},
     * {@link ValueGridUtilities#ForEachValueGridColumn(IValueGrid,com.dranetor.reports.valuegrid.ValueGridUtilities.IRowOrColumnHandler)}
     * and {@link ValueGridUtilities#ForEachValueGridRowOrColumn(IValueGrid,boolean,com.dranetor.reports.valuegrid.ValueGridUtilities.IRowOrColumnHandler)}.
     */
    public static interface IRowOrColumnHandler
    {
        
        /**
         * Perform opertation on a value grid row or column.
         * 
         * @param bRow Indicates that the row or column is a row (<code>true</code>).
         * @param nIn The row or column index (depending on value of <code>bRow</code>).
         * @param gpOut The group path, indicating the summary context.
         * @return Return <code>true</code> to continue to the next row or column. <code>false</code> stops the iteration.
         */
        public boolean OnRowOrColumn(boolean bRow, int nIn, GroupPath gpOut);
    }
    
    
    /**
     * Iterate over all rows in a {@link IValueGrid} and perfom an operation on them.
     * 
     * @param valueGrid The value grid to iterate.
     * @param rowHandler The handler interface that handles the rows.
     */
    public static void ForEachValueGridRow(IValueGrid valueGrid, IRowOrColumnHandler rowHandler)
    {
        // The count is read once, so rows added by the handler are not visited.
        final int nMax1 = valueGrid.getNRows();
        for (int nRow = 0; nRow < nMax1; ++nRow)
        {
            // A false result stops the loop, and the remaining rows are not visited.
            if (!rowHandler.OnRowOrColumn(true, nRow, valueGrid.getRowGroupPath(nRow)))
                return;
        }
    }
    
    /**
     * Iterate over all columns in a {@link IValueGrid} and perfom an operation on them.
     * 
     * @param valueGrid The value grid to iterate.
     * @param columnHandler The handler interface that handles the columns.
     */
    public static void ForEachValueGridColumn(IValueGrid valueGrid, IRowOrColumnHandler columnHandler)
    {
        final int nMax1 = valueGrid.getNColumns();
        for (int nColumn = 0; nColumn < nMax1; ++nColumn)
        {
            // A false result stops the loop, and the remaining columns are not visited.
            if (!columnHandler.OnRowOrColumn(false, nColumn, valueGrid.getColumnGroupPath(nColumn)))
                return;
        }
    }
    
    /**
     * Iterate over all rows or columns in a {@link IValueGrid} and perfom an operation on them.
     * 
     * @param valueGrid The value grid to iterate.
     * @param bRow If set to true rows of the grid are iterated, else columns.
     * @param rowOrColumnHandler The handler interface that handles the rows or columns.
     */
    public static void ForEachValueGridRowOrColumn(IValueGrid valueGrid, boolean bRow, IRowOrColumnHandler rowOrColumnHandler)
    {
        if (bRow)
        {
            ValueGridUtilities.ForEachValueGridRow(valueGrid, rowOrColumnHandler);
        }
        else
        {
            ValueGridUtilities.ForEachValueGridColumn(valueGrid, rowOrColumnHandler);
        }
        
    }
    
    /**
     * Returns either the associated value fetched from {@link IValueGrid#fetchRowAssociatedValue(GroupPath)}, or
     * from {@link IValueGrid#fetchColumnAssociatedValue(com.dranetor.reports.common.GroupPath)} depending on
     * the value of <code>bRow</code>.
     * 
     * @param valueGrid The value grid to fetch the associated value from.
     * @param bRow Whether to fetch from the row <code>true</code>, or from the column <code>false</code>.
     * @param gpOut The group path, indicating the summary context.
     * @return The associated value.
     */
    public static Object FetchAssociatedValue(IValueGrid valueGrid, boolean bRow, GroupPath gpOut)
    {
        if (bRow)
        {
            return valueGrid.fetchRowAssociatedValue(gpOut);
        }
        else
        {
            return valueGrid.fetchColumnAssociatedValue(gpOut);
        }
    }
    
    /**
     * Writes the current state of the <code>valueGrid</code> on <code>System.out</code>.
     * This function is primarilly for debugging purposes.
     *
     * @param valueGrid The <i>IValueGrid</i> to dump.
     */
    public static void DumpValueGrid(IValueGrid valueGrid)
    {
        System.out.println("Rows: " + valueGrid.getNRows() + ", Columns: " + valueGrid.getNColumns() + ", ValuesPerCells: " + valueGrid.getNValuesPerCell());
        
        // Rows Dump
        int nMax = valueGrid.getNRows();
        for (int nRow = 0; nRow < nMax; ++nRow)
        {
            GroupPath gpRow = valueGrid.getRowGroupPath(nRow);
            Object Value = valueGrid.fetchRowAssociatedValue(gpRow);
            System.out.println("Row " + nRow + ", " + gpRow + " , Associated Value: " + Value);
        } 
        
        
        // Columns Dump
        nMax = valueGrid.getNColumns();
        for (int nColumn = 0; nColumn < nMax; ++nColumn)
        {
            GroupPath gpColumn = valueGrid.getColumnGroupPath(nColumn);
            Object Value = valueGrid.fetchColumnAssociatedValue(gpColumn);
            System.out.println("Column " + nColumn + ", " + gpColumn  + " , Associated Value: " + Value);
        }
        
        
        // Cells Dump
        final int nMax1 = valueGrid.getNRows();
        for (int nRow = 0; nRow < nMax1; ++nRow)
        {
            final int nMax2 = valueGrid.getNColumns();
            for (int nColumn = 0; nColumn < nMax2; ++nColumn)
            {
                int nCount = valueGrid.getNValuesPerCell();
                for (int nValuesPerCell = 0; nValuesPerCell < nCount; ++nValuesPerCell)
                {
                    Object Value = valueGrid.fetchCellValue(nRow, nColumn, nValuesPerCell);
                    System.out.println("<" + nRow + "," + nColumn + "," + nValuesPerCell + ">: " + Value);
                }
            }
        }
        System.out.println();
    }

    /**
     * Write the current state of the <code>valueGrid</code> in an XML file.  This function is primarilly for
     * debugging purposes.
     * @param valueGrid The <i>IValueGrid</i> to dump.
     * @param filePath The path of the file that will be written.
     * @return The <i>File</i> that is created.
     */
    public static File DumpValueGridXML(IValueGrid valueGrid, String filePath)
    {
        final File file = new File(filePath);
        // FileOutputStream replaces an existing file at this path.
        try (OutputStream outputStream = new FileOutputStream(file))
        {

            final Document doc =
                    (DocumentBuilderFactory.newInstance().newDocumentBuilder()).newDocument();

            // This is the root element
            final Element root = doc.createElement("ValueGrid");

            // Add the attributes for the root element
            root.setAttribute("nRows", new Integer(valueGrid.getNRows()).toString());
            root.setAttribute("nColumns", new Integer(valueGrid.getNColumns()).toString());
            root.setAttribute(
                    "nValuesPerCell",
                    new Integer(valueGrid.getNValuesPerCell()).toString());
            doc.appendChild(root);

            // Add the different attributtes for the values
            for (int i = 0; i < valueGrid.getNValuesPerCell(); i++)
            {
                final Element valueAss = doc.createElement("ValueAssociatedAttribute");
                valueAss.setTextContent(unifyNull(valueGrid.fetchAssociatedValueAttribute(i)).toString());

                root.appendChild(valueAss);
            }

            // Add all the rows
            final int nRows = valueGrid.getNRows();
            for (int nR = 0; nR < nRows; nR++)
            {
                final GroupPath grp = valueGrid.getRowGroupPath(nR);
                final Object Value = valueGrid.fetchRowAssociatedValue(grp);
                final Object att = valueGrid.fetchRowAssociatedAttribute(grp);

                final Element rowElement = doc.createElement("Row");

                final Element rowGroupPath = doc.createElement("GroupPath");
                // A missing group path is written as an empty element.
                if(grp == null)
                {
                    rowGroupPath.setTextContent("");
                }
                else
                {
                    rowGroupPath.setTextContent(grp.toString());
                }

                final Element rowAss = doc.createElement("RowAssociatedValue");
                rowAss.setTextContent(unifyNull(Value).toString());

                final Element rowAssA = doc.createElement("RowAssociatedAttribute");
                rowAssA.setTextContent(unifyNull(att).toString());

                rowElement.appendChild(rowGroupPath);
                rowElement.appendChild(rowAss);
                rowElement.appendChild(rowAssA);
                root.appendChild(rowElement);
            }

            // Add all the columns
            final int nColumns = valueGrid.getNColumns();
            for (int nC = 0; nC < nColumns; nC++)
            {
                final GroupPath grp = valueGrid.getColumnGroupPath(nC);
                final Object Value = valueGrid.fetchColumnAssociatedValue(grp);
                final Object att = valueGrid.fetchColumnAssociatedAttribute(grp);

                final Element columnElement = doc.createElement("Column");

                final Element colGroupPath = doc.createElement("GroupPath");
                if(grp == null)
                {
                    colGroupPath.setTextContent("");
                }
                else
                {
                    colGroupPath.setTextContent(grp.toString());
                }

                final Element colAss = doc.createElement("ColumnAssociatedValue");
                colAss.setTextContent(unifyNull(Value).toString());

                final Element colAssA = doc.createElement("ColumnAssociatedAttribute");
                colAssA.setTextContent(unifyNull(att).toString());

                columnElement.appendChild(colGroupPath);
                columnElement.appendChild(colAss);
                columnElement.appendChild(colAssA);

                root.appendChild(columnElement);
            }

            // Add the data and the attributes
            final int nMax2 = valueGrid.getNRows();
            // Cells follow the rows and columns in row-major order, with one Cell element per
            // value index.
            for (int i = 0; i < nMax2; i++)
            {
                final int cMax = valueGrid.getNColumns();
                for (int j = 0; j < cMax; j++)
                {
                    final int vMax = valueGrid.getNValuesPerCell();
                    for (int k = 0; k < vMax; k++)
                    {
                        final Element cell = doc.createElement("Cell");

                        final Element cellData = doc.createElement("Value");
                        // A null cell value leaves the element empty, while a special value is
                        // written as NULL.
                        if (valueGrid.fetchCellValue(i, j, k) != null)
                        {
                            cellData.setTextContent(unifyNull(valueGrid.fetchCellValue(i, j, k)).toString());
                        }
                        cell.appendChild(cellData);

                        final Element attributeData = doc.createElement("Attribute");
                        if (valueGrid.fetchCellAttribute(i, j, k) != null)
                        {
                            attributeData.setTextContent(unifyNull(valueGrid.fetchCellAttribute(i, j, k)).toString());
                        }
                        cell.appendChild(attributeData);

                        root.appendChild(cell);
                    }
                }

            }

            final OutputFormat of = new OutputFormat(doc);
            of.setIndenting(true);
            of.setIndent(4); // identasion of 4 spaces
            of.setVersion("1.0");

            // Serialize the document                
            final XMLSerializer serializer  = new XMLSerializer(outputStream, of);
            serializer.serialize(doc);
            outputStream.flush();
            return file;
        } catch (IOException e)
        {
            // Checked I/O and parser errors are rethrown unchecked with the cause attached.
            IllegalStateException X = new IllegalStateException();
            X.initCause(e);
            throw X;
        }
        catch (ParserConfigurationException g)
        {
            IllegalStateException X = new IllegalStateException();
            X.initCause(g);
            throw X;
        }
    }

    private static Object unifyNull(Object o)
    {
        // Null and every SpecialCrystalValue are written as the text NULL, so the dump always has
        // text to write.
        if(o instanceof SpecialCrystalValue || o == null)
        {
            return "NULL";
        }
        else
        {
            return o;
        }
    }

    /**
     * Builds a table that maps each node's post-order position to its pre-order position in the
     * totaller tree, down to nPreOrderMaxLevel. Example: a root with children A and B is visited
     * post-order as A=0, B=1, root=2 and pre-order as root=0, A=1, B=2, which gives {1, 2, 0}, so
     * the root total moves from the last slot to the first. nInstances is the grid's row or column
     * count and must match the number of nodes visited; visiting more nodes throws.
     */
    static public int[] CreatePostOrderToPreOrderSwitchTable(final ITotaller totaller, final int nPreOrderMaxLevel, final int nInstances)
    {
        // step 1: fill a map groupPath-> postOrderIndex;
        final HashMap postOrderIndecis = new HashMap();

        try
        {
            ContextNodeVisitorAdapter adapter = new ContextNodeVisitorAdapter()
            {
                private int index = 0;
                public void onNodePost(IContextNode node) throws CrystalException
                {
                    if (index >= nInstances) throw new IllegalStateException("Programming error, wrong value for nInstances!");
                    GroupPath gp = node.fetchGroupPath();                           
                    // The group path is the key that joins the two walks, so every visited node
                    // needs a distinct group path.
                    postOrderIndecis.put(gp, index);
                    ++index;
                }
            };
            totaller.fetchTotallerNode(GroupPath.ROOT_GROUP_PATH).acceptEx2(adapter, nPreOrderMaxLevel);
        }
        catch (CrystalException e)
        {
            // Both walks turn a CrystalException into an unchecked IllegalStateException, so this
            // method throws no checked exception.
            throw new IllegalStateException("Programming error, this exception is unexpected!");
        }


        final int[] switchTable = new int[nInstances];

            // step 2: fill the index mapping, translating the group path to post order index.
        try
        {
            ContextNodeVisitorAdapter adapter = new ContextNodeVisitorAdapter()
            {
                private int index = 0;
                public void onNodePre(IContextNode node) throws CrystalException
                {
                    if (index >= nInstances) throw new IllegalStateException("Programming error, wrong value for nInstances!");
                    GroupPath gp = node.fetchGroupPath();                           
                    // get the post order index of the node.
                    int postOrderIndex = ((Integer)postOrderIndecis.get(gp)).intValue();
                    // The table is indexed by post-order position and holds the pre-order
                    // position. Every node reached here must also have been reached by the first
                    // walk, because its post-order index is looked up by group path.
                    switchTable[postOrderIndex] = index;
                    ++index;
                }
            };
            totaller.fetchTotallerNode(GroupPath.ROOT_GROUP_PATH).acceptEx2(adapter, nPreOrderMaxLevel);
        }
        catch (CrystalException e)
        {
            throw new IllegalStateException("Programming error, this exception is unexpected!");
        }

        return switchTable;
    }

    /**
     * Creates a value grid from a row totaller and a column totaller.
     * <ol>
     *  <li>Creates a grid with the number of rows and columns given by the group instances of both totallers,
     *  wrapped into a switched grid when totals are shown on top or on the left.</li>
     *  <li>Fills the grid from the column totaller.</li>
     *  <li>Fills the grid from the row totaller.</li>
     *  <li>Extracts the summary values.</li>
     *  <li>Calculates the percentage summaries.</li>
     * </ol>
     * 
     * @param sumFieldCount The number of summary fields. This is the number of ValuesPerCell in the index (nValuesPerCell).
     * @param sums The list of summary fields.
     * @param gridStyle The grid style, deciding where the totals are placed.
     * @param rowTotaller The row totaller.
     * @param columnTotaller The column totaller.
     * @throws CrystalException 
     */
    static IValueGridRW CreateValueGrid(
        final int sumFieldCount,
        List<SummaryFieldDefinition> sums,
        GridStyle gridStyle,
        ITotaller rowTotaller, 
        ITotaller columnTotaller) 
        throws CrystalException
    {
        TotallerInfo rowsTotallerinfo = rowTotaller.getTotallerInfo();
        TotallerInfo columnTotallerInfo = columnTotaller.getTotallerInfo();
        ITotallerStatistics rowDimensionStatistics = rowTotaller.getTotallerStatistics();
        ITotallerStatistics colDimensionStatistics = columnTotaller.getTotallerStatistics();

        // Step 1 create the grid.
        int nTotalerColumnLevels  = columnTotallerInfo.getNGroupLevelsTotal() - 1;
        // The row totaller's level count includes the column levels, so they are subtracted.
        // Example: a column totaller with 3 levels gives 2 column levels, and a row totaller with
        // 6 levels then gives 6 - 1 - 2 = 3 row levels.
        int nTotalerRowLevels     = rowsTotallerinfo.getNGroupLevelsTotal() - 1 - nTotalerColumnLevels;


        /** Count combinations of the column headings. */
        int nColumns = 1;
        // One column for the grand total, plus one for each group instance on every level; 3 and 7
        // instances on two levels give 11 columns.
        for (int i = 1; i <= nTotalerColumnLevels; i++)
        {
            nColumns += colDimensionStatistics.getNGroupInstancesForLevel(i);
        }

        /** Count combinations of the row headings. */
        int nRows = 1;
        // Counted the same way as the columns.
        for (int i = 1; i <= nTotalerRowLevels; i++)
        {
            nRows += rowDimensionStatistics.getNGroupInstancesForLevel(i);
        }

        // create the "main grid".
        BasicValueGrid basicValueGrid = new BasicValueGrid(nRows, nColumns, sumFieldCount);

        // if we have column totals on left or row totals on top,
        // wrap the basic grid into a switched grid.
        IValueGridRWEx valueGrid = basicValueGrid;
        // With totals on top or on the left, cells are placed through a switch table that reorders
        // the totaller's post-order positions into pre-order. Only the switched direction gets a
        // table; the other one is passed as null.
        if (gridStyle.getRowTotalsOnTop() || gridStyle.getColTotalsOnLeft())
        {
            // The totaller's index is post-order, while totals on top or on the left need a pre-order,
            // so the indices go through a switch table.
            int[] rowSwitchTable = gridStyle.getRowTotalsOnTop() 
                ? CreatePostOrderToPreOrderSwitchTable(rowTotaller, nTotalerRowLevels, basicValueGrid.getNRows())
                : null;

            int[] columnSwitchTable =  gridStyle.getColTotalsOnLeft()
                ? CreatePostOrderToPreOrderSwitchTable(columnTotaller, nTotalerColumnLevels, basicValueGrid.getNColumns())
                : null;

            valueGrid = new SwitchedValueGrid(basicValueGrid, rowSwitchTable,  columnSwitchTable);
        }

        // Step 2 - For each column-context aggregate values from values columns.
        CrossTabValueGridBuilder.ColumnTotallerProcessor columnTotallerProcessor = new CrossTabValueGridBuilder.ColumnTotallerProcessor(
                columnTotaller,
                valueGrid);
        try
        {
            // The column pass runs first because the row pass consumes the per-row-context column
            // lists it produces.
            columnTotallerProcessor.run();
        }
        catch (CrystalException e)
        {
            // Wrapped so that the cause stays attached to a TotallerException. The row pass below
            // lets its CrystalException through unwrapped.
            throw new TotallerException("", e);
        }
        List[] rowCtxToColumnCtxs = columnTotallerProcessor.getColumnTotallerNodeInfo();

        // Step 3 - For each row-context aggregate resultColumn values.
        CrossTabValueGridBuilder.RowTotallerProcessor rowTotallerProcessor = new CrossTabValueGridBuilder.RowTotallerProcessor(
                rowTotaller,
                valueGrid,
                rowCtxToColumnCtxs);
        rowTotallerProcessor.run();

        // Summaries become plain values before the percentages are calculated, because that step
        // reads cells as numeric values.
        FinalizeValueGrid(valueGrid, nTotalerRowLevels);


        // Step 5 - Create percentage of summaries.
        CalcPercentageOfSummaries(sums, valueGrid);
        
        // The basic grid is returned, not the switched wrapper; the wrapper is used only inside
        // this method.
        return (IValueGridRW)basicValueGrid;
    }


    

    private static void CalcPercentageOfSummaries(List<SummaryFieldDefinition> sums, IValueGridRW valueGrid)
    {
        // Index i of sums is also the value index within each cell. A row percentage runs along
        // the rows, and every other percentage type runs along the columns.
        for (int i = 0, nSize = sums.size(); i < nSize; ++i)
        {
            FieldDefinition fd = (FieldDefinition)sums.get(i);
            if (fd instanceof SummaryFieldDefinition)
            {
                SummaryFieldDefinition sfd = (SummaryFieldDefinition)fd; 
                if (sfd.isPercentageSummary())
                {
                    CalcOnePercentageOfSummary(valueGrid, i, sfd.getSecondGroupLevelForPercentage(), sfd.getSummaryType() == SummaryFieldDefinitionBase.SummaryType.rowPercentage);
                }
            }
        }
    }
    
    /**
     * Replaces a normal summary value on an absolute position in the grid, with a percentage of another value.
     * The percentage of value, ranges between the start of the that row group until and including the last record
     * in this row group.
     * @param valueGrid The grid whose values are replaced.
     * @param nSummaryIndex The index of the summary within the cell.
     * @param nGroupLevel The group level whose totals the percentages refer to.
     * @param rowPercentage Whether the percentages are calculated along the rows or along the columns.
     */
    private static void CalcOnePercentageOfSummary(IValueGridRW valueGrid, int nSummaryIndex, int nGroupLevel, boolean rowPercentage)
    {
        // Rows are scanned in order. Rows deeper than nGroupLevel open or extend a run starting at
        // nStartRow. The next row at exactly nGroupLevel closes the run, and its value is the
        // divisor for every row of the run and for itself. Example: values 20 and 30 followed by
        // their group row 50 become 40, 60 and 100. Rows above the level are divided by
        // themselves, which gives 100, or null for a zero. Deeper rows with no later group row
        // keep their values.
        if (rowPercentage)
        {
            final int columnCount = valueGrid.getNColumns();
            int nStartRow = -1;
            
            int rowCount = valueGrid.getNRows();
            for (int row = 0; row < rowCount; ++row)
            {
                GroupPath gpNthLevel = valueGrid.getRowGroupPath(row);
                int nLevel = gpNthLevel.getGroupLevel();
                
                if (nLevel > nGroupLevel)
                {
                    // ignore detail records
                    if (nStartRow < 0)
                    {                       
                        nStartRow = row;
                    }                   
                }
                else if (nLevel == nGroupLevel) 
                {
                    if (nStartRow < 0)
                    {                       
                        nStartRow = row;
                    }                   
                    for (int cn = 0; cn < columnCount; ++cn)
                    {
                        // The total is read before the inner loop because that loop also rewrites
                        // the total's own cell (rn == row), turning it into 100.
                        CrystalValue totalValue = (CrystalValue) valueGrid.fetchCellValue(row, cn, nSummaryIndex);

                        for (int rn = nStartRow; rn <= row; ++rn)
                        {
                            CrystalValue val = (CrystalValue) valueGrid.fetchCellValue(rn, cn, nSummaryIndex);
                            valueGrid.setCellValue(
                                rn,
                                cn,
                                nSummaryIndex,
                                CreatePercentageOfValue(totalValue, val));
                        }
                    }
                    // Reset so that the next run starts after this group row.
                    nStartRow = -1;
                }
                else
                {
                    for (int cn = 0; cn < columnCount; ++cn)
                    {
                        CrystalValue val = (CrystalValue) valueGrid.fetchCellValue(row, cn, nSummaryIndex);
                        valueGrid.setCellValue(
                            row,
                            cn,
                            nSummaryIndex,
                            CreatePercentageOfValue(val, val));
                    }
                }
            }       
        }
        else
        {
            // The same scan as for rows, run along the columns. Deeper columns collect until a
            // column at nGroupLevel supplies the total.
            final int rowCount = valueGrid.getNRows();
            int nStartColumn = -1;
            
            int columnCount = valueGrid.getNColumns();
            for (int column = 0; column < columnCount; ++column)
            {
                GroupPath gpNthLevel = valueGrid.getColumnGroupPath(column);
                int nLevel = gpNthLevel.getGroupLevel();
                
                if (nLevel > nGroupLevel)
                {
                    // ignore detail records
                    if (nStartColumn < 0)
                    {                       
                        nStartColumn = column;
                    }                   
                }
                else if (nLevel == nGroupLevel) 
                {
                    if (nStartColumn < 0)
                    {                       
                        nStartColumn = column;
                    }                   
                    for (int rn = 0; rn < rowCount; ++rn)
                    {
                        // Read before the loop, because the loop rewrites this cell as well.
                        CrystalValue totalValue = (CrystalValue) valueGrid.fetchCellValue(rn, column, nSummaryIndex);

                        for (int cn = nStartColumn; cn <= column; ++cn)
                        {
                            CrystalValue val = (CrystalValue) valueGrid.fetchCellValue(rn, cn, nSummaryIndex);
                            valueGrid.setCellValue(
                                rn,
                                cn,
                                nSummaryIndex,
                                CreatePercentageOfValue(totalValue, val));
                        }
                    }
                    nStartColumn = -1;
                }
                else
                {
                    for (int rn = 0; rn < rowCount; ++rn)
                    {
                        CrystalValue val = (CrystalValue) valueGrid.fetchCellValue(rn, column, nSummaryIndex);
                        valueGrid.setCellValue(
                            rn,
                            column,
                            nSummaryIndex,
                            CreatePercentageOfValue(val, val));
                    }
                }
            }       
        }       
    }

    /**
     * Shared results for a value that equals its own total.
     */
    private static final CurrencyValue HUNDRED_PERCENT_CURRENCY = CurrencyValue.fromDouble(100.0);
    private static final NumberValue HUNDRED_PERCENT_NUMBER = NumberValue.fromDouble(100.0);
    /**
     * Returns val as a percentage of totalValue and keeps the currency or number type of val; 25
     * of 200 gives 12.5. UNINITIALIZED on either side is passed through, and a zero val gives null
     * rather than 0. Any other value must be a NumericValue.
     */
    private static CrystalValue CreatePercentageOfValue(CrystalValue totalValue, CrystalValue val)
    {
        if ((totalValue == SpecialCrystalValue.UNINITIALIZED) || (val == SpecialCrystalValue.UNINITIALIZED))
        {
            return SpecialCrystalValue.UNINITIALIZED;
        }
        double totalVal = ((NumericValue)totalValue).getDouble();
        double singleVal = ((NumericValue)val).getDouble();
        if (singleVal != 0.0)
        {
            double perc = singleVal / totalVal * 100.0;
            if (val instanceof CurrencyValue)
            {
                // An exact 100 reuses the shared constant instead of creating a new value.
                if (perc == 100.0)
                {
                    return HUNDRED_PERCENT_CURRENCY;
                }
                else
                {       
                    return CurrencyValue.fromDouble(perc);
                }
            }
            else
            {
                if (perc == 100.0)
                {
                    return HUNDRED_PERCENT_NUMBER;
                }
                else
                {       
                    return NumberValue.fromDouble(perc);
                }
            }
        }
        return null;
    }   
    
    /**
     * Returns the summary fields of the deepest group level; a totaller with 4 levels in total
     * gives level 3.
     */
    static List<IAdvancedSummaryField> getSummaryFields(ITotaller totaller)
    {
        TotallerInfo totallerInfo = totaller.getTotallerInfo();
        int nGroupCount = totallerInfo.getNGroupLevelsTotal() - 1;
        List<IAdvancedSummaryField> summaryFields = totallerInfo.getSummaryFieldListForNthLevel(nGroupCount, true);
        return summaryFields;
    }

    private static class FinalizeValueGridVisitor implements IContextNodeVisitor
    {
        private final IValueGridRWEx valueGrid;
        private final int nRowGroups;

        FinalizeValueGridVisitor(IValueGridRWEx valueGrid, int nRowGroups)
        {
            super();
            // Holds for the caller in this class, because FinalizeValueGrid returns early for
            // fewer than two row groups.
            assert nRowGroups >= 2;
            this.valueGrid = valueGrid;
            this.nRowGroups = nRowGroups;
        }

        public void onNodePre(IContextNode node) throws CrystalException
        {
            //noop
        }
        /**
         * Runs after the node's children, so all of a parent's children have merged into it before
         * the parent itself is reached. Each cell summary is replaced by its value and then merged
         * into the summary of the parent row.
         */
        public void onNodePost(IContextNode node) throws CrystalException
        {
            GroupPath gp = node.fetchGroupPath();

            // don't process root or details
            int nGroupLevel = gp.getGroupLevel();
            // Level 0 is the root. Levels below nRowGroups are left as they are.
            if (nGroupLevel <= 0)
            {
                return;
            }
            if (nGroupLevel > nRowGroups)
            {
                return;
            }

            int nRow = valueGrid.getRowIndex(gp);           
            // The last column is left out of the loop below, so its cells keep what they hold.
            int nCols = valueGrid.getNColumns() - 1;
            int nValuesPerCell = valueGrid.getNValuesPerCell();

            IContextNode parentNode = node.getParentNode();
            GroupPath parentGp = parentNode.fetchGroupPath();
            int nParentGroupLevel = parentGp.getGroupLevel();
            int nParentRow = valueGrid.getRowIndex(parentGp);

            for (int cn = 0; cn < nCols; ++cn)
            {
                for (int vn = 0; vn < nValuesPerCell; ++vn)
                {
                    Object cellValue = valueGrid.fetchCellValue(nRow, cn, vn);

                    if (cellValue != SpecialCrystalValue.UNINITIALIZED)
                    {
                        // Cells of visited rows must hold either UNINITIALIZED or a Summary.
                        assert cellValue instanceof Summary;

                        Summary summary = (Summary)cellValue;

                        CrystalValue CVal = summary.fetchSummaryValue();

                        // replace the summary by its value.
                        valueGrid.setCellValue(
                            nRow,
                            cn,
                            vn,
                            CVal);

                        // Only parents at levels 1 to nRowGroups - 1 receive merges, and level-1
                        // rows do not merge into the root. With nRowGroups 3, rows at levels 2 and
                        // 3 merge into their parents.
                        if (nParentGroupLevel <= 0 || nParentGroupLevel >= nRowGroups)
                        {
                            continue;
                        }

                        // check that the parent node has a fresh summaru object, that receives or updated...
                        Object parentCellValue = valueGrid.fetchCellValue(nParentRow, cn, vn);
                        Summary parentSummary;
                        if (parentCellValue == SpecialCrystalValue.UNINITIALIZED)
                        {
                            // An empty parent cell gets a new summary derived from the child's
                            // summary, and that new summary then receives the merge.
                            parentSummary = Summary.NewSummary(summary, false);
                            valueGrid.setCellValue(
                                nParentRow,
                                cn,
                                vn,
                                parentSummary);
                        }
                        else { 
                            parentSummary = (Summary)parentCellValue;
                        }
                        // The child's summary object is merged even though its cell now holds the
                        // plain value.
                        parentSummary.mergeSummarizedValues(summary);
                    }
                }
            }
        }
        
    }

    /**
     * Replaces the summaries of the row group nodes (levels 1 to <code>nRowGroups</code>) in the grid by their
     * summary values, merging each summary into the summary of its parent row group.
     * Nothing is done for less than two row groups.
     * 
     * @param valueGrid The grid to finalize.
     * @param nRowGroups The number of row group levels.
     * @throws CrystalException 
     */
    static void FinalizeValueGrid(final IValueGridRWEx valueGrid, final int nRowGroups) throws CrystalException
    {
        // With one or no row group, nothing is replaced or merged, and the cells keep what the
        // processors left.
        if (nRowGroups <= 1)
        {
            return; // noop
        }

        FinalizeValueGridVisitor visitor = new FinalizeValueGridVisitor(valueGrid, nRowGroups);
        IContextNode node = valueGrid.getContext(GroupPath.ROOT_GROUP_PATH, true);
        
        // The walk goes at most nRowGroups levels below the root.
        node.accept(visitor, nRowGroups);
    }
    
    
    /**
     * Fills each delegated summary with values fetched from the aggregate store of the grid data
     * processor. Other summaries are left as they are.
     */
    static void addServerAggregatedValues(
            List<FieldDefinition> sumList, 
            IReportDefinition reportDefinition, 
            int noOfConditionFields, 
            List<FieldDefinition> groupingFields,
            int gridId,
            GridContextDefinitionID.Type type,
            IValueGridRW valueGrid, 
            IGridDataProcessor _gridDataProcessor, 
            CrystalValue[]conditionFieldValues) throws FormulaException
    {
        GridContextDefinition gridDef = _gridDataProcessor.getGridContext(new GridContextDefinitionID(gridId, type)).getContextDefinition();
        
        try
        {   
            Map<FieldDefinition, Integer> postitions = new HashMap<FieldDefinition, Integer>();
            int count = 0;
            // Maps each field definition to its position among the grid's row groups. Condition
            // fields are checked first, and a match skips the grouping field check for that row
            // group. A field found at several positions keeps the last one.
            for (Field field : gridDef.getRowGroups())
            {
                boolean bConditionField = false;
                for (int i = 0; i < noOfConditionFields; i++)
                {
                    FieldDefinition fd = reportDefinition.getNthGroupAreaPair(i).getGroupOptions().getConditionField();
                        if(fd.getDPOMObject().equals(field))
                        {
                            bConditionField = true;
                            postitions.put(fd, count);
                            break;
                        }
                    
                }
                
                if(!bConditionField)
                {
                    for(int i = 0; i < groupingFields.size(); i++)
                    {
                        FieldDefinition gf = groupingFields.get(i);
                        if(gf.getDPOMObject().equals(field))
                            postitions.put(gf, count);
                    }
                }
                
                count++;
            }
            
            // Step 4 - If the summary is delegated, we fetch the value form the gridDataProcessor.
            int groupFieldPos = gridDef.getRowGroups().size() - groupingFields.size();
            for (int sumFieldIndex = 0; sumFieldIndex < sumList.size(); sumFieldIndex++)
            {
                FieldDefinition sf = sumList.get(sumFieldIndex);
                if (sf instanceof SummaryFieldDefinition)
                {
                    SummaryFieldDefinition sfd = (SummaryFieldDefinition)sf;
                    if (sfd.getSummaryOperation() == SummaryOperation.delegated)
                    {
                        addServerAggregatedValue(
                                sfd, 
                                sumFieldIndex, 
                                gridId,
                                reportDefinition,
                                noOfConditionFields, 
                                valueGrid, 
                                _gridDataProcessor, 
                                conditionFieldValues,
                                postitions,
                                groupFieldPos,
                                type,
                                groupingFields);
                    }
                }
            }
        }
        catch (DataProcessingException e)
        {
            // A DataProcessingException is rethrown as a FormulaException with the cause kept.
            throw new FormulaException("", e, null);
        }
    }
    /**
     * Overwrites value sumFieldIndex of every cell with the aggregate for that cell's row and
     * column context.
     */
    static void addServerAggregatedValue(
            SummaryFieldDefinition sfd,
            int sumFieldIndex, 
            int gridId,
            IReportDefinition reportDefinition,
            int noOfConditionFields,  
            IValueGridRW valueGrid, 
            IGridDataProcessor _gridDataProcessor, 
            CrystalValue[]conditionFieldValues,
            Map<FieldDefinition, Integer> postitions,
            int groupFieldPos,
            GridContextDefinitionID.Type type,
            List<FieldDefinition> groupingFields) throws FormulaException
    {       
            IFetchAggregateValue aggregateStore = _gridDataProcessor.
                getAggregateStore(new GridContextDefinitionID(gridId, type));

            FieldDefinition mField= sfd.getSummarizedField(); 
            
            for (int rowIndex = 0; rowIndex < valueGrid.getNRows(); rowIndex++)
            {
                for (int colIndex = 0; colIndex < valueGrid.getNColumns(); colIndex++)
                {
                    GroupPath gpColumn = valueGrid.getColumnGroupPath(colIndex);
                    
                    // Holds the associated value of each column level from 1 to the column's own
                    // level. The grand total column gets an empty array.
                    CrystalValue[] columnContext = new CrystalValue[gpColumn.getGroupLevel()];
                    for (int level = 0; level < gpColumn.getGroupLevel(); level++)
                    {
                        columnContext[level] = (CrystalValue)valueGrid.fetchColumnAssociatedValue(gpColumn.getLevelGroupPath(level+1));
                    }
                    
                    GroupPath gpRow = valueGrid.getRowGroupPath(rowIndex);
                    
                    CrystalValue[] grpValues;
                    // The grand total row has room for the condition values only. A group row has
                    // room for groupFieldPos values plus one per level, so a level-2 row with
                    // groupFieldPos 2 gets 4 slots.
                    if(gpRow.getGroupLevel() == 0)
                        grpValues = new CrystalValue[conditionFieldValues.length];
                    else
                        grpValues = new CrystalValue[gpRow.getGroupLevel() + groupFieldPos];

                    // Add condition values.
                    for (int i = 0; i < noOfConditionFields; i++)
                    {
                        FieldDefinition condField = reportDefinition.getNthGroupAreaPair(i).getGroupOptions().getConditionField();
                        Integer pos = postitions.get(condField);

                        // Positions past the end of the array are skipped, so fields deeper than
                        // the row's level are left out. Slots without a value stay null.
                        if (pos != null && pos.intValue() < grpValues.length)
                            grpValues[pos.intValue()] = conditionFieldValues[i];
                    }
                    
                    // Add Group Values.
                    for(int i = 0; i < gpRow.getGroupLevel(); i++)
                    {
                        // groupingFields must have at least as many entries as the deepest row
                        // level.
                        FieldDefinition groupField = groupingFields.get(i);
                        Integer pos = postitions.get(groupField);
                        
                        if (pos != null && pos.intValue() < grpValues.length)
                        {
                            CrystalValue grpValue = (CrystalValue)valueGrid.fetchRowAssociatedValue(gpRow.getLevelGroupPath(i+1));  
                            grpValues[pos.intValue()] = grpValue;
                        }
                    }
                    
                    // add a calculation
                    CrystalValue aggValue = aggregateStore.getAggregateValue(
                        mField,
                        grpValues, 
                        columnContext);
                    valueGrid.setCellValue(rowIndex, colIndex, sumFieldIndex, aggValue);
                }
            }
    }  
}
