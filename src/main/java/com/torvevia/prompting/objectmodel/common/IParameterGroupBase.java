package com.torvevia.prompting.objectmodel.common;

import java.util.UUID;

/**
 * A group of parameters that are prompted for together.
 */
public interface IParameterGroupBase {

    public enum GroupType {
        Default, Cascading, Boolean;
    }

    GroupType getGroupType();

    UUID getUUID();
}
