/*
 * Supplies prompting information, narrowed by a fetch filter. The return type is qualified through
 * IPromptInfo to pick its nested interface, not the imported dataengine one of the same name.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.dataengine.IPromptingInfo;

import com.torvevia.prompting.objectmodel.common.IPromptInfo;
import com.torvevia.reports.crprompting.IPromptFetchFilter;

/**
 * Prompts for parameter values.
 */
public interface IPromptService
{
    IPromptInfo.IPromptingInfo getPromptingInfo(IPromptFetchFilter iPromptFetchFilter);
}
