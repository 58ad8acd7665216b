/*
 * Reads and writes a plugin_category as the unsigned long holding its ordinal, and supplies its
 * enum type code and repository id.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAd.PluginDistributionPackage;

import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the enum plugin_category as its ordinal.
 */
public final class plugin_categoryHelper
{
    private plugin_categoryHelper()
    {
    }

    public static plugin_category read(InputStream in)
    {
        // from_int returns the one cached instance for each ordinal, so two reads of 2 give the
        // same object; any non-negative ordinal is accepted and cached, and only wire values above
        // 2147483647, which read as negative ints, fail.
        return plugin_category.from_int(in.read_ulong());
    }

    public static void write(OutputStream out, plugin_category value)
    {
        // Writes value() as an unsigned long, the inverse of read.
        out.write_ulong(value.value());
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_enum, id(), "plugin_category");
    }

    public static String id()
    {
        return "IDL:OCA/OCAd/PluginDistribution/plugin_category:1.0";
    }
}
