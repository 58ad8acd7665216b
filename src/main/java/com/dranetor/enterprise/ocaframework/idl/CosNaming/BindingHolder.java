/*
 * Wraps a single Binding so it can be passed as a CORBA out or inout parameter, with all
 * marshaling and type lookup handed to BindingHelper; _read replaces value, and _write sends
 * whatever value holds at that moment.
 */
package com.dranetor.enterprise.ocaframework.idl.CosNaming;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

public final class BindingHolder implements Streamable
{
  public Binding value;

  public BindingHolder()
  {
  }

  public BindingHolder(Binding initialValue)
  {
    value = initialValue;
  }

  public void _read(InputStream i)
  {
    value = BindingHelper.read(i);
  }

  public void _write(OutputStream o)
  {
    BindingHelper.write(o, value);
  }

  public TypeCode _type()
  {
    return BindingHelper.type();
  }
}
