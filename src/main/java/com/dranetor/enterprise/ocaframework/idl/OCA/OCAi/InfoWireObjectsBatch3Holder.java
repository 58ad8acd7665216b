/*
 * Holds a two-dimensional info_wire_ob3 array in a mutable Streamable so it can serve as a CORBA
 * out or inout argument, handing stream reading, writing and type lookup to
 * InfoWireObjectsBatch3Helper.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAi;

public final class InfoWireObjectsBatch3Holder implements com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable
{
  public info_wire_ob3 value[][] = null;

  public InfoWireObjectsBatch3Holder ()
  {
  }

  public InfoWireObjectsBatch3Holder (info_wire_ob3[][] initialValue)
  {
    value = initialValue;
  }

  public void _read (com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream i)
  {
    // Replaces the held reference with whatever the helper returns rather than filling the
    // previous array.
    value = InfoWireObjectsBatch3Helper.read (i);
  }

  public void _write (com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream o)
  {
    InfoWireObjectsBatch3Helper.write (o,value);
  }

  public com.dranetor.thirdparty.org.omg.CORBA.TypeCode _type ()
  {
    return InfoWireObjectsBatch3Helper.type ();
  }

}
