package com.dranetor.reports.common.encryption;

/**
 * How a document is encrypted.
 */
public class EncryptionInfo
{
}
