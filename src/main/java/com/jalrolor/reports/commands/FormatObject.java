package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.common.value.StringValue;
import com.jalrolor.reports.core.common.Assertions;
import com.jalrolor.reports.formulas.DependencyNode;
import com.jalrolor.reports.formulas.EvalContext;
import com.jalrolor.reports.formulas.EvalResult;
import com.jalrolor.reports.formulas.FormulaDefinition;
import com.jalrolor.reports.formulas.FormulaException2;

import java.util.List;
import java.util.Set;

/**
 * A formula in a report.
 */
public class FormatObject
    extends FormulaBase
    implements DependencyNode, com.jalrolor.reports.reportdefinition.ConditionFormula
{

    /**
     * Delimiter character for formulas.
     */
    static public final char FORMULA_DELIMITER = '@';

    // guards against re-entering dependency collection
    private boolean evaluating = false;

    // the group whose grid fields share this format (OlapGridObject counts runs of them)
    private GroupKey groupKey;

    /**
     * FormatObject linked to the current formula
     */
    private FormatObject linkedFormula;

    public GroupKey getKey()
    {
        return this.groupKey;
    }

    /** Construct a formula. */
    public FormatObject(final ReportContext2 _context,
                        final String _text,
                        final Message2 _type)
    {
        // A new formula starts with the default null treatment; the copy constructor carries over
        // the source's setting instead.
        super(_context, _text, _type);
        setNullTreatment(FormulaDefinition.NullTreatment.DEFAULT);
    }

    /** Make a copy of a formula, including its null treatment and a
    * copy of its linked formula.
    * @param _field a <code> FormulaField </code> instance
    */
    /**
     * A formula of the kind a crosstab formula passes on.
     */
    public FormatObject(final ReportContext2 _context, final String _name, final MessageTypes.Message2 _type)
    {
        this(_context, _name, (Message2) _type);
    }

    FormatObject(final FormatObject _field)
    {
        super(_field);
        setNullTreatment(_field.getNullTreatment());
        // The linked formula is copied through the same static copy method rather than shared with
        // the source, and a null link stays null.
        linkedFormula = copy(_field.linkedFormula);
    }

    /**
     * Tells the formula's listeners that its value was refreshed.
     */
    public void refresh()
    {
        notifyChange(com.jalrolor.reports.core.ChangeKind.REFRESHED);
    }

    @Override
    public boolean isFormula()
    {
        return true;
    }

    void setNullTreatment(final FormulaDefinition.NullTreatment i_nullTreatment)
    {
         getFormulaDefinition().setNullTreatment(i_nullTreatment);
    }

    void setLinkedFormula(final FormatObject i_linkedFormula)
    {
        linkedFormula = i_linkedFormula;
    }

    FormatObject getLinkedFormula()
    {
        return linkedFormula;
    }

    /**
     * Make a copy of a formula and register the copy with its context.
     * <p>
     *
     * @param _formula a <code> FormulaField </code> object to be
     * copied.
     * @returns <code>null</code> if formula is null; otherwise a
     * copy of a formula.
     */
    static FormatObject copy(FormatObject _formula)
    {
        // Null in gives null out, so callers may pass an absent linked formula without checking
        // first.
        if (_formula == null)
            {
                return null;
            }
        FormatObject result;
        // AreaSpacing instances go through AreaSpacing.copy so the result keeps its subclass type.
        // Only the plain branch below registers the copy here.
        if ((_formula instanceof AreaSpacing))
            {
                result = AreaSpacing.copy((AreaSpacing)_formula);
            }
        else
            {
                result = new FormatObject(_formula);
                // The copy is registered with the context it took from the source, so it can be
                // found there like the original.
                result.context.register(result);
            }
        return result;
    }


    /**
     * Checks that the result type is neither a range nor an array.
     * @throws FormulaException2 if type is inappropriate.
     */
    @Override
    public void checkResultType(final EvalContext evalContext) throws FormulaException2
    {
        super.checkResultType(evalContext);
        final com.dranetor.reports.common.value.ValueType resultType = getResultType();
        // Ranges and arrays are rejected only after the base checks pass. The definition is marked
        // invalid before the throw, so it is not left looking usable.
        if (resultType.isRange() || resultType.isArray())
            {
                getFormulaDefinition().markInvalid();
                throw new FormulaException2(CommandMessages.getInstance(), "FormulaResultTypeNotAllowed", getFormulaDefinition());
            }
    }


    /**
     * Evaluate this formula.
     * @param evalContext used to provide contextual information on the evaluation
     * @param pass passed on to the formula evaluator
     * @param evalMode the request evaluation mode
     * @return the evaluation result
     */
    public EvalResult evaluate(final EvalContext evalContext, final boolean pass, final EvalResult.EvalMode evalMode)
    {
        // All evaluation goes through the engine's formula evaluator; this class adds no logic of
        // its own here.
        return context.getReport().getEngine().getFormulaEvaluator().evaluate(this, evalContext, pass, evalMode);
    }

    /**
     * The formula's value for the data engine's current record, as evaluate(Object) gives it.
     */
    public FormulaValue evaluate(final com.jalrolor.reports.databrowser.DataEngine dataEngine)
        throws com.jalrolor.reports.formulas.FormulaEvaluationException
    {
        return evaluate((Object) dataEngine);
    }

    /**
     * The formula's value for a record being formatted, as evaluate(Object) gives it.
     */
    public FormulaValue evaluate(final com.jalrolor.reports.databrowser.RecordContext recordContext)
        throws com.jalrolor.reports.formula.FormulaException
    {
        return evaluate((Object) recordContext);
    }

    /** @return <code>true</code> if <code>formula</code> is
     * <code>null</code> or has no value.
     */
    static public boolean isNullOrEmpty(final FormatObject formula)
    {
        return ((formula == null)
                || formula.hasNoValue());
    }

    /** @return <code>true</code> if this formula has no value. */
    public boolean hasNoValue()
    {
        // An uncompiled definition counts as having no value, even if it has text, and so does one
        // that is always null.
        return ((!getFormulaDefinition().isCompiled())
                || getFormulaDefinition().isAlwaysNull());
    }


    /**
     * @return <code>null</code> or the result of evaluating this
     * formula.
     * @exception FormulaException2 if something goes wrong
     * evaluating this formula.
     */
    public FormulaValue evaluateValue(final EvalContext evalContext)
        throws FormulaException2
    {
        return context.getReport().getEngine().getFormulaEvaluator().evaluate(this, evalContext);
    }

    /**
     * @return false if the formula result is null, otherwise the
     * boolean result
     * @exception ReportingException if the formula doesn't evaluate
     * to a boolean.
     * @exception FormulaException2 if something goes wrong
     * evaluating the formula.
     */
    public boolean evaluateBoolean(final EvalContext evalContext)
        throws FormulaException2, ReportingException
    {
        final FormulaValue corresponding = evaluateValue(evalContext);
        // A null result gives false rather than an error.
        if (corresponding == null)
            {
                return false;
            }

        // Only a non-null result of another type is an error.
        if (!(corresponding instanceof BooleanValue))
          {
             throw new ReportingException(CommandMessages.getInstance(), "FormulaDoesntEvalToBoolean", getDescription());
          }

        return ((BooleanValue)corresponding).getBoolean();
    }




    /**
     * @return the result of evaluating this formula or an empty
     * string if the formula result is null
     * @exception ReportingException if the formula doesn't evaluate
     * to a string.
     * @exception FormulaException2 if something goes wrong
     * evaluating the formula.
     *
     * @see #evaluateBoolean
     * @see #evaluateValue
     */
    public String evaluateString(final EvalContext evalContext)
        throws FormulaException2, ReportingException
    {
        FormulaValue corresponding = evaluateValue(evalContext);
        // A null result gives an empty string, so callers cannot tell a null result from an empty
        // one.
        if (corresponding == null)
            {
                return "";
            }

        if (!(corresponding instanceof StringValue))
          {
             throw new ReportingException(CommandMessages.getInstance(), "FormulaDoesntEvalToString", getDescription());
          }

        return ((StringValue)corresponding).getString();
    }


    /**
     * Collect the dependencies of this formula and of its linked formula.
     *
     * @param dependencies a cumulative result.
     *
     * @param dependencyFlags a cumulative result.
     *
     * @exception DependencyCycleException if a cycle of dependency occurs.
     *
     */
    @Override
    public void collectDependencies(final Set dependencies,
                                    final DependencyFlags dependencyFlags)
        throws DependencyCycleException
    {
        try
            {
                // Re-entry while this flag is set means the formula depends on itself, directly or
                // through its linked formula.
                if (this.evaluating)
                    {
                        reportDependencyCycle();
                    }

                // Set only after the check, so the first entry never reports a cycle.
                this.evaluating = true;

                super.collectDependencies(dependencies,
                                          dependencyFlags);
                // The linked formula's dependencies are added to the same cumulative set and flags
                // as this formula's.
                FormulaField3.addDependencies(linkedFormula,
                                dependencies,
                                dependencyFlags);

            }
        finally
            {
                // Cleared on every exit, including a thrown cycle exception, so the next
                // collection starts fresh.
                this.evaluating = false;
            }
    }

    /**
     * Write a presence flag and, if present, the formula.
     *
     * @param writer a <code>DataWriter</code> object.
     * @exception FormatException if <code>this</code> or any
     * contained objects cannot be persisted (definition violated)
     * @exception SerializationException2 if <code>this</code> or any
     * contained objects cannot be persisted
     */
    static public void writeFormula(final com.jalrolor.reports.core.io.BinaryWriter writer,
                                    final FormatObject formula)
        throws com.jalrolor.reports.core.FormatException, com.jalrolor.reports.core.io.SerializationException2
    {
        // The flag is written even for null, so a reader takes one boolean to learn whether fields
        // follow.
        final boolean notNull = (formula != null);
        writer.writeBoolean(notNull);
        if (notNull)
            {
                formula.writeFields(writer);
            }
    }

    @Override
    void writeFields(final com.jalrolor.reports.core.io.DataWriter writer)
        throws com.jalrolor.reports.core.FormatException, com.jalrolor.reports.core.io.SerializationException2
    {
        super.writeFields(writer);
        writeFields((com.jalrolor.reports.core.io.BinaryWriter) writer);
    }

    /**
     * The layout that writeFormula writes on any writer and the read context's readFieldWith reads.
     */
    @Override
    void writeFields(final com.jalrolor.reports.core.io.BinaryWriter writer)
        throws com.jalrolor.reports.core.FormatException, com.jalrolor.reports.core.io.SerializationException2
    {
        // The order of these writes is the record layout; changing it changes the stream format.
        writer.write(formulaName);

        writer.write(getText());
        writer.writeInt(getSyntax().getValue());
        writer.writeInt(getFormulaType().getValue());
        writer.writeInt(getFormulaOptions());
        writer.writeBoolean(isHidden());
        writer.writeBoolean(isLocked());
    }


    /**
     * De-serialize a formula from <code>stream</code>.
     */
    static FormatObject readFormula(final com.jalrolor.reports.core.io.InputStreamReader2 reader,
                                                  final ReadContext readContext,
                                                  final Object owner)
        throws com.jalrolor.reports.core.FormatException, com.jalrolor.reports.core.io.SerializationException2
    {
        Assertions.check(readContext != null);

        FormatObject formula = null;

        // A false presence flag reads nothing more and returns null.
        if (reader.readBoolean())
            {
                formula = (FormatObject) FormulaField3.resolveField(formula,
                                          readContext.readFieldWith(reader,
                                                                    /* argin  errorHandler  */
                                                                    null),
                                                                   owner);
            }

        return formula;
    }

    @Override
    void writeHeader(final com.jalrolor.reports.core.io.BinaryWriter writer)
        throws com.jalrolor.reports.core.FormatException, com.jalrolor.reports.core.io.SerializationException2
    {
        writer.beginRecord(0x77,
                    0x700,
                    0x4);

        // Hidden and locked follow the base header. The readers take them in this order and only
        // if bytes remain.
        super.writeHeader(writer);

        writer.writeBoolean(isHidden());
        writer.writeBoolean(isLocked());

        writer.endRecord();
    }


    /**
     * Load a formula from a flat file.
     */
    public static FormatObject loadFormula(final com.jalrolor.reports.core.io.BinaryReader reader,
                                                         final ReportContext2 context,
                                                         final List referenceResolutionList)
        throws com.jalrolor.reports.core.FormatException, com.jalrolor.reports.core.io.SerializationException2
    {
        // The type stored in the file is only known after reading, so a plain STANDARD formula is
        // read first and may then be replaced by a subclass built from it.
        final FormatObject nakedFormula =
            new FormatObject(context,
                             "",
                             Message2.STANDARD);

        // Marks where this read's references begin, so only references added by this read are
        // patched below.
        final int originalReferenceCount = referenceResolutionList.size();
        nakedFormula.readFieldsWithList(reader,
                                        context,
                                        referenceResolutionList);

        FormatObject result = null;

        if (nakedFormula.getFormulaType() == Message2.AREA_SPACING)
            {
                result = new AreaSpacing(nakedFormula);
            }

        // Tested after AREA_SPACING, so a formula that matches both ends up as a
        // NumberFieldObject.
        if (nakedFormula.isNumberField())
            {
                result = new NumberFieldObject(nakedFormula);
            }

        if (result != null)
            {
                /* Patch references as needed: */
                for (int i = originalReferenceCount; (i < referenceResolutionList.size()); ++i)
                    {
                        final FormulaReference reference = (FormulaReference)
                            referenceResolutionList.get(i);
                        // References recorded during the read point at the plain formula. They are
                        // retargeted to the returned object so they never resolve to the plain
                        // one.
                        if (reference.formula == nakedFormula)
                            {
                                reference.formula = result;
                            }
                    }
            }
        else
            {
                result = nakedFormula;
            }

        return result;
    }

    void readFieldsWithList(final com.jalrolor.reports.core.io.BinaryReader reader,
                            final ReportContext2 _context,
                            final List referenceResolutionList)
        throws com.jalrolor.reports.core.FormatException, com.jalrolor.reports.core.io.SerializationException2
    {
        this.context = _context;
        Assertions.check(this.context != null);

        reader.beginRecord(0x77,
                    0x700,
                    0x65);

        super.readFields(reader,
                               referenceResolutionList);

        // Hidden and locked are optional at the end of the record; when no bytes remain, the
        // current values are kept.
        if (reader.remaining() > 0)
            {
                setHidden(reader.readBoolean());
            }

        // Locked is read only if bytes are still left after hidden.
        if (reader.remaining() > 0)
            {
                setLocked(reader.readBoolean());
            }

        reader.endRecord();
    }


    /**
     * Load a formula from a flat file.
     */
    public static FormatObject loadStandaloneFormula(final com.jalrolor.reports.core.io.BinaryReader reader,
                                                     final ReportContext2 context)
        throws com.jalrolor.reports.core.FormatException, com.jalrolor.reports.core.io.SerializationException2
    {
        final FormatObject nakedFormula =
            new FormatObject(context,
                             "",
                             Message2.STANDARD);

        nakedFormula.readFieldsStandalone(reader,
                                          context);

        FormatObject result = nakedFormula;

        // Unlike loadFormula, only AREA_SPACING is replaced here, and there is no reference list
        // to patch.
        if (nakedFormula.getFormulaType() == Message2.AREA_SPACING)
            {
                result = new AreaSpacing(nakedFormula);
            }

        return result;
    }


    void readFieldsStandalone(final com.jalrolor.reports.core.io.BinaryReader reader,
                              final ReportContext2 _context)
        throws com.jalrolor.reports.core.FormatException, com.jalrolor.reports.core.io.SerializationException2
    {
        this.context = _context;
        Assertions.check(this.context != null);

        reader.beginRecord(0x77,
                    0x700,
                    0x65);

        // Reads the base fields without a reference list, unlike readFieldsWithList.
        super.readFields(reader);

        if (reader.remaining() > 0)
            {
                setHidden(reader.readBoolean());
            }

        if (reader.remaining() > 0)
            {
                setLocked(reader.readBoolean());
            }

        reader.endRecord();
    }



}//~end of FormatObject class
