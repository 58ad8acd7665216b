/*
 * Holds a report definition's field definitions of many kinds (database, formula, summary, special
 * variable, group name, parameter, running total, SQL expression, template, custom function),
 * creating each on demand and reusing an existing one where a lookup by name or key finds it. Text
 * specifiers are resolved through layered decoders: the first character of the map key picks the
 * kind, and group name and summary formula text is parsed into a condition field and group before
 * lookup. Field references are saved as a type code plus the definition's position in the matching
 * list, so list order is part of the saved data; loading queues references and hands them to their
 * parent fields only after every list is filled. updateFieldsInUse prunes definitions that neither
 * the report layout nor clients, running totals, SQL expressions or a parent document refer to.
 * Rename handlers keep the lowercased name maps, formula text and parameter browse fields in step
 * with database changes.
 */
package com.dranetor.reports.reportdefinition;

import com.torvevia.reports.datainterface.SummaryOperation;
import com.torvevia.reports.datainterface.fields.FieldDefinitionType;
import com.torvevia.reports.datainterface.fields.FormulaUtils;
import com.torvevia.reports.datainterface.fields.IField;
import com.torvevia.reports.datamodel.DFException;
import com.torvevia.reports.datamodel.IDFField;
import com.dranetor.reports.common.records.ReportFormatter;
import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.common.records.ReportArchive;
import com.dranetor.reports.common.ChangeType;
import com.dranetor.reports.common.CrystalIllegalArgumentException;
import com.dranetor.reports.common.CrystalNullPointerException;
import com.dranetor.reports.common.GeneralException;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.StringUtil;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.archive.IInputArchive;
import com.dranetor.reports.common.archive.IOutputArchive;
import com.dranetor.reports.common.enums.HierarchicalSummaryType;
import com.dranetor.reports.common.enums.SpecialVarFieldType;
import com.dranetor.reports.common.filemanagement.ILEInput;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.formulas.FormulaInfo;
import com.dranetor.reports.reportdefinition.changeDataInformation.ChangeDataSize;
import com.priterio.reportformulacomponent.FormulaType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.UUID;

import org.apache.log4j.Logger;

class FieldManager extends FieldManagerBase
{
   private static final Logger logger = Logger.getLogger(FieldManager.class);

   /**
    * Summaries registered by addBackPropagationSummary and emptied by
    * clearBackPropagationSummaries; the copy constructor carries its entries over.
    */
   private List<SummaryFieldDefinition> backPropagationSummaries;
   /**
    * Registered clients whose field sets count as outside references when unused definitions are
    * pruned; filled by addClient and drained by removeClient.
    */
   private List<IFieldManagerClient> fieldManagerClients;
   private static final String GroupNameFormulaKeyword = "GroupName";

   /**
    * Lists start empty; special variable fields are added only by initialize, which no constructor
    * calls.
    */
   public FieldManager(ReportDefinition reportDefinition)
   {
      super(reportDefinition);
      this.backPropagationSummaries = new ArrayList();
      this.fieldManagerClients = new ArrayList();
   }

   /**
    * New lists are built and the entries copied in, so the copy shares the summary and client
    * objects, but adding to or removing from one manager's lists leaves the other's unchanged.
    */
   public FieldManager(FieldManager fieldManager)
   {
      super(fieldManager);
      this.backPropagationSummaries = new ArrayList();
      this.fieldManagerClients = new ArrayList();
      this.backPropagationSummaries.addAll(fieldManager.backPropagationSummaries);
      this.fieldManagerClients.addAll(fieldManager.fieldManagerClients);
   }

   public void initialize()
   {
      this.createSpecialVariableFields();
   }

   /**
    * Resolves only the kinds that decodeDatabaseAndPersistentFieldSpec knows; a null or empty
    * specifier gives null without logging.
    */
   @Override
   public FieldDefinition decodeFieldSpec(String fieldSpecifier)
   {
      if (fieldSpecifier != null && fieldSpecifier.length() != 0)
      {
         if (logger.isDebugEnabled())
         {
            logger.debug("FieldManager.decodeFieldSpec() called for name '" + fieldSpecifier + "'.");
         }

         return this.decodeDatabaseAndPersistentFieldSpec(fieldSpecifier);
      }
      else
      {
         return null;
      }
   }

   /**
    * Widens decodeFieldSpec: when it finds nothing, the text is tried as a group name formula and
    * then as a summary formula, in that order, so a specifier that decodes as a plain field never
    * reaches the formula parsers.
    */
   public FieldDefinition decodeFieldSpecEx(String fieldSpecifier)
   {
      if (fieldSpecifier != null && fieldSpecifier.length() != 0)
      {
         FieldDefinition fieldDefinition = this.decodeFieldSpec(fieldSpecifier);
         if (fieldDefinition == null)
         {
            fieldDefinition = this.decodeGroupNameFieldSpec(fieldSpecifier);
            if (fieldDefinition == null)
            {
               fieldDefinition = this.decodeSummaryFieldSpec(fieldSpecifier);
            }
         }

         return fieldDefinition;
      }
      else
      {
         return null;
      }
   }

   /**
    * Adds one last try over decodeFieldSpecEx: the whole specifier is looked up as a special
    * variable name, so special variables win only when every earlier decoder returns null.
    */
   public FieldDefinition decodeFieldSpecEx2(String fieldSpecifier)
   {
      if (fieldSpecifier != null && fieldSpecifier.length() != 0)
      {
         FieldDefinition fieldDefinition = this.decodeFieldSpecEx(fieldSpecifier);
         if (fieldDefinition == null)
         {
            fieldDefinition = this.findSpecialVarFieldDef(fieldSpecifier);
         }

         return fieldDefinition;
      }
      else
      {
         return null;
      }
   }

   private FieldDefinition decodeDatabaseAndPersistentFieldSpec(String fieldSpecifier)
   {
      // The switch reads the key's first character, so the key from getFieldMapKey must be
      // non-empty.
      String mapName = this.getFieldMapKey(fieldSpecifier);
      // The first character selects the kind: '!' template, '#' running total, '%' SQL expression,
      // '?' parameter, '@' formula. Anything else is tried as a database field, then as a special
      // field (TotalPageCount), and a field that is not found gives null. Where default sits among
      // the cases does not affect matching.
      switch(mapName.charAt(0))
      {
      case '!':
         return this.findTemplateFieldDef(mapName.substring(1));
      case '#':
         return this.findRunningTotalFieldDef(mapName.substring(1));
      case '%':
         return this.findSQLExpressionFieldDef(mapName.substring(1));
      default:
         // A key with none of the prefix characters is taken as table.field; makeDatabaseFieldDef
         // throws FieldNotFoundException when it has no dot or the data foundation can't fetch it,
         // and only then is the key tried as a special variable name.
         try
         {
            return this.makeDatabaseFieldDef(mapName);
         }
         catch (FieldNotFoundException e)
         {
            return this.findSpecialVarFieldDef(mapName);
         }
      case '?':
         return this.findParameterFieldDef(mapName.substring(1));
      case '@':
         return this.findFormulaFieldDef(mapName.substring(1));
      }
   }

   /**
    * Parses GroupName ({Table.Field}) or GroupName ({Table.Field}, "condition") into the group
    * name field of the group using that condition field. Example: GroupName ({Orders.Date},
    * "monthly") loses the keyword and outer parentheses, leaving {Orders.Date}, "monthly"; the
    * part up to and including '}' is decoded as the field, and monthly, with its quotes removed,
    * is turned into a condition code.
    */
   private GroupNameFieldDefinition decodeGroupNameFieldSpec(String groupNameFormula)
   {
      String expr = groupNameFormula;
      // The keyword is matched ignoring case and must be followed by at least one more character;
      // text that does not start with it gives null, so decodeFieldSpecEx moves on to summaries.
      if (groupNameFormula.length() > "GroupName".length() && groupNameFormula.substring(0, "GroupName".length()).equalsIgnoreCase("GroupName"))
      {
         expr = groupNameFormula.substring("GroupName".length()).trim();
      }
      else
      {
         return null;
      }

      // Outer parentheses are removed only when both are present and something lies between them.
      if (expr.length() > 2 && expr.charAt(0) == '(' && expr.charAt(expr.length() - 1) == ')')
      {
         expr = expr.substring(1, expr.length() - 1);
      }

      AreaPair.GroupAreaPair areaPair = null;
      // Whitespace around the comma after the first '}' is collapsed, so "}  ,  " and "}," are
      // both found by the indexOf below.
      expr = expr.replaceFirst("}\\s*,\\s*", "},");
      int commaPos = expr.indexOf("},");
      FieldDefinition condField;
      if (commaPos > -1)
      {
         // commaPos + 1 keeps the closing brace in the field specifier.
         condField = this.decodeDatabaseAndPersistentFieldSpec(expr.substring(0, commaPos + 1));
      }
      else
      {
         condField = this.decodeDatabaseAndPersistentFieldSpec(expr);
      }

      if (condField == null)
      {
         return null;
      }
      else
      {
         // -1 is passed to findGroupByConditionField for fields that are not database fields;
         // database fields start at 0 and keep it unless a condition is parsed.
         int groupCondition = -1;
         if (condField.isDatabaseField())
         {
            ValueType valueType = ((DatabaseFieldDefinition)condField).getBaseValueType();
            // bool counts here together with the date and time types, so only these four value
            // types read the quoted condition text.
            boolean dateBasedValueType = valueType == ValueType.time || valueType == ValueType.date || valueType == ValueType.dateTime || valueType == ValueType.bool;
            groupCondition = 0;
            // The condition starts two characters past commaPos, after the "}," pair, so more than
            // two characters must follow commaPos for there to be any.
            if (dateBasedValueType && commaPos > -1 && expr.length() - commaPos > 2)
            {
               String conditionText = expr.substring(commaPos + 2);
               // Quotes are stripped only when both ends carry them and the text is longer than
               // two characters.
               if (conditionText.length() > 2 && conditionText.charAt(0) == '"' && conditionText.charAt(conditionText.length() - 1) == '"')
               {
                  conditionText = conditionText.substring(1, conditionText.length() - 1);
               }

               groupCondition = GroupOptionsHelper.GetEnglishCondition(conditionText, valueType);
            }
         }

         areaPair = this.reportDefinition.findGroupByConditionField(condField, groupCondition);
         if (areaPair == null)
         {
            return null;
         }
         else
         {
            // findGroupNameField does not create a definition, so this can still be null when the
            // group has none yet; makeGroupNameFieldDef is the creating form.
            return this.findGroupNameField(GroupType.groupSection, areaPair.getGroupN());
         }
      }
   }

