/*
 * Wraps a report formula as a field definition, holding its text, syntax, compiled code and
 * operand dependencies in an inner FormulaFieldInfo that links operands back to this formula as
 * dependents. The formula type chosen at construction selects the required value type, the field
 * ID and how dependee change notices are handled. Dependency flags from compilation decide whether
 * the formula is constant, recurring or print-time. Text edits and dependee changes invalidate the
 * compiled code or mark it for recompilation, and compile() rebuilds it through FormulaCompiler.
 * The store and load methods write and read one record whose operand list and member fields must
 * stay in the same order on both sides.
 */
package com.dranetor.reports.reportdefinition;

import com.torvevia.performancemonitoring.EventTimer;
import com.torvevia.performancemonitoring.ProcessingTimerEvent;
import com.torvevia.reports.datainterface.fields.FieldDefinitionType;
import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.common.records.ReportArchive;
import com.dranetor.reports.common.ChangeType;
import com.dranetor.reports.common.EvaluationType;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.Utils;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.enums.MissingFeatureType;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.formulas.ExternalFunction;
import com.dranetor.reports.formulas.FormulaContext;
import com.dranetor.reports.formulas.FormulaDefinitionBase;
import com.dranetor.reports.formulas.FormulaException;
import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.FormulaInfo;
import com.dranetor.reports.formulas.FormulaInfo.Code;
import com.dranetor.reports.formulas.FormulaInfo.NullTreatment;
import com.dranetor.reports.formulas.FormulaInfo.Syntax;
import com.dranetor.reports.formulas.FormulaService;
import com.dranetor.reports.formulas.OperandField;
import com.dranetor.reports.reportdefinition.formulafunctions.evaluators.hierarchy.HierarchyFunctionEvaluator;
import com.priterio.reportformulacomponent.FormulaCompileData;
import com.priterio.reportformulacomponent.FormulaCompiler;
import com.priterio.reportformulacomponent.FormulaType;
import com.priterio.reportformulacomponent.ReportFieldFormulaDefinition;
import com.priterio.reportformulacomponent.formulafunctions.hierarchy.GroupField;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

public abstract class FormulaFieldDefinitionBase extends FieldDefinition implements ReportFieldFormulaDefinition {
   private static final Logger logger = Logger.getLogger(FormulaFieldDefinitionBase.class);
   /**
    * Selects the field ID, the required value type and the default name; replaced by
    * loadVariableMembers when a record is read.
    */
   private FormulaType formulaType;
   /**
    * Owns the text, syntax, compiled code, dependency flags and operand set; it is created bound
    * to this object in both constructors, so its getFormula() always casts back to this class.
    */
   private FormulaFieldDefinitionBase.FormulaFieldInfo formulaInfo;
   /**
    * Re-entry guard for buildDependencyFieldSet: true while this formula is walking its own
    * operands, so meeting it again on the same walk means a dependency cycle.
    */
   private boolean currentlyBuildingFormulaFieldDefinitionBaseDependencyFieldSet;
   /**
    * Taken from the document's worker progress in both constructors and passed to FormulaCompiler
    * on every compile.
    */
   protected final EventTimer<ProcessingTimerEvent> timer;

   /**
    * Derives the stored byte size from the base value type, so it must run again whenever the
    * value type changes.
    */
   void setNBytesInField() {
      ValueType valueType = this.getBaseValueType();
      // string and member values use a fixed maximum size
      this.setNBytesInField(valueType != ValueType.string && valueType != ValueType.member ? Utils.GetSizeForValueType(valueType) : 131070);
   }

   /**
    * Recomputes the byte size only when the type really changes; setting the current type again
    * leaves the size as it is.
    */
   void setFormulaValueType(FormulaValueType formulaValueType) {
      if (formulaValueType != this.getFormulaValueType()) {
         super.setFormulaValueType(formulaValueType);
         this.setNBytesInField();
      }
   }

   /**
    * The formula info is built before loadFormulaName and the value type lookup, and
    * setNBytesInField runs only after the full value type is set, because it reads that type.
    */
   public FormulaFieldDefinitionBase(FieldManagerBase fieldManager, String name, FormulaType formulaType) {
      super(fieldManager);
      this.formulaType = FormulaType.reportFormula;
      this.currentlyBuildingFormulaFieldDefinitionBaseDependencyFieldSet = false;
      this.formulaType = formulaType;
      this.formulaInfo = new FormulaFieldDefinitionBase.FormulaFieldInfo(this.fieldManager.reportDefinition.document.getFormulaService(), this);
      this.name = name;
      // For a type whose managed name is not empty, the caller's name is replaced; otherwise the
      // given name stays.
      this.loadFormulaName();
      // getRequiredFormulaValueType throws for types it does not handle, so constructing with such
      // a type fails here.
      this.setFullValueType(this.getRequiredFormulaValueType().toValueType());
      // Types with no fixed result type (unknown) start as string until compilation reports a real
      // type through formulaInfoUpdated.
      if (this.getFullValueType() == ValueType.unknown) {
         this.setFullValueType(ValueType.string);
      }

      this.setNBytesInField();
      // Seeds empty text so the formula info always holds a syntax; the syntax is crystalSyntax
      // whatever the type.
      this.setText("", getDefaultFormulaBaseSyntax(FormulaType.reportFormula));
      this.timer = this.getFieldManager().getReportDefinition().getDocument().getWorkerProgress().getEventTimer();
   }

