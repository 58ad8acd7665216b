package com.sap.webi.client.toolkit.repository;

import com.sap.webi.client.toolkit.LoginInfo;
import com.sap.webi.client.toolkit.internal.repository.RepositoryAccessDHTMLImpl;
import com.sap.webi.client.toolkit.internal.repository.RepositoryAccessJRPImpl;

public class ResourceManager
{
    public ResourceManager(LoginInfo loginInfo, RepositoryAccessDHTMLImpl repositoryAccessDHTMLImpl) {
        this.loginInfo = loginInfo;
        this.repositoryAccessDHTMLImpl = repositoryAccessDHTMLImpl;
    }
    public ResourceManager(LoginInfo loginInfo, RepositoryAccessJRPImpl repositoryAccessJRPImpl) {
        this.loginInfo = loginInfo;
        this.repositoryAccessJRPImpl = repositoryAccessJRPImpl;
    }
    public void free() { }
    private LoginInfo loginInfo;
    private RepositoryAccessDHTMLImpl repositoryAccessDHTMLImpl;
    private RepositoryAccessJRPImpl repositoryAccessJRPImpl;
}
