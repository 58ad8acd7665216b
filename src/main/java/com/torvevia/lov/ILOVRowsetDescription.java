/*
 * Describes a list-of-values rowset request: fetch options, a prompt value path, and prerequisite
 * prompt values by UUID.
 */
package com.torvevia.lov;

import com.torvevia.prompting.objectmodel.common.IPromptValue;

import java.util.Map;
import java.util.UUID;

public interface ILOVRowsetDescription {

    ILOVDataFetchOptions getLOVDataFetchOptions();

    IPromptValue.IPromptValueList getPath();

    Map<UUID, IPromptValue.IPromptValueList> getPrerequisitePromptValues();
}
