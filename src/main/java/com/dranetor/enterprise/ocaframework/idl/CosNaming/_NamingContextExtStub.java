package com.dranetor.enterprise.ocaframework.idl.CosNaming;

/**
 * Client proxy for NamingContextExt. It adds no operation of its own to NamingContext, whose stub
 * carries them out; this one reports the extended interface as well.
 */
public class _NamingContextExtStub extends _NamingContextStub implements NamingContextExt
{
    private static final String[] ids = { "IDL:omg.org/CosNaming/NamingContextExt:1.0", "IDL:omg.org/CosNaming/NamingContext:1.0" };

    public String[] _ids()
    {
        return ids;
    }
}
