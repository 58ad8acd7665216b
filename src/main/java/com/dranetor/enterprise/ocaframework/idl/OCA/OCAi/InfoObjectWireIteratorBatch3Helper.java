/*
 * Marshals a sequence of InfoObjectWireIteratorEx3 references as a ulong count followed by each
 * element through InfoObjectWireIteratorEx3Helper, so a batch of two is the count 2, then two
 * object references.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAi;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the IDL sequence InfoObjectWireIteratorBatch3 (InfoObjectWireIteratorEx3[]).
 */
public final class InfoObjectWireIteratorBatch3Helper
{
    private InfoObjectWireIteratorBatch3Helper()
    {
    }

    public static InfoObjectWireIteratorEx3[] read(InputStream in)
    {
        InfoObjectWireIteratorEx3[] value;
        // The array is sized from the count before any element is read. Each element is narrowed
        // as it is read, so one reference that fails the _is_a check aborts the whole batch with
        // BAD_PARAM.
        value = new InfoObjectWireIteratorEx3[in.read_ulong()];
        for (int i0 = 0; i0 < value.length; i0++) {
            value[i0] = InfoObjectWireIteratorEx3Helper.read(in);
        }
        return value;
    }

    public static void write(OutputStream out, InfoObjectWireIteratorEx3[] value)
    {
        out.write_ulong(value.length);
        for (int i0 = 0; i0 < value.length; i0++) {
            InfoObjectWireIteratorEx3Helper.write(out, value[i0]);
        }
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_sequence, id(), "InfoObjectWireIteratorBatch3");
    }

    public static String id()
    {
        return "IDL:OCA/OCAi/InfoObjectWireIteratorBatch3:1.0";
    }
}
