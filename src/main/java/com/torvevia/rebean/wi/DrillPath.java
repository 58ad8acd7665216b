package com.torvevia.rebean.wi;

/**
 * Use this interface to specify the drill action you want to initiate (drill up, roll down, 
 * extend the drill scope, etc) and the drill dimensions and detail involved in your drill
 * action. One applies the drill path to the document by initiating the drill action.
 * 
 * 
 * @see DrillFromElement
 * @see DrillToElement
 */
public interface DrillPath
{
    /**
     * Returns the ID of the block on which the current drill action is initiated.
     *
     * @return The ID of the block
     */
    String getBlockID();

    /**
     * Initializes the drill path and determines the block on which the drill action is initiated.
     * Specifies the drill mode to be used when the drill action is initiated.
     *
     * @param id The ID of the drill block
     */
    void setBlockID(String id);

    /**
     * Returns the drill action characterizing the drill path of the drill action being executed. 
     *
     * @return The drill action type.
     */
    DrillActionType getAction();

    /**
     * Sets the drill action (drill up, roll down, etc) that you want to initiate. You may set
     * this drill path before setting the drill scope of the From or To collection of dimensions.
     * <br>See the <BR>com.torvevia.rebean.wi.DrillActionType</br> object.
     *
     * @param type The drill action type
     */
    void setAction(DrillActionType type);

    /**
     * Returns the collection of From dimensions that are part of this drill path.
     *
     * @return The collection of From dimensions
     */
    DrillElements getFrom();

    /**
     * Returns the collection of To dimensions that are part of this drill path.
     *
     * @return The collection of To dimensions
     */
    DrillElements getTo();
}
