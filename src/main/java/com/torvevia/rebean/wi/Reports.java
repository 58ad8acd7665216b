package com.torvevia.rebean.wi;

public interface Reports
{
   /**
    * Upper bound for the zero-based index taken by getItem(int).
    */
   int getCount();

   /**
    * index is zero origin
    * @param index
    *
    */

   Report getItem(int index);

   /**
    * find a report by name, if not found
    * returns null if no report with such a name
    * throws exception is report is cancelled.
    *
    * @param name report name
    *
    */

   Report getItem(java.lang.String name) throws REException;

   /**
    * return a report by ID.
    * Returns null if no report with such an ID
    * @param reportID
    * @throws REException
    *
    */

   Report getItemByID(java.lang.String reportID) throws REException;
}
