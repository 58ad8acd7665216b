package com.jalrolor.reports.commands;

/**
 * A row and column pair.
 */
public class CellPosition
{
    private int row = 0;
    private int column = 0;

    public CellPosition(final int iRow,
                        final int iColumn)
    {
        this.row = iRow;
        this.column = iColumn;
    }

    /**
     * @param cellPosition the object to compare with.
     * @return <code>true</code> if <code>cellPosition</code> denotes the
     * same position as this instance.
     *
     */
    @Override
    public boolean equals(final Object cellPosition)
    {
        boolean result = false;
        // getClass equality rather than instanceof, so a subclass instance never equals a
        // CellPosition and equals stays symmetric.
        if (cellPosition != null && getClass() == cellPosition.getClass())
            {
                final CellPosition localPosition = (CellPosition) cellPosition;
                result = (this.row == localPosition.row &&
                                this.column == localPosition.column);
            }
        return result;
    }


    /**
     * Hash code consistent with {@link #equals}.
     */
    @Override
    public int hashCode()
    {
        // Example: row 2, column 3 gives (17*31+2)*31+3 = 16402. Large values simply wrap in int
        // arithmetic.
        int result = 17;
        result = 31 * result + row;
        result = 31 * result + column;
        return result;
    }

    /** @return the row */
    public int getRow()
    {
        return this.row;
    }

    /** @return the column */
    public int getColumn()
    {
        return this.column;
    }



}//end of CellPosition class
