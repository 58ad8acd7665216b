/*
 * Carries one IInfoProcessing object reference as a mutable slot for out and inout parameters;
 * each Streamable method defers to IInfoProcessingHelper, so the wire format is defined there
 * rather than here.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAip;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

public final class IInfoProcessingHolder implements Streamable
{
  /**
   * Stays null after the no-argument constructor until a caller assigns it or _read fills it.
   */
  public IInfoProcessing value;

  public IInfoProcessingHolder()
  {
  }

  public IInfoProcessingHolder(IInfoProcessing initial)
  {
    value = initial;
  }

  public void _read(InputStream _in)
  {
    value = IInfoProcessingHelper.read(_in);
  }

  public void _write(OutputStream _out)
  {
    IInfoProcessingHelper.write(_out,value);
  }

  public TypeCode _type()
  {
    return IInfoProcessingHelper.type();
  }
}