   /**
    * Copy constructor: gives the copy its own FormulaFieldInfo bound to the copy, then copies
    * type, text and syntax through setText.
    */
   FormulaFieldDefinitionBase(FormulaFieldDefinitionBase src) {
      super(src);
      this.formulaType = FormulaType.reportFormula;
      this.currentlyBuildingFormulaFieldDefinitionBaseDependencyFieldSet = false;
      this.formulaInfo = new FormulaFieldDefinitionBase.FormulaFieldInfo(src.getFormulaInfo().getFormulaService(), this);
      this.formulaType = src.formulaType;
      this.setText(src.getText(), src.getSyntax());
      this.timer = this.getFieldManager().getReportDefinition().getDocument().getWorkerProgress().getEventTimer();
   }

   /**
    * Drops the compiled code before the base class disposes the field.
    */
   void dispose() {
      this.invalidate();
      super.dispose();
   }

   /**
    * Dispatches on the numeric formula type value; several branches cast this to a subclass, so
    * the type must match the runtime class, and some types yield null.
    */
   public FieldID getFieldID() {
      switch(this.formulaType.value()) {
      case 0:
      case 12:
      case 13:
         return NamedFormulaFieldID.getFieldID(this.name);
      case 1:
         return RecordSelectionFormulaFieldID.getFieldID();
      case 2:
         return GroupSelectionFormulaFieldID.getFieldID();
      case 3:
         return RecordSearchFormulaFieldID.getFieldID();
      case 4:
         return GroupSearchFormulaFieldID.getFieldID();
      case 5:
      case 9:
      case 15:
      case 16:
         return GroupOptionsFormulaFieldID.getFieldID((FormulaFieldDefinition)this);
      case 6:
         return FormatFormulaFieldID.getFieldID((FormatFormulaFieldDefinition)this);
      case 7:
         assert false;

         return null;
      case 8:
         return RunningTotalConditionFormulaFieldID.getFieldID((FormulaFieldDefinition)this);
      case 10:
         return ViewTimeRecordSelectionFormulaFieldID.getFieldID();
      case 11:
         return CustomFunctionFieldID.getFieldID(this.name);
      case 17:
         return null;
      case 18:
         // This type picks its ID class by runtime subclass and returns null for any other
         // subclass.
         if (this instanceof FlashGridFormulaFieldDefinition) {
            return FlashGridFormulaFieldId.getFieldID((FlashGridFormulaFieldDefinition)this);
         } else {
            return this instanceof CrossTabGridFormulaFieldDefinition ? CrossTabGridFormulaFieldId.getFieldID((CrossTabGridFormulaFieldDefinition)this) : null;
         }
      case 19:
      case 20:
      case 21:
      case 22:
         return MarginFormulaFieldID.getFieldID((FormulaFieldDefinition)this);
      case 23:
         return SavedDataSelectionFormulaFieldID.getFieldID();
      case 24:
         return CrossTabEmbeddedSummaryFormulaFieldId.getFieldID((GridFormulaFieldDefinition)this);
      default:
         assert false;

         return null;
      }
   }

   /**
    * Maps the formula type to the value type its result must have; unknown means any type is
    * accepted, and unlisted types throw IllegalStateException.
    */
   public FormulaValueType getRequiredFormulaValueType() {
      switch(this.formulaType.value()) {
      case 0:
      case 11:
         return FormulaValueType.unknown;
      case 1:
      case 2:
      case 3:
      case 4:
      case 10:
      case 12:
      case 23:
         return FormulaValueType.bool;
      case 5:
      case 15:
      case 16:
      case 19:
      case 20:
      case 21:
      case 22:
         return FormulaValueType.number;
      case 6:
      case 8:
      case 17:
      case 18:
      case 24:
         return FormulaValueType.unknown;
      case 9:
      case 13:
         return FormulaValueType.string;
      case 7:
      case 14:
      default:
         throw new IllegalStateException("Unknown formula type: " + this.formulaType);
      }
   }

   /**
    * Print-time wins over recurring, which wins over constant: a formula flagged for a summary
    * field and a recurring field is print-time; one flagged only as recurring is recurring; one
    * with no flags is constant.
    */
   public EvaluationType getEvaluationType() {
      if (!this.formulaInfo.isDependsOnSummaryField() && !this.formulaInfo.isDependsOnRunningTotalField() && !this.formulaInfo.isDependsOnReportAlert() && !this.formulaInfo.isDependsOnPrintTimeField()) {
         return this.formulaInfo.isDependsOnRecurringField() ? EvaluationType.recurring : EvaluationType.constant;
      } else {
         return EvaluationType.printTime;
      }
   }

   /**
    * Reacts to a change in a field this formula may use; only FieldDefinition senders are handled,
    * and other senders are ignored.
    */
   public void dependeeChanged(Object who, ChangeType what, Object where) {
      if (who instanceof FieldDefinition) {
         FieldDefinition oldOperand = (FieldDefinition)who;
         Set operands = this.formulaInfo.getOperandFields();
         // Any deletion notice clears a record or group search formula to empty text and
         // recompiles it at once, even when the deleted field is not an operand; compile errors
         // are dropped since the text is empty.
         if (what == ChangeType.toBeDeleted && (this.formulaType == FormulaType.recordSearchFormula || this.formulaType == FormulaType.groupSearchFormula)) {
            this.setText("", Syntax.crystalSyntax);

            try {
               this.compile(this.fieldManager.getReportDefinition().getDocument().getNullReportFormulaContext());
            } catch (FormulaException ignored) {
            }
         } else if (what == ChangeType.toBeDeleted) {
            this.invalidate();
         } else if (operands.contains(oldOperand)) {
            // While the report structure is changing the code is just discarded rather than
            // recompiled against a half-built structure.
            if (this.fieldManager.getReportDefinition().isReportStructureChanging()) {
               this.invalidate();
            } else if (what == ChangeType.changeParameterOptions) {
               try {
                  this.compile(this.fieldManager.getReportDefinition().getDocument().getNullReportFormulaContext());
               } catch (FormulaException e) {
                  logger.error("[JLin]", e);
               }
            } else {
               // Any other operand change defers compilation by marking the code stale.
               this.markForRecompilation();
            }

            // Alert condition and message formulas pass the operand change on to their own
            // dependents.
            if (this.isAlertConditionFormula() || this.isAlertMessageFormula()) {
               this.changed(what, where);
            }
         }
      }

   }

