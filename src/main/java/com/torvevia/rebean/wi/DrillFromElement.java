package com.torvevia.rebean.wi;

/**
 * Represents a drill dimension on which to drill for a given drill action.  It is possible 
 * to enter a filter for this drill dimension.  DrillFromElement objects are included in 
 * the DrillPath.From collection.
 */
public interface DrillFromElement extends DrillElement
{
    /**
     * Returns the filter for this drill dimension.
     *
     * @return The filter for this drill dimension
     */
    String getFilter();

    /**
     * Sets the filter on the dimension whose ID matches the ID of the current drill 
     * dimension.
     *
     * @param filter The filter
     */
    void setFilter(String filter);
}
