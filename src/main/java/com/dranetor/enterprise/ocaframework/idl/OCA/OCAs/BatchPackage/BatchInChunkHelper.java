/*
 * Because BatchInChunk has no fields, read consumes nothing from the stream and returns a fresh
 * instance, and write emits nothing; the struct TypeCode still names its repository ID.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.BatchPackage;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the struct BatchInChunk field by field.
 */
public final class BatchInChunkHelper
{
    private BatchInChunkHelper()
    {
    }

    public static BatchInChunk read(InputStream in)
    {
        BatchInChunk value = new BatchInChunk();
        return value;
    }

    /**
     * With no fields, a written chunk occupies zero bytes, matching read.
     */
    public static void write(OutputStream out, BatchInChunk value)
    {
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_struct, id(), "BatchInChunk");
    }

    public static String id()
    {
        return "IDL:OCA/OCAs/Batch/BatchInChunk:1.0";
    }
}
