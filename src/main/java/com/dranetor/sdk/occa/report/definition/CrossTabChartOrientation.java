package com.dranetor.sdk.occa.report.definition;

import java.util.HashMap;
import java.util.Map;

/**
 * How a crosstab chart lies on its crosstab's rows and columns, by code. ChartRequestHandler maps
 * the codes 0 to 5 to grid orientations (rows, rows with a second dimension, columns, columns with
 * a second dimension, mixed row/column, mixed column/row) and any other code to no data; the code
 * of noData is not fixed by the code beyond lying outside 0 to 5. Any code has an instance; noData
 * is the one named.
 */
public final class CrossTabChartOrientation
{
    private static final Map<Integer, CrossTabChartOrientation> s_byCode = new HashMap<Integer, CrossTabChartOrientation>();

    public static final CrossTabChartOrientation noData = from_int(-1);

    private final int m_value;

    private CrossTabChartOrientation(int value)
    {
        m_value = value;
    }

    public static synchronized CrossTabChartOrientation from_int(int value)
    {
        CrossTabChartOrientation orientation = s_byCode.get(value);
        if (orientation == null)
        {
            orientation = new CrossTabChartOrientation(value);
            s_byCode.put(value, orientation);
        }
        return orientation;
    }

    public int value()
    {
        return m_value;
    }
}
