package com.sap.json;

public class JSONException extends Exception
{
}
