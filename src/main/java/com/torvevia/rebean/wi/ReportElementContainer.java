package com.torvevia.rebean.wi;

/**
 * ReportElementContainer
 *
 */
public interface ReportElementContainer extends ReportElement, Unit
{
   /**
    * Same signature as ReportContainer.copyReportElement.
    */
   ReportElement copyReportElement(ReportElement reportElement);

   /**
    * Removes and destroys this reportElement
    * @param reportElement
    *
    */
   void removeReportElement(ReportElement reportElement);

   /**
    * Index-based counterpart of removeReportElement.
    */
   void removeReportElementAt(int position);

   void removeAllChildren();

   /**
    * Width is a double, not an int.
    */
   double getWidth();

   /**
    * moves the element at fromPosition to toPosition
    * @param fromPosition
    * @param toPosition
    *
    */
   void move(int fromPosition, int toPosition);
}
