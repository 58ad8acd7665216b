package com.sap.webi.client.toolkit.repository;

import com.sap.webi.client.toolkit.LoginInfo;
import com.sap.webi.client.toolkit.internal.repository.RepositoryAccessCommonImpl;

public class UniverseFolderInfo
{
    public UniverseFolderInfo(Object object, RepositoryAccessCommonImpl repositoryAccessCommonImpl, LoginInfo loginInfo, int value, String name, String name2, String name3, String name4, boolean flag, int value2) {
        this.object = object;
        this.repositoryAccessCommonImpl = repositoryAccessCommonImpl;
        this.loginInfo = loginInfo;
        this.value = value;
        this.name = name;
        this.name2 = name2;
        this.name3 = name3;
        this.name4 = name4;
        this.flag = flag;
        this.value2 = value2;
    }
    public Object cuid() { return null; }
    public Object id() { return null; }
    public Object name() { return null; }
    private Object object;
    private RepositoryAccessCommonImpl repositoryAccessCommonImpl;
    private LoginInfo loginInfo;
    private int value;
    private String name;
    private String name2;
    private String name3;
    private String name4;
    private boolean flag;
    private int value2;
}
