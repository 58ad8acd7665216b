package com.dranetor.reports.common.mutablevalue;

/**
 * A boolean that can be changed, for inner classes.
 */
public class MutableBoolean
{
}
