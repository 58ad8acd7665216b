/*
 * Builds an undoable command that adds a running total field to the report document and removes it
 * again on undo. Both public factories feed createInternal, which checks the arguments, turns the
 * FormulaField3 arguments into field references, and rejects a name already found in the read
 * context. apply resolves those references back into fields, asks the document to create the
 * running total field and keeps that field's reference in resultField. undo resolves resultField
 * and removes that field, so it depends on apply having set resultField. isSummaryCommand always
 * reports true.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.CommandResult;
import com.jalrolor.reports.common.InvalidRangeException;
import com.jalrolor.reports.common.ModificationCanceledException;
import com.jalrolor.reports.common.debug.Assertions;

import org.apache.log4j.Logger;

/**
 * Inserts a running total field with the specified rules
 *
 */
public class NewRunningTotalCommand extends Command2
{
    // /// static data
    /**
     * For logging.
     */
    private static String        commandName      = "NewRunningTotalCommand";
    /**
     * For logging.
     */
    private static Logger        logger           = Logger
                                                          .getLogger( "com.jalrolor.reports.F.BA" );

    /**
     * name of the result RT field.
     */
    private String               runningTotalName = null;

    /**
     * running total field.
     */
    private ReportObjectCodec              resultField      = null;

    // / new RT field parameters
    /** the summarized field */
    private ReportObjectCodec  summarizedFieldRef   = null;

    /**
     * this is the summaryOperation parameter
     */
    private SummaryOperation2    summaryOperation = SummaryOperation2.DEFAULT;

    /**
     * this is the second summarized field
     */
    private ReportObjectCodec              secondSummarizedFieldRef     = null;

    /**
     * this is the summaryOperation parameter value
     */
    private int                  summaryOperationParameter   = 0;

    /**
     * this is the resetCondition parameter
     */
    private RunningTotalConditionProperty          resetCondition   = null;

    /**
     * this is the evaluateCondition parameter
     */
    private RunningTotalConditionProperty          evaluateCondition    = null;

    /**
     * Factory method. Never returns <code>null</code>.
     *
     * @param reportDocument2
     * @param runningTotalName
     * @param summarizedField
     * @param summaryOperation
     * @param secondSummarizedField
     * @param summaryOperationParameter
     * @param resetCondition
     * @param evaluateCondition
     * @return
     * @throws InvalidRangeException
     */
    public static CommandResult create(
            ReportDocument2 reportDocument2, String runningTotalName, FormulaField3 summarizedField,
            SummaryOperation2 summaryOperation, FormulaField3 secondSummarizedField,
            int summaryOperationParameter,
            RunningTotalConditionProperty resetCondition, RunningTotalConditionProperty evaluateCondition )
            throws InvalidRangeException
    {
        // Passes skipValidation as false, so the summary operation is checked against the
        // summarized field and a bivariate operation must have a second field.
        return NewRunningTotalCommand.createInternal( reportDocument2, runningTotalName, summarizedField, summaryOperation,
                secondSummarizedField, summaryOperationParameter,
                resetCondition, evaluateCondition, false );
    }

    /**
     * Same as create, but does not check the summary operation against
     * the summarized fields.
     */
    public static CommandResult createUnchecked(ReportDocument2 reportDocument2, String runningTotalName,
                                                FormulaField3 summarizedField,
                                                SummaryOperation2 summaryOperation, FormulaField3 secondSummarizedField,
                                                int summaryOperationParameter,
                                                RunningTotalConditionProperty resetCondition,
                                                RunningTotalConditionProperty evaluateCondition)
    throws InvalidRangeException
    {
        // no validation of references
        return NewRunningTotalCommand.createInternal( reportDocument2, runningTotalName, summarizedField, summaryOperation,
                                                      secondSummarizedField, summaryOperationParameter,
                                                      resetCondition, evaluateCondition, true);
    }

