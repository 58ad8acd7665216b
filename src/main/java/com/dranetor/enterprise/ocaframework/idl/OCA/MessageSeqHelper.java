/*
 * Reads and writes a sequence of message_union values as a ulong count followed by each element,
 * hands every element to message_unionHelper, and describes the sequence with a sequence TypeCode.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the IDL sequence MessageSeq (message_union[]).
 */
public final class MessageSeqHelper
{
    private MessageSeqHelper()
    {
    }

    public static message_union[] read(InputStream in)
    {
        message_union[] value;
        // The leading count fixes the array length before any element is read; zero produces an
        // empty array.
        value = new message_union[in.read_ulong()];
        for (int i0 = 0; i0 < value.length; i0++) {
            value[i0] = message_unionHelper.read(in);
        }
        return value;
    }

    public static void write(OutputStream out, message_union[] value)
    {
        out.write_ulong(value.length);
        for (int i0 = 0; i0 < value.length; i0++) {
            // Elements are written in index order, so read restores them at the same positions.
            message_unionHelper.write(out, value[i0]);
        }
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_sequence, id(), "MessageSeq");
    }

    public static String id()
    {
        return "IDL:img.seagatesoftware.com/OCA/MessageSeq:1.0";
    }
}