   /**
    * These three tests all derive from getEvaluationType, so exactly one of them is true at a
    * time.
    */
   public boolean isConstantField() {
      return this.getEvaluationType() == EvaluationType.constant;
   }

   public boolean isRecurringField() {
      return this.getEvaluationType() == EvaluationType.recurring;
   }

   public boolean isPrintTimeField() {
      return this.getEvaluationType() == EvaluationType.printTime;
   }

   public FormulaType getFormulaType() {
      return this.formulaType;
   }

   void setFormulaType(FormulaType newType) {
      this.formulaType = newType;
   }

   public boolean isCustomFunction() {
      return this.formulaType == FormulaType.customFunctionFormula;
   }

   public boolean isConditionalGroupSortFormula() {
      return this.formulaType == FormulaType.topNValueFormula || this.formulaType == FormulaType.groupSortOrderFormula;
   }

   public boolean isReportFormula() {
      return this.formulaType == FormulaType.reportFormula;
   }

   public boolean isRunningTotalConditionFormula() {
      return this.formulaType == FormulaType.runningTotalConditionFormula;
   }

   public boolean isRecordSelectionFormula() {
      return this.formulaType == FormulaType.recordSelectionFormula;
   }

   public boolean isGroupSelectionFormula() {
      return this.formulaType == FormulaType.groupSelectionFormula;
   }

   public boolean isViewTimeRecordSelectionFormula() {
      return this.formulaType == FormulaType.viewTimeRecordSelectionFormula;
   }

   public boolean isSavedDataSelectionFormula() {
      return this.formulaType == FormulaType.savedDataSelectionFormula;
   }

   public boolean isRecordSearchFormula() {
      return this.formulaType == FormulaType.recordSearchFormula;
   }

   public boolean isGroupSearchFormula() {
      return this.formulaType == FormulaType.groupSearchFormula;
   }

   public boolean isGroupOrderFormula() {
      return this.formulaType == FormulaType.groupOrderFormula;
   }

   public boolean isGroupNameFormula() {
      return this.formulaType == FormulaType.groupNameFormula;
   }

   public boolean isFormatFormula() {
      return this.formulaType == FormulaType.formatFormula;
   }

   public boolean isDictViewRestrictionFormula() {
      return this.formulaType == FormulaType.dictViewRestrictionFormula;
   }

   public boolean isAlertConditionFormula() {
      return this.formulaType == FormulaType.alertConditionFormula;
   }

   public boolean isAlertMessageFormula() {
      return this.formulaType == FormulaType.alertMessageFormula;
   }

   public boolean isTopNValueFormula() {
      return this.formulaType == FormulaType.topNValueFormula;
   }

   public boolean isGroupSortOrderFormula() {
      return this.formulaType == FormulaType.groupSortOrderFormula;
   }

   /**
    * Always 0 here; storeVariableMembers writes this value into the record.
    */
   int getFormatFormulaType() {
      return 0;
   }

   public boolean isDependentOnRecurringField() {
      return this.formulaInfo.isDependsOnRecurringField();
   }

   public boolean isDependentOnPVL() {
      return this.formulaInfo.dependsOnPVL();
   }

   public boolean isValueGridFormula() {
      return this.formulaType == FormulaType.valueGridFormula;
   }

   public boolean isEmbeddedSummaryFormula() {
      return this.formulaType == FormulaType.crosstabEmbeddedSummaryFormula;
   }

   public boolean isMarginFormula() {
      return this.formulaType == FormulaType.leftMarginFormula || this.formulaType == FormulaType.topMarginFormula || this.formulaType == FormulaType.rightMarginFormula || this.formulaType == FormulaType.bottomMarginFormula;
   }

   /**
    * Reads the evaluation type before and after changing the flag so a changeFormulaEvaluationType
    * notice goes out only when the category really moves.
    */
   public void makeDependentOnRecurringField(boolean newValue) {
      EvaluationType prevType = this.getEvaluationType();
      this.formulaInfo.setDependsOnRecurringField(newValue);
      this.adjustEvaluationType(prevType);
   }

   public boolean isDependentOnPrintTimeField() {
      return this.formulaInfo.isDependsOnPrintTimeField();
   }

   /**
    * Same pattern as makeDependentOnRecurringField, for the print-time flag.
    */
   public void makeDependentOnPrintTimeField(boolean newValue) {
      EvaluationType prevType = this.getEvaluationType();
      this.formulaInfo.setDependsOnPrintTimeField(newValue);
      this.adjustEvaluationType(prevType);
   }

   /**
    * Sends the previous evaluation type as the change detail so listeners can compare old and new.
    */
   private void adjustEvaluationType(EvaluationType prevEvaluationType) {
      if (this.getEvaluationType() != prevEvaluationType) {
         this.changed(ChangeType.changeFormulaEvaluationType, prevEvaluationType);
      }

   }

