/*
 * Applies a field-mapping request to a report document: report fields bound to old database fields
 * are rebound to new ones, and formulas are created where a value type must be converted or a
 * field is left unbound. handleFieldMapping first rejects duplicate targets, then
 * convertFieldMapping sorts each entry for the current report into a direct mapping, a conversion
 * mapping or an unmapped set, and rebinds template formula fields directly. The three groups are
 * applied in that order: a MapFieldsCommand for direct mappings, generated conversion formulas,
 * then constant-value formulas. Every generated formula replaces its source field in all dependers
 * and clears dynamic lists of values that referenced the field. The only shared state is the
 * static tables of formula text below, so every method is static and the class is never
 * instantiated.
 */
package com.torvevia.reports.sdk.requesthandler;

import com.torvevia.lov.ILOVInfo;
import com.torvevia.reports.datamodel.DFException;
import com.torvevia.reports.sdk.JRCAdapterResources;
import com.torvevia.reports.sdk.JRCAdapterSDKException;
import com.torvevia.reports.sdk.builder.EROMReportDocumentBuilder;
import com.dranetor.reports.common.ChangeType;
import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.FieldInfo;
import com.dranetor.reports.common.TemplateInfo;
import com.dranetor.reports.common.TemplateInfoFactory;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.dataengine.datafoundation.MapFieldsCommand;
import com.dranetor.reports.datafoundation.fieldmapping.FieldMapping;
import com.dranetor.reports.datafoundation.fieldmapping.FieldRef;
import com.dranetor.reports.datafoundation.fieldmapping.TargetFieldRef;
import com.dranetor.reports.formulas.FormulaException;
import com.dranetor.reports.formulas.FormulaInfo;
import com.dranetor.reports.reportdefinition.CRLOVFactory;
import com.dranetor.reports.reportdefinition.CRPromptingUtils;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.FieldNotFoundException;
import com.dranetor.reports.reportdefinition.FormulaFieldDefinition;
import com.dranetor.reports.reportdefinition.IFieldManager;
import com.dranetor.reports.reportdefinition.IReportDataFoundation;
import com.dranetor.reports.reportdefinition.NewFormulaCommand;
import com.dranetor.reports.reportdefinition.ParameterFieldDefinition;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.sdk.occa.report.data.FieldMappingInfo;
import com.dranetor.sdk.occa.report.data.FieldMappingInfos;
import com.dranetor.sdk.occa.report.data.IFieldMappingInfo;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.xml.serialization.IXMLSerializable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.apache.log4j.Logger;

/**
 * This class contains functionality to support Data Mapping Requests,<br>
 * namely, the processing needed to affect a mapping and all of the specialized data type conversions that come along with<br>
 * the request.
 */
public class FieldMappingHandler {
	private static final Logger logger = Logger.getLogger(FieldMappingHandler.class);

	/**
	 * All members are static; the private constructor blocks instantiation, and the assertion
	 * trips if reflection calls it anyway while assertions are enabled.
	 */
	private FieldMappingHandler() {
		assert false;
	}

	/* For formulas created as part of automatic conversion of the input data mapping XML command:
	 * Prefix added to any converted field result formula name. Precise syntax is 'Convert {field name} to {type name}'.
	 */
	private static final String DATA_MAPPING_CONSTANT_FORMULA_PREFIX = "Formula for ";
	/**
	 * Prepended to every constant formula below, so each generated constant formula starts with
	 * this evaluation-time statement followed by its literal.
	 */
	private static final String DATA_MAPPING_FORMULA_EVALUATION_TIME = "WhileReadingRecords; ";

	/**
	 * Combined with a target field name and a suffix from conversionFormulaSuffixes to name a
	 * conversion formula, for example "Convert " + "Orders.Qty" + " to Number" gives "Convert
	 * Orders.Qty to Number".
	 */
	private static final String DATA_MAPPING_CONVERSION_FORMULA_PREFIX = "Convert ";
	private static final String DATA_MAPPING_CONVERSION_FORMULA_SUFFIX_TO_NUMBER = " to Number";
	private static final String DATA_MAPPING_CONVERSION_FORMULA_SUFFIX_TO_BOOLEAN = " to Boolean";
	private static final String DATA_MAPPING_CONVERSION_FORMULA_SUFFIX_TO_CURRENCY = " to Currency";
	private static final String DATA_MAPPING_CONVERSION_FORMULA_SUFFIX_TO_STRING = " to String";
	private static final String DATA_MAPPING_CONVERSION_FORMULA_SUFFIX_TO_DATE = " to Date";
	private static final String DATA_MAPPING_CONVERSION_FORMULA_SUFFIX_TO_TIME = " to Time";
	private static final String DATA_MAPPING_CONVERSION_FORMULA_SUFFIX_TO_DATETIME = " to DateTime";

	/**
	 * Keyed by the result type of a conversion formula; with capacity 7 and load factor 1.0 the
	 * seven entries fit without a resize, and these seven keys are exactly the outer keys of
	 * conversionFormulas.
	 */
	private static final Map<FormulaValueType, String> conversionFormulaSuffixes = new HashMap<FormulaValueType, String>(7, 1.0f);
	static {
		conversionFormulaSuffixes.put(FormulaValueType.number, DATA_MAPPING_CONVERSION_FORMULA_SUFFIX_TO_NUMBER);
		conversionFormulaSuffixes.put(FormulaValueType.bool, DATA_MAPPING_CONVERSION_FORMULA_SUFFIX_TO_BOOLEAN);
		conversionFormulaSuffixes.put(FormulaValueType.currency, DATA_MAPPING_CONVERSION_FORMULA_SUFFIX_TO_CURRENCY);
		conversionFormulaSuffixes.put(FormulaValueType.string, DATA_MAPPING_CONVERSION_FORMULA_SUFFIX_TO_STRING);
		conversionFormulaSuffixes.put(FormulaValueType.date, DATA_MAPPING_CONVERSION_FORMULA_SUFFIX_TO_DATE);
		conversionFormulaSuffixes.put(FormulaValueType.time, DATA_MAPPING_CONVERSION_FORMULA_SUFFIX_TO_TIME);
		conversionFormulaSuffixes.put(FormulaValueType.dateTime, DATA_MAPPING_CONVERSION_FORMULA_SUFFIX_TO_DATETIME);
	}

