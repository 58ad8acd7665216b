/*
 * Reads and writes a Platform as the unsigned long holding its ordinal, and supplies its enum type
 * code and repository id.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAd.PluginDistributionExPackage;

import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the enum Platform as its ordinal.
 */
public final class PlatformHelper
{
    private PlatformHelper()
    {
    }

    public static Platform read(InputStream in)
    {
        // read_ulong yields a Java int, so a wire value of 4294967295 arrives as -1 and from_int
        // throws BAD_PARAM; any other value maps to its one shared instance.
        return Platform.from_int(in.read_ulong());
    }

    public static void write(OutputStream out, Platform value)
    {
        out.write_ulong(value.value());
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_enum, id(), "Platform");
    }

    public static String id()
    {
        return "IDL:OCA/OCAd/PluginDistributionEx/Platform:1.0";
    }
}
