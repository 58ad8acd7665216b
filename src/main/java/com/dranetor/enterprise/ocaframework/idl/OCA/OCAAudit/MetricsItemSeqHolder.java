/*
 * Carries a MetricsItem array as one sequence value for out or inout passing; MetricsItemSeqHelper
 * handles reading, writing and the type code.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

final public class MetricsItemSeqHolder implements Streamable
{
    public MetricsItem[] value;
    
    public MetricsItemSeqHolder ()
    {
    }
    
    /**
     * Stores the array reference itself, so later edits to that array are visible through value.
     */
    public MetricsItemSeqHolder (MetricsItem[] initialValue)
    {
        value = initialValue;
    }

    public void _read (InputStream i)
    {        
        value = MetricsItemSeqHelper.read(i);
    }

    public void _write (OutputStream o)
    {      
      MetricsItemSeqHelper.write(o,value);
    }

    public TypeCode _type()
    {      
        return MetricsItemSeqHelper.type();
    }

}
