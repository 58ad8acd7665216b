package com.torvevia.reports.crprompting;

import com.torvevia.prompting.objectmodel.common.IPromptInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Creates the prompts of a report, the units that show prompts together, and the prompting
 * information that a request for prompts gets.
 */
public class CRPromptFactory
{
    /**
     * Prompts shown together: a parameter group's prompts, with the group's ID and text, shown
     * one by one or as a cascade.
     */
    static final class PromptUnit implements IPromptInfo.IPromptUnit
    {
        private final List<IPromptInfo> prompts;
        private final UUID uuid;
        private final String promptText;
        private final IPromptInfo.IPromptUnit.DisplayType displayType;

        PromptUnit(List<IPromptInfo> prompts, UUID uuid, String promptText, IPromptInfo.IPromptUnit.DisplayType displayType)
        {
            this.prompts = prompts;
            this.uuid = uuid;
            this.promptText = promptText;
            this.displayType = displayType;
        }

        public List<IPromptInfo> getPrompts()
        {
            return prompts;
        }

        public UUID getUUID()
        {
            return uuid;
        }

        public String getPromptText()
        {
            return promptText;
        }

        public IPromptInfo.IPromptUnit.DisplayType getDisplayType()
        {
            return displayType;
        }
    }

    /**
     * The prompt units that a request for prompts gets, in order.
     */
    static final class PromptingInfo implements IPromptInfo.IPromptingInfo
    {
        private final List<IPromptInfo.IPromptUnit> promptUnits;

        PromptingInfo(List<IPromptInfo.IPromptUnit> promptUnits)
        {
            this.promptUnits = promptUnits;
        }

        public List<IPromptInfo.IPromptUnit> getPromptUnits()
        {
            return promptUnits;
        }
    }

    public static IPromptInternal makePrompt()
    {
        return new CRPrompt();
    }

    public static IPromptInfo.IPromptUnit makePromptUnit(List<? extends IPromptInternal> prompts, UUID uuid, String promptText, IPromptInfo.IPromptUnit.DisplayType displayType)
    {
        return new PromptUnit(Collections.<IPromptInfo>unmodifiableList(new ArrayList<IPromptInfo>(prompts)), uuid, promptText, displayType);
    }

    public static IPromptInfo.IPromptingInfo makePromptingInfo(List<IPromptInfo.IPromptUnit> promptUnits)
    {
        return new PromptingInfo(Collections.unmodifiableList(new ArrayList<IPromptInfo.IPromptUnit>(promptUnits)));
    }
}
