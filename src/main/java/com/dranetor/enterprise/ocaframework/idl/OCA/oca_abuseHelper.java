/*
 * Marshals oca_abuse as its repository id, then errCode, a counted sequence of message_union
 * entries, the wide-string details and the supplErrInfo Any. The stream carries no field names, so
 * read and write must keep exactly this order.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the exception oca_abuse field by field, after its repository id.
 */
public final class oca_abuseHelper
{
    private oca_abuseHelper()
    {
    }

    public static oca_abuse read(InputStream in)
    {
        oca_abuse value = new oca_abuse();
        // The leading repository id is read and discarded without being compared to id().
        in.read_string();
        value.errCode = in.read_long();
        // The array length comes straight from the stream, and a negative count makes array
        // creation throw NegativeArraySizeException.
        value.messages = new message_union[in.read_ulong()];
        for (int i0 = 0; i0 < value.messages.length; i0++) {
            value.messages[i0] = message_unionHelper.read(in);
        }
        value.details = in.read_wstring();
        value.supplErrInfo = in.read_any();
        return value;
    }

    public static void write(OutputStream out, oca_abuse value)
    {
        // The id goes first so that the matching read can skip it before reaching errCode.
        out.write_string(id());
        out.write_long(value.errCode);
        // The element count is written before the elements so that read can size its array before
        // decoding them.
        out.write_ulong(value.messages.length);
        for (int i0 = 0; i0 < value.messages.length; i0++) {
            message_unionHelper.write(out, value.messages[i0]);
        }
        out.write_wstring(value.details);
        out.write_any(value.supplErrInfo);
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_except, id(), "oca_abuse");
    }

    public static String id()
    {
        return "IDL:img.seagatesoftware.com/OCA/oca_abuse:1.0";
    }
}
