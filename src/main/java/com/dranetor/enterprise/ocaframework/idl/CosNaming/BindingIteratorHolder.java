/*
 * Carries a BindingIterator reference in a holder so an operation can return it through a
 * parameter; _read overwrites value from the stream via BindingIteratorHelper, and _write and
 * _type forward to the same helper.
 */
package com.dranetor.enterprise.ocaframework.idl.CosNaming;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

public final class BindingIteratorHolder implements Streamable
{
  public BindingIterator value;

  public BindingIteratorHolder()
  {
  }

  /**
   * Stores the given reference without any checks.
   */
  public BindingIteratorHolder(BindingIterator initialValue)
  {
    value = initialValue;
  }

  public void _read(InputStream i)
  {
    value = BindingIteratorHelper.read(i);
  }

  public void _write(OutputStream o)
  {
    BindingIteratorHelper.write(o, value);
  }

  public TypeCode _type()
  {
    return BindingIteratorHelper.type();
  }
}
