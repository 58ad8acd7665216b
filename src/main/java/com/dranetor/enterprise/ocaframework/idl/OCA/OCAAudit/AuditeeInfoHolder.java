/*
 * Keeps one AuditeeInfo in a public field so it can be filled or sent as an out or inout
 * parameter; the wire format and type code come from AuditeeInfoHelper.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

final public class AuditeeInfoHolder implements Streamable
{
    public AuditeeInfo value;
    
    /**
     * value stays null after this constructor until it is assigned or read from a stream.
     */
    public AuditeeInfoHolder ()
    {
    }
    
    public AuditeeInfoHolder (AuditeeInfo initialValue)
    {
        value = initialValue;
    }

    public void _read (InputStream i)
    {        
        value = AuditeeInfoHelper.read(i);
    }

    public void _write (OutputStream o)
    {      
      AuditeeInfoHelper.write(o,value);
    }

    public TypeCode _type()
    {      
        return AuditeeInfoHelper.type();
    }

}
