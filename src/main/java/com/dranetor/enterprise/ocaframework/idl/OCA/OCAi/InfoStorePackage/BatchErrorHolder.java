/*
 * Wraps one BatchError in a mutable slot so it can serve as an out or inout value, with reading,
 * writing and the type code all handed to BatchErrorHelper.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoStorePackage;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

public final class BatchErrorHolder implements Streamable
{
  public BatchError value;

  public BatchErrorHolder()
  {
  }

  public BatchErrorHolder(BatchError initial)
  {
    value = initial;
  }

  public void _read(InputStream _in)
  {
    // Replaces whatever value held before with the one decoded from the stream.
    value = BatchErrorHelper.read(_in);
  }

  public void _write(OutputStream _out)
  {
    BatchErrorHelper.write(_out,value);
  }

  public TypeCode _type()
  {
    return BatchErrorHelper.type();
  }
}
