package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.InvalidRangeException;
import com.jalrolor.reports.common.ModificationCanceledException;
import com.jalrolor.reports.common.debug.Assertions;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

import org.apache.log4j.Logger;

/**
 * An optional phase command that applies formatting attributes to a report
 * object.
 */
public class SetObjectPropertiesCommand extends OptionalPhaseCommand
{
    // static data

    /** For logging. */
    private static String                     commandName
                                                  = "SetObjectPropertiesCommand";
    /** For logging. */
    private static Logger                     logger
                                                  = Logger
                                                          .getLogger( "com.jalrolor.reports.F.AI" );

    //
    // instance data
    //

    /**
     * The formatting attributes to apply.
     */
    private Collection                        formattingObjects;

    /**
     * The HashSet containing a Property Update for each property object
     * touched by this command.
     */
    private HashSet                           propertyUpdates = null;

    /**
     * Returns a set object property command that can execute on the specified
     * report document.
     *
     * @param reportDocument
     *            the document on which to apply these properties
     * @param reportObject
     *            the object to which the attributes apply
     * @param formattingAttributes
     *            <code>Collection</code> of <code>FormattingAttribute2</code>
     *            objects
     * @param isModification
     *            true if the command is to be used to modify a report object
     *            after it is added to the report
     * @return the new command
     * @throws InvalidRangeException
     */
    public static OptionalPhaseCommand create( ReportDocument2 reportDocument,
            ReportObject2 reportObject, Collection formattingAttributes,
            boolean isModification ) throws InvalidRangeException
    {
        // The call is logged before the arguments are checked, so rejected calls are logged too.
        if ( logger.isEnabledFor( DEBUG_LEVEL ) )
        {
            Object[] contextInfo = new Object[] {
                    "reportObject=" + reportObject,
                    "objectFormattingAttributes="
                            + CommandLogger.describeAll( formattingAttributes ) };
            CommandLogger.logCreate( logger, DEBUG_LEVEL,
                                            commandName, null, true,
                                            reportDocument, contextInfo );
        }

        // The assertion and the explicit check both reject nulls. An empty collection is also
        // rejected with InvalidRangeException.
        Assertions.check( reportDocument != null && reportObject != null
                && formattingAttributes != null );

        if ( reportDocument == null || reportObject == null
                || formattingAttributes == null
                || formattingAttributes.size() == 0 )
        {
            throw new InvalidRangeException();
        }

        OptionalPhaseCommand command = new SetObjectPropertiesCommand(
                reportDocument, reportObject, formattingAttributes,
                isModification );
        // The command is executed here, before the caller receives it.
        command.execute();

        if ( logger.isEnabledFor( DEBUG_LEVEL ) )
        {
            CommandLogger.logCreate( logger, DEBUG_LEVEL,
                                            commandName, command, false,
                                            reportDocument, null );
        }

        return command;
    }

    /**
     * Private constructor.
     */
    private SetObjectPropertiesCommand( ReportDocument2 reportDocument2,
            ReportObject2 reportObject, Collection objectFormattingAttributes,
            boolean isModification )
    {
        super( reportDocument2, commandName, reportObject, isModification );
        // The attributes are copied into a new list, so later changes to the caller's collection
        // do not affect this command.
        formattingObjects =
                new LinkedList( objectFormattingAttributes );
    }

    @Override
    protected void release()
    {
        // propertyUpdates is null when no attribute name matched any properties object.
        if ( propertyUpdates != null )
        {
            propertyUpdates.clear();
        }
        super.release();
    }

    /**
     * Nothing to do in the main phase.
     */
    @Override
    void executeMain()
            throws ModificationCanceledException
    {
        // nothing to do, everything completed in optional phase
    }

