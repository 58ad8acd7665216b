package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.common.Assertions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds the field objects of a grid as a list of rows, each row a list of items. The grid is kept
 * either as a single row (horizontal) or as a single column (vertical), and count tracks the
 * number of items across all rows.
 */
public class FieldGridArrangement
{

	/**
	 * Upper bound for the combined padding; getGridPadding returns what is left of it after
	 * padding.
	 */
	private static final int MAX_SPACING = 16;

	private int padding = 0;

	private int spacing = 0;

	private ArrangementType arrangement = ArrangementType.INVALID;

	private int count = 0;

	private List rows = new ArrayList();

    /**
     * Private so that every grid is created with an arrangement type.
     */
    private FieldGridArrangement() {
        // don't call this
	}

	FieldGridArrangement(ArrangementType type)
	{
		this.arrangement = type;
	}

	void clearAll()
	{
		// Items and rows are removed through their iterators, which avoids
		// ConcurrentModificationException. Each item is detached from its row before it is
		// disposed.
		for (Iterator rowit = rows.iterator(); rowit.hasNext(); )
		{
			List col = (List)rowit.next();
			for (Iterator it = col.iterator(); it.hasNext(); )
			{
				ReportObject2 obj = (ReportObject2)it.next();
				it.remove();
				obj.dispose();
			}
			rowit.remove();
		}
		this.count = 0;
	}

	// spacing is the vertical padding between objects in the grid
	int getSpacing()
	{
		return this.spacing;
	}

	void setSpacing(int spacing)
	{
		this.spacing = spacing;
	}

	// padding is the horizontal padding between objects in the grid
	int getPadding()
	{
		return this.padding;
	}

	void setPadding(int padding)
	{
		this.padding = padding;
	}

	// returns the number of rows in the gridlayout
	int getRowCount()
	{
		return this.rows.size();
	}

	// returns the number of columns in the gridlayout
	int getColumnCount()
	{
		// The first row gives the column count. This holds because a horizontal grid has one row
		// and every row of a vertical grid holds one item. An empty grid gives 0.
		if (this.rows.size() == 0)
			return 0;
		List row = (List)this.rows.get(0);
		Assertions.check(row != null);
		return row.size();
	}

	// returns the number of items in the grid
	int getCount()
	{
		return (this.count);
	}

	// returns the arrangement type
	ArrangementType getArrangement()
	{
		return this.arrangement;
	}

	// sets the arrangement type and redistributes the items into rows
	void setArrangement(ArrangementType newType)
	{
		// Rejects null and INVALID. Setting the current type again does nothing.
		if ((newType == null) ||
			(newType.getValue() == ArrangementType.INVALID_VALUE))
		{
			throw new IllegalArgumentException("FieldGridArrangementType: null or invalidType");
		}
		if (newType.getValue() == this.arrangement.getValue())
			return;

		this.arrangement = newType;

		// Items are collected in row-major order. Each row is emptied but kept, so the vertical
		// case can reuse the emptied row lists.
		List savedColumns = new ArrayList();
		int rowSize = this.getRowCount();

		// make a list (linearise) of the items in the grid.
		for (int row = 0; row < rowSize; row++)
		{
			List columns = (List)this.rows.get(row);
			Assertions.check(columns != null);

			int columnSize = columns.size();
			for (int col = 0; col < columnSize; col++)
			{
				FieldObject4 item = (FieldObject4)columns.get(col);
				Assertions.check(item != null);
				savedColumns.add(item);
			}
			columns.clear();
			Assertions.check(columns.size() == 0);
		}
		switch (newType.getValue())
		{
			case ArrangementType.VERTICAL_VALUE:
				{
					// turn the list back into the grid layout.
					int listSize = savedColumns.size();
					for (int r = 0; r < listSize; r++)
					{
						List row = null;

						// The first rowSize rows already exist and are empty; only rows beyond
						// those are created.
						if (r < rowSize)
							row = (List)this.rows.get(r);
						else
						{
							row = new ArrayList();
							this.rows.add(row);
						}
						Assertions.check(row != null);
						row.add(savedColumns.get(r));
					}
					break;
				}
			case ArrangementType.HORIZONTAL_VALUE:
				{
					// put all the columns in the first row
					int listSize = savedColumns.size();
					// Every item goes into row 0, which exists whenever there is at least one item
					// to place.
					for (int r = 0; r < listSize; r++)
					{
						List row = (List)this.rows.get(0);
						row.add(savedColumns.get(r));
					}

					// remove the old rows
					for (int r = rowSize; r > 1; r--)
					{
						this.rows.remove(r-1);
					}

					Assertions.check((this.rows.size() == 1) || (this.rows.size() == 0));
					break;
				}
			default:
				{
					// something got lost!
					Assertions.check(false);

				}
		}

		// we should have either one row or one column still!
		Assertions.check((this.rows.size() <= 1 &&
			this.getColumnCount() == this.count) || (this.rows.size() == this.count &&
			this.getColumnCount() <= 1));

	}

