/*
 * Builds commands that add a new parameter field to a report, with one factory per value kind, and
 * can later remove that field again. Most typed factories follow the same path: log the inputs
 * when debug is on, reject null required arguments and check the browse field. They then build a
 * TextRun pick-list spec with sort options, wrap the value limits in a ValueSpec around a
 * ValueRange2, check that the name is unused and return the command. registerParameter checks the
 * name once more, creates the parameter in the document and keeps its codec in parameterField.
 * unregisterParameter uses that codec to find and remove the same field, so registerParameter must
 * have run first.
 */
package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.CurrencyValue;
import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.common.value.DateValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.TimeValue;
import com.dranetor.reports.common.value.ValueType;
import com.jalrolor.reports.core.Command;
import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.core.ReportSource;
import com.jalrolor.reports.core.common.Assertions;

import org.apache.log4j.Logger;

public class NewParameterCommand extends Command2
{
    private static String commandName;
    private static Logger logger;
    private final String parameterName;
    private final String promptText;
    /**
     * True only for parameters made by createValueTypeParameter; every other factory passes false.
     */
    private final boolean fromValueType;
    private final ValueSpec valueSpec;
    /**
     * Pick-list settings handed to the document when the parameter is created. For the
     * browse-based factories it also carries the sort options applied before the constructor runs.
     */
    private final TextRun pickListSpec;
    /**
     * Set by registerParameter and read by unregisterParameter to find the field it created. It
     * stays null until the command has been registered.
     */
    private ReportObjectCodec parameterField;
    
    /**
     * Boolean parameters take no browse field, mask or range bounds. The value range is always the
     * boolean range, and the grouping settings go into the ValueSpec in place of the editing and
     * multi-value flags the other factories take.
     */
    public static Command createBooleanParameter(final ReportDocument2 report, final String name, final String promptText, final boolean partOfGroup, final int groupNumber, final boolean mutuallyExclusiveGroup, final PickList pickList, final boolean showDescOnly, final ParameterDefinition.Options options) throws InvalidRangeException {
        // The details array and its string joins are built only when debug logging is enabled. The
        // first log call passes a null command since none exists yet.
        if (NewParameterCommand.logger.isEnabledFor(NewParameterCommand.debugLevel)) {
            final Object[] details = { "name=" + name, "promptText=" + CommandLogger.quote(promptText), "partOfGroup=" + partOfGroup, "groupNum=" + groupNumber, "mutuallyExclusiveGroup=" + mutuallyExclusiveGroup, "pickList=" + pickList, "showDescOnly=" + showDescOnly, "showOnPanel" + options };
            CommandLogger.log(NewParameterCommand.logger, NewParameterCommand.debugLevel, NewParameterCommand.commandName, null, true, report, details);
        }
        if (report == null || name == null || promptText == null || pickList == null) {
            throw new InvalidRangeException();
        }
        // Group numbers must lie in 0 through 255. For example 0 and 255 pass, while -1 or 256
        // throw with the InvalidBooleanParameterGroupNumber message.
        if (groupNumber < 0 || groupNumber > 255) {
            throw new InvalidRangeException(ResourceMessages.getMessages(), "InvalidBooleanParameterGroupNumber");
        }
        // The pick list is flagged with showDescOnly directly, and no sort options are applied,
        // unlike the browse-based factories.
        final TextRun pickListSpec = TextRun.ofFlagged(pickList, showDescOnly);
        // This ValueSpec.create overload takes the options, the group settings and a fixed boolean
        // range; the other value kinds use a longer overload with the editing and multi-value
        // flags.
        final NewParameterCommand command = new NewParameterCommand(report, name, promptText, false, ValueSpec.create(options, partOfGroup, groupNumber, mutuallyExclusiveGroup, ValueRange2.createBoolRange()), pickListSpec);
        // The name check runs after the command is built because it reads the field registry
        // through the command's own document.
        command.validateUniqueName();
        if (NewParameterCommand.logger.isEnabledFor(NewParameterCommand.debugLevel)) {
            CommandLogger.log(NewParameterCommand.logger, NewParameterCommand.debugLevel, NewParameterCommand.commandName, command, false, report, null);
        }
        return command;
    }
    
