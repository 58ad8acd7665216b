/*
 * Marshals an ObjectID_Ex array as an unsigned element count, followed by each element in index
 * order through ObjectID_ExHelper. InfoWireObjectIDExsHolder and the prepare_commitEx2 and
 * prepare_commitEx3 replies in InfoStoreEx3POA go through it.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAi;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the IDL sequence InfoWireObjectIDExs (ObjectID_Ex[]).
 */
public final class InfoWireObjectIDExsHelper
{
    private InfoWireObjectIDExsHelper()
    {
    }

    public static ObjectID_Ex[] read(InputStream in)
    {
        ObjectID_Ex[] value;
        // A count of zero gives an empty array; a count read as negative makes the allocation
        // throw NegativeArraySizeException.
        value = new ObjectID_Ex[in.read_ulong()];
        for (int i0 = 0; i0 < value.length; i0++) {
            value[i0] = ObjectID_ExHelper.read(in);
        }
        return value;
    }

    public static void write(OutputStream out, ObjectID_Ex[] value)
    {
        // value must be non-null, or length throws NullPointerException before anything is
        // written.
        out.write_ulong(value.length);
        for (int i0 = 0; i0 < value.length; i0++) {
            ObjectID_ExHelper.write(out, value[i0]);
        }
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_sequence, id(), "InfoWireObjectIDExs");
    }

    public static String id()
    {
        return "IDL:OCA/OCAi/InfoWireObjectIDExs:1.0";
    }
}
