package com.dranetor.reports.common.encryption;

/**
 * How a document or a stream is encrypted: whether it is, with which algorithm or cipher, key
 * and initialisation vector.
 */
public class EncryptionInfo
{
    public boolean encrypted;
    public String algorithm;
    public String cipher;
    public byte[] key;
    public byte[] iv;

    public boolean E;

    public byte[] encryptionKey;

    public byte[] initVector;

    public byte[] F;

    public byte[] B;

    public boolean enabled;

    public boolean isEncrypted;
}
