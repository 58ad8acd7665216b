/*
 * A formula field definition that evaluates through its FormulaInfo, turns results into a boolean
 * or string, and builds a cached FormulaField for the data processing plan from its own name,
 * form, text, evaluation type, value type and size. Static helpers load a whole definition through
 * FieldManagerLoader, and read or write a format formula as a presence flag followed by text,
 * syntax and null treatment. LoadFormulaFrom must read in the order that SaveFormulaIn writes.
 */
package com.dranetor.reports.reportdefinition;

import com.priterio.reportformulacomponent.RFCFormulaFieldDefinition;

import com.dranetor.reports.formulas.FormulaDefinition;
import com.torvevia.reports.dpom.DataProcessingException;
import com.torvevia.reports.dpom.processingplan.FormulaField;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.formulas.FormulaContext;
import com.dranetor.reports.formulas.FormulaInfo;
import com.priterio.reportformulacomponent.FormulaType;
import java.util.Set;
import com.dranetor.reports.common.archive.IInputArchive;
import com.dranetor.reports.common.archive.IOutputArchive;
import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.formulas.FormulaException;

/**
 * A formula field.
 */
public class FormulaFieldDefinition extends FormulaFieldDefinitionBase implements FormulaDefinition, RFCFormulaFieldDefinition
{
    Set<FormulaValueType> allowedFormulaValueTypes;

    public FormulaFieldDefinition(FormulaFieldDefinition src)
    {
        super(src);
        // Assigns the same set object, so a change made through either definition's getter shows
        // in both.
        this.allowedFormulaValueTypes = src.allowedFormulaValueTypes;
    }

    /**
     * Leaves allowedFormulaValueTypes null, so getAllowedFormulaValueTypes returns null for fields
     * made this way.
     */
    FormulaFieldDefinition(FieldManagerBase fieldManager, String name, FormulaType formulaType)
    {
        super(fieldManager, name, formulaType);
    }

    public FormulaInfo.NullTreatment getNullTreatment()
    {
        return this.getFormulaInfo().getNullTreatment();
    }

    /**
     * Returns whether the null treatment changed.
     */
    public boolean setNullTreatment(FormulaInfo.NullTreatment nullTreatment)
    {
        // Returns false without writing when the treatment is already the same, so the result
        // reports only a real change.
        if (this.getFormulaInfo().getNullTreatment() == nullTreatment)
        {
            return false;
        }
        this.getFormulaInfo().setNullTreatment(nullTreatment);
        return true;
    }

    public boolean evaluateToBoolean(FormulaContext context) throws FormulaException
    {
        return BooleanValue.getAsBoolean(this.evaluate(context), false);
    }

    public String evaluateToString(FormulaContext context) throws FormulaException
    {
        FormulaValue value = this.evaluate(context);
        // A string result gives its raw text, any other value its toString, and a null result null
        // rather than the text "null".
        return value instanceof StringValue ? ((StringValue) value).getString() : value == null ? null : value.toString();
    }

    public Set<FormulaValueType> getAllowedFormulaValueTypes()
    {
        return this.allowedFormulaValueTypes;
    }

    /**
     * The formula field of the data processing plan that computes this formula; made once and
     * then kept.
     */
    public FormulaField getDPOMObject() throws DataProcessingException
    {
        // The instanceof test is also false when nothing is set yet, so the first call builds the
        // FormulaField and later calls reuse it; a stored object of another type is replaced.
        if (!(super.getDPOMObject() instanceof FormulaField))
        {
            this.setDPOMObject(new FormulaField(this.getName(), this.getFormulaForm(), this.getText(), this.getEvaluationType(), this.getFullValueType(), this.getFieldSize(), this));
        }
        return (FormulaField) super.getDPOMObject();
    }

    public boolean isFormatFormulaField()
    {
        return false;
    }

    public FormulaValue evaluate(FormulaContext context) throws FormulaException
    {
        return this.getFormulaInfo().evaluate(context);
    }

    /**
     * Reads a formula field definition from the archive; the manager keeps it.
     */
    static void Load(RecordReader archive, FieldManager fieldManager) throws SaveLoadException, ArchiveException
    {
        FieldManagerLoader.LoadFormulaFieldDefinition(archive, fieldManager);
    }

    /**
     * Reads a format formula as SaveFormulaIn writes it: whether there is one, then its text,
     * syntax and null treatment.
     */
    public static FormulaFieldDefinition LoadFormulaFrom(IInputArchive archive, IFieldManager fieldManager, FieldDefinition owner) throws ArchiveException
    {
        // A false flag means SaveFormulaIn got null and wrote nothing more, so null is returned
        // without further reads.
        if (!archive.loadBoolean())
        {
            return null;
        }
        // Created with an empty name; the text is read before the two enum codes because
        // SaveFormulaIn stores it first.
        FormatFormulaFieldDefinition formula = new FormatFormulaFieldDefinition((FieldManagerBase) fieldManager, "", null, owner, null);
        String text = archive.loadString();
        formula.setText(text, FormulaInfo.Syntax.fromInt(archive.loadEnum()));
        formula.setNullTreatment(FormulaInfo.NullTreatment.fromInt(archive.loadEnum()));
        return formula;
    }

    public static void SaveFormulaIn(IOutputArchive archive, FormatFormulaFieldDefinition formatFormulaFieldDefinition) throws ArchiveException
    {
        // The presence flag comes first so a reader can tell a missing formula apart; with null,
        // nothing else is stored.
        archive.storeBoolean(formatFormulaFieldDefinition != null);
        if (formatFormulaFieldDefinition != null)
        {
            FormulaInfo info = formatFormulaFieldDefinition.getFormulaInfo();
            archive.storeString(info.getText());
            // Stores the enums' int codes, which LoadFormulaFrom turns back through fromInt.
            archive.storeEnum(info.getSyntax().value());
            archive.storeEnum(info.getNullTreatment().value());
        }
    }

    public boolean isCustomFunction()
    {
        return false;
    }

    public boolean isFormulaField()
    {
        return true;
    }
}
