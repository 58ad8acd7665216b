package com.torvevia.rebean.wi;

/**
 * An interface for manipulating sort settings on a dimension or breakElement.
 */
public interface SortElement {
    /**
     * Returns the expression that defines the SortElement object.
     * @return the expression defining the SortElement
     */
    ReportExpression getExpression();

    /**
     * Gets the sort type of the SortElement object.
     * @return the sort type of the SortElement
     */
    SortType getType();

    /**
     * Sets the sort type of the SortElement object.
     * @param type the sort type of the SortElement
     */
    void setType(SortType type);
}