	// gets an item in the grid by index position. depending upon arrangement
	// the field-grid positions are computed.
	FieldObject4 getItem(int index)
	{
		// Maps a row-major index to a cell. With 5 columns, index 3 is row 0, column 3; with 1
		// column, index 3 is row 3, column 0. An empty grid has zero columns, and the division
		// throws ArithmeticException.
		Assertions.check(index < this.count);
		int row = index / this.getColumnCount();
		int column = index - (row * this.getColumnCount());

		return (this.getItemAt(row, column));
	}

	// returns the item at specified row and column positions. nulls ok.
	FieldObject4 getItemAt(int row, int column)
	{
		// Only cells in row 0 or column 0 are allowed.
		Assertions.check(row < this.getRowCount() && column < this.getColumnCount());
		// either a single row or a single column
		Assertions.check((row == 0 && column >= 0) ||
			(row >= 0 && column == 0));

		List list = (List)this.rows.get(row);
		Assertions.check(list != null);

		// this can be used to get null items laid out in the grid
		if (column >= list.size())
		{
			return null;
		}
		return (FieldObject4)list.get(column);
	}

	private com.jalrolor.reports.core.Rectangle2 getItemBounds(int index)
	{
		if (this.getItem(index) == null)
			return null;
		return (this.getItem(index).getBounds());
	}

	/**
	 * Given a new height, rebalance the rows by distributing the new height between them, including
	 * inter-row spacing.
	 * @param newHeight
	 */
	public void distributeHeight(int newHeight)
	{
		// With one row, that row takes the whole height. With zero rows the division below throws
		// ArithmeticException.
		int rows = getRowCount();
		if (rows == 1)
		{
			setRowHeight(0, newHeight);
		}
		else
		{
			// balance the row heights and space between other rows
			int used = (rows-1) * spacing;
			// Each row gets an equal share after the gaps are taken out. For example, 100 over 3
			// rows with spacing 5 gives (100 - 10) / 3 = 30.
			int height = (newHeight - ((rows-1) * spacing))/rows;
			for (int i = 0; i < rows; i++)
			{
				// used starts with the gaps and adds row heights, so the last row receives newHeight
				// minus the gaps and the heights of the other rows.
				used += height;
				// if the last row leaves a remainder, end up in the last row
				if (i == rows-1 && newHeight != used)
					height = (newHeight - used) + height;
				setRowHeight(i, height);
			}
		}
	}

	/**
	 * Given a new width, rebalance the columns by distributing the new width between them, including
	 * inter-column spacing.
	 * @param newWidth
	 */
	public void distributeWidth(int newWidth)
	{

		int cols = getColumnCount();
		if (cols == 1)
		{
			setColumnWidth(0, newWidth);
		}
		else
		{
			// layout all the columns so ther are equal with.
			int gridSpacing = this.padding;
			// The gap between columns is padding plus the grid padding when that is positive. For
			// example, padding 4 gives 4 + 12 = 16.
			if (getGridPadding() > 0)
				gridSpacing += getGridPadding();

			int used = (cols-1) * gridSpacing;
			// For example, 200 across 3 columns with a gap of 16 gives (200 - 32) / 3 = 56 per
			// column.
			int width = (newWidth - ((cols-1) * gridSpacing))/cols;
			for (int i = 0; i < cols; i++)
			{
				used += width;
				// if the last column leaves a remainder, end up in the last column
				if (i == cols-1 && newWidth != used)
					width = (newWidth - used) + width;
				setColumnWidth(i, width);
			}
		}
	}