   /**
    * Parses summary text such as Sum ({Orders.Amount}, {Orders.Region}) into a summary field
    * definition, returning null at the first part that fails to parse or resolve. One tokenizer is
    * shared throughout, and each nextToken(delimiters) call replaces the delimiter set for all
    * later calls, so the order of the reads below is what splits the text: operation name,
    * optional integer argument, operand, optional second operand, optional group field, then
    * percentage and hierarchical options.
    */
   private SummaryFieldDefinition decodeSummaryFieldSpec(String operationSpecifier)
   {
      StringTokenizer tokenizer = new StringTokenizer(operationSpecifier, "() \t");
      boolean isPercentOfSummary = false;
      SummaryOperation summaryOperation = null;
      int summaryArgument = 0;
      FieldDefinition operand = null;
      FieldDefinition secondOperand = null;
      // With no group field in the text the summary is over the report pair, as for a plain Sum
      // ({Orders.Amount}).
      AreaPair summaryPair = this.reportDefinition.getReportPair();
      int percentageResetLevel = 0;
      HierarchicalSummaryType hierarchicalSummaryType = HierarchicalSummaryType.none;
      if (tokenizer.hasMoreTokens())
      {
         try
         {
            // Switching delimiters to "( {" ends the name at the first parenthesis, space or
            // brace; for Sum ({Orders.Amount}) the token is Sum.
            String token = tokenizer.nextToken("( {").trim();
            String percentOfPrepend = "PercentOf";
            // A PercentOf prefix, as in PercentOfSum, is noted and cut off so the rest, Sum, is
            // parsed as the operation; the cut is made after its first occurrence anywhere in the
            // token.
            if (token.indexOf(percentOfPrepend) > -1)
            {
               isPercentOfSummary = true;
               token = token.substring(token.indexOf(percentOfPrepend) + percentOfPrepend.length());
            }

            // fromString throws IllegalArgumentException for an unknown operation name, which
            // makes the whole decode give null.
            summaryOperation = SummaryOperation.fromString(token);
         }
         catch (IllegalArgumentException e)
         {
            return null;
         }

         // Only operations with values 15, 16, 18 and 14 take a leading integer argument; for any
         // other operation the next token is read as the operand.
         if (tokenizer.hasMoreTokens() && (summaryOperation.value() == 15 || summaryOperation.value() == 16 || summaryOperation.value() == 18 || summaryOperation.value() == 14))
         {
            String token = tokenizer.nextToken().trim();
            // The argument must end with a comma inside the same token; without one, or when the
            // text before it is not an integer, the decode gives null.
            if (token.indexOf(",") < 0)
            {
               return null;
            }

            token = token.substring(0, token.indexOf(","));

            try
            {
               summaryArgument = Integer.parseInt(token);
            }
            catch (NumberFormatException e)
            {
               return null;
            }
         }

         if (tokenizer.hasMoreTokens())
         {
            // With "}" as delimiter the token runs up to the operand's closing brace, so it can
            // still start with the '(' and '{' left before the field; 123 is the character code of
            // '{', and the text after it is kept. For ({Orders.Amount the result is Orders.Amount,
            // which is re-wrapped in braces for the decoder.
            String operandSpecifier = tokenizer.nextToken("}").replaceAll("^\\s+", "");
            if (operandSpecifier.startsWith("(") || operandSpecifier.startsWith("{"))
            {
               operandSpecifier = operandSpecifier.substring(operandSpecifier.indexOf(123) + 1);
            }

            operand = this.decodeDatabaseAndPersistentFieldSpec("{" + operandSpecifier + "}");
            if (operand == null)
            {
               return null;
            }

            // Operations with values 10, 11 and 12 read a second field; the previous closing brace
            // is skipped as a delimiter, so the token looks like , {Orders.Region and is cut after
            // its '{'.
            if (tokenizer.hasMoreTokens() && (summaryOperation.value() == 10 || summaryOperation.value() == 11 || summaryOperation.value() == 12))
            {
               operandSpecifier = tokenizer.nextToken("}").replaceAll("^\\s+", "");
               if (operandSpecifier.startsWith(","))
               {
                  operandSpecifier = operandSpecifier.substring(operandSpecifier.indexOf(123) + 1);
               }

               secondOperand = this.decodeDatabaseAndPersistentFieldSpec("{" + operandSpecifier + "}");
               if (secondOperand == null)
               {
                  return null;
               }
            }

            // Anything left is read as a group field: nextToken("{") passes over the text before
            // the next brace, such as the "}, " between operand and group field, and
            // getGroupAreaPairFromFormulaTokens reads the field from there. A group field that
            // matches no group makes the decode give null.
            if (tokenizer.hasMoreTokens())
            {
               tokenizer.nextToken("{");
               if (tokenizer.hasMoreTokens())
               {
                  summaryPair = this.getGroupAreaPairFromFormulaTokens(tokenizer);
                  if (summaryPair == null)
                  {
                     return null;
                  }
               }
            }

            // Only group summaries read trailing options: the text up to ')' is joined across one
            // more brace pair when it holds a '{', so a second group field used as the percentage
            // reset level stays in one token.
            if (summaryPair instanceof AreaPair.GroupAreaPair)
            {
               String token = tokenizer.nextToken(")");
               if (token.indexOf("{") >= 0 && tokenizer.hasMoreTokens())
               {
                  StringBuilder tokenB = new StringBuilder(token);
                  tokenB.append(tokenizer.nextToken("}"));
                  tokenB.append(tokenizer.nextToken(")"));
                  token = tokenB.toString();
               }

               if (token.length() > 0)
               {
                  StringTokenizer percentTokenizer = new StringTokenizer(token);
                  // A brace in the options means a second group field, allowed only for PercentOf
                  // summaries; its group level becomes the reset level, and a quoted hierarchical
                  // after it sets sumAcrossHierarchy.
                  if (token.indexOf("{") >= 0)
                  {
                     if (!isPercentOfSummary)
                     {
                        return null;
                     }

                     percentTokenizer.nextToken("{");
                     if (!percentTokenizer.hasMoreTokens())
                     {
                        return null;
                     }

                     AreaPair percentagePair = this.getGroupAreaPairFromFormulaTokens(percentTokenizer);
                     if (percentagePair == null)
                     {
                        return null;
                     }

                     percentageResetLevel = percentagePair.getGroupLevel();
                     if (percentTokenizer.hasMoreTokens())
                     {
                        percentTokenizer.nextToken("\"");
                        if (percentTokenizer.hasMoreTokens() && percentTokenizer.nextToken().trim().equalsIgnoreCase("hierarchical"))
                        {
                           hierarchicalSummaryType = HierarchicalSummaryType.sumAcrossHierarchy;
                        }
                     }
                  }
                  else
                  {
                     // Without a brace the options count only when they hold two or more quote
                     // characters; for , "hierarchical" the first read returns the comma and the
                     // second returns hierarchical, compared ignoring case and outer spaces.
                     int firstQuote = token.indexOf("\"");
                     int lastQuote = token.lastIndexOf("\"");
                     if (firstQuote >= 0 && lastQuote >= 0 && firstQuote != lastQuote)
                     {
                        percentTokenizer.nextToken("\"");
                        if (percentTokenizer.hasMoreTokens() && percentTokenizer.nextToken().trim().equalsIgnoreCase("hierarchical"))
                        {
                           hierarchicalSummaryType = HierarchicalSummaryType.sumAcrossHierarchy;
                        }
                     }
                  }
               }
            }

            // A PercentOf summary whose own group level is below its reset level is rejected:
            // summary level 1 against reset level 2 gives null, while 2 against 1 goes on to
            // getSummaryField.
            if (isPercentOfSummary && summaryPair.getGroupLevel() < percentageResetLevel)
            {
               return null;
            }
            else
            {
               return this.getSummaryField(summaryPair, operand, summaryOperation, secondOperand, summaryArgument, hierarchicalSummaryType, percentageResetLevel, isPercentOfSummary);
            }
         }
         else
         {
            return null;
         }
      }
      else
      {
         return null;
      }
   }

   /**
    * Reads a {Table.Field} group field from the shared tokenizer and finds the group that uses it.
    * For date, dateTime and time fields a quoted word after the field becomes a condition code,
    * and a negative code or an unknown word leaves -1. Returns null when no tokens remain or the
    * field does not decode; otherwise it returns what findGroupByConditionField gives, which may
    * be null.
    */
   private AreaPair getGroupAreaPairFromFormulaTokens(StringTokenizer tokenizer)
   {
      AreaPair areaPair = null;
      int conditionType = -1;
      if (tokenizer.hasMoreTokens())
      {
         String conditionSpecifier = tokenizer.nextToken("}").replaceAll("^\\s+", "");
         if (conditionSpecifier.startsWith("{"))
         {
            conditionSpecifier = conditionSpecifier.substring(conditionSpecifier.indexOf(123) + 1);
         }

         FieldDefinition conditionField = this.decodeDatabaseAndPersistentFieldSpec("{" + conditionSpecifier + "}");
         if (conditionField == null)
         {
            return null;
         }
         else
         {
            ValueType valueType = conditionField.getBaseValueType();
            if (valueType == ValueType.date || valueType == ValueType.dateTime || valueType == ValueType.time)
            {
               // nextToken with a quote delimiter passes over the text before the opening quote;
               // the next read, with the same delimiter, is the quoted word.
               tokenizer.nextToken("\"");
               if (tokenizer.hasMoreTokens())
               {
                  String token = tokenizer.nextToken().trim();

                  try
                  {
                     conditionType = GroupOptionsHelper.GetEnglishCondition(token, valueType);
                     if (conditionType < 0)
                     {
                        conditionType = -1;
                     }
                  }
                  catch (IllegalArgumentException e)
                  {
                     conditionType = -1;
                  }
               }
            }

            areaPair = this.reportDefinition.findGroupByConditionField(conditionField, conditionType);
            return areaPair;
         }
      }
      else
      {
         return null;
      }
   }

   /**
    * An existing definition for this group type and number is returned, so each pair gets at most
    * one entry in groupNameFieldDefs.
    */
   public GroupNameFieldDefinition makeGroupNameFieldDef(GroupType groupType, int groupNumber)
   {
      GroupNameFieldDefinition groupFieldDef = this.findGroupNameField(groupType, groupNumber);
      if (groupFieldDef == null)
      {
         groupFieldDef = new GroupNameFieldDefinition(this, groupType, groupNumber);
         this.groupNameFieldDefs.add(groupFieldDef);
      }

      return groupFieldDef;
   }

   /**
    * The key is the full name lowercased and trimmed, so names differing only in case or outer
    * spaces share one definition; a new one goes into both list and map, and the map entry is
    * returned either way.
    */
   public DatabaseFieldDefinition makeDatabaseFieldDefByIDFField(IDFField dfField)
   {
      String mapName = dfField.getFullName().toLowerCase().trim();
      DatabaseFieldDefinition databaseFieldDef = null;
      if (!this.databaseFieldDefMap.containsKey(mapName))
      {
         databaseFieldDef = new DatabaseFieldDefinition(this, this.getReportDataFoundation(), dfField);
         this.databaseFieldDefs.add(databaseFieldDef);
         this.databaseFieldDefMap.put(mapName, databaseFieldDef);
      }

      databaseFieldDef = this.databaseFieldDefMap.get(mapName);
      return databaseFieldDef;
   }

