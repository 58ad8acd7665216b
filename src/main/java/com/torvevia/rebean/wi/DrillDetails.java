package com.torvevia.rebean.wi;

/**
 * A strongly-typed collection of DrillDetail objects.  Use this interface to access the 
 * DrillDetail objects that are available for drilling to detail or copy out the details 
 * on which the document is to be drilled.
 * 
 * 
 * @see ClientDocument 
 * @see DrillInfo Report.drillInfo
 * @see FreeDrillInfo ClientDocument.freeDrillInfo
 * @see DrillDetail
 */
public interface DrillDetails
{
    /**
     * Retrieves the number of DrillDetail objects contained in this collection, i.e
     * all DrillDetail objects available for drilling to detail (.REI document)
     * or on which one may drill (.REP document).
     *
     * @return The number of DrillDetail objects available.
     */
    int getCount();

    /**
     * Returns the DrillDetail object located at the specified index. The order of the 
     * DrillDetail objects is not guaranteed to be stable for a given document.
     * <br>If the index is out of bounds, an IndexOutOfBoundsException is thrown.
     *
     * @param index Index of the drill detail
     *
     * @return The DrillDetail object.
     */
    DrillDetail getItem(int index);

    /**
     * Returns the DrillDetail whose name (DrillDetail.getName) match the specified string.
     * Even though two DrillDetails objects can have the same name when there is ambiguity,
     * this method returns the first occurrence of the DrillDetail.
     * <br>If the specified detail cannot be found, a REException is thrown.
     *
     * @param id The name of the drill detail to retrieve
     *
     * @return The DrillDetail object.
     */
    DrillDetail getItem(String id) throws REException;

    /**
     * Returns the DrillDetail with the specified ID.  Recall that every DrillDetail object 
     * has a unique identifier within a document.
     * <br>If the specified detail cannot be found, a REException is thrown.
     *
     * @param id The unique ID of the DrillDetail object do retrieve.
     *
     * @return The DrillDetail object.
     */
    DrillDetail getItemByID(String id) throws REException;
}
