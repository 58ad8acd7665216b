package com.torvevia.prompting.objectmodel.common;

public class RangeInfoFactory {

    public static IPromptInfo.IRangeInfo getRangeInfo(Integer integer) { return null; } // TODO(name)

    public static IPromptInfo.IRangeInfo getRangeInfo(boolean flag, boolean flag2) { return null; } // TODO(name)
}
