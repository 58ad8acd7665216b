/*
 * Static factory methods build prompts, prompt units and prompting information, and the two nested
 * classes hold the results. makePromptUnit and makePromptingInfo copy the caller's list into a
 * fresh ArrayList and wrap it as unmodifiable. Later changes to the caller's list then do not
 * reach the object, and the lists it returns cannot be changed. PromptingInfo writes itself
 * through XMLWriter as one root element holding a PromptUnit element per unit, each holding a
 * Prompt element per prompt. Its reading callbacks do nothing.
 */
package com.torvevia.reports.crprompting;

import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;
import com.torvevia.prompting.objectmodel.common.IPromptInfo;

import java.io.IOException;
import java.util.Map;

import org.xml.sax.Attributes;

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
        /**
         * The list is read-only when the unit is built through makePromptUnit. The constructor
         * itself stores whatever list it is given.
         */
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
     * The prompt units that a request for prompts gets, in order. It is sent to clients as XML:
     * each unit with its ID, text and display type, and each prompt of the unit with its ID,
     * text, value type and what values it allows. Clients read it; it is not loaded back here.
     */
    static final class PromptingInfo implements IPromptInfo.IPromptingInfo, IXMLSerializable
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

        /**
         * Uses PromptingInfo as the root tag; the other overload lets a caller choose the tag.
         */
        public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
        {
            save(writer, "PromptingInfo", ctxt);
        }

        public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
        {
            // Start and end use the same sTag, so the element closes with the name it opened with.
            // If saveContents throws, no end tag is written.
            writer.writeStartElement(sTag, null);
            saveContents(writer, ctxt);
            writer.writeEndElement(sTag);
        }

        public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
        {
            // Units are written in list order. An empty list gives an empty root element.
            for (IPromptInfo.IPromptUnit unit : promptUnits)
            {
                writer.writeStartElement("PromptUnit", null);
                // Only units of the nested PromptUnit class write their UUID, text and display
                // type. Any other IPromptUnit still gets its element and its prompts, without
                // those children.
                if (unit instanceof PromptUnit)
                {
                    PromptUnit promptUnit = (PromptUnit) unit;
                    // A null UUID is passed on as null text instead of calling toString on null.
                    writer.writeTextElement("UUID", promptUnit.getUUID() == null ? null : promptUnit.getUUID().toString(), null);
                    writer.writeTextElement("PromptText", promptUnit.getPromptText(), null);
                    writer.writeEnumElement("DisplayType", promptUnit.getDisplayType(), null);
                }
                for (IPromptInfo prompt : unit.getPrompts())
                {
                    // Prompts are written inside their unit's element, in the unit's order.
                    savePrompt(writer, prompt);
                }
                writer.writeEndElement("PromptUnit");
            }
        }

        private static void savePrompt(XMLWriter writer, IPromptInfo prompt) throws IOException
        {
            writer.writeStartElement("Prompt", null);
            // The UUID comes from IPromptInfo, so every prompt writes it.
            writer.writeTextElement("UUID", prompt.getUUID() == null ? null : prompt.getUUID().toString(), null);
            // A prompt that is only an IPromptInfo gets an element holding just its UUID.
            if (prompt instanceof IPromptInternal)
            {
                IPromptInternal internal = (IPromptInternal) prompt;
                writer.writeTextElement("PromptText", internal.getPromptText(), null);
                writer.writeEnumElement("ValueType", internal.getValueType(), null);
                writer.writeTextElement("EditMask", internal.getEditMask(), null);
                // Six allow flags are written, then the password flag. The hierarchy flag, the
                // limits and the values are not written.
                writer.writeBooleanElement("AllowCustomValues", internal.allowCustomValues(), null);
                writer.writeBooleanElement("AllowDiscreteValues", internal.allowDiscreteValues(), null);
                writer.writeBooleanElement("AllowRangeValues", internal.allowRangeValues(), null);
                writer.writeBooleanElement("AllowMultipleValues", internal.allowMultipleValues(), null);
                writer.writeBooleanElement("AllowNullValues", internal.allowNullValues(), null);
                writer.writeBooleanElement("AllowNoValues", internal.allowNoValues(), null);
                writer.writeBooleanElement("IsPassword", internal.isPassword(), null);
            }
            writer.writeEndElement("Prompt");
        }

        /**
         * createMember returns null for every element name, and the three callbacks below ignore
         * their input. Parsing this XML into a PromptingInfo fills nothing, and the final list
         * could not be filled from it anyway.
         */
        public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map<Object, Object> objState, boolean[] bLoaded)
        {
            return null;
        }

        public void readElement(String eleName, String sVal, Attributes attrs, Map<Object, Object> objState)
        {
        }

        public void startElement(String eleName, Map<Object, Object> objState, Attributes attrs)
        {
        }

        public void endElement(String eleName, Map<Object, Object> objState)
        {
        }
    }

    public static IPromptInternal makePrompt()
    {
        // Each call gives a new CRPrompt with the class defaults, typed as IPromptInternal.
        return new CRPrompt();
    }

    public static IPromptInfo.IPromptUnit makePromptUnit(List<? extends IPromptInternal> prompts, UUID uuid, String promptText, IPromptInfo.IPromptUnit.DisplayType displayType)
    {
        // The explicit type argument lets a list of IPromptInternal become a List<IPromptInfo>.
        // Because the list is copied first, passing two prompts and then adding a third to the
        // caller's list leaves the unit with two.
        return new PromptUnit(Collections.<IPromptInfo>unmodifiableList(new ArrayList<IPromptInfo>(prompts)), uuid, promptText, displayType);
    }

    public static IPromptInfo.IPromptingInfo makePromptingInfo(List<IPromptInfo.IPromptUnit> promptUnits)
    {
        // Same copy-then-wrap rule as for units. A null list throws NullPointerException from the
        // ArrayList constructor.
        return new PromptingInfo(Collections.unmodifiableList(new ArrayList<IPromptInfo.IPromptUnit>(promptUnits)));
    }
}
