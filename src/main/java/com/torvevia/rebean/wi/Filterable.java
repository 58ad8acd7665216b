package com.torvevia.rebean.wi;

/**
 * Interface for objects on which you apply a filter.
 * This functionality is prohibited in drilling mode.
 *
 *
 * @see BlockElementScope
 * @see FilterableReportElement
 * @see FilterContainer
 */
public interface Filterable
{
    /**
     * Returns true if a filter is contained in this resultset.
     *
     * @return Has a filter container been created.
     */
    boolean hasFilter();

    /**
     * Removes the existing filter on the container.
     *
     */
    void removeFilter();

    /**
     * Creates a FilterContainer object that can contain a filter hierarchy on the 
     * main filter, i.e. on the main block or main report object.
     *
     * @param operator The filter operator
     *
     * @return The created filter container
     */
    FilterContainer createFilter(LogicalOperator operator);  

    /**
     * Returns the main filter container object.  If only the resultset is filterable,
     * i.e. no filter is defined, the method returns null.
     *
     * @return The filter container object
     */
    FilterContainer getFilter();

    /**
     * Copies the specified filter container as the filter of this object
     *
     * @param filter The filter container to copy
     *
     * @return The filter container
     */
    FilterContainer copyFilter(FilterContainer filter);
}