    /**
     * Currency parameters: the two bounds go into a currency range. This method does not test the
     * bounds for null; only the report, name, prompt, browse field, pick list and sort method are
     * required.
     */
    public static Command createCurrencyParameter(final ReportDocument2 report, final String name, final String promptText, final boolean disallowEditing, final boolean allowMultipleValues, final boolean discreteValues, final boolean ranges, final boolean discreteAndRanges, final String browseFieldName, final PickList pickList, final CurrencyValue minValue, final CurrencyValue maxValue, final SortMethod sortMethod, final boolean sortBasedOnDesc, final boolean showDescOnly, final ParameterDefinition.Options options) throws InvalidRangeException {
        if (NewParameterCommand.logger.isEnabledFor(NewParameterCommand.debugLevel)) {
            final Object[] details = { "name=" + name, "promptText=" + CommandLogger.quote(promptText), "disallowEditing=" + disallowEditing, "allowMultipleValues=" + allowMultipleValues, "discreteValues=" + discreteValues, "ranges=" + ranges, "discreteAndRanges=" + discreteAndRanges, "browseFieldName=" + browseFieldName, "pickList=" + pickList, "minSize=" + minValue, "maxSize=" + maxValue, "sortMethod=" + sortMethod, "sortBasedOnDesc=" + sortBasedOnDesc, "showDescOnly=" + showDescOnly, "showOnPanel" + options };
            CommandLogger.log(NewParameterCommand.logger, NewParameterCommand.debugLevel, NewParameterCommand.commandName, null, true, report, details);
        }
        // Only null is tested here, so an empty name or prompt string passes this check.
        if (report == null || name == null || promptText == null || browseFieldName == null || pickList == null || sortMethod == null) {
            throw new InvalidRangeException();
        }
        // The browse field is checked against the report after both null checks and before any
        // spec is built, so an unknown field fails before a command exists.
        ParameterFieldChecks.validateBrowseField(report, browseFieldName);
        // TextRun.ofText ties the pick list to the browse field and the showDescOnly flag, and the
        // sort options are added to the same object on the next line.
        final TextRun pickListSpec = TextRun.ofText(browseFieldName, pickList, showDescOnly);
        // Default sort options carry only the method and the description flag. The number-range
        // and mask factories instead use a variant that also takes the report definition's sort
        // comparator.
        pickListSpec.applyFormat(ParameterSortOptions.createDefault(sortMethod, sortBasedOnDesc));
        // The false argument marks the parameter as not built from a bare value type.
        final NewParameterCommand command = new NewParameterCommand(report, name, promptText, false, ValueSpec.create(disallowEditing, allowMultipleValues, discreteValues, ranges, discreteAndRanges, options, ValueRange2.createCurrencyRange(minValue, maxValue)), pickListSpec);
        command.validateUniqueName();
        if (NewParameterCommand.logger.isEnabledFor(NewParameterCommand.debugLevel)) {
            CommandLogger.log(NewParameterCommand.logger, NewParameterCommand.debugLevel, NewParameterCommand.commandName, command, false, report, null);
        }
        return command;
    }
    
