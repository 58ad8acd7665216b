/*
 * Converts semantic-layer parameter definitions and their answers into report parameter fields and
 * formula values, and checks query specifications before they run. makeEROMParameters drives the
 * parameter path: it sets field properties from the parameter's answer information, builds
 * list-of-values column metadata through makeLovInfo when the parameter has a list, and turns
 * previous and default answers into Values through convertAnswerToValues, which picks multi,
 * single or range conversion by the answer's class. Each answer value prefers its key field when
 * that field holds an object, falls back to its caption otherwise, and carries any hierarchical
 * path along as ancestors. validateQuerySpecCompatibility and validateDatasourceLimitations both
 * do nothing for a spec whose chosen BOQuery has no result objects. The only shared state is a
 * static flag read once from the guessDependencies system property.
 */
package com.dranetor.reports.dsl.shared;

import com.torvevia.lov.ILOVInfo;
import com.torvevia.lov.LOVInfoFactory;
import com.torvevia.lov.SortOrder;
import com.torvevia.mds.services.helpers.olapbuilder.NameBuilder;
import com.torvevia.prompting.objectmodel.common.PromptValueType;
import com.torvevia.prompting.objectmodel.common.RangeInfoFactory;
import com.torvevia.reports.datamodel.DFException;
import com.torvevia.reports.datamodel.DFResources;
import com.dranetor.reports.common.InvalidLOVException;
import com.dranetor.reports.common.InvalidQueryException;
import com.dranetor.reports.common.StringUtil;
import com.dranetor.reports.common.ThreadLocaleInformation;
import com.dranetor.reports.common.asserts.CrystalAssert;
import com.dranetor.reports.common.locale.LocalizedFormatter;
import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.common.value.DateValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueUtil;
import com.dranetor.reports.common.value.MemberValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.RangeValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.dsl.DSLMetadataHelper;
import com.dranetor.reports.dsl.DSLParameterHelper;
import com.dranetor.reports.dsl.DSLParameterPropertyProvider;
import com.dranetor.reports.dsl.DSLQuerySpecHelper;
import com.dranetor.reports.dsl.DSLUtilities;
import com.dranetor.sdk.occa.report.application.IReportClientDocument;
import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.data.IConnection;
import com.dranetor.sdk.occa.report.data.IParameterField;
import com.dranetor.sdk.occa.report.data.ParameterField;
import com.dranetor.sdk.occa.report.data.ParameterFieldDiscreteValue;
import com.dranetor.sdk.occa.report.data.ParameterFieldRangeValue;
import com.dranetor.sdk.occa.report.data.ParameterFieldType;
import com.dranetor.sdk.occa.report.data.ParameterFieldValue;
import com.dranetor.sdk.occa.report.data.ParameterValueRangeKind;
import com.dranetor.sdk.occa.report.data.RangeValueBoundType;
import com.dranetor.sdk.occa.report.data.Values;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.RequestTracer;
import com.sap.sl.common.Field;
import com.sap.sl.common.FieldType;
import com.sap.sl.dataprovider.DataProvider;
import com.sap.sl.datasource.BusinessLayerItem;
import com.sap.sl.datasource.Property;
import com.sap.sl.datasource.TreeNode;
import com.sap.sl.lov.LovColumn;
import com.sap.sl.lov.LovProvider;
import com.sap.sl.lov.LovValues;
import com.sap.sl.lov.service.LovService;
import com.sap.sl.lov.validation.DataTypeValidity;
import com.sap.sl.lov.validation.LovDataTypeValidity;
import com.sap.sl.member.Member;
import com.sap.sl.parameter.Answer;
import com.sap.sl.parameter.AnswerInformation;
import com.sap.sl.parameter.AnswerValue;
import com.sap.sl.parameter.DataType;
import com.sap.sl.parameter.FlatValue;
import com.sap.sl.parameter.HierarchicalValue;
import com.sap.sl.parameter.IntervalAnswer;
import com.sap.sl.parameter.MemberSelectionMode;
import com.sap.sl.parameter.MultiValueAnswer;
import com.sap.sl.parameter.Parameter;
import com.sap.sl.parameter.ParameterObjectType;
import com.sap.sl.parameter.SelectionType;
import com.sap.sl.parameter.SingleValueAnswer;
import com.sap.sl.queryexecutionplan.OperatorNode;
import com.sap.sl.queryexecutionplan.OperatorType;
import com.sap.sl.queryexecutionplan.QueryExecutionPlan;
import com.sap.sl.queryexecutionplan.QueryExecutionPlanNode;
import com.sap.sl.queryspec.BOQuery;
import com.sap.sl.queryspec.QueryDataNode;
import com.sap.sl.queryspec.QueryOperatorNode;
import com.sap.sl.queryspec.QuerySpec;
import com.sap.sl.queryspec.QueryTreeNode;
import com.sap.sl.queryspec.ResultObject;
import com.sap.sl.queryspec.util.factories.BoQueryFactory;
import com.sap.sl.resultset.ResultValueType;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Holds only static helpers; the private constructor below keeps it from being instantiated, and
 * the logger and dependency flag are the only shared fields.
 */
public class DSLCommon {
   private static final Logger logger = Logger.getLogger(com.dranetor.reports.dsl.shared.DSLCommon.class);
   // BW dependency information is only used when the "guessDependencies" system property is "true".
   private static final boolean isBWDependencyInfoDisabled = !"true".equalsIgnoreCase(System.getProperty("guessDependencies"));

   private DSLCommon() {
   }

   /**
    * Picks the one BOQuery to work with from the spec's query tree. With no tree yet, a new query
    * is built from the spec by the factory. A data node yields its own query. An operator node
    * falls back to the first entry of the spec's flat query list, and an empty list raises
    * InvalidQueryException. Any other node kind raises DFException, so every caller either gets a
    * query from one of the first three branches or sees an exception.
    */
   public static BOQuery getBOQuery(QuerySpec querySpec) {
      QueryTreeNode qtn = querySpec.getQueriesTree();
      if (qtn == null) {
         return BoQueryFactory.createBoQuery(querySpec);
      } else if (qtn instanceof QueryDataNode) {
         return ((QueryDataNode)qtn).getBOQuery();
      } else if (qtn instanceof QueryOperatorNode) {
         List lst = querySpec.getQueries();
         if (lst.size() > 0) {
            return (BOQuery)lst.get(0);
         } else {
            throw new InvalidQueryException("JRC00005583", null, DSLEngineResources.getFactory(), "InvalidQueryWarning");
         }
      } else {
         throw new DFException("JRC00004200", null, DSLEngineResources.getFactory(), "ComplexQuerySpec");
      }
   }