   /**
    * Takes table.field text: it is split into at most two parts at '.', each part has whitespace
    * stripped, and the rejoined name, lowercased, is looked up in the map before the data
    * foundation is asked. For " Orders . Amount" the name becomes Orders.Amount and the key
    * orders.amount.
    */
   public DatabaseFieldDefinition makeDatabaseFieldDef(String name) throws FieldNotFoundException
   {
      String[] nameComponents = StringUtil.split(name, ".", 2);
      // Text with no '.' can't name a table and field; the exception lets
      // decodeDatabaseAndPersistentFieldSpec fall back to special variable names.
      if (nameComponents.length != 2)
      {
         throw new FieldNotFoundException("JRC00003890", null, ReportDefinitionResources.getFactory(), "DatabaseFieldDoesNotExist");
      }
      else
      {
         String tableName = StringUtil.stripWhiteSpaces(nameComponents[0]);
         String fieldName = StringUtil.stripWhiteSpaces(nameComponents[1]);
         String interiorName = tableName + "." + fieldName;
         if (logger.isDebugEnabled() && !name.equals(interiorName))
         {
            logger.debug("FieldManager.makeDatabaseFieldDef() updated field name original name [" + name + "] new name [" + interiorName + "]");
         }

         DatabaseFieldDefinition databaseFieldDef = this.databaseFieldDefMap.get(interiorName.toLowerCase());
         if (databaseFieldDef != null)
         {
            return databaseFieldDef;
         }
         else
         {
            IDFField dfField;
            try
            {
               // fetchDatabaseField takes the field name first and the table name second; a
               // DFException from it becomes FieldNotFoundException naming the normalized field.
               dfField = this.getReportDataFoundation().fetchDatabaseField(fieldName, tableName);
            }
            catch (DFException e)
            {
               throw new FieldNotFoundException("JRC00001121", "", ReportDefinitionResources.getFactory(), "DatabaseFieldDoesNotExist", interiorName);
            }

            // Going through makeDatabaseFieldDefByIDFField keys the map by the fetched field's
            // full name, not by the text given here.
            return this.makeDatabaseFieldDefByIDFField(dfField);
         }
      }
   }

   /**
    * Same lookup as the string form with the parts already apart; they are trimmed rather than
    * stripped, and the error names only the field.
    */
   DatabaseFieldDefinition makeDatabaseFieldDef(String fieldName, String tableName) throws FieldNotFoundException
   {
      String interiorName = tableName.trim() + "." + fieldName.trim();
      DatabaseFieldDefinition databaseFieldDef = this.databaseFieldDefMap.get(interiorName.toLowerCase().trim());
      if (databaseFieldDef != null)
      {
         return databaseFieldDef;
      }
      else
      {
         IDFField dfField;
         try
         {
            dfField = this.getReportDataFoundation().fetchDatabaseField(fieldName, tableName);
         }
         catch (DFException e)
         {
            throw new FieldNotFoundException("JRC00001122", "", ReportDefinitionResources.getFactory(), "DatabaseFieldDoesNotExist", fieldName);
         }

         return this.makeDatabaseFieldDefByIDFField(dfField);
      }
   }

   /**
    * Removes the definition from the list, from the map only if the map still holds this instance,
    * then disposes it; handleFieldDeletion calls this after notifying dependents.
    */
   void removeDBFieldDef(DatabaseFieldDefinition fieldDef)
   {
      this.databaseFieldDefs.remove(fieldDef);
      this.removeDBFieldDefFromMap(fieldDef);
      fieldDef.dispose();
   }

   /**
    * The key is rebuilt from the long form, so the entry is found only while the lowercased,
    * trimmed long form matches the key it was stored under; handleFieldChange and
    * handleAliasChange remove the old key before changing the name and put the new one after.
    */
   private void removeDBFieldDefFromMap(DatabaseFieldDefinition fieldDef)
   {
      String mapName = fieldDef.getLongForm().toLowerCase().trim();
      // The identity check leaves the entry alone when another definition has since taken the same
      // key.
      if (this.databaseFieldDefMap.get(mapName) == fieldDef)
      {
         this.databaseFieldDefMap.remove(mapName);
      }

   }

   /**
    * Template definitions sit in their own map keyed by lowercased name and go to
    * removeTemplateFieldDef; other formulas leave the list and, when that map exists, the
    * lowercased short-form map.
    */
   void removeFormulaFieldDef(FormulaFieldDefinition fieldDef)
   {
      if (fieldDef instanceof TemplateFieldDefinition)
      {
         this.removeTemplateFieldDef((TemplateFieldDefinition)fieldDef);
      }
      else
      {
         this.formulaFieldDefs.remove(fieldDef);
         if (this.formulaFieldDefMap != null)
         {
            this.formulaFieldDefMap.remove(fieldDef.getShortForm().toLowerCase());
         }

         if (fieldDef != null)
         {
            fieldDef.dispose();
         }

      }
   }

   /**
    * Like the other remove methods below, this drops the definition from its list and then
    * disposes it; the dispose step skips a null argument.
    */
   void removeCustomFunctionFieldDef(CustomFunctionFieldDefinition fieldDef)
   {
      this.customFunctionFieldDefs.remove(fieldDef);
      if (fieldDef != null)
      {
         fieldDef.dispose();
      }

   }

   void removeParameterFieldDef(ParameterFieldDefinition fieldDef)
   {
      this.parameterFieldDefs.remove(fieldDef);
      if (fieldDef != null)
      {
         fieldDef.dispose();
      }

   }

   void removeSpecialVarFieldDef(SpecialVarFieldDefinition fieldDef)
   {
      this.specialVarFieldDefs.remove(fieldDef);
      if (fieldDef != null)
      {
         fieldDef.dispose();
      }

   }

   void removeRunningTotalFieldDef(RunningTotalFieldDefinition fieldDef)
   {
      this.runningTotalFieldDefs.remove(fieldDef);
      if (fieldDef != null)
      {
         fieldDef.dispose();
      }

   }

   void removeGroupNameFieldDef(GroupNameFieldDefinition fieldDef)
   {
      this.groupNameFieldDefs.remove(fieldDef);
      if (fieldDef != null)
      {
         fieldDef.dispose();
      }

   }

   void removeSQLExpressionFieldDef(SQLExpressionFieldDefinition fieldDef)
   {
      this.sqlExpressionFields.remove(fieldDef);
      if (fieldDef != null)
      {
         fieldDef.dispose();
      }

   }

   /**
    * Removal goes by lowercased name, so whatever template is stored under that name leaves the
    * map.
    */
   void removeTemplateFieldDef(TemplateFieldDefinition fieldDef)
   {
      if (fieldDef != null)
      {
         this.templateFieldDefs.remove(fieldDef.getName().toLowerCase());
         fieldDef.dispose();
      }

   }

   /**
    * Dispatches on the definition type code; code 2, which getFieldDefinitionByIndex maps to
    * summaries, and code 11, custom functions, have no case here and reach the assertion, as does
    * any unknown code.
    */
   void removeFieldDefinition(FieldDefinition fieldDef)
   {
      switch (fieldDef.getDefinitionType().value())
      {
      case 0:
         this.removeDBFieldDef((DatabaseFieldDefinition)fieldDef);
         break;
      case 1:
         this.removeFormulaFieldDef((FormulaFieldDefinition)fieldDef);
         break;
      default:
         assert false;
         break;
      case 3:
         this.removeSpecialVarFieldDef((SpecialVarFieldDefinition)fieldDef);
         break;
      case 4:
         this.removeGroupNameFieldDef((GroupNameFieldDefinition)fieldDef);
         break;
      case 5:
         this.removeParameterFieldDef((ParameterFieldDefinition)fieldDef);
         break;
      case 9:
         this.removeRunningTotalFieldDef((RunningTotalFieldDefinition)fieldDef);
         break;
      case 10:
         this.removeSQLExpressionFieldDef((SQLExpressionFieldDefinition)fieldDef);
      }

   }

   /**
    * Collects fields still needed by something other than the report layout, so pruning keeps
    * them: dependencies of running totals not in the in-use snapshot, field sets of registered
    * clients, dependencies of SQL expressions in use, and, when this document has a parent, the
    * parent fields linked into it through parameter links.
    */
   private Set<FieldDefinition> getFieldsReferencedOutsideOfReportDefinition(Set<FieldDefinition> fieldDefsInUseSnapShot)
   {
      Set<FieldDefinition> fieldsReferenced = new HashSet(0);
      DependencyFieldSetOptions dependencyFieldSetOptions = new DependencyFieldSetOptions();

      for (RunningTotalFieldDefinition rtField : this.runningTotalFieldDefs)
      {
         if (!fieldDefsInUseSnapShot.contains(rtField))
         {
            FieldDefinition.BuildDependencyFieldSet(rtField, fieldsReferenced, dependencyFieldSetOptions);
            // The running total itself is taken out after its dependencies are collected, in case
            // the traversal added it; its operands stay.
            fieldsReferenced.remove(rtField);
         }
      }

      for (IFieldManagerClient client : this.fieldManagerClients)
      {
         ManagedFieldSet clientFields = client.getReferencedFieldDefinitionSet();
         // A client's set counts only if it belongs to this manager and passes validateManagedSet.
         if (this == clientFields.fieldManager && clientFields.validateManagedSet())
         {
            fieldsReferenced.addAll(clientFields);
         }
      }

      // SQL expression operands are included only from here on, so the running total traversal
      // above did not add them.
      dependencyFieldSetOptions.includeSQLExpressionOperands = true;

      for (SQLExpressionFieldDefinition sqlField : this.sqlExpressionFields)
      {
         if (this.reportDefinition.fieldIsInUse(sqlField))
         {
            FieldDefinition.BuildDependencyFieldSet(sqlField, fieldsReferenced, dependencyFieldSetOptions);
         }
      }

      // A parent document's link object for this document names the parent fields that feed its
      // parameters.
      ReportDocument thisDoc = this.getReportDefinition().getDocument();
      ReportDocument parentReportDoc = thisDoc.getParent();
      if (parentReportDoc != null)
      {
         ParameterLinkObject thisPLO = parentReportDoc.getReportDefinition().findLinkObject(thisDoc);
         if (thisPLO != null)
         {
            for (ParameterLinkItem parameterLinkItem : thisPLO.getLinkItems())
            {
               FieldDefinition parentFieldDef = parameterLinkItem.getLinkedFieldDefinition();
               if (parentFieldDef != null)
               {
                  FieldDefinition.BuildDependencyFieldSet(parentFieldDef, fieldsReferenced, dependencyFieldSetOptions);
               }
            }
         }
      }

      return fieldsReferenced;
   }

   /**
    * Takes a fresh snapshot and rebuilds the whole referenced set on each call.
    */
   boolean isFieldReferencedOutsideOfReportDefinition(FieldDefinition fieldDef)
   {
      Set<FieldDefinition> fieldDefsInUseSnapShot = this.reportDefinition.getFieldsInUseSnapShot();
      Set<FieldDefinition> fieldsReferenced = this.getFieldsReferencedOutsideOfReportDefinition(fieldDefsInUseSnapShot);
      return fieldsReferenced.contains(fieldDef);
   }

   /**
    * Layout use is checked first; the outside-reference scan runs only when that is false.
    */
   public boolean isFieldReferencedInReportSession(FieldDefinition fieldDef)
   {
      if (this.reportDefinition.fieldIsInUse(fieldDef))
      {
         return true;
      }
      else
      {
         return this.isFieldReferencedOutsideOfReportDefinition(fieldDef);
      }
   }

