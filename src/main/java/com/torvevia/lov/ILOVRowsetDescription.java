package com.torvevia.lov;

import com.torvevia.prompting.objectmodel.common.IPromptValue;

public interface ILOVRowsetDescription {

    ILOVDataFetchOptions getLOVDataFetchOptions(); // TODO(decl)

    IPromptValue.IPromptValueList getPath(); // TODO(decl)

    Object getPrerequisitePromptValues(); // TODO(?CHAIN:entrySet)
}
