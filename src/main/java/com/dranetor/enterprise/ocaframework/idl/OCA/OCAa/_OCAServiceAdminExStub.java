package com.dranetor.enterprise.ocaframework.idl.OCA.OCAa;

/**
 * Client proxy for OCAServiceAdminEx, which adds no operation to OCAServiceAdmin; this one reports
 * the extended interface as well.
 */
public class _OCAServiceAdminExStub extends _OCAServiceAdminStub implements OCAServiceAdminEx
{
    private static final String[] ids = { "IDL:img.seagatesoftware.com/OCA/OCAa/OCAServiceAdminEx:1.0", "IDL:img.seagatesoftware.com/OCA/OCAa/OCAServiceAdmin:1.0" };

    public String[] _ids()
    {
        return ids;
    }
}
