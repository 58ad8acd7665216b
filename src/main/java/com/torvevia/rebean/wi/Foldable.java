package com.torvevia.rebean.wi;

import java.util.ArrayList;
import java.util.Vector;

/**
 * The interface for the blocks that can be folded
 * 
 * 
 * 
 */
public interface Foldable
{
    /**
     * Returns true if the block is in the FoldAll state (is totally folded)
     *
     */
    boolean isFoldAll();
    
    /**
     * Indicates the fold state of the Block
     *
     */
    void setFoldAll(boolean fold);
    
    /**
     * Set information about the fold of BlockBase/Block/Section
     *
     */
    void setFoldTree(Vector foldInfos);
    
    /**
     * Returns information about the fold of BlockBase/Block/Section
     *
     */
    Vector getFoldTree();
    
    /**
     * Sets folding state on a specific row.
     * Example, a row of path 0\1\2, then 0 is the index of foldInfos.current, 1 is the index
     * of foldInfos.current.nextFoldInfos.current, 2 is the index of
     * foldInfos.current.nextFoldInfos.current.nextFoldInfos.current
     * 
     * @param rowPath the path from root to the row
     */
    boolean setFolded(ArrayList rowPath);

    /**
     * Checks if a row is folded
     *
     * @param rowPath the path from root to the row
     */
    boolean isFolded(ArrayList rowPath);

    /**
     * Deletes a specific row from the fold tree
     *
     * @param rowPath the path from root to the row
     */
    boolean removeFold(ArrayList rowPath);
}
