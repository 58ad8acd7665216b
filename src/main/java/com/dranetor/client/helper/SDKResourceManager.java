package com.dranetor.client.helper;

/**
 * The error texts of the SDK: those of com.jalrolor.client.helper's SDKResourceManager.
 */
public class SDKResourceManager extends com.jalrolor.client.helper.SDKResourceManager
{
}