   /**
    * Scans the custom properties in order and returns the value of the first one whose key equals
    * TECHNICAL_NAME, ignoring case. With no match the empty string comes back, so a caller cannot
    * tell a missing property from one whose value is empty.
    */
   public static String getTechnicalName(BusinessLayerItem DSLModeledObject) {
      String technicalName = StringUtil.EMPTY_STRING;
      Iterator propertyIterator = DSLModeledObject.getCustomProperties().iterator();

      while(propertyIterator.hasNext()) {
         Property cProp = (Property)propertyIterator.next();
         if (cProp.getKey_2().equalsIgnoreCase("TECHNICAL_NAME")) {
            technicalName = cProp.getValue_2();
            break;
         }
      }

      return technicalName;
   }

   /**
    * Maps the parameter data type's numeric code onto a report field type: codes 2 and 3 give
    * number, 4 boolean, 5 and 11 date, 6 date-time and 7 member. Every other code falls back to
    * string, so an unlisted type never fails here.
    */
   public static FieldValueType DSLParameterDataType2EROMFieldValueType(DataType dslParameterDataType) {
      switch (dslParameterDataType.getValue()) {
         case 2:
         case 3:
            return FieldValueType.numberField;
         case 4:
            return FieldValueType.booleanField;
         case 5:
         case 11:
            return FieldValueType.dateField;
         case 6:
            return FieldValueType.dateTimeField;
         case 7:
            return FieldValueType.memberField;
         default:
            return FieldValueType.stringField;
      }
   }

   /**
    * Multi and single answers yield one formula value per answer value, and values that convert to
    * null are dropped, so the list can be empty. An interval answer becomes one RangeValue with
    * both ends inclusive; a missing or unconvertible end is passed as null. If both ends are null
    * the method returns null instead of an empty list, as it also does for any other Answer type,
    * including null. Example: low 10 and high absent give a one-element list holding a range built
    * from 10 and a null end.
    */
   public static List<CrystalValue> makeCrystalValuesFromAnswer(Answer ans, DataType paramDataType, boolean isMember) {
      List retList = new ArrayList();
      if (ans instanceof MultiValueAnswer) {
         List<AnswerValue> lav = ((MultiValueAnswer)ans).getAnswerValues();
         Iterator valueIterator = lav.iterator();

         while(valueIterator.hasNext()) {
            AnswerValue av = (AnswerValue)valueIterator.next();
            FormulaValue crv = makeFormulaValueFromAnswerValue(av, paramDataType, isMember);
            if (crv != null) {
               retList.add(crv);
            }
         }

         return retList;
      } else if (ans instanceof SingleValueAnswer) {
         AnswerValue singleVal = ((SingleValueAnswer)ans).getAnswerValue();
         FormulaValue crv = makeFormulaValueFromAnswerValue(singleVal, paramDataType, isMember);
         if (crv != null) {
            retList.add(crv);
         }

         return retList;
      } else if (ans instanceof IntervalAnswer) {
         FormulaValue crvlow = null;
         FormulaValue crvhigh = null;
         AnswerValue lowVal = ((IntervalAnswer)ans).getInterval().getLowValue();
         if (lowVal != null) {
            crvlow = makeFormulaValueFromAnswerValue(lowVal, paramDataType, isMember);
         }

         AnswerValue highVal = ((IntervalAnswer)ans).getInterval().getHighValue();
         if (highVal != null) {
            crvhigh = makeFormulaValueFromAnswerValue(highVal, paramDataType, isMember);
         }

         if (crvlow == null && crvhigh == null) {
            return null;
         } else {
            retList.add(RangeValue.fromStartAndEndValues(crvlow, crvhigh, true, true));
            return retList;
         }
      } else {
         return null;
      }
   }

   /**
    * Converts one answer value and, for a hierarchical value with a non-empty path, converts each
    * path entry the same way and attaches them as ancestors through FormulaValueUtil. Path entries
    * that convert to null are skipped, so the ancestor list can be shorter than the path. A null
    * value gives null, and interval answers must not arrive here.
    */
   private static FormulaValue makeFormulaValueFromAnswerValue(AnswerValue value, DataType paramDataType, boolean isMember) {
      FormulaValue retValue = null;
      if (null != value) {
         CrystalAssert.ASSERT(!(value instanceof IntervalAnswer));
         retValue = makeFormulaValueWithoutAncestors(value, paramDataType, isMember);
         if (retValue != null && value instanceof HierarchicalValue && !((HierarchicalValue)value).getValuePath().isEmpty()) {
            List ancestors = new ArrayList(((HierarchicalValue)value).getValuePath().size());
            Iterator pathIterator = ((HierarchicalValue)value).getValuePath().iterator();

            while(pathIterator.hasNext()) {
               FlatValue anc1 = (FlatValue)pathIterator.next();
               FormulaValue anc = makeFormulaValueWithoutAncestors(anc1, paramDataType, isMember);
               if (anc != null) {
                  ancestors.add(anc);
               }
            }

            retValue = FormulaValueUtil.getFormulaValueFromFormulaValueAndAncestors(retValue, ancestors);
         }
      }

      return retValue;
   }

   /**
    * The key field is used as the value when it exists and holds an object, otherwise the caption;
    * the conversion target is the parameter data type mapped to a report value type. For member
    * parameters that have a caption, the result is wrapped as a MemberValue pairing that value
    * with the caption as a string, plus false and zero as the last two arguments. Example: key
    * 1001 with caption Berlin on a numeric member parameter gives a member built from number 1001
    * and string Berlin. The value must not be null; callers check before calling.
    */
   private static FormulaValue makeFormulaValueWithoutAncestors(AnswerValue value, DataType paramDataType, boolean isMember) {
      Field cap = value.getCaptionField();
      Field key = value.getKeyField();
      Field av = key != null && key.getObject() != null ? key : cap;
      FormulaValue value2 = makeFormulaValueFromDSLField(av, DSLUtilities.DSLParameterValueType2CRValueType(paramDataType));
      if (value2 != null && cap != null && isMember) {
         value2 = MemberValue.fromMemberValues(value2, makeFormulaValueFromDSLField(cap, ValueType.string), BooleanValue.FALSE, NumberValue.zero);
      }

      return value2;
   }

