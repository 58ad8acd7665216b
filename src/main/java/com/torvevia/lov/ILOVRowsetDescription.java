package com.torvevia.lov;

import com.torvevia.prompting.objectmodel.common.IPromptValue;

public interface ILOVRowsetDescription {

    ILOVDataFetchOptions getLOVDataFetchOptions();

    IPromptValue.IPromptValueList getPath();

    Object getPrerequisitePromptValues();
}
