/*
 * Identifies one cell of a chart area part by row index, column index and the text object in that
 * cell, for use as a map key and for saving and loading. Two keys are equal when their row, column
 * and chart object match and their cells' data definitions hold the same items in the same order.
 * Distinct cell objects also have to pass a field-kind check, plus a container check when the
 * chart's parent is not valid. writeTo stores the chart object as a reference and the cell as its
 * index among the document's objects, and fromGridKey reads that record back through readGridKey.
 */
package com.jalrolor.reports.databrowser;

import com.jalrolor.reports.commands.ChartAreaPart;
import com.jalrolor.reports.commands.CrossTabValueGrid;
import com.jalrolor.reports.commands.ReportDocument2;
import com.jalrolor.reports.commands.ReportNode;
import com.jalrolor.reports.commands.ReportObject2;
import com.jalrolor.reports.commands.ReportObjectReference2;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.util.debug.Assertions;
import com.jalrolor.reports.util.io.BinaryReader;
import com.jalrolor.reports.util.io.BinaryWriter;

/** 
 Key of a chart or map cell, made of its row index, column index and field.
 */
public final class GridChartKey
{
    private int rowIndex;
    private int columnIndex;
    private ChartAreaPart chartObject;
    private TextObject2 field;

    GridChartKey()
    {

    }
    

    GridChartKey(ChartAreaPart chartObject, int row, int col, TextObject2 field)
    {
        this.chartObject = chartObject;
        this.rowIndex = row;
        this.columnIndex = col;
        this.field = field;
    }

    /**
     * Only the row, the column and the size of the data definition feed the hash. equals requires
     * all three to match, so equal keys always hash alike.
     */
    @Override
    public int hashCode()
    {
        // The field must not be null. For example, row 1 and column 2 give 31 + 31 + 62 = 124,
        // plus 31 times the number of items in the field's data definition.
        int hashCode = 31;
        hashCode += 31 * this.rowIndex;
        hashCode += 31 * this.columnIndex;
        hashCode += 31 * this.field.getDataDefinition().getFieldCount();
        return hashCode;
    }

    @Override
    public boolean equals (Object compareObject)
    {
        if (!(compareObject instanceof GridChartKey)) 
        {
            return false;
        }
        GridChartKey other = (GridChartKey)compareObject;
        if (this.rowIndex != other.rowIndex ||
            this.columnIndex != other.columnIndex)
        {
            return false;
        }
		if (this.chartObject != other.chartObject)
		{
			return false;
		}
		// Distinct cell objects can still match if they have the same field kind. When the chart
		// object's parent is not valid, that parent must also be a grid-based crosstab value grid.
		// The data definitions are compared after this.
		if (this.field != other.field)
        {
            // different fields only match when they are of the same kind
            if (this.field.getFieldKind() !=
                other.field.getFieldKind())
            {
                return false;
            }
			
			if(!chartObject.isParentValid())
			{
	            if (! (chartObject.getParentContainer() instanceof CrossTabValueGrid) )
	            {
	                return false;
	            }
	            if (! (((CrossTabValueGrid)chartObject.getParentContainer()).getChartElement().isGridBased()) )
	            {
	                return false;
	            }
			}
        }
		// the keys match when both data definitions hold the same items
		DataDefinition this_dd = field.getDataDefinition();
		DataDefinition other_dd = other.field.getDataDefinition();
		
		if (this_dd.getFieldCount() != other_dd.getFieldCount())
		{
			return false;
		}
		
		// Items are compared by identity and by position, so the same items in a different order
		// do not match.
		for (int i = 0; i < this_dd.getFieldCount(); i++)
		{
			if (this_dd.getField(i) !=
				other_dd.getField(i))
			{
				return false;
			}
		}
        return true;
    }

    public int getRowIndex()
    {
        return rowIndex;
    }
    
    void setRowIndex(int row)
    {
        rowIndex = row;
    }

    int getColumnIndex()
    {
        return columnIndex;
    }

    void setColumnIndex(int col)
    {
        columnIndex = col;
    }

    public ChartAreaPart getChartObject()
    {
        return chartObject;
    }

    void setChartObject(ChartAreaPart obj)
    {
        chartObject = obj;
    }

    TextObject2 getCell()
    {
        return field;
    }

    void setCell(TextObject2 txt)
    {
        field = txt;
    }

    /*
     * Reads a grid key from the reader and resolves its chart object and
     * cell in the given document.
     */
    private void readGridKey(BinaryReader reader, ReportDocument2 doc) 
        throws FormatException
    {
        reader.startRecord(99, 1793, 99);

        ReportObjectReference2 ref = ReportObjectReference2.read(reader);

        // index of the cell's object in the document
        int rowIndex = reader.readInt32();

        // The values follow the order writeTo writes them: the cell's object index, then the row,
        // then the column. Whatever the local names say, the second value becomes the row index
        // and the third becomes the column index.
        int columnIdx = reader.readUInt16();

        int valueLen = reader.readInt16();

        reader.endRecord();

        DocumentObjects cmds = (DocumentObjects) doc.getDocumentObjects();
        TextObject2 field = null;
        // An index outside the document's objects leaves the cell null instead of throwing.
        if (rowIndex >= 0 && rowIndex < cmds.getCount()) {
            field = (TextObject2) cmds.get(rowIndex);
        }
        
        ReportObject2 robj = 
            doc.getReportModel().findReportObject(ref);
        // Both checks run before any setter, so a failed read leaves the key exactly as it was
        // constructed.
        if (robj == null) 
        {
            throw new FormatException(DataBrowserResources.getInstance(), 
                "NoReportObjectForGridKey");
        }
        
        if (!(robj instanceof ChartAreaPart)) 
        {
            throw new FormatException(DataBrowserResources.getInstance(), 
                "GridKeyNotForChartOrMap");
        }

        setRowIndex(columnIdx);
        setColumnIndex(valueLen);
        setCell(field);
        setChartObject((ChartAreaPart)robj);
    }

    public static GridChartKey fromGridKey(BinaryReader reader, ReportDocument2 doc) 
        throws FormatException
    {
        // The empty constructor leaves every field unset until readGridKey fills it.
        GridChartKey retval = new GridChartKey();
        retval.readGridKey(reader, doc);
        return retval;
    }

    public void writeTo(BinaryWriter writer, ReportDocument2 doc) 
        throws FormatException
    {
        writer.startRecord(99, 1793, 4);
        
        this.chartObject.getReferenceFactory().createReference(this.chartObject).write(writer);
        
        DocumentObjects cmds = (DocumentObjects) doc.getDocumentObjects();
        
        // The cell is stored by its position among the document's objects, which readGridKey turns
        // back into the object. The assertion requires the cell to be one of them.
        int objIdx = cmds.indexOf((ReportNode) this.field);
        
        Assertions.check(objIdx >= 0);
        
        writer.writeInt32(objIdx);

        // The row and the column go through 16-bit writers, so they must fit the unsigned and
        // signed 16-bit ranges respectively.
        writer.writeUInt16(this.rowIndex);
        
        writer.writeInt16(this.columnIndex);
        
        writer.endRecord();
    }
}