   public boolean isDependentOnParameterField() {
      return this.formulaInfo.isDependsOnParameterField();
   }

   public boolean isDependentOnSummaryField() {
      return this.formulaInfo.isDependsOnSummaryField();
   }

   public boolean isDependentOnRunningTotalField() {
      return this.formulaInfo.isDependsOnRunningTotalField();
   }

   public boolean isDependentOnPrintTimeSpecialVarField() {
      return this.formulaInfo.isDependsOnPrintTimeSpecialVarField();
   }

   public boolean isDependentOnConstantSpecialVarField() {
      return this.formulaInfo.isDependsOnConstantSpecialVarField();
   }

   public boolean isDependentOnUserSpecialVarField() {
      return this.formulaInfo.isDependsOnUserSpecialVarField();
   }

   public boolean isDependentOnPageNumber() {
      return this.formulaInfo.isDependsOnPageNumber();
   }

   public boolean isDependentOnTotalPageCount() {
      return this.formulaInfo.isDependsOnTotalPageCount();
   }

   public boolean isDependentOnDrillDownGroupLevel() {
      return this.formulaInfo.isDependsOnDrillDownGroupLevel();
   }

   public boolean isDependentOnPrintDateTime() {
      return this.formulaInfo.dependsOnPrintDateTime();
   }

   public boolean isDependentOnStringComparison() {
      return this.formulaInfo.dependsOnStringComparison();
   }

   public boolean isDependentOnPreviousNext() {
      return this.formulaInfo.isDependsOnPreviousNext();
   }

   public boolean isDependentOnDefaultAttribute() {
      return this.formulaInfo.isDependsOnDefaultAttribute();
   }

   public boolean isDependentOnCurrentFieldValue() {
      return this.formulaInfo.isDependsOnCurrentFieldValue();
   }

   public boolean isDependentOnHierarchyFunction() {
      return this.formulaInfo.dependsOnHierarchyFunctions();
   }

   public boolean isDependentOnValueGridFunction() {
      return this.formulaInfo.dependsOnValueGridFunctions();
   }

   public boolean isDependentOnGridRowColumnValue() {
      return this.formulaInfo.isDependsOnGridRowColumnValue();
   }

   public boolean isDependentOnReportAlert() {
      return this.formulaInfo.isDependsOnReportAlert();
   }

   void makeDependentOnReportAlert(boolean newValue) {
      this.formulaInfo.setDependsOnReportAlert(newValue);
   }

   public boolean isDependentOnGlobalVariables() {
      return this.formulaInfo.dependsOnGlobalVariables();
   }

   public boolean isDependentOnSharedVariables() {
      return this.formulaInfo.dependsOnSharedVariables();
   }

   /**
    * Always false for this class.
    */
   public boolean isDependentOnMemoField() {
      return false;
   }

   public boolean isDependentOnExternalFunctions() {
      return this.formulaInfo.isDependsOnExternalFunctions();
   }

   public boolean isDependentOnImpureFunctions() {
      return this.formulaInfo.isDependsOnImpureFunctions();
   }

   public boolean isDependentOnRandomFunction() {
      return this.formulaInfo.isDependsOnRandomFunction();
   }

   public boolean isDependentOnGroupingLevel() {
      return this.formulaInfo.isDependsOnGroupingLevel();
   }

   public boolean hasSideEffectsOnFormulaVariables() {
      return this.formulaInfo.hasSideEffectsOnVariables();
   }

   /**
    * Walks operands depth first: true if any operand formula, or any formula it uses in turn,
    * changes formula variables; operands that are not formulas are skipped.
    */
   public boolean hasOperandWithSideEffectsOnFormulaVariables() {
      Iterator operandIterator = this.formulaInfo.getOperandFields().iterator();

      while(operandIterator.hasNext()) {
         OperandField operand = (OperandField)operandIterator.next();
         if (operand instanceof FormulaFieldDefinitionBase) {
            FormulaFieldDefinitionBase formulaFieldDef = (FormulaFieldDefinitionBase)operand;
            if (formulaFieldDef.hasSideEffectsOnFormulaVariables() || formulaFieldDef.hasOperandWithSideEffectsOnFormulaVariables()) {
               return true;
            }
         }
      }

      return false;
   }

   public boolean hasSideEffectsOnSharedVariables() {
      return this.formulaInfo.hasSideEffectsOnSharedVariables();
   }

   void setHasSideEffectsOnSharedVariables(boolean value) {
      this.formulaInfo.hasSideEffectsOnSharedVariables(value);
   }

   /**
    * A formula can be evaluated on demand only when none of the six flags is set: variable side
    * effects, impure, previous/next, global variable, shared variable or random function use. For
    * example, a formula calling a random function gives false.
    */
   public boolean canEvaluateOnDemand() {
      boolean hasSideEffectsOnVars = this.hasSideEffectsOnFormulaVariables();
      boolean dependentOnImpureFunctions = this.isDependentOnImpureFunctions();
      boolean dependentOnPNFunctions = this.isDependentOnPreviousNext();
      boolean dependentOnGlobalVars = this.isDependentOnGlobalVariables();
      boolean dependentOnSharedVars = this.isDependentOnSharedVariables();
      boolean dependentOnRandomFunction = this.isDependentOnRandomFunction();
      return !hasSideEffectsOnVars && !dependentOnImpureFunctions && !dependentOnPNFunctions && !dependentOnGlobalVars && !dependentOnSharedVars && !dependentOnRandomFunction;
   }

   public boolean isSingleConstantString() {
      return this.formulaInfo.isSingleConstantString();
   }

