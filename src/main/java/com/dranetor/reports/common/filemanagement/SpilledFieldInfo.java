package com.dranetor.reports.common.filemanagement;

/**
 * Where a value too long for its record was spilled to.
 */
public class SpilledFieldInfo
{
}
