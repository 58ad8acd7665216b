/*
 * Streamable holder for one EnvNameValuePair_struct, used to pass it as an out or inout CORBA
 * parameter; marshalling and the TypeCode are delegated to EnvNameValuePair_structHelper, and
 * value starts null unless given.
 */
package com.torvevia.cad.idl;

public final class EnvNameValuePair_structHolder implements com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable
{
  public EnvNameValuePair_struct value = null;

  public EnvNameValuePair_structHolder ()
  {
  }

  public EnvNameValuePair_structHolder (EnvNameValuePair_struct initialValue)
  {
    value = initialValue;
  }

  public void _read (com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream i)
  {
    value = EnvNameValuePair_structHelper.read (i);
  }

  public void _write (com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream o)
  {
    EnvNameValuePair_structHelper.write (o, value);
  }

  public com.dranetor.thirdparty.org.omg.CORBA.TypeCode _type ()
  {
    return EnvNameValuePair_structHelper.type ();
  }

}
