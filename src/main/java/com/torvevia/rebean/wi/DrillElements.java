package com.torvevia.rebean.wi;

/**
 * A strongly-typed collection of DrillElement objects. 
 * DrillElements objects are used as collection of dimensions (DrillElement) on which 
 * to drill for the following methods: DrillInfo.extendScopeOfAnalysis,
 * DrillInfo.addQueryConditions, DrillInfo.removeQueryConditions, DrillPath.From et
 * DrillPath.To.
 * 
 * 
 * @see DrillInfo 
 * @see DrillElement
 * @see DrillFromElement
 * @see DrillToElement
 */
public interface DrillElements
{
    /**
     * Retrieves the number of DrillElement objects contained in this collection.
     *
     * @return The number of DrillElement objects in this collection.
     */
    int getCount();

    /**
     * Returns the DrillElement object located at the specified index.
     * <br>If the index is out of bounds, an IndexOutOfBoundsException is thrown.
     *
     * @param index Index of the element
     *
     * @return The DrillElement object.
     */
    DrillElement getItem(int index);

    /**
     * Returns the DrillElement object whose ID matches the specified ID.
     *
     * @param id The unique ID of the DrillElement object
     *
     * @return The DrillElement object.
     */
    DrillElement getItem(String id) throws REException;

    /**
     * Adds a DrillElement object to this collection
     *
     * @return The newly add DrillElement object.
     */
    DrillElement add();

    /**
     * Removes the DrillElement object whose ID matches the ID of the specified 
     * DrillElement object from the collection
     *
     * @param drillElement The DrillElement object to remove
     */
    void remove(DrillElement drillElement);

    /**
     * Removes all DrillElement objects from the collection
     *
     */
    void removeAll();
}
