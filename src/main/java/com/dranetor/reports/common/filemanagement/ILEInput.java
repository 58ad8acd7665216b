package com.dranetor.reports.common.filemanagement;

/**
 * Reads values in the little-endian order.
 */
public interface ILEInput
{
}
