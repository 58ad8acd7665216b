/*
 * Holds a single AuditItemEx2 in a public field for use as an out or inout parameter;
 * unmarshalling, marshalling and the type code all go through AuditItemEx2Helper.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

final public class AuditItemEx2Holder implements Streamable
{
    public AuditItemEx2 value;
    
    public AuditItemEx2Holder ()
    {
    }
    
    public AuditItemEx2Holder (AuditItemEx2 initialValue)
    {
        value = initialValue;
    }

    public void _read (InputStream i)
    {        
        // Whatever value held before is replaced by the item just read from the stream.
        value = AuditItemEx2Helper.read(i);
    }

    public void _write (OutputStream o)
    {      
      AuditItemEx2Helper.write(o,value);
    }

    public TypeCode _type()
    {      
        return AuditItemEx2Helper.type();
    }

}
