package com.torvevia.prompting.objectmodel.common;

import com.dranetor.xml.serialization.IXMLSerializable;

import java.util.List;

/**
 * A value that a prompt is answered with.
 */
public interface IPromptValue {

    public interface IDiscrete extends IPromptValue {

        /**
         * @return the values above this one in its hierarchy, from the top
         */
        List getAncestors();
    }

    public interface IRange extends IPromptValue {
    }

    public interface IString extends IPromptValue.IDiscrete {

        String getStringValue();
    }

    public interface IPromptValueList extends List<IPromptValue>, IXMLSerializable {

        Object clone(boolean deepCopy);
    }

    IPromptValue getDescriptionPromptValue();

    boolean isMemberValue();
}