	/**
	 * selects an item in the grid and then transforms the column width and row height
	 * of the objects containing that item.
	 * @return the row and column of the item, or null if it is not in the grid
	 */
	GridPosition selectItem(ReportObject2 item,
		com.jalrolor.reports.core.Rectangle2 rectItem)
	{
		GridPosition point = null;
		boolean found = false;

		int rowCount = getRowCount();
		int colCount = getColumnCount();

		Assertions.check(item != null);
		Assertions.check(rectItem != null);

		int row = 0, col = 0;
		// Scans in row-major order and stops at the first cell whose item equals the given object.
		// Every cell must hold an item.
		for (row = 0; row < rowCount; row++)
		{
			for (col = 0; col < colCount; col++)
			{
				FieldObject4 fieldObj = this.getItemAt(row, col);
				Assertions.check(fieldObj != null);

				if (fieldObj.equals(item))
				{
					found = true;
					break;
				}
			}
			if (found)
				break;
		}
		// Only a found item resizes anything. The rectangle's width applies to the whole column
		// and its height to the whole row.
		if (found)
		{
			setColumnWidth(col, rectItem.getWidth());
			setRowHeight(row, rectItem.getHeight());

			point = new GridPosition(row, col);
		}
		return (point);
	}

	/**
	 * Sums row heights and column widths, each with spacing or padding on both sides, plus the
	 * grid padding between columns. computeColumnWidth widens the items of uneven columns as a
	 * side effect. For example, padding 4 and one row with widths 50 and 60 gives 58 + 68 + 12 =
	 * 138.
	 */
	com.jalrolor.reports.core.CornerEllipse getSize()
	{
		int height = 0, width = 0;

		int rowCount = getRowCount();
		int colCount = getColumnCount();

		for (int i = 0; i < rowCount; i++)
			height += computeRowHeight(i);

		for (int i = 0; i < colCount; i++)
			width += computeColumnWidth(i);

		// we have padding at each horizontal edge
		if (getGridPadding() > 0)
			width += (colCount-1)*getGridPadding();

		return (new com.jalrolor.reports.core.CornerEllipse(width, height));
	}

	int getGridPadding()
	{
		// For example, padding 4 gives 12. Padding above 16 gives a negative value, which every
		// caller here ignores because each uses it only when positive.
		return (FieldGridArrangement.MAX_SPACING - this.padding);
	}

	/**
	 * Computes the width of the grid column specified by <i>col</i>.
	 *
	 * The GridItem in each row that maps to the column <i>col</i> are
	 * checked and their widths compared and bsaed upon that we set the
	 * width of the column. That width is the widest (biggest) item in
	 * the column. This may result in some items having trailing space
	 * to their right.
	 *
	 * @param col column index
	 * @return computed width of the column plus padding on both sides
	 */
	private int computeColumnWidth(int col)
	{
		// An empty grid has width 0.
		if (this.count == 0)
			return 0;

		Assertions.check(col < this.getColumnCount());

		int maxWidth = 0;

		// we must resize the contents of the grid.
		boolean resize = false;
		int rowCount = this.getRowCount();

		// compute the max width of the column
		for (int i = 0; i < rowCount; i++)
		{
			List columns = (List)rows.get(i);
			Assertions.check(columns != null);

			// Every row must reach column col, otherwise get throws IndexOutOfBoundsException.
			FieldObject4 fieldObj = (FieldObject4)columns.get(col);
			Assertions.check(fieldObj != null);

			// A width of 0 is taken as nothing seen yet, so a zero-width item does not flag a
			// resize against the next item.
			if (maxWidth == 0)
				maxWidth = fieldObj.getWidth();
			else
			{
				if (fieldObj.getWidth() != maxWidth)
				{
					resize = true;
				}
				maxWidth = ((fieldObj.getWidth()) > maxWidth) ?
					fieldObj.getWidth() : maxWidth;
			}
		}
		// now set the width of the items in the grid after resizing.
		if (resize)
		{
			// Only uneven columns are rewritten, all to the width of the widest item.
			this.setColumnWidth(col, maxWidth);
		}

		// we add left and right padding for free
		return (maxWidth + (2 * this.padding));
	}

