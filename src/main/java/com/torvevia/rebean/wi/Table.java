package com.torvevia.rebean.wi;

/**
 * A table represents a single report element as a rectangular matrix of cells in which each cell usually
 * corresponds to a Query Item (Dimension or Measure).
 * 
 */
public interface Table extends TableFormBase
{
   /**
    * Returns the header decoration of this element. Header decoration is the decoration applied to a table header.
    * @return the header decoration.
    * 
    */
   Decoration getHeaderDecoration();

   /**
    * Returns the body decoration of this element. Body decoration is the decoration applied to a table body.
    * @return the body decoration.
    * 
    */
   Decoration getBodyDecoration();

   /**
    * Returns the footer decoration of this element. Footer decoration is the decoration applied to a table footer.
    * @return the footer decoration.
    * 
    */
   Decoration getFooterDecoration();

   /**
    * Indicates whether headers are displayed in the report.
    * 
    * @return an indication of the visibility of the header: true = always shown; false = always hidden
    */
   boolean isHeaderVisible();

   /**
    * Specifies whether headers are displayed in the report.
    * 
    * @param headerVisible
    *           the header's visibility.
    */
   void setHeaderVisible(boolean headerVisible);

   /**
    * Indicates whether footers are displayed in the report.
    * 
    * @return an indication of the visibility of the footer: true = always shown; false = always hidden.
    */
   boolean isFooterVisible();

   /**
    * Specifies whether footers are displayed in the report.
    * 
    * @param footerVisible
    *           the footer's visibility.
    */
   void setFooterVisible(boolean footerVisible);

   /**
    * Indicates whether header is repeated on every report page or only on the first page.
    * 
    * @return the state of the option on the requested table. True indicates that each page will contain a header; False indicates that the header
    *         will appear only on the first page.
    */
   boolean isHeaderOnEveryPage();

   /**
    * Specifies whether headers are repeated on every page in the report or only on the first page.
    * 
    * @param isPrinted
    *           <p>
    *           <code>true</code> to repeat the header on all pages or set to <code>false</code> to print only on the first page.
    *           </p>
    */
   void setHeaderOnEveryPage(boolean isPrinted);

   /**
    * Indicates whether footer is repeated on every page or only on the first page.
    * 
    * @return <br>
    *         <p>
    *         <code>true</code> to indicate if the footer is repeated on all pages.
    *         </p>
    *         <p>
    *         <code>false</code> to indicate that the footer appears only on the first page.
    *         </p>
    */
   boolean isFooterOnEveryPage();

   /**
    * Specifies whether footer is repeated on each page or only on the first page.
    * 
    * @param isPrinted
    *           <p>
    *           <code>true</code> to repeat the footer on all pages or set to <code>false</code> to print only on the first page.
    *           </p>
    */
   void setFooterOnEveryPage(boolean isPrinted);

   /**
    * Returns a {@link BlockCalculation calculation} object for the corresponding horizontal calculation info.
    * @param cell the cell on which the total must be added.
    * @return a block calculation allowing you to set the desired calculation.
    */
   BlockCalculation getHBlockCalculation(TableCell cell);

   /**
    * Returns a {@link BlockCalculation calculation} object for the corresponding vertical calculation info.
    * @param cell the cell on which the total must be added.
    * @return a block calculation allowing you to set the desired calculation.
    */
   BlockCalculation getVBlockCalculation(TableCell cell);

}
