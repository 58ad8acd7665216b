/*
 * Keeps one AuditItem in a public field for out or inout passing, leaving the wire format and type
 * code to AuditItemHelper.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

final public class AuditItemHolder implements Streamable
{
    public AuditItem value;
    
    public AuditItemHolder ()
    {
    }
    
    public AuditItemHolder (AuditItem initialValue)
    {
        value = initialValue;
    }

    public void _read (InputStream i)
    {        
        // Any previous item is overwritten by the one unmarshalled from the stream.
        value = AuditItemHelper.read(i);
    }

    public void _write (OutputStream o)
    {      
      AuditItemHelper.write(o,value);
    }

    public TypeCode _type()
    {      
        return AuditItemHelper.type();
    }

}
