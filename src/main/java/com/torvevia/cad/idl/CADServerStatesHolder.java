/*
 * Holds an array of CADServerState for CORBA out or inout parameters, such as the result
 * QueryServerStates fills in; _read, _write and _type delegate to CADServerStatesHelper, and value
 * is null until set.
 */
package com.torvevia.cad.idl;

public final class CADServerStatesHolder implements com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable
{
  public CADServerState value[] = null;

  public CADServerStatesHolder ()
  {
  }

  public CADServerStatesHolder (CADServerState[] initialValue)
  {
    value = initialValue;
  }

  public void _read (com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream i)
  {
    value = CADServerStatesHelper.read (i);
  }

  public void _write (com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream o)
  {
    CADServerStatesHelper.write (o, value);
  }

  public com.dranetor.thirdparty.org.omg.CORBA.TypeCode _type ()
  {
    return CADServerStatesHelper.type ();
  }

}
