package com.torvevia.rebean.wi;

/**
 * Represents a collection of dimensions.  DrillDimension objects are stored in 
 * DrillHierarchy objects.  Use this interface to copy the content of DrillHierarchies
 * objects and retrieve the DrillDimension objects that are available for drilling.
 * <br>A hierarchy is the highest level service towards which one may drill.
 * <br>For example, from the Time hierarchy, the dimensions "minutes", "days", 
 * "months" and "quarters" are available.
 * <br>A hierarchy is also the highest level service towards which one may drill from.
 * <br>For example, the hierarchies of the Time and the Origin subjects are drill from
 * hierarchies of the UNY/Turin cell.
 *
 *
 * @see DrillHierarchies
 * @see DrillDimensions
 */
public interface DrillHierarchy
{
    /**
     * Returns the name of this hierarchy.  This name is determined by the underlying 
     * data provider.
     * 
     * @return The name of this hierarchy object.
     */
    String getName();

    /**
     * Returns the ID of this hierarchy.  This ID is specific to this .REI file.
     *
     * @return The ID of this hierarchy object.
     */
    String getID();
    
    /**
     * Returns a collection of DrillDimension objects that are located in this 
     * hierarchy.
     *
     * @return The collection of DrillDimension objects.
     */
    DrillDimensions getDrillDimensions();

    /**
     * Returns the data provider in which this hierarchy is available.
     *
     * @return The data provider of this hierarchy.
     */
    DataProvider getDataProvider();

}
