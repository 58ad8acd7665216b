/*
 * Holds a single MetricsItem in a public field so a call can return one through it; stream
 * conversion and the type code are left to MetricsItemHelper.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

final public class MetricsItemHolder implements Streamable
{
    public MetricsItem value;
    
    /**
     * Creates the holder with value null, ready for _read or a direct assignment.
     */
    public MetricsItemHolder ()
    {
    }
    
    public MetricsItemHolder (MetricsItem initialValue)
    {
        value = initialValue;
    }

    public void _read (InputStream i)
    {        
        value = MetricsItemHelper.read(i);
    }

    public void _write (OutputStream o)
    {      
      MetricsItemHelper.write(o,value);
    }

    public TypeCode _type()
    {      
        return MetricsItemHelper.type();
    }

}
