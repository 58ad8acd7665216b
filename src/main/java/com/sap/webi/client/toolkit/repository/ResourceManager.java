package com.sap.webi.client.toolkit.repository;

import com.sap.webi.client.toolkit.IReleasable;
import com.sap.webi.client.toolkit.LoginInfo;

/**
 * The repository resources of a user session, reached through one repository access.
 */
public class ResourceManager
{
    private final LoginInfo loginInfo;
    private IRepositoryAccess repositoryAccess;

    public ResourceManager(LoginInfo loginInfo, IRepositoryAccess repositoryAccess)
    {
        this.loginInfo = loginInfo;
        this.repositoryAccess = repositoryAccess;
    }

    public void free()
    {
        if (repositoryAccess instanceof IReleasable)
        {
            ((IReleasable) repositoryAccess).free();
        }
        repositoryAccess = null;
    }
}
