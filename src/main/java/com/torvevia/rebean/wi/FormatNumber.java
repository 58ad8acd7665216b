package com.torvevia.rebean.wi;

/**
 * Represents the number formatting properties of a cell.
 * Indicates, for a cell, how numbers are displayed in its parent table.
 *
 *
 * @see Cell
 */
public interface FormatNumber
{
    /**
     * Returns the type of number (number, date/time, etc) to which the 
     * format applies.
     *
     * @return The type of number
     */
    FormatNumberType getType();

    /**
     * Returns the format for positive numbers (free format or one of the locale
     * format specified in the Business View Manager Options dialog box.
     *
     * @return The format of a positive number
     */
    String getPositive();
    
    /**
     * @param p The format for positive numbers
     */
    void setPositive(String p);

    /**
     * Returns the format for negative numbers (free format or one of the locale
     * format specified in the Business View Manager Options dialog box.
     *
     * @return The format for a negative number
     */
    String getNegative();

    /**
     * @param negative The format for negative numbers
     */
    void setNegative(String negative);

    /**
     * Returns the format for number zero (free format or one of the locale
     * format specified in the Business View Manager Options dialog box.
     *
     * @return The format for number zero
     */
    String getZero();

    /**
     * @param z The format for number zero
     */
    void setZero(String z);

    /**
     * Returns the format for an undefined number (free format or one of the locale
     * format specified in the Business View Manager Options dialog box. 
     *
     * @return The format for an undetermined number
     */
    String getUndefined();

    /**
     * @param u The format for an undefined number
     */
    void setUndefined(String u);

    /**
     * Unlike the positive, negative, zero and undefined formats, this value has no matching setter
     * in this interface, so callers can only read it here.
     */
    String getSample();
}
