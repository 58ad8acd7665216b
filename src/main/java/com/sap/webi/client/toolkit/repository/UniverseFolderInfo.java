/*
 * Adds nothing to FolderInfo: the constructor forwards all ten arguments unchanged, so only the
 * Java class, which instanceof can test, tells these folders apart.
 */
package com.sap.webi.client.toolkit.repository;

import com.sap.webi.client.toolkit.LoginInfo;

/**
 * A repository folder that holds universes.
 */
public class UniverseFolderInfo extends FolderInfo
{
    public UniverseFolderInfo(FolderInfo parent, IRepositoryAccess repoFacade, LoginInfo loginInfo,
                              int id, String cuid, String name, String localizedName,
                              String description, boolean hasChildItems, int type)
    {
        super(parent, repoFacade, loginInfo, id, cuid, name, localizedName, description, hasChildItems, type);
    }
}
