package com.torvevia.rebean.wi;

/**
 * Represents properties of an axis of a graph
 *
 * 
 * @see Graph
 * @see GraphAxisValues
 * @see GraphGrid
 * @see GraphTitle
 */
public interface GraphAxisProperties
{
    /**
     * Is the axis numeric
     *
     * @return Is the axis numeric
     */
    boolean isNumeric();

    /**
     * Indicates whether to use a logarithmic scale
     *
     * @return Should the axis use a logarithmic scale
     */
    boolean isLogarithmic();

    /**
     * Sets whether to use a logarithmic scale
     *
     * @param log Should the axis use a logarithmic scale
     */
    void setLogarithmic(boolean log);

    /**
     * Indicates whether the axis has a minimum value
     * <br>Returns true if the axis has a minimum value to use.
     *
     * @return Does the axis have a minimum value?
     */
    boolean hasMinValue();

    /**
     * Indicates whether the axis min value is to be set or not
     *
     * @param value  Define min value or not
     */
    void hasMinValue(boolean value);

    /**
     * Returns the minimum value of the axis
     *
     * @return The minimum value of the axis
     */
    @Deprecated
    int getMinValue();

    /**
     * Returns the minimum value of the axis
     *
     * @return The minimum value of the axis
     */
    double getMinValueGraph();

    /**
     * Sets the minimum value of the axis
     *
     * @param value The minimum value of the axis
     */
    @Deprecated
    void setMinValue(int value);

    /**
     * Sets the minimum value of the axis
     *
     * @param value The minimum value of the axis
     */
    void setMinValueGraph(double value);

    /**
     * Indicates whether the axis has a maximum value
     * <br>Returns true if the axis has a maximum value to use.
     *
     * @return Does the axis have a maximum value?
     */
    boolean hasMaxValue();

    /**
     * Indicates whether the axis max value is to be set or not
     *
     * @param value Define max value or not
     */
    void hasMaxValue(boolean value);

    /**
     * Returns the maximum value of the axis
     *
     * @return The maximum value of the axis
     */
    @Deprecated
    int getMaxValue();

    /**
     * Returns the maximum value of the axis
     *
     * @return The maximum value of the axis
     */
    double getMaxValueGraph();
    
    /**
     * Sets the maximum value of the axis
     *
     * @param value The maximum value of the axis
     */
    @Deprecated
    void setMaxValue(int value);

    /**
     * Sets the maximum value of the axis
     *
     * @param value The maximum value of the axis
     */
    void setMaxValueGraph(double value);
    
    /**
     * Returns information about the title of the axis
     *
     * @return Information about the title of the axis
     */
    GraphTitle getLabel();

    /**
     * Returns information about the axis values
     *
     * @return Information about the axis values
     */
    GraphAxisValues getValues();

    /**
     * Returns information about the axis grid
     *
     * @return Information about the axis grid
     */
    GraphGrid getGrid();

    /**
     * Returns the frequency of axis data markers
     *
     * @return Frequency of axis data markers
     */
    int getMarkerFrequency();

    /**
     * Sets the frequency of axis data markers
     *
     * @param frequency Frequency of axis data markers
     */
    void setMarkerFrequency(int frequency);

    /**
     * Returns the number formatting for an axis.
     *
     * @return Number formatting
     */
    FormatNumber getFormatNumber(int type);
    
    /**
     * Sets the number formatting for an axis.
     *
     * @param format Number formatting
     */
    void setFormatNumber(int type, FormatNumber format);

    /**
     * Like getFormatNumber and setFormatNumber, this is keyed by an int type, so each type answers
     * on its own. Nothing in this interface bounds that argument. The interface declares no setter
     * for the flag, so it can only be read through this method.
     */
    boolean isCustomFormula(int type);

    /**
     * Indicates whether to use auto-calculated axis minimum and maximum
     * values or user-defined ones.
     * <br>Returns true if the axis minimum and maximum values are auto-calculated
     *
     * @return Is the axis minimum and maximum values auto-calculated?
     */
    boolean isAutoScale();

    /**
     * Specifies whether to use auto-calculated axis minimum and maximum
     * values or user-defined ones.
     *
     * @param scale Whether the axis minimum and maximum values are auto-calculated
     */
    void setAutoScale(boolean scale);
}
