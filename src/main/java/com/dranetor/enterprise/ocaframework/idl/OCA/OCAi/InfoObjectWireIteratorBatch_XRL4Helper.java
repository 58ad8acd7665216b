/*
 * Marshals a sequence of InfoObjectWireIterator_XRL4 references as a ulong count, then each
 * element through InfoObjectWireIterator_XRL4Helper in index order; for example, three references
 * go out as the count 3 followed by three object references.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAi;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the IDL sequence InfoObjectWireIteratorBatch_XRL4 (InfoObjectWireIterator_XRL4[]).
 */
public final class InfoObjectWireIteratorBatch_XRL4Helper
{
    private InfoObjectWireIteratorBatch_XRL4Helper()
    {
    }

    public static InfoObjectWireIterator_XRL4[] read(InputStream in)
    {
        InfoObjectWireIterator_XRL4[] value;
        // The count alone fixes the array length before any element is read. Each element is
        // narrowed on the way in, so a reference that denies the XRL4 interface stops the read
        // with BAD_PARAM.
        value = new InfoObjectWireIterator_XRL4[in.read_ulong()];
        for (int i0 = 0; i0 < value.length; i0++) {
            value[i0] = InfoObjectWireIterator_XRL4Helper.read(in);
        }
        return value;
    }

    public static void write(OutputStream out, InfoObjectWireIterator_XRL4[] value)
    {
        out.write_ulong(value.length);
        for (int i0 = 0; i0 < value.length; i0++) {
            InfoObjectWireIterator_XRL4Helper.write(out, value[i0]);
        }
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_sequence, id(), "InfoObjectWireIteratorBatch_XRL4");
    }

    public static String id()
    {
        return "IDL:OCA/OCAi/InfoObjectWireIteratorBatch_XRL4:1.0";
    }
}