	/**
	 * Constant formulas return a fixed literal of each type, so an unmapped field keeps its data
	 * type while no longer reading any database column.
	 */
	private static final String CONSTANT_FORMULA_RETURNING_NUMBER = DATA_MAPPING_FORMULA_EVALUATION_TIME + "999";
	private static final String CONSTANT_FORMULA_RETURNING_CURRENCY = DATA_MAPPING_FORMULA_EVALUATION_TIME + "CCur(999.99)";
	private static final String CONSTANT_FORMULA_RETURNING_BOOLEAN = DATA_MAPPING_FORMULA_EVALUATION_TIME + "true";
	private static final String CONSTANT_FORMULA_RETURNING_STRING = DATA_MAPPING_FORMULA_EVALUATION_TIME + "\"abcdefg\"";
	private static final String CONSTANT_FORMULA_RETURNING_DATE = DATA_MAPPING_FORMULA_EVALUATION_TIME + "DateValue(2009,01,01)";
	private static final String CONSTANT_FORMULA_RETURNING_TIME = DATA_MAPPING_FORMULA_EVALUATION_TIME + "TimeValue(0,0,0)";
	private static final String CONSTANT_FORMULA_RETURNING_DATETIME =
	        DATA_MAPPING_FORMULA_EVALUATION_TIME + "DateTimeValue(2009,01,01,0,0,0)";
	/**
	 * The groupInstance and member types have constant formulas but no conversion entries, so
	 * unmapped fields of these types can be replaced while conversions to them always fail.
	 */
	private static final String CONSTANT_FORMULA_RETURNING_GROUPINSTANCE = DATA_MAPPING_FORMULA_EVALUATION_TIME + "0";
	private static final String CONSTANT_FORMULA_RETURNING_MEMBER = DATA_MAPPING_FORMULA_EVALUATION_TIME + "\"abcdefg\"";

	/**
	 * Nine types are covered; createConstantFormula throws an internal error for any
	 * FormulaValueType outside this map.
	 */
	private static final Map<FormulaValueType, String> constantFormulas;
	static {
		constantFormulas = new HashMap<FormulaValueType, String>(9, 1.0f);
		constantFormulas.put(FormulaValueType.number, CONSTANT_FORMULA_RETURNING_NUMBER);
		constantFormulas.put(FormulaValueType.currency, CONSTANT_FORMULA_RETURNING_CURRENCY);
		constantFormulas.put(FormulaValueType.bool, CONSTANT_FORMULA_RETURNING_BOOLEAN);
		constantFormulas.put(FormulaValueType.string, CONSTANT_FORMULA_RETURNING_STRING);
		constantFormulas.put(FormulaValueType.date, CONSTANT_FORMULA_RETURNING_DATE);
		constantFormulas.put(FormulaValueType.time, CONSTANT_FORMULA_RETURNING_TIME);
		constantFormulas.put(FormulaValueType.dateTime, CONSTANT_FORMULA_RETURNING_DATETIME);
		constantFormulas.put(FormulaValueType.groupInstance, CONSTANT_FORMULA_RETURNING_GROUPINSTANCE);
		constantFormulas.put(FormulaValueType.member, CONSTANT_FORMULA_RETURNING_MEMBER);
	}

	/**
	 * doFormulaSubstitution replaces every occurrence of this token with the braced target field
	 * name, which matters for guarded templates that name the field twice.
	 */
	private static final String CONVERSION_FORMULA_FIELDNAME_PLACEHOLDER = "#FIELDNAME#";

	private static final String CONVERSION_FORMULA_NUMBER_FROM_CURRENCY = "CDbl(" + CONVERSION_FORMULA_FIELDNAME_PLACEHOLDER + ")";
	/**
	 * The guarded templates test the value first and fall back to a zero-like value, so a string
	 * that is not numeric gives 0 instead of a formula evaluation error.
	 */
	private static final String CONVERSION_FORMULA_NUMBER_FROM_STRING = "if IsNumeric(" + CONVERSION_FORMULA_FIELDNAME_PLACEHOLDER
	        + ") then CDbl(" + CONVERSION_FORMULA_FIELDNAME_PLACEHOLDER + ") else CDbl(0)";

	private static final String CONVERSION_FORMULA_BOOLEAN_FROM_CURRENCY = "CBool(" + CONVERSION_FORMULA_FIELDNAME_PLACEHOLDER + ")";
	private static final String CONVERSION_FORMULA_BOOLEAN_FROM_NUMBER = "CBool(" + CONVERSION_FORMULA_FIELDNAME_PLACEHOLDER + ")";

	private static final String CONVERSION_FORMULA_CURRENCY_FROM_NUMBER = "CCur(" + CONVERSION_FORMULA_FIELDNAME_PLACEHOLDER + ")";
	private static final String CONVERSION_FORMULA_CURRENCY_FROM_STRING = "if IsNumeric("
	        + CONVERSION_FORMULA_FIELDNAME_PLACEHOLDER + ") then CCur(" + CONVERSION_FORMULA_FIELDNAME_PLACEHOLDER
	        + ") else CCur(0)";

	private static final String CONVERSION_FORMULA_STRING_FROM_BOOLEAN = "CStr(" + CONVERSION_FORMULA_FIELDNAME_PLACEHOLDER + ")";
	private static final String CONVERSION_FORMULA_STRING_FROM_CURRENCY = "CStr(" + CONVERSION_FORMULA_FIELDNAME_PLACEHOLDER + ")";
	private static final String CONVERSION_FORMULA_STRING_FROM_DATE = "CStr(" + CONVERSION_FORMULA_FIELDNAME_PLACEHOLDER + ")";
	private static final String CONVERSION_FORMULA_STRING_FROM_TIME = "CStr(" + CONVERSION_FORMULA_FIELDNAME_PLACEHOLDER + ")";
	private static final String CONVERSION_FORMULA_STRING_FROM_DATETIME = "CStr(" + CONVERSION_FORMULA_FIELDNAME_PLACEHOLDER
	        + ")";
	private static final String CONVERSION_FORMULA_STRING_FROM_NUMBER = "CStr(" + CONVERSION_FORMULA_FIELDNAME_PLACEHOLDER + ")";

	private static final String CONVERSION_FORMULA_DATE_FROM_DATETIME = "CDate(" + CONVERSION_FORMULA_FIELDNAME_PLACEHOLDER
	        + ")";
	private static final String CONVERSION_FORMULA_DATE_FROM_NUMBER = "if IsDate(" + CONVERSION_FORMULA_FIELDNAME_PLACEHOLDER
	        + ") then CDate(" + CONVERSION_FORMULA_FIELDNAME_PLACEHOLDER + ") else CDate(0)";
	private static final String CONVERSION_FORMULA_DATE_FROM_STRING = "if IsDate(" + CONVERSION_FORMULA_FIELDNAME_PLACEHOLDER
	        + ") then CDate(" + CONVERSION_FORMULA_FIELDNAME_PLACEHOLDER + ") else CDate(0)";

