package com.dranetor.reports.common.mutablevalue;

/**
 * An integer that can be changed, for inner classes.
 */
public class MutableInteger
{
}
