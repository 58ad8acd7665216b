/*
 * Keeps every field definition of one report (database, formula, custom-function,
 * special-variable, summary, group-name, parameter, running-total, SQL-expression and OLAP fields)
 * in per-kind lists, most of them inherited, with database and formula fields also keyed by
 * lower-cased name. Text such as {@Name}, {?Name}, GroupName ({T.F}, "cond") or Sum ({T.F}, {T.G})
 * is turned into a field by lookupField, which tries a plain field spec, then a group-name spec,
 * then a summary spec. Saved files refer to fields by a kind code plus a per-kind index, so
 * getFieldIndex, getStorageIndex and getFieldByType must agree, and list order is part of the
 * saved form. Loading reads the base lists, then the OLAP lists and data settings, and binds the
 * collected field references last. Renames and removals keep the name maps, formulas and report
 * definition in step.
 */
package com.jalrolor.reports.commands;

import com.businessobjects12.reports.crprompting.CRPromptingException;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.CurrencyValue;
import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.common.value.DateValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.NumericValue;
import com.dranetor.reports.common.value.TimeValue;
import com.dranetor.reports.common.value.ValueType;
import com.jalrolor.reports.commands.data.DataSource;
import com.jalrolor.reports.commands.data.DatabaseFieldException;
import com.jalrolor.reports.commands.util.IntHolder;
import com.jalrolor.reports.core.ChangeReason;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.archive.InvalidRangeException2;
import com.jalrolor.reports.core.io.SerializationException2;
import com.jalrolor.reports.core.debug.Assertions;
import com.jalrolor.reports.core.stream.RecordInputStream;
import com.jalrolor.reports.core.stream.RecordOutputStream;
import com.jalrolor.reports.queryengine.DataSourceTable;
import com.jalrolor.reports.queryengine.DatabaseFieldInfo;
import com.jalrolor.reports.queryengine.QueryEngineException;
import com.jalrolor.reports.queryengine.QueryParameter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.UUID;

import org.apache.log4j.Logger;

