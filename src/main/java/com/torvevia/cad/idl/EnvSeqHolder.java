/*
 * Holds an array of EnvNameValuePair_struct for CORBA out or inout parameters; _read, _write and
 * _type delegate to EnvSeqHelper, and value is null until set or read.
 */
package com.torvevia.cad.idl;

public final class EnvSeqHolder implements com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable
{
  public EnvNameValuePair_struct value[] = null;

  public EnvSeqHolder ()
  {
  }

  public EnvSeqHolder (EnvNameValuePair_struct[] initialValue)
  {
    value = initialValue;
  }

  public void _read (com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream i)
  {
    value = EnvSeqHelper.read (i);
  }

  public void _write (com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream o)
  {
    EnvSeqHelper.write (o, value);
  }

  public com.dranetor.thirdparty.org.omg.CORBA.TypeCode _type ()
  {
    return EnvSeqHelper.type ();
  }

}
