package com.jalrolor.reports.commands;

import com.businessobjects12.lov.ILOVConvertor;
import com.businessobjects12.lov.ILOVDataSource;
import com.businessobjects12.lov.ILOVObject;
import com.businessobjects12.lov.LOVDataSource;
import com.businessobjects12.prompting.exceptions.PromptingException;
import com.businessobjects12.prompting.objectmodel.common.IDiscreteValue;
import com.businessobjects12.prompting.objectmodel.common.ILOVNetwork;
import com.businessobjects12.prompting.objectmodel.common.IPrompt;
import com.businessobjects12.prompting.objectmodel.common.IPromptPickList;
import com.businessobjects12.prompting.objectmodel.common.IRangeValue;
import com.businessobjects12.prompting.objectmodel.common.LOVNetwork;
import com.businessobjects12.prompting.objectmodel.common.Prompt;
import com.businessobjects12.prompting.objectmodel.common.PromptPickList;
import com.businessobjects12.prompting.objectmodel.common.PromptPickListColumn;
import com.businessobjects12.prompting.objectmodel.common.PromptSortType;
import com.businessobjects12.prompting.objectmodel.common.PromptValueType;
import com.businessobjects12.prompting.objectmodel.common.RangeValueBoundType;
import com.businessobjects12.reports.crprompting.CRPromptObjectType;
import com.businessobjects12.reports.crprompting.IPromptMetaObject;
import com.businessobjects12.reports.crprompting.IPromptMetaObjects;
import com.businessobjects12.reports.crprompting.PromptMetaObject;
import com.businessobjects12.reports.crprompting.PromptMetaObjects;
import com.businessobjects12.reports.crprompting.xiobjectmodel.IPromptGroup;
import com.businessobjects12.reports.crprompting.xiobjectmodel.IPrompts;
import com.businessobjects12.reports.crprompting.xiobjectmodel.PromptGroup;
import com.businessobjects12.reports.crprompting.xiobjectmodel.Prompts;
import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.CurrencyValue;
import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.common.value.DateValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.NumericValue;
import com.dranetor.reports.common.value.RangeValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.TimeValue;
import com.dranetor.reports.common.value.ValueType;
import com.jalrolor.reports.common.ConversionException;
import com.jalrolor.reports.common.conversion.PromptValueConverter;
import com.jalrolor.reports.common.debug.Assertions;
import com.jalrolor.sdk.occa.report.lib.ClonableList;

import java.text.ParseException;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Logger;

public class PromptHelper
{

	public static final String CRYSTAL_OBJECT_PREFIX = "crobj://";
	private static final Logger logger = Logger.getLogger(PromptHelper.class);
	public static final String EOR_PREFIX = "eor://";
	public static final String BOOLEAN_PART_OF_GROUP_KEY = "Boolean_PartOfGroup";
	public static final String BOOLEAN_GROUP_NUMBER_KEY = "Boolean_GroupNumber";
	public static final String BOOLEAN_MUTUALLY_EXCLUSIVE_GROUP_KEY = "Boolean_MutuallyExclusiveGroup";
	public static final String INT_SHOW_ON_VIEWER_PANEL_KEY = "Int_ShowOnViewerPanel";
	public static final int KIND_0 = 0;
	public static final int KIND_1 = 1;
	public static final int KIND_2 = 2;
	public static final int KIND_3 = 3;
	public static final int KIND_4 = 4;
	public static final int KIND_5 = 5;
	public static final int KIND_6 = 6;
	public static final int KIND_7 = 7;

	public static boolean isCrystalObjectUri(String location)
	{
		// Null or empty locations are never treated as object URIs.
		if (location == null || location.length() == 0)
		{
			return false;
		}
		else
		{
			return location.startsWith("crobj://");
		}
	}

	public static boolean isEorUri(String location)
	{
		if (location == null || location.length() == 0)
		{
			return false;
		}
		else
		{
			return location.startsWith("eor://");
		}
	}

	static String stripCrystalObjectPrefix(String location)
	{
		Assertions.assertTrue(isCrystalObjectUri(location));
		return location.substring("crobj://".length(),location.length());
	}

