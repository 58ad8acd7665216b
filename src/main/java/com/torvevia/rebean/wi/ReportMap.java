/*
 * Report map navigation: nodes by path, the node structure, and refresh.
 */
package com.torvevia.rebean.wi;

public interface ReportMap
{
   ReportMapNode getNodeFromPath(java.lang.String strPath) throws REException;

   ReportMapNodes getStructure();

   /**
    * updates data
    *
    */

   void refresh();
}