	/**
	 * Sets the width of a column in the grid.
	 *
	 * @param col column index
	 * @param width new width of the column
	 */
	void setColumnWidth(int col, int width)
	{
		Assertions.check(col < this.getColumnCount());

		// set the width of every item in the column
		int rowCount = this.getRowCount();
		for (int y = 0; y < rowCount; y++)
		{
			List columns = (List)rows.get(y);
			Assertions.check(columns != null);

			// Rows shorter than col are skipped.
			if (col < columns.size())
			{
				FieldObject4 fieldObj = (FieldObject4)columns.get(col);
				Assertions.check(fieldObj != null);
				fieldObj.setWidth(width);
			}
		}
	}

	/**
	 * Computes the height of a row from its first item plus the spacing above and below.
	 */
	private int computeRowHeight(int row)
	{
		if (this.count == 0)
			return 0;

		Assertions.check(row < this.getRowCount());
		// The row must hold at least one item; only its first item's height counts.
		List columns = (List)rows.get(row);
		Assertions.check(columns != null);

		// we can use the first column
		FieldObject4 fieldObj = (FieldObject4)columns.get(0);
		Assertions.check(fieldObj != null);

		// we add top and bottom spacing for free
		return (fieldObj.getHeight() + (2 * this.spacing));
	}

	/**
	 * Sets the height of every object in <i>row</i>.
	 *
	 * @param row index
	 * @param height new height
	 */
	void setRowHeight(int row, int height)
	{
		Assertions.check(row < this.getRowCount());

		List columns = (List)rows.get(row);
		Assertions.check(columns != null);

		int colCount = columns.size();
		for (int i = 0; i < colCount; i++)
		{
			FieldObject4 fieldObj = (FieldObject4)columns.get(i);
			Assertions.check(fieldObj != null);
			fieldObj.setHeight(height);
		}
	}

	/**
	 * lays out the items of the arrangement at the given offset
	 * @param offsetRect
	 */
	private void applyOffset(com.jalrolor.reports.core.OffsetPoint offsetRect)
    {
        // The x offset goes to layoutVertically, which sets x positions, and the y offset goes to
        // layoutHorizontally, which sets y positions.
        layoutVertically(offsetRect.x);
        layoutHorizontally(offsetRect.y);
    }

    /**
     * Sets x within each row. The first item starts at padding, and each next item follows the
     * previous width plus padding plus the grid padding when positive. For example, padding 4 and
     * width 50 put items at startX + 4 and startX + 70.
     */
    void layoutVertically(int startX)
    {
        int rowCount = getRowCount();
        for (int m_iRow = 0; m_iRow < rowCount; m_iRow++)
        {
            List rowItems = (List)this.rows.get(m_iRow);
            Assertions.check(rowItems != null);

            // within a grid the padding applies at the edges, so left
            // and right padding are for free (hence the allocation math)
            int padding = this.getGridPadding();
            // set the x position of each item in the row
            int X = this.padding;
            // The local padding is the grid padding, while this.padding is the field.
            int rowSize = rowItems.size();
            for (int c = 0; c < rowSize; c++)
            {
                FieldObject4 item = (FieldObject4)rowItems.get(c);
                Assertions.check(item != null);

                item.setX(startX + X);
                X += item.getWidth() + this.padding;

                // add the portion of extra padding if not zero
                if (padding > 0)
                    X += padding;
            }
        }
    }

