package com.torvevia.rebean.wi;

/**
 * Represents a detail column to which it is possible to drill.
 * 
 * 
 * @see DrillDetails
 */
public interface DrillDetail
{
    /**
     * Returns the name of this detail.  This name is determined by the underlying data provider.<br>
     * 
     * @return The name of this detail object.
     */
    String getName();
    
    /**
     * Returns the ID of this detail.  This ID is specific to this .REI file.
     * 
     * @return The ID of this detail object.
     */
    String getID();
    
    /**
     * Returns a description of the content of this detail column, if available.
     * 
     * @return The description of this detail object.
     */
    String getDescription();
    
    /**
     * Returns the filter that is currently defined for this detail object or the empty 
     * string if no filter is defined.  
     * 
     * @return The drill detail filter
     */
     String getFilter();
        
    /**
     * Returns the list of values available in this detail.
     * 
     * @return The LOV of the document's drill dimension.
     */
    Lov getLOV();
        
}
