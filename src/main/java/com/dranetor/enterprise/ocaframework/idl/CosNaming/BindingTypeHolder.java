/*
 * Lets a BindingType value be passed by reference in CORBA calls; _read replaces value with one
 * unmarshaled by BindingTypeHelper, _write marshals the current value, and _type reports the
 * helper's TypeCode.
 */
package com.dranetor.enterprise.ocaframework.idl.CosNaming;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

public final class BindingTypeHolder implements Streamable
{
  public BindingType value;

  public BindingTypeHolder()
  {
  }

  public BindingTypeHolder(BindingType initialValue)
  {
    value = initialValue;
  }

  public void _read(InputStream i)
  {
    value = BindingTypeHelper.read(i);
  }

  public void _write(OutputStream o)
  {
    BindingTypeHelper.write(o, value);
  }

  public TypeCode _type()
  {
    return BindingTypeHelper.type();
  }
}
