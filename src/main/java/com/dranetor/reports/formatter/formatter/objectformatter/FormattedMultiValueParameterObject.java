/*
 * Builds the displayed text of a parameter field whose value is an array, a range or an array of
 * ranges, as a TextDefinition made of separate elements. The constructor reads the value once from
 * the data row, or takes a default for the type when the field definition is invalid.
 * buildTextDefinition then walks that value: array items are joined by the multi-value separator,
 * each range is wrapped in [ or ( and ] or ) according to whether its ends are included, and a
 * missing bound is replaced by a localized label in a modified copy of the field font. Each value
 * is formatted through FormattedFieldValue with the field's properties.
 */
package com.dranetor.reports.formatter.formatter.objectformatter;

import com.torvevia.reports.datainterface.dataset.IRow;
import com.dranetor.reports.common.GeneralException;
import com.dranetor.reports.common.LogicalFont;
import com.dranetor.reports.common.StringUtil;
import com.dranetor.reports.common.value.ArrayValue;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.RangeValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.formatter.formatter.FormatterResources;
import com.dranetor.reports.reportdefinition.FieldObject;
import com.dranetor.reports.reportdefinition.FontColourProperties;
import com.dranetor.reports.reportdefinition.FormattedFieldValue;
import com.dranetor.reports.reportdefinition.Paragraph;
import com.dranetor.reports.reportdefinition.ParameterFieldDefinition;
import com.dranetor.reports.reportdefinition.TextDefinition;
import com.dranetor.reports.reportdefinition.TextDefinitionBuilder;
import com.dranetor.reports.reportdefinition.TextElement;

import java.util.Locale;

/**
 * Field object that shows all the values of a parameter
 * that has array, range or range array values.
 *
 */
public class FormattedMultiValueParameterObject extends FormattedStringFieldObject
{
	/**
	 * Spacing from the string field properties, applied to every element this class appends.
	 */
	private final int characterSpacing;
	private final ValueType valueType;
	/**
	 * Read once at construction; only ArrayValue and RangeValue produce output, so any other value
	 * leaves just the empty leading element.
	 */
	private CrystalValue crystalValue;
	/**
	 * Report locale used to look up the open-ended range labels.
	 */
	private Locale locale;
	
	static private final String openSquareBracket = "[";
	static private final String closeSquareBracket = "]";
	static private final String openParenthesis = "(";
	static private final String closeParenthesis = ")";
	/**
	 * These are resource keys passed to FormatterResources, not the text that is shown.
	 */
	static private final String rangeNoStart = "RangeNoStart";
	static private final String rangeNoEnd = "RangeNoEnd";

	/**
	 * Tests to see if a FormattedMultiValueParameterObject can be created from the passed in field object
	 */
	public static boolean canCreate(FieldObject reportObject, FormattingContext.FieldContext formattingContext)
	{
		// All three must hold: a parameter definition, at least one multi-value kind, and no
		// display string in use; when a display string is in use this class is not chosen.
		return ( (reportObject.getFieldDefinition() instanceof ParameterFieldDefinition) &&
				 (	(reportObject.getFieldDefinition().hasArrayValues() ) ||
					(reportObject.getFieldDefinition().hasRangeValues() ) ||
					(reportObject.getFieldDefinition().hasRangeArrayValues() ) ) &&
					(!formattingContext.getCommonFieldProperties().isDisplayStringInUse()) );
	}

	/**
	 * FormattedMultiValueParameterObject Factory method
	 */
	public static FormattedMultiValueParameterObject create(
										FormattedObjectState formattingState, FormattedObjectState renderingState,
										FieldObject reportObject, IRow dataRow,
										FormattingContext.FieldContext formattingContext)
	{
		return new FormattedMultiValueParameterObject(formattingState, renderingState, reportObject, dataRow, formattingContext);
	}


	protected FormattedMultiValueParameterObject(FormattedObjectState formattingState, FormattedObjectState renderingState,
					FieldObject reportObject, IRow dataRow, FormattingContext.FieldContext formattingContext)
	{
		super(formattingState, renderingState, reportObject, dataRow, formattingContext);

		// The base type governs how each element is formatted and which default is used for an
		// invalid definition.
		valueType = reportObject.getFieldDefinition().getBaseValueType();

		if (reportObject.hasValidFieldDefinition())
		{
			crystalValue = dataRow.getValue(reportObject.getFieldDefinition());
		}
		else
		{
			crystalValue = FormattedOtherFieldObject.getDefaultUnknownFieldValue(valueType);
		}

		characterSpacing = formattingContext.getFieldProperties().getStringFieldProperties().getCharacterSpacing();
		this.locale = (getFieldObject().getIReportDefinition()).getLocale();
	}

	//overrides to reduce special effects that do not apply.
	protected boolean	isPlainText()
	{
		// These overrides switch off plain-text checks, special effects and spacing adjustment,
		// since each element already carries its own font and spacing.
		return true;
	}
	protected boolean	hasSpecialEffects()
	{
		return false;
	}
	protected int	adjustCharacterSpacing(int charSpacing)
	{
		return charSpacing;
	}

