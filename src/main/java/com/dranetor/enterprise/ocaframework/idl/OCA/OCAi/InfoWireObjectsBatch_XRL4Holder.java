/*
 * Holds a two-dimensional info_wire_ob_xrl4 array in a mutable Streamable for use as a CORBA out
 * or inout argument, delegating reading, writing and the type code to
 * InfoWireObjectsBatch_XRL4Helper.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAi;

public final class InfoWireObjectsBatch_XRL4Holder implements com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable
{
  /**
   * Starts as null and stays so until a constructor, _read or the caller sets it.
   */
  public info_wire_ob_xrl4 value[][] = null;

  public InfoWireObjectsBatch_XRL4Holder ()
  {
  }

  public InfoWireObjectsBatch_XRL4Holder (info_wire_ob_xrl4[][] initialValue)
  {
    value = initialValue;
  }

  public void _read (com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream i)
  {
    value = InfoWireObjectsBatch_XRL4Helper.read (i);
  }

  public void _write (com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream o)
  {
    InfoWireObjectsBatch_XRL4Helper.write (o,value);
  }

  public com.dranetor.thirdparty.org.omg.CORBA.TypeCode _type ()
  {
    return InfoWireObjectsBatch_XRL4Helper.type ();
  }

}
