/*
 * Declares what a prompt exposes, its list-of-values metadata and UUID, with nested types for
 * prompts shown together, prompting, range and personalization status.
 */
package com.torvevia.prompting.objectmodel.common;

import com.torvevia.lov.ILOVInfo;

import java.util.List;
import java.util.UUID;

/**
 * What a prompt asks for.
 */
public interface IPromptInfo {

    /**
     * Prompts shown together.
     */
    public interface IPromptUnit {

        public enum DisplayType {
            Default, Cascading;
        }

        /**
         * The prompts of a unit are themselves prompt infos.
         */
        List<IPromptInfo> getPrompts();
    }

    public interface IPromptingInfo {
    }

    public interface IRangeInfo {
    }

    public enum PersonalizationStatus {
        None, notSupported;
    }

    ILOVInfo.ILOVMetadata getLOVMetadata();

    UUID getUUID();
}
