package com.torvevia.rebean.wi;

import java.util.Vector;

/**
 * The interface for fold information of a row
 * 
 *
 */
public interface FoldInfo
{
    /**
     * Returns the fold ID of the FoldInfo
     *
     */
    int getID();

     /**
     *  Sets the fold ID for the FoldInfo. It must be unique in the fold tree
     *
     */
    void setID(int id);

    /**
     * Returns the row index the FoldInfo tracks
     * 
     */
    String getIndex();

    /**
     * Sets the folded row index for the FoldInfo
     * For example, if the path of a folded row is 0\1\2, then its index is 2
     *
     */
    void setIndex(String index);

    /**
     * Returns the Vector of FoldInfo which inner are the next nodes  
     * 
     */
    Vector getNextFoldInfos();

    /**
     * Sets the Vector of FoldInfo which inner are the next nodes
     */
    void setNextFoldInfos(Vector foldInfos);

    /**
     * Sets the next FoldInfos in the fold tree.
     * Example:If a row is folded, then the next level of rows gone. It can be folded 
     * only in the situation that the row is unfolded.
     */
    void setNextFoldInfo(FoldInfo foldinfo);
}
