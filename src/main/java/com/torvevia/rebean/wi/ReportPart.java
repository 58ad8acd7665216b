package com.torvevia.rebean.wi;

/**
 * Pairs a temporary reference and a unique reference with the Report the part comes from.
 */
public interface ReportPart
{
   /**
    * Gets the temporary report reference.
    *
    * @return temporary report reference
    */
   java.lang.String getTemporaryReference();

   /**
    * Gets the unique report identifier.
    *
    * @return report identifier
    */
   java.lang.String getUniqueReference();

   /**
    * Gets the associated report object from this part.
    *
    * @return the associated Report object
    */
   Report getReport();
}
