/*
 * Encodes and decodes MetricsItem and provides its struct TypeCode from id. The struct has no
 * fields, so neither direction moves any bytes.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the struct MetricsItem field by field.
 */
public final class MetricsItemHelper
{
    private MetricsItemHelper()
    {
    }

    public static MetricsItem read(InputStream in)
    {
        // Nothing is read from the stream; each call returns a new empty instance.
        MetricsItem value = new MetricsItem();
        return value;
    }

    /**
     * Writes nothing and ignores value, so null causes no error here.
     */
    public static void write(OutputStream out, MetricsItem value)
    {
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_struct, id(), "MetricsItem");
    }

    public static String id()
    {
        return "IDL:OCA/OCAAudit/MetricsItem:1.0";
    }
}
