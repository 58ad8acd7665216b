/*
 * Marshals dts_information_abuse. The exception has no fields, so its whole wire form is one
 * string, its repository id, and every instance encodes the same.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAsa.DTSInformationPackage;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the exception dts_information_abuse field by field, after its repository id.
 */
public final class dts_information_abuseHelper
{
    private dts_information_abuseHelper()
    {
    }

    public static dts_information_abuse read(InputStream in)
    {
        dts_information_abuse value = new dts_information_abuse();
        // The repository id is consumed and discarded, not compared with id(), so any string in
        // this position is accepted.
        in.read_string();
        return value;
    }

    public static void write(OutputStream out, dts_information_abuse value)
    {
        // The value argument is never consulted, and a null value writes the same bytes as any
        // other.
        out.write_string(id());
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_except, id(), "dts_information_abuse");
    }

    public static String id()
    {
        return "IDL:OCA/OCAsa/DTSInformation/dts_information_abuse:1.0";
    }
}
