package com.dranetor.enterprise.ocaframework.idl.OCA.OCAd;

import com.dranetor.thirdparty.org.omg.CORBA.BAD_PARAM;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals and narrows references to PluginListener.
 */
public final class PluginListenerHelper
{
    private PluginListenerHelper()
    {
    }

    /**
     * The reference itself when it already is a PluginListener; otherwise a stub that shares its delegate,
     * once the reference says it supports the interface.
     */
    public static PluginListener narrow(com.dranetor.thirdparty.org.omg.CORBA.Object obj)
    {
        if (obj == null || obj instanceof PluginListener)
        {
            return (PluginListener) obj;
        }
        if (!obj._is_a(id()))
        {
            throw new BAD_PARAM("not a " + id());
        }
        _PluginListenerStub stub = new _PluginListenerStub();
        stub._set_delegate(((ObjectImpl) obj)._get_delegate());
        return stub;
    }

    public static PluginListener read(InputStream in)
    {
        return narrow(in.read_Object());
    }

    public static void write(OutputStream out, PluginListener value)
    {
        out.write_Object(value);
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_objref, id(), "PluginListener");
    }

    public static String id()
    {
        return "IDL:OCA/OCAd/PluginListener:1.0";
    }
}
