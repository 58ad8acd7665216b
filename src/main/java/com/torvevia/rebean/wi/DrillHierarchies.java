package com.torvevia.rebean.wi;

/**
 * Represents rollup and rolldown hierarchies for a single drill block.
 * It is used to handle the hierarchies available in a drillable block. A 
 * DrillHierarchies collection is equivalent to asking the document "which 
 * hierarchies can I use to drill out of a given block?".  Use this interface
 * to copy the drill non-free hierarchies available for drilling and retrieve 
 * DrillDimension and DrillDetail objects that are available for drilling.
 * <br>To obtain the dimensions available for free drilling or the DrillHierarchies
 * object available on two blocks...<BR>For example:
 * <ul>
 * <li><b>VB</b> - <font size="2" color="#4682B4"><b>Dim</b></font> drillHierList <font size="2" color="#4682B4"><b>As</b></font> DrillHierarchies<BR>
 * <font size="2" color="#4682B4"><b>Set</b></font> drillHierList= doc.drillInfo.getContainingHierarchies(block0.ID,block1.ID)</li>
 * <li><b>Java</b> - DrillHierarchies drillHierList= doc.getDrillInfo().getContainingHierarchies(block0.getID(),block1.getID());
 * <br>or DrillHierarchies drillHierList= doc.getDrillInfo().getDrillHierarchies();
 * <ul>
 *
 *
 */
public interface DrillHierarchies
{
    /**
     * Retrieves the number of DrillHierarchy objects in this collection or, in other words,
     * the number of hierarchies contained in a drill block
     *
     * @return The number of hierarchies.
     *
     */
    int getCount();

    /**
     * Returns the DrillHierarchy object located at the specified index. The order of the 
     * DrillHierarchy objects is not guaranteed to be stable for a given document.
     * <br>If the index is out of bounds, an IndexOutOfBoundsException is thrown.
     *
     * @param index Index of the hierarchy
     *
     * @return The DrillHierarchy object.
     *
     */
    DrillHierarchy getItem(int index);

    /**
     * Returns the DrillHierarchy object whose name matches the specified name.
     * Even though two DrillHierarchy objects can have the same name when there is 
     * abiguity, this method returns the first occurrence of the DrillHierarchy.
     * <br>If the specified hierarchy cannot be found, a REException is thrown.
     *
     * @param id The name of the drill hierarchy to retrieve
     *
     * @return The DrillHierarchy object.
     */
    DrillHierarchy getItem(String id) throws REException;

    /**
     * Returns the DrillHierarchy object with the specified ID.  Recall that every 
     * DrillHierarchy object has a unique identifier within a document.
     * <br>If the specified hierarchy cannot be found, a REException is thrown.
     *
     * @param id The unique ID of the drill hierarchy to retrieve
     * 
     * @return The DrillHierarchy object.
     */
    DrillHierarchy getItemByID(String id) throws REException;
}
