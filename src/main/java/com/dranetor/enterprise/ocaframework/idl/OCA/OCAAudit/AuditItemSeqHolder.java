/*
 * Holds an AuditItem array as a sequence, with marshalling and the type code delegated to
 * AuditItemSeqHelper; AuditPOA's getData handler passes an empty one as the out parameter.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

final public class AuditItemSeqHolder implements Streamable
{
    public AuditItem[] value;
    
    public AuditItemSeqHolder ()
    {
    }
    
    public AuditItemSeqHolder (AuditItem[] initialValue)
    {
        value = initialValue;
    }

    public void _read (InputStream i)
    {        
        // Replaces the held array with a new one built from the stream.
        value = AuditItemSeqHelper.read(i);
    }

    public void _write (OutputStream o)
    {      
      AuditItemSeqHelper.write(o,value);
    }

    public TypeCode _type()
    {      
        return AuditItemSeqHelper.type();
    }

}
