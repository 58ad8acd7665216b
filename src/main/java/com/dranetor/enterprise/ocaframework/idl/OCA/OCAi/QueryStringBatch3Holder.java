/*
 * Holds a String array as a Streamable out or inout argument, with QueryStringBatch3Helper doing
 * the reading, writing and type lookup.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAi;

public final class QueryStringBatch3Holder implements com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable
{
  /**
   * UIDsHolder uses the same Java type; only the helper chosen here sets the wire form and type
   * code.
   */
  public String value[] = null;

  public QueryStringBatch3Holder ()
  {
  }

  public QueryStringBatch3Holder (String[] initialValue)
  {
    value = initialValue;
  }

  public void _read (com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream i)
  {
    value = QueryStringBatch3Helper.read (i);
  }

  public void _write (com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream o)
  {
    QueryStringBatch3Helper.write (o,value);
  }

  public com.dranetor.thirdparty.org.omg.CORBA.TypeCode _type ()
  {
    return QueryStringBatch3Helper.type ();
  }

}
