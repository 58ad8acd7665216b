package com.torvevia.rebean.wi;

import java.awt.Color;

/**
 * ReportContainer
 *
 */
public interface ReportContainer extends ReportElementContainer, Filterable
{
   /**
    * Each create method has a matching get method for the header, footer and body.
    */
   PageHeaderFooter createPageHeader();

   PageHeaderFooter getPageHeader();

   PageHeaderFooter createPageFooter();

   PageHeaderFooter getPageFooter();

   ReportBody createReportBody();

   ReportBody getReportBody();

   /**
    * Gets name of the report
    * @see #setName
    *
    */
   java.lang.String getName();

   java.lang.String getSourceName();

   /**
    * Sets name of the report
    * @param name report name
    * @see #getName
    *
    */
   void setName(java.lang.String name);

   PageInfo getPageInfo();

   /**
    * Redeclares the same contract as ReportElementContainer, which this interface extends.
    */
   ReportElement copyReportElement(ReportElement reportElement);

   /**
    * Removes and destroys recursively the specified <code>reportElement</code> from the collection.
    * @param reportElement
    *
    */
   void removeReportElement(ReportElement reportElement);

   void removeReportElementAt(int position);

   void removeAllChildren();

   /**
    * Colour of links not yet visited; setVisitedHyperlinkColor covers visited ones.
    */
   Color getHyperlinkColor();

   /**
    * Sets the color of non visited hyperlinks.
    * @param hyperlinkColor the new color for the hyperlinks that have not been visited by the user.
    *
    */
   void setHyperlinkColor(Color hyperlinkColor);

   Color getVisitedHyperlinkColor();

   /**
    * Sets the color of visited hyperlinks.
    * The default value is <code>Color.magenta</code>.
    * @param visitedHyperlinkColor the new color for visited hyperlinks.
    *
    */
   void setVisitedHyperlinkColor(Color visitedHyperlinkColor);
}
