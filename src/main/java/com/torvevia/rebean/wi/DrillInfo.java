package com.torvevia.rebean.wi;

/**
 * Represents the drilling session for a drill block.
 * A drilling session starts when you begin drilling and finishes when
 * you end drilling.  The life of the DrillInfo object encompasses 
 * the drill session.
 * <br>A drill session consists of the following phases:
 * <ol>
 * <li>The drill block is created and the drill parameters are set.  
 * The document enters drill mode.</li>
 * <li>Drill action is initiated and completed. Drill operation is 
 * execute, the drilled document is retrieved and a drilled path is 
 * generated.  If the operation cannot be completed successfully, 
 * the document remains in drill mode.</li>
 * <li>Drill action either is initiated again or ends. If the drill 
 * action ends, the drill path is applied to the document and the 
 * document leaves the drill mode.  If the drill action is initiated
 * again, a new (out of scope) drill path is generated and a new 
 * operation is initiated.  The document remains in drill mode.</li>
 * <li>Again drill action is initiated and completed, or drill 
 * operation aborts, or the drill session ends.</li>
 * <li>The document leaves the drill mode. DrillInfo is ready to be 
 * used in a new drill session.</li>
 * </ol> 
 * 
 * 
 * @see DrillBar
 * @see DrillBlock
 * @see Report
 * @see ClientDocument
 */
public interface DrillInfo
{
    /**
     * Returns true if this object composes an active drilled block.  
     * Returns false otherwise.
     *
     * @return Is this DrillInfo object representing an active block?
     */
    boolean isActive();

    /**
     * Returns true if the specified active drill path has one or more 
     * "from" dimensions that are not in the drill scope of the original 
     * document.
     * 
     * @return Does this DrillInfo object has a drill path that will go
     * out of scope when executed?
     */
    boolean willGoOutOfScope() throws REException;

    /**
     * Drill block ID on which drill action is being executed.  Returns 
     * the empty string if no drill action is being executed.
     *
     * @return ID of active drill block or "" if the document isn't active
     */
    String getActiveBlockID();
    
    /**
     * Returns a DrillOption object that is used to set options for  
     * all drilled documents (i.e., all child documents executed when 
     * documents are drilled).
     *
     * @return The drill options
     */
    DrillOption getDrillOption();

    /**
     * Sets the DrillOption object defined for this drill session. 
     * <br>The options determined by DrillInfo.drillOption are used in all 
     * drilled documents (i.e., all child documents executed when 
     * documents are drilled).
     *
     * @param opt The drill options.
     */
    void setDrillOption(DrillOption opt);

    /**
     * Allows one to build one's own drill path.  
     *
     * @return The drill path object
     */
    DrillPath getDrillPath();

    /**
     * Returns the DrillBlock object with the specified block ID.
     *
     * @param blockID ID of the drill block
     *
     * @return The DrillBlock object.
     */
    DrillBlock getDrillBlock(String blockID) throws REException;

    /**
     * Returns the DrillBar object.
     * If this information is not available, a REException is thrown.
     *
     * @return The drill toolbar object.
     */
    DrillBar getDrillBar() throws REException;

    /**
     * Retrieves the hierarchies of all drillable blocks in the document,
     * excluding the hierarchies already present in drillable blocks.
     * If this information is not available, a REException is thrown.
     * 
     * @return the drillable hierarchies object.
     */
    DrillHierarchies getDrillHierarchies() throws REException;

    /**
     * Retrieves the common hierarchies of all blocks contained in the 
     * specified Group or CaptionPicture object.
     * <p>Use this method to retrieve the drillable hierarchies to be used to 
     * initiate a group rolldown (to drill from the detail level to the group level).
     *
     * @return the drillable hierarchies object.
     */
    DrillHierarchies getContainingHierarchies(String blockID) throws REException;
    
    /**
     * Retrieves all free drillable dimensions of the specified drillable block, 
     * including non-free dimensions that are not already present in the drill scope.
     * <p>Note that for .REI documents, you may select non-free dimensions and use 
     * them.  This will result in having free dimensions and non-free dimensions in 
     * the drill scope, which is known as "operation allowed"
     *
     * @return the free drillable dimensions.
     */
    DrillDimensions getFreeDrillDimensions() throws REException;

    /**
     * Retrieves all free drillable details referenced in the document.
     * <br>The collection contains details that are from free dimension or not.
     * <p>Note that for .REI documents, you may select any detail from one drillable block
     *  and use it to drill.
     *
     * @return the free drillable details
     */
    DrillDetails getFreeDrillDetails() throws REException;

    /**
     * Initiates drill path and starts a drilling session. The drill operation has not
     * yet been executed.
     * <br>Returns the REI or REP document itself. 
     * <br>Throws an exception if no drill path is specified or if the document is
     * already in drill mode.
     *
     * @return Returns the REI or REP document itself
     */
    Report beginDrill() throws REException;
    
    /**
     *Adds query conditions to free dimensions on which to drill.
     * 
     *@return Returns the list of dimensions available for free drilling.
     */
    DrillElements addQueryConditions();
    
    /**
     * Removes query conditions from free dimensions.
     * 
     * @return Returns the list of dimensions available for free drilling.
     */
    DrillElements removeQueryConditions();
    
    /**
     * Ends the current drill session.
     * <br>Throws a REException if the document is not in the drill mode.
     */
    void endDrill() throws REException; 

    /**
     * Launch the drill action.
     * 
     */
    void executeDrill() throws REException;
        
    /**
     * Add new dimensions to the drill scope.
     * <br>New free dimensions can be found in the DrillInfo.FreeDrillInfo object.
     * 
     * @return The list of common dimensions to add to the drill scope
     */
    DrillElements extendScopeOfAnalysis();
    
    /**
     * Takes a snapshot of the document by creating a "copy" and returning it (If 
     * the report was already running, the report instance would not be executed 
     * again. Then, when the view is requested, the document creates a "copy" and
     * returns it).
     *
     * @return The document to be snapshotted
     */
    Report snapshot() throws REException;
}
