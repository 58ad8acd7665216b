package com.jalrolor.client.helper;

public class SDKResourceManager
{
}
