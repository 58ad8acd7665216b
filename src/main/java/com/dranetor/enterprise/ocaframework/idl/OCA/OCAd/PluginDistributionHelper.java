/*
 * Turns generic CORBA references and stream data into typed PluginDistribution references, and
 * supplies the interface's id and type code. Its id is the same string as the ids arrays of
 * _PluginDistributionStub and PluginDistributionPOA, and PluginDistributionPOA._this relies on
 * narrow to type its own reference.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAd;

import com.dranetor.thirdparty.org.omg.CORBA.BAD_PARAM;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals and narrows references to PluginDistribution.
 */
public final class PluginDistributionHelper
{
    private PluginDistributionHelper()
    {
    }

    /**
     * The reference itself when it already is a PluginDistribution; otherwise a stub that shares its delegate,
     * once the reference says it supports the interface.
     */
    public static PluginDistribution narrow(com.dranetor.thirdparty.org.omg.CORBA.Object obj)
    {
        if (obj == null || obj instanceof PluginDistribution)
        {
            return (PluginDistribution) obj;
        }
        // For a remote object _is_a may itself be a call to the server; a reference that does not
        // confirm this exact id makes narrow throw BAD_PARAM.
        if (!obj._is_a(id()))
        {
            throw new BAD_PARAM("not a " + id());
        }
        _PluginDistributionStub stub = new _PluginDistributionStub();
        stub._set_delegate(((ObjectImpl) obj)._get_delegate());
        return stub;
    }

    public static PluginDistribution read(InputStream in)
    {
        // A null reference read from the stream comes back as null through narrow's first check.
        return narrow(in.read_Object());
    }

    public static void write(OutputStream out, PluginDistribution value)
    {
        out.write_Object(value);
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_objref, id(), "PluginDistribution");
    }

    public static String id()
    {
        return "IDL:OCA/OCAd/PluginDistribution:1.0";
    }
}
