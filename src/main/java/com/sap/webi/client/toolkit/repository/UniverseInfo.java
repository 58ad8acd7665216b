package com.sap.webi.client.toolkit.repository;

public class UniverseInfo
{
    public static class Type
    {
        public static UniverseInfo.Type from_int(int value) { return null; }
    }
    public UniverseInfo(Object object, int value, String name, String name2, String name3, String name4, int value2, String name5, int value3, String name6, Type type) {
        this.object = object;
        this.value = value;
        this.name = name;
        this.name2 = name2;
        this.name3 = name3;
        this.name4 = name4;
        this.value2 = value2;
        this.name5 = name5;
        this.value3 = value3;
        this.name6 = name6;
        this.type = type;
    }
    public Object name() { return null; }
    private Object object;
    private int value;
    private String name;
    private String name2;
    private String name3;
    private String name4;
    private int value2;
    private String name5;
    private int value3;
    private String name6;
    private Type type;
}
