/*
 * Holds one IJob reference as a mutable out or inout slot, with IJobHelper doing all stream
 * reading, writing and type lookup.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAip;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

public final class IJobHolder implements Streamable
{
  /**
   * Null until set by the constructor, a caller or _read.
   */
  public IJob value;

  public IJobHolder()
  {
  }

  public IJobHolder(IJob initial)
  {
    value = initial;
  }

  public void _read(InputStream _in)
  {
    value = IJobHelper.read(_in);
  }

  public void _write(OutputStream _out)
  {
    IJobHelper.write(_out,value);
  }

  public TypeCode _type()
  {
    return IJobHelper.type();
  }
}
