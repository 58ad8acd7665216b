/*
 * Wraps one Audit in a public, changeable field so it can be passed as an out or inout parameter,
 * with reading, writing and the type code all handed to AuditHelper.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

final public class AuditHolder implements Streamable
{
    public Audit value;
    
    /**
     * Leaves value null until a caller assigns it or _read fills it from a stream.
     */
    public AuditHolder ()
    {
    }
    
    public AuditHolder (Audit initialValue)
    {
        value = initialValue;
    }

    public void _read (InputStream i)
    {        
        value = AuditHelper.read(i);
    }

    public void _write (OutputStream o)
    {      
      AuditHelper.write(o,value);
    }

    public TypeCode _type()
    {      
        return AuditHelper.type();
    }

}