   /**
    * Collects only functions of the ExternalFunction type into a new set; when there are no
    * external functions the immutable empty set is returned, so callers must not add to the
    * result.
    */
   public Set<ExternalFunction> getExternalFunctions() {
      if (this.formulaInfo != null && this.formulaInfo.isDependsOnExternalFunctions()) {
         Set<ExternalFunction> externalFunctions = new HashSet(0);
         Iterator functionIterator = this.formulaInfo.getFunctions().iterator();

         while(functionIterator.hasNext()) {
            FormulaFunctionDefinition ff = (FormulaFunctionDefinition)functionIterator.next();
            if (ff instanceof ExternalFunction) {
               externalFunctions.add((ExternalFunction)ff);
            }
         }

         return externalFunctions;
      } else {
         return Collections.emptySet();
      }
   }

   String buildLongForm() {
      return this.getFormulaFormPrefix() + this.name;
   }

   /**
    * The short and long forms are the same for formulas.
    */
   public String getShortForm() {
      return this.getLongForm();
   }

   public String getHeadingText() {
      return super.getHeadingText(this.getFormulaFormPrefix());
   }

   char getFormulaFormPrefix() {
      return '@';
   }

   public String getText() {
      return this.formulaInfo.getText();
   }

   public String getTextWithoutAnnotation() {
      return this.formulaInfo.getTextWithoutAnnotation();
   }

   /**
    * The new text is written before comparing with the old, and the change notice carries the old
    * text; if neither text nor syntax differs nothing is sent and the code is kept, so repeating
    * the same text returns false.
    */
   public boolean setText(String text, Syntax newSyntax) {
      boolean changed = false;
      String oldText = this.formulaInfo.getText();
      Syntax oldSyntax = this.formulaInfo.getSyntax();
      this.formulaInfo.setText(text, newSyntax);
      // Null-safe text comparison: two null texts count as equal.
      if (!(oldText == null ? text == null : oldText.equals(text)) || newSyntax != oldSyntax) {
         this.changed(ChangeType.changeFormulaText, oldText);
         this.invalidate();
         changed = true;
      }

      return changed;
   }

   public abstract NullTreatment getNullTreatment();

   public abstract boolean setNullTreatment(NullTreatment nullTreatment);

   public Syntax getSyntax() {
      return this.formulaInfo.getSyntax();
   }

   /**
    * Every case, including default, returns crystalSyntax.
    */
   private static Syntax getDefaultFormulaBaseSyntax(FormulaType formulaType) {
      switch(formulaType.value()) {
      case 1:
      case 2:
      case 3:
      case 4:
      case 7:
      case 10:
      case 23:
         return Syntax.crystalSyntax;
      case 5:
      case 6:
      case 8:
      case 9:
      case 11:
      case 12:
      case 13:
      case 14:
      case 15:
      case 16:
      case 17:
      case 18:
      case 19:
      case 20:
      case 21:
      case 22:
      default:
         return Syntax.crystalSyntax;
      }
   }

   public FormulaInfo getFormulaInfo() {
      return this.formulaInfo;
   }

   /**
    * Called after compilation so the field takes the value type the compiler inferred, which also
    * resizes the field when the type changes.
    */
   public void formulaInfoUpdated() {
      this.setFormulaValueType(this.formulaInfo.getFormulaValueType());
   }

   public void loadFormulaName() {
      String baseName = FormulaNameManager.GetFormulaName(this.formulaType);
      if (baseName.length() != 0) {
         this.name = baseName;
      }

   }

   public void invalidate() {
      this.formulaInfo.invalidate();
   }

   public void markForRecompilation() {
      this.formulaInfo.markForRecompilation();
   }

   public boolean hasValidCode() {
      return this.formulaInfo.hasValidCode();
   }

   public boolean hasSameCode(Code code) {
      return this.formulaInfo.hasSameCode(code);
   }

   public Code duplicateCode() {
      return this.formulaInfo.duplicateCode();
   }

   /**
    * Compiles with the document's formula service and this field's timer; results are written into
    * formulaInfo.
    */
   public void compile(FormulaContext parseContext) throws FormulaException {
      FormulaCompiler.compile(this, parseContext, this.fieldManager.getReportDefinition().getDocument().getFormulaService(), this.timer, this.formulaInfo);
   }

   /**
    * Adds the fields this formula depends on to the set; operands are visited only when the
    * options ask for formula operands.
    */
   public void buildDependencyFieldSet(Set<FieldDefinition> fields, DependencyFieldSetOptions options) throws DependencyCycleException {
      try {
         // Meeting the guard already set means this formula was reached again through its own
         // operands.
         if (this.currentlyBuildingFormulaFieldDefinitionBaseDependencyFieldSet) {
            throwDependencyCycleException();
         }

         this.currentlyBuildingFormulaFieldDefinitionBaseDependencyFieldSet = true;
         // Format formulas are skipped when the options exclude them; the finally block still
         // clears the guard.
         if (!options.includeFormattingFormulas && this.isFormatFormulaField()) {
            return;
         }

         super.buildDependencyFieldSet(fields, options);
         if (options.includeFormulaOperands) {
            // Operands are only known after compiling, so stale code is compiled with the null
            // report context first; a compile error is ignored and whatever operand set exists is
            // walked.
            if (!this.getFormulaInfo().hasValidCode()) {
               try {
                  this.compile(this.fieldManager.getReportDefinition().getDocument().getNullReportFormulaContext());
               } catch (FormulaException ignored) {
               }
            }

            Iterator operandIterator = this.formulaInfo.getOperandFields().iterator();

            while(operandIterator.hasNext()) {
               OperandField operand = (OperandField)operandIterator.next();
               // A group operand is resolved through its area pair to the group's condition field,
               // which is walked instead; groups with no group area pair add nothing.
               if (operand instanceof GroupField) {
                  AreaPair areaPair = HierarchyFunctionEvaluator.getAreaPair((GroupField)operand, this.getFieldManager().getReportDefinition());
                  if (areaPair != null && areaPair instanceof AreaPair.GroupAreaPair) {
                     AreaPair.GroupAreaPair gap = (AreaPair.GroupAreaPair)areaPair;
                     FieldDefinition.BuildDependencyFieldSetInternal(gap.getGroupOptions().getConditionField(), fields, options);
                  }
               } else {
                  FieldDefinition.BuildDependencyFieldSetInternal((FieldDefinition)operand, fields, options);
               }
            }

         }
      } finally {
         // Always cleared, also on early return or exception, so a later walk does not report a
         // false cycle.
         this.currentlyBuildingFormulaFieldDefinitionBaseDependencyFieldSet = false;
      }

   }

