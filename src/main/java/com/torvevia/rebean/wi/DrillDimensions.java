package com.torvevia.rebean.wi;

/**
 * A strongly-typed collection of DrillDimension objects.  Use this interface to access 
 * the DrillDimension objects that are available for drilling or copy out the dimensions
 * within a DrillHierarchy object.
 * 
 * 
 * @see ClientDocument 
 * @see DrillInfo Report.drillInfo
 * @see FreeDrillInfo ClientDocument.freeDrillInfo
 * @see DrillDimension
 * @see DrillHierarchy 
 */
public interface DrillDimensions
{
    /**
     * Retrieves the number of DrillDimension objects contained in this collection, i.e
     * all DrillDimension objects available for drilling (.REI document) or on which one may 
     * drill (.REP document).
     *
     * @return The number of DrillDimension objects available.
     */
    int getCount();

    /**
     * Returns the DrillDimension object located at the specified index. The order of the 
     * DrillDimension objects is not guaranteed to be stable for a given document.
     * <br>If the index is out of bounds, an IndexOutOfBoundsException is thrown.
     *
     * @param index Index of the dimension
     *
     * @return The DrillDimension object.
     */
    DrillDimension getItem(int index);

    /**
     * Returns the DrillDimension whose name (DrillDimension.getName) match the specified 
     * string.
     * Even though two DrillDimension objects can have the same name when there is 
     * abiguity, this method returns the first occurrence of the DrillDimension.
     * <br>If the specified dimension cannot be found, a REException is thrown.
     *
     * @param id The name of the drill dimension to retrieve
     *
     * @return The DrillDimension object.
     */
    DrillDimension getItem(String id) throws REException;

    /**
     * Returns the DrillDimension object with the specified ID.  Recall that every 
     * DrillDimension object has a unique identifier within a document.
     * <br>If the specified dimension cannot be found, a REException is thrown.
     *
     * @param id The unique ID of the DrillDimension object to retrieve
     *
     * @return The DrillDimension object.
     */
    DrillDimension getItemByID(String id) throws REException;
}
