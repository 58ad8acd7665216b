/*
 * Holds one IJobListener reference as a mutable out or inout slot; every Streamable method
 * delegates to IJobListenerHelper.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAip;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

public final class IJobListenerHolder implements Streamable
{
  public IJobListener value;

  public IJobListenerHolder()
  {
  }

  public IJobListenerHolder(IJobListener initial)
  {
    value = initial;
  }

  public void _read(InputStream _in)
  {
    // Overwrites any reference held before with the one read from the stream.
    value = IJobListenerHelper.read(_in);
  }

  public void _write(OutputStream _out)
  {
    IJobListenerHelper.write(_out,value);
  }

  public TypeCode _type()
  {
    return IJobListenerHelper.type();
  }
}
