package com.dranetor.reports.common.enums;

/**
 * The widths of lines.
 */
public enum LineWidthType
{
    hairline,
    onehalfpoint;
}
