package com.torvevia.prompting.objectmodel.common;

public interface IParameterGroupBase {

    public enum GroupType {
        Default, Cascading, Boolean;
    }

    String getUUID();
}
