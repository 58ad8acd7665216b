/*
 * Marshals dateTime. The struct has no fields, so read only makes a new instance and write puts
 * nothing on the stream; neither moves the stream position.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the struct dateTime field by field.
 */
public final class dateTimeHelper
{
    private dateTimeHelper()
    {
    }

    public static dateTime read(InputStream in)
    {
        dateTime value = new dateTime();
        return value;
    }

    public static void write(OutputStream out, dateTime value)
    {
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_struct, id(), "dateTime");
    }

    public static String id()
    {
        return "IDL:img.seagatesoftware.com/OCA/dateTime:1.0";
    }
}
