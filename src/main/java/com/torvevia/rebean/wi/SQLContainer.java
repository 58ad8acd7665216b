package com.torvevia.rebean.wi;

/**
 * A container node in the SQL tree; its operator applies to all of its children.
 */
public interface SQLContainer extends SQLNode
{
   /**
    * Returns an operator applied to all children or NULL if undefined
    *
    */
   java.lang.String getOperator();
}
