package com.torvevia.rebean.wi;

/**
 * Parts are fetched by index below getCount or by part ID string.
 */
public interface ReportParts
{
   /**
    * Gets the number of Report part for the document.
    *
    * @return number of Report part
    */
   int getCount();

   /**
    * Gets the Report Part at the given index.
    *
    * @return report part object
    */
   ReportPart getItem(int index);

   /**
    * Gets the Report Part from the given report part id.
    *
    * @return report part object
    */
   ReportPart getItem(java.lang.String reportPartId);

   java.lang.Object getView();
}
