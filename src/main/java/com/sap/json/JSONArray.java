package com.sap.json;

public class JSONArray
{
    public int length() { return 0; }
    public JSONObject opt(int value) { return null; }
    public void put(JSONObject jSONObject) { }
}
