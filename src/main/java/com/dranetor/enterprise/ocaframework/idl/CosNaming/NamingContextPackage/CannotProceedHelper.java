/*
 * Moves a CannotProceed over a CORBA stream in a fixed order: the repository id, the context
 * reference, the count of remaining components, then each component. Read and write must keep this
 * order, and both hand the parts to NamingContextHelper and NameComponentHelper.
 */
package com.dranetor.enterprise.ocaframework.idl.CosNaming.NamingContextPackage;

import com.dranetor.enterprise.ocaframework.idl.CosNaming.NameComponent;
import com.dranetor.enterprise.ocaframework.idl.CosNaming.NameComponentHelper;
import com.dranetor.enterprise.ocaframework.idl.CosNaming.NamingContextHelper;
import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the exception CannotProceed field by field, after its repository id.
 */
public final class CannotProceedHelper
{
    private CannotProceedHelper()
    {
    }

    public static CannotProceed read(InputStream in)
    {
        CannotProceed value = new CannotProceed();
        // The leading repository id is read only to skip it; its value is not compared.
        in.read_string();
        // The context reference is narrowed as it is read, so one that is not a NamingContext
        // fails with BAD_PARAM.
        value.cxt = NamingContextHelper.read(in);
        value.rest_of_name = new NameComponent[in.read_ulong()];
        for (int i0 = 0; i0 < value.rest_of_name.length; i0++) {
            value.rest_of_name[i0] = NameComponentHelper.read(in);
        }
        return value;
    }

    public static void write(OutputStream out, CannotProceed value)
    {
        out.write_string(id());
        NamingContextHelper.write(out, value.cxt);
        // rest_of_name must be set; an empty array writes only the count 0.
        out.write_ulong(value.rest_of_name.length);
        for (int i0 = 0; i0 < value.rest_of_name.length; i0++) {
            NameComponentHelper.write(out, value.rest_of_name[i0]);
        }
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_except, id(), "CannotProceed");
    }

    public static String id()
    {
        return "IDL:CosNaming/NamingContext/CannotProceed:1.0";
    }
}