   /**
    * Collects one ParameterFieldValue per answer value in list order, dropping values that convert
    * to null; an empty input list yields an empty Values, not null.
    */
   private static Values makeValuesFromAnswerValues(List<AnswerValue> lav, DataType paramDataType, boolean isMember) {
      Values valueList = new Values();
      Iterator valueIterator = lav.iterator();

      while(valueIterator.hasNext()) {
         AnswerValue ansval = (AnswerValue)valueIterator.next();
         ParameterFieldValue pfv = makeValueFromAnswerValue(ansval, paramDataType, isMember);
         if (pfv != null) {
            valueList.add(pfv);
         }
      }

      return valueList;
   }

   /**
    * Same shape as makeFormulaValueFromAnswerValue, but builds a ParameterFieldDiscreteValue and
    * attaches the converted path entries directly with setAncestors. Path entries that convert to
    * null are skipped. A null value gives null, which is still logged when debug is on.
    */
   private static ParameterFieldValue makeValueFromAnswerValue(AnswerValue value, DataType paramDataType, boolean isMember) {
      ParameterFieldDiscreteValue retValue = null;
      if (null != value) {
         CrystalAssert.ASSERT(!(value instanceof IntervalAnswer));
         retValue = makeValueWithoutAncestors(value, paramDataType, isMember);
         if (retValue != null && value instanceof HierarchicalValue && !((HierarchicalValue)value).getValuePath().isEmpty()) {
            List ancestors = new ArrayList(((HierarchicalValue)value).getValuePath().size());
            Iterator pathIterator = ((HierarchicalValue)value).getValuePath().iterator();

            while(pathIterator.hasNext()) {
               FlatValue anc1 = (FlatValue)pathIterator.next();
               ParameterFieldDiscreteValue anc = makeValueWithoutAncestors(anc1, paramDataType, isMember);
               if (anc != null) {
                  ancestors.add(anc);
               }
            }

            retValue.setAncestors(ancestors);
         }
      }

      if (logger.isDebugEnabled()) {
         logger.debug("makeValueFromAnswerValue - ParameterFieldValue created from answerValue - AnswerValue answerValue=" + value + ", DataType parameterDataType=" + paramDataType + ", Is Member=" + isMember + ", ParameterFieldValue result=" + retValue);
      }

      return retValue;
   }

   /**
    * The stored value comes from the key field when it holds an object, otherwise the caption,
    * converted to the parameter's type. The display text comes from the caption, or from the key
    * when there is no caption, and is always converted as TEXT. If the value converts to null, or
    * to a value whose type differs from the parameter's, no discrete value is built and null is
    * returned.
    */
   private static ParameterFieldDiscreteValue makeValueWithoutAncestors(AnswerValue value, DataType paramDataType, boolean isMember) {
      Field cap = value.getCaptionField();
      Field key = value.getKeyField();
      Field av = key != null && key.getObject() != null ? key : cap;
      Object value2 = makeEROMValueFromDSLField(av, paramDataType);
      if (value2 != null) {
         ParameterFieldDiscreteValue pfv = new ParameterFieldDiscreteValue();
         ParameterFieldDiscreteValue.setParameterFieldDiscreteValue(pfv, value2, makeEROMValueFromDSLField(cap != null ? cap : key, DataType.TEXT));
         return pfv;
      } else {
         return null;
      }
   }

   /**
    * Builds one range value from the interval's two ends, each resolved like a discrete value. An
    * end's display caption is set only when its key field was chosen as the value; when the
    * caption itself served as the value, the display stays null. A present end is an inclusive
    * bound, while a missing or unconvertible end becomes noBound. If both ends end up null the
    * method returns null. Example: low 5 with no high gives begin 5 inclusive and a null end with
    * no upper bound.
    */
   private static ParameterFieldValue makeRangeValueFromAnswerValue(AnswerValue lowValue, AnswerValue highValue, DataType dataType, boolean isMember) {
      ParameterFieldValue retValue = null;
      Object lowValueEROM = null;
      Object lowValueEROMCaption = null;
      Object highValueEROM = null;
      Object highValueEROMCaption = null;
      Field capl;
      Field keyl;
      Field av;
      if (lowValue != null) {
         capl = lowValue.getCaptionField();
         keyl = lowValue.getKeyField();
         av = keyl != null && keyl.getObject() != null ? keyl : capl;
         lowValueEROM = makeEROMValueFromDSLField(av, dataType);
         // Comparing by reference tells whether the key, rather than the caption, was chosen just
         // above.
         if (av == keyl) {
            lowValueEROMCaption = makeEROMValueFromDSLField(capl, DataType.TEXT);
         }
      }

      if (highValue != null) {
         capl = highValue.getCaptionField();
         keyl = highValue.getKeyField();
         av = keyl != null && keyl.getObject() != null ? keyl : capl;
         highValueEROM = makeEROMValueFromDSLField(av, dataType);
         if (av == keyl) {
            highValueEROMCaption = makeEROMValueFromDSLField(capl, DataType.TEXT);
         }
      }

      if (lowValueEROM != null || highValueEROM != null) {
         ParameterFieldRangeValue pfrv = new ParameterFieldRangeValue();
         pfrv.setBeginValue(lowValueEROM);
         pfrv.setEndValue(highValueEROM);
         pfrv.setDisplayBeginValue(lowValueEROMCaption);
         pfrv.setDisplayEndValue(highValueEROMCaption);
         pfrv.setLowerBoundType(lowValueEROM != null ? RangeValueBoundType.inclusive : RangeValueBoundType.noBound);
         pfrv.setUpperBoundType(highValueEROM != null ? RangeValueBoundType.inclusive : RangeValueBoundType.noBound);
         retValue = pfrv;
      }

      if (logger.isDebugEnabled()) {
         logger.debug("makeRangeValueFromAnswerValue - ParameterFieldValue created from answerValue - AnswerValue lowValue=" + lowValue + ", AnswerValue highValue=" + highValue + ", ParameterDataType dataType=" + dataType + ", ParameterFieldValue result=" + retValue);
      }

      return retValue;
   }

