/*
 * Wraps one NameComponent for out and inout parameters; each stream call forwards to
 * NameComponentHelper, so the field's contents at call time are what gets written, and a read
 * discards the previous value.
 */
package com.dranetor.enterprise.ocaframework.idl.CosNaming;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

public final class NameComponentHolder implements Streamable
{
  public NameComponent value;

  public NameComponentHolder()
  {
  }

  public NameComponentHolder(NameComponent initialValue)
  {
    value = initialValue;
  }

  public void _read(InputStream i)
  {
    value = NameComponentHelper.read(i);
  }

  public void _write(OutputStream o)
  {
    NameComponentHelper.write(o, value);
  }

  public TypeCode _type()
  {
    return NameComponentHelper.type();
  }
}
