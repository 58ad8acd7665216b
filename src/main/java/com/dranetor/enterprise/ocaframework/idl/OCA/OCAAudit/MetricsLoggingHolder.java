/*
 * Holds one MetricsLogging in a public field so it can pass as an out or inout parameter, with
 * marshalling and the type code delegated to MetricsLoggingHelper.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

final public class MetricsLoggingHolder implements Streamable
{
    public MetricsLogging value;
    
    public MetricsLoggingHolder ()
    {
    }
    
    public MetricsLoggingHolder (MetricsLogging initialValue)
    {
        value = initialValue;
    }

    public void _read (InputStream i)
    {        
        // The value already held is replaced by the one just read from the stream.
        value = MetricsLoggingHelper.read(i);
    }

    public void _write (OutputStream o)
    {      
      MetricsLoggingHelper.write(o,value);
    }

    public TypeCode _type()
    {      
        return MetricsLoggingHelper.type();
    }

}