    /**
     * Sets y per row. A row starts one spacing below the previous row's bottom, and the next row
     * starts after this row's last item height plus another spacing. For example, spacing 5 and
     * height 20 put rows at startY + 5 and startY + 35. An empty row still advances by two
     * spacings.
     */
    void layoutHorizontally(int startY)
    {
        int Y = 0;
        int rowCount = this.getRowCount();
        for (int m_iRow = 0; m_iRow < rowCount; m_iRow++)
        {
            List rowItems = (List)this.rows.get(m_iRow);
            Assertions.check(rowItems != null);

            FieldObject4 item = null;
            int rowHeight = Y + this.spacing;

            int rowSize = rowItems.size();
            for (int c = 0; c < rowSize; c++)
            {
                item = (FieldObject4)rowItems.get(c);
                Assertions.check(item != null);

                item.setY(startY + rowHeight);
            }
            // add the size of the last added item to the
            // rowHeight count, then add spacing for the next
            // row of items.
            if (item != null)
                rowHeight += item.getHeight();
            Y = rowHeight + this.spacing;
        }
    }

    /**
     * Adds the item at pos and increments count. pos must lie between 0 and the current size, or
     * List.add throws IndexOutOfBoundsException.
     */
    void insertItem(FieldObject4 item, int pos)
	{
		Assertions.check(item != null);

		switch (this.arrangement.getValue())
		{
			case ArrangementType.HORIZONTAL_VALUE:
			{
				// no rows yet, so add one
				if (this.rows.size() == 0)
				{
					List firstRow = new ArrayList();
					Assertions.check(firstRow != null);

					this.rows.add(firstRow);
				}
				Assertions.check(this.count == this.getColumnCount());

				List columns = (List)this.rows.get(0);
				Assertions.check(columns != null);
				// A new item in a horizontal grid takes the height of the first existing item, so
				// the row stays even.
				if (columns.size() > 0)
					item.setHeight(((FieldObject4)columns.get(0)).getHeight());

				columns.add(pos, item);
				break;
			}
			case ArrangementType.VERTICAL_VALUE:
			{
				// rows.count should equal count all along.
				Assertions.check(this.count == this.getRowCount());

				List columns = new ArrayList();
				Assertions.check(columns != null);
				// A new item in a vertical grid takes the width of the first existing item and
				// becomes its own one-item row.
				if (this.rows.size() > 0)
				{
					List firstRow = (List)this.rows.get(0);
					FieldObject4 firstItem = (FieldObject4)firstRow.get(0);
					item.setWidth(firstItem.getWidth());
				}
				columns.add(item);
				this.rows.add(pos, columns);
				break;
			}
			default:
			{
				// something is wrong here!
				Assertions.check(false);
			}
		}
		this.count++;
	}

	/**
	 * Matches by equals and removes the first match. Returns null when nothing matches.
	 */
	FieldObject4 removeItem(FieldObject4 item)
	{
		int rowCount = getRowCount();

		for (int r = 0; r < rowCount; r++)
		{
			List columns = (List)rows.get(r);
			Assertions.check(columns != null);

			int colCount = columns.size();
			for (int c = 0; c < colCount; c++)
			{
				FieldObject4 fieldObj = (FieldObject4)columns.get(c);
				if (fieldObj.equals(item))
					return (removeItemAt(r, c));
			}
		}
		return (null);
	}

	/**
	 * This removes the item at the index and returns it, so count drops by one.
	 */
	FieldObject4 getItemByIndex(int index)
	{
		Assertions.check(index < this.count);
		// we ran this computation in get item, so use it here.
		int row = index / getColumnCount();
		int column = index - (row * getColumnCount());
		return (removeItemAt(row, column));
	}

