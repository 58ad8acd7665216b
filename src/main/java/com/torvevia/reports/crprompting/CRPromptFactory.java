package com.torvevia.reports.crprompting;

import com.torvevia.prompting.objectmodel.common.IPromptInfo;
import java.util.List;

public class CRPromptFactory
{
    public static IPromptInternal makePrompt() { return null; }
    public static IPromptInfo.IPromptingInfo makePromptingInfo(List<IPromptInfo.IPromptUnit> list) { return null; }
}