    /**
     * Shared body of both factories. skipValidation only switches off the applicability and
     * bivariate checks; the null checks, the parameter check and the name uniqueness check run in
     * every case.
     */
    private static
    CommandResult createInternal( ReportDocument2 reportDocument2, String runningTotalName,
                                  FormulaField3 summarizedField,
                                  SummaryOperation2 summaryOperation,
                                  FormulaField3 secondSummarizedField,
                                  int summaryOperationParameter,
                                  RunningTotalConditionProperty resetCondition,
                                  RunningTotalConditionProperty evaluateCondition ,
                                  boolean skipValidation)
        throws InvalidRangeException
    {
        // The guard keeps the context array and its string concatenations from being built when
        // debug logging is off.
        if ( NewRunningTotalCommand.logger.isEnabledFor( DEBUG_LEVEL ) )
        {
            // Built before the null checks, so a null argument is logged as the text "null"
            // instead of failing here.
            Object[] contextInfo = {
                    "name=" + runningTotalName,
                    "summarizedField=" + summarizedField,
                    "summaryOperation=" + summaryOperation,
                    "secondSummarizedField="
                            + secondSummarizedField,
                    "summaryOperationParameter=" + summaryOperationParameter,
                    "resetConditionProperty=" + resetCondition,
                    "evaluateConditionProperty=" + evaluateCondition };
            // Logged before the command exists, so the command argument is null; the matching call
            // after creation passes the new command and false.
            CommandLogger.logCreate(
                                            NewRunningTotalCommand.logger,
                                            DEBUG_LEVEL,
                                            NewRunningTotalCommand.commandName,
                                            null,
                                            true,
                                            reportDocument2, contextInfo );
        }

        // secondSummarizedField may be null here and summaryOperationParameter is never rejected
        // by this check; only the six listed arguments are required.
        if ( reportDocument2 == null || runningTotalName == null
                || summarizedField == null || summaryOperation == null
                || resetCondition == null || evaluateCondition == null )
        {
            throw new InvalidRangeException();
        }

        // Perform validation
        if (!skipValidation)
        {
            // check summary for this field

            if ( ! SummaryOperation2.getApplicableOperations(summarizedField)
                  .contains(summaryOperation) )
            {
                // Rejects an operation that is not in the set SummaryOperation2 reports as
                // applicable to the first summarized field.
                throw new InvalidRangeException(
                        ResourceMessages.getBundle(),
                        "InvalidSummaryOperationForField" );
            }

            // check second field
            if ( secondSummarizedField == null
                    && SummaryOperation2.isBivariate( summaryOperation ) )
            {
                // A bivariate operation needs a second field; through createUnchecked a null
                // second field gets past this point and is stored as a null reference.
                throw new InvalidRangeException( ResourceMessages.getBundle(),
                                                 "SecondSummariedFieldDoesNotExist" );
            }
        }

        // check parameter

        // check this is only run on parameter operations
        if ( SummaryOperation2.hasParameter( summaryOperation ) )

        {
            // check the parameter value is valid for this operation
            if ( ! SummaryOperation2.isValidParameter(
                    summaryOperation, summaryOperationParameter) )
            {
                // The parameter is only checked when the operation has one; for other operations
                // any int, including the default 0, is stored unchanged.
                throw new InvalidRangeException( ResourceMessages.getBundle(),
                        "InvalidParameterValueForSummary" );
            }
        }

        // The command keeps field references, not the field objects, and resolves them again in
        // apply; a null second field becomes a null reference.
        NewRunningTotalCommand command = new NewRunningTotalCommand(
                    reportDocument2, runningTotalName,
                    summarizedField.getFieldReference(),
                    summaryOperation,
                    secondSummarizedField == null ? null
                            : secondSummarizedField.getFieldReference(),
                    summaryOperationParameter,
                    resetCondition, evaluateCondition );

        // Uniqueness is checked only here, when the command is created; apply does not repeat it.
        command.checkNameUnique();

        if ( NewRunningTotalCommand.logger.isEnabledFor( DEBUG_LEVEL ) )
        {
            CommandLogger.logCreate(
                                            NewRunningTotalCommand.logger,
                                            DEBUG_LEVEL,
                                            NewRunningTotalCommand.commandName,
                                            command, false,
                                            reportDocument2, null );
        }
        return command;
    }

    /**
     * Private constructor.
     *
     * @param reportDocument2
     * @param runningTotalName
     * @param summarizedFieldOID
     * @param summaryOperation
     * @param secondSummarizedFieldOID
     * @param summaryOperationParameter
     * @param resetCondition
     * @param evaluateCondition
     */
    private NewRunningTotalCommand( ReportDocument2 reportDocument2,
            String runningTotalName, ReportObjectCodec summarizedFieldOID, SummaryOperation2 summaryOperation,
            ReportObjectCodec secondSummarizedFieldOID, int summaryOperationParameter,
            RunningTotalConditionProperty resetCondition, RunningTotalConditionProperty evaluateCondition )
    {
        // Registers the command with the document under the shared commandName used in every log
        // call.
        super( reportDocument2, NewRunningTotalCommand.commandName );
        this.runningTotalName = runningTotalName;
        this.summarizedFieldRef = summarizedFieldOID;
        this.summaryOperation = summaryOperation;
        this.secondSummarizedFieldRef = secondSummarizedFieldOID;
        this.summaryOperationParameter = summaryOperationParameter;
        this.resetCondition = resetCondition;
        this.evaluateCondition = evaluateCondition;
    }