	private static final String CONVERSION_FORMULA_TIME_FROM_DATETIME = "CTime(" + CONVERSION_FORMULA_FIELDNAME_PLACEHOLDER
	        + ")";
	private static final String CONVERSION_FORMULA_TIME_FROM_NUMBER = "if IsTime(" + CONVERSION_FORMULA_FIELDNAME_PLACEHOLDER
	        + ") then CTime(" + CONVERSION_FORMULA_FIELDNAME_PLACEHOLDER + ") else CTime(0)";
	private static final String CONVERSION_FORMULA_TIME_FROM_STRING = "if IsTime(" + CONVERSION_FORMULA_FIELDNAME_PLACEHOLDER
	        + ") then CTime(" + CONVERSION_FORMULA_FIELDNAME_PLACEHOLDER + ") else CTime(0)";

	private static final String CONVERSION_FORMULA_DATETIME_FROM_DATE = "CDateTime("
	        + CONVERSION_FORMULA_FIELDNAME_PLACEHOLDER + ")";
	private static final String CONVERSION_FORMULA_DATETIME_FROM_TIME = "CDateTime("
	        + CONVERSION_FORMULA_FIELDNAME_PLACEHOLDER + ")";
	private static final String CONVERSION_FORMULA_DATETIME_FROM_NUMBER = "if IsDateTime("
	        + CONVERSION_FORMULA_FIELDNAME_PLACEHOLDER + ") then CDateTime(" + CONVERSION_FORMULA_FIELDNAME_PLACEHOLDER
	        + ") else DateTimeValue(2009,01,01,0,0,0)";
	private static final String CONVERSION_FORMULA_DATETIME_FROM_STRING = "if IsDateTime("
	        + CONVERSION_FORMULA_FIELDNAME_PLACEHOLDER + ") then CDateTime(" + CONVERSION_FORMULA_FIELDNAME_PLACEHOLDER
	        + ") else CDateTime(0)";

	/**
	 * Looked up as conversionFormulas.get(type the report expects).get(type of the new field); a
	 * missing outer or inner entry means no conversion exists, and that source field is reported
	 * back as unmapped.
	 */
	private static final Map<FormulaValueType, Map<FormulaValueType, String>> conversionFormulas;
	static {
		// Keys are TARGET types. Values are sets of SOURCE types plus a formula that turns a field of
		// that SOURCE TYPE into the desired TARGET TYPE.
		conversionFormulas = new HashMap<FormulaValueType, Map<FormulaValueType, String>>(7, 1.0f);

		{
			Map<FormulaValueType, String> numberConversions = new HashMap<FormulaValueType, String>(2, 1.0f);
			numberConversions.put(FormulaValueType.currency, CONVERSION_FORMULA_NUMBER_FROM_CURRENCY);
			numberConversions.put(FormulaValueType.string, CONVERSION_FORMULA_NUMBER_FROM_STRING);
			conversionFormulas.put(FormulaValueType.number, numberConversions);
		}

		{
			Map<FormulaValueType, String> boolConversions = new HashMap<FormulaValueType, String>(2, 1.0f);
			boolConversions.put(FormulaValueType.number, CONVERSION_FORMULA_BOOLEAN_FROM_CURRENCY);
			boolConversions.put(FormulaValueType.currency, CONVERSION_FORMULA_BOOLEAN_FROM_NUMBER);
			conversionFormulas.put(FormulaValueType.bool, boolConversions);
		}

		{
			Map<FormulaValueType, String> currencyConversions = new HashMap<FormulaValueType, String>(2, 1.0f);
			currencyConversions.put(FormulaValueType.number, CONVERSION_FORMULA_CURRENCY_FROM_NUMBER);
			currencyConversions.put(FormulaValueType.string, CONVERSION_FORMULA_CURRENCY_FROM_STRING);
			conversionFormulas.put(FormulaValueType.currency, currencyConversions);
		}

		{
			// String is the widest target: any of the six scalar types can be turned into text
			// with CStr.
			Map<FormulaValueType, String> stringConversions = new HashMap<FormulaValueType, String>(6, 1.0f);
			stringConversions.put(FormulaValueType.number, CONVERSION_FORMULA_STRING_FROM_NUMBER);
			stringConversions.put(FormulaValueType.bool, CONVERSION_FORMULA_STRING_FROM_BOOLEAN);
			stringConversions.put(FormulaValueType.currency, CONVERSION_FORMULA_STRING_FROM_CURRENCY);
			stringConversions.put(FormulaValueType.date, CONVERSION_FORMULA_STRING_FROM_DATE);
			stringConversions.put(FormulaValueType.time, CONVERSION_FORMULA_STRING_FROM_TIME);
			stringConversions.put(FormulaValueType.dateTime, CONVERSION_FORMULA_STRING_FROM_DATETIME);
			conversionFormulas.put(FormulaValueType.string, stringConversions);
		}

		{
			Map<FormulaValueType, String> dateConversions = new HashMap<FormulaValueType, String>(3, 1.0f);
			dateConversions.put(FormulaValueType.number, CONVERSION_FORMULA_DATE_FROM_NUMBER);
			dateConversions.put(FormulaValueType.dateTime, CONVERSION_FORMULA_DATE_FROM_DATETIME);
			dateConversions.put(FormulaValueType.string, CONVERSION_FORMULA_DATE_FROM_STRING);
			conversionFormulas.put(FormulaValueType.date, dateConversions);
		}

		{
			Map<FormulaValueType, String> timeConversions = new HashMap<FormulaValueType, String>(3, 1.0f);
			timeConversions.put(FormulaValueType.number, CONVERSION_FORMULA_TIME_FROM_NUMBER);
			timeConversions.put(FormulaValueType.dateTime, CONVERSION_FORMULA_TIME_FROM_DATETIME);
			timeConversions.put(FormulaValueType.string, CONVERSION_FORMULA_TIME_FROM_STRING);
			conversionFormulas.put(FormulaValueType.time, timeConversions);
		}

		{
			// DateTime accepts four source types; note that date and time values come in through
			// CDateTime without a guard, while number and string are checked with IsDateTime
			// first.
			Map<FormulaValueType, String> dateTimeConversions = new HashMap<FormulaValueType, String>(4, 1.0f);
			dateTimeConversions.put(FormulaValueType.number, CONVERSION_FORMULA_DATETIME_FROM_NUMBER);
			dateTimeConversions.put(FormulaValueType.string, CONVERSION_FORMULA_DATETIME_FROM_STRING);
			dateTimeConversions.put(FormulaValueType.date, CONVERSION_FORMULA_DATETIME_FROM_DATE);
			dateTimeConversions.put(FormulaValueType.time, CONVERSION_FORMULA_DATETIME_FROM_TIME);
			conversionFormulas.put(FormulaValueType.dateTime, dateTimeConversions);
		}
	}

