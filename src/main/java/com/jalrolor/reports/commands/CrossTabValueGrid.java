/*
 * Holds a value grid bound to one CrossTab and exposes that cross-tab's row and column summaries
 * as its cells and groups. The effective layout comes from getFormat, which adjusts the stored
 * format to the cross-tab's current row and column group counts and the wide flag. The grid
 * registers as a listener on the bound cross-tab and unbinds itself when that cross-tab is
 * deleted. The selected summary is held both by identity and by index: loading stores only the
 * cross-tab index and the summary index, and finishLayout later resolves them into objects. Data
 * is written and read as binary records 290 and 291, and also in a stream form.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.ChangeKind;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.debug.Assertions;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.io.SerializationException2;

import java.util.Set;

public class CrossTabValueGrid extends GroupedSectionHandler
{

	private CrossTab chartElement = null;
	private int selectedIndex;
	private FormulaField3 selectedOperation = null;
	private boolean wide;
	private boolean hasGroups;
	private int groupIndex;

	@Override
	public FormulaField3 getAt(int index)
	{
		return getCell(index).getConditionField();
	}

	/**
	 * The cell order depends on the effective format: format 0 uses row summaries and format 1
	 * uses column summaries at any index. Format 3 returns the column summary at index 0 and the
	 * row summary at index 1. Any other index falls through to format 2's checks, fails them, and
	 * returns null. Format 2 returns the row summary at index 0 and the column summary at index 1.
	 */
	public ValueRangeField getCell(int index)
	{
		switch (this.getFormat().getValue())
		{
			case 0:
				return chartElement.getRowSummary(index);
			case 1:
				return chartElement.getColumnSummary(index);
			case 3:
				if (index == 0)
				{
					return chartElement.getColumnSummary(0);
				}
				else if (index == 1)
				{
					return chartElement.getRowSummary(0);
				}
				// falls through
			case 2:
				if (index == 0)
				{
					return chartElement.getRowSummary(0);
				}
				else if (index == 1)
				{
					return chartElement.getColumnSummary(0);
				}
				break;
			default:
				break;
		}
		return null;
	}

	/**
	 * The groups of the grid are its cells.
	 */
	@Override
	public ValueRangeField getGroup(int index)
	{
		return getCell(index);
	}

	@Override
	public int getCount()
	{
		// Formats 0 to 3 report one cell, or two when the stored wide flag is set; any other
		// format reports none.
		switch (this.getFormat().getValue())
		{
			case 0:
			case 1:
			case 2:
			case 3:
				return getChildCount();
			default:
				return 0;
		}
	}

	CrossTabValueGrid(ReportDocument4 rg)
	{
		super(rg);
	}

	@Override
	public boolean isTopLevel()
	{
		return false;
	}

	@Override
	public ObjectState getType()
	{
		return ObjectState.VALUE_GRID;
	}

	@Override
	int getChildCount()
	{
		return (wide) ? 2 : 1;
	}

	@Override
	public boolean isEmpty()
	{
		// An unbound grid is never empty; a bound grid is empty exactly when its cross-tab's model
		// is.
		if (chartElement != null)
		{
			return chartElement.isEmptyModel();
		}
		return false;
	}

	@Override
	void reset()
	{
		// Unbinding first removes this grid from the cross-tab's listeners before the base reset
		// runs.
		setChartElement((CrossTab)null);
		super.reset();
	}

	public void onChange(Object sender, ChangeKind kind, Object param)
	{
		// Only events from the bound cross-tab matter; deletion unbinds the grid and clears the
		// selection, so no stale summary is kept.
		if (sender == chartElement)
		{
			if (kind == ChangeKind.DELETED)
			{
				setChartElement((CrossTab)null);
				selectedOperation = null;
			}
			else if (kind == ChangeKind.MODIFIED)
			{
			}
		}
	}

	public CrossTab getChartElement()
	{
		return chartElement;
	}

	@Override
	public GridType getFormat()
	{
		// Without a bound cross-tab the stored format is returned as is. Otherwise, for example,
		// stored format 0 with 2 column groups, 1 row group and wide set gives ROW_WIDE, while 0
		// row groups gives NO_ROWS.
		GridType theFormat = this.format;
		if (this.chartElement == null)
		{
			return theFormat;
		}
		int rowCount = chartElement.getRowGroupCount();
		int colCount = chartElement.getColumnGroupCount();

		switch (this.format.getValue())
		{
			case 0:
				if (colCount > 0)
				{
					if (rowCount == 1 && wide)
					{
						theFormat = GridType.ROW_WIDE;
					}
					else if (rowCount == 0)
					{
						theFormat = GridType.NO_ROWS;
					}
				}
				break;

			case 1:
				if (rowCount > 0)
				{
					if (colCount == 1 && wide)
					{
						theFormat = GridType.COLUMN_WIDE;
					}
					else if (colCount == 0)
					{
						theFormat = GridType.NO_COLUMNS;
					}
				}
				break;

			case 2:
			case 3:
				// For formats 2 and 3 the row test runs last, so a cross-tab with no rows and no
				// columns ends as NO_ROWS.
				if (colCount == 0)
				{
					theFormat = GridType.NO_COLUMNS;
				}
				if (rowCount == 0)
				{
					theFormat = GridType.NO_ROWS;
				}
				break;
			case 4:
				break;
			default:
				Assertions.check(false, "Unexpected ValueGridOrientation");
		}

		return theFormat;
	}

	/**
	 * The listener is removed from the old cross-tab before the field changes, so the old
	 * cross-tab stops notifying this grid. A non-null cross-tab also gives this grid the report
	 * document of its section.
	 */
	void setChartElement(CrossTab chartElement)
	{
		if (this.chartElement != null)
		{
			this.chartElement.removeListener(this);
		}
		this.chartElement = chartElement;
		if (this.chartElement != null)
		{
			this.chartElement.addListener(this);
			setReportDocument(chartElement.getSection().getReportDocument());
		}
	}

	public FormulaField3 getSelectedOperation()
	{
		return selectedOperation;
	}

	/**
	 * An unbound grid accepts nothing. A simple-summary cross-tab accepts only an operation with
	 * code 19 whose summarized field is a FormatObject of value type 17, so null is rejected
	 * there. Any other cross-tab accepts every operation, including null.
	 */
	private boolean isSelectable(SummaryField2 op)
	{
		if (chartElement == null)
		{
			return false;
		}
		if (chartElement.isSimpleSummary())
		{
			if (op != null && op.getOperation().getValue() == 19 && op.getSummarizedField().isFormatObject()
					&& ((FormatObject)op.getSummarizedField()).getFieldValueType().getValue() == 17)
			{
				return true;
			}
			return false;
		}
		return true;
	}

	/**
	 * Stores the format the grid is laid out in.
	 */
	void select(GridType format)
	{
		this.format = format;
	}

	/**
	 * A null operation that passes isSelectable clears the selection to index 0. Otherwise the
	 * operation must be the same object as one of the cross-tab's summaries, or the same exception
	 * is thrown.
	 */
	void select(SummaryField2 op) throws ReportingException
	{
		if (isSelectable(op) == false)
		{
			throw new ReportingException(ResourceMessages.getBundle(), "InvalidChartOperation");
		}
		if (op == null)
		{
			selectedOperation = null;
			selectedIndex = 0;
			return;
		}
		for (int i = 0; i < chartElement.getSummaryCount(); i++)
		{
			if (op == chartElement.getSummary(i))
			{
				selectedOperation = op;
				selectedIndex = i;
				return;
			}
		}
		throw new ReportingException(ResourceMessages.getBundle(), "InvalidChartOperation");
	}

	/**
	 * The index is searched again by identity each time, and 0 is returned both for the first
	 * summary and when no match or no cross-tab exists.
	 */
	public int getSelectedIndex()
	{
		if (chartElement == null)
		{
			return 0;
		}
		for (int i = 0; i < chartElement.getSummaryCount(); i++)
		{
			if (selectedOperation == chartElement.getSummary(i))
			{
				return i;
			}
		}
		return 0;
	}

	/**
	 * The stored flag counts only when the cross-tab has at least two groups in all, e.g. 1 row
	 * group and 0 column groups reports false. getChildCount still uses the stored flag.
	 */
	public boolean isWide()
	{
		boolean theWide = wide;
		if (chartElement == null)
		{
			return theWide;
		}
		if ((chartElement.getRowGroupCount() + chartElement.getColumnGroupCount()) < 2)
		{
			theWide = false;
		}
		return theWide;
	}

	void setWide(boolean wide)
	{
		this.wide = wide;
	}

	/**
	 * A bound grid only refreshes its selected summary from the stored index. An unbound grid
	 * stays unbound when hasGroups is false. Otherwise it binds to the cross-tab whose index
	 * equals groupIndex, or to the document's last cross-tab when none matches. A document without
	 * cross-tabs leaves the grid unbound.
	 */
	@Override
	public void finishLayout()
	{
		if (chartElement != null)
		{
			selectedOperation = chartElement.getSummary(selectedIndex);
			return;
		}

		if (!hasGroups)
		{
			this.setChartElement((CrossTab)null);
			return;
		}
		int mapcnt = document.getCrossTabCount();
		for (int i = 0; i < mapcnt; i++)
		{
			CrossTab chart = document.getCrossTab(i);
			if (chart.getIndex() == groupIndex)
			{
				this.setChartElement(chart);
				selectedOperation = chartElement.getSummary(selectedIndex);
				return;
			}
		}
		if (mapcnt > 0)
		{
			this.setChartElement(document.getCrossTab(mapcnt - 1));
			selectedOperation = chartElement.getSummary(selectedIndex);
			return;
		}

	}

	@Override
	public void collectReferences(Set references, DependencyFlags flags)
	{
		if (chartElement != null)
		{
			chartElement.collectFieldReferences(references, flags);
		}
	}

	@Override
	public void writeRecord(BinaryWriter output, ReportDocument4 source) throws FormatException, SerializationException2
	{
		// Record 290 holds the cross-tab index (0 when unbound), the effective format byte, the
		// summary index, the wide flag and a bound flag, and is followed by an empty record 291.
		output.writeRecordHeader(290, 1792, 4);
		if (chartElement == null)
		{
			output.writeShort(0);
		}
		else
		{
			output.writeShort(chartElement.getIndex());
		}
		output.writeByte(this.getFormat().getValue());

		// Find the summary's index, and store it for serialization purposes.
		if (chartElement != null)
			for (int i = 0; i < chartElement.getSummaryCount(); i++)
			{
				// Each miss resets the index to 0 and a hit breaks, so the loop ends with the
				// matching index or 0. An unbound grid keeps its previous index.
				if (selectedOperation == chartElement.getSummary(i))
				{
					selectedIndex = i;
					break;
				}
				selectedIndex = 0;
			}
		output.writeUShort(selectedIndex);

		output.writeBoolean(wide);
		output.writeBoolean(chartElement != null);

		output.endRecord();
		output.writeRecordHeader(291, 1792, 4);
		output.endRecord();
	}

	/**
	 * The returned grid is not yet bound; it holds groupIndex and selectedIndex until finishLayout
	 * resolves them.
	 */
	static CrossTabValueGrid read(BinaryReader reader, ReportDocument4 source) throws FormatException, SerializationException2
	{
		CrossTabValueGrid grid = new CrossTabValueGrid(source);
		grid.readHeader(reader);

		return grid;
	}

	private void readHeader(BinaryReader reader) throws FormatException
	{
		groupIndex = reader.readShort();
		this.format = GridType.fromValue(reader.readByte());
		selectedIndex = reader.readUShort();
		wide = reader.readBoolean();
		// When the record ends before the trailing boolean, hasGroups stays true, so finishLayout
		// still searches for a cross-tab.
		hasGroups = true;

		if (reader.getRemainingSize() > 0)
		{
			hasGroups = reader.readBoolean();
		}
		reader.skipRecord();
		reader.readRecordHeader(291, 1792, 285);
		reader.skipRecord();
	}

	@Override
	public void readFrom(InputStreamReader2 reader) throws FormatException, SerializationException2
	{
		// The stream form stores indexes as ints rather than the shorts of the binary form, and
		// the grid binds right away through finishLayout.
		index = reader.readInt();
		groupIndex = reader.readInt();
		this.format = GridType.fromValue(reader.readByte());
		selectedIndex = reader.readInt();
		wide = reader.readBoolean();
		hasGroups = reader.readBoolean();
		finishLayout();
	}

	@Override
	public void writeBody(DataWriter writer) throws FormatException, SerializationException2
	{

		// The field order must match readFrom: index, cross-tab index, format, summary index,
		// wide, bound flag. The local groupIndex and hasGroups shadow the fields and leave them
		// unchanged.
		writer.writeInt(index);
		short groupIndex = 0;
		boolean hasGroups = (this.chartElement != null);
		if (hasGroups == true)
		{
			groupIndex = chartElement.getIndex();
		}
		writer.writeInt(groupIndex);
		writer.writeByte(this.getFormat().getValue());
		this.selectedIndex = 0;
		if (chartElement != null)
		{
			for (int i = 0; i < chartElement.getSummaryCount(); i++)
			{
				if (selectedOperation == chartElement.getSummary(i))
				{
					selectedIndex = i;
					break;
				}
			}
		}
		writer.writeInt(selectedIndex);
		writer.writeBoolean(wide);
		writer.writeBoolean(hasGroups);
	}

	@Override
	public int getSize()
	{
		// The selection is exposed as a list of at most one item, at index 0.
		if (selectedOperation != null)
		{
			return 1;
		}
		return 0;
	}

	@Override
	public SummaryField2 getItem(int index)
	{
		if (index == 0)
		{
			if (selectedOperation != null)
			{
				return (SummaryField2)selectedOperation;
			}
		}
		return null;
	}

}