    /**
     * Removes a cell and packs the grid in row-major order. Returns null when the row is shorter
     * than column.
     */
    private FieldObject4 removeItemAt(int row, int column)
	{
		Assertions.check(row < this.getRowCount() && column < this.getColumnCount());

		// find the row whose column we remove
		List list = (List)this.rows.get(row);
		Assertions.check(list != null);

		if (column >= list.size())
			return null;
		// get the item
		FieldObject4 item = (FieldObject4)list.get(column);
		Assertions.check(item != null);

		// remove the column from this row.
		list.remove(column);

		// move the first item of each following row
		// to the end of the row before it
		for (int r = row+1; r < this.getRowCount(); r++)
		{
			// prevRow holds row r and nextRow holds row r - 1, so each following row hands its
			// first item back one row. Removing row 1 of three one-item rows moves row 2's item
			// into row 1 and leaves row 2 empty.
			List prevRow = (List)this.rows.get(r);
			Assertions.check(prevRow != null);
			List nextRow = (List)this.rows.get(r-1);
			Assertions.check(nextRow != null);

			FieldObject4 firstItem = (FieldObject4)prevRow.get(0);
			Assertions.check(firstItem != null);
			// remove from this row.
			prevRow.remove(0);

			// add to the row before.
			nextRow.add(firstItem);
		}
		// remove the last row if it is empty
		list = (List)this.rows.get(this.getRowCount()-1);
		Assertions.check(list != null);
		// Only the last row can be left empty, so only that row is dropped. A horizontal grid
		// loses its single row when its last item goes.
		if (list.size() == 0)
			this.rows.remove(list);

		this.count--;
		return (item);
	}
    /**
     * Swaps two items given as row-major indexes; the sizes and positions of the items are not
     * changed. Both indexes must be below count.
     */
    private void swapItems(int position1, int position2)
    {
        Assertions.check(position1 < this.count);
        Assertions.check(position2 < this.count);

        // compute row and column of both positions
        int row1 = position1 / getColumnCount();
        int column1 = position1 - (row1 * getColumnCount());
        
        int row2 = position2 / getColumnCount();
        int column2 = position2 - (row2 * getColumnCount());
        
        List rowItems = (List)this.rows.get(row1);
        Assertions.check(rowItems != null);

        List rowItems2 = (List)this.rows.get(row2);
        Assertions.check(rowItems2 != null);

        FieldObject4 firstItem = (FieldObject4)rowItems.get(column1);
        Assertions.check(firstItem != null);

        // swap based upon row/column indexes.
        rowItems.set(column1, rowItems2.get(column2));
        rowItems2.set(column2, firstItem);
    }
    
	// returns whether the given object is one of the items in the grid
	boolean contains(ReportObject2 object)
	{
		// Walks the items by linear index through getItem and compares each with equals.
		int count = this.getCount();
		for (int index = 0; index < count; index++)
		{
			FieldObject4 fieldObject = this.getItem(index);
			Assertions.check(fieldObject != null);

			if (fieldObject.equals(object))
				return (true);
		}
		return (false);
	}

    /**
     * Reads the grid settings and its items from the record.
     *
     * @throws FormatException
     * @throws SerializationException2
     */
	void load(com.jalrolor.reports.core.io.BinaryReader reader, ReportDocument4 document,
		AbstractSection section, CrossTabObject2 crossTab)
		throws com.jalrolor.reports.core.FormatException, com.jalrolor.reports.core.io.SerializationException2
	{
		// The record tagged 219 is read first, and the record tagged 220 after the items closes
		// the grid; save writes the same pair around the items.
		reader.readRecordHeader(219, 1792, 101);

		// padding and spacing are stored as shorts.
		this.padding = reader.readShort();
		this.spacing = reader.readShort();
        this.count = reader.readInt();

        // read the arrangement information
        int rowSize = reader.readInt();
        // After the counts, the record may carry the arrangement byte. It is read only when bytes
        // remain; otherwise the type given to the constructor stays. Any further bytes are
        // skipped.
        int columnSize = reader.readInt();

        // read the grids' arrangment type.
        if (reader.getRemainingBytes() > 0)
			this.arrangement = ArrangementType.fromValue(reader.readByte());
		reader.skipToRecordEnd();

		Assertions.check(crossTab != null);

		// load the contents now.
        if (this.arrangement.getValue() == ArrangementType.HORIZONTAL_VALUE)
        {
            // For both known arrangements the stored counts are replaced, so either one row of
            // count items or count rows of one item are read.
            columnSize = this.count;
            rowSize = 1;
        }
        else if (this.arrangement.getValue() == ArrangementType.VERTICAL_VALUE)
        {
            columnSize = 1;
            rowSize = this.count;
        }

        // Items are read in row-major order, rowSize times columnSize of them. An INVALID
        // arrangement uses the stored counts.
        for (int r = 0; r < rowSize; r++)
		{
			List columns = new ArrayList();
			Assertions.check(columns != null);

			for (int c = 0; c < columnSize; c++)
			{
				// load the object and add it to the current row and column coordinate
				ReportObject2 obj = FieldObject4.read(reader, document, crossTab);
				Assertions.check(obj != null);
				columns.add(obj);
			}
			this.rows.add(columns);
		}

		reader.readRecordHeader(220, 1792, 101);
		reader.skipToRecordEnd();
	}

