/*
 * Holds a report field's format settings: three keyed values (suppress if duplicate, system
 * default formatting, a multi-value separator) and a suppress formula, all stored through the base
 * class's keyed get and set methods, plus eight sub-property objects for the kinds of value
 * format. Most operations (binding to an owner, resolving against a host, collecting references,
 * change and validity checks, evaluation) run the base-class step first and then forward to each
 * non-null sub-object in a fixed field order. Evaluation is copy-on-write: this instance is left
 * as it is, and a new one is built only when the base result or a child result differs by
 * reference. There are two serial forms: writeTo and readFrom use a presence flag per sub-object,
 * while writeRecord and readRecord use nested block headers, and which sub-records readRecord
 * expects depends on the field's value type.
 */
package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.ValueType;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.io.SerializationException2;
import com.jalrolor.reports.core.FormatException;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class FieldProperties2
extends BaseProperties {
    public static final String SUPPRESS_IF_DUPLICATE_KEY = "suppressIfDuplicate";
    public static final String SYSTEM_DEFAULT_FORMATTING_KEY = "systemDefaultFormatting";
    public static final String MULTI_VALUE_SEPARATOR_SYMBOL_KEY = "multiValueSeparatorSymbol";
    /**
     * stringProperties and numberProperties are both NumberFormat2. Every public constructor
     * leaves all eight fields non-null, but copyFrom and the private constructor carry over
     * whatever the source holds, which is why most methods null-check each one.
     */
    private NumberFormat2 stringProperties;
    private NumberFormat2 numberProperties;
    private BooleanFormat dateProperties;
    private DateFormat2 timeProperties;
    private BooleanProperties booleanProperties;
    private DateTimeFieldProperties currencyProperties;
    private StringFieldProperties2 hyperlinkProperties;
    private MemberFieldProperties memberProperties;
    /**
     * Keys this class stores through the base class, returned by getKeys; filled once in the
     * static block with the same literals the accessors use.
     */
    public static final Set<String> KEYS = new HashSet<>();

    static {
        KEYS.add("suppressIfDuplicate");
        KEYS.add("systemDefaultFormatting");
        KEYS.add("multiValueSeparatorSymbol");
    }

    /**
     * Always creates fresh sub-objects; applyDefaults only decides whether the three keyed values
     * get their starting values (false, true and ","), so newInstance(false) still yields eight
     * non-null sub-objects.
     */
    public FieldProperties2(boolean applyDefaults) {
        this.stringProperties = new NumberFormat2();
        this.numberProperties = new NumberFormat2();
        this.dateProperties = new BooleanFormat();
        this.timeProperties = new DateFormat2();
        this.booleanProperties = new BooleanProperties();
        this.currencyProperties = new DateTimeFieldProperties();
        this.hyperlinkProperties = new StringFieldProperties2();
        this.memberProperties = new MemberFieldProperties();
        if (applyDefaults) {
            FieldProperties2.this.setSuppressIfDuplicate(false);
            FieldProperties2.this.setSystemDefaultFormatting(true);
            FieldProperties2.this.setMultiValueSeparatorSymbol(",");
        }
    }

    /**
     * Used by read, so any value a record leaves out keeps the default set here.
     */
    public FieldProperties2() {
        this(true);
    }

    /**
     * The keyed values are set as given, a null separator included. A null sub-object argument is
     * replaced by a new default instance, so none of the eight fields ends up null; non-null
     * arguments are kept by reference, not copied.
     */
    public FieldProperties2(boolean suppressIfDuplicate, boolean systemDefaultFormatting, String multiValueSeparatorSymbol, NumberFormat2 stringProperties, NumberFormat2 numberProperties, BooleanFormat dateProperties, DateFormat2 timeProperties, BooleanProperties booleanProperties, DateTimeFieldProperties currencyProperties, StringFieldProperties2 hyperlinkProperties, MemberFieldProperties memberProperties) {
        this.setSuppressIfDuplicate(suppressIfDuplicate);
        this.setSystemDefaultFormatting(systemDefaultFormatting);
        this.setMultiValueSeparatorSymbol(multiValueSeparatorSymbol);
        if (stringProperties != null) {
            this.stringProperties = stringProperties;
        } else {
            this.stringProperties = new NumberFormat2();
        }
        if (numberProperties != null) {
            this.numberProperties = numberProperties;
        } else {
            this.numberProperties = new NumberFormat2();
        }
        if (dateProperties != null) {
            this.dateProperties = dateProperties;
        } else {
            this.dateProperties = new BooleanFormat();
        }
        if (timeProperties != null) {
            this.timeProperties = timeProperties;
        } else {
            this.timeProperties = new DateFormat2();
        }
        if (booleanProperties != null) {
            this.booleanProperties = booleanProperties;
        } else {
            this.booleanProperties = new BooleanProperties();
        }
        if (currencyProperties != null) {
            this.currencyProperties = currencyProperties;
        } else {
            this.currencyProperties = new DateTimeFieldProperties();
        }
        if (hyperlinkProperties != null) {
            this.hyperlinkProperties = hyperlinkProperties;
        } else {
            this.hyperlinkProperties = new StringFieldProperties2();
        }
        if (memberProperties != null) {
            this.memberProperties = memberProperties;
        } else {
            this.memberProperties = new MemberFieldProperties();
        }
    }

    /**
     * The public copy is deep: it goes through the private constructor with copyBody true, so the
     * new object shares no sub-object with the source.
     */
    public FieldProperties2(FieldProperties2 copy) {
        this(copy, true);
    }

    /**
     * Shares, by reference, the six sub-objects from stringProperties through currencyProperties
     * and copies the two boolean keys. This method does not set the hyperlink or member
     * sub-objects, the separator or the suppress formula, so those keep this object's values;
     * later changes to a shared sub-object show in both objects.
     */
    public void copyFrom(FieldProperties2 copy) {
        this.stringProperties = copy.getStringProperties();
        this.numberProperties = copy.getNumberProperties();
        this.dateProperties = copy.getDateProperties();
        this.timeProperties = copy.getTimeProperties();
        this.booleanProperties = copy.getBooleanProperties();
        this.currencyProperties = copy.getCurrencyProperties();
        this.setSuppressIfDuplicate(copy.isSuppressIfDuplicate());
        this.setSystemDefaultFormatting(copy.isSystemDefaultFormatting());
    }

    /**
     * Base-class state is copied first, then copyBody picks between copy-constructing all eight
     * sub-objects (the public copy constructor) and sharing them by reference (evaluate, which
     * then replaces the ones that changed).
     */
    private FieldProperties2(FieldProperties2 copy, boolean copyBody) {
        // The cast binds the call to the copyFrom overload taking BaseProperties rather than this
        // class's copyFrom(FieldProperties2), whose sub-object sharing would be overwritten just
        // below anyway.
        this.copyFrom((BaseProperties)copy);
        if (copyBody) {
            this.stringProperties = new NumberFormat2(copy.stringProperties);
            this.numberProperties = new NumberFormat2(copy.numberProperties);
            this.dateProperties = new BooleanFormat(copy.dateProperties);
            this.timeProperties = new DateFormat2(copy.timeProperties);
            this.booleanProperties = new BooleanProperties(copy.booleanProperties);
            this.currencyProperties = new DateTimeFieldProperties(copy.currencyProperties);
            this.hyperlinkProperties = new StringFieldProperties2(copy.hyperlinkProperties);
            this.memberProperties = new MemberFieldProperties(copy.memberProperties);
        } else {
            this.stringProperties = copy.stringProperties;
            this.numberProperties = copy.numberProperties;
            this.dateProperties = copy.dateProperties;
            this.timeProperties = copy.timeProperties;
            this.booleanProperties = copy.booleanProperties;
            this.currencyProperties = copy.currencyProperties;
            this.hyperlinkProperties = copy.hyperlinkProperties;
            this.memberProperties = copy.memberProperties;
        }
    }

    @Override
    final Set<String> getKeys() {
        return KEYS;
    }

    /**
     * Both boolean keys map to B and the separator to D; every other key, one not in KEYS
     * included, maps to F. The key must not be null, as equals is called on it.
     */
    @Override
    public FormulaKind kindOf(String key) {
        if (key.equals("suppressIfDuplicate") || key.equals("systemDefaultFormatting")) {
            return FormulaKind.B;
        }
        if (key.equals("multiValueSeparatorSymbol")) {
            return FormulaKind.D;
        }
        return FormulaKind.F;
    }

    public boolean isSuppressIfDuplicate() {
        return this.getBoolean("suppressIfDuplicate");
    }

    /**
     * Package-private like the other setters here; the constructors, copyFrom and the read methods
     * go through these setters.
     */
    void setSuppressIfDuplicate(boolean value) {
        this.setBoolean("suppressIfDuplicate", value);
    }

    public boolean isSystemDefaultFormatting() {
        return this.getBoolean("systemDefaultFormatting");
    }

    void setSystemDefaultFormatting(boolean value) {
        this.setBoolean("systemDefaultFormatting", value);
    }

    /**
     * Can be null when a null separator was passed to the full constructor.
     */
    public String getMultiValueSeparatorSymbol() {
        return this.getString("multiValueSeparatorSymbol");
    }

    void setMultiValueSeparatorSymbol(String value) {
        this.setString("multiValueSeparatorSymbol", value);
    }

    /**
     * Uses the same key as isSuppressIfDuplicate, but through getFormula rather than getBoolean,
     * so the formula and the plain flag are held side by side.
     */
    public AreaSpacing getSuppressIfDuplicateFormula() {
        return this.getFormula("suppressIfDuplicate");
    }

    void setSuppressIfDuplicateFormula(AreaSpacing suppressIF) {
        this.setFormula("suppressIfDuplicate", suppressIF);
    }

    /**
     * These getters return the live sub-objects, so a change made through one affects this
     * instance and every instance sharing that object.
     */
    public NumberFormat2 getStringProperties() {
        return this.stringProperties;
    }

    public NumberFormat2 getNumberProperties() {
        return this.numberProperties;
    }

    public BooleanFormat getDateProperties() {
        return this.dateProperties;
    }

    public DateFormat2 getTimeProperties() {
        return this.timeProperties;
    }

    public BooleanProperties getBooleanProperties() {
        return this.booleanProperties;
    }

    public DateTimeFieldProperties getCurrencyProperties() {
        return this.currencyProperties;
    }

    public StringFieldProperties2 getHyperlinkProperties() {
        return this.hyperlinkProperties;
    }

    public MemberFieldProperties getMemberProperties() {
        return this.memberProperties;
    }

    /**
     * Binds the base part, then each non-null sub-object to the same owner, in the field order
     * used throughout the class.
     */
    @Override
    void bindTo(FormulaField3 owner) {
        super.bindTo(owner);
        if (this.stringProperties != null) {
            this.stringProperties.bindTo(owner);
        }
        if (this.numberProperties != null) {
            this.numberProperties.bindTo(owner);
        }
        if (this.dateProperties != null) {
            this.dateProperties.bindTo(owner);
        }
        if (this.timeProperties != null) {
            this.timeProperties.bindTo(owner);
        }
        if (this.booleanProperties != null) {
            this.booleanProperties.bindTo(owner);
        }
        if (this.currencyProperties != null) {
            this.currencyProperties.bindTo(owner);
        }
        if (this.hyperlinkProperties != null) {
            this.hyperlinkProperties.bindTo(owner);
        }
        if (this.memberProperties != null) {
            this.memberProperties.bindTo(owner);
        }
    }

    /**
     * Same pattern as bindTo: base first, then each non-null sub-object against the same host.
     */
    @Override
    void resolveAgainst(ReportObject2 host) {
        super.resolveAgainst(host);
        if (this.stringProperties != null) {
            this.stringProperties.resolveAgainst(host);
        }
        if (this.numberProperties != null) {
            this.numberProperties.resolveAgainst(host);
        }
        if (this.dateProperties != null) {
            this.dateProperties.resolveAgainst(host);
        }
        if (this.timeProperties != null) {
            this.timeProperties.resolveAgainst(host);
        }
        if (this.booleanProperties != null) {
            this.booleanProperties.resolveAgainst(host);
        }
        if (this.currencyProperties != null) {
            this.currencyProperties.resolveAgainst(host);
        }
        if (this.hyperlinkProperties != null) {
            this.hyperlinkProperties.resolveAgainst(host);
        }
        if (this.memberProperties != null) {
            this.memberProperties.resolveAgainst(host);
        }
    }

    /**
     * Accumulates into the caller's set: base references go in first, then each non-null
     * sub-object adds its own using the same flags.
     */
    @Override
    public void collectReferences(Set out, DependencyFlags flags) {
        super.collectReferences(out, flags);
        if (this.stringProperties != null) {
            this.stringProperties.collectReferences(out, flags);
        }
        if (this.numberProperties != null) {
            this.numberProperties.collectReferences(out, flags);
        }
        if (this.dateProperties != null) {
            this.dateProperties.collectReferences(out, flags);
        }
        if (this.timeProperties != null) {
            this.timeProperties.collectReferences(out, flags);
        }
        if (this.booleanProperties != null) {
            this.booleanProperties.collectReferences(out, flags);
        }
        if (this.currencyProperties != null) {
            this.currencyProperties.collectReferences(out, flags);
        }
        if (this.hyperlinkProperties != null) {
            this.hyperlinkProperties.collectReferences(out, flags);
        }
        if (this.memberProperties != null) {
            this.memberProperties.collectReferences(out, flags);
        }
    }

    /**
     * True when the base part or any non-null sub-object reports changes.
     */
    @Override
    public boolean hasChanges() {
        return super.hasChanges() || this.hasChildChanges();
    }

    /**
     * Stops at the first changed sub-object and treats a null one as unchanged; evaluate uses this
     * to decide whether the children need evaluating at all.
     */
    private boolean hasChildChanges() {
        return this.stringProperties != null && this.stringProperties.hasChanges() || this.numberProperties != null && this.numberProperties.hasChanges() || this.dateProperties != null && this.dateProperties.hasChanges() || this.timeProperties != null && this.timeProperties.hasChanges() || this.booleanProperties != null && this.booleanProperties.hasChanges() || this.currencyProperties != null && this.currencyProperties.hasChanges() || this.hyperlinkProperties != null && this.hyperlinkProperties.hasChanges() || this.memberProperties != null && this.memberProperties.hasChanges();
    }

    /**
     * When system default formatting is off the settings stand as they are and this is returned.
     * Otherwise the factory builds properties for the fieldFactory's locale and the owner's value
     * type, starting from this object: create when the owner is a FormulaField2, createDefault for
     * any other owner.
     */
    FieldProperties2 localizeFor(CrossTabCollection fieldFactory, FormulaField3 owner) {
        if (!this.isSystemDefaultFormatting()) {
            return this;
        }
        Locale locale = fieldFactory.getLocale();
        boolean isCustomFunctionField = owner instanceof FormulaField2;
        Object formats = null;
        return isCustomFunctionField ? FieldPropertiesFactory.create(locale, owner.getValueType(), this) : FieldPropertiesFactory.createDefault(locale, owner.getValueType(), this);
    }

    @Override
    public BaseProperties evaluate(EvaluationContext context) throws EvaluationException {
        // The base evaluation gives back this when its part needs no change and another object
        // otherwise; the cast assumes that other object is a FieldProperties2.
        FieldProperties2 result = (FieldProperties2)super.evaluate(context);
        boolean changes = this.hasChildChanges();
        // If neither the base part nor any child changed, result is this and is returned
        // untouched.
        if (result != this || changes) {
            // Start from the current children so that, when only the base part changed, the new
            // result still points at them by reference.
            NumberFormat2 newStringProperties = this.stringProperties;
            NumberFormat2 newNumberProperties = this.numberProperties;
            BooleanFormat newDateProperties = this.dateProperties;
            DateFormat2 newTimeProperties = this.timeProperties;
            BooleanProperties newBoolProperties = this.booleanProperties;
            DateTimeFieldProperties newCurrencyProperties = this.currencyProperties;
            StringFieldProperties2 newHyperlinkProperties = this.hyperlinkProperties;
            MemberFieldProperties newMemberFieldProperties = this.memberProperties;
            // Children are evaluated only when at least one reports changes. A child's evaluateAs
            // may hand back the same object, and that counts as unchanged in the identity test
            // below.
            if (changes) {
                if (this.stringProperties != null) {
                    newStringProperties = this.stringProperties.evaluateAs(context);
                }
                if (this.numberProperties != null) {
                    newNumberProperties = this.numberProperties.evaluateAs(context);
                }
                if (this.dateProperties != null) {
                    newDateProperties = this.dateProperties.evaluateAs(context);
                }
                if (this.timeProperties != null) {
                    newTimeProperties = this.timeProperties.evaluateAs(context);
                }
                if (this.booleanProperties != null) {
                    newBoolProperties = this.booleanProperties.evaluateAs(context);
                }
                if (this.currencyProperties != null) {
                    newCurrencyProperties = this.currencyProperties.evaluateAs(context);
                }
                if (this.hyperlinkProperties != null) {
                    newHyperlinkProperties = this.hyperlinkProperties.evaluateAs(context);
                }
                if (this.memberProperties != null) {
                    newMemberFieldProperties = this.memberProperties.evaluateAs(context);
                }
            }
            // A new instance is only needed when something differs from this one.
            if (result != this || newStringProperties != this.stringProperties || newNumberProperties != this.numberProperties || newDateProperties != this.dateProperties || newTimeProperties != this.timeProperties || newBoolProperties != this.booleanProperties || newCurrencyProperties != this.currencyProperties || newHyperlinkProperties != this.hyperlinkProperties || newMemberFieldProperties != this.memberProperties) {
                // This object is never mutated. When the base returned this but a child differs, a
                // shallow copy is made and its children replaced. Example: only
                // hyperlinkProperties has changes and its evaluateAs returns a new object; the
                // copy gets that object and shares the other seven with this.
                if (result == this) {
                    result = new FieldProperties2(this, false);
                    result.copyBaseFrom(this);
                }
                result.stringProperties = newStringProperties;
                result.numberProperties = newNumberProperties;
                result.dateProperties = newDateProperties;
                result.timeProperties = newTimeProperties;
                result.booleanProperties = newBoolProperties;
                result.currencyProperties = newCurrencyProperties;
                result.hyperlinkProperties = newHyperlinkProperties;
                result.memberProperties = newMemberFieldProperties;
            }
        }
        return result;
    }

    /**
     * Typed wrapper for evaluate, with the same evaluateAs shape the sub-objects offer; can return
     * this itself.
     */
    public FieldProperties2 evaluateAs(EvaluationContext context) throws EvaluationException {
        return (FieldProperties2)this.evaluate(context);
    }

    /**
     * Lets the base class make a blank instance of this exact class, with or without the default
     * keyed values.
     */
    @Override
    BaseProperties newInstance(boolean enableDefaults) {
        return new FieldProperties2(enableDefaults);
    }

    @Override
    void assignFrom(BaseProperties source) {
    }

    /**
     * Layout: suppress flag, system default flag, separator, suppress formula, then for each
     * sub-object in field order a presence boolean followed by its body when present. readFrom
     * reads the same sequence, so reordering either side shifts every later value.
     */
    @Override
    void writeTo(DataWriter writer) throws FormatException, SerializationException2 {
        writer.writeBoolean(this.isSuppressIfDuplicate());
        writer.writeBoolean(this.isSystemDefaultFormatting());
        writer.writeString(this.getMultiValueSeparatorSymbol());
        FormatObject.writeFormula(writer, this.getSuppressIfDuplicateFormula());
        boolean stringPropertiesExist = this.getStringProperties() != null;
        writer.writeBoolean(stringPropertiesExist);
        if (stringPropertiesExist) {
            this.getStringProperties().writeTo(writer);
        }
        boolean numberPropertiesExist = this.getNumberProperties() != null;
        writer.writeBoolean(numberPropertiesExist);
        if (numberPropertiesExist) {
            this.getNumberProperties().writeTo(writer);
        }
        boolean datePropertiesExist = this.getDateProperties() != null;
        writer.writeBoolean(datePropertiesExist);
        if (datePropertiesExist) {
            this.getDateProperties().writeTo(writer);
        }
        boolean timePropertiesExist = this.getTimeProperties() != null;
        writer.writeBoolean(timePropertiesExist);
        if (timePropertiesExist) {
            this.getTimeProperties().writeTo(writer);
        }
        boolean booleanPropertiesExist = this.getBooleanProperties() != null;
        writer.writeBoolean(booleanPropertiesExist);
        if (booleanPropertiesExist) {
            this.getBooleanProperties().writeTo(writer);
        }
        boolean currencyPropertiesExist = this.getCurrencyProperties() != null;
        writer.writeBoolean(currencyPropertiesExist);
        if (currencyPropertiesExist) {
            this.getCurrencyProperties().writeTo(writer);
        }
        boolean hyperlinkPropertiesExist = this.getHyperlinkProperties() != null;
        writer.writeBoolean(hyperlinkPropertiesExist);
        if (hyperlinkPropertiesExist) {
            this.getHyperlinkProperties().writeTo(writer);
        }
        boolean memberPropertiesExist = this.getMemberProperties() != null;
        writer.writeBoolean(memberPropertiesExist);
        if (memberPropertiesExist) {
            this.getMemberProperties().writeTo(writer);
        }
    }

    /**
     * Mirrors writeTo. Bodies are read into the existing sub-objects, so each field must be
     * non-null when its flag is true, as the public constructors ensure; a false flag leaves that
     * sub-object as it was before the read.
     */
    @Override
    void readFrom(InputStreamReader2 reader, ReadContext context) throws FormatException, SerializationException2 {
        this.setSuppressIfDuplicate(reader.readBoolean());
        this.setSystemDefaultFormatting(reader.readBoolean());
        this.setMultiValueSeparatorSymbol(reader.readString());
        Object suppressIf = null;
        this.setSuppressIfDuplicateFormula((AreaSpacing)FormatObject.readFormula(reader, context, null));
        boolean stringPropertiesExist = reader.readBoolean();
        if (stringPropertiesExist) {
            this.stringProperties.readFrom(reader, context);
        }
        boolean numberPropertiesExist = reader.readBoolean();
        if (numberPropertiesExist) {
            this.numberProperties.readFrom(reader, context);
        }
        boolean datePropertiesExist = reader.readBoolean();
        if (datePropertiesExist) {
            this.dateProperties.readFrom(reader, context);
        }
        boolean timePropertiesExist = reader.readBoolean();
        if (timePropertiesExist) {
            this.timeProperties.readFrom(reader, context);
        }
        boolean booleanPropertiesExist = reader.readBoolean();
        if (booleanPropertiesExist) {
            this.booleanProperties.readFrom(reader, context);
        }
        boolean currencyPropertiesExist = reader.readBoolean();
        if (currencyPropertiesExist) {
            this.currencyProperties.readFrom(reader, context);
        }
        boolean hyperlinkPropertiesExist = reader.readBoolean();
        if (hyperlinkPropertiesExist) {
            this.hyperlinkProperties.readFrom(reader, context);
        }
        boolean memberPropertiesExist = reader.readBoolean();
        if (memberPropertiesExist) {
            this.memberProperties.readFrom(reader, context);
        }
    }

    /**
     * Writes an outer block opened by 0xEA and closed by 0xEB, with the keyed values and formula
     * reference inside the 0xF1 and 0xF0 headers, then the sub-records. All eight sub-objects are
     * written without null checks, so each must be non-null here.
     */
    void writeRecord(BinaryWriter writer, ReportDocument4 document) throws FormatException, SerializationException2 {
        writer.writeBlockHeader(0xEA, 1792, 0);
        writer.writeMarker();
        writer.writeBlockHeader(0xF1, 1792, 2);
        writer.writeBlockHeader(0xF0, 1792, 1);
        writer.writeBoolean(this.isSuppressIfDuplicate());
        writer.writeBoolean(this.isSystemDefaultFormatting());
        writer.writeString(this.getMultiValueSeparatorSymbol());
        // readRecord reads this as hasMemberProperties, so every record written here marks the
        // member sub-record as present.
        writer.writeBoolean(true);
        writer.writeMarker();
        // The formula goes in as a reference through the document's field manager rather than
        // inline as in writeTo; readRecord reads it back through the same manager.
        FieldManager fieldManager = document.getFieldManager();
        fieldManager.writeFormulaReference(this.getSuppressIfDuplicateFormula(), writer);
        writer.writeMarker();
        // Sub-record order is number, string, date, time, boolean, currency, hyperlink, member,
        // the order readRecord expects for value type 255.
        this.getNumberProperties().writeRecord(writer, document);
        this.getStringProperties().writeRecord(writer, document);
        this.getDateProperties().writeRecord(writer, document);
        this.getTimeProperties().writeRecord(writer, document);
        this.getBooleanProperties().writeRecord(writer, document);
        this.getCurrencyProperties().save(writer, document);
        this.getHyperlinkProperties().save(writer, document);
        this.getMemberProperties().writeRecord(writer, document);
        writer.writeBlockHeader(0xEB, 1792, 0);
        writer.writeMarker();
    }

    /**
     * Starts from a default instance, so anything the record leaves out keeps its default: a
     * record whose 0xF0 block ends after the two booleans keeps the separator "," and reads no
     * member sub-record.
     */
    static FieldProperties2 read(BinaryReader xReader, ReportDocument4 xDocument, ValueType valueType) throws FormatException, SerializationException2 {
        FieldProperties2 fieldProperties = new FieldProperties2();
        fieldProperties.readRecord(xReader, xDocument, valueType);
        return fieldProperties;
    }

    void readRecord(BinaryReader reader, ReportDocument4 document, ValueType valueType) throws FormatException, SerializationException2 {
        reader.readBlockHeader(0xEA, 1792, 101);
        reader.readMarker();
        reader.readBlockHeader(0xF1, 1792, 101);
        reader.readBlockHeader(0xF0, 1792, 101);
        this.setSuppressIfDuplicate(reader.readBoolean());
        this.setSystemDefaultFormatting(reader.readBoolean());
        // The separator and the member flag are optional trailing values: each is read only while
        // the reader reports data remaining, otherwise the current value stays (the default ","
        // and false).
        if (reader.remaining() > 0) {
            this.setMultiValueSeparatorSymbol(reader.readString());
        }
        boolean hasMemberProperties = false;
        if (reader.remaining() > 0) {
            hasMemberProperties = reader.readBoolean();
        }
        reader.readMarker();
        FieldManager fieldManager = document.getFieldManager();
        Object suppressIf = null;
        this.setSuppressIfDuplicateFormula((AreaSpacing)fieldManager.readFieldByIndex(reader));
        reader.readMarker();
        // Taken from the flag just read from this record; for most value types it decides whether
        // a time sub-record written with defaults follows.
        boolean systemDefaultFormatting = this.isSystemDefaultFormatting();
        // Which sub-records follow depends on the field's value type.
        switch (valueType.value()) {
            // Value types 0 to 7 carry number, string, an optional time and a hyperlink
            // sub-record. A value type not listed in this switch, such as 12 or 14, reads no
            // sub-record and goes straight to the closing header.
            case 0: 
            case 1: 
            case 2: 
            case 3: 
            case 4: 
            case 5: 
            case 6: 
            case 7: {
                this.getNumberProperties().readRecord(reader, document);
                this.getStringProperties().readRecord(reader, document);
                if (systemDefaultFormatting) {
                    this.getTimeProperties().readRecordWithDefaults(reader, document);
                }
                this.getHyperlinkProperties().readRecord(reader, document);
                break;
            }
            // Value type 8 carries a date sub-record, the optional time one and a hyperlink.
            case 8: {
                this.getDateProperties().readRecord(reader, document);
                if (systemDefaultFormatting) {
                    this.getTimeProperties().readRecordWithDefaults(reader, document);
                }
                this.getHyperlinkProperties().readRecord(reader, document);
                break;
            }
            // Types 9 and 15 carry a full time sub-record, read whatever the system default flag
            // is.
            case 9: {
                this.getTimeProperties().readRecord(reader, document);
                this.getHyperlinkProperties().readRecord(reader, document);
                break;
            }
            case 10: {
                if (systemDefaultFormatting) {
                    this.getTimeProperties().readRecordWithDefaults(reader, document);
                }
                this.getBooleanProperties().readRecord(reader, document);
                this.getHyperlinkProperties().readRecord(reader, document);
                break;
            }
            case 11: 
            case 13: 
            case 26: {
                if (systemDefaultFormatting) {
                    this.getTimeProperties().readRecordWithDefaults(reader, document);
                }
                this.getHyperlinkProperties().readRecord(reader, document);
                // Only type 26 can carry a member sub-record, and only when the flag was set;
                // types 11 and 13 stop after the hyperlink even with the flag true.
                if (!hasMemberProperties || valueType.value() != 26) break;
                this.getMemberProperties().readRecordAlt(reader, document);
                break;
            }
            case 15: {
                this.getTimeProperties().readRecord(reader, document);
                this.getBooleanProperties().readRecord(reader, document);
                this.getCurrencyProperties().load(reader, document);
                this.getHyperlinkProperties().readRecord(reader, document);
                break;
            }
            // Type 255 carries every sub-record in writeRecord's order, the member one only when
            // the flag is set.
            case 255: {
                this.getNumberProperties().readRecord(reader, document);
                this.getStringProperties().readRecord(reader, document);
                this.getDateProperties().readRecord(reader, document);
                this.getTimeProperties().readRecord(reader, document);
                this.getBooleanProperties().readRecord(reader, document);
                this.getCurrencyProperties().load(reader, document);
                this.getHyperlinkProperties().readRecord(reader, document);
                if (hasMemberProperties) {
                    this.getMemberProperties().readRecordAlt(reader, document);
                }
            }
        }
        // Consumes the closing block and marker that writeRecord ends with.
        reader.readBlockHeader(0xEB, 1792, 101);
        reader.readMarker();
    }

    /**
     * Requires exactly the same class, so a subclass instance is never equal. Compares the three
     * keyed values and all eight sub-objects, null-safely, but not the suppress formula.
     */
    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object == null || this.getClass() != object.getClass()) {
            return false;
        }
        FieldProperties2 rhs = (FieldProperties2)object;
        return this.isSuppressIfDuplicate() == rhs.isSuppressIfDuplicate() && this.isSystemDefaultFormatting() == rhs.isSystemDefaultFormatting() && (this.getMultiValueSeparatorSymbol() == null ? rhs.getMultiValueSeparatorSymbol() == null : this.getMultiValueSeparatorSymbol().equals(rhs.getMultiValueSeparatorSymbol())) && (this.stringProperties == null ? rhs.stringProperties == null : this.stringProperties.equals(rhs.stringProperties)) && (this.numberProperties == null ? rhs.numberProperties == null : this.numberProperties.equals(rhs.numberProperties)) && (this.dateProperties == null ? rhs.dateProperties == null : this.dateProperties.equals(rhs.dateProperties)) && (this.timeProperties == null ? rhs.timeProperties == null : this.timeProperties.equals(rhs.timeProperties)) && (this.booleanProperties == null ? rhs.booleanProperties == null : this.booleanProperties.equals(rhs.booleanProperties)) && (this.currencyProperties == null ? rhs.currencyProperties == null : this.currencyProperties.equals(rhs.currencyProperties)) && (this.hyperlinkProperties == null ? rhs.hyperlinkProperties == null : this.hyperlinkProperties.equals(rhs.hyperlinkProperties)) && (this.memberProperties == null ? rhs.memberProperties == null : this.memberProperties.equals(rhs.memberProperties));
    }

    @Override
    public int hashCode() {
        // Each step is hash = 37 * hash + part. With suppress false (part 1) and system default
        // true (part 0): 37 * 17 + 1 = 630, then 37 * 630 + 0 = 23310. A null separator
        // contributes 0.
        int hash = 17;
        hash = 37 * hash + (this.isSuppressIfDuplicate() ? 0 : 1);
        hash = 37 * hash + (this.isSystemDefaultFormatting() ? 0 : 1);
        hash = 37 * hash + (this.getMultiValueSeparatorSymbol() == null ? 0 : this.getMultiValueSeparatorSymbol().hashCode());
        // Uses the same fields as equals, so equal objects hash alike as long as each sub-object's
        // hashCode agrees with its equals.
        hash = 37 * hash + (this.stringProperties == null ? 0 : this.stringProperties.hashCode());
        hash = 37 * hash + (this.numberProperties == null ? 0 : this.numberProperties.hashCode());
        hash = 37 * hash + (this.dateProperties == null ? 0 : this.dateProperties.hashCode());
        hash = 37 * hash + (this.timeProperties == null ? 0 : this.timeProperties.hashCode());
        hash = 37 * hash + (this.booleanProperties == null ? 0 : this.booleanProperties.hashCode());
        hash = 37 * hash + (this.currencyProperties == null ? 0 : this.currencyProperties.hashCode());
        hash = 37 * hash + (this.hyperlinkProperties == null ? 0 : this.hyperlinkProperties.hashCode());
        hash = 37 * hash + (this.memberProperties == null ? 0 : this.memberProperties.hashCode());
        return hash;
    }

    @Override
    public String toString() {
        // Sub-objects print through their own toString, or as null; the separator is labelled
        // multiValueSeparator rather than by its key name.
        return "FieldProperties [suppressIfDuplicate=" + this.isSuppressIfDuplicate() + ", " + "systemDefaultFormatting=" + this.isSystemDefaultFormatting() + ", " + "multiValueSeparator=" + this.getMultiValueSeparatorSymbol() + ", " + this.stringProperties + ", " + this.numberProperties + ", " + this.dateProperties + ", " + this.timeProperties + ", " + this.booleanProperties + ", " + this.currencyProperties + ", " + this.hyperlinkProperties + ", " + this.memberProperties + "]";
    }

    @Override
    boolean isValid() {
        // True as soon as the base part or any one non-null sub-object is valid; false only when
        // none is.
        if (super.isValid()) {
            return true;
        }
        if (this.stringProperties != null && this.stringProperties.isValid()) {
            return true;
        }
        if (this.numberProperties != null && this.numberProperties.isValid()) {
            return true;
        }
        if (this.dateProperties != null && this.dateProperties.isValid()) {
            return true;
        }
        if (this.timeProperties != null && this.timeProperties.isValid()) {
            return true;
        }
        if (this.booleanProperties != null && this.booleanProperties.isValid()) {
            return true;
        }
        if (this.currencyProperties != null && this.currencyProperties.isValid()) {
            return true;
        }
        if (this.hyperlinkProperties != null && this.hyperlinkProperties.isValid()) {
            return true;
        }
        return this.memberProperties != null && this.memberProperties.isValid();
    }

    /**
     * The names SetObjectPropertiesCommand looks up; the same set as KEYS.
     */
    public static final Set<String> PROPERTY_NAMES = KEYS;

    // FieldObject4 asks for the formats of the field's value kinds under these names.

    public NumberFormat2 getNumberFormat() {
        // Returns the numberProperties field itself, not a copy.
        return this.numberProperties;
    }

    public NumberFormat2 getCurrencyFormat() {
        // Returns the field named stringProperties, the second NumberFormat2.
        return this.stringProperties;
    }

    public StringFieldProperties2 getStringFormat() {
        // Returns the hyperlinkProperties field.
        return this.hyperlinkProperties;
    }

    public boolean isSystemDefault() {
        // Same value as isSystemDefaultFormatting.
        return this.isSystemDefaultFormatting();
    }

    /**
     * The formats of the field's kinds of value: number, currency, boolean, date, time, date and
     * time, and string, each in the member that keeps it.
     */
    public BaseProperties[] getValueFormats() {
        // Builds a new array on each call with seven entries in this order; memberProperties is
        // not included, and an entry is null where its field is null.
        return new BaseProperties[] {this.numberProperties, this.stringProperties, this.dateProperties, this.timeProperties, this.booleanProperties,
            this.currencyProperties, this.hyperlinkProperties};
    }

    /**
     * Takes the format a formula field keeps for its values.
     */
    void mergeFrom(FieldProperties2 other) {
        // A null argument leaves this unchanged; otherwise copyFrom shares the other's first six
        // sub-objects and copies its two boolean keys.
        if (other != null) {
            this.copyFrom(other);
        }
    }
}
