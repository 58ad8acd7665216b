package com.dranetor.enterprise.ocaframework.idl.OSCA.OSCAfs;

/**
 * Client proxy for FileStoreEx of OSCAfs. Its operations are those of OCAfs' FileStoreEx, which the
 * OCAfs stub carries out; this one reports the OSCAfs interface as well.
 */
public class _FileStoreExStub extends com.dranetor.enterprise.ocaframework.idl.OCA.OCAfs._FileStoreExStub implements FileStoreEx
{
    private static final String[] ids = { "IDL:OSCA/OSCAfs/FileStoreEx:1.0", "IDL:OCA/OCAfs/FileStoreEx:1.0", "IDL:OCA/OCAfs/FileStore:1.0" };

    public String[] _ids()
    {
        return ids;
    }
}
