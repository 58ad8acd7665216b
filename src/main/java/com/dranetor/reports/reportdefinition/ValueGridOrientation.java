package com.dranetor.reports.reportdefinition;

/**
 * How the groups of a chart's value grid lie, by the code that an archive holds: 0 both on
 * rows, 1 both on columns, 2 the first on rows and the series on columns, 3 the first on
 * columns and the series on rows; 4 a grid without data.
 */
public enum ValueGridOrientation
{
    rowsOnly(0),
    colsOnly(1),
    mixedRowCol(2),
    mixedColRow(3),
    noData(4);

    private final int code;

    private ValueGridOrientation(int code)
    {
        this.code = code;
    }

    public int value()
    {
        return this.code;
    }

    public static ValueGridOrientation from_int(int index)
    {
        for (ValueGridOrientation orientation : values())
        {
            if (orientation.code == index)
            {
                return orientation;
            }
        }
        throw new IllegalArgumentException("ValueGridOrientation: " + index);
    }
}
