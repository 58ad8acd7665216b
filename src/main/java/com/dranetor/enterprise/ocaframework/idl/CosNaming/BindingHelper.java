/*
 * Reads and writes a Binding on a CORBA stream in a fixed order: the name's length, each name
 * component, then the binding type. Read and write must keep that same order for a written Binding
 * to read back.
 */
package com.dranetor.enterprise.ocaframework.idl.CosNaming;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the struct Binding field by field.
 */
public final class BindingHelper
{
    private BindingHelper()
    {
    }

    public static Binding read(InputStream in)
    {
        Binding value = new Binding();
        // The count comes first and sizes the array, so a name of two components reads the count 2
        // and then two NameComponents.
        value.binding_name = new NameComponent[in.read_ulong()];
        for (int i0 = 0; i0 < value.binding_name.length; i0++) {
            value.binding_name[i0] = NameComponentHelper.read(in);
        }
        value.binding_type = BindingTypeHelper.read(in);
        return value;
    }

    public static void write(OutputStream out, Binding value)
    {
        // binding_name must be set, as its length is written before any of its components.
        out.write_ulong(value.binding_name.length);
        for (int i0 = 0; i0 < value.binding_name.length; i0++) {
            NameComponentHelper.write(out, value.binding_name[i0]);
        }
        BindingTypeHelper.write(out, value.binding_type);
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_struct, id(), "Binding");
    }

    public static String id()
    {
        return "IDL:omg.org/CosNaming/Binding:1.0";
    }
}
