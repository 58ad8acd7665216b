/*
 * Streamable holder for an ICADController reference, used to pass it as an out or inout CORBA
 * parameter; _read, _write and _type delegate to ICADControllerHelper, and value starts null
 * unless given.
 */
package com.torvevia.cad.idl;

public final class ICADControllerHolder implements com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable
{
  public ICADController value = null;

  public ICADControllerHolder ()
  {
  }

  public ICADControllerHolder (ICADController initialValue)
  {
    value = initialValue;
  }

  public void _read (com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream i)
  {
    value = ICADControllerHelper.read (i);
  }

  public void _write (com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream o)
  {
    ICADControllerHelper.write (o, value);
  }

  public com.dranetor.thirdparty.org.omg.CORBA.TypeCode _type ()
  {
    return ICADControllerHelper.type ();
  }

}
