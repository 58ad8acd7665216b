package com.torvevia.rebean.wi;

/**
 * An element of the report structure, which may contain child report elements.
 *
 */
public interface ReportElement extends TreeNode
{
   /**
    * Get unique id string, that is persisted in the document. This is the pointer string from the outside.
    *
    */
   java.lang.String getID();

   /**
    * The parent container of this element.
    */
   ReportElementContainer getFather();

   /**
    * Returns a child reporting element based on its index in the document structure hierarchy.
    * @param childIndex
    *
    */
   ReportElement getReportElement(int childIndex);

   /**
    * Looks a child up by the persisted ID string that getID returns, not by index.
    */
   ReportElement getReportElement(java.lang.String reUid);

   /**
    * Upper bound for the index passed to getReportElement(int).
    */
   int getReportElementCount();
}
