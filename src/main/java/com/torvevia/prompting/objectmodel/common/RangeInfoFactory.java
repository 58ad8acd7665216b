package com.torvevia.prompting.objectmodel.common;

/**
 * Plain stand-in for the prompting engine, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class RangeInfoFactory {

    public static IPromptInfo.IRangeInfo getRangeInfo(Integer integer) { return null; }

    public static IPromptInfo.IRangeInfo getRangeInfo(boolean flag, boolean flag2) { return null; }
}