    /**
     * Same path as the currency factory, with the first and last dates forming a date range.
     */
    public static Command createDateParameter(final ReportDocument2 report, final String name, final String promptText, final boolean disallowEditing, final boolean allowMultipleValues, final boolean discreteValues, final boolean ranges, final boolean discreteAndRanges, final String browseFieldName, final PickList pickList, final DateValue firstDate, final DateValue lastDate, final SortMethod sortMethod, final boolean sortBasedOnDesc, final boolean showDescOnly, final ParameterDefinition.Options options) throws InvalidRangeException {
        if (NewParameterCommand.logger.isEnabledFor(NewParameterCommand.debugLevel)) {
            final Object[] details = { "name=" + name, "promptText=" + CommandLogger.quote(promptText), "disallowEditing=" + disallowEditing, "allowMultipleValues=" + allowMultipleValues, "discreteValues=" + discreteValues, "ranges=" + ranges, "discreteAndRanges=" + discreteAndRanges, "browseFieldName=" + browseFieldName, "pickList=" + pickList, "firstDate=" + firstDate, "lastDate=" + lastDate, "sortMethod=" + sortMethod, "sortBasedOnDesc=" + sortBasedOnDesc, "showDescOnly=" + showDescOnly, "showOnPanel" + options };
            CommandLogger.log(NewParameterCommand.logger, NewParameterCommand.debugLevel, NewParameterCommand.commandName, null, true, report, details);
        }
        if (report == null || name == null || promptText == null || browseFieldName == null || pickList == null || sortMethod == null) {
            throw new InvalidRangeException();
        }
        ParameterFieldChecks.validateBrowseField(report, browseFieldName);
        final TextRun pickListSpec = TextRun.ofText(browseFieldName, pickList, showDescOnly);
        pickListSpec.applyFormat(ParameterSortOptions.createDefault(sortMethod, sortBasedOnDesc));
        final NewParameterCommand command = new NewParameterCommand(report, name, promptText, false, ValueSpec.create(disallowEditing, allowMultipleValues, discreteValues, ranges, discreteAndRanges, options, ValueRange2.createDateRange(firstDate, lastDate)), pickListSpec);
        command.validateUniqueName();
        if (NewParameterCommand.logger.isEnabledFor(NewParameterCommand.debugLevel)) {
            CommandLogger.log(NewParameterCommand.logger, NewParameterCommand.debugLevel, NewParameterCommand.commandName, command, false, report, null);
        }
        return command;
    }
    
    /**
     * Same path as the currency factory, with the first and last date-times forming a date-time
     * range.
     */
    public static Command createDateTimeParameter(final ReportDocument2 report, final String name, final String promptText, final boolean disallowEditing, final boolean allowMultipleValues, final boolean discreteValues, final boolean ranges, final boolean discreteAndRanges, final String browseFieldName, final PickList pickList, final DateTimeValue firstDateTime, final DateTimeValue lastDateTime, final SortMethod sortMethod, final boolean sortBasedOnDesc, final boolean showDescOnly, final ParameterDefinition.Options options) throws InvalidRangeException {
        if (NewParameterCommand.logger.isEnabledFor(NewParameterCommand.debugLevel)) {
            final Object[] details = { "name=" + name, "promptText=" + CommandLogger.quote(promptText), "disallowEditing=" + disallowEditing, "allowMultipleValues=" + allowMultipleValues, "discreteValues=" + discreteValues, "ranges=" + ranges, "discreteAndRanges=" + discreteAndRanges, "browseFieldName=" + browseFieldName, "pickList=" + pickList, "firstDateTime=" + firstDateTime, "lastDateTime=" + lastDateTime, "sortMethod=" + sortMethod, "sortBasedOnDesc=" + sortBasedOnDesc, "showDescOnly=" + showDescOnly, "showOnPanel" + options };
            CommandLogger.log(NewParameterCommand.logger, NewParameterCommand.debugLevel, NewParameterCommand.commandName, null, true, report, details);
        }
        if (report == null || name == null || promptText == null || browseFieldName == null || pickList == null || sortMethod == null) {
            throw new InvalidRangeException();
        }
        ParameterFieldChecks.validateBrowseField(report, browseFieldName);
        final TextRun pickListSpec = TextRun.ofText(browseFieldName, pickList, showDescOnly);
        pickListSpec.applyFormat(ParameterSortOptions.createDefault(sortMethod, sortBasedOnDesc));
        final NewParameterCommand command = new NewParameterCommand(report, name, promptText, false, ValueSpec.create(disallowEditing, allowMultipleValues, discreteValues, ranges, discreteAndRanges, options, ValueRange2.createDateTimeRange(firstDateTime, lastDateTime)), pickListSpec);
        command.validateUniqueName();
        if (NewParameterCommand.logger.isEnabledFor(NewParameterCommand.debugLevel)) {
            CommandLogger.log(NewParameterCommand.logger, NewParameterCommand.debugLevel, NewParameterCommand.commandName, command, false, report, null);
        }
        return command;
    }
    
