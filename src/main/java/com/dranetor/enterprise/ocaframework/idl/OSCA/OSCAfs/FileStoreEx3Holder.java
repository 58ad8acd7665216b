/*
 * Wraps one `FileStoreEx3` so it can be passed as an out or inout CORBA parameter. Reading,
 * writing and the type code all delegate to `FileStoreEx3Helper`, which defines the wire format.
 */
package com.dranetor.enterprise.ocaframework.idl.OSCA.OSCAfs;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

public final class FileStoreEx3Holder  implements Streamable
{

  public FileStoreEx3 value;

  /**
   * Leaves `value` null until a `_read` call or a direct assignment fills it.
   */
  public FileStoreEx3Holder ()
  {
  }
  
  public FileStoreEx3Holder (FileStoreEx3 initialValue)
  {
    value = initialValue;
  }
  
  public void _read (InputStream i)
  {
    value = FileStoreEx3Helper.read(i);
  }
  
  public void _write (OutputStream o)
  {
    FileStoreEx3Helper.write(o, value);
  }
  
  public TypeCode _type ()
  {
    return FileStoreEx3Helper.type();
  }

}