	public static ILOVNetwork createLovNetwork(String lovName, String promptText, ValueType valueType, boolean isNullable, boolean allowMultipleValues, boolean allowDiscreteValues, boolean allowRangeValues, boolean allowCustomValues, CrystalValue min, CrystalValue max, String pattern, String fieldId)
	{
		IPrompt prompt = new Prompt();
		prompt.setName(lovName);
		// The prompt type is taken from the base value type, so derived types map as their base
		// does.
		PromptValueType promptValueType = PromptHelper.toPromptValueType(valueType.getBaseValueType());
		prompt.setValueType(promptValueType);
		prompt.setFieldID(fieldId);
		prompt.setDefaultPromptText(promptText);
		prompt.setNullable(isNullable);
		prompt.setAllowMultipleValues(allowMultipleValues);
		prompt.setAllowDiscreteValue(allowDiscreteValues);
		prompt.setAllowRangeValue(allowRangeValues);
		prompt.setAllowCustomValue(allowCustomValues);
		// Both bounds share one try block: if converting min fails, max is not set either, and the
		// prompt is still built without them after the error is logged.
		try
		{
			if (min != null)
			{
				prompt.setMin(PromptValueConverter.toPromptValue(min));
			}
			if (max != null)
			{
				prompt.setMax(PromptValueConverter.toPromptValue(max));
			}
		}
		catch (ConversionException e)
		{
			logger.error("[JLin]", e);
		}
		prompt.setEditMask(pattern);
		IPromptPickList lov = new PromptPickList();
		prompt.setPickList(lov);
		PromptPickListColumn keyCol = new PromptPickListColumn();
		PromptPickListColumn valueCol = new PromptPickListColumn();
		keyCol.setName("Value");
		keyCol.setFieldID("");
		keyCol.setValueType(promptValueType);
		keyCol.setVisible(true);
		valueCol.setName("Description");
		valueCol.setFieldID("");
		valueCol.setValueType(PromptValueType.string);
		valueCol.setVisible(true);
		lov.addColumn(keyCol);
		// Column 0 holds values in the prompt's own type; column 1 holds string descriptions. The
		// value and first-description indexes point at them.
		lov.setValueIndex(0);
		lov.addColumn(valueCol);
		lov.setFirstDescriptionIndex(1);
		Prompts prompts = new Prompts();
		prompts.add(prompt);
		// The network has no data source; its name is lovName with " LOV Network" appended.
		return new LOVNetwork(lovName + " LOV Network", null, prompts, null);
	}

	public static Object toJavaObject(CrystalValue value)
	{
		switch ((value.getValueType()).value())
		{
		// Codes 6 and 7 are both read through NumericValue.getDouble and boxed as a Double.
		case 6:
		case 7:
			return new Double(((NumericValue)value).getDouble());
		case 8:
			return new Boolean(((BooleanValue)value).getBoolean());
		case 9:
			return ((DateValue)value).getJavaDate();
		case 10:
			return ((TimeValue)value).getJavaDate();
		case 11:
			return ((StringValue)value).getString();
		case 15:
			return ((DateTimeValue)value).getJavaDate();
		case 26:
		// Code 26 and any code not listed throw IllegalArgumentException.
		default:
			throw new IllegalArgumentException();
		}
	}

	public static PromptValueType toPromptValueType(ValueType valueType)
	{
		return PromptHelper.toBasePromptValueType(valueType);
	}

	public static ValueType toValueType(PromptValueType promptValueType)
	{
		switch (promptValueType.value())
		{
		// Maps prompt type codes 0 to 6 onto value types; any other code throws.
		case 0:
			return ValueType.number;
		case 1:
			return ValueType.currency;
		case 2:
			return ValueType.bool;
		case 3:
			return ValueType.date;
		case 4:
			return ValueType.string;
		case 5:
			return ValueType.dateTime;
		case 6:
			return ValueType.time;
		default:
			throw new IllegalArgumentException();
		}
	}

	public static CrystalValue parseValue(PromptValueType promptValueType, String value)
	{
		// Null text always gives null. Empty text gives null for every type except string, where
		// "" is parsed as a value.
		if (value == null || promptValueType != PromptValueType.string && value.equals(""))
		{
			return null;
		}
		else
		{
			switch (promptValueType.value())
			{
			case 0:
				try
				{
					// Numbers and currency are parsed with the JVM default locale, so the same
					// text can parse differently on another machine.
					return PromptValueConverter.parseNumber(Locale.getDefault(),value);
				}
				catch (ParseException e)
				{
					// Unparseable number text is reported as an error.
					throw new IllegalArgumentException(e);
				}
			case 1:
				try
				{
					return PromptValueConverter.parseCurrency(Locale.getDefault(),value);
				}
				catch (ParseException e)
				{
					// Unparseable currency text is reported as an error.
					throw new IllegalArgumentException(e);
				}
			case 2:
				return PromptValueConverter.parseBoolean(Locale.getDefault(),value);
			case 3:
				return PromptValueConverter.parseDate(value);
			case 4:
				return PromptValueConverter.parseString(Locale.getDefault(),value);
			case 5:
				return PromptValueConverter.parseDateTime(value);
			case 6:
				return PromptValueConverter.parseTime(value);
			default:
				throw new IllegalArgumentException();
			}
		}
	}

