/*
 * Carries one AuditItemEx in a public field so a call can hand a value back through it; stream
 * reading, writing and the type code are delegated to AuditItemExHelper.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

final public class AuditItemExHolder implements Streamable
{
    public AuditItemEx value;
    
    /**
     * Starts with value null; set it before _write if the caller needs a value sent.
     */
    public AuditItemExHolder ()
    {
    }
    
    public AuditItemExHolder (AuditItemEx initialValue)
    {
        value = initialValue;
    }

    public void _read (InputStream i)
    {        
        value = AuditItemExHelper.read(i);
    }

    public void _write (OutputStream o)
    {      
      AuditItemExHelper.write(o,value);
    }

    public TypeCode _type()
    {      
        return AuditItemExHelper.type();
    }

}
