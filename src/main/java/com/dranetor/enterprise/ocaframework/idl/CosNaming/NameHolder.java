/*
 * Holds a name as a NameComponent array for out and inout parameters, marshaled as a whole through
 * NameHelper.
 */
package com.dranetor.enterprise.ocaframework.idl.CosNaming;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

public final class NameHolder implements Streamable
{
  /**
   * Null until set by the constructor or by _read.
   */
  public NameComponent value[];

  public NameHolder()
  {
  }

  public NameHolder(NameComponent[] initialValue)
  {
    value = initialValue;
  }

  public void _read(InputStream i)
  {
    value = NameHelper.read(i);
  }

  public void _write(OutputStream o)
  {
    NameHelper.write(o, value);
  }

  public TypeCode _type()
  {
    return NameHelper.type();
  }
}