   /**
    * Converts a field to a formula value and then to a plain Java object in the JVM default time
    * zone. makeFormulaValueFromDSLField falls back to a StringValue when the field has no number
    * or date, so the type check here turns that fallback into null instead of handing a string to
    * a non-string parameter. Example: a numeric parameter whose field has no double gets a
    * StringValue, the types differ, and the result is null.
    */
   private static Object makeEROMValueFromDSLField(Field ansField, DataType paramDataType) {
      ValueType valueType = DSLUtilities.DSLParameterValueType2CRValueType(paramDataType);
      FormulaValue value = makeFormulaValueFromDSLField(ansField, valueType);
      return value != null && value.getValueType() == valueType ? FormulaValueUtil.getJavaObjectFromFormulaValue(value, valueType, TimeZone.getDefault()) : null;
   }

   /**
    * Starts from the field's string form, then replaces it with a typed value when the target type
    * and the field allow it. Numeric and time targets take the field's double, date and date-time
    * targets take its date through a calendar in the preferred viewing locale, and bool takes a
    * Double object. When the typed getter returns null, the StringValue stays as the result. A
    * null field gives null, and blob or unknown targets raise DFException.
    */
   public static FormulaValue makeFormulaValueFromDSLField(Field ansField, ValueType crdfValueType) {
      if (ansField == null) {
         return null;
      } else if (ValueType.blob != crdfValueType && ValueType.unknown != crdfValueType) {
         String value = ansField.getString();
         if (ValueType.string == crdfValueType) {
            // Only for string targets: date and double fields are formatted for the viewer's
            // locale instead of taking the field's raw string.
            if (FieldType.DATE == ansField.getType()) {
               value = LocalizedFormatter.formatDate((Date)ansField.getObject(), ThreadLocaleInformation.GetPreferredViewingLocale());
            } else if (FieldType.DOUBLE == ansField.getType()) {
               value = LocalizedFormatter.formatNumber(ansField.getDouble(), ThreadLocaleInformation.GetPreferredViewingLocale(), true);
            }
         }

         FormulaValue retValue = StringValue.fromString(value);
         Calendar cal;
         // Time targets are carried as numbers, the same way as numeric targets.
         if (crdfValueType.isNumeric() || ValueType.time == crdfValueType) {
            if (null != ansField.getDouble()) {
               retValue = NumberValue.fromDouble(ansField.getDouble().doubleValue());
            }
         } else if (ValueType.date == crdfValueType) {
            if (null != ansField.getDate()) {
               cal = Calendar.getInstance(ThreadLocaleInformation.GetPreferredViewingLocale());
               cal.setTime(ansField.getDate());
               retValue = DateValue.fromCalendar(cal);
            }
         } else if (ValueType.dateTime == crdfValueType) {
            if (null != ansField.getDate()) {
               cal = Calendar.getInstance(ThreadLocaleInformation.GetPreferredViewingLocale());
               cal.setTime(ansField.getDate());
               retValue = DateTimeValue.fromCalendar(cal);
            }
         } else if (ValueType.bool == crdfValueType && ansField.getObject() instanceof Double) {
            // intValue truncates toward zero, so 0.4 counts as false while 2.7 and -1.0 count as
            // true.
            boolean bValue = ((Double)ansField.getObject()).intValue() == 0 ? false : true;
            retValue = BooleanValue.fromBoolean(bValue);
         }

         return retValue;
      } else {
         throw new DFException("JRC00005246", "", DFResources.getFactory(), "DataTypeNotSupported", new Object[]{crdfValueType});
      }
   }

   /**
    * Builds the column list shown for a list of values. Each provider column adds one UI column,
    * and the column at the provider's mapping index also gets a key column in front of it when the
    * LOV has key values; keyIndex records where that lands. valueIndex starts at the mapping index
    * and moves up by one only when the LOV has keys but the parameter does not. Example with
    * columns A, B, C, mapping index 1 and a keyed LOV: the UI columns are A, key, B, C and
    * keyIndex is 1. valueIndex is 2 for an unkeyed parameter and 1 for a keyed one.
    */
   public static ILOVInfo makeLovInfo(Parameter parameter, LovProvider lovProvider, List<LovColumn> columns) {
      List uiColumns = new ArrayList();
      int columnMappingIndex = lovProvider.getLovProperties().getColumnMappingIndex();
      int valueIndex = columnMappingIndex;
      int keyIndex = -1;
      Iterator columnIterator = columns.iterator();

      while(columnIterator.hasNext()) {
         LovColumn column = (LovColumn)columnIterator.next();
         // columnType is the value column's type and numberType is the key column's type; both
         // default to string.
         PromptValueType columnType = PromptValueType.string;
         PromptValueType numberType = PromptValueType.string;
         String columnName = null == column.getCaption() ? "" : column.getCaption();
         int index = columns.indexOf(column);
         boolean isSorting = true;
         boolean useKey = false;
         // At the mapping column, a keyed parameter shows the value column as string and gives the
         // key column the key type: number for NUMERIC or PERCENT, dateTime, date, or string
         // otherwise. An unkeyed parameter gives the value column the LOV column's own type,
         // converted through its string name.
         if (columnMappingIndex == index) {
            useKey = parameter.getAnswerInformation().isWithKeyValues();
            if (parameter.getAnswerInformation().isWithKeyValues()) {
               columnType = PromptValueType.string;
               DataType dt = parameter.getAnswerInformation().getKeyType();
               if (DataType.NUMERIC == dt || DataType.PERCENT == dt) {
                  numberType = PromptValueType.number;
               } else if (DataType.DATE_TIME == dt) {
                  numberType = PromptValueType.dateTime;
               } else if (DataType.DATE == dt) {
                  numberType = PromptValueType.date;
               }
            } else {
               numberType = PromptValueType.string;
               columnType = PromptValueType.from_string(column.getType().toString());
               if (lovProvider.getLovProperties().isWithKeyValues()) {
                  // The key column inserted below sits at the current valueIndex, so valueIndex
                  // moves past it and points at the value column instead.
                  ++valueIndex;
               }
            }

            // A keyed LOV gets an extra key column in front of the value column.
            if (lovProvider.getLovProperties().isWithKeyValues()) {
               // useKey marks this key column as the one holding values when the parameter is
               // keyed, and the last argument is true here where ordinary columns pass false.
               uiColumns.add(LOVInfoFactory.makeColumn(UUID.randomUUID(), columnName, numberType, useKey, true));
               // The key column was just appended, so its index is the size minus one, before the
               // value column follows it.
               keyIndex = uiColumns.size() - 1;
            }
         }

         uiColumns.add(LOVInfoFactory.makeColumn(UUID.randomUUID(), columnName, columnType, isSorting, false));
      }

      List sortColumnInfos = new ArrayList();
      // A single sort entry is created, naming the value column with NoSort.
      sortColumnInfos.add(LOVInfoFactory.makeSort(valueIndex, SortOrder.NoSort));
      int hierarchicalIndex;
      // A hierarchical LOV places its hierarchy on the key column when one was added, otherwise on
      // the value column; -1 means the LOV is not hierarchical.
      if (DSLParameterHelper.isDSLLOVHierarchical(lovProvider, parameter)) {
         hierarchicalIndex = keyIndex >= 0 ? keyIndex : valueIndex;
      } else {
         hierarchicalIndex = -1;
      }

      return LOVInfoFactory.makeDSLLOVInfo(UUID.randomUUID(), uiColumns, valueIndex, sortColumnInfos, hierarchicalIndex);
   }

