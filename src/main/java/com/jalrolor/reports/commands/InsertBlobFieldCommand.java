/*
 * Inserts a blob field object into a report section as an undoable command. The static factory
 * checks the arguments, requires a field definition whose value type is blob and that is
 * available, builds the command and calls initialize before handing it back. At execution the
 * superclass work runs first. The new object is then looked up by its key, optionally given its
 * design-time value from the report's blob store, and restored to the size passed at creation. The
 * cast to the blob field definition in the factory relies on the value-type check made just before
 * it.
 */
package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.BinaryValue;
import com.dranetor.reports.common.value.ValueType;
import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.core.ReportCommand;
import com.jalrolor.reports.core.ReportSource;

import org.apache.log4j.Logger;

public class InsertBlobFieldCommand extends SummaryField3
{
	// The original size of the blob object
	private com.jalrolor.reports.core.CornerEllipse originalSize = null;

	private static String commandName = "InsertBlobFieldObjectCommand";
	private static Logger logger = Logger.getLogger("com.jalrolor.reports.F.UI"); //$NON-NLS-1$

	// Whether the blob value is fetched at design time.
	private boolean fetchDesignTimeBlobValue = true;

	public static ReportCommand create(ReportDocument2 document,
		FormulaField3 fieldDef, AbstractSection section,
		com.jalrolor.reports.core.Rectangle2 rectangle, boolean needTitle, String linenumber,
		com.jalrolor.reports.core.CornerEllipse originalSize, boolean bFetchDesignTimeBlobValue)
		throws InvalidRangeException
	{
		if (logger.isEnabledFor(LOGGING_LEVEL))
		{
			Object[] params = { "fieldDef=" + fieldDef,//$NON-NLS-1$
					"section=" + section,//$NON-NLS-1$
					"contentRect=" + rectangle,//$NON-NLS-1$
					"needInsertTitle=" + needTitle,//$NON-NLS-1$
					"objectName=" + linenumber, //$NON-NLS-1$
					"originalSize=" + originalSize, //$NON-NLS-1$
					"bFetchDesignTimeBlobValue=" + bFetchDesignTimeBlobValue }; //$NON-NLS-1$
			CommandLogger.logCreate(logger, LOGGING_LEVEL, commandName, null, true, document, params);
		}

		//Parameter checking
		if ((document == null) || (fieldDef == null) || (section == null))
			throw new InvalidRangeException();

		//Parameter checking - make sure the formula field definition is a Blob
		if (!(fieldDef.getValueType() == ValueType.blob &&
			fieldDef.isAvailable()))
		{
			throw new InvalidRangeException(ResourceMessages.getMessages(), "ProgrammingError"); //$NON-NLS-1$
		}

		//Create the command
		BaseCommand2 command = new InsertBlobFieldCommand(document,
				(BlobFormulaField) fieldDef, section, rectangle, needTitle, linenumber, originalSize, bFetchDesignTimeBlobValue);

		//Finish the initialisation
		command.initialize();

		//Log the return parameters
		if (logger.isEnabledFor(LOGGING_LEVEL))
				{CommandLogger.logCreate(logger, LOGGING_LEVEL, commandName, command, false, document, null);}

		return command;
	}

	InsertBlobFieldCommand(ReportDocument2 document,
		BlobFormulaField fieldDef, AbstractSection section,
		com.jalrolor.reports.core.Rectangle2 rect, boolean needTitle, String objectName,
		com.jalrolor.reports.core.CornerEllipse originalSize, boolean bFetchDesignTimeBlobValue)
	{
		// Call the superclass constructor.
		super(document, fieldDef, null, section, rect, needTitle, null, objectName);

		this.originalSize = originalSize;
		this.fetchDesignTimeBlobValue = bFetchDesignTimeBlobValue;
	}

	@Override
	protected ReportObject2 createReportObject() throws ReportSource
	{
		// The parent is resolved from its stored key on each call, so the object is built against
		// whatever parentKey currently resolves to.
		return (BlobField.create(resolve(parentKey), (BlobFormulaField) getInsertedField(), newObjectName));
	}

	private BinaryValue getBlobValue(BlobField blobField)
	{
		// The value is looked up by the field name of the object's own field definition, not by
		// the object itself.
		return getReport().getDataProvider().getBlobStore().fetch(((BlobFormulaField) blobField.getFieldDefinition()).getFieldName());
	}

	@Override
	protected void execute() throws ReportSource
	{
		if (logger.isEnabledFor(LOGGING_LEVEL))
			CommandLogger.logExecute(logger, LOGGING_LEVEL, commandName, this, true, getDocument());
		// This runs before the lookup below, which casts whatever objectKey resolves to into a
		// BlobField.
		super.execute();

		BlobField blobField = (BlobField) resolve(objectKey);
		// When the flag is false no fetch is made and the object keeps whatever value it already
		// holds.
		if (fetchDesignTimeBlobValue)
			blobField.setBlobValue(getBlobValue(blobField));
		// An empty rectangle at the origin is passed along with the size given at creation, which
		// the factory never checks and so may be null.
		blobField.restore(originalSize, new com.jalrolor.reports.core.Rectangle2(0, 0, 0, 0), placement);
		if (logger.isEnabledFor(LOGGING_LEVEL))
			CommandLogger.logExecute(logger, LOGGING_LEVEL, commandName, this, false, getDocument());
	}
}