   /**
    * Prunes definitions nothing refers to, using one in-use snapshot and one set of outside
    * references taken before any removal. Formulas, summaries, group names and database fields are
    * swept in that order, removing through the iterator so the lists can shrink during each loop,
    * and each removed definition is disposed.
    */
   void updateFieldsInUse()
   {
      Set<FieldDefinition> fieldDefsInUseSnapShot = this.reportDefinition.getFieldsInUseSnapShot();
      Set<FieldDefinition> fieldsReferenced = this.getFieldsReferencedOutsideOfReportDefinition(fieldDefsInUseSnapShot);
      Iterator i = this.formulaFieldDefs.iterator();

      while (i.hasNext())
      {
         FormulaFieldDefinition ffd = (FormulaFieldDefinition)i.next();
         // && binds tighter than ||: a formula goes when its type is deletable and it is neither
         // in use nor referenced, or, whatever its use, when it is a format formula that
         // FormulaUtils.skipEvaluation marks.
         if (this.shouldDeleteFormulaIfNotInUse(ffd.getFormulaType()) && !fieldDefsInUseSnapShot.contains(ffd) && !fieldsReferenced.contains(ffd) || ffd.isFormatFormulaField() && FormulaUtils.skipEvaluation(ffd))
         {
            if (logger.isInfoEnabled())
            {
               logger.info("updateFieldsInUse, Remove formula: " + ffd.getFormulaForm() + ", type: " + ffd.getFormulaType());
            }

            i.remove();
            ffd.dispose();
         }
      }

      i = this.summaryFieldDefs.iterator();

      while (i.hasNext())
      {
         SummaryFieldDefinition sfd = (SummaryFieldDefinition)i.next();
         if (!fieldDefsInUseSnapShot.contains(sfd) && !fieldsReferenced.contains(sfd))
         {
            i.remove();
            if (sfd != null)
            {
               sfd.dispose();
               // Disposing any summary empties the whole name map; the buildSummaryFieldDefMap
               // call at the end refills it from the remaining summaries, since it only fills an
               // empty map.
               if (!this.summaryFieldDefMap.isEmpty())
               {
                  this.summaryFieldDefMap.clear();
               }
            }
         }
      }

      i = this.groupNameFieldDefs.iterator();

      while (i.hasNext())
      {
         GroupNameFieldDefinition gnfd = (GroupNameFieldDefinition)i.next();
         if (!fieldDefsInUseSnapShot.contains(gnfd) && !fieldsReferenced.contains(gnfd))
         {
            i.remove();
            if (gnfd != null)
            {
               gnfd.dispose();
            }
         }
      }

      i = this.databaseFieldDefs.iterator();

      while (i.hasNext())
      {
         DatabaseFieldDefinition dbfd = (DatabaseFieldDefinition)i.next();
         if (!fieldDefsInUseSnapShot.contains(dbfd) && !fieldsReferenced.contains(dbfd))
         {
            i.remove();
            // The list entry is already gone through the iterator, so only the map entry and
            // disposal remain.
            this.removeDBFieldDefFromMap(dbfd);
            dbfd.dispose();
         }
      }

      this.buildSummaryFieldDefMap();
   }

