/*
 * Holds a one-dimensional info_wire_ob_xrl4 array as a Streamable out or inout argument, with
 * InfoWireObjects_XRL4Helper doing the reading, writing and type lookup.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAi;

public final class InfoWireObjects_XRL4Holder implements com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable
{
  public info_wire_ob_xrl4 value[] = null;

  public InfoWireObjects_XRL4Holder ()
  {
  }

  public InfoWireObjects_XRL4Holder (info_wire_ob_xrl4[] initialValue)
  {
    value = initialValue;
  }

  public void _read (com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream i)
  {
    value = InfoWireObjects_XRL4Helper.read (i);
  }

  public void _write (com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream o)
  {
    // Passes value as it stands, so whatever the caller left there, including the initial null,
    // goes to the helper.
    InfoWireObjects_XRL4Helper.write (o,value);
  }

  public com.dranetor.thirdparty.org.omg.CORBA.TypeCode _type ()
  {
    return InfoWireObjects_XRL4Helper.type ();
  }

}