   /**
    * Dispatches on the answer's class. An answer of any other type, including null, gives null. A
    * single or interval answer that converts to nothing also gives null rather than an empty
    * Values, while a multi answer always gives a Values object, possibly empty. The checks are
    * separate ifs, so an answer matching more than one of them would keep the result of the later
    * branch.
    */
   private static Values convertAnswerToValues(Answer ans, DataType paramDataType, boolean isMember) {
      Values value = null;
      if (ans instanceof MultiValueAnswer) {
         value = makeValuesFromAnswerValues(((MultiValueAnswer)ans).getAnswerValues(), paramDataType, isMember);
      }

      if (ans instanceof SingleValueAnswer) {
         ParameterFieldValue pfv = makeValueFromAnswerValue(((SingleValueAnswer)ans).getAnswerValue(), paramDataType, isMember);
         if (pfv != null) {
            value = new Values();
            value.add(pfv);
         }
      }

      if (ans instanceof IntervalAnswer) {
         ParameterFieldValue pfv = makeRangeValueFromAnswerValue(((IntervalAnswer)ans).getInterval().getLowValue(), ((IntervalAnswer)ans).getInterval().getHighValue(), paramDataType, isMember);
         if (pfv != null) {
            value = new Values();
            value.add(pfv);
         }
      }

      return value;
   }

   /**
    * Builds one stored-procedure parameter field from a semantic-layer parameter and returns it in
    * a map keyed by the field's name, so the map holds exactly one entry. The field type follows
    * the key type for keyed parameters and the data type otherwise, and it is switched to member
    * when DSLParameterHelper judges the parameter a member parameter. Previous answers fill the
    * current values, and for BW variable parameters the preset values too. Default answers fill
    * the initial values, and the selection type decides between multi-value, range and discrete.
    */
   public static LinkedHashMap<String, IParameterField> makeEROMParameters(Parameter dslDataParameter, LovService lovService, DataProvider dataProvider, List<Parameter> allParams) {
      if (logger.isDebugEnabled()) {
         logger.debug("makeEROMParameters(Parameter, LovService, DataProvider) - start");
      }

      LinkedHashMap<String, IParameterField> retList = new LinkedHashMap();
      IParameterField param = new ParameterField();
      param.setName(dslDataParameter.getIdentifier());
      AnswerInformation ai = dslDataParameter.getAnswerInformation();
      // Keyed parameters store key values, so the key type, not the display data type, decides the
      // field type and how answers convert below.
      DataType parameterDataType = ai.isWithKeyValues() ? ai.getKeyType() : ai.getDataType();
      param.setType(DSLParameterDataType2EROMFieldValueType(parameterDataType));
      param.setParameterType(ParameterFieldType.storedProcedureParameter);
      param.setPromptToUser(dslDataParameter.isPrompted());
      param.setAllowNullValue(false);
      // Custom values are allowed only when answers are not restricted to the list of values.
      param.setAllowCustomCurrentValues(!dslDataParameter.getAnswerInformation().isConstrainedToListOfValues());
      param.setDescription(dslDataParameter.getPromptText());
      param.setIsOptionalPrompt(dslDataParameter.isOptional());
      param.setKeepLastValueSelected(dslDataParameter.getAnswerInformation().isPersistent());
      LovProvider lov;
      if (dslDataParameter.getAnswerInformation().isWithListOfValues()) {
         // The LOV provider is opened only to read its column metadata and member status, and it
         // is closed at the end of this branch.
         lov = lovService.open(dataProvider, dslDataParameter);
         ILOVInfo lovInfo = makeLovInfo(dslDataParameter, lov, lovService.getColumns(lov));
         lovInfo.mergeDescriptionColumnsIfNecessary();
         ((ParameterField)param).setLOVInfo(lovInfo);
         // Hierarchy values are allowed only for a hierarchical LOV whose member selection mode is
         // ANY.
         param.setAllowHierarchyValues(lovInfo.isHierarchical() && MemberSelectionMode.ANY == dslDataParameter.getAnswerInformation().getMemberSelectionMode());
         if (DSLParameterHelper.isMemberParameter(dslDataParameter, lov)) {
            param.setType(FieldValueType.memberField);
            // With assertions enabled, a member parameter must produce exactly two columns, both
            // string.
            assert lovInfo.getColumns().size() == 2 && lovInfo.getColumns().get(0).getValueType() == PromptValueType.string && lovInfo.getColumns().get(1).getValueType() == PromptValueType.string : "Members must be (String, String)";
         }

         lovService.close(lov);
      } else {
         param.setAllowHierarchyValues(false);
      }

      // This runs after the LOV branch, which may have changed the field type to member, so that
      // change is in place before the answers convert.
      Values previousAnswer = convertAnswerToValues(ai.getPreviousAnswer(), parameterDataType, param.getIsMemberField());
      if (isBWVariableParameter(dslDataParameter)) {
         // For BW variable parameters the same Values object is set as both the preset and the
         // current values.
         param.setPresetValues(previousAnswer);
      }

      param.setCurrentValues(previousAnswer);
      param.setInitialValues(convertAnswerToValues(ai.getDefaultAnswer(), parameterDataType, param.getIsMemberField()));
      param.setAllowMultiValue(dslDataParameter.getAnswerInformation().getSelectionType() == SelectionType.MULTI_VALUE);
      ParameterValueRangeKind rangeKind = ParameterValueRangeKind.discrete;
      // Both INTERVAL and COMPLEX selections become range parameters, with range info built from
      // false and true; every other selection type stays discrete.
      if (SelectionType.INTERVAL == dslDataParameter.getAnswerInformation().getSelectionType() || SelectionType.COMPLEX == dslDataParameter.getAnswerInformation().getSelectionType()) {
         rangeKind = ParameterValueRangeKind.range;
         boolean useLow = false;
         boolean useHigh = true;
         param.setRangeInfo(RangeInfoFactory.getRangeInfo(false, true));
      }

      param.setValueRangeKind(rangeKind);
      // Dependency info is off only for BW variable parameters while guessDependencies is not
      // true. In that case prerequisite info is flagged unavailable and no prerequisite names are
      // set.
      if (isDependencyInfoDisabled(dslDataParameter)) {
         assert dslDataParameter.getDependencies().isEmpty() : "Dependencies should be empty when disabled";

         param.setIsPrerequisiteInfoAvailable(false);
      } else {
         // The names follow the order of the parameter's dependencies.
         List<String> dependencyNames = new ArrayList();
         Iterator dependencyIterator = dslDataParameter.getDependencies().iterator();

         while(dependencyIterator.hasNext()) {
            Parameter dep = (Parameter)dependencyIterator.next();
            // Only dependencies that are among the given parameters are reported.
            if (allParams.indexOf(dep) >= 0) {
               dependencyNames.add(dep.getIdentifier());
            }
         }

         param.setDirectPrerequisiteParameterNames(dependencyNames);
      }

      retList.put(param.getName(), param);
      if (logger.isDebugEnabled()) {
         logger.debug("makeEROMParameters(Parameter, LovService, DataProvider) - Parameter dslDataParameter=" + dslDataParameter + ", IParameterField param=" + param);
         logger.debug("makeEROMParameters(Parameter, LovService, DataProvider) - end");
      }

      return retList;
   }