    /**
     * Same path as the currency factory, with the numeric minimum and maximum forming a number
     * range.
     */
    public static Command createNumberParameter(final ReportDocument2 report, final String name, final String promptText, final boolean disallowEditing, final boolean allowMultipleValues, final boolean discreteValues, final boolean ranges, final boolean discreteAndRanges, final String browseFieldName, final PickList pickList, final NumberValue minValue, final NumberValue maxValue, final SortMethod sortMethod, final boolean sortBasedOnDesc, final boolean showDescOnly, final ParameterDefinition.Options options) throws InvalidRangeException {
        if (NewParameterCommand.logger.isEnabledFor(NewParameterCommand.debugLevel)) {
            final Object[] details = { "name=" + name, "promptText=" + CommandLogger.quote(promptText), "disallowEditing=" + disallowEditing, "allowMultipleValues=" + allowMultipleValues, "discreteValues=" + discreteValues, "ranges=" + ranges, "discreteAndRanges=" + discreteAndRanges, "browseFieldName=" + browseFieldName, "pickList=" + pickList, "minSize=" + minValue, "maxSize=" + maxValue, "sortMethod=" + sortMethod, "sortBasedOnDesc=" + sortBasedOnDesc, "showDescOnly=" + showDescOnly, "showOnPanel" + options };
            CommandLogger.log(NewParameterCommand.logger, NewParameterCommand.debugLevel, NewParameterCommand.commandName, null, true, report, details);
        }
        if (report == null || name == null || promptText == null || browseFieldName == null || pickList == null || sortMethod == null) {
            throw new InvalidRangeException();
        }
        ParameterFieldChecks.validateBrowseField(report, browseFieldName);
        final TextRun pickListSpec = TextRun.ofText(browseFieldName, pickList, showDescOnly);
        pickListSpec.applyFormat(ParameterSortOptions.createDefault(sortMethod, sortBasedOnDesc));
        final NewParameterCommand command = new NewParameterCommand(report, name, promptText, false, ValueSpec.create(disallowEditing, allowMultipleValues, discreteValues, ranges, discreteAndRanges, options, ValueRange2.createNumberRange(minValue, maxValue)), pickListSpec);
        command.validateUniqueName();
        if (NewParameterCommand.logger.isEnabledFor(NewParameterCommand.debugLevel)) {
            CommandLogger.log(NewParameterCommand.logger, NewParameterCommand.debugLevel, NewParameterCommand.commandName, command, false, report, null);
        }
        return command;
    }
    
