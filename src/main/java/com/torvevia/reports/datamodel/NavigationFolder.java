package com.torvevia.reports.datamodel;

import com.torvevia.reports.datainterface.fields.DBObjectType;

public class NavigationFolder
{
    public NavigationFolder(String name, String name2, String name3, String name4, DBObjectType dBObjectType) {
        this.name = name;
        this.name2 = name2;
        this.name3 = name3;
        this.name4 = name4;
        this.dBObjectType = dBObjectType;
    }
    private String name;
    private String name2;
    private String name3;
    private String name4;
    private DBObjectType dBObjectType;
}