    /**
     * Checks that the name of this is unique.
     *
     * @throws InvalidRangeException
     *             if the name field is not unique
     */
    public void checkNameUnique() throws InvalidRangeException
    {
        // Any relation the read context finds under the same name counts as a clash; how names are
        // compared is up to findRelation.
        if ( getReportDocument().getReadContext().findRelation(
                runningTotalName ) != null )
        {
            throw new InvalidRangeException( ResourceMessages.getBundle(),
                    "RunningTotalFieldNameIsDuplicate",
                    runningTotalName );
        }
    }

    /**
     * Creates the running total field and remembers its reference.
     */
    @Override
    protected void apply() throws ModificationCanceledException
    {
        // Each logApply pair uses true before the change and false after it.
        if ( logger.isEnabledFor( DEBUG_LEVEL ) )
        {
            CommandLogger.logApply( logger, DEBUG_LEVEL,
                                            commandName, this, true,
                                           getExecutionContext() );
        }

        ReportDocument4 reportDocument = getReportDocument();
        Assertions.check( reportDocument != null );
        ReadContext readContext = reportDocument.getReadContext();
        Assertions.check( readContext != null );

        // get the summarized field we need
        FormulaField3 summarizedField = readContext
                   .getParameterField( summarizedFieldRef );
        // The summarized field can be gone by the time apply runs, so a missing field aborts the
        // change with ReportModificationException2 before anything is created.
        if ( summarizedField == null )
        {
            throw new ReportModificationException2( ResourceMessages
                            .getBundle(),
                            "RunningTotalSummarizedFieldDoesNotExist" );
        }
        // get the second summarized field if one
        FormulaField3 secondSummarizedField = null;
        // A null reference means the operation takes no second field; a non-null reference that no
        // longer resolves is an error rather than being dropped.
        if ( secondSummarizedFieldRef != null )
        {
            secondSummarizedField = readContext.getParameterField(
                    secondSummarizedFieldRef );

            if( secondSummarizedField == null )
            {

                throw new ReportModificationException2( ResourceMessages
                                .getBundle(),
                                "RunningTotalSecondSummarizedFieldDoesNotExist" );
            }
        }
        // The document creates the field from the freshly resolved fields plus the options stored
        // at construction.
        RunningTotalField runningTotalField = reportDocument
                .createRunningTotalField(
                        runningTotalName, summarizedField,
                        summaryOperation, secondSummarizedField,
                        summaryOperationParameter, resetCondition,
                        evaluateCondition );

        // Kept so undo can find the created field; a later apply overwrites it with the newest
        // field's reference.
        resultField = runningTotalField.getFieldReference();

        if ( logger.isEnabledFor( DEBUG_LEVEL ) )
        {
            CommandLogger.logApply( logger, DEBUG_LEVEL,
                                            commandName, this, false,
                                           getExecutionContext() );
        }
    }

    /**
     * Telegraphs that this could change summary information. We return true.
     */
    @Override
    public boolean isSummaryCommand()
    {
        // Returned for every instance, whatever the options or whether apply has run.
        return true;
    }

    /**
     * Removes the running total field created by apply.
     */
    @Override
    protected void undo() throws ModificationCanceledException
    {
        if ( logger.isEnabledFor( DEBUG_LEVEL ) )
        {
            CommandLogger.logUndo( logger, DEBUG_LEVEL,
                                            commandName, this, true,
                                           getExecutionContext() );
        }

        ReportDocument4 reportDocument = getReportDocument();

        Assertions.check( reportDocument != null );

        ReadContext readContext = reportDocument.getReadContext();
        Assertions.check( reportDocument != null );

        // The field is found again through its reference rather than held directly, matching how
        // apply resolves its inputs.
        FormulaField3 formula = readContext
                .getParameterField( resultField );

        if ( formula == null )
        {
            // If the created field has already gone from the document, undo fails instead of
            // removing nothing.
            throw new ReportModificationException2( ResourceMessages
                    .getBundle(), "RunningTotalFieldDoesNotExist" );

        }
        // Asserted before the cast below, since getParameterField only promises a FormulaField3.
        Assertions.check( formula instanceof RunningTotalField );

        // Undo removes the field rather than restoring earlier state, since apply only added a new
        // field.
        reportDocument
                .removeRunningTotalField( (RunningTotalField) formula );

        if ( logger.isEnabledFor( DEBUG_LEVEL ) )
        {
            CommandLogger.logUndo( logger, DEBUG_LEVEL,
                                            commandName, this, false,
                                           getExecutionContext() );
        }
    }

}
