package com.torvevia.rebean.wi;

/**
 * Represent an SQLNode which associated SQL code can be edited or monitored by
 * the end-user. Only available on {@link DataProviderSQL}.
 */
public interface SQLSelectStatement extends SQLNode
{
   /**
    * Returns the ID that identifies this SQL Select Statement.
    * @return the identifier of the SQLSelectStatement.
    */
   public String getID();

   /**
    * Returns the customized form of the data provider.
    * @return true if this SQL node is in customized form.
    */
   public boolean isCustomSQL();
   
   /**
    * Returns the SQL code of this statement.
    * @return an SQL statement.
    */
   public String getSQL();

   /**
    * Sets the SQL code of this statement.
    * @param sql an SQL statement.
    */
   public void setSQL(String sql);
}