   /**
    * Writes the base class record, then the operand list, then this class's members, all inside
    * one record that load opens with the same first two arguments.
    */
   void store(ReportArchive archive) throws ArchiveException {
      archive.startRecord(8058, 3072, 4);
      super.store(archive);
      this.storeOperands(archive);
      this.storeVariableMembers(archive);
      archive.endRecord();
   }

   /**
    * The count is written as a 16-bit unsigned value before the operands, each stored as an index
    * through the field manager, so loadOperands can read them back.
    */
   void storeOperands(ReportArchive archive) throws ArchiveException {
      Set fieldsToStore = this.getOperandFieldsToStore();
      archive.storeInt16u(fieldsToStore.size());
      Iterator fieldIterator = fieldsToStore.iterator();

      while(fieldIterator.hasNext()) {
         FieldDefinition operandField = (FieldDefinition)fieldIterator.next();
         ((FieldManager)this.fieldManager).storeFieldDefinitionByIndex(operandField, archive);
      }

   }

   /**
    * Special variable fields are left out of the stored operand list; every other operand must be
    * a FieldDefinition, as the assertion requires.
    */
   Set<OperandField> getOperandFieldsToStore() {
      Set<OperandField> operands = this.formulaInfo.getOperandFields();
      Set fieldsToStore = new HashSet(operands.size());
      Iterator operandIterator = operands.iterator();

      while(operandIterator.hasNext()) {
         OperandField operandField = (OperandField)operandIterator.next();

         assert operandField instanceof FieldDefinition;

         FieldDefinition fieldDef = (FieldDefinition)operandField;
         if (!(fieldDef instanceof SpecialVarFieldDefinition)) {
            fieldsToStore.add(fieldDef);
         }
      }

      return fieldsToStore;
   }

   /**
    * The write order here is the read order in loadVariableMembers; adding or moving a value needs
    * the same change on both sides.
    */
   void storeVariableMembers(ReportArchive archive) throws ArchiveException {
      archive.storeString(this.formulaInfo.getTextWithoutAnnotation());
      archive.storeEnum(this.formulaType.value());
      archive.storeEnum(this.getFormatFormulaType());
      archive.storeBoolean(this.formulaInfo.isDependsOnRecurringField());
      archive.storeBoolean(this.formulaInfo.isDependsOnSummaryField());
      archive.storeBoolean(this.formulaInfo.isDependsOnPrintTimeField());
      archive.storeBoolean(this.formulaInfo.dependsOnPrintDateTime());
      archive.storeBoolean(this.formulaInfo.dependsOnStringComparison());
      archive.storeBoolean(this.formulaInfo.hasSideEffectsOnVariables());
      archive.storeBoolean(this.formulaInfo.isDependsOnRunningTotalField());
      archive.storeEnum(this.formulaInfo.getSyntax().value());
      archive.storeEnum(this.formulaInfo.getNullTreatment().value());
      archive.storeBoolean(this.isDependentOnGroupingLevel());
   }

   /**
    * Both load variants read the base record, the operands and the members in the same order store
    * wrote them.
    */
   void load(RecordReader reader) throws SaveLoadException {
      reader.openRecord(8058, 3072, 8001);
      super.load(reader);
      this.loadOperands(reader);
      this.loadVariableMembers(reader);
      reader.closeRecord();
   }

   /**
    * Variant that defers operand lookup: references are collected now and resolved later by
    * setFieldsByReference.
    */
   void load(RecordReader reader, List<FieldDefinitionReference> fieldDefRefs) throws SaveLoadException, ArchiveException {
      reader.openRecord(8058, 3072, 8001);
      super.load(reader);
      this.loadOperands(reader, fieldDefRefs);
      this.loadVariableMembers(reader);
      reader.closeRecord();
   }

   /**
    * Each loaded operand is added through formulaInfo, which also registers this formula as a
    * dependent of that operand.
    */
   void loadOperands(RecordReader reader) throws ArchiveException {
      int nOperands = reader.loadInt16u();
      FieldManager fldMgr = (FieldManager)this.getFieldManager();

      assert fldMgr != null;

      for(int i = 0; i < nOperands; ++i) {
         OperandField operandField = fldMgr.loadFieldDefinitionByIndex(reader);
         this.formulaInfo.addOperandField(operandField);
      }

   }

