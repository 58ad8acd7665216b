/*
 * Wraps one `FileStoreEx` so it can be passed as an out or inout CORBA parameter. Reading, writing
 * and the type code all delegate to `FileStoreExHelper`, which defines the wire format.
 */
package com.dranetor.enterprise.ocaframework.idl.OSCA.OSCAfs;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

public final class FileStoreExHolder  implements Streamable
{  
  public FileStoreEx value;
  
  
  /**
   * Leaves `value` null until a `_read` call or a direct assignment fills it.
   */
  public FileStoreExHolder ()
  {
  }

  
  public FileStoreExHolder (FileStoreEx initialValue)
  {
    value = initialValue;
  }
  
  
  public void _read (InputStream i)
  {
    value = FileStoreExHelper.read(i);
  }

  
  public void _write (OutputStream o)
  {
    FileStoreExHelper.write(o, value);
  }
  
  
  public TypeCode _type ()
  {
    return FileStoreExHelper.type();
  }

}
