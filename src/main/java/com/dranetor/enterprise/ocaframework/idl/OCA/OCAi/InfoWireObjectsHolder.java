/*
 * Holds a one-dimensional info_wire_ob array as a Streamable out or inout argument, delegating
 * reading, writing and the type code to InfoWireObjectsHelper.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAi;

public final class InfoWireObjectsHolder implements com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable
{
  public info_wire_ob value[] = null;

  public InfoWireObjectsHolder ()
  {
  }

  public InfoWireObjectsHolder (info_wire_ob[] initialValue)
  {
    value = initialValue;
  }

  public void _read (com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream i)
  {
    // The iterator stub's getNextBatch fills this same field with the same helper call.
    value = InfoWireObjectsHelper.read (i);
  }

  public void _write (com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream o)
  {
    InfoWireObjectsHelper.write (o,value);
  }

  public com.dranetor.thirdparty.org.omg.CORBA.TypeCode _type ()
  {
    return InfoWireObjectsHelper.type ();
  }

}