	@Override
	protected TextDefinition	buildTextDefinition(IRow dataRow, FormattingCaches formattingCaches)
	throws GeneralException
	{
		TextDefinitionBuilder tdb = new TextDefinitionBuilder();
		tdb.appendParagraphBasedOn( new Paragraph( (this.getFieldObject()).getReportDefinition() ) );

		// leading empty element carrying the field's font.
		tdb.append( new TextElement( StringUtil.EMPTY_STRING, fontColourProperties, characterSpacing ) );

		// The same separator goes between array items and between a range's two bounds; with a
		// separator of ", ", values 1, 2, 3 give "1, 2, 3" and a range from 1 included to 5
		// excluded gives "[1, 5)".
		String Separator = fieldProperties.getMultiValueSeparatorSymbol();

		if (crystalValue instanceof ArrayValue)
		{
			appendArrayValues((ArrayValue) crystalValue, tdb, dataRow, Separator);
		}
		else if (crystalValue instanceof RangeValue)
		{
			appendRangeValue((RangeValue) crystalValue, tdb, dataRow, Separator);		
		}
		return tdb.detach();
	}

	private void appendArrayValues(ArrayValue arrayValue, TextDefinitionBuilder tdb , IRow dataRow , String multiValueSeperator)
	{
		int arrayLength = arrayValue.getLength();
		// A separator follows each item except the last: for length 3 it is added after i=0 and
		// i=1 only, and an empty array adds nothing.
		for (int i = 0; i < arrayLength; i++)
		{
			FormulaValue fv = arrayValue.get(i);
			// A range inside an array is written inline with its own brackets and inner separator.
			if (fv instanceof RangeValue )
				{
					//this is a rangevalue so then do this
					RangeValue rv = (RangeValue) fv;
					appendRangeValue(rv, tdb , dataRow, multiValueSeperator);
				}
			else 
			{
				appendFormattedValue(tdb , fv ,dataRow);
			}

			if ((i+1)<arrayLength)
				appendSeparator(tdb, multiValueSeperator);
		}
	}

	private void appendRangeValue(RangeValue rangeValue, TextDefinitionBuilder tdb , IRow dataRow , String multiValueSeperator )
	{

		//append opening [ or (
		{
			String openIncluded;
			if(rangeValue.getIncludeStart())
				openIncluded = openSquareBracket;
			else
				openIncluded = openParenthesis;

			tdb.append( new TextElement( openIncluded, fontColourProperties, characterSpacing ) );
		}

		//font for the labels of an open-ended range
		FontColourProperties tempFCP = new FontColourProperties(fontColourProperties);

		// The changed font is built only when at least one bound is missing; if both are missing,
		// both labels use it.
		if ((rangeValue.getStartValue()==null) || (rangeValue.getEndValue()==null))
		{
			final LogicalFont logicalFont = fontColourProperties.getFont();
			tempFCP.setFont(new LogicalFont
							(logicalFont.getFace(), logicalFont.getSize(), 
							true , logicalFont.isUnderlined() , logicalFont.isStruckOut(), logicalFont.getWeight()));		

		}

		if (rangeValue.getStartValue() != null) 
		{
			appendFormattedValue(tdb , rangeValue.getStartValue() ,dataRow);
		}
		else
		{
			final String rangeNoStartMessage = FormatterResources.getFactory().getLocalizedMessage(locale, rangeNoStart,null);
			tdb.append( new TextElement( rangeNoStartMessage, tempFCP, characterSpacing ) );
		}

		// The separator is always written between the bounds, even when one or both are labels.
		appendSeparator(tdb, multiValueSeperator);
		
		if (rangeValue.getEndValue() != null) 
		{
			appendFormattedValue(tdb , rangeValue.getEndValue() ,dataRow );
		}
		else
		{
			final String rangeNoEndMessage = FormatterResources.getFactory().getLocalizedMessage(locale, rangeNoEnd,null);
			tdb.append( new TextElement(rangeNoEndMessage , tempFCP, characterSpacing ) );
		}

		//append closing
		{
			String closeIncluded;
			if(rangeValue.getIncludeEnd())
				closeIncluded = closeSquareBracket;
			else
				closeIncluded = closeParenthesis;

			tdb.append( new TextElement( closeIncluded, fontColourProperties, characterSpacing ) );
		}
	}

	private void appendFormattedValue( TextDefinitionBuilder tdb , CrystalValue Value , IRow dataRow) 
	throws GeneralException
	{
		Locale formattingLocale = getFieldObject().getReportDefinition().getLocale();
		// A null result from formatting is written as an empty string, so the element is still
		// appended.
		FormattedFieldValue ffv = FormattedFieldValue.formatValue( Value , valueType , fieldProperties ,getObjectProperties() , formattingLocale , true );
		String tempString = StringUtil.EMPTY_STRING;
		if ( null != ffv )
		{	
			tempString = ffv.getWholeString();
		}
		// Unlike brackets, labels and separators, which are plain TextElements, values go through
		// the builder overload that applies the field's text interpretation setting.
		tdb.append(
			tempString,
			fontColourProperties,
			characterSpacing,
			false,
			(this.getFieldObject()).getReportDefinition(),
			fieldProperties.getStringFieldProperties().getTextInterpretation() );
	}

	private void appendSeparator( TextDefinitionBuilder tdb , String multiValueSeparator )
	{

		// Separators use the field's own font and spacing, not the modified label font.
		TextElement textElement = new TextElement(multiValueSeparator, 	fontColourProperties, characterSpacing);
		tdb.append( textElement );
	}
}
