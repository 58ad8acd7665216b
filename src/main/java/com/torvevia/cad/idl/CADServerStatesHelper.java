/*
 * Marshals a CADServerState array as a CORBA sequence: an unsigned long count, followed by each
 * element through CADServerStateHelper. That helper reads and writes nothing per element, so the
 * wire form is just the count.
 */
package com.torvevia.cad.idl;

import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the IDL sequence CADServerStates (CADServerState[]).
 */
public final class CADServerStatesHelper
{
    private CADServerStatesHelper()
    {
    }

    public static CADServerState[] read(InputStream in)
    {
        // The count read off the stream sizes the array; a count of 0 gives an empty array and no
        // element reads.
        CADServerState[] value = new CADServerState[in.read_ulong()];
        for (int i0 = 0; i0 < value.length; i0++) {
            value[i0] = CADServerStateHelper.read(in);
        }
        return value;
    }

    public static void write(OutputStream out, CADServerState[] value)
    {
        out.write_ulong(value.length);
        for (int i0 = 0; i0 < value.length; i0++) {
            CADServerStateHelper.write(out, value[i0]);
        }
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_sequence, id(), "CADServerStates");
    }

    public static String id()
    {
        return "IDL:CAD/CADServerStates:1.0";
    }
}
