/*
 * Builds an undoable command that inserts a summary field into a group-level or report-level
 * section. Both create overloads reject bad section kinds, operations, missing second fields,
 * percentage options and group levels before the command exists. prepare works out a placement
 * rectangle, creates the summary in the data definition and wraps it in a nested section command,
 * which it also prepares. apply, undo and redo forward to that nested command. apply depends on
 * prepare having set it, while undo and redo skip the call while it is still null.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.Command;
import com.jalrolor.reports.core.DataRecord;
import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.core.Rectangle2;
import com.jalrolor.reports.core.ReportSource;
import com.jalrolor.reports.core.common.Assertions;
import com.jalrolor.reports.enums.SectionKind;

import java.awt.Color;

import org.apache.log4j.Logger;

public class InsertSummaryCommand extends ReportCommand3
{
    private static String commandName = "InsertSummaryCommand";

    private SectionCode2 sectionCode;

    private FormulaField3 summarizedField;

    private SummaryOperation2 operation;

    private FormulaField3 secondSummarizedField;

    /**
     * Extra numeric argument handed unchanged to the data definition's createSummary.
     */
    private int summaryOperationParameter;

    /**
     * Second group level for the summary. With a percentage summary it may be at most the
     * section's group number plus one, and it can never exceed the report's group count.
     */
    private int secondGroupLevel;

    private boolean isPercentageSummary;

    private boolean isHierarchicalSummary;

    private DataRecord logicalFont;

    /**
     * Placement rectangle computed in prepare from the summarized field's object and the first
     * data record.
     */
    private Rectangle2 range;

    private String objectName;

    /**
     * Nested command built by createSummaryField in prepare, which does the actual insertion.
     */
    private ReportCommand3 sectionCommand;

    private static Logger LOG = Logger.getLogger("com.jalrolor.reports.F.eI");

    /**
     * Resolves the section to its code through getFormat and delegates to the other overload. Both
     * overloads log, so one call produces two entry and exit pairs.
     */
    public static Command create(ReportDocument2 reportDocument, AbstractSection section, FormulaField3 summarizedFieldDef, SummaryOperation2 operation, FormulaField3 secondSummarizedField, int summaryOperationParameter, int secondGroupLevel, boolean isPercentageSummary, boolean isHierarchicalSummary, DataRecord logicalFont, String objectName)
            throws ReportSource {
        if (LOG.isEnabledFor(com.jalrolor.reports.commands.ReportCommand3.LOG_LEVEL)) {
            Object[] params = { "section=" + section, "summarizedFieldDef=" + summarizedFieldDef, "operation=" + operation, "secondSummarizedField=" + secondSummarizedField, "summaryOperationParameter=" + summaryOperationParameter, "secondGroupLevel=" + secondGroupLevel,
                    "isPercentageSummary=" + isPercentageSummary, "isHierarchicalSummary=" + isHierarchicalSummary, "logicalFont=" + logicalFont, "objectName=" + objectName };
            CommandLogger.log(LOG, com.jalrolor.reports.commands.ReportCommand3.LOG_LEVEL, commandName, null, true, reportDocument, params);
        }
        // Checked here because getFormat is called on the section on the next line.
        if (section == null) {
            throw new InvalidRangeException();
        }
        Command command = create(reportDocument, section.getFormat(), summarizedFieldDef, operation, secondSummarizedField, summaryOperationParameter, secondGroupLevel, isPercentageSummary, isHierarchicalSummary, logicalFont, objectName);
        if (LOG.isEnabledFor(com.jalrolor.reports.commands.ReportCommand3.LOG_LEVEL)) {
            CommandLogger.log(LOG, com.jalrolor.reports.commands.ReportCommand3.LOG_LEVEL, commandName, command, false, reportDocument, null);
        }
        return command;
    }

    public static Command create(ReportDocument2 reportDocument, SectionCode2 sectionCode, FormulaField3 summarizedFieldDef, SummaryOperation2 operation, FormulaField3 secondSummarizedField, int summaryOperationParameter, int secondGroupLevel, boolean isPercentageSummary, boolean isHierarchicalSummary, DataRecord logicalFont, String objectName)
            throws ReportSource {
        if (LOG.isEnabledFor(com.jalrolor.reports.commands.ReportCommand3.LOG_LEVEL)) {
            Object[] params = { "sectionCode=" + sectionCode, "summarizedFieldDef=" + summarizedFieldDef, "operation=" + operation, "secondSummarizedField=" + secondSummarizedField, "summaryOperationParameter=" + summaryOperationParameter,
                    "secondGroupLevel=" + secondGroupLevel, "isPercentageSummary=" + isPercentageSummary, "isHierarchicalSummary=" + isHierarchicalSummary, "logicalFont=" + logicalFont, "objectName=" + objectName };
            CommandLogger.log(LOG, com.jalrolor.reports.commands.ReportCommand3.LOG_LEVEL, commandName, null, true, reportDocument, params);
        }
        // The assertion covers three arguments; the explicit test below also covers sectionCode.
        Assertions.check((reportDocument != null) && (summarizedFieldDef != null) && (operation != null));
        if ((reportDocument == null) || (summarizedFieldDef == null) || (operation == null) || (sectionCode == null)) {
            throw new InvalidRangeException();
        }
        // Summaries can only go into group or report sections; every other kind is rejected.
        if ((sectionCode.getAreaKind() != SectionKind.GROUP) && (sectionCode.getAreaKind() != SectionKind.REPORT)) {
            throw new InvalidRangeException(ResourceMessages.getBundle(), "SummaryNeedsSectionToBeGroupOrReport");
        }
        // The operation must be one that SummaryOperation2 lists as applicable to the summarized
        // field.
        if (!SummaryOperation2.getApplicableOperations(summarizedFieldDef).contains(operation)) {
            throw new InvalidRangeException(ResourceMessages.getBundle(), "InvalidOperation");
        }
        // A bivariate operation needs both fields; a second field given to a single-field
        // operation is not rejected.
        if ((secondSummarizedField == null) && (SummaryOperation2.isBivariate(operation))) {
            throw new InvalidRangeException(ResourceMessages.getBundle(), "OperatorRequiresSecondField");
        }
        // For a percentage summary the operation must be allowed given the field's percentage
        // support. secondGroupLevel may not pass the section's group number plus one; for group
        // number 1, levels up to 2 pass and 3 fails.
        if (isPercentageSummary && (!SummaryOperation2.isAllowed(operation, summarizedFieldDef.supportsPercentage()) || (secondGroupLevel > sectionCode.getGroupNumber() + 1))) {
            throw new InvalidRangeException(ResourceMessages.getBundle(), "OperationCanNotDoPercent");
        }
        ReportDocument4 p = reportDocument.getReportDefinition();
        // Group numbers must be below the group count: with 2 groups only 0 and 1 pass.
        if ((sectionCode.getAreaKind() == SectionKind.GROUP) && (sectionCode.getGroupNumber() >= p.getGroupCount())) {
            throw new InvalidRangeException(ResourceMessages.getBundle(), "GroupLevelDNE");
        }
        // Applies whether or not the summary is a percentage; with 2 groups a secondGroupLevel of
        // 3 is rejected.
        if (secondGroupLevel > p.getGroupCount()) {
            throw new InvalidRangeException(ResourceMessages.getBundle(), "GroupLevelDNE");
        }
        InsertSummaryCommand command = new InsertSummaryCommand(reportDocument, sectionCode, summarizedFieldDef, operation, secondSummarizedField, summaryOperationParameter, secondGroupLevel, isPercentageSummary, isHierarchicalSummary, logicalFont, objectName);
        // Duplicate names are caught at creation time, before the command can be executed.
        command.checkObjectName();
        if (LOG.isEnabledFor(com.jalrolor.reports.commands.ReportCommand3.LOG_LEVEL)) {
            CommandLogger.log(LOG, com.jalrolor.reports.commands.ReportCommand3.LOG_LEVEL, commandName, command, false, reportDocument, null);
        }
        return command;
    }

    /**
     * Stores the arguments without checking them; the checks live only in create.
     */
    protected InsertSummaryCommand(ReportDocument2 reportDocument, SectionCode2 sectionCode, FormulaField3 summarizedFieldDef, SummaryOperation2 summaryOperationType, FormulaField3 secondSummarizedField, int summaryOperationParameter, int secondGroupLevel,
            boolean isPercentageSummary, boolean isHierarchicalSummary, DataRecord logicalFont, String objectName) {
        super(reportDocument, commandName);
        this.sectionCode = sectionCode;
        this.summarizedField = summarizedFieldDef;
        this.operation = summaryOperationType;
        this.secondSummarizedField = secondSummarizedField;
        this.summaryOperationParameter = summaryOperationParameter;
        this.secondGroupLevel = secondGroupLevel;
        this.isPercentageSummary = isPercentageSummary;
        this.isHierarchicalSummary = isHierarchicalSummary;
        this.logicalFont = logicalFont;
        this.objectName = objectName;
    }

    @Override
    public boolean isUndoable() {
        return true;
    }

    /**
     * A null or empty name means no name was asked for, so only a non-empty name is looked up for
     * a clash.
     */
    public void checkObjectName()
            throws InvalidRangeException {
        if ((this.objectName != null) && (this.objectName.length() > 0)) {
            if (this.getReportDocument().getNamedObject(this.objectName) != null) {
                throw new InvalidRangeException(ResourceMessages.getBundle(), "ObjectNameIsDuplicate", this.objectName);
            }
        }
    }

    @Override
    protected void apply()
            throws ReportSource {
        if (LOG.isEnabledFor(com.jalrolor.reports.commands.ReportCommand3.LOG_LEVEL)) {
            CommandLogger.log(LOG, com.jalrolor.reports.commands.ReportCommand3.LOG_LEVEL, commandName, this, true, this.getReportDocument());
        }
        // Relies on prepare having set sectionCommand.
        this.sectionCommand.apply();
        if (LOG.isEnabledFor(com.jalrolor.reports.commands.ReportCommand3.LOG_LEVEL)) {
            CommandLogger.log(LOG, com.jalrolor.reports.commands.ReportCommand3.LOG_LEVEL, commandName, this, false, this.getReportDocument());
        }
    }

    @Override
    protected void prepare()
            throws ReportSource {
        if (LOG.isEnabledFor(com.jalrolor.reports.commands.ReportCommand3.LOG_LEVEL)) {
            CommandLogger.logPrepare(LOG, com.jalrolor.reports.commands.ReportCommand3.LOG_LEVEL, commandName, this, true, this.getReportDocument());
        }
        ReportDocument4 reportDefinition = this.getReportDocument().getReportDefinition();
        // If the summarized field has no object in the report, start and end stay 0 and the
        // summary gets no width.
        ReportObject2 reportObject = reportDefinition.findObjectFor(this.summarizedField);
        int start = 0;
        int end = 0;
        int top = 0;
        int bottom = 0;
        // the summary is placed horizontally under the summarized field's object
        if (reportObject != null) {
            start = reportObject.getX();
            end = reportObject.getX() + reportObject.getWidth();
        }
        // The height comes from the first data record, with top fixed at 0. Example: an object at
        // x 100 and width 50, with a record height of 20, gives start 100, top 0, end 150, bottom
        // 20.
        DataRecord record = reportDefinition.getDataRecord(0);
        if (record != null) {
            top = 0;
            bottom = record.getHeight();
        }
        this.range = new Rectangle2(start, top, end, bottom);
        // The summary is created in the data definition here, during prepare rather than apply,
        // and the nested command is prepared straight away.
        this.sectionCommand = this.createSummaryField();
        this.sectionCommand.prepare();
        if (LOG.isEnabledFor(com.jalrolor.reports.commands.ReportCommand3.LOG_LEVEL)) {
            CommandLogger.logPrepare(LOG, com.jalrolor.reports.commands.ReportCommand3.LOG_LEVEL, commandName, this, false, this.getReportDocument());
        }
    }

    @Override
    protected void undo()
            throws ReportSource {
        if (LOG.isEnabledFor(com.jalrolor.reports.commands.ReportCommand3.LOG_LEVEL)) {
            CommandLogger.logUndo(LOG, com.jalrolor.reports.commands.ReportCommand3.LOG_LEVEL, commandName, this, true, this.getReportDocument());
        }
        // Skipped when prepare never ran and no nested command exists.
        if (this.sectionCommand != null) {
            this.sectionCommand.undo();
        }
        if (LOG.isEnabledFor(com.jalrolor.reports.commands.ReportCommand3.LOG_LEVEL)) {
            CommandLogger.logUndo(LOG, com.jalrolor.reports.commands.ReportCommand3.LOG_LEVEL, commandName, this, false, this.getReportDocument());
        }
    }

    @Override
    protected void redo()
            throws ReportSource {
        if (LOG.isEnabledFor(com.jalrolor.reports.commands.ReportCommand3.LOG_LEVEL)) {
            CommandLogger.logRedo(LOG, com.jalrolor.reports.commands.ReportCommand3.LOG_LEVEL, commandName, this, true, this.getReportDocument());
        }
        if (this.sectionCommand != null) {
            this.sectionCommand.redo();
        }
        if (LOG.isEnabledFor(com.jalrolor.reports.commands.ReportCommand3.LOG_LEVEL)) {
            CommandLogger.logRedo(LOG, com.jalrolor.reports.commands.ReportCommand3.LOG_LEVEL, commandName, this, false, this.getReportDocument());
        }
    }

    /**
     * Finds the section for sectionCode and creates the summary in its object bank. The kind is
     * HIERARCHICAL when isHierarchicalSummary is set, otherwise FLAT. The summary is wrapped with
     * the font, section, range, a black colour and the object name; the false argument is passed
     * through unchanged.
     */
    private SummaryField3 createSummaryField()
            throws InvalidRangeException {
        ReportDocument4 document = this.getDocument();
        AbstractSection section = document.getSectionFor(this.sectionCode);
        AreaPair2 pair = section.getObjectBank();
        SummaryField2 summary = document.getDataDefinition().createSummary(pair, this.summarizedField, this.operation, this.secondSummarizedField, this.summaryOperationParameter, this.isHierarchicalSummary ? SummaryConstants.Kind.HIERARCHICAL : SummaryConstants.Kind.FLAT, this.secondGroupLevel, this.isPercentageSummary);
        return SummaryField3.create(this.getReportDocument(), summary, this.logicalFont, section, this.range, false, Color.BLACK, this.objectName);
    }
}
