/*
 * Converts a BLOB between a Java char[] and a CORBA stream as a ulong count followed by one 16-bit
 * short per char, and supplies its TypeCode and repository id.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAsa;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the IDL sequence BLOB (char[]).
 */
public final class BLOBHelper
{
    private BLOBHelper()
    {
    }

    public static char[] read(InputStream in)
    {
        char[] value;
        // The array is sized from the count read first; each element is rebuilt from a short, e.g.
        // a stored -1 becomes char 0xFFFF.
        value = new char[in.read_ulong()];
        for (int i0 = 0; i0 < value.length; i0++) {
            value[i0] = (char) in.read_short();
        }
        return value;
    }

    public static void write(OutputStream out, char[] value)
    {
        out.write_ulong(value.length);
        for (int i0 = 0; i0 < value.length; i0++) {
            // The cast keeps all 16 bits, so the reverse cast in read restores exactly the same
            // char.
            out.write_short((short) value[i0]);
        }
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_sequence, id(), "BLOB");
    }

    public static String id()
    {
        return "IDL:img.seagatesoftware.com/OCA/OCAsa/BLOB:1.0";
    }
}
