/*
 * Streamable holder for one CADServerState, used to pass it as an out or inout CORBA parameter;
 * _read, _write and _type delegate to CADServerStateHelper, and value stays null unless given or
 * read.
 */
package com.torvevia.cad.idl;

public final class CADServerStateHolder implements com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable
{
  public CADServerState value = null;

  public CADServerStateHolder ()
  {
  }

  public CADServerStateHolder (CADServerState initialValue)
  {
    value = initialValue;
  }

  public void _read (com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream i)
  {
    value = CADServerStateHelper.read (i);
  }

  public void _write (com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream o)
  {
    CADServerStateHelper.write (o, value);
  }

  public com.dranetor.thirdparty.org.omg.CORBA.TypeCode _type ()
  {
    return CADServerStateHelper.type ();
  }

}