   /**
    * Depth-first search of the execution plan that returns true as soon as any operator node at or
    * below this node is MULTIPLE_FLOWS. Non-operator nodes are leaves and give false, so true is
    * returned only when the node passed in is an operator node.
    */
   private static boolean hasMultipleFlows(QueryExecutionPlanNode node) {
      if (node instanceof OperatorNode) {
         if (((OperatorNode)node).getOperatorType() == OperatorType.MULTIPLE_FLOWS) {
            return true;
         } else {
            List childNodes = ((OperatorNode)node).getChildren();
            Iterator childIterator = childNodes.iterator();

            while(childIterator.hasNext()) {
               QueryExecutionPlanNode childNode = (QueryExecutionPlanNode)childIterator.next();
               if (hasMultipleFlows(childNode)) {
                  return true;
               }
            }

            return false;
         }
      } else {
         return false;
      }
   }

   /**
    * Walks the plan tree and collects, in tree order, each non-operator child whose direct parent
    * is a MULTIPLE_FLOWS operator. One list is shared through the recursion, created on the first
    * call when null is passed. Leaf children of other operator types are ignored, while operator
    * children are always descended into.
    */
   private static List<QueryExecutionPlanNode> extractIncompatibleQueryNodes(OperatorNode parentNode, List<QueryExecutionPlanNode> incompatibleNodes) {
      if (incompatibleNodes == null) {
         incompatibleNodes = new ArrayList();
      }

      List childNodes = parentNode.getChildren();
      Iterator childIterator = childNodes.iterator();

      while(childIterator.hasNext()) {
         QueryExecutionPlanNode childNode = (QueryExecutionPlanNode)childIterator.next();
         if (childNode instanceof OperatorNode) {
            extractIncompatibleQueryNodes((OperatorNode)childNode, incompatibleNodes);
         } else if (parentNode.getOperatorType() == OperatorType.MULTIPLE_FLOWS) {
            incompatibleNodes.add(childNode);
         }
      }

      return incompatibleNodes;
   }

   /**
    * Acts only on non-empty specs whose provider supports contexts. It resets the execution plan
    * for the spec's data provider and rejects the query with InvalidQueryException when the plan
    * contains multiple flows, listing each flow's result aliases in the message. A
    * RuntimeException while getting the plan is logged with its full stack trace and handed to
    * InvalidQueryAnswerException.throwCorrectException.
    */
   public static void validateQuerySpecCompatibility(IDSLRuntimeServiceProvider dslRuntimeProvider, QuerySpec querySpec) {
      if (!isEmptyQuerySpec(querySpec)) {
         if (dslRuntimeProvider.isContextsSupported()) {
            QueryExecutionPlan qep = null;

            try {
               DataProvider dp = dslRuntimeProvider.getDataProvider(querySpec);
               qep = dslRuntimeProvider.getDataProviderService().resetQueryExecutionPlan(dp, false);
            } catch (RuntimeException e) {
               logger.log(Level.ERROR, "DSLCommon.validateQuerySpecCompatibility(): " + getErrorMessageTrace(e));
               InvalidQueryAnswerException.throwCorrectException(e, "JRC00005413", "JRC00005539");
            }

            QueryExecutionPlanNode qepnode = qep.getQueryExecPlanTree();
            if (hasMultipleFlows(qepnode)) {
               // hasMultipleFlows returns true only for an operator node, so casting the root to
               // OperatorNode holds here.
               List incompatibleQueryNodes = extractIncompatibleQueryNodes((OperatorNode)qepnode, null);
               // Builds the message text one flow at a time. Example: two flows with aliases A, B
               // and C give Flow0-{A, B}, Flow1-{C}.
               String incompatibleObjects = "Flow0-{";

               for(int i = 0; i < incompatibleQueryNodes.size(); ++i) {
                  if (i > 0) {
                     incompatibleObjects = incompatibleObjects + "}, Flow" + i + "-{";
                  }

                  List aliasNames = ((QueryExecutionPlanNode)incompatibleQueryNodes.get(i)).getResultAliasNames();

                  for(int j = 0; j < aliasNames.size(); ++j) {
                     String rAliasName = (String)aliasNames.get(j);
                     if (j > 0) {
                        incompatibleObjects = incompatibleObjects + ", ";
                     }

                     incompatibleObjects = incompatibleObjects + rAliasName;
                  }
               }

               incompatibleObjects = incompatibleObjects + "}";
               throw new InvalidQueryException("JRC00005290", null, DSLEngineResources.getFactory(), "MultipleFlowsQueryNotSupported", new Object[]{incompatibleObjects});
            }
         }

      }
   }

