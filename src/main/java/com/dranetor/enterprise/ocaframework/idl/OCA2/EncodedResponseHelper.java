/*
 * Handles EncodedResponse on CORBA streams. Because the struct declares no fields, read consumes
 * nothing and returns a new instance, and write emits nothing. type() and id() describe the struct
 * by its repository id.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA2;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the struct EncodedResponse field by field.
 */
public final class EncodedResponseHelper
{
    private EncodedResponseHelper()
    {
    }

    public static EncodedResponse read(InputStream in)
    {
        // No bytes are read, so a caller reading further values continues at the same stream
        // position.
        EncodedResponse value = new EncodedResponse();
        return value;
    }

    public static void write(OutputStream out, EncodedResponse value)
    {
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_struct, id(), "EncodedResponse");
    }

    public static String id()
    {
        return "IDL:img.seagatesoftware.com/OCA2/EncodedResponse:1.0";
    }
}