public class FieldManager
  extends FieldManagerBase
{
  private static final Logger logger;
  private static final Logger fieldLogger;
  private static final String groupNameKeyword = "GroupName";
  private List pendingFields = new ArrayList();
  
  /**
   * OLAP dimension fields, held here rather than in the inherited lists; saved after the base
   * fields and addressed by list position under kind 6.
   */
  private List<OlapDimensionField> olapDimensionFields = new ArrayList();
  
  /**
   * OLAP generation fields, saved after the dimension fields and addressed by list position under
   * kind 7.
   */
  private List<LevelObject> olapGenerationFields = new ArrayList();
  
  /**
   * Created on the first getDataSettings call; writeFieldManager saves it only when it is
   * non-null, so a manager that never asked for it writes no data-settings record.
   */
  private OLAPGridSummaryField dataSettings;
  /**
   * Field listeners; the field sets of active listeners owned by this manager count as referenced
   * when collectReferencedFields decides what pruning must keep.
   */
  private List listeners = new ArrayList();
  
  /**
   * The constructor registers no fields; initialize must be called afterwards to create the
   * built-in special variables, and readFieldManager does not call it.
   */
  public FieldManager(DataSource dataSource)
  {
    super(dataSource);
  }
  
  public void initialize()
  {
    registerBuiltInFields();
  }
  
  @Override
  public FormulaField3 decodeFieldSpec(String spec)
  {
    // A null spec throws before any logging, and an empty spec returns null here because
    // parseFieldSpec reads its first character unconditionally.
    if (spec == null) {
      throw new NullPointerException();
    }
    if (logger.isDebugEnabled()) {
      logger.debug("FieldManager.decodeFieldSpec() called for name '" + spec + "'.");
    }
    int length;
    if ((length = spec.length()) == 0) {
      return null;
    }
    return parseFieldSpec(spec);
  }
  
  /**
   * The formula of the given name (without braces or @), or null.
   */
  public FormulaField3 findByName(String name)
  {
    // For a name Total the spec becomes {@Total}, which parseFieldSpec strips to @Total and routes
    // to findFormulaField with Total.
    return decodeFieldSpec("{@" + name + "}");
  }

  /**
   * Each parser is tried only when the one before it returned null, so a text that happens to
   * match a database field name wins over a group-name or summary reading of the same text.
   */
  public FormulaField3 lookupField(String spec)
  {
    FormulaField3 field = null;
    if ((field = decodeFieldSpec(spec)) == null)
    {
      if ((field = parseGroupNameSpec(spec)) == null)
      {
        field = parseSummarySpec(spec);
      }
    }
    return field;
  }
  
  private FormulaField3 parseFieldSpec(String spec)
  {
    int length;
    // Braces are stripped only when the spec is longer than two characters and both ends match:
    // {?Region} becomes ?Region, while {} stays as it is and falls through to the database lookup
    // below.
    if ((length = spec.length()) > 2)
    {
      if (spec.charAt(0) == '{')
      {
        if (spec.charAt(length - 1) == '}') {
          spec = spec.substring(1, length - 1);
        }
      }
    }
    // The first character after stripping selects the kind and is dropped from the name: ?
    // parameter, % SQL expression, @ formula, # running total.
    switch (spec.charAt(0))
    {
    case '?': 
      return findParameterField(spec.substring(1));
    case '%': 
      return findSqlExpressionField(spec.substring(1));
    case '@': 
      String formulaName = spec.substring(1);
      return findFormulaField(formulaName);
    case '#': 
      String runningTotalName = spec.substring(1);
      return findRunningTotalField(runningTotalName);
    }
    // Any other spec is taken as a database field name; a name the query engine cannot find ends
    // as null, not as an exception.
    try
    {
      return getDatabaseFieldByName(spec);
    }
    catch (FieldDefinitionException e) {}
    return null;
  }
  
  private FormulaField2 parseGroupNameSpec(String spec)
  {
    String text = spec;
    // The GroupName prefix is matched case-insensitively and the text must be longer than the
    // prefix, so a bare GroupName is not treated as a group-name spec.
    if ((text.length() > "GroupName".length()) && (text.substring(0, "GroupName".length()).equalsIgnoreCase("GroupName")))
    {
      text = text.substring("GroupName".length());
      text = text.trim();
      // Surrounding parentheses are removed only when both are present and something lies between
      // them; GroupName ({Orders.Date}, "monthly") leaves {Orders.Date}, "monthly".
      if (text.length() > 2)
      {
        if (text.charAt(0) == '(')
        {
          if (text.charAt(text.length() - 1) == ')') {
            text = text.substring(1, text.length() - 1);
          }
        }
      }
      // Whitespace around the first comma after a closing brace is collapsed: {Orders.Date},
      // "monthly" becomes {Orders.Date},"monthly", where "}," sits at index 12, so the field part
      // is the first 13 characters, {Orders.Date}.
      String normalized = text.replaceFirst("}\\s*,\\s*", "},");
      int separatorIndex;
      FormulaField3 groupField;
      if ((separatorIndex = normalized.indexOf("},")) > -1) {
        groupField = parseFieldSpec(normalized.substring(0, separatorIndex + 1));
      } else {
        groupField = parseFieldSpec(normalized);
      }
      if (groupField == null) {
        return null;
      }
      ValueType valueType;
      int condition;
      // Date, time and boolean database fields start from condition 0 and may carry a condition
      // text; other database fields keep 0, and every non-database field uses -1.
      if (groupField.isDatabaseField())
      {
        valueType = ((DatabaseField)groupField).getBaseValueType();
        boolean hasCondition = (valueType == ValueType.time) || (valueType == ValueType.date) || (valueType == ValueType.dateTime) || (valueType == ValueType.bool);
        condition = 0;
        // At least three characters must follow the separator; in the example the length is 23,
        // and 23 − 12 = 11, so the condition text starts at index 14 as "monthly" and its quotes
        // are stripped before GroupConditions.parse.
        if ((hasCondition) && (separatorIndex > -1) && (normalized.length() - separatorIndex > 2))
        {
          String conditionText = normalized.substring(separatorIndex + 2);
          if ((conditionText.length() > 2) && (conditionText.charAt(0) == '"'))
          {
            if (conditionText.charAt(conditionText.length() - 1) == '"') {
              conditionText = conditionText.substring(1, conditionText.length() - 1);
            }
          }
          condition = GroupConditions.parse(conditionText, valueType);
        }
      }
      else
      {
        condition = -1;
      }
      // The group is found by field and condition; a field that groups nothing yields null,
      // otherwise the default-kind group-name field of that group's index is looked up.
      AreaPair2.GroupAreaPair groupAreaPair = reportDefinition.findGroup(groupField, condition);
      if (groupAreaPair == null) {
        return null;
      }
      return findGroupNameField(GroupNameKind.DEFAULT, groupAreaPair.getGroupIndex());
    }
    return null;
  }
  
  private SummaryField2 parseSummarySpec(String spec)
  {
    // The delimiter set is swapped on later nextToken calls and each swap persists, so every step
    // below depends on where the previous token left the tokenizer.
    StringTokenizer tokenizer = new StringTokenizer(spec, "() \t");
    boolean percentOf = false;
    int count = 0;
    FormulaField3 secondField = null;
    AreaPair2 areaPair = reportDefinition.getReportAreaPair();
    int percentOfLevel = 0;
    if (!tokenizer.hasMoreTokens()) {
      return null;
    }
    SummaryOperation2 operation;
    try
    {
      // For Sum ({Orders.Amount}, {Orders.Region}) the first token is Sum; an
      // IndexOutOfBoundsException from this block rejects the whole spec.
      String operationName = tokenizer.nextToken("( {").trim();
      
      String percentOfPrefix = "PercentOf";
      // Everything up to and including PercentOf is dropped, so PercentOfSum is parsed as Sum with
      // percentOf set.
      if (operationName.indexOf(percentOfPrefix) > -1)
      {
        percentOf = true;
        operationName = operationName.substring(operationName.indexOf(percentOfPrefix) + percentOfPrefix.length());
      }
      operation = SummaryOperation2.fromName(operationName);
    }
    catch (IndexOutOfBoundsException e)
    {
      return null;
    }
    if (tokenizer.hasMoreTokens())
    {
      int operationType = operation.getValue();
      // Operations whose value is 14, 15, 16 or 18 take a leading count: in Op (3, {T.F}) the
      // token 3, gives count 3, while a token without a comma or with a non-numeric prefix rejects
      // the spec.
      if ((operationType == 15) || (operationType == 16) || (operationType == 18) || (operationType == 14))
      {
        String countToken = tokenizer.nextToken().trim();
        int commaIndex = countToken.indexOf(",");
        if (commaIndex < 0) {
          return null;
        }
        String countText = countToken.substring(0, commaIndex);
        try
        {
          count = Integer.parseInt(countText);
        }
        catch (NumberFormatException e)
        {
          return null;
        }
      }
    }
    if (!tokenizer.hasMoreTokens()) {
      return null;
    }
    // With "}" as delimiter the next token is " ({Orders.Amount"; it is trimmed, cut after the
    // first brace to Orders.Amount and rewrapped as {Orders.Amount} for parseFieldSpec.
    String fieldText = tokenizer.nextToken("}").trim();
    if ((fieldText.startsWith("(")) || (fieldText.startsWith("{"))) {
      fieldText = fieldText.substring(fieldText.indexOf('{') + 1);
    }
    FormulaField3 summarizedField = parseFieldSpec("{" + fieldText + "}");
    if (summarizedField == null) {
      return null;
    }
    if (tokenizer.hasMoreTokens())
    {
      int operationType = operation.getValue();
      // Operations with value 10, 11 or 12 take a second field, read the same way after its
      // leading comma; if it does not resolve, the spec is rejected.
      if ((operationType == 10) || (operationType == 11) || (operationType == 12))
      {
        String secondText = tokenizer.nextToken("}").trim();
        if (secondText.startsWith(",")) {
          secondText = secondText.substring(secondText.indexOf('{') + 1);
        }
        secondField = parseFieldSpec("{" + secondText + "}");
        if (secondField == null) {
          return null;
        }
      }
    }
    if (tokenizer.hasMoreTokens())
    {
      // Skipping to the next brace consumes the "}, " separator, leaving the tokenizer at
      // {Orders.Region}) so parseAreaPair can read the grouping field; without one the
      // report-level area pair from above is kept.
      tokenizer.nextToken("{");
      if (tokenizer.hasMoreTokens()) {
        if ((areaPair = parseAreaPair(tokenizer)) == null) {
          return null;
        }
      }
    }
    SummaryFieldBase.SummaryScope scope = SummaryFieldBase.SummaryScope.DEFAULT;
    // Only hierarchical groups read options: the text up to the closing parenthesis, extended
    // through a brace-enclosed group when one appears, which holds either a percent-of group or a
    // quoted scope word.
    if (areaPair.isHierarchical())
    {
      String acrossHierarchy = "across hierarchy";
      
      String options = tokenizer.nextToken(")");
      if ((options.indexOf("{") >= 0) && (tokenizer.hasMoreTokens()))
      {
        StringBuilder builder = new StringBuilder(options);
        builder.append(tokenizer.nextToken("}"));
        builder.append(tokenizer.nextToken(")"));
        options = builder.toString();
      }
      if (options.length() > 0)
      {
        StringTokenizer optionTokenizer = new StringTokenizer(options.toString());
        // A brace in the options names the group a percentage is taken against; it is accepted
        // only for PercentOf operations, and its level becomes percentOfLevel.
        if (options.indexOf("{") >= 0)
        {
          if (!percentOf) {
            return null;
          }
          optionTokenizer.nextToken("{");
          if (!optionTokenizer.hasMoreTokens()) {
            return null;
          }
          AreaPair2 percentOfAreaPair = parseAreaPair(optionTokenizer);
          if (percentOfAreaPair == null) {
            return null;
          }
          percentOfLevel = percentOfAreaPair.getLevel();
          
          if (optionTokenizer.hasMoreTokens())
          {
            optionTokenizer.nextToken("\"");
            // The quoted word must equal across hierarchy, ignoring case, to switch the scope; any
            // other word leaves the default scope.
            if ((optionTokenizer.hasMoreTokens()) && (optionTokenizer.nextToken().trim().equalsIgnoreCase(acrossHierarchy))) {
              scope = SummaryFieldBase.SummaryScope.ACROSS_HIERARCHY;
            }
          }
        }
        else
        {
          // Without a percent-of group, the scope word is read only when two distinct quote marks
          // are present.
          int firstQuote = options.indexOf("\"");
          int lastQuote = options.lastIndexOf("\"");
          if ((firstQuote >= 0) && (lastQuote >= 0) && (firstQuote != lastQuote))
          {
            optionTokenizer.nextToken("\"");
            if (optionTokenizer.hasMoreTokens()) {
              if (optionTokenizer.nextToken().trim().equalsIgnoreCase(acrossHierarchy)) {
                scope = SummaryFieldBase.SummaryScope.ACROSS_HIERARCHY;
              }
            }
          }
        }
      }
    }
    // The percentage base must not sit below the summary's own group: a summary at level 1 with
    // percent-of level 2 is rejected, while equal levels pass.
    if ((percentOf) && (areaPair.getLevel() < percentOfLevel)) {
      return null;
    }
    return createSummaryField(areaPair, summarizedField, operation, secondField, count, scope, percentOfLevel, percentOf);
  }
  
  /**
   * Reads one brace-enclosed field from the tokenizer and returns the matching group, or null when
   * the tokenizer is exhausted or the field does not resolve. For date, date-time, time and
   * boolean fields the next quoted text is parsed as the group condition; text that parses
   * negative or throws IllegalArgumentException leaves the condition at -1.
   */
  private AreaPair2 parseAreaPair(StringTokenizer tokenizer)
  {
    FormulaField3 field = null;
    int condition = -1;
    if (tokenizer.hasMoreTokens())
    {
      String text = tokenizer.nextToken("}").trim();
      text = text.startsWith("{") ? text.substring(text.indexOf('{') + 1) : text;
      text = "{" + text + "}";
      field = parseFieldSpec(text);
      if (field == null) {
        return null;
      }
      ValueType valueType = field.getBaseValueType();
      if ((valueType == ValueType.date) || (valueType == ValueType.dateTime) || (valueType == ValueType.time) || (valueType == ValueType.bool))
      {
        tokenizer.nextToken("\"");
        if (tokenizer.hasMoreTokens())
        {
          text = tokenizer.nextToken().trim();
          try
          {
            int parsedCondition;
            if ((parsedCondition = GroupConditions.parse(text, valueType)) >= 0) {
              condition = parsedCondition;
            }
          }
          catch (IllegalArgumentException e)
          {
            condition = -1;
          }
        }
      }
      return reportDefinition.findGroup(field, condition);
    }
    return null;
  }
  
  /**
   * Returns the existing group-name field for this kind and group index, or creates one and
   * appends it, so repeated calls never add duplicates.
   */
  public FormulaField2 getOrCreateGroupNameField(GroupNameKind kind, int groupIndex)
  {
    FormulaField2 field = findGroupNameField(kind, groupIndex);
    if (field == null)
    {
      field = new FormulaField2(this, kind, groupIndex);
      groupNameFields.add(field);
    }
    return field;
  }
  
  /**
   * Database fields are keyed by their lower-cased full name, so lookups ignore case; a new field
   * is initialized before it is added, and the list and the name map are both updated so they stay
   * in step. With create false, an unknown field gives null and nothing is added.
   */
  public DatabaseField getOrAddDatabaseField(DatabaseFieldInfo fieldInfo, boolean create)
  {
    String key = fieldInfo.getFullName().toLowerCase();
    
    DatabaseField field = (DatabaseField)databaseFieldsByName.get(key);
    if (field != null) {
      return field;
    }
    if (!create) {
      return null;
    }
    DatabaseField newField = new DatabaseField(this, queryEngine, fieldInfo);
    newField.initialize();
    databaseFields.add(newField);
    databaseFieldsByName.put(key, newField);
    return newField;
  }
  
  /**
   * A lower-cased name hit in the map avoids asking the query engine; otherwise the engine's field
   * info is registered through getOrAddDatabaseField, and an engine failure becomes a
   * FieldDefinitionException carrying the name.
   */
  public DatabaseField getDatabaseFieldByName(String name)
    throws FieldDefinitionException
  {
    if (name == null) {
      throw new NullPointerException();
    }
    DatabaseField field = (DatabaseField)databaseFieldsByName.get(name.toLowerCase());
    if (field != null) {
      return field;
    }
    DatabaseFieldInfo fieldInfo;
    try
    {
      fieldInfo = queryEngine.findField(name);
    }
    catch (DatabaseFieldException e)
    {
      throw new FieldDefinitionException(ResourceMessages.getBundle(), "DatabaseFieldDoesNotExist", name);
    }
    return getOrAddDatabaseField(fieldInfo, true);
  }
  
  DatabaseField getDatabaseFieldByTable(String fieldName, String tableName)
    throws FieldDefinitionException
  {
    // Only the table name is trimmed: table " Orders " and field Amount give the key orders.amount
    // after lower-casing.
    String key = tableName.trim() + "." + fieldName;
    
    DatabaseField field = (DatabaseField)databaseFieldsByName.get(key.toLowerCase());
    if (field != null) {
      return field;
    }
    DatabaseFieldInfo fieldInfo;
    try
    {
      fieldInfo = queryEngine.findField(fieldName, tableName);
    }
    catch (DatabaseFieldException e)
    {
      throw new FieldDefinitionException(ResourceMessages.getBundle(), "DatabaseFieldDoesNotExist", fieldName);
    }
    return getOrAddDatabaseField(fieldInfo, true);
  }
  
  /**
   * The field is removed from both the list and the name map before being disposed, so no later
   * lookup can return a disposed field.
   */
  void removeDatabaseField(DatabaseField field)
  {
    databaseFields.remove(field);
    String key = field.getLongName().toLowerCase();
    databaseFieldsByName.remove(key);
    
    if (field != null) {
      field.dispose();
    }
  }
  
  /**
   * The formula name map may be null; the field is removed from it under its lower-cased formula
   * form only when it exists.
   */
  void removeFormulaField(FormatObject field)
  {
    formulaFields.remove(field);
    if (formulaFieldsByName != null) {
      formulaFieldsByName.remove(field.getFormulaForm().toLowerCase());
    }
    if (field != null) {
      field.dispose();
    }
  }
  
  void removeCustomFunctionField(CustomFunctionField field)
  {
    customFunctionFields.remove(field);
    if (field != null) {
      field.dispose();
    }
  }
  
  void removeParameterField(ParameterDefinition field)
  {
    parameterFields.remove(field);
    if (field != null) {
      field.dispose();
    }
  }
  
  void removeSpecialVarField(SpecialVarField field)
  {
    specialVarFields.remove(field);
    if (field != null) {
      field.dispose();
    }
  }
  
  void removeRunningTotalField(RunningTotalField field)
  {
    runningTotalFields.remove(field);
    if (field != null) {
      field.dispose();
    }
  }
  
  void removeGroupNameField(FormulaField2 field)
  {
    groupNameFields.remove(field);
    if (field != null) {
      field.dispose();
    }
  }
  
  int getOlapGenerationFieldCount()
  {
    return olapGenerationFields.size();
  }
  
  /**
   * An empty list gives null for any index; otherwise the index must be within the list. The
   * dimension getter below works the same way.
   */
  LevelObject getOlapGenerationField(int index)
  {
    return getOlapGenerationFieldCount() == 0 ? null : olapGenerationFields.get(index);
  }
  
  OlapDimensionField getOlapDimensionField(int index)
  {
    return getOlapDimensionFieldCount() == 0 ? null : olapDimensionFields.get(index);
  }
  
  int getOlapDimensionFieldCount()
  {
    return olapDimensionFields.size();
  }
  
  void removeSqlExpressionField(SqlExpressionField field)
  {
    sqlExpressionFields.remove(field);
    if (field != null) {
      field.dispose();
    }
  }

  /**
   * Puts a SQL expression field that removeSqlExpressionField took out back in the report.
   */
  void restoreSqlExpressionField(SqlExpressionField field)
  {
    // The field is appended, so after a removal and restore its list position, and hence the index
    // written by getFieldIndex, may differ from before.
    sqlExpressionFields.add(field);
  }
  
  /**
   * Dispatches on the kind code; only kinds 0, 1, 3, 4, 5, 9 and 10 are handled, and any other
   * kind, including summaries and OLAP fields, reaches the failed assertion.
   */
  void removeField(FormulaField3 field)
  {
    switch (field.getFieldType().getValue())
    {
    case 0: 
      removeDatabaseField((DatabaseField)field);
      break;
    case 1: 
      removeFormulaField((FormatObject)field);
      break;
    case 9: 
      removeRunningTotalField((RunningTotalField)field);
      break;
    case 3: 
      removeSpecialVarField((SpecialVarField)field);
      break;
    case 10: 
      removeSqlExpressionField((SqlExpressionField)field);
      break;
    case 4: 
      removeGroupNameField((FormulaField2)field);
      break;
    case 5: 
      removeParameterField((ParameterDefinition)field);
      break;
    default: 
      Assertions.check(false);
    }
  }
  
  /**
   * Builds the set of fields something other than the report layout still needs: dependencies of
   * running totals not in the excluded set, active listener field sets, recursive dependencies of
   * SQL expressions the report references, and fields that subreport links depend on.
   */
  private Set collectReferencedFields(Set excluded)
  {
    Set referenced = new HashSet(0);
    DependencyOptions options = new DependencyOptions();
    for (RunningTotalField runningTotal : (List<RunningTotalField>)runningTotalFields) {
      if (!excluded.contains(runningTotal))
      {
        FormulaField3.collectDependencies(runningTotal, referenced, options);
        // The running total itself is taken back out, so one that only depends on itself does not
        // keep itself alive.
        referenced.remove(runningTotal);
      }
    }
    for (FieldListener listener : (List<FieldListener>)listeners)
    {
      FieldReferenceSet fieldSet = listener.getFieldSet();
      // Only listener sets owned by this manager and currently active are added; sets from other
      // managers are ignored.
      if ((this == fieldSet.owner) && (fieldSet.isActive())) {
        referenced.addAll(fieldSet);
      }
    }
    // The recursive flag is turned on only after the running-total pass, so SQL expressions and
    // link fields add their whole dependency chain while running totals add what
    // collectDependencies gives without it.
    options.recursive = true;
    for (SqlExpressionField sqlField : (List<SqlExpressionField>)sqlExpressionFields) {
      if (reportDefinition.isReferenced(sqlField)) {
        FormulaField3.collectDependencies(sqlField, referenced, options);
      }
    }
    // fields that link this subreport to its parent report count as referenced
    ReportDocument2 document = getReport().getReportDocument();
    ReportDocument2 parent = document.getParent();
    if (parent != null)
    {
      SubreportLinks links = parent.getSubreportLinkManager().getLinks(document);
      if (links != null) {
        for (int i = 0; i < links.getLinkCount(); i++)
        {
          FormulaField3 linkedField = links.getLink(i).getMainReportField();
          if (linkedField != null) {
            FormulaField3.collectDependencies(linkedField, referenced, options);
          }
        }
      }
    }
    return referenced;
  }
  
  /**
   * The report's used fields are excluded from the running-total pass, then the field is looked up
   * in the resulting referenced set.
   */
  boolean isInUse(FormulaField3 field)
  {
    Set usedFields = reportDefinition.getUsedFields();
    return collectReferencedFields(usedFields).contains(field);
  }
  
  /**
   * A field counts as used when the report references it directly or when collectReferencedFields
   * reaches it.
   */
  public boolean isFieldUsed(FormulaField3 field)
  {
    if (reportDefinition.isReferenced(field)) {
      return true;
    }
    if (isInUse(field)) {
      return true;
    }
    return false;
  }
  
  /**
   * Both sets are computed once before any removal, so dropping a field here does not make its own
   * dependencies eligible until the next call. Iterator.remove is used so the lists can shrink
   * while being walked.
   */
  void pruneUnusedFields()
  {
    Set usedFields = reportDefinition.getUsedFields();
    Set referencedFields = collectReferencedFields(usedFields);
    
    Iterator formulaIterator = formulaFields.iterator();
    while (formulaIterator.hasNext())
    {
      FormatObject formula = (FormatObject)formulaIterator.next();
      // Formulas are dropped only when their type is prunable and neither set holds them; the name
      // map entry is removed too so findFormulaField cannot return the disposed formula.
      if ((isPrunableFormulaType(formula.getFormulaType())) && (!usedFields.contains(formula)) && (!referencedFields.contains(formula)))
      {
        formulaIterator.remove();
        if (formulaFieldsByName != null) {
          formulaFieldsByName.remove(formula.getFormulaForm().toLowerCase());
        }
        if (formula != null) {
          formula.dispose();
        }
      }
    }
    Iterator summaryIterator = summaryFields.iterator();
    while (summaryIterator.hasNext())
    {
      SummaryField2 summary = (SummaryField2)summaryIterator.next();
      if ((!usedFields.contains(summary)) && (!referencedFields.contains(summary)))
      {
        summaryIterator.remove();
        if (summary != null) {
          summary.dispose();
        }
      }
    }
    Iterator groupNameIterator = groupNameFields.iterator();
    while (groupNameIterator.hasNext())
    {
      FormulaField2 groupName = (FormulaField2)groupNameIterator.next();
      if ((!usedFields.contains(groupName)) && (!referencedFields.contains(groupName)))
      {
        groupNameIterator.remove();
        if (groupName != null) {
          groupName.dispose();
        }
      }
    }
    Iterator databaseIterator = databaseFields.iterator();
    while (databaseIterator.hasNext())
    {
      DatabaseField databaseField = (DatabaseField)databaseIterator.next();
      if ((!usedFields.contains(databaseField)) && (!referencedFields.contains(databaseField)))
      {
        databaseIterator.remove();
        // Database fields are also removed from the name map under their lower-cased long name,
        // keeping map and list in step.
        databaseFieldsByName.remove(databaseField.getLongName().toLowerCase());
        if (databaseField != null) {
          databaseField.dispose();
        }
      }
    }
  }
  
  /**
   * Maps a formula type value to whether pruneUnusedFields may drop it: 1, 2, 5, 6, 8, 9, 10, 15,
   * 16 and 19 to 23 are prunable; 0, 3, 4, 7, 11, 12, 13, 17, 18 and 24 are kept.
   */
  private boolean isPrunableFormulaType(FormulaFieldBase.Message2 formulaType)
  {
    switch (formulaType.getValue())
    {
    case 0: 
    case 3: 
    case 4: 
    case 7: 
    case 11: 
    case 12: 
    case 13: 
      return false;
    case 1: 
    case 2: 
    case 5: 
    case 6: 
    case 8: 
    case 9: 
    case 10: 
    case 15: 
    case 16: 
    case 19: 
    case 20: 
    case 21: 
    case 22: 
    case 23: 
      return true;
    case 17: 
    case 18: 
    case 24: 
      return false;
    }
    // Any other value, such as 14 or anything above 24, throws instead of guessing.
    throw new IllegalArgumentException("formulaType " + formulaType.toString() + " is not supported!");
  }
  
  /**
   * A formula of a property (such as suppress-if-duplicate) is written as a field definition,
   * which readFieldByIndex reads back.
   */
  public void writeFormulaReference(FormulaField3 formula, com.jalrolor.reports.core.io.BinaryWriter writer)
    throws FormatException, SerializationException2
  {
    writeFieldDefinition(formula, writer);
  }

  /**
   * Writes a boolean null flag, then for a non-null field an int16 kind code and an int32 list
   * index; readFieldReference and readValue read the same layout. An index of -1 is refused with a
   * FormatException rather than written.
   */
  public void writeFieldIndex(FormulaField3 field, com.jalrolor.reports.core.io.BinaryWriter writer)
    throws FormatException, SerializationException2
  {
    boolean isNull = field == null;
    writer.writeBoolean(isNull);
    if (!isNull)
    {
      FieldDefinitionType type = field.getFieldType();
      
      int index = getFieldIndex(field);
      
      Assertions.check(index != -1, "Field definition not found");
      
      if (index == -1) {
        throw new FormatException(ResourceMessages.getBundle(), "FailedToStoreFieldDefByIndex");
      }
      writer.writeInt16(type.getValue());
      writer.writeInt32(index);
    }
  }
  
  /**
   * Writes the field's long name, its kind code and its storage index; special-variable aliases
   * are stored under the kind they stand for, as getStorageIndex decides.
   */
  public void writeFieldDefinition(FormulaField3 field, BinaryWriter writer)
    throws FormatException, SerializationException2
  {
    if (field != null)
    {
      FieldDefinitionType type = field.getFieldType();
      writer.writeString(field.getLongName());
      writer.writeInt16(type.getValue());
      
      int index;
      // A derived field is stored by its base field's index, so reading it back yields the base
      // field.
      if ((field instanceof DerivedField)) {
        index = getStorageIndex(((DerivedField)field).getBaseField());
      } else {
        index = getStorageIndex(field);
      }
      if (index == -1)
      {
        Assertions.check(false, "Field definition not found");
        index = FormulaField3.NO_INDEX;
      }
      writer.writeInt32(index);
    }
    else
    {
      // A null field is written as an empty name, kind 0 and NO_INDEX, which readFieldByIndex
      // turns back into null.
      writer.writeString("");
      writer.writeInt16(0);
      writer.writeInt32(FormulaField3.NO_INDEX);
    }
  }
  
  /**
   * Same bytes as writeFieldIndex, but an index of -1 is written as is after the assertion instead
   * of raising a FormatException.
   */
  public void writeFieldReference(FormulaField3 field, BinaryWriter output)
  {
    Assertions.check(output != null);
    
    boolean isNull = false;
    if (field == null) {
      isNull = true;
    }
    output.writeBoolean(isNull);
    if (!isNull)
    {
      FieldDefinitionType type = field.getFieldType();
      
      int index = getFieldIndex(field);
      
      Assertions.check(index != -1, "Field definition not found");
      
      output.writeInt16(type.getValue());
      output.writeInt32(index);
    }
  }
  
  /**
   * A summary's field as a value of a saved grid: written by writeFieldReference on the grid's
   * writer, which is always a binary writer.
   */
  public void writeValue(FormulaField3 field, com.jalrolor.reports.core.values.ValueWriter valueWriter)
  {
    writeFieldReference(field, (BinaryWriter) valueWriter);
  }

  /**
   * Reads back what writeValue wrote: boolean isNull, then int16 type and int32 index.
   */
  public FormulaField3 readValue(com.jalrolor.reports.core.values.ValueReader valueReader)
    throws FormatException
  {
    com.jalrolor.reports.core.io.ValueReader reader = (com.jalrolor.reports.core.io.ValueReader) valueReader;
    if (reader.readBoolean())
    {
      return null;
    }
    int type = reader.readInt16();
    int index = reader.readInt32();
    FormulaField3 field = getFieldByType(FieldDefinitionType.fromInt(type), index);
    Assertions.check(field != null);
    return field;
  }

  /**
   * Reads the null flag, then the kind code and index written by writeFieldIndex or
   * writeFieldReference, resolving them against the lists already loaded.
   */
  public FormulaField3 readFieldReference(InputStreamReader2 reader)
    throws FormatException, SerializationException2
  {
    FormulaField3 field = null;
    
    boolean isNull = reader.readBoolean();
    if (!isNull)
    {
      int type = reader.readInt16();
      int index = reader.readInt32();
      field = getFieldByType(FieldDefinitionType.fromInt(type), index);
      Assertions.check(field != null);
    }
    return field;
  }
  
  @Override
  public FormulaField3 readFieldByIndex(BinaryReader reader)
    throws FormatException, SerializationException2
  {
    // The record tag comes first, then kind and index; NO_INDEX means a null field, and an index
    // that finds no field raises InvalidRangeException2.
    reader.readRecordTag();
    
    FieldDefinitionType type = FieldDefinitionType.fromInt(reader.readInt16());
    int index = reader.readInt32();
    
    if (index == FormulaField3.NO_INDEX) {
      return null;
    }
    FormulaField3 field = getFieldByType(type, index);
    if (field == null)
    {
      Assertions.check(false, "FailedToLoadFieldDefByIndex");
      throw new InvalidRangeException2(ResourceMessages.getBundle(), "FailedToLoadFieldDefByIndex");
    }
    return field;
  }
  
  /**
   * Same null-flag, kind and index layout as readFieldReference, but read from a record stream; an
   * IOException is logged and rethrown as a FormatException, and an unresolvable index raises
   * InvalidRangeException2.
   */
  public FormulaField3 readFieldDefinition(RecordInputStream input)
    throws FormatException, SerializationException2
  {
    Assertions.check(input != null);
    FormulaField3 field = null;
    try
    {
      boolean isNull = input.readBoolean();
      if (!isNull)
      {
        field = getFieldByType(FieldDefinitionType.fromInt(input.readInt16()), input.readInt32());
        if (field == null) {
          throw new InvalidRangeException2(ResourceMessages.getBundle(), "Error loading field definition by index.");
        }
      }
      return field;
    }
    catch (IOException e)
    {
      logger.error(e);
      throw new FormatException(ResourceMessages.getBundle(), "Error loading field definition by index.", e);
    }
  }
  
  /**
   * Inverse of getFieldIndex: the kind code picks the list and the index picks the entry.
   */
  FormulaField3 getFieldByType(FieldDefinitionType type, int index)
  {
    switch (type.getValue())
    {
    case 0: 
      return getDatabaseField(index);
    case 1: 
      return getFormulaField(index, false, false);
    case 9: 
      return getRunningTotalField(index);
    case 2: 
      return getSummaryField(index);
    case 3: 
      return getSpecialVarField(index);
    case 10: 
      return getSqlExpressionField(index);
    case 4: 
      return getGroupNameField(index);
    case 11: 
      return getCustomFunctionField(index);
    case 5: 
      return getParameterField(index);
    case 6: 
      return getOlapDimensionField(index);
    case 7: 
      return getOlapGenerationField(index);
    case 8: 
      // Kind 8 always resolves to the data settings, which are created here if they did not exist,
      // so reading such a reference also makes the settings be saved later.
      return getDataSettings();
    }
    Assertions.check(false, "Unexpected FieldDefinitionType");
    
    return null;
  }
  
  /**
   * Returns the field's position in the list for its kind, or -1 when the field is not in that
   * list.
   */
  int getFieldIndex(FormulaField3 field)
  {
    switch (field.getFieldType().getValue())
    {
    case 0: 
      return databaseFields.indexOf(field);
    case 1: 
    {
      FormulaFieldBase.Message2 formulaType = ((FormulaFieldBase)field).getFormulaType();
      // these formula types are stored by type with the high bit set rather than by list position
      switch (formulaType.getValue())
      {
      // These formula types are written as the type value with bit 0x8000 set, for example type 4
      // gives 0x8004 (32772) and type 23 gives 0x8017 (32791), instead of their list position.
      case 4: 
      case 10: 
        return formulaType.getValue() | 0x8000;
      case 23: 
      case 1: 
      case 2: 
      case 3: 
        return formulaType.getValue() | 0x8000;
      }
      return formulaFields.indexOf(field);
    }
    case 9: 
      return runningTotalFields.indexOf(field);
    case 3: 
      return specialVarFields.indexOf(field);
    case 10: 
      return sqlExpressionFields.indexOf(field);
    case 2: 
      return summaryFields.indexOf(field);
    case 11: 
      return customFunctionFields.indexOf(field);
    case 4: 
      return groupNameFields.indexOf(field);
    case 5: 
      return parameterFields.indexOf(field);
    case 6: 
      return olapDimensionFields.indexOf(field);
    case 7: 
      return olapGenerationFields.indexOf(field);
    // There is only one data-settings field, so its index is always 0.
    case 8: 
      return 0;
    }
    Assertions.check(false, "Unexpected FieldDefinitionType");
    
    return -1;
  }
  
  /**
   * Compares the special variable's list position against the alias kind values, treating position
   * as kind; every non-special-variable field gives false.
   */
  boolean isStandardSpecialVar(FormulaField3 field)
  {
    int index = getFieldIndex(field);
    switch (field.getFieldType().getValue())
    {
    case 3: 
      return (index == SpecialVarType.PRIMARY_ALIAS_ONE.getValue()) || (index == SpecialVarType.SECONDARY_ALIAS_ONE.getValue()) || (index == SpecialVarType.PRIMARY_ALIAS_TWO.getValue()) || (index == SpecialVarType.SECONDARY_ALIAS_TWO.getValue()) || (index == SpecialVarType.SECONDARY_ALIAS_THREE.getValue()) || (index == SpecialVarType.SECONDARY_ALIAS_FOUR.getValue()) || (index == SpecialVarType.SECONDARY_ALIAS_FIVE.getValue()) || (index == SpecialVarType.SECONDARY_ALIAS_SIX.getValue());
    }
    return false;
  }
  
  /**
   * True when the field can be saved by index, that is, getStorageIndex finds it.
   */
  public boolean hasFieldIndex(FormulaField3 field)
  {
    return getStorageIndex(field) != -1;
  }
  
  /**
   * Like getFieldIndex, except that a special variable at an alias position is stored under its
   * primary or secondary kind value; transient special variables must not reach this point.
   */
  int getStorageIndex(FormulaField3 field)
  {
    int index = getFieldIndex(field);
    switch (field.getFieldType().getValue())
    {
    case 3: 
      Assertions.check(!((SpecialVarField)field).isTransient());
      // alias kinds are stored under the kind they stand for
      if ((index == SpecialVarType.PRIMARY_ALIAS_ONE.getValue()) || (index == SpecialVarType.PRIMARY_ALIAS_TWO.getValue())) {
        return SpecialVarType.PRIMARY_KIND.getValue();
      }
      if ((index == SpecialVarType.SECONDARY_ALIAS_ONE.getValue()) || (index == SpecialVarType.SECONDARY_ALIAS_TWO.getValue()) || (index == SpecialVarType.SECONDARY_ALIAS_THREE.getValue()) || (index == SpecialVarType.SECONDARY_ALIAS_FOUR.getValue()) || (index == SpecialVarType.SECONDARY_ALIAS_FIVE.getValue()) || (index == SpecialVarType.SECONDARY_ALIAS_SIX.getValue())) {
        return SpecialVarType.SECONDARY_KIND.getValue();
      }
      return index;
    }
    return index;
  }
  
  /**
   * Logs name, byte length and value type at info level; a null field logs a placeholder line.
   */
  private void logField(Logger targetLogger, FormulaField3 field)
  {
    if (field != null)
    {
      targetLogger.info("Field" + ": " + field.getDisplayName() + ", " + "NBytesInField" + ": " + field.getLength() + ", " + "ValueType" + ": " + field.getValueType().toString());
    }
    else
    {
      targetLogger.info("NULL Field");
    }
  }
  
  private void logFields(Logger targetLogger, List fields)
  {
    Iterator iterator = fields.iterator();
    while (iterator.hasNext())
    {
      FormulaField3 field = (FormulaField3)iterator.next();
      logField(targetLogger, field);
    }
  }
  
  /**
   * Logs each list's size followed by its fields, only when info logging is on, and the data
   * settings last even if they are null.
   */
  private void logFieldManagerState(Logger targetLogger)
  {
    if (targetLogger.isInfoEnabled())
    {
      targetLogger.info("FieldManager");
      
      targetLogger.info("NDatabaseFields" + ": " + databaseFields.size());
      logFields(targetLogger, databaseFields);
      
      targetLogger.info("NFormulaFields" + ": " + formulaFields.size());
      logFields(targetLogger, formulaFields);
      
      targetLogger.info("NCustomFunctionFields" + ": " + customFunctionFields.size());
      logFields(targetLogger, customFunctionFields);
      
      targetLogger.info("NSpecialVarFields" + ": " + specialVarFields.size());
      logFields(targetLogger, specialVarFields);
      
      targetLogger.info("NSummaryFields" + ": " + summaryFields.size());
      logFields(targetLogger, summaryFields);
      
      targetLogger.info("NGroupNameFields" + ": " + groupNameFields.size());
      logFields(targetLogger, groupNameFields);
      
      targetLogger.info("NParameterFields" + ": " + parameterFields.size());
      logFields(targetLogger, parameterFields);
      
      targetLogger.info("NRunningTotalFields" + ": " + runningTotalFields.size());
      logFields(targetLogger, runningTotalFields);
      
      targetLogger.info("NSqlExpressionFields" + ": " + sqlExpressionFields.size());
      logFields(targetLogger, sqlExpressionFields);
      
      targetLogger.info("NOlapDimensionFields" + ": " + olapDimensionFields.size());
      logFields(targetLogger, olapDimensionFields);
      
      targetLogger.info("NOlapGenerationFields" + ": " + olapGenerationFields.size());
      logFields(targetLogger, olapGenerationFields);
      
      logField(targetLogger, dataSettings);
    }
  }
  
  /**
   * Saved order: header record with the base state, OLAP counts and data-settings flag, then the
   * base fields, each dimension, each generation, the data settings if present, and a closing
   * record. readFieldManagerState reads in exactly this order, so both must change together.
   */
  @Override
  void writeFieldManager(BinaryWriter writer, ReportContext context)
    throws FormatException, SerializationException2
  {
    logFieldManagerState(fieldLogger);
    
    // The counts and flag written after the base class's part go into this header record; the
    // reader takes them and then skips whatever is left of the record.
    writer.writeRecordHeader(111, 1792, 1);
    
    super.writeFieldManager(writer, context);
    
    int dimensionCount = olapDimensionFields.size();
    int generationCount = olapGenerationFields.size();
    
    writer.writeInt32(dimensionCount);
    writer.writeInt32(generationCount);
    
    // The flag tells the reader whether a data-settings block follows the generation fields.
    boolean hasDataSettings = dataSettings != null;
    writer.writeBoolean(hasDataSettings);
    
    writer.endRecord();
    
    super.writeFields(writer);
    
    Iterator iterator = olapDimensionFields.iterator();
    while (iterator.hasNext())
    {
      OlapDimensionField dimensionField = (OlapDimensionField)iterator.next();
      dimensionField.write(writer);
    }
    iterator = olapGenerationFields.iterator();
    while (iterator.hasNext())
    {
      LevelObject generationField = (LevelObject)iterator.next();
      generationField.write(writer);
    }
    if (hasDataSettings) {
      dataSettings.write(writer);
    }
    // Closing record; readFieldManagerState checks for it with readRecordHeader before binding
    // references.
    writer.writeRecordHeader(112, 1792, 0);
    
    writer.endRecord();
  }
  
  /**
   * Builds an empty manager on the context's data source and fills it from the stream; initialize
   * is not called on this path.
   */
  static FieldManager readFieldManager(BinaryReader reader, ReportContext context)
    throws FormatException, SerializationException2
  {
    FieldManager manager = new FieldManager(context.getDataSource());
    
    manager.readFieldManagerState(reader, context);
    return manager;
  }
  
  @Override
  void readFieldManagerState(BinaryReader reader, ReportContext context)
    throws FormatException, SerializationException2
  {
    // Collects the field reference entries the base field reader gathers; they are bound only
    // after every list is filled, so each stored kind and index can be looked up.
    ArrayList references = new ArrayList();
    
    super.readFieldManagerState(reader, context);
    
    int dimensionCount = reader.readInt32();
    int generationCount = reader.readInt32();
    
    boolean hasDataSettings = reader.readBoolean();
    
    // Skipping the rest of the header record lets the header carry more data than this reader
    // knows about.
    reader.skipRestOfRecord();
    
    super.readFields(reader, references);
    
    for (int i = 0; i < dimensionCount; i++)
    {
      OlapDimensionField dimensionField = OlapDimensionField.read(reader, this);
      olapDimensionFields.add(dimensionField);
    }
    for (int i = 0; i < generationCount; i++)
    {
      LevelObject generationField = LevelObject.read(reader, this);
      olapGenerationFields.add(generationField);
    }
    if (hasDataSettings) {
      dataSettings = OLAPGridSummaryField.read(reader, this);
    }
    // The closing record must follow the data settings, or the stream is out of step.
    reader.readRecordHeader(112, 1792, 101);
    
    reader.skipRestOfRecord();
    
    if (logger.isDebugEnabled()) {
      logger.debug("Set field definitions by the references.");
    }
    bindFieldReferences(references);
    
    logFieldManagerState(fieldLogger);
  }
  
  /**
   * Records one reference entry: the record tag, then the kind code and index it points to, plus
   * the field that owns the reference. The owner must be non-null for bindFieldReferences to
   * accept the entry.
   */
  void readFieldRefEntry(List references, BinaryReader reader, FormulaField3 field)
    throws FormatException, SerializationException2
  {
    reader.readRecordTag();
    
    FieldDefinitionType type = FieldDefinitionType.fromInt(reader.readInt16());
    int index = reader.readInt32();
    
    FieldReference entry = new FieldReference();
    if (field != null) {
      entry.reference = field;
    }
    entry.type = type;
    entry.index = index;
    references.add(entry);
  }
  
  /**
   * Walks entries in order and hands each run of consecutive entries with the same owner to that
   * owner's resolveReferences. With owners A, A, B, A resolves two entries at once and B one; with
   * A, B, A, A is resolved twice, each time with one entry.
   */
  void bindFieldReferences(List references)
    throws FormatException, SerializationException2
  {
    List group = new ArrayList();
    
    int count = references.size();
    for (int i = 0; i < count; i++)
    {
      FieldReference entry = (FieldReference)references.get(i);
      FormulaField3 field = entry.reference;
      if (field == null) {
        // An entry without an owner cannot be resolved and stops binding.
        throw new NullPointerException();
      }
      group.add(entry);
      // consecutive entries of the same field are resolved together
      if ((i == count - 1) || (field != ((FieldReference)references.get(i + 1)).reference))
      {
        FormulaField3 target = ((FieldReference)group.get(0)).reference;
        
        ValueType previousType = target.getValueType();
        
        target.resolveReferences(group);
        // A summary that keeps its source type and was currency before resolving gets currency
        // back if resolving changed its type; all other type changes stand.
        if ((target.getValueType() != previousType) && 
          (target.isSummary()) && (((SummaryFieldBase)target).keepsSourceType()) && (previousType == ValueType.currency)) {
          target.setValueType(previousType);
        }
        group.clear();
      }
    }
  }
  
  /**
   * Summaries are recalculated before running totals.
   */
  void refreshFields()
  {
    int summaryCount = getSummaryFieldCount();
    for (int i = 0; i < summaryCount; i++) {
      getSummaryField(i).recalculate();
    }
    int runningTotalCount = getRunningTotalFieldCount();
    for (int i = 0; i < runningTotalCount; i++) {
      getRunningTotalField(i).recalculate();
    }
  }
  
  void onLoaded() {}
  
  void addPendingField(SummaryField2 field)
  {
    pendingFields.add(field);
  }
  
  void clearPendingFields()
  {
    pendingFields.clear();
  }
  
  /**
   * Each parameter whose browse field equals the database field's full name, compared
   * case-sensitively, gets an empty browse field.
   */
  public void blankParameterFieldsFor(DatabaseFieldInfo fieldInfo)
  {
    int count;
    if ((count = parameterFields.size()) == 0) {
      return;
    }
    for (int i = 0; i < count; i++)
    {
      ParameterDefinition parameter = (ParameterDefinition)parameterFields.get(i);
      if (parameter.getBrowseField().equals(fieldInfo.getFullName())) {
        parameter.setBrowseField("");
      }
    }
  }
  
  /**
   * References and usage are cleared and parameters are unlinked while the field is still
   * registered, listeners are told it is removed, and only then is it taken out of the lists and
   * disposed. A field that was never registered is left alone.
   */
  public void removeDatabaseFieldFor(DatabaseFieldInfo fieldInfo)
  {
    DatabaseField field = getOrAddDatabaseField(fieldInfo, false);
    if (field == null) {
      return;
    }
    reportDefinition.removeFieldReferences(field);
    reportDefinition.clearFieldUsage(field);
    blankParameterFieldsFor(fieldInfo);
    field.notifyChange(ChangeReason.REMOVED);
    removeDatabaseField(field);
  }
  
  /**
   * The old type and length come from the registered field when there is one, otherwise from the
   * old info, and decide which change is announced at the end. When no field is registered under
   * the old info, nothing is renamed.
   */
  public void renameDatabaseField(DatabaseFieldInfo oldInfo, DatabaseFieldInfo newInfo, boolean remapReferences)
  {
    DatabaseField existing = findDatabaseField(oldInfo.getFullName());
    ValueType oldType;
    int oldLength;
    if (existing == null)
    {
      oldType = oldInfo.getValueType();
      oldLength = oldInfo.getLength();
    }
    else
    {
      oldType = existing.getValueType();
      oldLength = existing.getLength();
    }
    ValueType newType = newInfo.getValueType();
    int newLength = newInfo.getLength();
    
    // A throwaway field built from the old info supplies the old long name to updateFieldNames; it
    // is never added to the lists.
    DatabaseField oldField = new DatabaseField(this, queryEngine, oldInfo);
    oldField.initialize();
    
    DatabaseField field = getOrAddDatabaseField(oldInfo, false);
    if (field == null) {
      return;
    }
    if (remapReferences) {
      reportDefinition.remapDatabaseField(field, newInfo.getTableAlias());
    }
    // The field is removed from the map under its old long name and put back under its new one,
    // because the map key comes from the name the new info produces.
    String key = field.getLongName().toLowerCase();
    databaseFieldsByName.remove(key);
    
    field.setFieldInfo(newInfo);
    field.updateName();
    
    key = field.getLongName().toLowerCase();
    databaseFieldsByName.put(key, field);
    
    reportDefinition.getReportDocument().getDatabaseDefinition().releaseField(oldInfo);
    
    updateFieldNames(oldField, field, true, false, false, false);
    // A type change is announced with the old type; only when the type is unchanged is a length
    // change announced, for example length 10 to 20 gives LENGTH_CHANGED with 10.
    if (oldType != newType) {
      field.notifyChange(ChangeReason.TYPE_CHANGED, oldType);
    } else if (oldLength != newLength) {
      field.notifyChange(ChangeReason.LENGTH_CHANGED, new IntHolder(oldLength));
    }
  }
  
  /**
   * Adds a parameter field for each query parameter whose name no parameter field has as its
   * source name; existing ones are left untouched.
   */
  private void addPromptFields(List parameters, ParameterSource source)
    throws InvalidRangeException
  {
    for (int i = 0; i < parameters.size(); i++)
    {
      QueryParameter queryParameter = (QueryParameter)parameters.get(i);
      if (findParameterFieldBySourceName(queryParameter.getName()) == null)
      {
        PromptValueList valueList = new PromptValueList(queryParameter.getValueType());
        if (queryParameter.getDefaultValue() != null) {
          valueList.addValue(queryParameter.getDefaultValue(), "");
        }
        PromptDefinition prompt = PromptDefinition.create(valueList);
        
        ValueRange range = null;
        // The range follows the value type: 8 gets an empty range, 9 date, 10 time, 15 date-time,
        // 7 currency and 11 number bounds, all open.
        switch (queryParameter.getValueType().value())
        {
        case 8: 
          range = ValueRange.empty();
          break;
        case 9: 
          range = ValueRange.of((DateValue)null, (DateValue)null);
          break;
        case 10: 
          range = ValueRange.of((TimeValue)null, (TimeValue)null);
          break;
        case 15: 
          range = ValueRange.of((DateTimeValue)null, (DateTimeValue)null);
          break;
        case 7: 
          range = ValueRange.of((CurrencyValue)null, (CurrencyValue)null);
          break;
        case 11: 
          range = ValueRange.of((NumberValue)null, (NumberValue)null);
          break;
        default: 
          if (queryParameter.getValueType().isNumeric()) {
            range = ValueRange.ofNumbers(null, null);
          } else {
            // Other numeric types get an open numeric range; a non-numeric type outside the listed
            // ones is skipped and gets no parameter field.
            continue;
          }
          break;
        }
        // Multi-value parameters are set up as multi-value and non-multi-value ones as
        // single-value; nullability is copied from the query parameter.
        PromptOptions options = PromptOptions.create(false, queryParameter.isNullable(), !queryParameter.isMultiValue(), queryParameter.isMultiValue(), false, ParameterDefinition.ParameterKind.STANDARD, range);
        try
        {
          ParameterDefinition parameter = createParameterField(queryParameter.getName(), queryParameter.getPromptText(), false, prompt, options);
          parameter.setParameterSource(source);
          parameter.setOptionalPrompt(queryParameter.isOptional());
        }
        catch (CRPromptingException e)
        {
          assert false : e.getLocalizedMessage();
        }
      }
    }
  }
  
  /**
   * First brings existing query- and table-sourced parameters in line with what the query engine
   * now reports, removing those whose source has no parameter any more, then adds parameters the
   * engine reports that have no field yet.
   */
  public void synchronizeParameterFields(boolean refresh)
  {
    ReportDocument2 document = getReport().getReportDocument();
    
    int count = parameterFields.size();
    if (count > 0)
    {
      List queryParameters = new ArrayList();
      // The loop runs backwards because removeParameterField shrinks the list; walking down keeps
      // the indexes still to be visited valid.
      for (int i = count - 1; i >= 0; i--)
      {
        ParameterDefinition parameter = (ParameterDefinition)parameterFields.get(i);
        if ((parameter.getParameterSource() == ParameterSource.QUERY) || (parameter.getParameterSource() == ParameterSource.TABLE))
        {
          queryParameters.clear();
          try
          {
            if (parameter.getParameterSource() == ParameterSource.QUERY) {
              queryEngine.collectQueryParameters(parameter.getSourceName(), queryParameters, true);
            } else if (parameter.getParameterSource() == ParameterSource.TABLE) {
              queryEngine.collectTableParameters(parameter.getSourceName(), queryParameters);
            }
          }
          catch (QueryEngineException e)
          {
            // A parameter whose source the engine cannot read is left as it is.
            continue;
          }
          if (queryParameters.size() > 0)
          {
            // Only the first parameter the engine returns for the source is used; its prompt text,
            // flags, default value and value type replace the field's.
            QueryParameter queryParameter = (QueryParameter)queryParameters.get(0);
            
            parameter.setPromptText(queryParameter.getPromptText());
            parameter.setAllowMultipleValues(queryParameter.isMultiValue());
            parameter.setAllowNull(queryParameter.isNullable());
            parameter.clearDefaultValues();
            if (queryParameter.getDefaultValue() != null) {
              parameter.addDefaultValue(queryParameter.getDefaultValue(), "");
            }
            parameter.setOptionalPrompt(queryParameter.isOptional());
            
            parameter.changeValueType(queryParameter.getValueType());
          }
          else
          {
            // A source that no longer reports a parameter removes the field after notifying
            // listeners, and marks the document changed so the removal is saved.
            parameter.notifyChange(ChangeReason.REMOVED);
            removeParameterField(parameter);
            document.setDirty(true);
          }
        }
      }
    }
    try
    {
      // Query parameters are added first, then the parameters of every table, each batch tagged
      // with its source.
      List queryParameters = queryEngine.getQueryParameters(true);
      addPromptFields(queryParameters, ParameterSource.QUERY);
      
      queryParameters.clear();
      
      for (DataSourceTable table : (List<DataSourceTable>)queryEngine.getTables()) {
        queryParameters.addAll(table.getParameters());
      }
      addPromptFields(queryParameters, ParameterSource.TABLE);
    }
    catch (QueryEngineException e)
    {
      assert false : e.getLocalizedMessage();
    }
    catch (InvalidRangeException e)
    {
      assert false : e.getLocalizedMessage();
    }
  }
  
  /**
   * The name is checked before anything is created, so a rejected name adds no field.
   */
  public CustomFunctionField createCustomFunctionField(String name)
    throws ReportModificationException2
  {
    checkCustomFunctionName(name);
    
    CustomFunctionField field = new CustomFunctionField(this, name);
    customFunctionFields.add(field);
    
    return field;
  }
  
  /**
   * Linked formulas must come through createLinkedField. Only plain FORMULA types reuse an
   * existing formula of the same name; any other type always gets a new field, registered in the
   * list and name map.
   */
  public FormatObject getOrCreateFormulaField(String name, FormulaFieldBase.Message2 formulaType)
  {
    Assertions.check(formulaType != FormulaFieldBase.Message2.LINKED);
    FormatObject field;
    if (formulaType == FormulaFieldBase.Message2.FORMULA)
    {
      field = findFormulaField(name);
      if (field != null) {
        return field;
      }
    }
    // The two extended types get the extended field class; every other type gets the plain one.
    if ((formulaType == FormulaFieldBase.Message2.EXTENDED) || (formulaType == FormulaFieldBase.Message2.EXTENDED_SECONDARY)) {
      field = new ExtendedFormulaField(this, name, formulaType);
    } else {
      field = new FormatObject(this, name, formulaType);
    }
    registerFormulaField(field);
    return field;
  }
  
  /**
   * The formula field standing for a field of the given value type under a name: looked up by the
   * name, or created as a formula.
   */
  public FormatObject getOrCreateFormulaField(String name, com.dranetor.reports.common.value.ValueType valueType)
  {
    // Delegates with the FORMULA type, so an existing formula of that name is returned as it is.
    return getOrCreateFormulaField(name, FormulaFieldBase.Message2.FORMULA);
  }

  /**
   * The linked field and the crosstab-related formulas below are always created anew and
   * registered like any other formula.
   */
  public AreaSpacing createLinkedField(String name, FieldLink link, FormulaField3 linkedField, LinkOptions options)
  {
    AreaSpacing field = new AreaSpacing(this, name, link, linkedField, options);
    registerFormulaField(field);
    return field;
  }
  
  public CrosstabFormula createFieldOfType(String name, FormulaFieldBase.Message2 formulaType, CrosstabContext crosstab)
  {
    CrosstabFormula field = new CrosstabFormula(this, name, formulaType, crosstab);
    registerFormulaField(field);
    return field;
  }
  
  public CrosstabGroupFormula createCrosstabGroupFormula(String name, FormulaFieldBase.Message2 formulaType, CrosstabContext crosstab, CrosstabGroupInfo groupInfo)
  {
    CrosstabGroupFormula field = new CrosstabGroupFormula(this, name, formulaType, crosstab, groupInfo);
    registerFormulaField(field);
    return field;
  }
  
  public ResultFieldDefinition createResultFieldDefinition(String name, FormulaFieldBase.Message2 formulaType, CrosstabContext crosstab, ResultFieldInfo resultInfo)
  {
    ResultFieldDefinition field = new ResultFieldDefinition(this, name, formulaType, crosstab, resultInfo);
    registerFormulaField(field);
    return field;
  }
  
  /**
   * Appends to the formula list and, when the name map exists, records the field under its
   * lower-cased formula form, which is the key removeFormulaField and pruneUnusedFields remove.
   */
  private void registerFormulaField(FormatObject field)
  {
    formulaFields.add(field);
    if (formulaFieldsByName != null) {
      formulaFieldsByName.put(field.getFormulaForm().toLowerCase(), field);
    }
  }
  
  /**
   * An existing SQL expression field of that name is returned; otherwise a new one is appended.
   */
  public SqlExpressionField getOrCreateSqlExpressionField(String name)
  {
    SqlExpressionField field = findSqlExpressionField(name);
    if (field != null) {
      return field;
    }
    field = new SqlExpressionField(this, name);
    sqlExpressionFields.add(field);
    
    return field;
  }
  
  /**
   * An existing parameter of that name is returned unchanged, ignoring the other arguments.
   */
  public ParameterDefinition getOrCreateParameterField(String name, String promptText, boolean promptingEnabled, UUID id, UUID groupId, ParameterDefinition.ParameterKind kind)
    throws CRPromptingException
  {
    ParameterDefinition existing = findParameterField(name);
    
    if (existing != null) {
      return existing;
    }
    ParameterDefinition field = new ParameterDefinition(this, name, promptText, promptingEnabled, id, groupId, kind);
    
    parameterFields.add(field);
    
    return field;
  }
  
  /**
   * Unlike getOrCreateParameterField, no name check is made: every call appends a new parameter.
   */
  public ParameterDefinition createParameterField(String name, String promptText, boolean promptingEnabled, PromptDefinition prompt, PromptOptions options)
    throws CRPromptingException
  {
    ParameterDefinition field = new ParameterDefinition(this, name, promptText, promptingEnabled, false, options, prompt);
    
    parameterFields.add(field);
    
    return field;
  }
  
  /**
   * The name must be non-empty. An existing parameter of that name is updated in place and
   * returned; otherwise a new report-sourced parameter is created and appended.
   */
  public ParameterDefinition createParameterFieldWithValues(String name, ValueType valueType, String promptText, List defaultValues, boolean promptingEnabled, String browseField, boolean allowEditing, boolean allowNull, boolean allowRangeValues, boolean allowMultipleValues, boolean allowDiscreteValues, boolean lengthLimited, int maximumLength, boolean showDescriptionOnly, NumericValue lowerNumber, NumericValue upperNumber, String editMask, DateValue lowerDate, DateValue upperDate, TimeValue lowerTime, TimeValue upperTime, DateTimeValue lowerDateTime, DateTimeValue upperDateTime, List descriptions, boolean sortingEnabled, ValueSortOrder sortOrder, boolean sortByDescription, ParameterDefinition.ParameterKind kind)
  {
    Assertions.check(name.length() > 0);
    ParameterDefinition field = null;
    boolean sorting = sortingEnabled;
    ValueSortOrder order = sortOrder;
    boolean byDescription = sortByDescription;
    List values = defaultValues;
    List valueDescriptions = descriptions;
    field = findParameterField(name);
    if (field != null)
    {
      field.setPromptText(promptText);
      field.changeValueType(valueType);
      field.setSortingEnabled(sorting);
      field.setSortOrder(order, byDescription, false);
      field.clearDefaultValues();
      if (values != null)
      {
        // Descriptions are read by the same index as values, so the description list must be at
        // least as long as the default-value list.
        Assertions.check(valueDescriptions != null);
        int count = values.size();
        for (int i = 0; i < count; i++) {
          field.addDefaultValue((CrystalValue)values.get(i), (String)valueDescriptions.get(i));
        }
      }
      field.setLowerBound(lowerNumber);
      field.setUpperBound(upperNumber);
      field.setEditMask(editMask);
      // The same setter names are called once for each bound type, number, date, time and
      // date-time, each with its own lower and upper value.
      field.setLowerBound(lowerDate);
      field.setUpperBound(upperDate);
      field.setLowerBound(lowerTime);
      field.setUpperBound(upperTime);
      field.setLowerBound(lowerDateTime);
      field.setUpperBound(upperDateTime);
      field.setLengthLimited(lengthLimited);
      field.setShowDescriptionOnly(showDescriptionOnly);
      field.setBrowseField(browseField);
      field.setAllowEditing(allowEditing);
      field.setAllowNull(allowNull);
      field.setAllowRangeValues(allowRangeValues);
      field.setAllowMultipleValues(allowMultipleValues);
      field.setAllowDiscreteValues(allowDiscreteValues);
      // The maximum length is applied only when lengths are limited; otherwise the stored maximum
      // is left as it was.
      if (lengthLimited) {
        field.setMaximumLength(maximumLength);
      }
      return field;
    }
    field = new ParameterDefinition(this, name, valueType, promptText, values, promptingEnabled, browseField, allowEditing, allowNull, allowRangeValues, allowMultipleValues, allowDiscreteValues, lengthLimited, maximumLength, showDescriptionOnly, lowerNumber, upperNumber, editMask, lowerDate, upperDate, lowerTime, upperTime, lowerDateTime, upperDateTime, ParameterSource.REPORT, false, valueDescriptions, sorting, order, byDescription, kind);
    
    parameterFields.add(field);
    
    return field;
  }
  
  /**
   * An existing running total of that name is returned as it is; the given settings apply only to
   * a newly created one.
   */
  public RunningTotalField createRunningTotalField(String name, FormulaField3 summarizedField, SummaryOperation2 operation, FormulaField3 secondField, int count, RunningTotalCondition evaluateCondition, RunningTotalCondition resetCondition)
  {
    RunningTotalField field = findRunningTotalField(name);
    if (field == null)
    {
      field = new RunningTotalField(this, summarizedField, operation, secondField, count, name, evaluateCondition, resetCondition);
      runningTotalFields.add(field);
    }
    return field;
  }
  
  /**
   * Reads one field definition whose layout depends on the leading int16 kind code, creating or
   * reusing the field it describes. Summaries and running totals nest further definitions for
   * their summarized and second fields.
   */
  public FormulaField3 readFieldDefinition(InputStreamReader2 reader, SummaryContext context)
    throws FormatException, SerializationException2
  {
    FormulaField3 field = null;
    switch (FieldDefinitionType.fromInt(reader.readInt16()).getValue())
    {
    case 0: 
    {
      // Database fields are stored as table name then field name and resolved through
      // getDatabaseFieldByTable; a missing field becomes a FormatException.
      String tableName = reader.readString();
      String fieldName = reader.readString();
      try
      {
        field = getDatabaseFieldByTable(fieldName, tableName);
      }
      catch (FieldDefinitionException e)
      {
        throw new FormatException(e);
      }
      break;
    }
    case 1: 
    {
      String name = reader.readString();
      String formulaText = reader.readString();
      
      com.jalrolor.reports.formulas.Formula.Syntax syntax = com.jalrolor.reports.formulas.Formula.Syntax.fromInt(reader.readInt16());
      FormulaFieldBase.Message2 formulaType = FormulaFieldBase.Message2.fromInt(reader.readInt16());
      // One int16 between the formula type and the hidden flag is read and discarded to keep the
      // stream aligned.
      reader.readInt16();
      boolean hidden = reader.readBoolean();
      boolean locked = reader.readBoolean();
      Assertions.check(formulaType.getValue() >= 0);
      Assertions.check(formulaType.getValue() <= 17);
      
      // Only formula types outside this list may reuse an existing formula of the same name;
      // condition, template, linked, detail-condition and automatic formulas always get a new
      // field.
      if ((formulaType != FormulaFieldBase.Message2.CONDITION) && (formulaType != FormulaFieldBase.Message2.GROUP_CONDITION) && (formulaType != FormulaFieldBase.Message2.TEMPLATE) && (formulaType != FormulaFieldBase.Message2.LINKED) && (formulaType != FormulaFieldBase.Message2.DETAIL_CONDITION) && (formulaType != FormulaFieldBase.Message2.AUTOMATIC)) {
        field = findFormulaField(name);
      } else {
        field = null;
      }
      if (field == null)
      {
        // A linked formula is created with no link, linked field or options; other types go
        // through getOrCreateFormulaField. Text, hidden and locked flags are then set on the new
        // field.
        FormatObject formula = formulaType == FormulaFieldBase.Message2.LINKED ? createLinkedField(name, (FieldLink)null, (FormulaField3)null, (LinkOptions)null) : getOrCreateFormulaField(name, formulaType);
        
        formula.setFormulaText(formulaText, syntax);
        formula.setHidden(hidden);
        formula.setLocked(locked);
        field = formula;
      }
      break;
    }
    case 2: 
    {
      // A summary needs the caller's context, which supplies the area pair and its level; the
      // summarized field is read with the same context, the second field without one.
      Assertions.check(context != null);
      AreaPair2 areaPair = context.getAreaPair();
      int level = areaPair.getLevel();
      SummaryOperation2 operation = SummaryOperation2.fromInt(reader.readInt16());
      
      FormulaField3 summarizedField = readFieldDefinition(reader, context);
      boolean hasSecondField = reader.readBoolean();
      FormulaField3 secondField = null;
      int percentOfLevel = 0;
      if (hasSecondField) {
        secondField = readFieldDefinition(reader, (SummaryContext)null);
      }
      int count = reader.readInt32();
      
      SummaryFieldBase.SummaryScope scope = SummaryFieldBase.SummaryScope.fromInt(reader.readInt16());
      
      boolean percentOf = reader.readBoolean();
      if (percentOf)
      {
        percentOfLevel = reader.readInt32();
        // A stored percent-of level at or above the summary's level is pulled down to one below
        // it, never under 0: level 2 with stored 3 gives 1, and level 0 with stored 0 gives 0.
        if (percentOfLevel >= level) {
          percentOfLevel = Math.max(0, level - 1);
        }
      }
      SummaryField2 summary = getOrCreateSummaryField(operation, percentOf, count, summarizedField, secondField, areaPair, areaPair);
      summary.setSummaryScope(scope);
      summary.setPercentOfLevel(percentOfLevel);
      field = summary;
      
      break;
    }
    case 3: 
      field = getOrCreateSpecialVarField(SpecialVarType.fromInt(reader.readInt16()));
      
      break;
    case 4: 
    {
      GroupNameKind kind = GroupNameKind.fromInt(reader.readInt16());
      int groupIndex = reader.readInt32();
      // Group names are prepared before the group-name field is looked up or created for the
      // stored kind and group index.
      getReport().prepareGroupNames();
      field = getOrCreateGroupNameField(kind, groupIndex);
      
      break;
    }
    case 5: 
    {
      String name = reader.readString();
      // An int32 after the name is read and discarded.
      reader.readInt32();
      String promptText = reader.readString();
      boolean promptingEnabled = reader.readBoolean();
      String browseField = reader.readString();
      ValueType valueType = ValueType.fromInt(reader.readInt16());
      int valueCount = reader.readInt32();
      List defaultValues = new ArrayList();
      for (int i = 0; i < valueCount; i++) {
        defaultValues.add(FormulaField3.readValue(reader, valueType, true));
      }
      boolean allowEditing = reader.readBoolean();
      
      // Each numeric bound has a presence flag followed by a double, read as currency for currency
      // parameters and as a number otherwise.
      NumericValue firstNumber = null;
      if (reader.readBoolean()) {
        if (valueType == ValueType.currency) {
          firstNumber = CurrencyValue.fromDouble(reader.readDouble());
        } else {
          firstNumber = NumberValue.fromDouble(reader.readDouble());
        }
      }
      NumericValue secondNumber = null;
      if (reader.readBoolean()) {
        if (valueType == ValueType.currency) {
          secondNumber = CurrencyValue.fromDouble(reader.readDouble());
        } else {
          secondNumber = NumberValue.fromDouble(reader.readDouble());
        }
      }
      String editMask = reader.readString();
      // Date and time bounds are packed ints converted by fromCRDate and fromCRTime; each
      // date-time bound is two packed ints, date then time.
      DateValue lowerDate = DateValue.fromCRDate(reader.readPackedInt());
      DateValue upperDate = DateValue.fromCRDate(reader.readPackedInt());
      TimeValue lowerTime = TimeValue.fromCRTime(reader.readPackedInt());
      TimeValue upperTime = TimeValue.fromCRTime(reader.readPackedInt());
      DateTimeValue lowerDateTime = DateTimeValue.fromDateAndTimeValues(DateValue.fromCRDate(reader.readPackedInt()), TimeValue.fromCRTime(reader.readPackedInt()));
      DateTimeValue upperDateTime = DateTimeValue.fromDateAndTimeValues(DateValue.fromCRDate(reader.readPackedInt()), TimeValue.fromCRTime(reader.readPackedInt()));
      
      ParameterSource source = ParameterSource.fromInt(reader.readInt16());
      // The legacy query source is read as the query source.
      if (source == ParameterSource.LEGACY_QUERY) {
        source = ParameterSource.QUERY;
      }
      boolean optionalPrompt = reader.readBoolean();
      boolean allowNull = reader.readBoolean();
      boolean allowRangeValues = reader.readBoolean();
      boolean allowMultipleValues = reader.readBoolean();
      boolean allowDiscreteValues = reader.readBoolean();
      boolean lengthLimited = reader.readBoolean();
      int maximumLength = reader.readInt32();
      boolean showDescriptionOnly = reader.readBoolean();
      
      String promptGroupText = reader.readString();
      ParameterDefinition.PromptStyle promptStyle = ParameterDefinition.PromptStyle.fromInt(reader.readInt16());
      
      boolean sortingEnabled = reader.readBoolean();
      ValueSortOrder sortOrder = ValueSortOrder.fromInt(reader.readInt16());
      boolean sortByDescription = reader.readBoolean();
      // One description per default value, read after the sort settings, so the two lists line up
      // by index as createParameterFieldWithValues needs.
      List descriptions = new ArrayList();
      for (int i = 0; i < valueCount; i++) {
        descriptions.add(reader.readString());
      }
      // The parameter kind is the last int16 of the layout and is read while the call's arguments
      // are evaluated; source, prompt group and style are applied after the parameter exists.
      ParameterDefinition parameter = createParameterFieldWithValues(name, valueType, promptText, defaultValues, promptingEnabled, browseField, allowEditing, allowNull, allowRangeValues, allowMultipleValues, allowDiscreteValues, lengthLimited, maximumLength, showDescriptionOnly, firstNumber, secondNumber, editMask, lowerDate, upperDate, lowerTime, upperTime, lowerDateTime, upperDateTime, descriptions, sortingEnabled, sortOrder, sortByDescription, ParameterDefinition.ParameterKind.fromInt(reader.readInt16()));
      
      parameter.setOptionalPrompt(optionalPrompt);
      parameter.setParameterSource(source);
      parameter.setPromptGroupText(promptGroupText);
      parameter.setPromptStyle(promptStyle);
      field = parameter;
      
      break;
    }
    case 9: 
    {
      SummaryOperation2 operation = SummaryOperation2.fromInt(reader.readInt16());
      
      FormulaField3 summarizedField = readFieldDefinition(reader, (SummaryContext)null);
      boolean hasSecondField = reader.readBoolean();
      FormulaField3 secondField = null;
      if (hasSecondField) {
        secondField = readFieldDefinition(reader, (SummaryContext)null);
      }
      int count = reader.readInt32();
      // The int16 and boolean after the count are read and discarded before the running-total
      // name.
      reader.readInt16();
      reader.readBoolean();
      String name = reader.readString();
      RunningTotalCondition evaluateCondition = new RunningTotalCondition();
      RunningTotalCondition resetCondition = new RunningTotalCondition();
      
      evaluateCondition.read(reader, this);
      resetCondition.read(reader, this);
      
      field = createRunningTotalField(name, summarizedField, operation, secondField, count, evaluateCondition, resetCondition);
      
      break;
    }
    // Custom functions are not stored as definitions here; this kind and any unknown kind only
    // trip the assertion and leave the field null.
    case 11: 
      Assertions.check(false);
      break;
    default: 
      Assertions.check(false);
    }
    return field;
  }
  
  /**
   * Renames a name across the selection formulas, every formula field and the report definition.
   * Custom-function renames are not accepted here.
   */
  public void renameField(String oldName, String newName, FieldDefinitionType type)
  {
    Assertions.check(type.getValue() != 11);
    
    reportDefinition.getSelectionFormula().renameField(oldName, newName, type);
    reportDefinition.getGroupSelectionFormula().renameField(oldName, newName, type);
    reportDefinition.getSavedDataSelectionFormula().renameField(oldName, newName, type);
    for (int i = 0; i < formulaFields.size(); i++) {
      ((FormulaFieldBase)formulaFields.get(i)).renameField(oldName, newName, type);
    }
    // For database renames the old name is a table alias; fields using it are re-keyed under their
    // new lower-cased long name so map lookups keep working.
    if (type.getValue() == 0) {
      for (int i = 0; i < databaseFields.size(); i++)
      {
        DatabaseField field = (DatabaseField)databaseFields.get(i);
        if (oldName.equals(field.getTableAlias()))
        {
          String key = field.getLongName().toLowerCase();
          databaseFieldsByName.remove(key);
          field.setTableAlias(newName);
          field.updateName();
          key = field.getLongName().toLowerCase();
          databaseFieldsByName.put(key, field);
        }
      }
    } else if ((type.getValue() == 1) && (formulaFieldsByName != null)) {
      // For formula renames the map entry is moved from @ plus the old lower-cased name to @ plus
      // the new one, for example @total to @grandtotal.
      String key = '@' + oldName.toLowerCase();
      FormulaFieldBase formula = (FormulaFieldBase)formulaFieldsByName.get(key);
      if (formula != null)
      {
        formulaFieldsByName.remove(key);
        formulaFieldsByName.put('@' + newName.toLowerCase(), formula);
      }
    }
    reportDefinition.renameField(oldName, newName, type);
  }
  
  /**
   * Replaces the old field name by the new one in the selection formulas, every formula field and
   * the report definition; formula references are updated only when asked.
   */
  void updateFieldNames(FormulaField3 oldField, FormulaField3 newField, boolean databaseField, boolean updateSummaries, boolean updateGroups, boolean updateReferences)
  {
    String oldFormulaForm = oldField.getFormulaForm();
    String newFormulaForm = newField.getFormulaForm();
    String oldLongName = oldField.getLongName();
    String newLongName = newField.getLongName();
    
    String oldName = null;
    String newName = null;
    boolean qualified = false;
    // Database fields are matched by qualified long name, every other field by its formula form.
    if (databaseField)
    {
      oldName = oldLongName;
      newName = newLongName;
      qualified = true;
    }
    else
    {
      oldName = oldFormulaForm;
      newName = newFormulaForm;
    }
    reportDefinition.getSelectionFormula().replaceFieldName(oldName, newName, databaseField, updateSummaries, updateGroups, qualified);
    reportDefinition.getGroupSelectionFormula().replaceFieldName(oldName, newName, databaseField, updateSummaries, updateGroups, qualified);
    reportDefinition.getSavedDataSelectionFormula().replaceFieldName(oldName, newName, databaseField, updateSummaries, updateGroups, qualified);
    for (int i = 0; i < formulaFields.size(); i++) {
      ((FormulaFieldBase)formulaFields.get(i)).replaceFieldName(oldName, newName, databaseField, updateSummaries, updateGroups, qualified);
    }
    reportDefinition.replaceFieldName(oldName, newName, databaseField, updateSummaries, updateGroups, qualified);
    if (updateReferences) {
      // References are always updated by formula form, even for database fields.
      reportDefinition.updateFieldReferences(oldFormulaForm, newFormulaForm, databaseField);
    }
  }
  
  /**
   * Creating the settings on demand means any caller, including getFieldByType for kind 8, makes
   * them be saved by writeFieldManager.
   */
  public OLAPGridSummaryField getDataSettings()
  {
    if (dataSettings == null) {
      dataSettings = new OLAPGridSummaryField(this);
    }
    return dataSettings;
  }
  
  /**
   * Null listeners are ignored on add and remove; duplicates are kept, so one listener added twice
   * stays until removed twice.
   */
  public void addListener(FieldListener listener)
  {
    if (listener == null) {
      return;
    }
    listeners.add(listener);
  }
  
  public void removeListener(FieldListener listener)
  {
    if (listener == null) {
      return;
    }
    listeners.remove(listener);
  }
  
  /**
   * Checks every per-kind list, but not the data settings, which are held outside the lists.
   */
  public boolean containsField(FormulaField3 field)
  {
    if (databaseFields.contains(field)) {
      return true;
    }
    if (formulaFields.contains(field)) {
      return true;
    }
    if (customFunctionFields.contains(field)) {
      return true;
    }
    if (specialVarFields.contains(field)) {
      return true;
    }
    if (summaryFields.contains(field)) {
      return true;
    }
    if (groupNameFields.contains(field)) {
      return true;
    }
    if (parameterFields.contains(field)) {
      return true;
    }
    if (runningTotalFields.contains(field)) {
      return true;
    }
    if (sqlExpressionFields.contains(field)) {
      return true;
    }
    if (olapDimensionFields.contains(field)) {
      return true;
    }
    if (olapGenerationFields.contains(field)) {
      return true;
    }
    return false;
  }
  
  /**
   * Creates special variables for kinds 0 to 25 in order, then the five extra kinds.
   */
  private void registerBuiltInFields()
  {
    int lastStandardKind = 25;
    for (int i = 0; i <= lastStandardKind; i++) {
      getOrCreateSpecialVarField(SpecialVarType.fromInt(i));
    }
    getOrCreateSpecialVarField(SpecialVarType.EXTRA_KIND_ONE);
    getOrCreateSpecialVarField(SpecialVarType.EXTRA_KIND_TWO);
    getOrCreateSpecialVarField(SpecialVarType.EXTRA_KIND_THREE);
    
    getOrCreateSpecialVarField(SpecialVarType.EXTRA_KIND_FOUR);
    
    getOrCreateSpecialVarField(SpecialVarType.EXTRA_KIND_FIVE);
  }
  
  /**
   * Both loggers are set up once for the class; fieldLogger receives the state dumps written
   * around saving and loading.
   */
  static
  {
    logger = Logger.getLogger("com.jalrolor.reports.F.WH");
    fieldLogger = Logger.getLogger("reportloadingsaving.com.jalrolor.reports.reportdefinition.FieldManager");
  }
}
