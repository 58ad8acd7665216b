/*
 * Supplies CORBA marshalling for EnvNameValuePair_struct: read returns a fresh instance without
 * touching the stream, write leaves the stream unchanged, and type() and id() give the struct's
 * type code and repository id.
 */
package com.torvevia.cad.idl;

import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the IDL struct EnvNameValuePair_struct, which has no members.
 */
public final class EnvNameValuePair_structHelper
{
    private EnvNameValuePair_structHelper()
    {
    }

    public static EnvNameValuePair_struct read(InputStream in)
    {
        // Each call makes a new object, never a shared one.
        return new EnvNameValuePair_struct();
    }

    public static void write(OutputStream out, EnvNameValuePair_struct value)
    {
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_struct, id(), "EnvNameValuePair_struct");
    }

    public static String id()
    {
        return "IDL:CAD/EnvNameValuePair_struct:1.0";
    }
}
