package com.jalrolor.reports.commands;

import java.util.Collections;
import java.util.HashSet;

import com.jalrolor.reports.enums.TextAlignment;
import java.util.Set;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.io.SerializationException2;

/**
 * The common format of a report object: whether it is suppressed, kept together, closed at the
 * border and expanded, its alignment, rotation, hyperlink, style class, display string, graphic
 * location, tool tip and the offsets it is moved by. Each value can be linked to a formula, which
 * is kept by the property of the same name (see FormatProperty2's map for this class).
 */
public class FormatProperties extends BaseProperties
{
    public static final String SUPPRESS = "suppress";
    public static final String KEEP_OBJECT_TOGETHER = "keepObjectTogether";
    public static final String CLOSE_BORDER = "closeBorder";
    public static final String EXPAND = "expand";
    public static final String HOR_ALIGNMENT = "horAlignment";
    public static final String ROTATION = "rotation";
    public static final String HYPERLINK_TYPE = "hyperlinkType";
    public static final String HYPERLINK_TEXT = "hyperlinkText";
    public static final String CSS_CLASS = "cssClass";
    public static final String DISPLAY_STRING = "displayString";
    public static final String GRAPHIC_LOCATION = "graphicLocation";
    public static final String TOOL_TIP = "toolTip";
    public static final String DELTA_X = "deltaX";
    public static final String DELTA_WIDTH = "deltaWidth";

    /**
     * Every property name this class accepts.
     */
    public static final Set<String> PROPERTY_NAMES;

    static
    {
        Set<String> names = new HashSet<String>();
        Collections.addAll(names, SUPPRESS, KEEP_OBJECT_TOGETHER, CLOSE_BORDER, EXPAND, HOR_ALIGNMENT, ROTATION,
            HYPERLINK_TYPE, HYPERLINK_TEXT, CSS_CLASS, DISPLAY_STRING, GRAPHIC_LOCATION, TOOL_TIP, DELTA_X, DELTA_WIDTH);
        PROPERTY_NAMES = Collections.unmodifiableSet(names);
    }

    public FormatProperties()
    {
    }

    /**
     * A copy of the other format's own values.
     */
    public FormatProperties(FormatProperties formatProperties)
    {
        if (formatProperties != null)
        {
            copyFrom(formatProperties);
        }
    }

    @Override
    Set<String> propertyNames()
    {
        return PROPERTY_NAMES;
    }

    @Override
    FormulaKind getFormulaKind(String name)
    {
        if (SUPPRESS.equals(name) || KEEP_OBJECT_TOGETHER.equals(name) || CLOSE_BORDER.equals(name) || EXPAND.equals(name))
        {
            return FormulaKind.BOOLEAN;
        }
        if (HYPERLINK_TEXT.equals(name) || CSS_CLASS.equals(name) || DISPLAY_STRING.equals(name) || TOOL_TIP.equals(name))
        {
            return FormulaKind.STRING;
        }
        return PROPERTY_NAMES.contains(name) ? FormulaKind.INTEGER : FormulaKind.UNKNOWN;
    }

    @Override
    BaseProperties createInstance(boolean forChange)
    {
        return new FormatProperties();
    }

    @Override
    BaseProperties copy(BaseProperties properties)
    {
        return new FormatProperties((FormatProperties) properties);
    }

    // The values.

    public boolean isSuppressed()
    {
        return getBooleanProperty(SUPPRESS);
    }

    public boolean isSuppress()
    {
        return isSuppressed();
    }

    public boolean isHidden()
    {
        return isSuppressed();
    }

    public FormatProperties withHidden(boolean hidden)
    {
        return (FormatProperties) withBoolean(SUPPRESS, hidden);
    }

    /**
     * A shown object is not suppressed.
     */
    public FormatProperties withShowFlag(boolean shown)
    {
        return (FormatProperties) withBoolean(SUPPRESS, !shown);
    }

    public FormatProperties withFlag(boolean keepTogether)
    {
        return (FormatProperties) withBoolean(KEEP_OBJECT_TOGETHER, keepTogether);
    }

    /**
     * An object of variable size grows with its content.
     */
    public FormatProperties withVariableSize(boolean expand)
    {
        return (FormatProperties) withBoolean(EXPAND, expand);
    }

    public FormatProperties withAlignment(TextAlignment textAlignment)
    {
        return (FormatProperties) withInt(HOR_ALIGNMENT, textAlignment.getValue());
    }

    public int getRotation()
    {
        return getIntProperty(ROTATION);
    }

    /**
     * The text shown in place of the value, when one is set.
     */
    public String getDisplayText()
    {
        String text = getStringProperty(DISPLAY_STRING);
        return text == null || text.length() == 0 ? null : text;
    }

    public String getContentText()
    {
        return getDisplayText();
    }

    public AreaSpacing getContentFormula()
    {
        return getFormula(DISPLAY_STRING);
    }

    /**
     * The formula that decides whether the object is suppressed.
     */
    public AreaSpacing getVisibilityCondition()
    {
        return getFormula(SUPPRESS);
    }

    public FormatObject getSuppressFormula()
    {
        return getFormula(SUPPRESS);
    }

    /**
     * Background and border belong to the object's adornment, not to this format.
     */
    public AreaSpacing getBackgroundCondition()
    {
        return null;
    }

    public AreaSpacing getBorderCondition()
    {
        return null;
    }