	/**
	 * Calls afterLoad on every item in row order.
	 */
	void reset()
	{
		int rowCount = this.getRowCount();
		for (int r = 0; r < rowCount; r++)
		{
			List columns = (List)this.rows.get(r);
			Assertions.check(columns != null);

			int columnCount = columns.size();
			for (int c = 0; c < columnCount; c++)
			{
				FieldObject4 fieldObj = (FieldObject4)columns.get(c);
				Assertions.check(fieldObj != null);
				fieldObj.afterLoad();
			}
		}
	}

    /**
     * Applies saved state to the items already in the grid and creates none, so the grid must
     * already have the saved shape.
     */
    void loadState(com.jalrolor.reports.core.io.InputStreamReader2 reader, CrossTabObject2 crossTab)
        throws com.jalrolor.reports.core.io.SerializationException2, com.jalrolor.reports.core.FormatException
	{
		this.padding = reader.readShort();
		this.spacing = reader.readShort();

        // we do not change the sizes. the arrangement does not change.
        this.count = reader.readInt();
        int rowSize = reader.readInt();
        int columnSize = reader.readInt();

        AbstractSection section = crossTab.getSection();
        section.getReportPart().prepareStateLoad();

        // load the contents now.
		for (int r = 0; r < rowSize; r++)
		{
            for (int c = 0; c < columnSize; c++)
            {
                FieldObject4 item = this.getItemAt(r, c);
                // The object read here is not kept. The state, position and size that follow go to
                // the existing item, and these reads must stay in step with what saveState writes
                // for each item.
                ReportObjectFactory.readObject(reader, section);

                item.readState(reader, crossTab);

                // Registration is refreshed only when the registry maps the item's source field to
                // this very item.
                if (item.getSourceField() != null &&
                    crossTab.getFieldObjectRegistry().find(item.getSourceField()) == item)
                {
                    item.updateRegistration();
                }
                item.setPosition(com.jalrolor.reports.core.OffsetPoint.read(reader));
                item.setSize(com.jalrolor.reports.core.CornerEllipse.read(reader));
            }
        }
    }

	void save(com.jalrolor.reports.core.io.BinaryWriter writer, ReportDocument4 document)
		throws com.jalrolor.reports.core.FormatException, com.jalrolor.reports.core.io.SerializationException2
	{
		writer.startRecord(219, 1792, 1);

		writer.writeShort(this.padding);
		writer.writeShort(this.spacing);
        writer.writeInt(this.count);

		int rowCount = 0; int columnCount = 0;
		// For a horizontal grid the column count goes into the row slot and the row count into the
		// column slot; load replaces both for the known arrangements. An INVALID arrangement
		// writes zeros.
		if (this.arrangement.getValue() == ArrangementType.VERTICAL_VALUE)
		{
			rowCount = getRowCount();
			columnCount = getColumnCount();
		}
		else if (this.arrangement.getValue() == ArrangementType.HORIZONTAL_VALUE)
		{
			columnCount = getRowCount();
			rowCount = getColumnCount();
		}
		writer.writeInt(rowCount);
		writer.writeInt(columnCount);
		// The arrangement byte ends the record, and load reads it only when bytes remain.
		writer.writeByte(this.arrangement.getValue());
		writer.endRecord();

		// Items are written in row-major order, one property block each, between the records
		// tagged 219 and 220.
		for (int r = 0; r < getRowCount(); r++)
		{
			List list = (List)this.rows.get(r);
			Assertions.check(list != null);

            for (int c = 0; c < getColumnCount(); c++)
            {
                FieldObject4 item = (FieldObject4)list.get(c);
                Assertions.check(item != null);

                item.writeProperties(writer, document);
            }
		}

		writer.startRecord(220, 1792, 0);
		writer.endRecord();
	}

