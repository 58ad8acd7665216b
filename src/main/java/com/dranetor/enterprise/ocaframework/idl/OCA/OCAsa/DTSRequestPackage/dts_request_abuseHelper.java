/*
 * Marshals dts_request_abuse. Having no fields, the exception travels as its repository id string
 * alone, identical for every instance.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAsa.DTSRequestPackage;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the exception dts_request_abuse field by field, after its repository id.
 */
public final class dts_request_abuseHelper
{
    private dts_request_abuseHelper()
    {
    }

    public static dts_request_abuse read(InputStream in)
    {
        dts_request_abuse value = new dts_request_abuse();
        // The id string is read only to advance the stream; it is not checked against id(), so any
        // string here is accepted.
        in.read_string();
        return value;
    }

    public static void write(OutputStream out, dts_request_abuse value)
    {
        // value is ignored; passing null writes the same single string.
        out.write_string(id());
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_except, id(), "dts_request_abuse");
    }

    public static String id()
    {
        return "IDL:OCA/OCAsa/DTSRequest/dts_request_abuse:1.0";
    }
}