	public static boolean hasLovUri(IPromptGroup group)
	{
		String uri = group.getLOVURI();
		// A URI counts as present only when it is non-null and non-empty.
		if (uri == null || uri.length() <= 0)
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	public static SortOrder toSortType(PromptSortType sorttype)
	{
		switch (sorttype.value())
		{
		// Odd codes 1, 3 and 5 sort ascending, even codes 2, 4 and 6 sort descending, 0 means no
		// sorting, and anything else throws.
		case 1:
		case 3:
		case 5:
			return SortOrder.ASCENDING;
		case 2:
		case 4:
		case 6:
			return SortOrder.DESCENDING;
		case 0:
			return SortOrder.NONE;
		default:
			throw new IllegalArgumentException();
		}
	}

	public static CrystalValue toDiscreteValue(IDiscreteValue discreteValue, ValueType valueType)
	{
		String value = discreteValue.getValue();
		return PromptHelper.parseValue(PromptHelper.toPromptValueType(valueType),value);
	}

	public static RangeValue toRangeValue(IRangeValue rangeValue, ValueType valueType)
	{
		CrystalValue lowerValue = null;
		RangeValueBoundType lowerBoundType = rangeValue.getLowerBoundType();
		// A side with noBound stays null; any other bound type is parsed with parseValue, and only
		// inclusive counts as inclusive.
		if (lowerBoundType != RangeValueBoundType.noBound)
			lowerValue = PromptHelper.parseValue(PromptHelper.toPromptValueType(valueType),rangeValue.getLowerBound());
		CrystalValue upperValue = null;
		RangeValueBoundType upperBoundType = rangeValue.getUpperBoundType();
		if (upperBoundType != RangeValueBoundType.noBound)
			upperValue = PromptHelper.parseValue(PromptHelper.toPromptValueType(valueType),rangeValue.getUpperBound());
		boolean lowerBoundIsInclusive = lowerBoundType == RangeValueBoundType.inclusive;
		boolean upperBoundIsInclusive = upperBoundType == RangeValueBoundType.inclusive;
		// Parsed values are cast to FormulaValue to build the range.
		return RangeValue.fromStartAndEndValues((FormulaValue)lowerValue,(FormulaValue)upperValue,lowerBoundIsInclusive,upperBoundIsInclusive);
	}

	public static ILOVNetwork bindLovToGroup(PromptContext contextProvider, IPromptGroup group)
	{
		PromptObjectRepository lovContextProvider = (PromptObjectRepository)contextProvider;
		IPrompts prompts = group.getPrompts();
		int index = 0;
		int count = prompts.size();
		IPrompt requiredPrompt;
		IPrompt dependentPrompt;
		// each prompt requires the one before it
		for (requiredPrompt = prompts.get(0); index < count - 1; requiredPrompt = dependentPrompt, index++)
		{
			dependentPrompt = prompts.get(index + 1);
			ClonableList c = new ClonableList();
			c.add(requiredPrompt.getUUID());
			dependentPrompt.setRequiredPromptCUIDs(c);
		}

		ILOVDataSource dataSource = null;
		String uri = group.getLOVURI();
		if (PromptHelper.isCrystalObjectUri(uri))
		{
			dataSource = (ILOVDataSource)lovContextProvider.getObject((group.getLOVURI()),CRPromptObjectType.SaturnLOVDS);
			List lovObjects = dataSource.getLOVObjects();
			// Data-source objects are paired with prompts by position; objects beyond the number
			// of prompts are skipped.
			index = 0;
			for (int size = lovObjects.size(); index < size; index++)
			{
				ILOVObject lovObject = (ILOVObject)lovObjects.get(index);
				if (index < prompts.size())
				{
					dependentPrompt = prompts.get(index);
					dependentPrompt.setLOVUUID(lovObject.getCUID());
				}
			}
		}
		else if (PromptHelper.isEorUri(uri))
		{
			dataSource = new LOVDataSource.NullLOVDataSource();
			dataSource.setEnterpriseURI(uri);
		}

		return new LOVNetwork(group.getName(),dataSource,prompts,null);
	}

	public static IPromptGroup toPromptGroup(PromptObjectRepository lovContextProvider, ILOVNetwork lovNetwork) throws PromptingException
	{
		IPromptGroup group = new PromptGroup();
		group.setName(lovNetwork.getName());
		group.setDescription(lovNetwork.getDescription());
		IPrompts iter = new Prompts();
		IPrompt hp;
		// Copies the network's hierarchical prompts into the group in iteration order.
		for (Iterator iterator = lovNetwork.getHierarchicalPrompts().iterator(); iterator.hasNext(); iter.add(hp))
		{
			hp = (IPrompt)iterator.next();
		}

		group.setPrompts(iter);
		ILOVDataSource dataSource = lovNetwork.getLOVDataSource();
		if (dataSource != null)
		{
			// The enterprise URI wins when set; otherwise the URI is looked up in the repository
			// by the data source's ID. Without a data source the group gets no LOV URI.
			if (dataSource.getEnterpriseURI() != null)
			{
				group.setLOVURI(dataSource.getEnterpriseURI());
			}
			else
			{
				group.setLOVURI(lovContextProvider.getURI(dataSource.getID()));
			}
		}
		return group;
	}

	public static PromptMetaObjects toXiiMetaObjects(IPromptMetaObjects lovdataSources)
	{
		PromptMetaObjects xiiMetaObjects = new PromptMetaObjects();
		// Null input gives an empty collection rather than null.
		if (lovdataSources == null)
		{
			return xiiMetaObjects;
		}
		else
		{
			int i = 0;
			for (int size = lovdataSources.size(); i < size; i++)
			{
				IPromptMetaObject promptMetaObject = lovdataSources.get(i);
				// Each meta object's payload must implement ILOVConvertor, because the cast is
				// unchecked.
				ILOVDataSource xiiLovDataSource = ((ILOVConvertor)promptMetaObject.getObject()).toXIILOVDataSource();
				IPromptMetaObject xiiPromptMetaObject = new PromptMetaObject();
				xiiPromptMetaObject.setName(promptMetaObject.getName());
				xiiPromptMetaObject.setObject(xiiLovDataSource);
				xiiPromptMetaObject.setType(CRPromptObjectType.SaturnLOVDS);
				xiiPromptMetaObject.setURI(promptMetaObject.getURI());
				// Name, type and URI are set explicitly; the other properties are copied from the
				// source meta object.
				promptMetaObject.copyPropertiesTo(xiiPromptMetaObject);
				xiiMetaObjects.add(xiiPromptMetaObject);
			}

			return xiiMetaObjects;
		}
	}

	public static PromptValueType toBasePromptValueType(ValueType valueType)
	{
		// Any number type is caught here before the switch, so the numeric case is never reached
		// through the codes below.
		if (valueType.isNumber())
		{
			return PromptValueType.number;
		}
		else
		{
			switch (valueType.getBaseValueType().value())
			{
			case 7:
				return PromptValueType.currency;
			case 8:
				return PromptValueType.bool;
			case 9:
				return PromptValueType.date;
			case 10:
				return PromptValueType.time;
			// Codes 11, 13 and 26 all become string prompts; the listed codes 12, 14 and 16 to 25,
			// and any unlisted code, throw.
			case 13:
			case 26:
			case 11:
				return PromptValueType.string;
			case 15:
				return PromptValueType.dateTime;
			case 12:
			case 14:
			case 16:
			case 17:
			case 18:
			case 19:
			case 20:
			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
			default:
				throw new IllegalArgumentException();
			}
		}
	}

	public static PromptMetaObjects toXiMetaObjects(IPromptMetaObjects lovdataSources)
	{
		// Same conversion as toXiiMetaObjects but calls toXILOVDataSource and tags each result
		// with the xiLOVDS type.
		PromptMetaObjects xiMetaObjects = new PromptMetaObjects();
		if (lovdataSources == null)
		{
			return xiMetaObjects;
		}
		else
		{
			int i = 0;
			for (int size = lovdataSources.size(); i < size; i++)
			{
				IPromptMetaObject promptMetaObject = lovdataSources.get(i);
				Object xiLovDataSource = ((ILOVConvertor)promptMetaObject.getObject()).toXILOVDataSource();
				IPromptMetaObject newPromptMetaObject = new PromptMetaObject();
				newPromptMetaObject.setObject(xiLovDataSource);
				newPromptMetaObject.setName(promptMetaObject.getName());
				newPromptMetaObject.setType(CRPromptObjectType.xiLOVDS);
				newPromptMetaObject.setURI(promptMetaObject.getURI());
				promptMetaObject.copyPropertiesTo(newPromptMetaObject);
				xiMetaObjects.add(newPromptMetaObject);
			}

			return xiMetaObjects;
		}
	}
}
