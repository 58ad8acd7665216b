package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.io.SerializationException2;

/**
 * An object that specifies a special system field (like page number)
 */
public class SpecialVarFieldID extends ReportObjectCodec
{
    private final SpecialFieldKind type;

    /**
     * Create a new instance of SpecialVarFieldID
     */
    private SpecialVarFieldID(SpecialFieldKind type)
    {
        this.type = type;
    }

    /**
     * Create a new instance of SpecialVarFieldID with the given <code>type</code>.
     */
    public static SpecialVarFieldID of(SpecialFieldKind type)
    {
        // Every call creates a new instance; instances are not shared per kind.
        return new SpecialVarFieldID(type);
    }

    /**
     * Evaluate this field ID in the given <code>context</code>
     */
    @Override
    public FormulaField3 evaluate(ReadContext context)
    {
        // The field is resolved from the context each time, not cached.
        return context.getSpecialField(type);
    }

    @Override
    FieldIdType getKind()
    {
        return FieldIdType.SPECIAL_VAR_FIELD;
    }

    /**
     * Read an ID from the stream
     * @return read id
     */
    static ReportObjectCodec readId(InputStreamReader2 r)
        throws FormatException, SerializationException2
    {
        // Reads the kind id as a short, matching the short written by writeTo.
        return new SpecialVarFieldID(SpecialFieldKind.forId(r.readShort()));
    }

    /**
     * Write this ID
     */
    @Override
    public void writeTo(DataWriter w)
        throws FormatException, SerializationException2
    {
        // Must stay a short so that readId can read it back.
        w.writeShort(type.getId());
    }

    @Override
    public String toString()
    {
        StringBuilder b = new StringBuilder("SpecialVarFieldID:");
        // Produces text such as "SpecialVarFieldID:<specialVarFieldType=K>", where K is the kind's
        // own string form.
        b.append("<specialVarFieldType=" + type + ">");
        return b.toString();
    }

}
