/*
 * Holds one keyed setting, the display type, stored in the base class as the int value of a
 * ContentType2 and turned back into a ContentType2 with fromValue on each read. It fills the
 * BaseProperties hooks for keys, kinds, new instances and stream reading and writing, and adds a
 * record form of two nested blocks that FieldProperties2 writes and reads.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.enums.ContentType2;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.io.SerializationException2;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.common.Assertions;

import java.util.HashSet;
import java.util.Set;

public class MemberFieldProperties
extends BaseProperties {
    public static final String DISPLAY_TYPE_KEY = "displayType";
    public static final Set<String> KEYS = new HashSet<>();

    static {
        KEYS.add("displayType");
    }

    public MemberFieldProperties() {
        this(true);
    }

    /**
     * With defaults the display type starts as TEXT; with applyDefaults false the key is not set
     * here.
     */
    public MemberFieldProperties(boolean applyDefaults) {
        if (applyDefaults) {
            this.setDisplayType(ContentType2.TEXT);
        }
    }

    /**
     * This class declares no copyFrom of its own, so the call goes to the one inherited from
     * BaseProperties.
     */
    public MemberFieldProperties(MemberFieldProperties copy) {
        this.copyFrom(copy);
    }

    @Override
    final Set<String> getKeys() {
        return KEYS;
    }

    @Override
    public FormulaKind kindOf(String key) {
        // Only displayType maps to C; any other key gets F.
        if (key.equals("displayType")) {
            return FormulaKind.C;
        }
        return FormulaKind.F;
    }

    public ContentType2 getDisplayType() {
        // Converts the stored int through ContentType2.fromValue on every call.
        return ContentType2.fromValue(this.getInt("displayType"));
    }

    public void setDisplayType(ContentType2 value) {
        // value must not be null, as getValue is called on it.
        this.setInt("displayType", value.getValue());
    }

    public MemberFieldProperties evaluateAs(EvaluationContext context) throws EvaluationException {
        return (MemberFieldProperties)this.evaluate(context);
    }

    @Override
    BaseProperties newInstance(boolean enableDefaults) {
        return new MemberFieldProperties(enableDefaults);
    }

    @Override
    void assignFrom(BaseProperties source) {
    }

    @Override
    void writeTo(DataWriter writer) throws FormatException, SerializationException2 {
        // The stream form is just the display type's int, which readFrom reads back.
        writer.writeInt(this.getDisplayType().getValue());
    }

    @Override
    void readFrom(InputStreamReader2 reader, ReadContext context) throws FormatException, SerializationException2 {
        // Fails the assertion when called without a read context, even though the context is not
        // otherwise used.
        Assertions.assertTrue(context != null);
        this.setDisplayType(ContentType2.fromValue(reader.readInt()));
    }

    void writeRecord(BinaryWriter writer, ReportDocument4 document) throws FormatException, SerializationException2 {
        // Opens block 409 and then 408, writes the int and closes both with two markers;
        // readRecordAlt reads the same shape.
        writer.writeBlockHeader(409, 1792, 2);
        writer.writeBlockHeader(408, 1792, 1);
        writer.writeInt(this.getDisplayType().getValue());
        writer.writeMarker();
        writer.writeMarker();
    }

    void readRecordAlt(BinaryReader reader, ReportDocument4 document) throws FormatException, SerializationException2 {
        reader.readBlockHeader(409, 1792, 101);
        reader.readBlockHeader(408, 1792, 101);
        this.setDisplayType(ContentType2.fromValue(reader.readInt()));
        reader.readMarker();
        reader.readMarker();
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object == null || this.getClass() != object.getClass()) {
            return false;
        }
        MemberFieldProperties rhs = (MemberFieldProperties)object;
        // Compares the converted display types by identity.
        return this.getDisplayType() == rhs.getDisplayType();
    }

    @Override
    public int hashCode() {
        int hash = 17;
        hash = 37 * hash + this.getDisplayType().hashCode();
        return hash;
    }

    @Override
    public String toString() {
        return "MemberFieldProperties [displayType=" + this.getDisplayType() + "]";
    }
}
