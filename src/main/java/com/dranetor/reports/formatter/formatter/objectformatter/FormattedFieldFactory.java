/*
 * Picks the formatted class for a field object: a multi-value parameter object when allowed, one
 * of two string-field classes for string, memo and member values, a text-layout object when the
 * field needs layout, and the plain other-field object otherwise.
 */
package com.dranetor.reports.formatter.formatter.objectformatter;

import com.torvevia.reports.datainterface.dataset.IRow;
import com.dranetor.reports.common.TwipSize;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.MemberValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.reportdefinition.FieldObject;

/** Factory to create different types of formatted objects */
public final class FormattedFieldFactory
{
	/** Create the formatted object for a field object */
	public static FormattedReportObject makeObject(FormattedObjectState parentState, FormattedObjectState objectState, FieldObject fieldObject, IRow row, FormatterContext.FieldContext fieldContext, TwipSize minsize)
	{
		// This check runs before the value type is looked at, so it overrides every other choice.
		if (FormattedMultiValueParameterObject.canCreate(fieldObject, fieldContext))
			return FormattedMultiValueParameterObject.create(parentState, objectState, fieldObject, row, fieldContext);

		FormattedReportObject fobj;
		ValueType vt = fieldObject.getFieldDefinition().getBaseValueType();

		if (vt == ValueType.string || vt == ValueType.memo || vt == ValueType.member)
		{

			CrystalValue fieldValue = row.getValue(fieldObject.getFieldDefinition());
			// Stays empty when the value is neither a StringValue nor a MemberValue, including
			// when it is null, since instanceof is false for null.
			String fv = "";
			if (fieldValue instanceof com.dranetor.reports.common.value.StringValue)
			{
				StringValue svfv = (StringValue) fieldValue;
				fv = svfv.getString();
			}
			else if (fieldValue instanceof com.dranetor.reports.common.value.MemberValue)
			{
				MemberValue mvfv = (MemberValue) fieldValue;
				// The member's display value must be a StringValue, otherwise the cast throws
				// ClassCastException.
				fv = ((StringValue) mvfv.getDisplayValue()).getString();
			}

			// For a string type, the simpler FormattedOtherFieldObject is
			// created when the value is a simple string and fits within the
			// object's height; otherwise a FormattedStringFieldObject is created.
			boolean desiredformat = fieldObject.isSimpleStringObject(fv, fieldObject.getFontColour());

			// A null minsize places no constraint; with a minimum height of 300 and an object
			// height of 240 this is false, so a FormattedStringFieldObject is built.
			boolean desiredsize = (minsize == null || minsize.getHeight() <= fieldObject.getHeight());

			if (desiredformat && desiredsize)
				fobj = new FormattedOtherFieldObject(parentState, objectState, fieldObject, row, fieldContext);
			else
				fobj = new FormattedStringFieldObject(parentState, objectState, fieldObject, row, fieldContext);
		}
		else if (fieldObject.needsTextLayout())
		{
			// Reached only by non-string types.
			fobj = new FormattedTextLayoutedOtherFieldObject(parentState, objectState, fieldObject, row, fieldContext);
		}
		else
		{
			fobj = new FormattedOtherFieldObject(parentState, objectState, fieldObject, row, fieldContext);
		}

		return fobj;
	}

	/**
	 * The private constructor prevents instances, so only the static makeObject is used.
	 */
	private FormattedFieldFactory()
	{}
}
