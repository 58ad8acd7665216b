package com.torvevia.rebean.wi;

/**
 * A node in the report map. getType separates folders from reports, and getReport may throw
 * REException.
 */
public interface ReportMapNode extends TreeNode
{
   /**
    * returns a name of a node
    *
    */

   java.lang.String getName();

   /**
    * return a description of a node
    *
    */

   java.lang.String getDescription();

   /**
    * returns a path where the node located
    *
    */

   java.lang.String getPath();

   /**
    * returns the type of a node = folder|report
    *
    */

   java.lang.String getType();

   /**
    * return a report that represents the ReportMapNode
    * @throws REException
    *
    */
   Report getReport() throws REException;

   /**
    * Anchor name for the node, returned as a plain string.
    */
   java.lang.String getHTMLAnchorName();
}
