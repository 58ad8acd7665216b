package com.dranetor.reports.common.enums;

/**
 * The fill styles of shapes.
 */
public enum FillStyle
{
}