	/**
	 * This function is the entry point handling the MapFields<br>
	 * 
	 * @param reportDoc
	 * @param fieldMappingInfos
	 * @param foundMainDocForCurrentJobInfoSection
	 * @return IXMLSerializable
	 * @throws CrystalException
	 */
	public static IXMLSerializable handleFieldMapping(ReportDocument reportDoc, FieldMappingInfos fieldMappingInfos,
	        boolean foundMainDocForCurrentJobInfoSection) throws CrystalException {
		// The result bag exists only when the caller asks for it; otherwise the mapping is still
		// applied to the document and null is returned.
		PropertyBag propertyBag = foundMainDocForCurrentJobInfoSection ? new PropertyBag() : null;

		// With null mapping infos nothing is changed, and the caller receives either an empty bag
		// or null.
		if (fieldMappingInfos != null) {
			// The duplicate check has no side effects and runs before any change, so a rejected
			// request leaves the document untouched.
			if (!targetsAreDistinct(fieldMappingInfos)) {
				throw new JRCAdapterSDKException("JRC00005434", "Cannot map different source fields to the same target field.",
				        JRCAdapterResources.getFactory(), "TargetFieldsAreNotDistinct", -2147213252);
			}

			// These three collections are filled by convertFieldMapping and then consumed in turn
			// by handleMappedFields, handleConversionMapping and handleUnmappedFields.
			FieldMapping fieldMapping = new FieldMapping();
			ConversionFieldMapping conversionFieldMapping = ConversionFieldMapping.create();
			Set<FieldRef> unmappedFields = new HashSet<FieldRef>();

			// Convert the ROM-specific field mapping format to our internal format.
			convertFieldMapping(reportDoc, fieldMappingInfos, fieldMapping, conversionFieldMapping, unmappedFields);

			// Update the formulas text with the new mapped field name
			MapFieldsCommand mapFieldsCommand = handleMappedFields(reportDoc, fieldMapping);

			// Create any formulas needed to convert values to different data types.
			Set<String> sourceFieldNamesToReturnInEROMVersionOfFieldMappingInfos = handleConversionMapping(reportDoc,
			        conversionFieldMapping);

			// Convert the unmapped fields into formulas returning constant values
			// so that they become dependent on their typed fields and are not direct SQL expressions.
			sourceFieldNamesToReturnInEROMVersionOfFieldMappingInfos.addAll(handleUnmappedFields(reportDoc, unmappedFields));

			// Invalidate certain data in the document so that it is recalculated as necessary.
			// This has to be done after all the necessary mapping formulas are created because
			// otherwise, their effects may not be included.
			reportDoc.getReportDefinition().invalidateFieldsInUse();
			reportDoc.getReportDefinition().getSavingLoadingSupportInfo().clearFieldsInUse();

			// If there was a template, then it makes no sense to keep the unmapped fields around.
			// They have to be mapped, by way of their creation of in-report formula fields that return
			// constant values of the proper data type.
			setTemplateMappingComplete(reportDoc.getTemplateInfo());

			// Only here are the results collected; the set already holds braced names of fields
			// that no conversion or constant formula could cover.
			if (foundMainDocForCurrentJobInfoSection) {
				// Discover (a) which source fields were left unbound,
				// and (b) which SQL commands were affected by this command.
				sourceFieldNamesToReturnInEROMVersionOfFieldMappingInfos.addAll(mapFieldsCommand.getUnMappedSourceFieldNames());

				// Now trim down the fieldMappingInfos collection so that it only contains
				// mapping info for those fields which were unmapped.
				FieldMappingInfos fieldMappingInfosToReturn = (FieldMappingInfos) fieldMappingInfos.clone();
				// The loop works on a clone so the caller's collection is kept; an entry survives
				// only if its source field string equals one of the collected names exactly, so
				// braced and unbraced spellings of the same field do not match.
				for (Iterator iterator = fieldMappingInfosToReturn.iterator(); iterator.hasNext();) {
					if (false == sourceFieldNamesToReturnInEROMVersionOfFieldMappingInfos.contains(((IFieldMappingInfo) iterator
					        .next()).getSourceField())) {
						iterator.remove();
					}
				}

				// Three results are returned under fixed keys: the unresolved mappings, the
				// affected SQL expressions as strings, and a rebuilt form of the updated document.
				propertyBag.put("MapFieldsResultUnmappedFields", fieldMappingInfosToReturn);
				// Convert the affected SQLExpressions to their ROM-version.
				propertyBag.put("MapFieldsResultSQLExpressions",
				        DatabaseChecker.listToStrings(mapFieldsCommand.getAffectedSQLExpressions()));
				int iCOnDocTypeClone = 0;
				propertyBag.put("MapFieldsResultDoc",
				        EROMReportDocumentBuilder.newBuilder(reportDoc, iCOnDocTypeClone).build());
			}
		}

		// Null when the flag was false, empty when fieldMappingInfos was null, otherwise filled
		// with the three entries above.
		return propertyBag;
	}

	/**
	 * @param fieldMapping
	 * @param currentReportName
	 * @return FieldMappingInfos
	 */
	public static FieldMappingInfos convertToEromFieldMapping(FieldMapping fieldMapping, String currentReportName) {
		// Builds one FieldMappingInfo per source field of the given mapping, all tagged with the
		// same report name.
		FieldMappingInfos eromMappings = new FieldMappingInfos();

		for (Iterator iterator = fieldMapping.sourceFields().iterator(); iterator.hasNext();) {
			FieldRef sourceField = (FieldRef) iterator.next();
			TargetFieldRef targetField = fieldMapping.lookup(sourceField);

			String eromSourceFullName = sourceField.getFullName();
			// Field names are given their braces here, for example Orders.ID becomes {Orders.ID}.
			eromSourceFullName = formulaFullName(eromSourceFullName);
			// A NULL target becomes a null name, which formulaFullName passes through unchanged,
			// so unbound sources come out with a null target field.
			String eromTargetFullName = (targetField == TargetFieldRef.NULL) ? null : targetField.getFullName();
			eromTargetFullName = formulaFullName(eromTargetFullName);
			FieldMappingInfo eromFieldMappingInfo = new FieldMappingInfo(eromSourceFullName, eromTargetFullName);
			eromFieldMappingInfo.setReportName(currentReportName);

			eromMappings.add(eromFieldMappingInfo);
		}
		return eromMappings;
	}

