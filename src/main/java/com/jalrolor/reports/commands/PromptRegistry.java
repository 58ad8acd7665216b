/*
 * Declares what prompt handling needs from its host: registering a prompt identifier, finding one
 * by UUID, the LOV networks and data sources, and two boolean flags.
 */
package com.jalrolor.reports.commands;

import com.businessobjects12.lov.ILOVDataSources;
import com.businessobjects12.prompting.objectmodel.common.ILOVNetworks;
import com.businessobjects12.prompting.objectmodel.common.IPromptID;
import com.businessobjects12.reports.crprompting.CRPromptingException;

import java.util.UUID;

public interface PromptRegistry  {
    
    void registerPrompt(IPromptID prompt) throws CRPromptingException;
    
    IPromptID findPrompt(UUID id);
    
    ILOVNetworks getNetworks();
    
    ILOVDataSources getDataSources();

    boolean isKeepLevelFields();

    boolean isReportOptionFlag();

}