    /**
     * Writes padding, spacing, count and the row and column counts, then for each cell the item,
     * its owner flags and its bounding box. loadState must read them back in this order.
     */
    public void saveState(com.jalrolor.reports.core.io.DataWriter binaryWriter)
        throws com.jalrolor.reports.core.FormatException, com.jalrolor.reports.core.io.SerializationException2,com.jalrolor.reports.core.ReportStateException
	{
		binaryWriter.writeShort(this.padding);
		binaryWriter.writeShort(this.spacing);
        binaryWriter.writeInt(this.count);

        // we need to record the state in terms of what the rows and columns are
        // we also need to save for each os the ownerbits and position.
        int rowCount = getRowCount(); int columnCount = getColumnCount();
        binaryWriter.writeInt(rowCount);
        binaryWriter.writeInt(columnCount);

		// write each of my arranged items.
        for (int r = 0; r < rowCount; r++)
        {
            for (int c = 0; c < columnCount; c++)
            {
                FieldObject4 item = this.getItemAt(r, c);

                item.writeWithFlag(binaryWriter, false);
                item.getOwnerFlags().write(binaryWriter);

                item.getBoundingBox().write(binaryWriter);
            }
        }
    }

	/**
	 * Type-safe enum. fromValue returns the shared constants for known values. Unknown values fail
	 * the assertion and get a new instance, which is why comparisons go through getValue.
	 */
	public static final class ArrangementType
	{

		/** ArrangementType.INVALID */
		public final static int INVALID_VALUE = -1;

		/** ArrangementType.VERTICAL */
		public final static int VERTICAL_VALUE = 0;

		/** ArrangementType.HORIZONTAL */
		public final static int HORIZONTAL_VALUE = 1;

		/** ArrangementType.INVALID */
		public final static ArrangementType INVALID =
			new ArrangementType(INVALID_VALUE);

		/** ArrangementType.VERTICAL */
		public final static ArrangementType VERTICAL =
			new ArrangementType(VERTICAL_VALUE);

		/** ArrangementType.HORIZONTAL */
		public final static ArrangementType HORIZONTAL =
			new ArrangementType(HORIZONTAL_VALUE);

		/** the arrangement of a new grid: summaries stacked vertically */
		public final static ArrangementType DEFAULT = VERTICAL;

		/** the value of this enum instance */
		private final int value;

		/** Constructor */
		private ArrangementType(int value)
		{
			this.value = value;
		}

		/** constructs an enum object from the given value */
		public static ArrangementType fromValue(int value)
		{
			switch (value)
			{
				case INVALID_VALUE: return INVALID;
				case VERTICAL_VALUE: return VERTICAL;
				case HORIZONTAL_VALUE: return HORIZONTAL;
				default:
					Assertions.check(false);
					return new ArrangementType(value);
			}
		}

		/** determines whether the given value is a valid value */
		public static boolean isValid(int value)
		{
			// Accepts -1 to 1, so INVALID counts as valid here.
			return INVALID_VALUE <= value && value <= HORIZONTAL_VALUE;
		}

		/** returns the value of this enum object */
		public int getValue() { return this.value; }

		/**
		 * returns a descriptive string for this enum object
		 */
		@Override
		public String toString()
		{
			switch (this.value)
			{
				case INVALID_VALUE : return "invalild";
				case VERTICAL_VALUE : return "vertical";
				case HORIZONTAL_VALUE : return "horizontal";
				default : return "?";
			}
		}
	}

}
