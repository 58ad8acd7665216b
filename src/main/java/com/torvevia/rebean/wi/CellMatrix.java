package com.torvevia.rebean.wi;

/**
 * This class represents a two dimensional matrix of cells. It is normally the result of the intersection
 * of the existing horizontal and vertical breaks for a table - so normally all the cells will be of the
 * same type. In the case where there is no break (horizontal or vertical), then the matrix of cells will
 * be of size 1.
 */

public interface CellMatrix
{
	
	/**
	 * Returns the representation associated with this CellMatrix,
	 * if any. No representation is returned for TextCellMatrix objects
	 * as they are always part of the same TextRepresentation object.
	 *
	 * @return the representation associated with this matrix if available,
	 * null otherwise (TextCellMatrix objects for example).
	 */
	public Representation getRepresentation();
	
	/**
	 * Returns the number of rows in this matrix.
	 *
	 * @return the number of rows in the matrix
	 */
	public int getRowCount();

	/**
	 * Returns the number of columns in this matrix.
	 *
	 * @return the number of columns in the matrix
	 */
	public int getColumnCount();

	/**
	 * Gets the cell at [row,col].
	 *
	 * @param row Row number of the cell.
	 * @param col Column number of the cell.
	 * @return a cell (from the source TableMatrix) reference.
	 * @throws IndexOutOfBoundsException if the row or column indexes are invalid.
	 */
	public TableCell getCell(int row, int col);

	/**
	 * Returns the type of the cells that make up the vertical axis of
	 * this TableCellMatrix.
	 *
	 * @return the type of the cells that make up the vertical axis of
	 * this TableCellMatrix.
	 */
	public VZoneType getVZoneType();

	/**
	 * Returns the type of the cells that make up the horizontal axis of
	 * this TableCellMatrix.
	 *
	 * @return the type of the cells that make up the horizontal axis of
	 * this TableCellMatrix.
	 */
	public HZoneType getHZoneType();

	/**
	 * Returns the vertical break element (associated with
	 * Cell matrices of type VZoneType.BREAK only) to which
	 * this cell matrix corresponds.
	 *
	 * @return the vertical break element (if any).
	 */
	public BreakElement getVBreak();

	/**
	 * Returns the horizontal break element (associated with
	 * Cell matrices of type HZoneType.BREAK only) to which
	 * this cell matrix corresponds.
	 *
	 * @return the horizontal break element (if any).
	 */
	public BreakElement getHBreak();

	/**
	 * Inserts an empty row in the matrix.
	 *
	 * @param row the location where to insert the row (row insertion is done BEFORE the specified row).
	 * @param number the number of consecutive rows to be inserted.
	 * @throws IndexOutOfBoundsException if the specified row is out the inclusive
	 * range from 0 to {@link #getRowCount}.
	 */
	public void insertRow (int row, int number);

	/**
	 * Inserts an empty column in the matrix.
	 *
	 * @param column the location where to insert the row (column insertion is done BEFORE the specified column).
	 * @param number the number of consecutive columns to be inserted.
	 * @throws IndexOutOfBoundsException if the specified column is out the inclusive
	 * range from 0 to {@link #getColumnCount}.
	 */
	public void insertColumn (int column, int number);

	/**
	 * Removes a row of the matrix.
	 *
	 * @param row Row to be removed.
	 * @throws IndexOutOfBoundsException if the specified row is out the inclusive
	 * range from 0 to {@link #getRowCount}-1.
	 */
	public void removeRow (int row);

	/**
	 * Removes a column of the matrix.
	 *
	 * @param column Column to be removed.
	 * @throws IndexOutOfBoundsException if the specified column is out the inclusive
	 * range from 0 to {@link #getColumnCount}-1.
	 */
	public void removeColumn (int column);
}