    /**
     * Unlike createNumberParameter, the two numbers become a length range through
     * createLengthRange, and sorting uses the report definition's comparator.
     */
    public static Command createNumberRangeParameter(final ReportDocument2 report, final String name, final String promptText, final boolean disallowEditing, final boolean allowMultipleValues, final boolean discreteValues, final boolean ranges, final boolean discreteAndRanges, final String browseFieldName, final PickList pickList, final NumberValue minSize, final NumberValue maxSize, final SortMethod sortMethod, final boolean sortBasedOnDesc, final boolean showDescOnly, final ParameterDefinition.Options options) throws InvalidRangeException {
        if (NewParameterCommand.logger.isEnabledFor(NewParameterCommand.debugLevel)) {
            final Object[] details = { "name=" + name, "promptText=" + CommandLogger.quote(promptText), "disallowEditing=" + disallowEditing, "allowMultipleValues=" + allowMultipleValues, "discreteValues=" + discreteValues, "ranges=" + ranges, "discreteAndRanges=" + discreteAndRanges, "browseFieldName=" + browseFieldName, "pickList=" + pickList, "minSize=" + minSize, "maxSize=" + maxSize, "sortMethod=" + sortMethod, "sortBasedOnDesc=" + sortBasedOnDesc, "showDescOnly" + showDescOnly, "showOnPanel" + options };
            CommandLogger.log(NewParameterCommand.logger, NewParameterCommand.debugLevel, NewParameterCommand.commandName, null, true, report, details);
        }
        if (report == null || name == null || promptText == null || browseFieldName == null || pickList == null || sortMethod == null) {
            throw new InvalidRangeException();
        }
        // at least one bound is required
        if (minSize == null && maxSize == null) {
            // For example, minSize null with maxSize 10 goes on to the browse field check, while
            // both null throws here with no message key.
            throw new InvalidRangeException();
        }
        // This check comes after both null checks, so missing bounds are reported before an
        // unknown browse field.
        ParameterFieldChecks.validateBrowseField(report, browseFieldName);
        final TextRun pickListSpec = TextRun.ofText(browseFieldName, pickList, showDescOnly);
        // The definition is read only for its sort comparator, and it is asserted to exist before
        // that read.
        final ReportDocument4 reportDefinition = report.getReportDefinition();
        Assertions.assertTrue(reportDefinition != null);
        // The sort options here depend on the report definition's comparator as well as on the
        // method and the description flag.
        pickListSpec.applyFormat(ParameterSortOptions.createWithComparator(sortMethod, sortBasedOnDesc, reportDefinition.getSortComparator()));
        final NewParameterCommand command = new NewParameterCommand(report, name, promptText, false, ValueSpec.create(disallowEditing, allowMultipleValues, discreteValues, ranges, discreteAndRanges, options, ValueRange2.createLengthRange(minSize, maxSize)), pickListSpec);
        command.validateUniqueName();
        if (NewParameterCommand.logger.isEnabledFor(NewParameterCommand.debugLevel)) {
            CommandLogger.log(NewParameterCommand.logger, NewParameterCommand.debugLevel, NewParameterCommand.commandName, command, false, report, null);
        }
        return command;
    }
    
    /**
     * Mask parameters take a mask string instead of bounds, and it becomes the text value range.
     * Sorting uses the report definition's comparator, as in the number-range factory.
     */
    public static Command createMaskParameter(final ReportDocument2 report, final String name, final String promptText, final boolean disallowEditing, final boolean allowMultipleValues, final boolean discreteValues, final boolean ranges, final boolean discreteAndRanges, final String browseFieldName, final PickList pickList, final String mask, final SortMethod sortMethod, final boolean sortBasedOnDesc, final boolean showDescOnly, final ParameterDefinition.Options options) throws InvalidRangeException {
        if (NewParameterCommand.logger.isEnabledFor(NewParameterCommand.debugLevel)) {
            final Object[] details = { "name=" + name, "promptText=" + CommandLogger.quote(promptText), "disallowEditing=" + disallowEditing, "allowMultipleValues=" + allowMultipleValues, "discreteValues=" + discreteValues, "ranges=" + ranges, "discreteAndRanges=" + discreteAndRanges, "browseFieldName=" + browseFieldName, "pickList=" + pickList, "mask=" + CommandLogger.quote(mask), "sortMethod=" + sortMethod, "sortBasedOnDesc=" + sortBasedOnDesc, "showDescOnly=" + showDescOnly, "showOnPanel" + options };
            CommandLogger.log(NewParameterCommand.logger, NewParameterCommand.debugLevel, NewParameterCommand.commandName, null, true, report, details);
        }
        // Unlike the other browse-based factories, a null mask is rejected here as well.
        if (report == null || name == null || promptText == null || browseFieldName == null || pickList == null || mask == null || sortMethod == null) {
            throw new InvalidRangeException();
        }
        ParameterFieldChecks.validateBrowseField(report, browseFieldName);
        final TextRun pickListSpec = TextRun.ofText(browseFieldName, pickList, showDescOnly);
        final ReportDocument4 reportDefinition = report.getReportDefinition();
        Assertions.assertTrue(reportDefinition != null);
        pickListSpec.applyFormat(ParameterSortOptions.createWithComparator(sortMethod, sortBasedOnDesc, reportDefinition.getSortComparator()));
        final NewParameterCommand command = new NewParameterCommand(report, name, promptText, false, ValueSpec.create(disallowEditing, allowMultipleValues, discreteValues, ranges, discreteAndRanges, options, ValueRange2.createText(mask)), pickListSpec);
        command.validateUniqueName();
        if (NewParameterCommand.logger.isEnabledFor(NewParameterCommand.debugLevel)) {
            CommandLogger.log(NewParameterCommand.logger, NewParameterCommand.debugLevel, NewParameterCommand.commandName, command, false, report, null);
        }
        return command;
    }
    
