/*
 * Carries a NamingContextExt object reference through out and inout parameters; _read sets value
 * from the stream via NamingContextExtHelper, _write sends the current reference, and _type
 * returns that helper's TypeCode.
 */
package com.dranetor.enterprise.ocaframework.idl.CosNaming;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

public final class NamingContextExtHolder implements Streamable
{
  /**
   * Left null by the no-argument constructor until _read or a caller assigns it.
   */
  public NamingContextExt value;

  public NamingContextExtHolder()
  {
  }

  public NamingContextExtHolder(NamingContextExt initialValue)
  {
    value = initialValue;
  }

  public void _read(InputStream i)
  {
    value = NamingContextExtHelper.read(i);
  }

  public void _write(OutputStream o)
  {
    NamingContextExtHelper.write(o, value);
  }

  public TypeCode _type()
  {
    return NamingContextExtHelper.type();
  }
}
