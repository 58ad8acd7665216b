package com.torvevia.prompting.objectmodel.common;

import com.torvevia.reports.jdbinterface.common.TableInfo;

import java.util.List;

public interface IPromptValue {

    public interface IDiscrete extends IPromptValue {

        Object getAncestors();
    }

    public interface IRange extends IPromptValue {
    }

    public interface IString extends IPromptValue.IDiscrete {

        String getStringValue();
    }

    public interface IPromptValueList extends List<IPromptValue> {

        TableInfo clone(boolean flag);
    }

    Object getDescriptionPromptValue();

    boolean isMemberValue();
}
