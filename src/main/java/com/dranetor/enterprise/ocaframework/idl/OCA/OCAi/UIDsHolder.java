/*
 * Holds a String array as a Streamable out or inout argument, delegating reading, writing and the
 * type code to UIDsHelper.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAi;

public final class UIDsHolder implements com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable
{
  public String value[] = null;

  public UIDsHolder ()
  {
  }

  public UIDsHolder (String[] initialValue)
  {
    value = initialValue;
  }

  public void _read (com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream i)
  {
    // Replaces the held reference with the array the helper returns.
    value = UIDsHelper.read (i);
  }

  public void _write (com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream o)
  {
    UIDsHelper.write (o,value);
  }

  public com.dranetor.thirdparty.org.omg.CORBA.TypeCode _type ()
  {
    return UIDsHelper.type ();
  }

}
