/*
 * Holds a Binding array so a sequence of bindings can travel as an out or inout parameter, as
 * next_n in BindingIteratorPOA uses it; reading, writing and the TypeCode all come from
 * BindingListHelper.
 */
package com.dranetor.enterprise.ocaframework.idl.CosNaming;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

public final class BindingListHolder implements Streamable
{
  public Binding value[];

  public BindingListHolder()
  {
  }

  public BindingListHolder(Binding[] initialValue)
  {
    value = initialValue;
  }

  public void _read(InputStream i)
  {
    value = BindingListHelper.read(i);
  }

  public void _write(OutputStream o)
  {
    BindingListHelper.write(o, value);
  }

  public TypeCode _type()
  {
    return BindingListHelper.type();
  }
}
