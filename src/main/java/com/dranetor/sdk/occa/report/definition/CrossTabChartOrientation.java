package com.dranetor.sdk.occa.report.definition;

/**
 * How a crosstab chart lies on its crosstab's rows and columns. ChartRequestHandler maps the codes
 * 0 to 5 to grid orientations and any other code to no data; the code of noData is not fixed by
 * the code beyond lying outside 0 to 5.
 */
public enum CrossTabChartOrientation
{
    noData(-1);

    private final int m_value;

    private CrossTabChartOrientation(int value)
    {
        m_value = value;
    }

    public int value()
    {
        return m_value;
    }

    /**
     * The name with its first letter in upper case, as written to XML.
     */
    public String toString()
    {
        return Character.toUpperCase(name().charAt(0)) + name().substring(1);
    }
}
