/*
 * Marshals NotFound in a fixed order: its repository id, then the reason as an ordinal through
 * NotFoundReasonHelper, then rest_of_name as a ulong count followed by each NameComponent. read
 * and write walk the fields in the same order, so changing one without the other misaligns every
 * later value in the stream.
 */
package com.dranetor.enterprise.ocaframework.idl.CosNaming.NamingContextPackage;

import com.dranetor.enterprise.ocaframework.idl.CosNaming.NameComponent;
import com.dranetor.enterprise.ocaframework.idl.CosNaming.NameComponentHelper;
import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the exception NotFound field by field, after its repository id.
 */
public final class NotFoundHelper
{
    private NotFoundHelper()
    {
    }

    public static NotFound read(InputStream in)
    {
        NotFound value = new NotFound();
        in.read_string();
        value.why = NotFoundReasonHelper.read(in);
        // The count sizes the array before the loop fills it: a count of 2 gives two slots read in
        // turn, and 0 gives an empty array. A count that reads as a negative int makes this
        // allocation throw NegativeArraySizeException.
        value.rest_of_name = new NameComponent[in.read_ulong()];
        for (int i0 = 0; i0 < value.rest_of_name.length; i0++) {
            value.rest_of_name[i0] = NameComponentHelper.read(in);
        }
        return value;
    }

    public static void write(OutputStream out, NotFound value)
    {
        out.write_string(id());
        NotFoundReasonHelper.write(out, value.why);
        // rest_of_name must be non-null here, because its length is written before the elements.
        out.write_ulong(value.rest_of_name.length);
        for (int i0 = 0; i0 < value.rest_of_name.length; i0++) {
            NameComponentHelper.write(out, value.rest_of_name[i0]);
        }
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_except, id(), "NotFound");
    }

    public static String id()
    {
        return "IDL:CosNaming/NamingContext/NotFound:1.0";
    }
}
