/*
 * Holds one integer property, newPageAfterNGroups, along with its optional AreaSpacing format. It
 * declares INTEGER as the property's formula kind. It serialises the format first and the integer
 * second.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.Visitable;
import com.jalrolor.reports.core.Visitor;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.io.SerializationException2;

import java.util.HashSet;
import java.util.Set;

public class NewPageAfterGroupsProperties extends BaseProperties implements Visitable
{

    public static final String NEW_PAGE_AFTER_N_GROUPS_KEY = "newPageAfterNGroups";

    /**
     * Neither constructor sets a value, so the property starts unset.
     */
    NewPageAfterGroupsProperties()
    {
    }

    public static final Set<String> PROPERTY_NAMES;

    static
    {
        PROPERTY_NAMES = new HashSet<String>();
        PROPERTY_NAMES.add("newPageAfterNGroups");
    }

    @Override
    Set<String> getPropertyNames()
    {
        return PROPERTY_NAMES;
    }

    @Override
    public FormulaKind getPropertyKind(String name)
    {
        // Only newPageAfterNGroups has a kind; any other name gives NONE.
        if(name.equals("newPageAfterNGroups"))
            return FormulaKind.INTEGER;
        else
            return FormulaKind.NONE;
    }

    /**
     * Goes through the private constructor, the same one newInstance uses.
     */
    public static NewPageAfterGroupsProperties createDefault()
    {
        return new NewPageAfterGroupsProperties(false);
    }

    int getNewPageAfterNGroups()
    {
        return getInt("newPageAfterNGroups");
    }

    void setNewPageAfterNGroups(int value)
    {
        setInt("newPageAfterNGroups", value);
    }

    void setNewPageAfterNGroupsFormat(AreaSpacing format)
    {
        setFormat("newPageAfterNGroups", format);
    }

    @Override
    void readFrom(InputStreamReader2 byteReader, ReadContext context)
        throws FormatException, SerializationException2
    {
        // This object is passed as the owner of the format being read. A null result leaves any
        // format already stored in place.
        AreaSpacing format = (AreaSpacing)FormatObject.readFormat(byteReader, context, this);
        if(format != null)
            setNewPageAfterNGroupsFormat(format);
        // The integer follows the format in the stream, matching the order in write.
        setNewPageAfterNGroups(byteReader.readInt());
    }

    @Override
    void write(DataWriter byteWriter)
        throws FormatException, SerializationException2
    {
        // The format is written before the integer, so readFrom must read in the same order.
        FormatObject.writeFormat(byteWriter, getNewPageAfterNGroupsFormat());
        byteWriter.writeInt(getNewPageAfterNGroups());
    }

    AreaSpacing getNewPageAfterNGroupsFormat()
    {
        return getFormat("newPageAfterNGroups");
    }

    @Override
    void collectChanges(BaseProperties properties)
    {
    }

    @Override
    BaseProperties newInstance(boolean setDefaults)
    {
        return new NewPageAfterGroupsProperties(setDefaults);
    }

    private NewPageAfterGroupsProperties(boolean setDefaults)
    {
    }

    public void accept(Object p2, Visitor visitor, Object p3)
    {
    }
}