   /**
    * Only records one reference per stored operand, with this formula as parent; no operand is
    * added yet.
    */
   void loadOperands(RecordReader reader, List<FieldDefinitionReference> fieldDefRefs) throws SaveLoadException, ArchiveException {
      int nOperands = reader.loadInt16u();
      FieldManager fldMgr = (FieldManager)this.getFieldManager();

      assert fldMgr != null;

      for(int i = 0; i < nOperands; ++i) {
         fldMgr.loadFieldDefinitionReference(fieldDefRefs, reader, this);
      }

   }

   /**
    * Reads values in exactly the order storeVariableMembers wrote them; the print date-time,
    * string comparison and side-effect flags are held in locals and applied after the running
    * total flag is read.
    */
   void loadVariableMembers(RecordReader reader) throws ArchiveException {
      String originalText = reader.loadString();
      this.formulaType = FormulaType.fromInt(reader.loadEnum());
      // format formula type, not used here
      reader.loadEnum();
      this.formulaInfo.setDependsOnRecurringField(reader.loadBoolean());
      this.formulaInfo.setDependsOnSummaryField(reader.loadBoolean());
      this.formulaInfo.setDependsOnPrintTimeField(reader.loadBoolean());
      boolean dependsOnPrintDateTime = reader.loadBoolean();
      boolean dependsOnStringComparison = reader.loadBoolean();
      boolean dependsOnSideEffectsOnFormulaVars = reader.loadBoolean();
      this.formulaInfo.setDependsOnRunningTotalField(reader.loadBoolean());
      this.formulaInfo.dependsOnPrintDateTime(dependsOnPrintDateTime);
      this.formulaInfo.dependsOnStringComparison(dependsOnStringComparison);
      this.formulaInfo.hasSideEffectsOnVariables(dependsOnSideEffectsOnFormulaVars);
      // Syntax, null treatment and the grouping level flag are trailing values; when the record
      // ends before them, crystalSyntax, asExceptions and the current grouping flag are kept.
      Syntax syntax = Syntax.crystalSyntax;
      if (reader.bytesLeftInRecord() > 0) {
         syntax = Syntax.fromInt(reader.loadEnum());
      }

      // Applies the loaded text through setText, which invalidates code only when text or syntax
      // differ from what was there.
      this.setText(originalText, syntax);
      // A loaded syntax value of 1 marks the vbSyntaxFormula missing feature on the document.
      if (syntax.value() == 1) {
         this.fieldManager.getReportDefinition().getDocument().setMissingFeature(MissingFeatureType.vbSyntaxFormula, true);
      }

      NullTreatment nullTreatment = NullTreatment.asExceptions;
      if (reader.bytesLeftInRecord() > 0) {
         nullTreatment = NullTreatment.fromInt(reader.loadEnum());
      }

      this.formulaInfo.setNullTreatment(nullTreatment);
      if (reader.bytesLeftInRecord() > 0) {
         this.formulaInfo.setDependsOnGroupingLevel(reader.loadBoolean());
      }

   }

   /**
    * Second step of the reference load: each reference must point back to this formula; those with
    * NullFieldIndex or whose index no longer resolves to a field are skipped.
    */
   void setFieldsByReference(List<FieldDefinitionReference> fieldDefRefs) {
      FieldManager fldMgr = (FieldManager)this.getFieldManager();

      assert fldMgr != null;

      int count = fieldDefRefs.size();

      for(int i = 0; i < count; ++i) {
         FieldDefinitionReference fieldDefRef = fieldDefRefs.get(i);

         assert fieldDefRef.parentFieldDef != null && this == fieldDefRef.parentFieldDef;

         FieldDefinition operandField = null;
         if (fieldDefRef.fieldIndex != NullFieldIndex) {
            operandField = fldMgr.getFieldDefinitionByIndex(fieldDefRef.fieldType, fieldDefRef.fieldIndex);
            if (operandField != null) {
               this.formulaInfo.addOperandField(operandField);
            }
         }
      }

   }

   /**
    * A null time or one equal to the default returns the default; any other time throws. For
    * example, with default printTime, passing printTime returns printTime while passing constant
    * throws.
    */
   public EvaluationType setEvaluationTime(EvaluationType evalTime, EvaluationType defaultEvalTime, FormulaFunctionDefinition callingFn) throws FormulaException {
      if (evalTime != null && evalTime != defaultEvalTime) {
         throw new FormulaException("JRC00001158", "", ReportDefinitionResources.getFactory(), "FormulaAlreadySpecifiesEvalTime", this.formulaInfo, callingFn);
      } else {
         return defaultEvalTime;
      }
   }

   /**
    * Empty formulas are left alone, and setText runs only when the rewrite actually changed the
    * text, so no needless change notice or invalidation happens.
    */
   public void updateFieldNameInFormula(String oldName, String newName) {
      String formulaText = this.getText();
      if (!formulaText.equals("")) {
         String newFormulaText = UpdateFieldNameInFormula(formulaText, oldName, newName);
         if (newFormulaText != null && !newFormulaText.equals(formulaText)) {
            this.setText(newFormulaText, this.getSyntax());
         }

      }
   }

   static String UpdateFieldNameInFormula(String formulaText, String oldName, String newName) {
      String oldFormulaText = formulaText;
      String oldFormulaLowerText = formulaText.toLowerCase();
      StringBuilder newFormulaText = new StringBuilder(formulaText.length());
      int nameLen = oldName.length();
      String nameLower = oldName.toLowerCase();

      // case-insensitive replacement of every occurrence of the old name
      while(!oldFormulaText.equals("")) {
         int index = oldFormulaLowerText.indexOf(nameLower);
         if (index == -1) {
            newFormulaText.append(oldFormulaText);
            break;
         }

         // Indexes from the lower-case copy are applied to the original, so both copies must be
         // cut by the same length to stay aligned.
         newFormulaText.append(oldFormulaText.substring(0, index));
         newFormulaText.append(newName);
         oldFormulaText = oldFormulaText.substring(index + nameLen);
         oldFormulaLowerText = oldFormulaLowerText.substring(index + nameLen);
      }

      return newFormulaText.toString();
   }

