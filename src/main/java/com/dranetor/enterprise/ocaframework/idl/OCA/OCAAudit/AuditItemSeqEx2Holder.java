/*
 * Holds an array of AuditItemEx2 as the sequence type in a public field, so a whole sequence can
 * travel as an out or inout parameter; AuditItemSeqEx2Helper does the reading, writing and type
 * code.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

final public class AuditItemSeqEx2Holder implements Streamable
{
    public AuditItemEx2[] value;
    
    public AuditItemSeqEx2Holder ()
    {
    }
    
    /**
     * Stores the given array reference as is, so later changes to that array show through value.
     */
    public AuditItemSeqEx2Holder (AuditItemEx2[] initialValue)
    {
        value = initialValue;
    }

    public void _read (InputStream i)
    {        
        value = AuditItemSeqEx2Helper.read(i);
    }

    public void _write (OutputStream o)
    {      
      AuditItemSeqEx2Helper.write(o,value);
    }

    public TypeCode _type()
    {      
        return AuditItemSeqEx2Helper.type();
    }

}
