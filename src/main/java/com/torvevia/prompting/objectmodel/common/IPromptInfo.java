package com.torvevia.prompting.objectmodel.common;

import com.torvevia.lov.ILOVInfo;

public interface IPromptInfo {

    public interface IPromptUnit {
    }

    public interface IPromptingInfo {
    }

    public interface IRangeInfo {
    }

    public enum PersonalizationStatus {
        None;
    }

    ILOVInfo.ILOVMetadata getLOVMetadata(); // TODO(name)

    String getUUID(); // TODO(name)
}