    /**
     * An object whose display string or rotation is set is drawn by a renderer of its own.
     */
    public boolean needsSpecialRender()
    {
        return getDisplayText() != null || getRotation() != 0;
    }

    public boolean isShared()
    {
        return isSharedDefault();
    }

    /**
     * The format an object inside a container takes: a copy of this one.
     */
    public FormatProperties getContainerRef(boolean forChange)
    {
        return new FormatProperties(this);
    }

    public boolean hasColor()
    {
        return false;
    }

    /**
     * The format keeps no colour of its own; see hasColor.
     */
    public java.awt.Color getColor(boolean forChange)
    {
        return null;
    }

    /**
     * The formula the format keeps for the property of that name, when it is a spacing formula.
     */
    public AreaSpacing findSpacing(String propertyName)
    {
        if (propertyName == null || !PROPERTY_NAMES.contains(propertyName))
        {
            return null;
        }
        Object formula = getFormula(propertyName);
        return formula instanceof AreaSpacing ? (AreaSpacing) formula : null;
    }

    public void bindTo(FieldObject4 fieldObject4)
    {
        resolveAgainst(fieldObject4);
    }

    // Writing and reading.

    @Override
    void writeProperties(BinaryWriter dataWriter) throws FormatException, SerializationException2
    {
        for (String name : PROPERTY_NAMES)
        {
            if (getFormulaKind(name) == FormulaKind.BOOLEAN)
            {
                dataWriter.writeBoolean(getBooleanProperty(name));
            }
            else if (getFormulaKind(name) == FormulaKind.STRING)
            {
                dataWriter.writeString(getStringProperty(name));
            }
            else
            {
                dataWriter.writeInt(getIntProperty(name));
            }
        }
        // Then each property's formula, as FormatObject.readFormula reads it back.
        for (String name : PROPERTY_NAMES)
        {
            FormatObject.writeFormula(dataWriter, getValueObject(name));
        }
    }

    public void save(DataWriter dataWriter) throws FormatException, SerializationException2
    {
        write(dataWriter);
    }

    public void writeRecord(BinaryWriter binaryWriter, ReportDocument4 reportDefinition) throws FormatException, SerializationException2
    {
        binaryWriter.startRecord(160, 1792, 1);
        for (String name : PROPERTY_NAMES)
        {
            if (getFormulaKind(name) == FormulaKind.BOOLEAN)
            {
                binaryWriter.writeBoolean(getBooleanProperty(name));
            }
            else if (getFormulaKind(name) == FormulaKind.STRING)
            {
                binaryWriter.writeString(getStringProperty(name));
            }
            else
            {
                binaryWriter.writeInt(getIntProperty(name));
            }
        }
        // Then the format formula of each property, where it has one.
        FieldManager fieldManager = reportDefinition.getFieldManager();
        for (String name : PROPERTY_NAMES)
        {
            fieldManager.writeFormula(getFormula(name), binaryWriter);
        }
        binaryWriter.endRecord();
    }

    public void write(BinaryWriter binaryWriter, ReportDocument4 reportDefinition) throws FormatException, SerializationException2
    {
        writeRecord(binaryWriter, reportDefinition);
    }

    public static FormatProperties load(BinaryReader binaryReader, ReportDocument4 reportDefinition) throws FormatException, SerializationException2
    {
        return read(binaryReader, reportDefinition);
    }

    public static FormatProperties read(BinaryReader binaryReader, ReportDocument4 reportDefinition) throws FormatException, SerializationException2
    {
        FormatProperties properties = new FormatProperties();
        binaryReader.beginRecord(160, 1792, 101);
        for (String name : PROPERTY_NAMES)
        {
            if (properties.getFormulaKind(name) == FormulaKind.BOOLEAN)
            {
                properties.setBooleanProperty(name, binaryReader.readBoolean());
            }
            else if (properties.getFormulaKind(name) == FormulaKind.STRING)
            {
                properties.setStringProperty(name, binaryReader.readString());
            }
            else
            {
                properties.setIntProperty(name, binaryReader.readInt());
            }
        }
        // A record that ends after the values has no format formulas.
        FieldManager fieldManager = reportDefinition.getFieldManager();
        for (String name : binaryReader.getRemaining() > 0 ? PROPERTY_NAMES : java.util.Collections.<String>emptySet())
        {
            FormatFormula formula = (FormatFormula) fieldManager.readFormula(binaryReader);
            if (formula != null)
            {
                properties.setFormula(name, formula);
            }
        }
        binaryReader.endRecord();
        return properties;
    }

    @Override
    void read(InputStreamReader2 reader, FieldResolver resolver) throws FormatException, SerializationException2
    {
        for (String name : PROPERTY_NAMES)
        {
            if (getFormulaKind(name) == FormulaKind.BOOLEAN)
            {
                setBooleanProperty(name, reader.readBoolean());
            }
            else if (getFormulaKind(name) == FormulaKind.STRING)
            {
                setStringProperty(name, reader.readString());
            }
            else
            {
                setIntProperty(name, reader.readInt());
            }
        }
        for (String name : PROPERTY_NAMES)
        {
            FormatObject formula = FormatObject.readFormula(reader, (ReadContext) resolver, null);
            if (formula != null)
            {
                setFormula(name, (FormatFormula) formula);
            }
        }
    }
}
