package com.torvevia.rebean.wi;

/**
 * Represents a free text cell on the block.  Use this interface to 
 * retrieve and change the content of a free cell.
 *
 * 
 * @see BlockBase
 */
public interface FreeCell extends Cell
{
    /**
     * Returns the content of the free cell.
     *
     * @return The free cell content
     */
    String getValue();

    /**
     * Sets the content of the free cell.
     *
     * @param value The free cell content
     */
    void setValue(String value);

    /**
     * Indicates whether the free cell contains a macro.
     *
     * @return A free cell macro
     */
    boolean getContainsMacro();

    /**
     * Sets whether the free cell contains a macro.
     *
     * @param contains The free cell macro settings
     */
    void setContainsMacro(boolean contains);

    /**
     * Returns a ReportCell object containing information about the free cell's
     * wrapped ReportElement object.
     *
     * @return The free cell's wrapped ReportElement object.
     */
    ReportCell toReportCell();
}