   /**
    * Same guard as updateFieldNameInFormula, for alias renames of one field definition type.
    */
   public void updateAliasInFormula(String oldAlias, String newAlias, FieldDefinitionType fieldDefType) {
      String formulaText = this.getText();
      if (!formulaText.equals("")) {
         String newFormulaText = UpdateAliasInFormula(formulaText, oldAlias, newAlias, fieldDefType);
         if (newFormulaText != null && !newFormulaText.equals(formulaText)) {
            this.setText(newFormulaText, this.getSyntax());
         }

      }
   }

   /**
    * Returns null when any argument is null or when the type has no pattern, and returns the text
    * unchanged when it is empty.
    */
   public static String UpdateAliasInFormula(String formulaText, String oldAlias, String newAlias, FieldDefinitionType type) {
      if (formulaText != null && oldAlias != null && newAlias != null && type != null) {
         if (formulaText.equals("")) {
            return formulaText;
         } else if (oldAlias == newAlias) {
            return formulaText;
         } else {
            String oldBeginStr = null;
            String newBeginStr = null;
            // The pattern depends on the type value: one type matches the opening "{alias." of a
            // field reference, others match a whole "{@alias}", "{#alias}", "{%alias}" or
            // "{?alias}" token.
            switch(type.value()) {
            case 0:
               oldBeginStr = "{" + oldAlias + '.';
               newBeginStr = "{" + newAlias + '.';
               break;
            case 1:
               oldBeginStr = "{@" + oldAlias + "}";
               newBeginStr = "{@" + newAlias + "}";
               break;
            case 2:
            case 3:
            case 4:
            case 6:
            case 7:
            case 8:
            case 12:
            case 13:
            case 14:
            case 17:
            case 18:
            case 20:
            case 21:
            case 22:
            case 23:
            default:
               assert false;
               break;
            case 9:
               oldBeginStr = "{#" + oldAlias + "}";
               newBeginStr = "{#" + newAlias + "}";
               break;
            case 10:
               oldBeginStr = "{%" + oldAlias + "}";
               newBeginStr = "{%" + newAlias + "}";
               break;
            case 5:
               oldBeginStr = "{?" + oldAlias + "}";
               newBeginStr = "{?" + newAlias + "}";
               break;
            case 11:
               assert false;

               return formulaText;
            }

            // Case-sensitive replacement of each pattern match. For example, with pattern
            // "{Orders." and new alias "Ord", "{Orders.Amount} > 5" becomes "{Ord.Amount} > 5".
            if (oldBeginStr != null && newBeginStr != null) {
               String oldFormulaText = formulaText;
               String newFormulaText = "";
               int oldBeginLen = oldBeginStr.length();

               while(!oldFormulaText.equals("")) {
                  int index = oldFormulaText.indexOf(oldBeginStr);
                  if (index == -1) {
                     newFormulaText = newFormulaText + oldFormulaText;
                     oldFormulaText = "";
                  } else {
                     newFormulaText = newFormulaText + oldFormulaText.substring(0, index);
                     newFormulaText = newFormulaText + newBeginStr;
                     oldFormulaText = oldFormulaText.substring(index + oldBeginLen);
                  }
               }

               return newFormulaText;
            } else {
               return null;
            }
         }
      } else {
         assert false;

         return null;
      }
   }

   /**
    * Keeps each operand's dependent list in step with the operand set, so operands can notify this
    * formula through dependeeChanged.
    */
   class FormulaFieldInfo extends FormulaCompileData implements Cloneable {
      protected FormulaFieldInfo(FormulaService formulaService, FormulaDefinitionBase formulaDefinition) {
         super(formulaService, formulaDefinition);
      }

      /**
       * The dependent link is added only when the base set accepted the operand, so a duplicate
       * add returns false and registers nothing.
       */
      public boolean addOperandField(OperandField operandField) {
         if (!super.addOperandField(operandField)) {
            return false;
         } else {
            if (operandField instanceof FieldDefinition) {
               ((FieldDefinition)operandField).addDependent((FormulaFieldDefinitionBase)this.getFormula());
            }

            return true;
         }
      }

      /**
       * The dependent link is dropped only when the operand was really in the set.
       */
      public boolean removeOperandField(OperandField operandField) {
         if (!super.removeOperandField(operandField)) {
            return false;
         } else {
            if (operandField instanceof FieldDefinition) {
               ((FieldDefinition)operandField).removeDependent((FormulaFieldDefinitionBase)this.getFormula());
            }

            return true;
         }
      }

      /**
       * Removes this formula from every operand's dependents before the base class empties the
       * set; a null set means there is nothing to unlink.
       */
      protected void clearOperandFields() {
         Set opField = this.getOperandFields();
         if (opField == null) {
            return;
         }

         Iterator fieldIterator = opField.iterator();

         while(fieldIterator.hasNext()) {
            Object oField = fieldIterator.next();
            if (oField instanceof FieldDefinition) {
               ((FieldDefinition)oField).removeDependent((FormulaFieldDefinitionBase)this.getFormula());
            }
         }

         super.clearOperandFields();
      }
   }
}