	/**
	 * Convert private rom-specific FieldMappingInfos objects to a FieldMapping object
	 * 
	 * @param reportDoc
	 * @param fieldMappingInfos
	 * @param fieldMapping
	 * @param conversionFieldMapping
	 * @param unmappedFields
	 */
	private static void convertFieldMapping(ReportDocument reportDoc, FieldMappingInfos fieldMappingInfos,
	        FieldMapping fieldMapping, ConversionFieldMapping conversionFieldMapping, Set<FieldRef> unmappedFields) {

		// The main document matches entries whose report name is empty; since equalsIgnoreCase
		// returns false for null, entries with a null report name are skipped there too.
		String reportName = "";
		if (!reportDoc.isMainDocument()) {
			reportName = reportDoc.getReportName();
		}
		for (Object infoObj : fieldMappingInfos) {
			IFieldMappingInfo fieldMappingInfo = (IFieldMappingInfo) infoObj;

			// Entries meant for other reports in the same request are ignored, so each document
			// only handles its own mappings.
			if (!reportName.equalsIgnoreCase(fieldMappingInfo.getReportName())) {
				continue;
			}

			// Source names arrive braced and are stored unbraced, for example {Orders.ID} becomes
			// Orders.ID.
			String sourceFieldRefString = fieldFullName(fieldMappingInfo.getSourceField());

			// An empty or "." source means there is nothing to map, so such entries are dropped
			// without error.
			if (sourceFieldRefString != null && false == "".equals(sourceFieldRefString)
			        && false == ".".equals(sourceFieldRefString))
			{
				boolean sourceDfIsUsedInFormula = false;
				TemplateInfo templateInfo = reportDoc.getTemplateInfo();

				if (null != templateInfo) {
					// The field list is copied so that matched entries can be removed safely and
					// the shortened list stored back on the template.
					List<FieldInfo> templateFieldList = new ArrayList<FieldInfo>(templateInfo.getFieldList());
					for (Iterator<FieldInfo> itor = templateFieldList.iterator(); itor.hasNext();) {
						FieldInfo fieldInfo = itor.next();
						// A template formula field is matched by its name with an '@' prefix, so
						// source "@Total" matches a template field named "Total" and that field is
						// removed from the template.
						if (sourceFieldRefString.equals('@' + fieldInfo.getFieldName())) {
							itor.remove();
							templateInfo.setFieldList(templateFieldList);
							sourceDfIsUsedInFormula = true;
						}
					}

				}
				FieldRef sourceFieldRef = new FieldRef(sourceFieldRefString);
				// Unmapped entries are collected here and later replaced by constant formulas;
				// their target field is never read.
				if (fieldMappingInfo.getIsUnmapped()) {
					unmappedFields.add(sourceFieldRef);
				} else {
					String targetFieldRefString = fieldFullName(fieldMappingInfo.getTargetField());
					// An empty, null or "." target means drop; template formula fields are left as
					// they are, all other sources are mapped to the DROP marker.
					if (isDropFieldString(targetFieldRefString)) {
						if (sourceDfIsUsedInFormula) {
							// Drop commands for template formula fields are ignored
							continue;
						}
						fieldMapping.map(sourceFieldRef, TargetFieldRef.DROP);
					} else {
						TargetFieldRef targetFieldRef = new TargetFieldRef(targetFieldRefString);

						// Unknown tells getTypePair to read the source type from the data
						// foundation; only template formula sources get their type from the report
						// formula.
						ValueType sourceType = ValueType.unknown;
						if (sourceDfIsUsedInFormula) {
							// The value type is the same as that of the original formula in the report.
							String formulaFieldName = sourceFieldRefString.trim().substring(1);

							// The formula is looked up without its leading '@'; if no formula of
							// that name exists, the type stays unknown and falls back to a
							// database lookup.
							FormulaFieldDefinition formulaFieldDef = reportDoc.getReportDefinition().getFieldManager()
							        .findFormulaFieldDef(formulaFieldName);
							if (null != formulaFieldDef) {
								sourceType = formulaFieldDef.getBaseValueType();
							}
						}
						ConversionFieldMapping.TypePair conversionTypePair = getTypePair(reportDoc, sourceFieldRef, targetFieldRef,
						        sourceType);

						// A null pair, where either type could not be found, counts as
						// convertible, so the field is mapped directly and type checking is left
						// to the mapping command.
						boolean typesConvertible = conversionTypePair == null
						        || reportDoc.getDataSourceManager().getReportDataFoundation()
						                .matchFieldValueTypes(conversionTypePair.getTargetType(), conversionTypePair.getSourceType());

						if (!typesConvertible) {
							// With conversion allowed, the pair is held back for
							// handleConversionMapping, which creates a converting formula instead
							// of a direct mapping.
							if (fieldMappingInfo.isAllowConversion()) {
								conversionFieldMapping.add(sourceFieldRef, targetFieldRef, conversionTypePair);
							} else {
								// Conversions are switched off, so the field is mapped as it is.
								assert (sourceDfIsUsedInFormula == false);

								fieldMapping.map(sourceFieldRef, targetFieldRef);
							}
						} else if (sourceDfIsUsedInFormula) {
							// Matching types on a template formula source are handled here, not
							// through the MapFieldsCommand: the database field is created and
							// every depender is moved onto it.
							IFieldManager fieldManager = reportDoc.getReportDefinition().getFieldManager();
							// Create the target field, which removing the template field does not create.
							try {
								// A failed creation is only logged; updateDependers then throws
								// FieldNotFound if the target name still cannot be decoded.
								fieldManager.makeDatabaseFieldDef(targetFieldRefString);
							} catch (FieldNotFoundException e) {
								logger.info("failed to create field [" + targetFieldRefString + "]");
							}
							updateDependers(reportDoc, sourceFieldRef.getFullName(), targetFieldRefString);
						} else {
							// The ordinary case: types match and the source is a plain database
							// field, so MapFieldsCommand performs the rebinding.
							fieldMapping.map(sourceFieldRef, targetFieldRef);

						}
					}
				}
			}
		}
	}

	/**
	 * Used for both sources and targets: null, "" and "." all count as empty.
	 */
	private static boolean isDropFieldString(String fieldRefString) {
		@SuppressWarnings("nls")
		boolean result = fieldRefString == null || "".equals(fieldRefString) || ".".equals(fieldRefString);

		return result;
	}

