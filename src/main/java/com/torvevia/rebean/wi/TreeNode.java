package com.torvevia.rebean.wi;

/**
 * Represent a node of a hierachical representation of the data provider raw data.
 * 
 */
public interface TreeNode
{

   /**
    * Returns true if the receiver is a leaf. The receiver is a leaf if it has no children.
    * 
    * @return true if this receiver is a leaf; otherwise false
    */
   boolean isLeaf();

   /**
    * Returns the child of the receiver at the specified index.
    * 
    * @param i
    *           a valid index for the receiver.
    * @return a TreeNode object.
    * @see #getChildCount
    */
   TreeNode getChildAt(int i);

   /**
    * Returns the number of children of this tree node.
    * 
    * @return the number of children.
    * @see #getChildAt
    */
   int getChildCount();

   /**
    * Returns the parent of this tree node.
    * 
    * @return a TreeNode object or null if the receiver has no parent
    */
   TreeNode getParent();

   /**
    * Returns the index of the node that is the parameter (i)
    * 
    * @param i
    *           a valid node of the TreeNode
    * @return the index of the node.
    * @see #getChildCount
    */
   int getIndex(TreeNode i);
}