    /**
     * Same path as the currency factory, with the first and last times forming a time range.
     */
    public static Command createTimeParameter(final ReportDocument2 report, final String name, final String promptText, final boolean disallowEditing, final boolean allowMultipleValues, final boolean discreteValues, final boolean ranges, final boolean discreteAndRanges, final String browseFieldName, final PickList pickList, final TimeValue firstTime, final TimeValue lastTime, final SortMethod sortMethod, final boolean sortBasedOnDesc, final boolean showDescOnly, final ParameterDefinition.Options options) throws InvalidRangeException {
        if (NewParameterCommand.logger.isEnabledFor(NewParameterCommand.debugLevel)) {
            final Object[] details = { "name=" + name, "promptText=" + CommandLogger.quote(promptText), "disallowEditing=" + disallowEditing, "allowMultipleValues=" + allowMultipleValues, "discreteValues=" + discreteValues, "ranges=" + ranges, "discreteAndRanges=" + discreteAndRanges, "browseFieldName=" + browseFieldName, "pickList=" + pickList, "firstTime=" + firstTime, "lastTime=" + lastTime, "sortMethod=" + sortMethod, "sortBasedOnDesc=" + sortBasedOnDesc, "showDescOnly=" + showDescOnly, "showOnPanel" + options };
            CommandLogger.log(NewParameterCommand.logger, NewParameterCommand.debugLevel, NewParameterCommand.commandName, null, true, report, details);
        }
        if (report == null || name == null || promptText == null || browseFieldName == null || pickList == null || sortMethod == null) {
            throw new InvalidRangeException();
        }
        ParameterFieldChecks.validateBrowseField(report, browseFieldName);
        final TextRun pickListSpec = TextRun.ofText(browseFieldName, pickList, showDescOnly);
        pickListSpec.applyFormat(ParameterSortOptions.createDefault(sortMethod, sortBasedOnDesc));
        final NewParameterCommand command = new NewParameterCommand(report, name, promptText, false, ValueSpec.create(disallowEditing, allowMultipleValues, discreteValues, ranges, discreteAndRanges, options, ValueRange2.createTimeRange(firstTime, lastTime)), pickListSpec);
        command.validateUniqueName();
        if (NewParameterCommand.logger.isEnabledFor(NewParameterCommand.debugLevel)) {
            CommandLogger.log(NewParameterCommand.logger, NewParameterCommand.debugLevel, NewParameterCommand.commandName, command, false, report, null);
        }
        return command;
    }
    
    /**
     * The minimal factory needs only a value type, with no logging, browse field, sort options or
     * bounds. The pick list is a fresh PickList for that type, and the command is marked as built
     * from a value type.
     */
    public static Command createValueTypeParameter(final ReportDocument2 report, final String name, final String promptText, final ValueType valueType) throws InvalidRangeException {
        if (report == null || name == null || promptText == null || valueType == null) {
            throw new InvalidRangeException();
        }
        final TextRun pickListSpec = TextRun.of(new PickList(valueType));
        // createOfType gives a range set only by the type, and this ValueSpec.create overload
        // receives nothing but that range.
        final NewParameterCommand command = new NewParameterCommand(report, name, promptText, true, ValueSpec.create(ValueRange2.createOfType(valueType)), pickListSpec);
        command.validateUniqueName();
        return command;
    }
    