	private static boolean targetsAreDistinct(FieldMappingInfos fieldMappingInfos) {
		// Target names are compared case-sensitively; only the report name is lower-cased, and a
		// null report name yields the key prefix "null".
		Set names = new HashSet();
		for (Object infoObj : fieldMappingInfos) {
			IFieldMappingInfo fieldMappingInfo = (IFieldMappingInfo) infoObj;
			if (fieldMappingInfo.getIsUnmapped()) {
				// Unmapped fields have no targets.
				continue;
			}
			String target = fieldFullName(fieldMappingInfo.getTargetField());
			String reportKey = fieldMappingInfo.getReportName() == null ? null : fieldMappingInfo.getReportName().toLowerCase(
			        Locale.ROOT);
			// The key is the lower-cased report name + ':' + unbraced target, for example
			// "sub1:Orders.ID". The same target may therefore appear once per report. Drop targets
			// and unmapped entries are never counted.
			if (false == isDropFieldString(target) && false == names.add(reportKey + ':' + target)) {
				// The first repeated key ends the scan, so one duplicate is enough to reject the
				// whole request.
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns the source and target value types of a mapping, or null if either type cannot be found.
	 * 
	 * @param reportDoc
	 * @param sourceField
	 * @param targetField
	 * @param sourceType
	 * @return ConversionFieldMapping.TypePair
	 */
	private static ConversionFieldMapping.TypePair getTypePair(ReportDocument reportDoc, FieldRef sourceField, FieldRef targetField,
	        ValueType sourceType) {
		// Stays null unless both types are found, and callers treat null as convertible.
		ConversionFieldMapping.TypePair result = null;

		IReportDataFoundation reportDataFoundation = reportDoc.getDataSourceManager().getReportDataFoundation();
		// A type already taken from a report formula is kept; otherwise the source is looked up as
		// a database field.
		if (ValueType.unknown == sourceType) {
			sourceType = getType(reportDataFoundation, sourceField);
		}
		ValueType targetType = getType(reportDataFoundation, targetField);
		if (sourceType != null && targetType != null) {
			result = ConversionFieldMapping.TypePair.create(sourceType, targetType);
		}

		return result;
	}

	private static ValueType getType(IReportDataFoundation reportDataFoundation, FieldRef fieldRef) {
		ValueType result = null;

		try {
			// A lookup failure is logged and gives null, so callers see a missing type instead of
			// an exception.
			result = reportDataFoundation.fetchDatabaseField(fieldRef.getFullName()).getBaseValueType();
		} catch (DFException e) {
			logger.error("[JDoe]", e);
		}

		return result;
	}

	private static MapFieldsCommand handleMappedFields(ReportDocument reportDoc, FieldMapping fieldMapping) {
		// The command is created from the completed direct mapping and run before any conversion
		// or constant formula is added.
		MapFieldsCommand mapFieldsCommand = MapFieldsCommand.CreateCommand(reportDoc, fieldMapping);
		reportDoc.performCommand(mapFieldsCommand);

		// These names are braced, which is why the mapping keys are passed through formulaFullName
		// before the membership test.
		Set unMappedSourceFieldNames = mapFieldsCommand.getUnMappedSourceFieldNames();

		for (Iterator itor = fieldMapping.getMappings().keySet().iterator(); itor.hasNext();) {
			FieldRef fieldRef = (FieldRef) itor.next();
			// Dynamic LOVs are cleared only for sources the command actually bound.
			if (false == unMappedSourceFieldNames.contains(formulaFullName(fieldRef.getFullName()))) {
				// Not interested in which types were converted. Just want all that conform.
				updateDynamicLOVFields(reportDoc, fieldRef);
			}
		}

		return mapFieldsCommand;
	}

	/**
	 * @param reportDoc
	 * @param conversionFieldMapping
	 * @return Set
	 */
	private static Set<String> handleConversionMapping(ReportDocument reportDoc, ConversionFieldMapping conversionFieldMapping) {
		// Collects braced names of sources for which no conversion formula could be built, so
		// handleFieldMapping can return their entries as unresolved.
		Set unconvertableSourceFieldNames = new HashSet();

		for (Iterator<FieldRef> itor = conversionFieldMapping.getSourceFields().iterator(); itor.hasNext();) {
			FieldRef sourceField = itor.next();

			// The source's type and the target's type are passed in this order, and the callee
			// turns them around as its comment says.
			boolean success = handleOneConversionMapping(reportDoc, sourceField, conversionFieldMapping.getSourceType(sourceField),
			        conversionFieldMapping.getTarget(sourceField), conversionFieldMapping.getTargetType(sourceField));
			if (false == success) {
				unconvertableSourceFieldNames.add(formulaFullName(sourceField.getFullName()));
			}
		}

		return unconvertableSourceFieldNames;
	}

	/**
	 * The value types are used in swapped order: sourceType gives the formula's target type and
	 * targetType gives the type being converted from.
	 * 
	 * @param reportDoc
	 * @param sourceField
	 * @param sourceType
	 * @param targetField
	 * @param targetType
	 * @return boolean
	 */
	private static boolean handleOneConversionMapping(ReportDocument reportDoc, FieldRef sourceField, ValueType sourceType,
	        FieldRef targetField, ValueType targetType) {
		// Example: a report field of type Number mapped to a String column gives targetFvt number
		// and sourceFvt string, so the formula reads the String column and yields a Number.
		FormulaValueType targetFvt = FormulaValueType.getMostAppropriateFormulaValueType(sourceType);
		FormulaValueType sourceFvt = FormulaValueType.getMostAppropriateFormulaValueType(targetType);

		// No outer entry means no conversion can yield this type, for example groupInstance or
		// member.
		Map innerMap = conversionFormulas.get(targetFvt);
		if (null == innerMap) {
			if (logger.isDebugEnabled()) {
				logger.debug("Cannot create a conversion formula that converts from type " + sourceFvt + " to type " + targetFvt
				        + ".");
			}
			return false;
		}

		// No inner entry means this source type cannot be converted to the wanted type, for
		// example bool to number.
		String formulaTemplate = (String) innerMap.get(sourceFvt);
		if (formulaTemplate == null) {
			if (logger.isDebugEnabled()) {
				logger.debug("Cannot create a conversion formula that converts from type " + sourceFvt + " to type " + targetFvt
				        + ".");
			}
			return false;
		}

		// Every outer key of conversionFormulas has a suffix, so with the current tables this
		// check only guards against the two maps drifting apart.
		String conversionSuffix = conversionFormulaSuffixes.get(targetFvt);
		if (conversionSuffix == null) {
			if (logger.isDebugEnabled()) {
				logger.debug("Cannot find the conversion formula suffix for type " + targetFvt + ".");
			}
			return false;
		}

		// The name uses the target field's unbraced name and the suffix of the result type, then
		// gets a numeric suffix if it is already taken.
		String mappingFormulaName = DATA_MAPPING_CONVERSION_FORMULA_PREFIX + targetField.getFullName() + conversionSuffix;
		String mappingFormulaText = doFormulaSubstitution(formulaTemplate, targetField);
		mappingFormulaName = ensureUniqueFormulaName(reportDoc, mappingFormulaName);
		// Conversion formulas are not added to the template; only constant formulas for unmapped
		// fields are.
		addMappingFormula(reportDoc, sourceField, mappingFormulaName, mappingFormulaText, targetFvt, false);

		return true;
	}

	/**
	 * Create a formula for all the unmapped fields.
	 * 
	 * @param reportDoc
	 * @param unmappedFields
	 *            -- set of unmapped fields.
	 * @return names of the fields for which no formula could be created
	 */
	private static Set<String> handleUnmappedFields(ReportDocument reportDoc, Set<FieldRef> unmappedFields) {
		// Collects braced names of unmapped fields whose type could not be found, so their entries
		// are returned as unresolved.
		Set unmappedSourceFieldNames = new HashSet();

		for (Iterator<FieldRef> iterator = unmappedFields.iterator(); iterator.hasNext();) {
			FieldRef fieldRef = iterator.next();

			boolean success = handleUnmappedField(reportDoc, fieldRef);
			if (false == success) {
				unmappedSourceFieldNames.add(formulaFullName(fieldRef.getFullName()));
			}
		}

		return unmappedSourceFieldNames;
	}

	/**
	 * Replaces an unmapped field with a formula returning a constant of the field's type.
	 * 
	 * @param reportDoc
	 *            -- reportDoc
	 * @param fieldRef
	 *            -- name of source field
	 * @return false if the field's type cannot be found
	 */
	private static boolean handleUnmappedField(ReportDocument reportDoc, FieldRef fieldRef) {
		boolean success = true;
		// Example: unmapped field Orders.ID gives "Formula for Orders.ID", or "Formula for
		// Orders.ID 1" when that name already exists.
		String mappingFormulaName = DATA_MAPPING_CONSTANT_FORMULA_PREFIX + fieldRef.getFullName();

		mappingFormulaName = ensureUniqueFormulaName(reportDoc, mappingFormulaName);

		// Without a known type no constant formula can be chosen, so the field is left unchanged
		// and reported back.
		ValueType valueType = getType(reportDoc.getDataSourceManager().getReportDataFoundation(), fieldRef);
		if (null == valueType) {
			success = false;
		} else {
			// The constant formula has the same formula type as the field it replaces, for example
			// a string field gets the string literal formula.
			FormulaValueType formulaValueType = FormulaValueType.getMostAppropriateFormulaValueType(valueType);
			addMappingFormula(reportDoc, fieldRef,
			// for unmaped field we need to create a formula with
			// a constant that returns the same data type as convert.
			mappingFormulaName, createConstantFormula(formulaValueType), formulaValueType, true);
		}

		return success;
	}

	/**
	 * @param reportDoc
	 * @param sourceField
	 * @param mappingFormulaName
	 * @param mappingFormulaText
	 * @param targetFvt
	 * @param addToTemplate
	 */
	private static void addMappingFormula(ReportDocument reportDoc, FieldRef sourceField, String mappingFormulaName,
	        String mappingFormulaText, FormulaValueType targetFvt, boolean addToTemplate) {
		// Formulas use Crystal syntax with nulls treated as zeros, and their result type is fixed
		// to the requested formula type.
		NewFormulaCommand newFormulaCommand = NewFormulaCommand.CreateCommand(reportDoc, mappingFormulaName, mappingFormulaText,
		        FormulaInfo.Syntax.crystalSyntax, FormulaInfo.NullTreatment.asZeroes, targetFvt);
		reportDoc.performCommand(newFormulaCommand);

		// Compile the newly created formula field.
		IFieldManager fm = reportDoc.getReportDefinition().getFieldManager();
		// The name was made unique before the call, so this finds the formula just created.
		FormulaFieldDefinition field = fm.findFormulaFieldDef(mappingFormulaName);

		try {
			// Compile errors are only logged at debug level; the formula stays in the report and
			// dependers are still moved onto it.
			field.compile(reportDoc.getNullReportFormulaContext());
		} catch (FormulaException e) {
			if (logger.isDebugEnabled()) {
				logger.debug("Formula " + field.getName() + " failed to compile.", e);
			}
		}

		// Only constant formulas for unmapped fields are recorded in the template;
		// convertFieldMapping later matches these entries by '@' plus their name.
		if (addToTemplate) {
			TemplateInfo templateInfo = reportDoc.getTemplateInfo();
			if (null == templateInfo) {
				// With no template yet, one is built from the document's title, subject, author,
				// creation date and JPEG thumbnail, and handleFieldMapping then marks it mapping
				// complete.
				templateInfo =
				        TemplateInfoFactory.createTemplateInfo(reportDoc.getDocumentTitle(), reportDoc.getDocumentSubject(),
				                reportDoc.getDocumentAuthor(), reportDoc.getDocumentCreateDate(), reportDoc.getSummInfo()
				                        .getThumbnailAsJPG());
				reportDoc.setTemplateInfo(templateInfo);
			}

			// The template entry stores the braced formula form and the full value type of the new
			// formula.
			String newFieldFormulaForm = formulaFullName(field.getFormulaForm());
			FieldInfo fieldInfo = new FieldInfo(field.getName());
			fieldInfo.setReportFieldFormulaForm(newFieldFormulaForm);
			fieldInfo.setFieldType(field.getFullValueType());
			templateInfo.addField(fieldInfo);
		}

		//
		// Now that the formula is created, update the dependers so that it is used in place of the
		// unbound field. Otherwise, it would never be used.
		//
		updateDependers(reportDoc, sourceField.getFullName(), field.getFormulaForm());

		// Lists of values built on the replaced field are cleared after its dependers move to the
		// formula.
		updateDynamicLOVFields(reportDoc, sourceField);
	}

	/**
	 * Scans every parameter field, and each dynamic LOV column that names the given field's table
	 * alias and field name causes that parameter's LOV to be replaced.
	 */
	private static void updateDynamicLOVFields(ReportDocument reportDoc, FieldRef fieldRef) {
		IFieldManager fieldManager = reportDoc.getReportDefinition().getFieldManager();

		int count = fieldManager.getNParameterFields();
		for (int i = 0; i < count; i++) {
			ParameterFieldDefinition pfdNth = fieldManager.getNthParameterField(i);

			ILOVInfo lovInfo = pfdNth.getLOVInfo();
			// Only dynamic LOVs are checked; static lists of values never reference database
			// columns.
			if (lovInfo.getLOVType() == ILOVInfo.Type.CRDynamic) {
				for (ILOVInfo.IColumn lovColumn : lovInfo.getColumns()) {
					// Every column of a dynamic LOV is cast to a database field column, so a
					// column of any other kind would throw ClassCastException.
					ILOVInfo.IDBFieldColumn dbFieldColumn = (ILOVInfo.IDBFieldColumn) lovColumn;
					String lovColumnTableName = dbFieldColumn.getTableAlias();
					String lovColumnFieldName = dbFieldColumn.getFieldName();

					// Table and field names are compared case-sensitively; on a match the LOV
					// becomes an empty definition with a new random UUID and a prompt type taken
					// from the parameter's base type.
					if (lovColumnTableName.equals(fieldRef.getTableName()) && lovColumnFieldName.equals(fieldRef.getFieldName())) {
						// The dynamic LOV refers to the mapped field, so replace it with an empty one.
						pfdNth.setLOV(CRLOVFactory.makeEmptyLOVDefinition(UUID.randomUUID(),
						        CRPromptingUtils.getPromptValueTypeFromValueType(pfdNth.getBaseValueType())));
					}
				}
			}

		}
	}

	/**
	 * @param reportDoc
	 * @param baseName
	 * @return String
	 */
	private static String ensureUniqueFormulaName(ReportDocument reportDoc, String baseName) {
		// Tries the base name, then base + " 1", base + " 2" and so on until no formula uses the
		// name.
		int count = 0;
		String result = null;
		do {
			result = baseName;
			if (count > 0) {
				// A char added to a String concatenates, so count 2 appends " 2".
				result += ' ' + String.valueOf(count);
			}
			count += 1;
		} while (formulaNameIsBeingUsed(reportDoc, result));

		return result;
	}

	/**
	 * @param reportDoc
	 * @param result
	 * @return boolean
	 */
	private static boolean formulaNameIsBeingUsed(ReportDocument reportDoc, String result) {
		// A name counts as used only if a formula field of that name exists; other kinds of fields
		// are not checked.
		return null != reportDoc.getReportDefinition().getFieldManager().findFormulaFieldDef(result);
	}

	/**
	 * @param valueType
	 * @return String
	 */
	private static String createConstantFormula(FormulaValueType valueType) {
		String result = constantFormulas.get(valueType);

		// Only types outside the nine entries of constantFormulas reach this branch.
		if (result == null) {
			// Programming error.
			String message = "Cannot create a constant-value formula that returns a value of type " + valueType + ".";
			throw new JRCAdapterSDKException("JRC00005433", message, JRCAdapterResources.getFactory(), "InternalError",
			        -2147213252);
		} else {
			return result;
		}
	}

	/**
	 * @param conversionFormula
	 * @param fieldRef
	 * @return String
	 */
	private static String doFormulaSubstitution(String conversionFormula, FieldRef fieldRef) {
		// The braced full name is what goes into the formula text, for example "CStr(#FIELDNAME#)"
		// with Orders.Date becomes "CStr({Orders.Date})".
		String sql = fieldRef.getFullName();
		sql = formulaFullName(sql);
		return conversionFormula.replace(CONVERSION_FORMULA_FIELDNAME_PLACEHOLDER, sql);
	}

	/**
	 * @param templateInfo
	 */
	private static void setTemplateMappingComplete(TemplateInfo templateInfo) {
		// Null means no template, and then nothing is marked.
		if (templateInfo != null) {
			templateInfo.setMappingComplete(true);
		}
	}

	/**
	 * fieldRefString is in the JRC format
	 * 
	 * @param reportDoc
	 * @param fieldRefString1
	 * @param fieldRefString2
	 */
	private static void updateDependers(ReportDocument reportDoc, String fieldRefString1, String fieldRefString2) {
		// Both names must decode to fields, or findObjectInDocument throws FieldNotFound before
		// anything changes.
		IFieldManager fm = reportDoc.getReportDefinition().getFieldManager();

		FieldDefinition fd1 = findObjectInDocument(fm, fieldRefString1);
		FieldDefinition fd2 = findObjectInDocument(fm, fieldRefString2);

		// The old field is first told it is being mapped to the new one, and then the field
		// manager moves all references from the old field onto the new one.
		fd1.changed(ChangeType.mapFieldDefinition, fd2);

		fm.handleFieldNameChange(fd1, fd2, false);
	}

	/**
	 * @param manager
	 * @param fieldName
	 * @return
	 */
	private static FieldDefinition findObjectInDocument(IFieldManager manager, String fieldName) {
		// Returns the decoded field or throws; callers never get null.
		FieldDefinition result = manager.decodeFieldSpec(fieldName);

		if (result == null) {
			String message = "Cannot find report field that has name=[" + fieldName + "]";
			if (logger.isDebugEnabled()) {
				logger.debug(message);
			}
			/**
			 * What we should send to JRC is an JRC format String
			 */
			@SuppressWarnings("nls")
			String[] messageParameters = { fieldName };
			// The unresolved field name is passed as the message parameter so the error can name
			// the field.
			throw new JRCAdapterSDKException("JRC00005436", message, JRCAdapterResources.getFactory(), "FieldNotFound",
			        messageParameters, -2147213310);

		}

		return result;
	}

	/**
	 * @param fullFieldName
	 * @return
	 */
	private static String fieldFullName(String fullFieldName) {
		// Removes one pair of outer braces only when both are present: "{Orders.ID}" gives
		// "Orders.ID", "{}" gives "", and a lone "{" stays as it is.
		if (fullFieldName != null && fullFieldName.length() > 1 && fullFieldName.charAt(0) == '{'
		        && fullFieldName.charAt(fullFieldName.length() - 1) == '}') {
			fullFieldName = fullFieldName.substring(1, fullFieldName.length() - 1);
		}
		return fullFieldName;
	}

	/**
	 * @param fullFieldName
	 * @return
	 */
	private static String formulaFullName(String fullFieldName) {
		String formula = fullFieldName;
		// Braces are added only when the name has neither an opening nor a closing brace, so
		// "Orders.ID" gives "{Orders.ID}" while "{Orders.ID}" and null come back unchanged.
		if (null != fullFieldName && false == fullFieldName.startsWith("{") && false == fullFieldName.endsWith("}")) {
			formula = "{" + fullFieldName + '}';
		}
		return formula;
	}

}
