/*
 * Lists the optional command parameters and their lowercase names. getName returns null only for a
 * constant with no case.
 */
package com.torvevia.rebean.wi.impl.xml;

public enum ProcessDPParameter
{
  CHECK_ALL_SQL,
  PURGE_PREVIOUSVALUES;
  
  public final String getName()
  {
    switch (this)
    {
    case CHECK_ALL_SQL:
      return "checkallsql";
    case PURGE_PREVIOUSVALUES:
      return "purgepreviousvalues";
    default:
      return null;
    }
  }
}
