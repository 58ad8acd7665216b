package com.torvevia.priterio.viewer.core;

public class EMPublicKey
{
    public static Object encryptAndEncode(String name, EMPublicKey eMPublicKey) { return null; }
}