   /**
    * A spec is empty when the chosen BOQuery has no result objects; filters and other parts of the
    * query are not considered. Exceptions from getBOQuery pass straight through.
    */
   public static boolean isEmptyQuerySpec(QuerySpec querySpec) {
      BOQuery boQuery = getBOQuery(querySpec);
      return boQuery.getResultObjects().size() == 0;
   }

   /**
    * Returns a localized error message instead of throwing, or null when there is nothing to
    * report. The only rule checked applies to connections whose Database DLL attribute maps to
    * HANA. If such a query needs at least one parameter, it must contain at least one result
    * object that NameBuilder classifies as a measure. Example: a HANA query with one needed
    * parameter and no measure among its results returns the
    * LimitationQuerySpecMeasureAndFilterError message.
    */
   public static String validateDatasourceLimitations(DSLServiceProvider dslProvider, QuerySpec querySpec, IConnection boConnection) {
      if (isEmptyQuerySpec(querySpec)) {
         return null;
      } else {
         String connectionDll = boConnection.getConnectionInfo().getAttributes().getStringValue("Database DLL");
         DSLConnectionType connectionType = DSLConnectionType.lookupDSLConnectionTypeByDll(connectionDll);
         // Null answers mean no parameter counts as answered, so any parameter the data provider
         // needs triggers the check.
         if (connectionType == DSLConnectionType.HANA && !getNeededParameters(dslProvider, null, querySpec).isEmpty()) {
            BOQuery biQuery = getBOQuery(querySpec);
            Iterator resultIterator = biQuery.getResultObjects().iterator();

            while(resultIterator.hasNext()) {
               ResultObject resultObject = (ResultObject)resultIterator.next();
               if (NameBuilder.isMeasure(resultObject.getIdentifier())) {
                  return null;
               }
            }

            String errorMsg = DSLEngineResources.getFactory().getLocalizedMessage("LimitationQuerySpecMeasureAndFilterError", null);
            return errorMsg;
         } else {
            return null;
         }
      }
   }

   /**
    * Checks each needed parameter that has a list of values and throws InvalidLOVException on the
    * first problem found. The checks run in this order. For unconstrained parameters without
    * dependencies, the first LOV member's key and caption field types must match. The LOV column
    * at the mapping index must have the parameter's value type. The provider's data type validity
    * must be neither COMPLEX nor MISMATCH. The LOV provider is closed in the finally block whether
    * the checks pass or throw.
    */
   public static void validateParams(DSLServiceProvider dslProvider, QuerySpec querySpec) {
      DataProvider dataProvider = dslProvider.getDataProvider(querySpec);
      List neededParams = dslProvider.getParameterService().getNeededParameters(dataProvider);
      Iterator paramIterator = neededParams.iterator();

      // The inner do-while skips parameters without a list of values, and the method returns once
      // the iterator is exhausted.
      while(true) {
         Parameter param;
         do {
            if (!paramIterator.hasNext()) {
               return;
            }

            param = (Parameter)paramIterator.next();
         } while(!param.getAnswerInformation().isWithListOfValues());

         LovProvider lovProvider2 = dslProvider.getLOVService().open(dataProvider, param);
         try {
         LovColumn firstColumn = null;
         List columns = dslProvider.getLOVService().getColumns(lovProvider2);
         ResultValueType valueType = DSLUtilities.DSLParameterValueType2DSLLVValueType(param.getAnswerInformation().getDataType());
         if (!param.getAnswerInformation().isConstrainedToListOfValues() && param.getDependencies().isEmpty()) {
            try {
               // Only the first member returned is inspected. The finally below records the end of
               // this request when RequestTracer is enabled, even when the check throws.
               LovValues values = dslProvider.getLOVService().getLovValues(lovProvider2, (List)null, 0, 1);
               if (values.getMembers() != null && values.getMembers().iterator().hasNext()) {
                  Member mem = values.getMembers().iterator().next();
                  if (mem.getKeyField() != null && mem.getCaptionField() != null) {
                     FieldType typeKey = mem.getKeyField().getType();
                     FieldType typeCaption = mem.getCaptionField().getType();
                     // Types are compared by their numeric values, so a key and caption of
                     // different field types fail even if both hold the same text.
                     if (typeKey.getValue() != typeCaption.getValue()) {
                        String details = "Parameter: " + param.getName();
                        throw new InvalidLOVException("JRC00005374", null, DSLEngineResources.getFactory(), "ParameterKeyCaptionError", new Object[]{details});
                     }
                  }
               }
            } finally {
               if (RequestTracer.isEnabled()) {
                  RequestTracer.trace(com.dranetor.reports.dsl.shared.DSLCommon.class, "", "", "", "LOVService.getValues-request-end for ParameterKeyCaptionError");
               }

            }
         }

         int mappingIndex = lovProvider2.getLovProperties().getColumnMappingIndex();
         firstColumn = (LovColumn)columns.get(mappingIndex);
         // valueType comes from the parameter's data type, not its key type, even for keyed
         // parameters.
         if (firstColumn.getType() != valueType) {
            String details = "Value Column: " + ((LovColumn)columns.get(mappingIndex)).getCaption();
            throw new InvalidLOVException("JRC00005375", null, DSLEngineResources.getFactory(), "LovMismatchValueTypeError", new Object[]{details});
         }

         LovDataTypeValidity paramLovLevel = lovProvider2.checkDataTypeValidity(param.getAnswerInformation().getDataType());
         if (paramLovLevel.getStatus() == DataTypeValidity.COMPLEX) {
            String details = "Dimension: " + paramLovLevel.getMessage();
            throw new InvalidLOVException("JRC00005376", null, DSLEngineResources.getFactory(), "LovComplexValueTypeError", new Object[]{details});
         }

         if (paramLovLevel.getStatus() == DataTypeValidity.MISMATCH) {
            String details = "Dimension: " + paramLovLevel.getMessage();
            throw new InvalidLOVException("JRC00005377", null, DSLEngineResources.getFactory(), "LovMismatchValueTypeError", new Object[]{details});
         }

         } finally {
            LovService lovService = dslProvider.getLOVService();
            lovService.close(lovProvider2);
         }
      }
   }