    /**
     * Only stores its arguments; the factories do the checking, before this runs and, for the
     * name, just after.
     */
    private NewParameterCommand(final ReportDocument2 report, final String parameterName, final String promptText, final boolean fromValueType, final ValueSpec valueSpec, final TextRun pickListSpec) {
        super(report, NewParameterCommand.commandName);
        this.parameterName = parameterName;
        this.promptText = promptText;
        this.fromValueType = fromValueType;
        this.valueSpec = valueSpec;
        this.pickListSpec = pickListSpec;
    }
    
    // rejects a name already used by another field of the report
    public void validateUniqueName() throws InvalidRangeException {
        if (this.getDocument().getFieldRegistry().findField(this.parameterName) != null) {
            // The duplicate name is supplied along with the message key.
            throw new InvalidRangeException(ResourceMessages.getMessages(), "ParameterFieldNameIsDuplicate", this.parameterName);
        }
    }
    
    /**
     * Runs the name check again because another field with the same name may have been added to
     * the report between creation and execution.
     */
    @Override
    protected void registerParameter() throws ReportSource {
        if (NewParameterCommand.logger.isEnabledFor(NewParameterCommand.debugLevel)) {
            CommandLogger.log(NewParameterCommand.logger, NewParameterCommand.debugLevel, NewParameterCommand.commandName, this, true, this.getReport());
        }
        this.validateUniqueName();
        final ReportDocument4 document = this.getDocument();
        Assertions.assertTrue(document != null);
        // The new parameter's codec is kept so that unregisterParameter can find this exact field
        // later without searching by name.
        this.parameterField = document.createParameter(this.parameterName, this.promptText, this.fromValueType, this.valueSpec, this.pickListSpec).getCodec();
        if (NewParameterCommand.logger.isEnabledFor(NewParameterCommand.debugLevel)) {
            CommandLogger.log(NewParameterCommand.logger, NewParameterCommand.debugLevel, NewParameterCommand.commandName, this, false, this.getReport());
        }
    }
    
    /**
     * Reports the command as undoable; the undo path is unregisterParameter, which removes the
     * parameter this command created.
     */
    @Override
    public boolean isUndoable() {
        return true;
    }
    
    /**
     * Finds the field through the codec stored by registerParameter. If the field is no longer
     * present, removal fails with a ReportModificationException2 rather than doing nothing.
     */
    @Override
    protected void unregisterParameter() throws ReportSource {
        if (NewParameterCommand.logger.isEnabledFor(NewParameterCommand.debugLevel)) {
            CommandLogger.logUnregister(NewParameterCommand.logger, NewParameterCommand.debugLevel, NewParameterCommand.commandName, this, true, this.getReport());
        }
        final ReportDocument4 document = this.getDocument();
        Assertions.assertTrue(document != null);
        final ReadContext fieldRegistry = document.getFieldRegistry();
        Assertions.assertTrue(document != null);
        final FormulaField3 field = fieldRegistry.findField(this.parameterField);
        if (field == null) {
            throw new ReportModificationException2(ResourceMessages.getMessages(), "ParameterFieldDoesNotExist");
        }
        // Only a ParameterDefinition can be handed to removeParameter, so the field is asserted to
        // be one before the cast.
        Assertions.assertTrue(field instanceof ParameterDefinition);
        document.removeParameter((ParameterDefinition)field);
        if (NewParameterCommand.logger.isEnabledFor(NewParameterCommand.debugLevel)) {
            CommandLogger.logUnregister(NewParameterCommand.logger, NewParameterCommand.debugLevel, NewParameterCommand.commandName, this, false, this.getReport());
        }
    }
    
    static {
        // The logger name chooses the log4j category that controls this class's debug output.
        NewParameterCommand.commandName = "NewParameterCommand";
        NewParameterCommand.logger = Logger.getLogger("com.jalrolor.reports.F.cB");
    }
}
