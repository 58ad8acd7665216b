package com.torvevia.rebean.wi;

/**
 * Represents a block format containing field-value pairs on the block, where
 * the field name and the field value are defined in a cell.
 *
 */

public interface Form extends TableFormBase
{
    /** 
     * The label decoration
     *
     * @return The label decoration
     */
    Decoration getLabelDecoration();

    /** 
     * The value decoration
     *
     * @return The value decoration
     */
    Decoration getValueDecoration();

    /**
     * The matrix of cells for a form.
     */
    CellMatrix getCells();

    /**
     * Set this to false if empty fields should not be displayed.
     * @param showEmptyFields Whether empty fields are displayed
     */
    void setShowEmptyFields(boolean showEmptyFields);

    /**
     * Returns whether empty fields should be displayed.
     * @return showEmptyFields
     */
    boolean isShowEmptyFields();
}
