package com.sap.json;

public class JSONObject
{
    public boolean has(String name) { return false; }
    public String optString(String name) { return null; }
    public void put(String name, String name2) { }
}
