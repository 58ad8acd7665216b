package com.torvevia.prompting.objectmodel.common;

import java.util.List;

public interface IPromptValue {

    public interface IDiscrete extends IPromptValue {
    }

    public interface IRange extends IPromptValue {
    }

    public interface IString extends IPromptValue.IDiscrete {

        String getStringValue(); // TODO(fixed)
    }

    public interface IPromptValueList extends List<IPromptValue> {
    }

    Object getDescriptionPromptValue(); // TODO(?ARG)

    boolean isMemberValue(); // TODO(cond)
}
