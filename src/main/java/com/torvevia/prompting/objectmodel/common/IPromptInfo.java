package com.torvevia.prompting.objectmodel.common;

import java.util.List;

import com.torvevia.lov.ILOVInfo;

public interface IPromptInfo {

    public interface IPromptUnit {

        List<IPromptInfo> getPrompts();

        Object DisplayType = null;
    }

    public interface IPromptingInfo {
    }

    public interface IRangeInfo {
    }

    public enum PersonalizationStatus {
        None, notSupported;
    }

    ILOVInfo.ILOVMetadata getLOVMetadata();

    String getUUID();
}
