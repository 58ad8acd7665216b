package com.dranetor.reports.common.enums;

/**
 * How a document's data is stored.
 */
public enum StorageType
{
    PostV12Data,
    PostV12MixedData;
}
