package com.torvevia.rebean.wi;

/**
 * Data provider based on SQL.
 *
 */
public interface SQLDataProvider extends DataProvider
{
   /**
    * @return This method returns the data source SQL Container
    */
   SQLContainer getSQLContainer();

   /**
    * Gets the SQL Container
    * @param extractStatement
    *
    * @return the SQL Container
    */
   SQLContainer getSQLContainer(boolean extractStatement);

   /**
    * True when custom SQL is set; resetSQL clears it.
    */
   boolean isCustomSQL();

   /**
    * Validate the SQL
    * @throws REException
    *
    */
   boolean validateSQL() throws REException;

   /**
    * Invoke the dialog from the backend driver
    * @throws REException
    *
    */
   boolean changeSQL() throws REException;

   /**
    * Pairs with setDuplicatedRows.
    */
   boolean getDuplicatedRows();

   void setDuplicatedRows(boolean duplicatedRows);

   /**
    * Clears any custom SQL that may have previously been set.
    *
    */
   void resetSQL();

   /**
    * Sampling size is read only when this mode is NUMBER_OF_ROWS.
    */
   SamplingMode getSamplingMode();

   /**
    * Defines the sampling mode for document data retrieval
    * @param samplingMode
    *
    */
   void setSamplingMode(SamplingMode samplingMode);

   /**
    * 0 means no limit. For example, with size 100 and 5000 rows, 100 rows are shown; with size 100
    * and 50 rows, all 50 are shown.
    */
   int getSamplingSize();

   /**
    * Defines the sampling size for document data retrieval. This value is used only if the sampling mode is {@link com.torvevia.rebean.wi.SamplingMode#NUMBER_OF_ROWS SamplingMode.NUMBER_OF_ROWS}.
    * The value n corresponds to the number of rows displayed in the document if the number of rows of the data (result) set is bigger than "n". If "n" is not defined, then the value is considered as being 0, which means the number of rows displayed will be equal to the number of rows in the data set.
    * @param samplingSize the value which corresponds to the number of rows displayed in the document
    *
    */
   void setSamplingSize(int samplingSize);
}