    /**
     * Finds the property objects of the report object that the formatting
     * attributes touch and records a PropertyUpdate for each of them.
     */
    @Override
    void executeOptional()
            throws ModificationCanceledException
    {
        if ( logger.isEnabledFor( DEBUG_LEVEL ) )
        {
            CommandLogger.logOptionalPhase(
                                                                            logger,
                                                                            DEBUG_LEVEL,
                                                                            commandName,
                                                                            this,
                                                                            true,
                                                                            getExecutionContext() );
        }

        ReportObject2 reportObject = getReportObject();
        // A set is used so that a properties object touched by several attributes gets a single
        // PropertyUpdate.
        HashSet propertyList = new HashSet();
        Iterator iterator = formattingObjects.iterator();
        while ( iterator.hasNext() )
        {
            Object object = iterator.next();
            // The elements are type-checked only here. A null element or one that is not a
            // FormattingAttribute2 throws IllegalArgumentException.
            if ( ( object == null )
                    || ( object instanceof FormattingAttribute2 == false ) )
            {
                throw new IllegalArgumentException();
            }

            FormattingAttribute2 fa = (FormattingAttribute2) object;
            String name = fa.getName();
            if ( name == null )
            {
                throw new IllegalArgumentException();
            }

            // The order of these tests matters. A name found in several PROPERTY_NAMES sets is
            // attributed only to the first matching properties object. A name that matches none
            // adds nothing.
            if ( FormatProperties.PROPERTY_NAMES.contains( name ) )
            {
                propertyList.add( reportObject.getFormatProperties() );
            }
            else if ( AdornmentProperties2.PROPERTY_NAMES
                    .contains( name ) )
            {
                propertyList.add( reportObject.getAdornmentProperties() );
            }
            else if ( isSupportedObjectType( reportObject )
                    && FontColourProperties2.PROPERTY_NAMES.contains( name ) )
            {
                propertyList.add( reportObject.getFontColourProperties() );
            }
            else if ( reportObject.isSubreportObject()
                    && SubreportProperties2.PROPERTY_NAMES.contains( name ) )
            {
                propertyList.add( ( (SubreportObject2) reportObject ).getSubreportProperties() );
            }
            else if ( reportObject.isFieldObject() )
            {
                // For field objects, all of these format name sets map to the single field
                // properties object.
                if ( FieldProperties2.PROPERTY_NAMES.contains( name )
                        || NumberFormat2.PROPERTY_NAMES.contains( name )
                        || BooleanFormat.PROPERTY_NAMES.contains( name )
                        || StringFieldProperties2.PROPERTY_NAMES.contains( name )
                        || DateFormat2.PROPERTY_NAMES.contains( name )
                        || BooleanProperties.PROPERTY_NAMES.contains( name )
                        || DateTimeFieldProperties.PROPERTY_NAMES.contains( name ) )
                {
                    propertyList.add( ( (FieldObject4) reportObject ).getFieldProperties() );
                }
            }
        }

        // Okay, now that we know all the properties which need to be updated,
        // create their corresponding PropertyUpdate objects. Note: we know that
        // the total number of property updates will be equal to the cardinality
        // of the
        // property list
        if ( propertyList.size() > 0 )
        {
            // With no matching names the set stays null. The loop below then does not run, because
            // propertyList is empty.
            propertyUpdates = new HashSet( propertyList.size() );
        }

        iterator = propertyList.iterator();
        while ( iterator.hasNext() )
        {
            // Each update is initialized from its properties object and the current format
            // context. undo resolves it against the document to put the properties back.
            PropertyUpdate pu = new PropertyUpdate();
            pu.initialize( (BaseProperties) iterator.next(),
                                            getFormatContext() );
            propertyUpdates.add( pu );
        }

        if ( logger.isEnabledFor( DEBUG_LEVEL ) )
        {
            CommandLogger.logOptionalPhase(
                                                                            logger,
                                                                            DEBUG_LEVEL,
                                                                            commandName,
                                                                            this,
                                                                            false,
                                                                            getExecutionContext() );
        }

    }

    /**
     * Whether font and colour properties apply to the object.
     *
     * @param ro
     * @return
     */
    private final boolean isSupportedObjectType( ReportObject2 ro )
    {
        return ro.isFieldObject() || ro.isSubreportObject() || ro.isTextObject();
    }

    /**
     * Sets the formatting attributes on the report object.
     */
    @Override
    protected void apply() throws ModificationCanceledException
    {
        if ( logger.isEnabledFor( DEBUG_LEVEL ) )
        {
            CommandLogger.logApply( logger, DEBUG_LEVEL,
                                            commandName, this, true,
                                            getExecutionContext() );
        }
        // All attributes are applied in one call, including those that matched no properties
        // object here.
        getReportDocument().setFormattingAttributes( getReportObject(),
                                        formattingObjects );
        if ( logger.isEnabledFor( DEBUG_LEVEL ) )
        {
            CommandLogger.logApply( logger, DEBUG_LEVEL,
                                            commandName, this, false,
                                            getExecutionContext() );
        }
    }

    /**
     * Puts back the properties recorded in the property updates.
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
        ReportObject2 reportObject = getReportObject();
        ReportDocument4 reportDocument = getReportDocument();

        // With no recorded updates, undo changes nothing.
        if ( propertyUpdates != null )
        {
            Iterator iterator = propertyUpdates.iterator();
            while ( iterator.hasNext() )
            {
                PropertyUpdate pu = (PropertyUpdate) iterator.next();
                reportDocument
                        .updateProperties( reportObject, pu
                                .resolve(reportDocument, getFormatContext() ) );
            }
        }
        if ( logger.isEnabledFor( DEBUG_LEVEL ) )
        {
            CommandLogger.logUndo( logger, DEBUG_LEVEL,
                                            commandName, this, false,
                                           getExecutionContext() );
        }
    }
}