   /**
    * Formula type values 0, 3, 4, 7, 11, 12 and 13 are kept even when unused, and the other listed
    * values are deleted. Any other value, such as 14, throws CrystalIllegalArgumentException, so a
    * formula of such a type makes updateFieldsInUse throw.
    */
   public boolean shouldDeleteFormulaIfNotInUse(FormulaType formulaType)
   {
      switch (formulaType.value())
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
      case 17:
      case 18:
      case 19:
      case 20:
      case 21:
      case 22:
      case 23:
      case 24:
         return true;
      default:
         throw new CrystalIllegalArgumentException("JRC00004372", "formulaType " + formulaType.toString() + " is not supported!");
      }
   }

   /**
    * Writes a null flag and, for a definition, its type code and its list position as an unsigned
    * 16-bit value; loadFieldDefinitionByIndex(IInputArchive) reads them back in this order. A
    * definition not in its list has index -1 and raises SaveLoadException instead of being
    * written.
    */
   public void storeFieldDefinitionByIndex(FieldDefinition fieldDef, IOutputArchive outputArchive) throws SaveLoadException, ArchiveException
   {
      boolean isNull = fieldDef == null;
      outputArchive.storeBoolean(isNull);
      if (!isNull)
      {
         FieldDefinitionType fdt = fieldDef.getDefinitionType();
         int index = this.getFieldDefinitionIndex(fieldDef);

         assert index != -1 : "Field definition not found";

         if (index == -1)
         {
            throw new SaveLoadException("JRC00001123", "", ReportDefinitionResources.getFactory(), "FailedToStoreFieldDefByIndex");
         }
         else
         {
            outputArchive.storeEnum(fdt.value());
            outputArchive.storeInt16u(index);
         }
      }
   }

   /**
    * Writes the long form string, the type code and the index as a triple; null writes an empty
    * string, type 0 and NullFieldIndex, and the RecordReader loader skips the string and turns
    * NullFieldIndex back into null.
    */
   public void storeFieldDefinitionByIndex(FieldDefinition fieldDef, ReportArchive reportArchive) throws ArchiveException
   {
      if (fieldDef == null)
      {
         reportArchive.storeString("");
         reportArchive.storeEnum(0);
         reportArchive.storeInt16u(FieldDefinition.NullFieldIndex);
      }
      else
      {
         FieldDefinitionType fdt = fieldDef.getDefinitionType();
         reportArchive.storeString(fieldDef.getLongForm());
         reportArchive.storeEnum(fdt.value());
         int index = -1;
         // A grid grouping field is saved under the index of the field it groups on, so on reload
         // the reference resolves to that field.
         if (fieldDef instanceof GridGroupingFieldDefinition)
         {
            index = this.getFieldIndexForSaving(((GridGroupingFieldDefinition)fieldDef).getGridGroupingField());
         }
         else
         {
            index = this.getFieldIndexForSaving(fieldDef);
         }

         // A definition not found is written as NullFieldIndex, so it loads back as null instead
         // of failing the save.
         if (index == -1)
         {
            assert false : "Field definition not found";

            index = FieldDefinition.NullFieldIndex;
         }

         reportArchive.storeInt16u(index);
      }
   }

   public FieldDefinition loadFieldDefinitionByIndex(IInputArchive inputArchive) throws ArchiveException
   {
      boolean isNull = inputArchive.loadBoolean();
      FieldDefinition fd = null;
      if (!isNull)
      {
         fd = this.getFieldDefinitionByIndex(FieldDefinitionType.from_int(inputArchive.loadEnum()), inputArchive.loadInt16u());

         assert fd != null;
      }

      return fd;
   }

   /**
    * Replaces a loaded formula with a grid formula built from it: the new definition takes the old
    * one's slot in formulaFieldDefs, keeping saved indexes valid, and removeFormulaFieldDef then
    * drops the old short-form key and disposes the old one; its list removal finds nothing because
    * the slot was already overwritten. The loaded formula must be in formulaFieldDefs for indexOf
    * to find a slot.
    */
   GridFormulaFieldDefinition loadValueGridFormulaFieldDefByIndex(RecordReader inputArchive, CrossTabObject owner, Object gridDataBinding) throws ArchiveException
   {
      FormulaFieldDefinition formulaFieldToReplace = (FormulaFieldDefinition)this.loadFieldDefinitionByIndex(inputArchive);
      GridFormulaFieldDefinition newGridFormula = null;
      if (gridDataBinding instanceof CalculatedMemberDefinition)
      {
         newGridFormula = new CrossTabGridFormulaFieldDefinition(formulaFieldToReplace, owner, (CalculatedMemberDefinition)gridDataBinding);
      }
      else
      {
         // Any binding that is not a calculated member is taken as a flash data binding.
         assert gridDataBinding instanceof FlashDataBinding;

         newGridFormula = new FlashGridFormulaFieldDefinition(formulaFieldToReplace, owner, (FlashDataBinding)gridDataBinding);
      }

      int index = this.formulaFieldDefs.indexOf(formulaFieldToReplace);
      this.formulaFieldDefs.set(index, newGridFormula);
      this.removeFormulaFieldDef(formulaFieldToReplace);
      return newGridFormula;
   }

   /**
    * Reads the triple written by storeFieldDefinitionByIndex(ReportArchive): the long form is
    * skipped, NullFieldIndex gives null, and an index with no definition throws ReportFormatter.
    */
   public FieldDefinition loadFieldDefinitionByIndex(RecordReader recordReader) throws ArchiveException
   {
      recordReader.skipString();
      FieldDefinitionType fdt = FieldDefinitionType.from_int(recordReader.loadEnum());
      int index = recordReader.loadInt16u();
      if (index == FieldDefinition.NullFieldIndex)
      {
         return null;
      }
      else
      {
         FieldDefinition fd = this.getFieldDefinitionByIndex(fdt, index, true);
         if (fd == null)
         {
            assert false : "FailedToLoadFieldDefByIndex";

            throw new ReportFormatter("JRC00001124", "", ReportDefinitionResources.getFactory(), "FailedToLoadFieldDefByIndex");
         }
         else
         {
            return fd;
         }
      }
   }

   /**
    * Reads a boolean flag, a short type code and an unsigned short index; an IOException is logged
    * and wrapped in SaveLoadException.
    */
   public FieldDefinition loadFieldDefinitionByIndex(ILEInput input) throws SaveLoadException, ArchiveException
   {
      assert input != null;

      boolean isNull = false;
      FieldDefinition fd = null;

      try
      {
         isNull = input.readBoolean();
         if (!isNull)
         {
            fd = this.getFieldDefinitionByIndex(FieldDefinitionType.from_int(input.readShort()), input.readUnsignedShort());
            if (fd == null)
            {
               throw new ReportFormatter("JRC00001125", "", ReportDefinitionResources.getFactory(), "Error loading field definition by index.");
            }
         }

         return fd;
      }
      catch (IOException e)
      {
         logger.error(e);
         throw new SaveLoadException("JRC00001126", "", ReportDefinitionResources.getFactory(), "Error loading field definition by index.", e);
      }
   }

   FieldDefinition getFieldDefinitionByIndex(FieldDefinitionType fdt, int index)
   {
      return this.getFieldDefinitionByIndex(fdt, index, true);
   }

   /**
    * Maps a type code and list position back to a definition, using the same codes
    * getFieldDefinitionIndex switches on.
    */
   private FieldDefinition getFieldDefinitionByIndex(FieldDefinitionType fdt, int index, boolean checkDuplicates)
   {
      FieldDefinition fd = null;
      switch (fdt.value())
      {
      case 0:
         fd = this.getNthDatabaseField(index);
         // When the database list holds duplicates, the nth entry is swapped for what
         // findDatabaseFieldDef returns for its long form, so references to different duplicates
         // of one name resolve to that one result.
         if (checkDuplicates && this.hasDuplicateDatabaseFields())
         {
            String longFormName = fd.getLongForm();
            fd = this.findDatabaseFieldDef(longFormName);
         }
         break;
      case 1:
         fd = this.getNthFormulaField(index, false, false);
         break;
      case 2:
         fd = this.getNthSummaryField(index);
         break;
      case 3:
         fd = this.getNthSpecialVarField(index);
         break;
      case 4:
         fd = this.getNthGroupNameField(index);
         break;
      case 5:
         fd = this.getNthParameterField(index);
         break;
      case 9:
         fd = this.getNthRunningTotalField(index);
         break;
      case 10:
         fd = this.getNthSQLExpressionField(index);
         break;
      case 11:
         fd = (FieldDefinition)this.getCustomFunctions().get(index);
         break;
      default:
         assert false : "Unexpected FieldDefinitionType";

         return null;
      }

      return fd;
   }

   /**
    * Gives the definition's position in the list for its type, or -1 when it is not there.
    */
   int getFieldDefinitionIndex(FieldDefinition fieldDef)
   {
      int result = -1;
      switch (fieldDef.getDefinitionType().value())
      {
      case 0:
         result = this.databaseFieldDefs.indexOf(fieldDef);
         break;
      case 1:
         FormulaType ft = ((FormulaFieldDefinitionBase)fieldDef).getFormulaType();
         // Formula types 1, 2, 3, 4, 10 and 23 are not looked up in the list: their index is the
         // type value with bit 15 set, e.g. type 4 gives 4 | 32768 = 32772, which still fits the
         // unsigned 16-bit value the store methods write.
         switch (ft.value())
         {
         case 1:
         case 2:
         case 3:
         case 4:
         case 10:
         case 23:
            result = ft.value() | 32768;
            break;
         default:
            result = this.formulaFieldDefs.indexOf(fieldDef);
         }
         break;
      case 2:
         result = this.summaryFieldDefs.indexOf(fieldDef);
         break;
      case 3:
         result = this.specialVarFieldDefs.indexOf(fieldDef);
         break;
      case 4:
         result = this.groupNameFieldDefs.indexOf(fieldDef);
         break;
      case 5:
         result = this.parameterFieldDefs.indexOf(fieldDef);
         break;
      case 9:
         result = this.runningTotalFieldDefs.indexOf(fieldDef);
         break;
      case 10:
         result = this.sqlExpressionFields.indexOf(fieldDef);
         break;
      case 11:
         result = this.customFunctionFieldDefs.indexOf(fieldDef);
         break;
      default:
         assert false : "Unexpected FieldDefinitionType";
      }

      return result;
   }

   /**
    * True only for special variable fields at the listed positions, the positions
    * getFieldIndexForSaving substitutes.
    */
   boolean isMappingNeeded(FieldDefinition fieldDef)
   {
      int fieldIndex = this.getFieldDefinitionIndex(fieldDef);
      switch (fieldDef.getDefinitionType().value())
      {
      case 3:
         return fieldIndex == SpecialVarFieldType.hPageNumber.getFieldManagerIndex() || fieldIndex == SpecialVarFieldType.currentCEUserName.getFieldManagerIndex() || fieldIndex == SpecialVarFieldType.currentCEUserID.getFieldManagerIndex() || fieldIndex == SpecialVarFieldType.currentCEUserTimeZone.getFieldManagerIndex() || fieldIndex == SpecialVarFieldType.printTimeZone.getFieldManagerIndex() || fieldIndex == SpecialVarFieldType.dataTimeZone.getFieldManagerIndex() || fieldIndex == SpecialVarFieldType.contentLocale.getFieldManagerIndex() || fieldIndex == SpecialVarFieldType.selectionLocale.getFieldManagerIndex();
      default:
         return false;
      }
   }

   /**
    * False when getFieldIndexForSaving gives -1, i.e. the definition is not in the list for its
    * type.
    */
   public boolean hasValidFieldDefinitionIndexForSaving(FieldDefinition fd)
   {
      int index = this.getFieldIndexForSaving(fd);
      return index != -1;
   }

   /**
    * Special variable fields at some positions are saved under another position: hPageNumber and
    * currentCEUserID under pageNumber's, and the user name, time zone and locale ones under
    * fileAuthor's. Case 3 has no break, so it falls into default and returns the adjusted index;
    * other types return getFieldDefinitionIndex unchanged.
    */
   int getFieldIndexForSaving(FieldDefinition fieldDef)
   {
      int fieldIndex = this.getFieldDefinitionIndex(fieldDef);
      switch (fieldDef.getDefinitionType().value())
      {
      case 3:
         SpecialVarFieldDefinition specialVar = (SpecialVarFieldDefinition)fieldDef;

         assert !specialVar.shouldNeverStore();

         if (fieldIndex == SpecialVarFieldType.hPageNumber.getFieldManagerIndex() || fieldIndex == SpecialVarFieldType.currentCEUserID.getFieldManagerIndex())
         {
            fieldIndex = SpecialVarFieldType.pageNumber.getFieldManagerIndex();
         }
         else if (fieldIndex == SpecialVarFieldType.currentCEUserName.getFieldManagerIndex() || fieldIndex == SpecialVarFieldType.currentCEUserTimeZone.getFieldManagerIndex() || fieldIndex == SpecialVarFieldType.printTimeZone.getFieldManagerIndex() || fieldIndex == SpecialVarFieldType.dataTimeZone.getFieldManagerIndex() || fieldIndex == SpecialVarFieldType.contentLocale.getFieldManagerIndex() || fieldIndex == SpecialVarFieldType.selectionLocale.getFieldManagerIndex())
         {
            fieldIndex = SpecialVarFieldType.fileAuthor.getFieldManagerIndex();
         }

      default:
         return fieldIndex;
      }
   }

   /**
    * Writes record 8051 with the base class data and three fixed values, two zero counts and
    * false, then the base object members, then an empty record 8052; load reads back the same
    * sequence.
    */
   @Override
   void store(ReportArchive reportArchive, ReportDefinition container) throws SaveLoadException, ArchiveException
   {
      reportArchive.startRecord(8051, 3072, 1);
      super.store(reportArchive, container);
      int NthField = 0;
      int NthTemplateField = 0;
      boolean loadingTemplate = false;
      reportArchive.storeInt16u(NthField);
      reportArchive.storeInt16u(NthTemplateField);
      reportArchive.storeBoolean(loadingTemplate);
      reportArchive.endRecord();
      super.storeObjectMembers(reportArchive);
      reportArchive.startRecord(8052, 3072, 0);
      reportArchive.endRecord();
   }

   /**
    * initialize is not called here, so special variable fields are not created by
    * createSpecialVariableFields on this path.
    */
   static FieldManager Load(RecordReader recordReader, ReportDefinition container, boolean loadingTemplate) throws SaveLoadException, ArchiveException
   {
      FieldManager fieldManager = new FieldManager(container);
      fieldManager.load(recordReader, container, loadingTemplate);
      return fieldManager;
   }

   void load(RecordReader recordReader, ReportDefinition container, boolean loadingTemplate) throws SaveLoadException, ArchiveException
   {
      // When loading a template, the first record is not opened here but is still closed after the
      // header values, so the reader must already be inside it.
      if (!loadingTemplate)
      {
         recordReader.openRecord(8051, 3072, 8001);
      }

      List<FieldDefinitionReference> references = new ArrayList();
      super.load(recordReader, container);
      // The three header values are read in the order store writes them, which moves the reader to
      // the record's end before closeRecord.
      int NthField = recordReader.loadInt16u();
      int NthTemplateField = recordReader.loadInt16u();
      boolean loadingTemp = recordReader.loadBoolean();
      recordReader.closeRecord();
      // References met while loading object members are only queued; they are resolved after
      // record 8052, once every definition list is loaded, so a reference can point at a
      // definition stored after its parent.
      super.loadObjectMembers(recordReader, references);
      recordReader.openRecord(8052, 3072, 8001);
      recordReader.closeRecord();
      if (logger.isDebugEnabled())
      {
         logger.debug("Set field definitions by the references.");
      }

      this.setFieldDefinitionsByReference(references);
      references.clear();
   }

   @Override
   void load(RecordReader recordReader, ReportDefinition container) throws SaveLoadException, ArchiveException
   {
      this.load(recordReader, container, false);
   }

   /**
    * Reads one reference triple as written by storeFieldDefinitionByIndex(ReportArchive), skipping
    * the long form, and queues it for setFieldDefinitionsByReference; a null parent is left unset
    * and later makes that method throw.
    */
   void loadFieldDefinitionReference(List<FieldDefinitionReference> references, RecordReader recordReader, FieldDefinition parentFieldDef) throws SaveLoadException, ArchiveException
   {
      recordReader.skipString();
      FieldDefinitionType fdt = FieldDefinitionType.from_int(recordReader.loadEnum());
      int nth = recordReader.loadInt16u();
      FieldDefinitionReference ref = new FieldDefinitionReference();
      if (parentFieldDef != null)
      {
         ref.parentFieldDef = parentFieldDef;
      }

      ref.fieldType = fdt;
      ref.fieldIndex = nth;
      references.add(ref);
   }

   /**
    * Hands queued references to their parents in runs: consecutive entries whose parent is the
    * same instance form one setFieldsByReference call, and a parent whose references are not
    * adjacent gets one call per run. The list passed is cleared right after each call, so a parent
    * must copy anything it keeps.
    */
   void setFieldDefinitionsByReference(List<FieldDefinitionReference> references) throws SaveLoadException, ArchiveException
   {
      List<FieldDefinitionReference> refs = new ArrayList();
      int size = references.size();

      for (int i = 0; i < size; ++i)
      {
         FieldDefinitionReference ref = references.get(i);
         FieldDefinition parent = ref.parentFieldDef;
         if (parent == null)
         {
            throw new CrystalNullPointerException("JRC00004373");
         }

         refs.add(ref);
         // Hand each run of references that share a parent to that parent at once.
         if (i == size - 1 || parent != references.get(i + 1).parentFieldDef)
         {
            FieldDefinition firstParent = refs.get(0).parentFieldDef;
            firstParent.setFieldsByReference(refs);
            refs.clear();
         }
      }

   }

   /**
    * Summaries are set up first, then the summary name map is built from them, then running totals
    * are set up.
    */
   void setupAfterLoading()
   {
      int nSummaryFields = this.getNSummaryFields();
      for (int i = 0; i < nSummaryFields; ++i)
      {
         this.getNthSummaryField(i).setupAfterLoading();
      }

      this.buildSummaryFieldDefMap();

      for (RunningTotalFieldDefinition fd : this.getRunningTotals())
      {
         fd.setupAfterLoading();
      }

   }

   void fixDatabaseParameterFields()
   {
   }

   void addBackPropagationSummary(SummaryFieldDefinition summary)
   {
      this.backPropagationSummaries.add(summary);
   }

   void clearBackPropagationSummaries()
   {
      this.backPropagationSummaries.clear();
   }

   /**
    * Clears the browse field of each parameter whose browse field name equals the removed field's
    * full name exactly, case included.
    */
   public void clearParameterBrowseField(IDFField field)
   {
      int count = this.parameterFieldDefs.size();
      if (count == 0)
      {
         return;
      }

      for (int i = 0; i < count; ++i)
      {
         ParameterFieldDefinition pfd = this.parameterFieldDefs.get(i);
         if (pfd.getBrowseFieldName().equals(field.getFullName()))
         {
            pfd.setBrowseFieldName("");
         }
      }

   }

   /**
    * Matching is exact and case-sensitive, as in clearParameterBrowseField.
    */
   private void updateParameterBrowseField(String oldName, String newName)
   {
      int count = this.parameterFieldDefs.size();
      if (count == 0)
      {
         return;
      }

      for (int i = 0; i < count; ++i)
      {
         ParameterFieldDefinition pfd = this.parameterFieldDefs.get(i);
         if (pfd.getBrowseFieldName().equals(oldName))
         {
            pfd.setBrowseFieldName(newName);
         }
      }

   }

   /**
    * Acts only on fields with a definition here: analysis objects and cross-tabs using it are
    * cleared, parameter browse fields naming it are emptied, dependents are told it is to be
    * deleted, and only then is the definition removed and disposed.
    */
   public void handleFieldDeletion(IDFField dfField)
   {
      DatabaseFieldDefinition toBeMappedField = this.lookupDatabaseFieldDef(dfField);
      if (toBeMappedField == null)
      {
         return;
      }
      else
      {
         this.reportDefinition.clearAnalysisObjectsContainingField(toBeMappedField);
         this.reportDefinition.clearCrossTabsContainingField(toBeMappedField);
         this.clearParameterBrowseField(dfField);
         toBeMappedField.changed(ChangeType.toBeDeleted);
         this.removeDBFieldDef(toBeMappedField);
      }
   }

   /**
    * Uses the same lowercased, trimmed full name key as makeDatabaseFieldDefByIDFField.
    */
   private DatabaseFieldDefinition lookupDatabaseFieldDef(IDFField dfField)
   {
      String lookupString = dfField.getFullName().toLowerCase().trim();
      DatabaseFieldDefinition databaseFieldDef = this.databaseFieldDefMap.get(lookupString);
      return databaseFieldDef;
   }

   /**
    * Remaps the existing definition for oldField onto newField in place, so everything that holds
    * the definition now reads the new field.
    */
   public void handleFieldChange(IDFField oldField, IDFField newField, boolean updateHeading)
   {
      DatabaseFieldDefinition toBeMappedField = this.lookupDatabaseFieldDef(oldField);
      if (toBeMappedField == null)
      {
         return;
      }

      String newFieldName = newField.getFullName().toLowerCase().trim();
      DatabaseFieldDefinition newFieldDef = this.databaseFieldDefMap.get(newFieldName);
      // If newField already has its own definition, one in use throws GeneralException and one not
      // in use is dropped from the map and list, without dispose, so the remapped definition can
      // take its key.
      if (newFieldDef != null && newFieldDef != toBeMappedField)
      {
         if (this.reportDefinition.fieldIsInUse(newFieldDef))
         {
            throw new GeneralException("JRC00005419", "", ReportDefinitionResources.getFactory(), "MappingToInUseFieldNotSupported");
         }

         this.databaseFieldDefMap.remove(newFieldName);
         this.databaseFieldDefs.remove(newFieldDef);
      }

      // Type and size are captured before setDatabaseField replaces the field, for the change
      // notice at the end, and a copy of the old definition is kept for rewriting formula text.
      ValueType oldBaseValueType = toBeMappedField.getFullValueType();
      int oldBaseSize = toBeMappedField.getNBytesInField();
      ValueType newBaseValueType = newField.getFullValueType();
      int newBaseSize = newField.getFieldSize();
      DatabaseFieldDefinition tempOldFieldDef = new DatabaseFieldDefinition(this, this.getReportDataFoundation(), oldField);
      if (updateHeading)
      {
         this.reportDefinition.updateFieldHeading(toBeMappedField, newField.getDisplayName());
      }

      String previousName = toBeMappedField.getLongForm().toLowerCase().trim();
      // The old key is removed and the cached long form discarded before the new key is put, so
      // the map holds the definition only under the new name.
      this.databaseFieldDefMap.remove(previousName);
      toBeMappedField.setDatabaseField(newField);
      toBeMappedField.discardCachedLongForm();
      this.databaseFieldDefMap.put(newFieldName, toBeMappedField);
      this.reportDefinition.getDocument().getDataSourceManager().removeBlobFieldPicture(toBeMappedField);
      // Formulas and group options are rewritten from the old copy's formula form to the remapped
      // one's; text objects are updated only when updateHeading is true.
      this.handleFieldNameChange(tempOldFieldDef, toBeMappedField, updateHeading);
      this.updateParameterBrowseField(oldField.getFullName(), newField.getFullName());
      this.updateSummaryOperation(toBeMappedField);
      // One notice at most: a value type change takes precedence, and a size change is reported
      // with the old size only when the type is unchanged, e.g. a field going from 20 to 40 bytes
      // sends changeDataSize holding 20.
      if (oldBaseValueType != newBaseValueType)
      {
         toBeMappedField.changed(ChangeType.changeValueType, oldBaseValueType);
      }
      else if (oldBaseSize != newBaseSize)
      {
         toBeMappedField.changed(ChangeType.changeDataSize, new ChangeDataSize(oldBaseSize));
      }

   }

   /**
    * Walks an array copy of the dependency list from the end, so changes to the list during
    * updateDelgatedSummaryOperator don't disturb the loop; only summary dependents are updated.
    */
   private void updateSummaryOperation(DatabaseFieldDefinition fieldDef)
   {
      Object[] dependencies = fieldDef.getDependencyList().toArray();

      for (int i = dependencies.length - 1; i >= 0; --i)
      {
         if (dependencies[i] instanceof SummaryFieldDefinition)
         {
            SummaryFieldDefinition summaryField = (SummaryFieldDefinition)dependencies[i];
            summaryField.updateDelgatedSummaryOperator(fieldDef);
         }
      }

   }

   /**
    * Templates are keyed by lowercased name; an existing template under that name is returned as
    * is, and the type and field arguments apply only to a new one.
    */
   public TemplateFieldDefinition makeTemplateFieldDef(String name, FormulaValueType formulaValueType, IField oleField)
   {
      if (name == null)
      {
         throw new IllegalArgumentException("The template name cannot be null");
      }
      else
      {
         TemplateFieldDefinition fieldDef = this.findTemplateFieldDef(name);
         if (fieldDef != null)
         {
            return fieldDef;
         }
         else
         {
            fieldDef = new TemplateFieldDefinition(this, name, formulaValueType, oleField);
            this.templateFieldDefs.put(name.toLowerCase(), fieldDef);
            return fieldDef;
         }
      }
   }

   /**
    * Adds a new custom function on each call, with no lookup by name; the name check runs only
    * when checkName is true.
    */
   CustomFunctionFieldDefinition makeCustomFunctionFieldDef(String name, boolean checkName) throws ReportModificationException
   {
      if (checkName)
      {
         this.checkCustomFunctionFieldDefName(name);
      }

      CustomFunctionFieldDefinition fieldDef = new CustomFunctionFieldDefinition(this, name);
      this.customFunctionFieldDefs.add(fieldDef);
      return fieldDef;
   }

   public FormulaFieldDefinition makeFormulaFieldDef(String name, FormulaType formulaType)
   {
      return this.makeFormulaFieldDef(name, formulaType, true);
   }

   /**
    * A random UUID serves as name and the definition is not remembered, so it is in neither
    * formulaFieldDefs nor the short-form map and updateFieldsInUse never sweeps it.
    */
   public FormulaFieldDefinition makeTemporaryFormulaFieldDef(FormulaType formulaType)
   {
      String uuidName = UUID.randomUUID().toString();
      return this.makeFormulaFieldDef(uuidName, formulaType, false);
   }

   /**
    * Only report formulas are looked up by name first; other types get a new definition on each
    * call. Group sort order and top N value formulas become
    * ConditionalGroupSortFormulaFieldDefinition, running total conditions
    * RunningTotalConditionFormula, and the rest a plain FormulaFieldDefinition; format formulas go
    * through makeFormatFormulaFieldDef.
    */
   private FormulaFieldDefinition makeFormulaFieldDef(String name, FormulaType formulaType, boolean remember)
   {
      assert formulaType != FormulaType.formatFormula;

      FormulaFieldDefinition fieldDef;
      if (formulaType == FormulaType.reportFormula)
      {
         fieldDef = this.findFormulaFieldDef(name);
         if (fieldDef != null)
         {
            return fieldDef;
         }
      }

      if (formulaType != FormulaType.groupSortOrderFormula && formulaType != FormulaType.topNValueFormula)
      {
         if (formulaType == FormulaType.runningTotalConditionFormula)
         {
            fieldDef = new RunningTotalConditionFormula(this, name);
         }
         else
         {
            assert formulaType != FormulaType.valueGridFormula || formulaType != FormulaType.crosstabEmbeddedSummaryFormula : "Use makeGridFormulaFieldDef method below instead.";

            fieldDef = new FormulaFieldDefinition(this, name, formulaType);
         }
      }
      else
      {
         fieldDef = new ConditionalGroupSortFormulaFieldDefinition(this, name, formulaType);
      }

      if (remember)
      {
         this.rememberFormulaFieldDefinition(fieldDef);
      }

      return fieldDef;
   }

   public FormatFormulaFieldDefinition makeFormatFormulaFieldDef(String name, FormatFormulaNameIndex formatNameIndex, FieldDefinition owner, ReportObject reportObject)
   {
      FormatFormulaFieldDefinition result = new FormatFormulaFieldDefinition(this, name, formatNameIndex, owner, reportObject);
      this.rememberFormulaFieldDefinition(result);
      return result;
   }

   public GridFormulaFieldDefinition makeGridFormulaFieldDef(String name, FormulaType formulaType, CrossTabObject owner)
   {
      GridFormulaFieldDefinition fieldDef = new GridFormulaFieldDefinition(this, name, formulaType, owner);
      this.rememberFormulaFieldDefinition(fieldDef);
      return fieldDef;
   }

   public CrossTabGridFormulaFieldDefinition makeCrossTabGridFormulaFieldDef(String name, FormulaType formulaType, CrossTabObject owner, CalculatedMemberDefinition calcMemberDef)
   {
      CrossTabGridFormulaFieldDefinition gridFormula = new CrossTabGridFormulaFieldDefinition(this, name, formulaType, owner, calcMemberDef);
      this.rememberFormulaFieldDefinition(gridFormula);
      return gridFormula;
   }

   public FlashGridFormulaFieldDefinition makeFlashGridFormulaFieldDef(String name, FormulaType formulaType, CrossTabObject owner, FlashDataBinding flashDataBinding)
   {
      FlashGridFormulaFieldDefinition gridFormula = new FlashGridFormulaFieldDefinition(this, name, formulaType, owner, flashDataBinding);
      this.rememberFormulaFieldDefinition(gridFormula);
      return gridFormula;
   }

   /**
    * The short-form map is optional: when formulaFieldDefMap is null only the list is updated, and
    * the list position becomes the formula's saved index.
    */
   private void rememberFormulaFieldDefinition(FormulaFieldDefinition formulaFieldDefinition)
   {
      this.formulaFieldDefs.add(formulaFieldDefinition);
      if (this.formulaFieldDefMap != null)
      {
         this.formulaFieldDefMap.put(formulaFieldDefinition.getShortForm().toLowerCase(), formulaFieldDefinition);
      }

   }

   /**
    * The SQL expression of the name, made with the name as its text until it is given one.
    */
   public SQLExpressionFieldDefinition makeSQLExpressionFieldDef(String sqlText)
   {
      SQLExpressionFieldDefinition sqlDef = null;
      // An existing definition found for the same text is returned unchanged.
      sqlDef = this.findSQLExpressionFieldDef(sqlText);
      if (sqlDef != null)
      {
         return sqlDef;
      }
      else
      {
         sqlDef = new SQLExpressionFieldDefinition(this, sqlText);
         sqlDef.setName(sqlText);
         this.sqlExpressionFields.add(sqlDef);
         return sqlDef;
      }
   }

   /**
    * An existing parameter of this name is returned unchanged, ignoring the prompt and description
    * flag given.
    */
   public ParameterFieldDefinition makeParameterFieldDef(String name, String promptText, boolean hasDesc)
   {
      ParameterFieldDefinition pfd = this.findParameterFieldDef(name);
      if (pfd != null)
      {
         return pfd;
      }
      else
      {
         pfd = new ParameterFieldDefinition(this, name, promptText, hasDesc);
         this.parameterFieldDefs.add(pfd);
         return pfd;
      }
   }

   /**
    * Adds a new parameter on each call, even when one of the same name exists.
    */
   public ParameterFieldDefinition makeParameterFieldDef(String name, String promptText, boolean hasDesc, DefaultValueInfo defaultValueInfo, ParameterValueInfo currentValInfo)
   {
      ParameterFieldDefinition parameter = new ParameterFieldDefinition(this, name, promptText, hasDesc, false, currentValInfo, defaultValueInfo);
      this.parameterFieldDefs.add(parameter);
      return parameter;
   }

   /**
    * An existing parameter of this name is updated in place: prompt, type, sorting, defaults,
    * limits, edit mask, grouping and value options are replaced, while hasDesc, allowNull,
    * showOnViewerPanel and hidden are used only when a new parameter is built. Descriptions are
    * read by index alongside the default values, so that list needs at least as many entries.
    */
   public ParameterFieldDefinition makeParameterFieldDef(String name, ValueType valueType, String promptText, List<CrystalValue> defaultValues, List<String> defaultValueDescriptions, boolean hasDesc, String browseFieldName, boolean allowNull, boolean allowEditing, boolean allowMultipleValues, boolean allowDiscreteValues, boolean allowRangeValues, boolean partOfGroup, int promptGroupNumber, boolean mutuallyExclusive, CrystalValue minimumValue, CrystalValue maximumValue, String editMask, boolean showDescOnly, SortMethod sortMethod, boolean hasSortMethodOverride, ParameterFieldDefinition.ShowOnViewerPanelType showOnViewerPanel, boolean hidden) throws ReportModificationException
   {
      assert name.length() > 0;

      ParameterFieldDefinition pfd = this.findParameterFieldDef(name);
      if (pfd != null)
      {
         pfd.setPrompt(promptText);
         pfd.setValueType(valueType);
         pfd.setShowDescOnly(showDescOnly);
         pfd.setSortMethod(sortMethod, hasSortMethodOverride);
         // Old defaults are cleared first, so the given list replaces them rather than adding to
         // them.
         pfd.deleteAllDefaultValues();
         if (defaultValues != null)
         {
            assert defaultValueDescriptions != null;

            int size = defaultValues.size();

            for (int i = 0; i < size; ++i)
            {
               pfd.addDefaultValue(defaultValues.get(i), defaultValueDescriptions.get(i));
            }
         }

         pfd.setMinValue(minimumValue);
         pfd.setMaxValue(maximumValue);
         pfd.setEditMask(editMask);
         pfd.setPartOfGroup(partOfGroup);
         pfd.setMutuallyExclusiveGroup(mutuallyExclusive);
         pfd.setBrowseFieldName(browseFieldName);
         pfd.setDisallowEditing(!allowEditing);
         pfd.setHasMultipleValues(allowMultipleValues);
         pfd.setHasDiscreteValues(allowDiscreteValues);
         pfd.setHasRangeValues(allowRangeValues);
         // The prompt group number is set only for parameters in a group.
         if (partOfGroup)
         {
            pfd.setGroupNumber(promptGroupNumber);
         }
      }
      else
      {
         pfd = new ParameterFieldDefinition(this, name, valueType, promptText, defaultValues, defaultValueDescriptions, hasDesc, browseFieldName, allowNull, allowEditing, allowMultipleValues, allowDiscreteValues, allowRangeValues, minimumValue, maximumValue, editMask, ParameterType.reportParam, showDescOnly, sortMethod, hasSortMethodOverride, showOnViewerPanel, hidden);
         this.parameterFieldDefs.add(pfd);
      }

      return pfd;
   }

   /**
    * A running total of this name is reused as is; the operation, fields and conditions given
    * apply only to a new one.
    */
   public RunningTotalFieldDefinition makeRunningTotalFieldDef(String name, FieldDefinition fieldDef, SummaryOperation summaryOperation, FieldDefinition secondFieldDef, int nGroups, RunningTotalCondition evalCondition, RunningTotalCondition resetCondition)
   {
      RunningTotalFieldDefinition rtd = null;
      rtd = this.findRunningTotalFieldDef(name);
      if (rtd == null)
      {
         rtd = new RunningTotalFieldDefinition(this, fieldDef, summaryOperation, secondFieldDef, nGroups, name, evalCondition, resetCondition);
         this.runningTotalFieldDefs.add(rtd);
      }

      return rtd;
   }

   /**
    * Reads one definition: a type code, then values laid out by type, recursing for summary and
    * running total operands. Each branch must read exactly what was stored, in order, since the
    * archive position carries over to the next field.
    */
   public FieldDefinition loadFieldDefinition(IInputArchive inputArchive, Section parentSection) throws SaveLoadException, ArchiveException
   {
      FieldDefinition field = null;
      FieldDefinitionType fdt = FieldDefinitionType.from_int(inputArchive.loadEnum());
      switch (fdt.value())
      {
      case 0:
         String tableAlias = inputArchive.loadString();
         String rawName = inputArchive.loadString();

         try
         {
            // The raw name is passed as the field and the alias as the table; a missing field
            // becomes SaveLoadException.
            field = this.makeDatabaseFieldDef(rawName, tableAlias);
            break;
         }
         catch (FieldNotFoundException e)
         {
            throw new SaveLoadException("", e);
         }
      case 1:
         String formulaName = inputArchive.loadString();
         String text = inputArchive.loadString();
         FormulaInfo.Syntax syntax = FormulaInfo.Syntax.fromInt(inputArchive.loadEnum());
         FormulaType formulaType = FormulaType.fromInt(inputArchive.loadEnum());
         int evalTime = inputArchive.loadEnum();
         boolean isDependentOnReportAlert = inputArchive.loadBoolean();
         boolean hasSideEffectsOnSharedVariables = inputArchive.loadBoolean();

         assert formulaType.isValid();

         FormulaFieldDefinition ffd = null;
         // These formula types always get a new definition; for the others an existing formula of
         // the same name is reused, and the loaded text, syntax and flags are then not applied to
         // it.
         if (formulaType == FormulaType.groupOrderFormula || formulaType == FormulaType.groupNameFormula || formulaType == FormulaType.runningTotalConditionFormula || formulaType == FormulaType.formatFormula || formulaType == FormulaType.alertConditionFormula || formulaType == FormulaType.alertMessageFormula || formulaType == FormulaType.valueGridFormula || formulaType == FormulaType.crosstabEmbeddedSummaryFormula)
         {
            ffd = null;
         }
         else
         {
            ffd = this.findFormulaFieldDef(formulaName);
         }

         field = ffd;
         if (ffd == null)
         {
            FormulaFieldDefinition newField = null;
            if (formulaType == FormulaType.formatFormula)
            {
               // Format formulas loaded here are created with no name index, owner or report
               // object.
               newField = this.makeFormatFormulaFieldDef(formulaName, (FormatFormulaNameIndex)null, (FieldDefinition)null, (ReportObject)null);
            }
            else
            {
               newField = this.makeFormulaFieldDef(formulaName, formulaType);
            }

            newField.setText(text, syntax);
            newField.makeDependentOnReportAlert(isDependentOnReportAlert);
            newField.setHasSideEffectsOnSharedVariables(hasSideEffectsOnSharedVariables);
            field = newField;
         }
         break;
      case 2:
         assert parentSection != null;

         // The summary's group level comes from the area pair of the section being loaded, so a
         // summary needs a parent section.
         AreaPair ap = parentSection.getAreaPair();
         int nGroups = ap.getGroupLevel();
         SummaryOperation summaryOperation = SummaryOperation.from_int(inputArchive.loadEnum());
         FieldDefinition summarizedFieldDef = this.loadFieldDefinition(inputArchive, parentSection);
         boolean hasSecondaryField = inputArchive.loadBoolean();
         FieldDefinition secondaryField = null;
         int oldSecondLevelForPercentage = 0;
         if (hasSecondaryField)
         {
            // The second field is loaded with no section, while the summarized field above gets
            // the parent section.
            secondaryField = this.loadFieldDefinition(inputArchive, (Section)null);
         }

         int summaryOperationParameter = inputArchive.loadInt16u();
         HierarchicalSummaryType hierarchicalSummaryType = HierarchicalSummaryType.from_int(inputArchive.loadEnum());
         boolean hasFirstGroupNumber = inputArchive.loadBoolean();
         if (hasFirstGroupNumber)
         {
            oldSecondLevelForPercentage = inputArchive.loadInt16u();
            // A stored percentage level is clamped below the section's group level: with 3 a
            // stored 5 becomes 2, and with 0 it becomes 0.
            if (oldSecondLevelForPercentage >= nGroups)
            {
               oldSecondLevelForPercentage = Math.max(0, nGroups - 1);
            }
         }

         // The section's area pair is passed for both pair arguments of getSummaryField.
         SummaryFieldDefinition summaryField = this.getSummaryField(summaryOperation, hasFirstGroupNumber, summaryOperationParameter, summarizedFieldDef, secondaryField, ap, ap);
         summaryField.setHierarchicalSummaryType(hierarchicalSummaryType);
         summaryField.setSecondGroupLevelForPercentage(oldSecondLevelForPercentage);
         field = summaryField;
         break;
      case 3:
         SpecialVarFieldType specialVarFieldType = SpecialVarFieldType.fromID(inputArchive.loadEnum());
         field = this.makeSpecialVarFieldDef(specialVarFieldType);
         break;
      case 4:
         GroupType groupType = GroupType.from_int(inputArchive.loadEnum());
         int level = inputArchive.loadInt16u();
         field = this.makeGroupNameFieldDef(groupType, level);
         break;
      case 5:
         String parameterFieldName = inputArchive.loadString();
         int structVersion = inputArchive.loadInt16u();
         String promptText = inputArchive.loadString();
         boolean hasDescription = inputArchive.loadBoolean();
         String browseFieldName = inputArchive.loadString();
         ValueType valueType = ValueType.fromInt(inputArchive.loadEnum());
         // Default values are read here and their descriptions much later, both counted by
         // numOfDefaultVals, so the two lists line up by position.
         int numOfDefaultVals = inputArchive.loadInt16u();
         List<CrystalValue> defaultValue = new ArrayList();

         for (int i = 0; i < numOfDefaultVals; ++i)
         {
            CrystalValue dv = CrystalValue.LoadFromArchive(valueType, inputArchive);
            defaultValue.add(dv);
         }

         boolean hasCurrentValue = inputArchive.loadBoolean();
         CrystalValue min = CrystalValue.LoadFromArchive(valueType, inputArchive);
         CrystalValue max = CrystalValue.LoadFromArchive(valueType, inputArchive);
         String editMask = inputArchive.loadString();
         int paraType = inputArchive.loadEnum();
         ParameterType paramType;
         if (ParameterType.fromInt(paraType) == ParameterType.queryParam_obsolete)
         {
            paramType = ParameterType.dbTableParam;
         }

         boolean allowNull = inputArchive.loadBoolean();
         boolean disallowEditing = inputArchive.loadBoolean();
         boolean hasMultipleValues = inputArchive.loadBoolean();
         boolean allowDiscreteValues = inputArchive.loadBoolean();
         boolean allowRangeValues = inputArchive.loadBoolean();
         boolean partOfGroup = inputArchive.loadBoolean();
         int promptGroup = inputArchive.loadInt16u();
         boolean mutuallyExclusiveGroup = inputArchive.loadBoolean();
         String originalPromptText = inputArchive.loadString();
         ParameterFieldDefinition.VendorType vendorType = ParameterFieldDefinition.VendorType.fromInt(inputArchive.loadEnum());
         boolean showDescOnly = inputArchive.loadBoolean();
         SortMethod sortMethod = SortMethod.fromInt(inputArchive.loadEnum());
         boolean sortMethodOverridden = inputArchive.loadBoolean();
         List<String> defaultValueDescriptions = new ArrayList();

         for (int i = 0; i < numOfDefaultVals; ++i)
         {
            defaultValueDescriptions.add(inputArchive.loadString());
         }

         int showOnViewerPanelInt = inputArchive.loadEnum();
         ParameterFieldDefinition.ShowOnViewerPanelType showOnViewerPanel = ParameterFieldDefinition.ShowOnViewerPanelType.fromValue(showOnViewerPanelInt);
         // Four 64-bit values and a boolean are read to move the archive past them.
         inputArchive.loadInt64();
         inputArchive.loadInt64();
         inputArchive.loadInt64();
         inputArchive.loadInt64();
         inputArchive.loadBoolean();
         ParameterFieldDefinition pfd = null;

         boolean isHidden;
         try
         {
            // Parameters loaded here are created with hidden set to false.
            isHidden = false;
            pfd = this.makeParameterFieldDef(parameterFieldName, valueType, promptText, defaultValue, defaultValueDescriptions, hasDescription, browseFieldName, allowNull, !disallowEditing, hasMultipleValues, allowDiscreteValues, allowRangeValues, partOfGroup, promptGroup, mutuallyExclusiveGroup, min, max, editMask, showDescOnly, sortMethod, sortMethodOverridden, showOnViewerPanel, isHidden);
         }
         catch (ReportModificationException e)
         {
            throw new SaveLoadException("", e);
         }

         pfd.setOriginalName(originalPromptText);
         pfd.setVendorType(vendorType);
         field = pfd;
         break;
      case 9:
         RunningTotalFieldDefinition runningTotalDef = null;
         SummaryOperation rootSummaryOperation = SummaryOperation.from_int(inputArchive.loadEnum());
         FieldDefinition rootSummarizedField = this.loadFieldDefinition(inputArchive, (Section)null);
         boolean rootHasSecondField = inputArchive.loadBoolean();
         FieldDefinition rootSecondField = null;
         if (rootHasSecondField)
         {
            rootSecondField = this.loadFieldDefinition(inputArchive, (Section)null);
         }

         int nLevels = inputArchive.loadInt16u();
         int summaryType = inputArchive.loadEnum();
         boolean hasEvalCondiiton = inputArchive.loadBoolean();
         String rtName = inputArchive.loadString();
         RunningTotalCondition evalCondition = new RunningTotalCondition();
         RunningTotalCondition resetCondition = new RunningTotalCondition();
         evalCondition.loadFrom(inputArchive, this);
         resetCondition.loadFrom(inputArchive, this);
         // An existing running total of the loaded name is reused, and the loaded operands and
         // conditions are then not applied.
         runningTotalDef = this.makeRunningTotalFieldDef(rtName, rootSummarizedField, rootSummaryOperation, rootSecondField, nLevels, evalCondition, resetCondition);
         field = runningTotalDef;
         break;
      case 11:
         assert false;
         break;
      default:
         assert false;
      }

      return field;
   }

   public void handleAliasChange(String oldTableAlias, String newTableAlias, FieldDefinitionType alias)
   {
      assert alias.value() != 11;

      FormulaFieldDefinition[] allFormulas = this.getAllFormulas();
      int i = 0;

      int n;
      for (n = allFormulas.length; i < n; ++i)
      {
         allFormulas[i].updateAliasInFormula(oldTableAlias, newTableAlias, alias);
      }

      if (alias == FieldDefinitionType.database)
      {
         i = 0;

         for (n = this.databaseFieldDefs.size(); i < n; ++i)
         {
            DatabaseFieldDefinition fieldDef = this.databaseFieldDefs.get(i);
            if (oldTableAlias.equals(fieldDef.getTableAlias()))
            {
               // The old key is rebuilt from the old alias and the field name, e.g. Orders and
               // Amount give orders.amount, and removed before the alias changes.
               String oldLongForm = oldTableAlias + "." + fieldDef.getName();
               String lookupName = oldLongForm.toLowerCase().trim();
               this.databaseFieldDefMap.remove(lookupName);
               fieldDef.setTableAlias(newTableAlias);
               fieldDef.discardCachedLongForm();
               String newLongForm = fieldDef.getLongForm();
               String newLookupName = newLongForm.toLowerCase().trim();
               this.databaseFieldDefMap.put(newLookupName, fieldDef);
               this.updateParameterBrowseField(oldLongForm, newLongForm);
            }
         }
      }
      else if (alias == FieldDefinitionType.formula && this.formulaFieldDefMap != null)
      {
         String lookupString = '@' + oldTableAlias.toLowerCase();
         FormulaFieldDefinition formula = this.formulaFieldDefMap.get(lookupString);
         if (formula != null)
         {
            this.formulaFieldDefMap.remove(lookupString);
            formula.setName(newTableAlias);
            this.formulaFieldDefMap.put('@' + newTableAlias.toLowerCase(), formula);
         }
      }

      i = 0;

      for (n = this.summaryFieldDefs.size(); i < n; ++i)
      {
         SummaryFieldDefinition summary = this.summaryFieldDefs.get(i);
         summary.discardCachedLongForm();
      }

      this.reportDefinition.updateAlias(oldTableAlias, newTableAlias, alias);
   }

   /**
    * Rewrites each formula from getAllFormulas and the group options from the old field's formula
    * form to the new one's; text objects only when updateTextObject is true.
    */
   public void handleFieldNameChange(FieldDefinition oldField, FieldDefinition newField, boolean updateTextObject)
   {
      FormulaFieldDefinition[] allFormulaDefs = this.getAllFormulas();
      int i = 0;

      int size;
      FormulaFieldDefinition fieldDef;
      for (size = allFormulaDefs.length; i < size; ++i)
      {
         fieldDef = allFormulaDefs[i];
         fieldDef.updateFieldNameInFormula(oldField.getFormulaForm(), newField.getFormulaForm());
      }

      this.reportDefinition.updateFieldNameInGroupOptions(oldField.getFormulaForm(), newField.getFormulaForm());
      if (updateTextObject)
      {
         this.reportDefinition.updateTextObject(oldField, newField);
      }

   }

   /**
    * Null clients are ignored; a client added twice is held twice, and removeClient removes one
    * entry per call.
    */
   public void addClient(IFieldManagerClient client)
   {
      if (client == null)
      {
         return;
      }
      else
      {
         this.fieldManagerClients.add(client);
      }
   }

   public void removeClient(IFieldManagerClient client)
   {
      if (client == null)
      {
         return;
      }
      else
      {
         this.fieldManagerClients.remove(client);
      }
   }

   /**
    * Checks each list in turn, then the template map by value.
    */
   public boolean isManaged(FieldDefinition fieldDef)
   {
      if (this.databaseFieldDefs.contains(fieldDef))
      {
         return true;
      }
      else if (this.formulaFieldDefs.contains(fieldDef))
      {
         return true;
      }
      else if (this.customFunctionFieldDefs.contains(fieldDef))
      {
         return true;
      }
      else if (this.specialVarFieldDefs.contains(fieldDef))
      {
         return true;
      }
      else if (this.summaryFieldDefs.contains(fieldDef))
      {
         return true;
      }
      else if (this.groupNameFieldDefs.contains(fieldDef))
      {
         return true;
      }
      else if (this.parameterFieldDefs.contains(fieldDef))
      {
         return true;
      }
      else if (this.runningTotalFieldDefs.contains(fieldDef))
      {
         return true;
      }
      else if (this.sqlExpressionFields.contains(fieldDef))
      {
         return true;
      }
      else
      {
         return this.templateFieldDefs.containsValue(fieldDef);
      }
   }

   /**
    * Creates special variable fields for IDs 0 through 25 inclusive, 26 calls, then five more by
    * type.
    */
   private void createSpecialVariableFields()
   {
      int fieldCount = 25;

      for (int id = 0; id <= fieldCount; ++id)
      {
         this.makeSpecialVarFieldDef(SpecialVarFieldType.fromID(id));
      }

      this.makeSpecialVarFieldDef(SpecialVarFieldType.inRepeatedGroupHeader);
      this.makeSpecialVarFieldDef(SpecialVarFieldType.onFirstRecord);
      this.makeSpecialVarFieldDef(SpecialVarFieldType.onLastRecord);
      this.makeSpecialVarFieldDef(SpecialVarFieldType.drillDownGroupLevel);
      this.makeSpecialVarFieldDef(SpecialVarFieldType.hierarchicalIndent);
   }

   /**
    * Gives each non-empty browse field named by a parameter a database definition here, creating
    * one where findDatabaseFieldDef finds none; a name that can't be resolved is logged and
    * skipped.
    */
   public void checkParameterBrowseField()
   {
      Iterator iterPfd = this.parameterFieldDefs.iterator();

      while (iterPfd.hasNext())
      {
         ParameterFieldDefinition pfd = (ParameterFieldDefinition)iterPfd.next();
         if (pfd.getBrowseFieldName().length() > 0 && this.findDatabaseFieldDef(pfd.getBrowseFieldName()) == null)
         {
            try
            {
               this.makeDatabaseFieldDef(pfd.getBrowseFieldName());
            }
            catch (FieldNotFoundException e)
            {
               assert false;

               logger.error("checkParameterBrowseField (). Could not find the database field specified by the parameter browse field");
            }
         }
      }

   }

   /**
    * Fills the summary map only when it is empty and summaries exist, so clearing it forces a
    * rebuild. Keys are lowercased full names, placeholder summaries are left out, and among
    * summaries with the same key the first in the list wins.
    */
   private void buildSummaryFieldDefMap()
   {
      if (!this.summaryFieldDefs.isEmpty() && this.summaryFieldDefMap.isEmpty())
      {
         for (SummaryFieldDefinition sfd : this.summaryFieldDefs)
         {
            if (sfd.getSummaryOperation() != SummaryOperation.placeHolderOperation)
            {
               String lookupName = sfd.getFullName().toLowerCase();
               if (this.summaryFieldDefMap.get(lookupName) == null)
               {
                  this.summaryFieldDefMap.put(lookupName, sfd);
               }
            }
         }

      }
   }

}
