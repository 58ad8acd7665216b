package com.dranetor.reports.common.enums;

/**
 * The kinds of graphic objects.
 */
public enum GraphicType
{
    map;
}
