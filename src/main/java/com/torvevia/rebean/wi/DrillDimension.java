package com.torvevia.rebean.wi;

/**
 * Represents a dimension column to which it is possible to drill.  DrillDimension objects 
 * are stored in a DrillHierarchy object.
 * <br>A dimension is the lowest level of a hierarchy.
 * <br>For example, from the "Time" hierarchy, the dimensions "minutes", "days", "months" 
 * and "quarters" are available.  In addition, a drill scope is composed of one or more
 * dimensions.
 * 
 * 
 * @see DrillHierarchy
 * @see DrillInfo DrillInfo.DrillBlock.drillScope
 * @see DrillInfo Report.drillInfo.freeDrillDimensions.drillScope
 * @see DrillInfo ClientDocument.freeDrillInfo.freeDrillDimensions.drillScope
 */
public interface DrillDimension
{
    /**
     * Returns the name of this dimension.  This name is determined by the underlying 
     * data provider.
     * 
     * @return The name of this dimension object.
     */
    String getName();
        
    /**
     * Returns a description of the content of this dimension column, if available.
     * 
     * @return The description of this dimension object.
     */
    String getDescription();
        
    /**
     * Returns true if the result set is currently reduced to values of this dimension,
     * that is, if it can be drilled on. Return false otherwise.
     * 
     * @return The drill scope of this drill dimension.
     */
    boolean isInScope();
        
    /**
     * Returns true if this object matches several dimensions on the server.  This might 
     * happen in some universes with such configurations.
     * 
     * @return Whether this dimension is ambiguous or not.
     */
    boolean isAmbiguous();
        
    /**
     * Returns the ID of this dimension.  This ID is specific to this .REI file.
     * 
     * @return The ID of this dimension object.
     */
    String getID();
        
    /**
     * Returns the filter that is currenty defined for this dimension or the empty 
     * string if no number is defined.  
     * 
     * @return The drill dimension filter.
     */
    String getFilter();
        
    /**
     * Returns the list of values available in this dimension.
     * 
     * @return The LOV of the document's drill dimension.
     */
    Lov getLOV();
        
}
