/*
 * Marshals EncodedRequest, which has no fields, so read returns a new empty instance without
 * touching the stream and write emits nothing. type() builds a struct TypeCode from the repository
 * id on each call.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA2;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the struct EncodedRequest field by field.
 */
public final class EncodedRequestHelper
{
    private EncodedRequestHelper()
    {
    }

    public static EncodedRequest read(InputStream in)
    {
        // Each call allocates a new instance, so separate reads never share one object.
        EncodedRequest value = new EncodedRequest();
        return value;
    }

    public static void write(OutputStream out, EncodedRequest value)
    {
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_struct, id(), "EncodedRequest");
    }

    public static String id()
    {
        return "IDL:img.seagatesoftware.com/OCA2/EncodedRequest:1.0";
    }
}
