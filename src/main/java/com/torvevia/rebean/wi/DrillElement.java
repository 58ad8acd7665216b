package com.torvevia.rebean.wi;

/**
 * Refers to a dimension to which one is drilling.  
 * <br>Used in the exendScopeOfAnalysis, addQueryConditions, removeQueryConditions, dataToRemove, DrillPath.From,
 * and DrillPath.To methods only.
 *
 * @see DrillFromElement
 * @see DrillToElement
 * @see DrillInfo DrillInfo.extendScopeOfAnalysis
 * @see DrillInfo DrillInfo.addQueryConditions
 * @see DrillInfo DrillInfo.removeQueryConditions
 */
public interface DrillElement
{
    /**
     * Returns the ID (DrillDimension.getID_2) of the dimension to which one is drilling.
     *
     * @return The ID of the dimension
     */
    String getObjectID();

    /**
     * Allows one to extend the drill scope by the dimension whose ID (DrillDimension.getID_2)
     * is specified.
     * <br>Used in DrillInfo.extendScopeOfAnalysis, DrillInfo.addQueryConditions, 
     * DrillInfo.removeQueryConditions, DrillPath.From, and DrillPath.To only.
     *
     * @param id The ID of the drill dimension
     */
    void setObjectID(String id);

}