   public static Map<String, TreeNode> searchTreeNodesByPath(Map<String, TreeNode> treeViewNodes, List<String> treeNodePath, List<TreeNode> foundTreeNodes) {
      return DSLMetadataHelper.searchTreeNodesByPath(treeViewNodes, treeNodePath, foundTreeNodes);
   }

   public static QuerySpec buildQuerySpecFromTreeNodes(Collection<TreeNode> updatedTreeNodes, QuerySpec olapQuerySpec) {
      return DSLQuerySpecHelper.buildQuerySpecFromTreeNodes(updatedTreeNodes, olapQuerySpec);
   }

   public static void updateQuerySpecFromTreeNodes(Collection<TreeNode> updatedTreeNodes, QuerySpec olapQuerySpec) {
      DSLQuerySpecHelper.updateQuerySpecFromTreeNodes(updatedTreeNodes, olapQuerySpec);
   }

   /**
    * Renders the exception's full stack trace, including its causes, into one string for logging.
    */
   public static String getErrorMessageTrace(Exception e) {
      StringWriter stringWriter = new StringWriter();
      PrintWriter printWriter = new PrintWriter(stringWriter, true);
      e.printStackTrace(printWriter);
      return stringWriter.toString();
   }

   public static QuerySpec validateQuerySpec(QuerySpec initialQuerySpec, DSLServiceProvider provider) {
      return DSLQuerySpecHelper.validateQuerySpec(initialQuerySpec, provider);
   }

   /**
    * Gathers one Values entry per stored-procedure parameter field of the report, keyed by field
    * name, then lets DSLParameterHelper build answers from that map. With onlyImmediateValues set,
    * a field whose current values exist and start with a non-null entry uses those values. In
    * every other case, including when onlyImmediateValues is false, the field's preset values are
    * put in as returned.
    */
   public static List<Answer> fetchSAPVariableAnswers(DSLServiceProvider provider, List<Parameter> parameterList, IReportClientDocument clientDoc, List<Answer> allAnswers, boolean onlyImmediateValues) throws ReportSDKException {
      Map<String, Values> sapVariableValueMap = new HashMap();
      Iterator fieldIterator = clientDoc.getDataDefController().getDataDefinition().getParameterFields().iterator();

      while(fieldIterator.hasNext()) {
         IParameterField field = (IParameterField)fieldIterator.next();
         if (field != null && field.getParameterType() == ParameterFieldType.storedProcedureParameter) {
            Values values = field.getCurrentValues();
            if (onlyImmediateValues && values != null && !values.isEmpty() && values.get(0) != null) {
               sapVariableValueMap.put(field.getName(), values);
            } else {
               values = field.getPresetValues();
               sapVariableValueMap.put(field.getName(), values);
            }
         }
      }

      return DSLParameterHelper.makeAnswersFromVariableValues(parameterList, sapVariableValueMap, new DSLParameterPropertyProvider(provider), allAnswers);
   }

   /**
    * True only for a non-null parameter whose object type is SAP_BW_VARIABLE.
    */
   public static boolean isBWVariableParameter(Parameter parameter) {
      return parameter != null && ParameterObjectType.SAP_BW_VARIABLE == parameter.getParameterObjectType();
   }

   /**
    * Combines the BW check with the static flag, so the guessDependencies property affects BW
    * variable parameters only.
    */
   public static boolean isDependencyInfoDisabled(Parameter parameter) {
      return isBWVariableParameter(parameter) && isBWDependencyInfoDisabled;
   }

   /**
    * Points the provider at the spec when one is given, prepares the provider's data provider, and
    * returns its needed parameters minus those whose identifier matches the parameterId of a
    * definitive answer. Null answers count as none. The needed list is copied into a new
    * ArrayList, so removals act on the copy only.
    */
   public static List<Parameter> getNeededParameters(IDSLRuntimeServiceProvider dslRuntimeProvider, List<Answer> definitiveAnswers, QuerySpec querySpec) {
      if (definitiveAnswers == null) {
         definitiveAnswers = Collections.emptyList();
      }

      if (querySpec != null) {
         // The result is discarded; the calls below use the no-argument getDataProvider().
         dslRuntimeProvider.getDataProvider(querySpec);
      }

      boolean isDPReadyToRun = dslRuntimeProvider.getDataProviderService().prepare(dslRuntimeProvider.getDataProvider());
      List<Parameter> parametersNeeded = new ArrayList(dslRuntimeProvider.getParameterService().getNeededParameters(dslRuntimeProvider.getDataProvider()));
      int allParamsNeeded = parametersNeeded.size();
      Iterator neededIterator = parametersNeeded.iterator();

      while(neededIterator.hasNext()) {
         Parameter neededParam = (Parameter)neededIterator.next();
         Iterator answerIterator = definitiveAnswers.iterator();

         while(answerIterator.hasNext()) {
            Answer definiteAns = (Answer)answerIterator.next();
            if (definiteAns.getParameterId().equals(neededParam.getIdentifier())) {
               // Removing through the iterator avoids ConcurrentModificationException, and the
               // break stops at the first matching answer.
               neededIterator.remove();
               break;
            }
         }
      }

      // Runs only when prepare reported the data provider not ready. Example: 5 needed and 2
      // answers that match distinct parameters leave 3, and 3 + 2 = 5 passes. An answer for a
      // parameter that is not needed gives 4 + 2 = 6, which fails the assertion when assertions
      // are enabled and is logged at debug level.
      if (!isDPReadyToRun && parametersNeeded.size() + definitiveAnswers.size() != allParamsNeeded) {
         assert false;

         if (logger.isDebugEnabled()) {
            logger.debug("getNeededParameters(IDSLRuntimeServiceProvider, List <Answer>, QuerySpec) - isDPReadyToRun=" + isDPReadyToRun + ", " + "parametersNeeded.size()=" + parametersNeeded.size() + ", " + "definitiveAnswers.size()=" + definitiveAnswers.size() + ", " + "allParamsNeeded=" + allParamsNeeded);
         }
      }

      return parametersNeeded;
   }
}
