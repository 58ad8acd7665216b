package com.torvevia.rebean.wi;

/**
 * Holds the ID of the drill dimension to which you are drilling. When constructing a drill path
 * by setting the drill dimensions on which to drill and the drill action, you build a drill path 
 * to which is passed the drill action and, in the To zone, a collection of DrillToElement objects.
 * <br>Use this interface to set the ID of the dimensions to which you are drilling and the ID
 * of the hierarchy for each dimension in the collection.
 *
 * @see DrillPath DrillPath.To
 */
public interface DrillToElement extends DrillElement
{
    /**
     * Returns the ID (DrillHierarchy.getID_2) of the hierarchy on which you drill
     *
     * @return The ID of the hierarchy involved in the current drill action
     */
    String getHierarchyID();

    /**
     * Sets the ID of the hierarchy on which you are drilling
     * <br>To determine the ID of a hierarchy, get the hierarchy collection and its item IDs.
     *
     * @param id The ID of the hierarchy
     */
    void setHierarchyID(String id);
}
