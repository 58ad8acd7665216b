package com.torvevia.reports.crprompting;

import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.torvevia.lov.ILOVInfo;
import com.torvevia.prompting.objectmodel.common.IPromptInfo;

public class PromptingUtils
{
    public static PropertyBag createObjectFromSerializedObjectString(String name) { return null; }
    public static int getDescriptionColumnIndex(ILOVInfo iLOVInfo) { return 0; }
    public static String getSerializedObjectString(IPromptInfo.IPromptingInfo iPromptingInfo) { return null; }
    public static Object getValueColumn(ILOVInfo iLOVInfo) { return null; }
    public static boolean hasRangeLimit(IPromptInternal iPromptInternal) { return false; }
    public static boolean isDynamic(ILOVInfo iLOVInfo) { return false; }
    public static boolean isStatic(ILOVInfo iLOVInfo) { return false; }
}
