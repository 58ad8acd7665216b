package com.dranetor.enterprise.ocaframework.idl.OSCA.OSCAfs;

/**
 * Client proxy for FileStoreEx3 of OSCAfs. Its operations are those of OCAfs' FileStoreEx3, which
 * the OCAfs stub carries out; this one reports the OSCAfs interfaces as well.
 */
public class _FileStoreEx3Stub extends com.dranetor.enterprise.ocaframework.idl.OCA.OCAfs._FileStoreEx3Stub implements FileStoreEx3
{
    private static final String[] ids = { "IDL:OSCA/OSCAfs/FileStoreEx3:1.0", "IDL:OSCA/OSCAfs/FileStoreEx2:1.0", "IDL:OSCA/OSCAfs/FileStoreEx:1.0", "IDL:OCA/OCAfs/FileStoreEx3:1.0", "IDL:OCA/OCAfs/FileStoreEx2:1.0", "IDL:OCA/OCAfs/FileStoreEx:1.0", "IDL:OCA/OCAfs/FileStore:1.0" };

    public String[] _ids()
    {
        return ids;
    }
}
