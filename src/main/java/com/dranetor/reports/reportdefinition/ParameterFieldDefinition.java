/*
 * Defines a report parameter field whose settings live mostly in a prompt object, with default
 * values kept in a rowset list of values that has an optional filter formula. Links to
 * prerequisite parameters are stored as prompt UUIDs, resolved through the report's prompt manager
 * and mirrored as dependent listeners. After each link change, the connected parameters are
 * regrouped into one default group in topological order. Other methods decide whether the
 * parameter can affect data fetching by walking formula dependency sets, check candidate values
 * against the prompt's options, bounds, mask and pick list, and evaluate an initial-values
 * function in a small formula context.
 */
package com.dranetor.reports.reportdefinition;

import com.torvevia.lov.ILOVInfo;
import com.torvevia.lov.ILOVInfo.Type;
import com.torvevia.lov.LOVInfoFactory;
import com.torvevia.lov.SortOrder;
import com.torvevia.prompting.objectmodel.common.IParameterGroupBase.GroupType;
import com.torvevia.prompting.objectmodel.common.IPromptInfo;
import com.torvevia.prompting.objectmodel.common.IPromptValue;
import com.torvevia.prompting.objectmodel.common.PromptValueList;
import com.torvevia.prompting.objectmodel.common.PromptValueType;
import com.torvevia.reports.crprompting.CRPromptFactory;
import com.torvevia.reports.crprompting.CRPromptValue;
import com.torvevia.reports.crprompting.IPromptInternal;
import com.torvevia.reports.crprompting.PromptingUtils;
import com.torvevia.reports.datainterface.fields.IField;
import com.torvevia.reports.dpom.DataProcessingException;
import com.torvevia.reports.dpom.processingplan.ConstantValueField;
import com.torvevia.reports.dpom.processingplan.GlobalFormulaState;
import com.dranetor.reports.common.legacyarchive.RecordReader;
import com.dranetor.reports.common.legacyarchive.ReportArchive;
import com.dranetor.reports.common.ChangeType;
import com.dranetor.reports.common.CrystalIllegalArgumentException;
import com.dranetor.reports.common.CrystalRuntimeException;
import com.dranetor.reports.common.EqualsUtil;
import com.dranetor.reports.common.ExceptionFactory;
import com.dranetor.reports.common.GeneralException;
import com.dranetor.reports.common.IDependeeChangedListener;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.StringComparisonMethod;
import com.dranetor.reports.common.StringUtil;
import com.dranetor.reports.common.Utils;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.archive.IOutputArchive;
import com.dranetor.reports.common.value.ArrayValue;
import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.CurrencyValue;
import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.common.value.DateValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.common.value.MemberValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.NumericValue;
import com.dranetor.reports.common.value.RangeValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.TimeValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.formulas.CustomFunctionDefinition;
import com.dranetor.reports.formulas.FormulaClientException;
import com.dranetor.reports.formulas.FormulaContext;
import com.dranetor.reports.formulas.FormulaDefinition;
import com.dranetor.reports.formulas.FormulaException;
import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.FormulaFunctionDefinitionBase;
import com.dranetor.reports.formulas.FormulaInfo.Syntax;
import com.dranetor.reports.formulas.FormulaState;
import com.dranetor.reports.formulas.FormulaVariable;
import com.dranetor.reports.formulas.FormulaVariable.Scope;
import com.dranetor.reports.formulas.OperandField;
import com.priterio.reportformulacomponent.FormulaType;
import com.priterio.reportformulacomponent.RFCParameterFieldDefinition;
import com.priterio.reportformulacomponent.formulafunctions.printstate.HasValueFunctionFactory;
import com.ibm.icu.text.DateFormat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import org.apache.log4j.Logger;
import org.apache.log4j.Priority;

/**
 * Acts as a formula operand that can report whether a missing value is acceptable (see verifyNull)
 * and as a parameter definition for the formula component. The parameter name is also the source
 * of its prompt's parameter name, its filter formula name and its field ID.
 */
public class ParameterFieldDefinition extends FieldDefinition implements OperandField.VerifyNullOperandField, RFCParameterFieldDefinition
{
   private static final Logger logger = Logger.getLogger("com.dranetor.reports.reportdefinition.ParameterFieldDefinition");
   static final boolean deprecateV13Serialization = true;
   /**
    * BuildLongForm, getShortForm and getHeadingText each use a '?' literal of their own, so
    * changing this constant alone does not reach those forms.
    */
   public static final char ParameterFieldFormPrefix = '?';
   /**
    * Re-entrancy guard for buildDependencyFieldSet. It is set while this parameter's dependencies
    * and its filter formula's are being collected, so meeting this parameter again during that
    * walk is reported as a dependency cycle.
    */
   private boolean currentlyBuildingParameterFieldDefinitionDependencyFieldSet = false;

   /**
    * Numeric parameter ID. Constructors take the field manager's next parameter ID, and setID
    * passes an explicit value back to the manager.
    */
   private int id = 0;
   private boolean autoCreated;
   private ParameterType parameterType;
   private ParameterFieldDefinition.VendorType vendorType;
   private ParameterFieldDefinition.ConnectionParameterType dataConnectionType;
   private String originalName;
   @Deprecated
   private String parameterURIforSaving;
   private String browseFieldName = null;
   /**
    * Meant to be shared by the whole parameter group: setShowOnViewerPanel writes it on every
    * member, while constructNewParameter sets it on this parameter only.
    */
   private ParameterFieldDefinition.ShowOnViewerPanelType showOnViewerPanel = ParameterFieldDefinition.ShowOnViewerPanelType.DoNotShow;
   /**
    * Only read while the parameter sits in a Default group; in any other group type
    * promptToUsers() reports true whatever this flag holds.
    */
   private boolean promptToUsers;
   private String initialValuesFunctionText;
   /**
    * Holds most parameter settings: the value type, the discrete, range, multiple, custom, null
    * and no-value options, the min and max bounds, the edit mask, the initial values and the UUIDs
    * of prerequisite prompts. Its UUID is the key under which the prompt manager finds this
    * parameter.
    */
   private IPromptInternal prompt;
   /**
    * Default values are the static rows of this list of values. setLOV replaces the whole object,
    * and the value column type of the new list must match the parameter's prompt type.
    */
   private IRowsetLOV lov;
   /**
    * Created once per parameter and renamed together with it. Its text is mirrored into the LOV
    * info, and compiling it can rewrite this parameter's direct prerequisites.
    */
   private final LOVFilterFormulaFieldDefinition lovFilterFormula;
   /**
    * Set from construction on to a new default group holding only this parameter;
    * updateParameterGroups later merges or splits groups.
    */
   private ParameterGroupDefinition parameterGroup;

   /**
    * Used where the name is set afterwards. The field order matters: the prompt must exist before
    * the empty list of values, which takes the prompt's value type, and the list must exist before
    * the filter formula, whose setText writes into the LOV info. The final setPrompt registers the
    * prompt UUID and derives the field's full value type from the prompt.
    */
   private ParameterFieldDefinition(FieldManagerBase _fieldManager)
   {
      super(_fieldManager);
      this.promptToUsers = true;
      this.initialValuesFunctionText = null;
      this.prompt = CRPromptFactory.makePrompt();
      this.lov = CRLOVFactory.makeEmptyRowsetLOV(this, UUID.randomUUID(), this.prompt.getValueType());
      this.lovFilterFormula = new LOVFilterFormulaFieldDefinition(this);
      // Assigns the group before any later step, such as setName or setPrompt, can reach code that
      // reads parameterGroup.
      this.parameterGroup = ParameterGroupDefinition.addParameterToNewDefaultParameterGroup(this);
      this.id = _fieldManager.getNextParameterID();
      this.autoCreated = false;
      this.parameterType = ParameterType.reportParam;
      this.vendorType = ParameterFieldDefinition.VendorType.unknownVendor;
      this.dataConnectionType = ParameterFieldDefinition.ConnectionParameterType.schemaFetchingParameter;
      // Passing the prompt already held removes and re-adds the same UUID, leaving one
      // registration that maps that UUID to this parameter.
      this.setPrompt(this.prompt);
   }

   /**
    * Builds a parameter with a name and an original name but default prompt options. setName must
    * come after the filter formula is created, because it renames that formula as well as the
    * prompt.
    */
   ParameterFieldDefinition(FieldManagerBase _fieldManager, String _name, String _originalName, boolean _autoCreated)
   {
      super(_fieldManager);
      this.promptToUsers = true;
      this.initialValuesFunctionText = null;
      this.prompt = CRPromptFactory.makePrompt();
      this.lov = CRLOVFactory.makeEmptyRowsetLOV(this, UUID.randomUUID(), this.prompt.getValueType());
      this.lovFilterFormula = new LOVFilterFormulaFieldDefinition(this);
      this.parameterGroup = ParameterGroupDefinition.addParameterToNewDefaultParameterGroup(this);
      this.id = _fieldManager.getNextParameterID();
      this.setName(_name);
      this.setOriginalName(_originalName);
      this.autoCreated = _autoCreated;
      this.parameterType = ParameterType.reportParam;
      this.vendorType = ParameterFieldDefinition.VendorType.unknownVendor;
      this.dataConnectionType = ParameterFieldDefinition.ConnectionParameterType.schemaFetchingParameter;
      this.setPrompt(this.prompt);
   }

   /**
    * Builds a fully specified parameter. constructNewParameter receives the option flags, with
    * _optionDisallowEditing inverted into allow-editing and _optionNullable becoming the prompt's
    * null-values flag. Sort and description display settings are applied next, and each default
    * value then becomes a static row. Example: values [1, 2] with null descriptions give rows 1/""
    * and 2/""; with descriptions ["One", "Two"] they give 1/"One" and 2/"Two".
    */
   public ParameterFieldDefinition(FieldManagerBase _fieldManager, String _name, ValueType _valueType, String _prompt, List<CrystalValue> _defaultValues, List<String> _defaultValueDescs, boolean _autoCreated, String _browseFieldName, boolean _optionNullable, boolean _optionMultipleValues, boolean _optionDiscreteValues, boolean _optionRanges, boolean _optionDisallowEditing, CrystalValue _min, CrystalValue _max, String _mask, ParameterType _parameterType, boolean _showBoundValuesOnly, SortMethod _bvSort, boolean _bvSortDescending, ParameterFieldDefinition.ShowOnViewerPanelType _showOnViewerPanel, boolean _isValueOptional)
   {
      super(_fieldManager);
      this.promptToUsers = true;
      this.initialValuesFunctionText = null;
      this.prompt = CRPromptFactory.makePrompt();
      this.lov = CRLOVFactory.makeEmptyRowsetLOV(this, UUID.randomUUID(), this.prompt.getValueType());
      this.lovFilterFormula = new LOVFilterFormulaFieldDefinition(this);
      this.parameterGroup = ParameterGroupDefinition.addParameterToNewDefaultParameterGroup(this);
      this.constructNewParameter(_fieldManager, _name, _prompt, _valueType, _optionNullable, _optionMultipleValues, _optionDiscreteValues, _optionRanges, _showOnViewerPanel, !_optionDisallowEditing, _isValueOptional, _min, _max, _mask, _browseFieldName, (IPromptValue.IPromptValueList)null);
      this.autoCreated = _autoCreated;
      this.parameterType = _parameterType;
      // Display and sort settings act on the LOV info of the list created above.
      this.setShowDescOnly(_showBoundValuesOnly);
      this.setSortMethod(_bvSort, _bvSortDescending);
      if (_defaultValues != null) {
         for(int i = 0; i < _defaultValues.size(); ++i) {
            String s = "";
            // Descriptions are matched to values by position, so a non-null description list must
            // be at least as long as the value list or get(i) fails.
            if (_defaultValueDescs != null) {
               s = _defaultValueDescs.get(i);
            }

            this.addStaticLOVRow(_defaultValues.get(i), s);
         }
      }

   }

   /**
    * Builds a parameter from saved option and default-value info objects. constructNewParameter
    * takes the value type, bounds, mask and options from the filter and value info. It then copies
    * the browse field, static rows, sort settings and display settings from the default-value
    * info.
    */
   ParameterFieldDefinition(FieldManagerBase _fieldManager, String _name, String _originalName, boolean _autoCreated, boolean _fullyResolved, ParameterValueInfo _parameterValueInfo, DefaultValueInfo _defaultValueInfo) {
      super(_fieldManager);
      this.promptToUsers = true;
      this.initialValuesFunctionText = null;
      this.prompt = CRPromptFactory.makePrompt();
      this.lov = CRLOVFactory.makeEmptyRowsetLOV(this, UUID.randomUUID(), this.prompt.getValueType());
      this.lovFilterFormula = new LOVFilterFormulaFieldDefinition(this);
      this.parameterGroup = ParameterGroupDefinition.addParameterToNewDefaultParameterGroup(this);
      this.parameterType = ParameterType.reportParam;
      this.autoCreated = _autoCreated;
      this.constructNewParameter(_fieldManager, _name, _originalName, _fullyResolved, _parameterValueInfo, _defaultValueInfo);
   }

   /**
    * Detaches the parameter from all its links before the base class disposes of it. It stops
    * listening to its prerequisites, removes itself from the prerequisite set of each dependent
    * parameter, leaves its group and unregisters its prompt UUID.
    */
   @Override
   void dispose()
   {
      // Read before the prompt's UUID set is cleared below, because getDirectPrerequisites
      // resolves exactly those UUIDs and would return an empty set afterwards.
      Set prerequisites = this.getDirectPrerequisites();
      this.lovFilterFormula.dispose();
      this.prompt.setDirectPrerequisitePromptUUIDs(new HashSet());
      Iterator iterator = prerequisites.iterator();

      ParameterFieldDefinition prereq;
      while(iterator.hasNext()) {
         prereq = (ParameterFieldDefinition)iterator.next();
         // This calls the overriding removeDependent, so each prerequisite also recomputes its
         // parameter group once this parameter has left.
         prereq.removeDependent(this);
      }

      iterator = this.getDependencyList().iterator();

      // The nested loops walk the dependents, and the inner do-while skips listeners that are not
      // parameters. Once the iterator runs out, the remaining cleanup runs and the method returns.
      while(true) {
         while(true) {
            IDependeeChangedListener dependentListener;
            do {
               if (!iterator.hasNext()) {
                  this.parameterGroup.remove(this);
                  this.getPromptManager().removePromptUUID(this.prompt.getUUID());
                  super.dispose();
                  return;
               }

               dependentListener = (IDependeeChangedListener)iterator.next();
            } while(!(dependentListener instanceof ParameterFieldDefinition));

            prereq = (ParameterFieldDefinition)dependentListener;
            // getDirectPrerequisites returns a new set, so removing this parameter from it and
            // writing it back updates the dependent's stored UUIDs and links, and regroups the
            // dependent.
            Set newDirectPrerequisites = prereq.getDirectPrerequisites();
            newDirectPrerequisites.remove(this);
            prereq.setDirectPrerequisitesWithoutValidation(newDirectPrerequisites);
         }
      }
   }

   public ParameterFieldDefinition.ShowOnViewerPanelType getShowOnViewerPanel() {
      return this.showOnViewerPanel;
   }

   /**
    * Writes the value on every parameter of this parameter's group, so all members show the same
    * panel setting; a parameter alone in its default group changes only itself.
    */
   public void setShowOnViewerPanel(ParameterFieldDefinition.ShowOnViewerPanelType _showOnViewerPanel) {
      Iterator iterator = this.parameterGroup.getParameters().iterator();

      while(iterator.hasNext()) {
         ParameterFieldDefinition param = (ParameterFieldDefinition)iterator.next();
         param.showOnViewerPanel = _showOnViewerPanel;
      }

   }

   /**
    * Non-default groups always report true; only a parameter in a Default group honours the stored
    * flag.
    */
   public boolean promptToUsers() {
      return this.parameterGroup.getGroupType() == GroupType.Default ? this.promptToUsers : true;
   }

   public void setPromptToUsers(boolean _promptToUsers) {
      this.promptToUsers = _promptToUsers;
   }

   public ParameterType getParameterType() {
      return this.parameterType;
   }

   /**
    * Changing the type can remove public prerequisites. When the parameter was a data-foundation
    * parameter before and is not one after (for example dbTableParam to reportParam), its
    * prerequisite set is cleared, which also unlinks and regroups it. A change in the other
    * direction keeps the existing prerequisites.
    */
   public void setParameterType(ParameterType type) {
      boolean hadPublicDirectPrerequisites = this.hasPublicDirectPrerequisites();
      this.parameterType = type;
      if (hadPublicDirectPrerequisites && !this.hasPublicDirectPrerequisites()) {
         this.setDirectPrerequisitesWithoutValidation(new HashSet());
      }

   }

   public ParameterGroupDefinition getParameterGroup() {
      return this.parameterGroup;
   }

   /**
    * A group with the same UUID as the current one keeps the current instance; when no group is
    * held yet, the new one is always taken.
    */
   void setParameterGroup(ParameterGroupDefinition parameterGroup) {
      if (this.parameterGroup == null || !this.parameterGroup.getUUID().equals(parameterGroup.getUUID())) {
         this.parameterGroup = parameterGroup;
      }

   }

   /**
    * Unlinks a dependent without recomputing groups. setDirectPrerequisitesWithoutValidation uses
    * it and regroups once after all link changes.
    */
   private void removeDependentNoSideEffects(IDependeeChangedListener newDependent) {
      super.removeDependent(newDependent);
   }

   /**
    * Losing a parameter or formula dependent can split the connected set of parameters, so groups
    * are recomputed; other listener types leave grouping alone.
    */
   @Override
   public void removeDependent(IDependeeChangedListener newDependent) {
      super.removeDependent(newDependent);
      if (newDependent instanceof ParameterFieldDefinition || newDependent instanceof FormulaFieldDefinition) {
         this.updateParameterGroups();
      }

   }

   /**
    * Only data-foundation parameters expose prerequisites through the public setters; report
    * parameters get theirs from the operands of their filter formula.
    */
   private boolean hasPublicDirectPrerequisites() {
      return this.isDataFoundationParameter();
   }

   /**
    * Returns a new empty set for parameters without public prerequisites, even when compiling the
    * filter formula has stored some.
    */
   public Set<ParameterFieldDefinition> getPublicDirectPrerequisites() {
      return this.hasPublicDirectPrerequisites() ? this.getDirectPrerequisites() : new HashSet();
   }

   /**
    * Resolves each prerequisite prompt UUID through the prompt manager into a new LinkedHashSet,
    * keeping the prompt's order, so callers may change the returned set freely. A UUID with no
    * registered parameter is skipped; the assertion only fires when assertions are enabled.
    */
   public Set<ParameterFieldDefinition> getDirectPrerequisites() {
      Set<ParameterFieldDefinition> prerequisites = new LinkedHashSet();
      Iterator iterator = this.prompt.getDirectPrerequisitePromptUUIDs().iterator();

      while(iterator.hasNext()) {
         UUID prerequistieUUID = (UUID)iterator.next();
         ParameterFieldDefinition prerequisiteParam = this.getPromptManager().getParameterFieldDefinition(prerequistieUUID);
         if (prerequisiteParam == null) {
            assert false : "Could not find Prerequisite Parameter";
         } else {
            prerequisites.add(prerequisiteParam);
         }
      }

      return prerequisites;
   }

   public boolean getIsPrerequisiteInfoAvailable() {
      return this.prompt.getIsPrerequisiteInfoAvailable();
   }

   /**
    * Ignored for parameters without public prerequisites. Switching availability from true to
    * false first clears the prerequisite set and then stores the flag; any other transition only
    * stores it.
    */
   public void setIsPrerequisiteInfoAvailable(boolean isPrerequisiteInfoAvailable) {
      if (this.hasPublicDirectPrerequisites()) {
         if (this.prompt.getIsPrerequisiteInfoAvailable() && !isPrerequisiteInfoAvailable) {
            this.setPublicDirectPrerequisites(new ArrayList());
         }

         this.prompt.setIsPrerequisiteInfoAvailable(isPrerequisiteInfoAvailable);
      }
   }

   /**
    * Replaces a data-foundation parameter's prerequisites by name; other parameter types ignore
    * the call. Names not found, and parameters outside a Default group, are dropped (asserting
    * only when enabled), and a null collection clears the set. An unchanged set does nothing; any
    * other set is checked for cycles before the links are written.
    */
   public void setPublicDirectPrerequisites(Collection<String> prerequisiteNames) {
      if (this.hasPublicDirectPrerequisites()) {
         Set<ParameterFieldDefinition> newPrerequisites = new HashSet();
         Iterator iterator;
         if (prerequisiteNames != null) {
            iterator = prerequisiteNames.iterator();

            while(iterator.hasNext()) {
               String prerequisiteName = (String)iterator.next();
               ParameterFieldDefinition prerequisiteParam = this.getFieldManager().findParameterFieldDef(prerequisiteName);
               if (prerequisiteParam == null) {
                  assert false : "Could not find Prerequisite Parameter";
               } else if (prerequisiteParam.getParameterGroup().getGroupType() != GroupType.Default) {
                  assert false : "Prerequisite Parameter does not belong to a Default Parameter Group";
               } else {
                  newPrerequisites.add(prerequisiteParam);
               }
            }
         }

         Set<ParameterFieldDefinition> oldPrerequisites = this.getDirectPrerequisites();
         // The sets count as equal when each contains the other, and two empty sets also count as
         // equal; in both cases the update and its regrouping are skipped.
         if ((!oldPrerequisites.isEmpty() || !newPrerequisites.isEmpty()) && (!oldPrerequisites.containsAll(newPrerequisites) || !newPrerequisites.containsAll(oldPrerequisites))) {
            // visitPrerequisites collects every transitive prerequisite of the new set, and
            // finding this parameter among them means a cycle. Example: B already has A as its
            // prerequisite, and A is given the prerequisite B. The walk visits B and then B's
            // prerequisite A, so visited contains A and the exception is thrown before any link
            // changes.
            Set<ParameterFieldDefinition> visited = new HashSet();
            visitPrerequisites(newPrerequisites, visited);
            if (visited.contains(this)) {
               throw new GeneralException("JRC00005277", "", ReportDefinitionResources.getFactory(), "CycleInParameterPrerequisites");
            }

            this.setDirectPrerequisitesWithoutValidation(newPrerequisites);
         }
      }

   }

   /**
    * Writes a prerequisite set without the name, group-type or cycle checks. The prompt UUIDs are
    * written first, in the new set's iteration order, so calls to getDirectPrerequisites during
    * regrouping already see the new links. Removed prerequisites then drop this dependent, added
    * ones gain it, and groups are recomputed once. The caller's set is read but not changed.
    */
   void setDirectPrerequisitesWithoutValidation(Set<ParameterFieldDefinition> newDirectPrerequisites) {
      Set<ParameterFieldDefinition> oldDirectPrerequisites = this.getDirectPrerequisites();
      // After this step the copy holds only the prerequisites being removed.
      oldDirectPrerequisites.removeAll(newDirectPrerequisites);
      Set<UUID> prerequisiteUUIDs = new LinkedHashSet();
      Iterator iterator = newDirectPrerequisites.iterator();

      while(iterator.hasNext()) {
         ParameterFieldDefinition newPrereq = (ParameterFieldDefinition)iterator.next();
         prerequisiteUUIDs.add(newPrereq.getPromptInternal().getUUID());
      }

      this.prompt.setDirectPrerequisitePromptUUIDs(prerequisiteUUIDs);
      iterator = oldDirectPrerequisites.iterator();

      while(iterator.hasNext()) {
         ParameterFieldDefinition oldPrereq = (ParameterFieldDefinition)iterator.next();
         // The isDependent checks keep each dependent registered at most once and avoid removing a
         // link that does not exist.
         if (oldPrereq.isDependent(this)) {
            oldPrereq.removeDependentNoSideEffects(this);
         }
      }

      iterator = newDirectPrerequisites.iterator();

      while(iterator.hasNext()) {
         ParameterFieldDefinition newPrereq = (ParameterFieldDefinition)iterator.next();
         if (!newPrereq.isDependent(this)) {
            newPrereq.addDependent(this);
         }
      }

      this.updateParameterGroups();
   }

   /**
    * Only Default groups are reshaped; other group types keep their members. The new member set is
    * every parameter connected to this one, following prerequisite and dependent links both ways.
    * If that set covers the old group, the largest existing group among the members receives it.
    * Otherwise this group shrinks to the new set, and each parameter left out recomputes its own
    * group.
    */
   private void updateParameterGroups() {
      if (this.getParameterGroup().getGroupType() == GroupType.Default) {
         Set<ParameterFieldDefinition> newParameterGroup = new LinkedHashSet();
         visitDependencyGraph(this, newParameterGroup);
         Set<ParameterFieldDefinition> oldParameterGroup = new LinkedHashSet(this.getParameterGroup().getParameters());
         if (!newParameterGroup.equals(oldParameterGroup)) {
            // Growth case, for example: A, alone in its group, links to B, whose group holds B and
            // C. The connected set {A, B, C} contains A's old group. B's group has 2 members, more
            // than 1, so it receives all three in topological order. On equal sizes the current
            // group is kept, because the comparison is strict.
            if (newParameterGroup.containsAll(oldParameterGroup)) {
               ParameterGroupDefinition biggestOldParameterGroup = this.getParameterGroup();
               Iterator iterator = newParameterGroup.iterator();

               while(iterator.hasNext()) {
                  ParameterFieldDefinition newParameter = (ParameterFieldDefinition)iterator.next();
                  if (newParameter.getParameterGroup().getParameters().size() > biggestOldParameterGroup.getParameters().size()) {
                     biggestOldParameterGroup = newParameter.getParameterGroup();
                  }
               }

               this.updateParameterGroup(biggestOldParameterGroup, newParameterGroup);
            } else {
               // Split case: the old members not reached from this parameter are collected before
               // this group is rewritten, and each of them then recomputes its own connected set
               // and group.
               List<ParameterFieldDefinition> disconnectedParameters = new ArrayList(oldParameterGroup);
               disconnectedParameters.removeAll(newParameterGroup);

               assert disconnectedParameters.size() >= 1 : "Error splitting parameterGroups";

               this.updateParameterGroup(this.getParameterGroup(), newParameterGroup);
               Iterator iterator = disconnectedParameters.iterator();

               while(iterator.hasNext()) {
                  ParameterFieldDefinition disconnectedParameter = (ParameterFieldDefinition)iterator.next();

                  assert disconnectedParameter != this : "Recursive call to updateParameterGroup";

                  disconnectedParameter.updateParameterGroups();
               }
            }
         }
      }

   }

   /**
    * Orders the members so that every prerequisite comes before its dependents before they are
    * stored.
    */
   private void updateParameterGroup(ParameterGroupDefinition parameterGroup, Set<ParameterFieldDefinition> newParameters) {
      this.updateParameterGroup(parameterGroup, getTopologicalSort(newParameters));
   }

   /**
    * Stores the members in the given order. A blank title or prompt text is filled from the last
    * parameter in the topological order; a non-empty title or prompt text is kept. The callers
    * here pass a non-empty set, since each walk contains the parameter that started it.
    */
   private void updateParameterGroup(ParameterGroupDefinition parameterGroup, List<ParameterFieldDefinition> newParameters) {
      parameterGroup.setParameters(newParameters);
      ParameterFieldDefinition lastParameter = newParameters.get(newParameters.size() - 1);
      String title = parameterGroup.getTitle();
      if (title == null || title.length() == 0) {
         parameterGroup.setTitle(ParameterGroupDefinition.makeParameterGroupTitle(lastParameter));
      }

      String promptText = parameterGroup.getPromptText();
      if (promptText == null || promptText.length() == 0) {
         parameterGroup.setPromptText(ParameterGroupDefinition.makeParameterGroupPromptText(lastParameter));
      }

   }

   /**
    * Depth-first walk over prerequisite links only. visited.add returns false for a parameter
    * already seen, which stops the walk at shared ancestors and at cycles.
    */
   private static void visitPrerequisites(Set<ParameterFieldDefinition> prerequisites, Set<ParameterFieldDefinition> visited) {
      Iterator iterator = prerequisites.iterator();

      while(iterator.hasNext()) {
         ParameterFieldDefinition parameter = (ParameterFieldDefinition)iterator.next();
         if (visited.add(parameter)) {
            visitPrerequisites(parameter.getDirectPrerequisites(), visited);
         }
      }

   }

   /**
    * Walks links in both directions, prerequisites and dependent parameters, collecting the whole
    * connected set. Dependents that are not parameters, such as formulas, are not followed.
    */
   private static void visitDependencyGraph(ParameterFieldDefinition parameter, Set<ParameterFieldDefinition> visited) {
      if (visited.add(parameter)) {
         Iterator iterator = parameter.getDirectPrerequisites().iterator();

         while(iterator.hasNext()) {
            ParameterFieldDefinition prerequisite = (ParameterFieldDefinition)iterator.next();
            visitDependencyGraph(prerequisite, visited);
         }

         iterator = parameter.getDependencyList().iterator();

         while(iterator.hasNext()) {
            IDependeeChangedListener dependent = (IDependeeChangedListener)iterator.next();
            if (dependent instanceof ParameterFieldDefinition) {
               visitDependencyGraph((ParameterFieldDefinition)dependent, visited);
            }
         }
      }

   }

   /**
    * Post-order depth-first sort: each parameter is added only after all its prerequisites.
    * Example: C requires B and B requires A; for the input order {C, A, B} the walk from C reaches
    * B and then A, giving [A, B, C], and A and B are then skipped as visited. Prerequisites
    * outside the given collection are added too, so the input should include all its
    * prerequisites, as a connected set does.
    */
   private static List<ParameterFieldDefinition> getTopologicalSort(Collection<ParameterFieldDefinition> parameters) {
      Set<ParameterFieldDefinition> visited = new HashSet();
      List<ParameterFieldDefinition> sortedParameters = new ArrayList();
      Iterator iterator = parameters.iterator();

      while(iterator.hasNext()) {
         ParameterFieldDefinition parameter = (ParameterFieldDefinition)iterator.next();
         visitTopologicalSort(parameter, visited, sortedParameters);
      }

      return sortedParameters;
   }

   private static void visitTopologicalSort(ParameterFieldDefinition parameter, Set<ParameterFieldDefinition> visited, List<ParameterFieldDefinition> sortedParameters) {
      if (visited.add(parameter)) {
         Iterator iterator = parameter.getDirectPrerequisites().iterator();

         while(iterator.hasNext()) {
            ParameterFieldDefinition prerequisite = (ParameterFieldDefinition)iterator.next();
            visitTopologicalSort(prerequisite, visited, sortedParameters);
         }

         sortedParameters.add(parameter);
      }

   }

   /**
    * Adds the base field's dependencies and then the filter formula's. If this parameter is
    * reached again during that walk, for instance through its own filter formula, a
    * DependencyCycleException is thrown. The finally block clears the guard even when an exception
    * leaves the method.
    */
   @Override
   public void buildDependencyFieldSet(Set<FieldDefinition> dependencySet, DependencyFieldSetOptions options) throws DependencyCycleException {
      try {
         if (this.currentlyBuildingParameterFieldDefinitionDependencyFieldSet) {
            this.throwDependencyCycleException();
         }

         this.currentlyBuildingParameterFieldDefinitionDependencyFieldSet = true;
         super.buildDependencyFieldSet(dependencySet, options);
         this.lovFilterFormula.buildDependencyFieldSet(dependencySet, options);
      } finally {
         this.currentlyBuildingParameterFieldDefinitionDependencyFieldSet = false;
      }

   }

   /**
    * Returns a new set that is empty unless this is a report parameter with a dynamic list of
    * values. In that case it holds the filter formula and every LOV field that is a formula.
    */
   public Set<FormulaFieldDefinition> getLOVFormulas() {
      Set<FormulaFieldDefinition> lovFormulas = new HashSet();
      if (this.parameterType == ParameterType.reportParam && this.getLOVInfo().getLOVType() == Type.CRDynamic) {
         lovFormulas.add(this.lovFilterFormula);
         IField[] fields = this.lov.getFields().toArray(new IField[0]);
         int fieldCount = fields.length;

         for(int index = 0; index < fieldCount; ++index) {
            IField field = fields[index];
            if (field instanceof FormulaFieldDefinition) {
               lovFormulas.add((FormulaFieldDefinition)field);
            }
         }
      }

      return lovFormulas;
   }

   public FormulaFieldDefinition getLOVFilterFormula() {
      return this.lovFilterFormula;
   }

   /**
    * A null filter text counts as empty. Non-empty text is accepted only for report parameters
    * with a dynamic list of values; in every other case the text must be empty, and the filter
    * formula is then cleared.
    */
   private void setLOVFilterFormulaText(ILOVInfo lovInfo) {
      String text = lovInfo.getFilterFormulaText();
      if (text == null) {
         text = "";
      }

      if ((this.parameterType != ParameterType.reportParam || lovInfo.getLOVType() != Type.CRDynamic) && text.length() > 0) {
         throw new CrystalIllegalArgumentException("JRC00005278", "Only report parameters with Dynamic LOVs can have non-empty LOVFilterFormulaText");
      } else {
         this.lovFilterFormula.setText(text, Syntax.crystalSyntax);
      }
   }

   /**
    * Boolean parameters are described by their boolean-group membership and exclusivity, all other
    * types by their editing, multiple, discrete and range options. Both forms carry the optional
    * flag, the panel setting, the filter info and the initial values.
    */
   ParameterValueInfo getParameterValueInfo() {
      if (this.getBaseValueType() == ValueType.bool) {
         return ParameterValueInfo.Create(this.isOptional(), this.getShowOnViewerPanel(), this.isPartOfGroup(), this.getGroupNumber(), this.isMutuallyExclusiveGroup(), this.getParameterValueFilterInfo(), this.getInitialValues());
      } else {
         boolean discreteValues = this.hasDiscreteValues();
         boolean rangeValues = this.hasRanges();
         return ParameterValueInfo.Create(this.isDisallowEditing(), this.hasMultipleValues(), discreteValues, rangeValues, this.isOptional(), this.getShowOnViewerPanel(), this.getParameterValueFilterInfo(), this.getInitialValues());
      }
   }

   /**
    * The order matters. The option flags are stored before setValueType, which derives the full
    * value type from the prompt's current range and multiple-value flags. The value type is set
    * before the filter info, whose min and max are checked against the prompt's value type.
    */
   void setParameterValueInfo(ParameterValueInfo parameterValueInfo) throws ReportModificationException {
      this.setDisallowEditing(parameterValueInfo.isDisallowEditing());
      this.setHasMultipleValues(parameterValueInfo.isAllowMultipleValues());
      this.setHasDiscreteValues(parameterValueInfo.useDiscreteValues());
      this.setHasRangeValues(parameterValueInfo.useRanges());
      this.setPartOfGroup(parameterValueInfo.isPartOfGroup());
      this.setGroupNumber(parameterValueInfo.getGroupNum());
      this.setMutuallyExclusiveGroup(parameterValueInfo.isMutuallyExclusiveGroup());
      this.setOptional(parameterValueInfo.isOptional());
      this.setValueType(parameterValueInfo.getFullValueType());
      this.setParameterValueFilterInfo(parameterValueInfo.getFilterInfo());
      this.setShowOnViewerPanel(parameterValueInfo.getShowOnPanel());
      this.setInitialValues(parameterValueInfo.getInitialValues());
   }

   /**
    * Builds the filter that matches the base value type code: number or currency bounds, date,
    * time or date-time bounds, or no bounds for the boolean filter. For the two string codes,
    * length bounds replace the edit mask whenever either bound is set. Any other code raises an
    * invalid-argument exception.
    */
   ParameterValueFilterInfo getParameterValueFilterInfo() {
      ParameterValueFilterInfo pvfi;
      switch(this.getBaseValueType().value()) {
      case 6:
         pvfi = ParameterValueFilterInfo.CreateNumberFilter((NumberValue)this.getMinSize(), (NumberValue)this.getMaxSize());
         break;
      case 7:
         pvfi = ParameterValueFilterInfo.CreateCurrencyFilter((CurrencyValue)this.getMinSize(), (CurrencyValue)this.getMaxSize());
         break;
      case 8:
         pvfi = ParameterValueFilterInfo.CreateBooleanFilter();
         break;
      case 9:
         pvfi = ParameterValueFilterInfo.CreateDateFilter(this.getFirstDate(), this.getLastDate());
         break;
      case 10:
         pvfi = ParameterValueFilterInfo.CreateTimeFilter(this.getFirstTime(), this.getLastTime());
         break;
      case 11:
      case 26:
         if (this.getMinSize() == null && this.getMaxSize() == null) {
            pvfi = ParameterValueFilterInfo.CreateStringFilter(this.getMask());
         } else {
            // Both bounds are cast to NumberValue because string bounds are lengths, and
            // isValidRangeValueType admits only number bounds for string prompts.
            pvfi = ParameterValueFilterInfo.CreateStringFilter((NumberValue)this.getMinSize(), (NumberValue)this.getMaxSize());
         }
         break;
      case 15:
         pvfi = ParameterValueFilterInfo.CreateDateTimeFilter(this.getFirstDateTime(), this.getLastDateTime());
         break;
      default:
         throw ExceptionFactory.invalidArgumentException("JRC00003911");
      }

      return pvfi;
   }

   /**
    * Copies the start and end bounds for every listed code except the boolean one, and for the
    * string codes also the edit mask. An unknown code only fires the assertion. A null bound
    * clears that side.
    */
   void setParameterValueFilterInfo(ParameterValueFilterInfo filterInfo) throws ReportModificationException {
      switch(filterInfo.getValueType().value()) {
      case 6:
         this.setMinValue(filterInfo.getStartRange());
         this.setMaxValue(filterInfo.getEndRange());
         break;
      case 7:
         this.setMinValue(filterInfo.getStartRange());
         this.setMaxValue(filterInfo.getEndRange());
         break;
      case 8:
         break;
      case 9:
         this.setMinValue(filterInfo.getStartRange());
         this.setMaxValue(filterInfo.getEndRange());
         break;
      case 10:
         this.setMinValue(filterInfo.getStartRange());
         this.setMaxValue(filterInfo.getEndRange());
         break;
      case 11:
      case 26:
         this.setMinValue(filterInfo.getStartRange());
         this.setMaxValue(filterInfo.getEndRange());
         this.setEditMask(filterInfo.getMask());
         break;
      case 15:
         this.setMinValue(filterInfo.getStartRange());
         this.setMaxValue(filterInfo.getEndRange());
         break;
      default:
         assert false;
      }

   }

   /**
    * Copies each static row of the list of values as a value and description pair, then attaches
    * sort options; for string parameters these also carry the report's string comparison setting.
    */
   DefaultValueInfo getDefaultValueInfo() {
      ValueType baseValueType = this.getBaseValueType();
      PromptValueDataList pvdl = new PromptValueDataList(baseValueType);

      for(int i = 0; i < this.lov.getNStaticRows(); ++i) {
         pvdl.add(this.lov.getNthStaticValue(i), this.lov.getNthStaticDescription(i));
      }

      Object _se = null;
      ParameterValueSortOptions psOptions;
      if (baseValueType == ValueType.string) {
         IReportDefinition rptDef = this.fieldManager.getReportDefinition();

         assert rptDef != null;

         psOptions = ParameterValueSortOptions.CreateStringSortOptions(this.getSortMethod(), this.getSortBasedOnDesc(), rptDef.fetchStringComparison());
      } else {
         psOptions = ParameterValueSortOptions.Create(this.getSortMethod(), this.getSortBasedOnDesc());
      }

      pvdl.setSortOptions(psOptions);
      return DefaultValueInfo.Create(this.getBrowseFieldName(), pvdl, this.getShowDescOnly());
   }

   /**
    * Replaces the static rows rather than adding to them, then applies the sort and display
    * settings. For a dynamic parameter, the setters ignore both the browse field name and the
    * rows.
    */
   void setDefaultValueInfo(DefaultValueInfo defaultValueInfo) {
      this.setBrowseFieldName(defaultValueInfo.getBrowseFieldName());
      this.deleteAllDefaultValues();
      PromptValueDataList pvdl = defaultValueInfo.getPromptValueDataList();
      int size = pvdl.size();

      for(int i = 0; i < size; ++i) {
         this.addDefaultValue(pvdl.getNthValue(i), pvdl.getNthDescription(i));
      }

      ParameterValueSortOptions psOptions = defaultValueInfo.getSortOptions();
      this.setSortMethod(psOptions.getSortMethod(), psOptions.getSortBasedOnDesc());
      this.setShowDescOnly(defaultValueInfo.getShowDescOnly());
   }

   public int getID() {
      return this.id;
   }

   public void setID(int parameterID) {
      this.id = parameterID;
      ((FieldManagerBase)this.getFieldManager()).updateNextParameterID(parameterID);
   }

   public void setVendorType(ParameterFieldDefinition.VendorType _vendorType) {
      this.vendorType = _vendorType;
   }

   public ParameterFieldDefinition.VendorType getVendorType() {
      return this.vendorType;
   }

   void setOriginalName(String _originalName) {
      this.originalName = _originalName;
   }

   public String getOriginalName() {
      return this.originalName;
   }

   /**
    * Wraps one given value in a constant field that carries this definition's full name, type,
    * formula form, description, full value type and byte size.
    */
   public ConstantValueField getDPOMObject(CrystalValue singletonValue) throws DataProcessingException {
      return new ConstantValueField(this.getFullName(), singletonValue, this.getDefinitionType(), this.getFormulaForm(), this.getDescription(), this.getFullValueType(), this.getNBytesInField());
   }

   /**
    * A null ParameterValues gives a constant field with a null value and null descriptions.
    */
   public ConstantValueField getDPOMObjectFromParamValues(ParameterValues parameterValues) throws DataProcessingException {
      CrystalValue singletonValue = null;
      List descriptions = null;
      if (parameterValues != null) {
         singletonValue = parameterValues.getSingletonConvertedValue();
         descriptions = parameterValues.getCurrentDescriptions();
      }

      ConstantValueField dpomObject = new ConstantValueField(this.getFullName(), singletonValue, this.getDefinitionType(), this.getFormulaForm(), this.getDescription(), this.getFullValueType(), this.getNBytesInField());
      dpomObject.setValueDescriptions(descriptions);
      return dpomObject;
   }

   @Override
   public FieldID getFieldID() {
      return ParameterFieldID.getFieldID(this.name);
   }

   public boolean isAutoCreated() {
      return this.autoCreated;
   }

   @Override
   public boolean isParameterField() {
      return true;
   }

   /**
    * The query, database-table and database-connection parameter types count as data foundation;
    * reportParam does not.
    */
   public boolean isDataFoundationParameter() {
      return this.parameterType == ParameterType.queryParam_obsolete || this.parameterType == ParameterType.dbTableParam || this.parameterType == ParameterType.dbConnectionParam;
   }

   /**
    * Data-foundation parameters always qualify. A report parameter qualifies when the record
    * selection formula depends on it, directly or through other fields, or when it may change what
    * a subreport fetches. The dependency set is rebuilt on every call.
    */
   public boolean isDataParameter() {
      if (this.isDataFoundationParameter()) {
         return true;
      } else {
         assert this.parameterType == ParameterType.reportParam;

         FormulaFieldDefinition selectionFormula = this.fieldManager.getReportDefinition().getRecordSelectionFormula();
         Set<FieldDefinition> dependencySet = new HashSet();
         selectionFormula.buildDependencyFieldSet(dependencySet, new DependencyFieldSetOptions());
         if (dependencySet.contains(this)) {
            return true;
         } else if (this.parameterMayAffectSubreportDataFetching()) {
            return true;
         } else {
            return false;
         }
      }
   }

   /**
    * True when this parameter, or any parameter reached through prerequisite links, is a data
    * parameter; the walk stops at the first match.
    */
   public boolean isRelatedToDataParameter() {
      if (this.isDataParameter()) {
         return true;
      } else {
         Iterator iterator = this.getDirectPrerequisites().iterator();

         ParameterFieldDefinition prerequisite;
         do {
            if (!iterator.hasNext()) {
               return false;
            }

            prerequisite = (ParameterFieldDefinition)iterator.next();
         } while(!prerequisite.isRelatedToDataParameter());

         return true;
      }
   }

   /**
    * Only report parameters are considered; the result is whether the saved-data selection
    * formula's dependency set contains this parameter.
    */
   public boolean affectsSavedDataSelection() {
      if (this.parameterType != ParameterType.reportParam) {
         return false;
      } else {
         FormulaFieldDefinition savedDataSelectionFormula = this.fieldManager.getReportDefinition().getSavedDataSelectionFormula();
         Set<FieldDefinition> dependencySet = new HashSet();
         savedDataSelectionFormula.buildDependencyFieldSet(dependencySet, new DependencyFieldSetOptions());
         if (dependencySet.contains(this)) {
            return true;
         } else {
            return false;
         }
      }
   }

   /**
    * Compares each variable the formula declares with the given one using EqualsUtil.areEqual.
    */
   private boolean formulaUsesVariable(FormulaFieldDefinitionBase formula, FormulaVariable variable) {
      FormulaVariable[] variables = formula.getFormulaInfo().getVariables();
      int variableCount = variables.length;

      for(int index = 0; index < variableCount; ++index) {
         FormulaVariable var = variables[index];
         if (EqualsUtil.areEqual(var, variable)) {
            return true;
         }
      }

      return false;
   }

   /**
    * Adds every formula that uses the variable: formula fields without formatting formulas but
    * with subformulas; the record, saved-data, group and view-time selection formulas; and, for
    * local-scope variables only, custom functions.
    */
   private void buildFormulaVariableDependency(Set<FieldDefinition> dependencySet, FormulaVariable variable, IReportDefinition reportDefinition) {
      boolean includeFormattingFormulas = false;
      boolean includeSubformulas = true;

      int nFormulaFields = this.fieldManager.getNFormulaFields(includeFormattingFormulas, includeSubformulas);
      for(int index = 0; index < nFormulaFields; ++index) {
         FormulaFieldDefinition formula = this.fieldManager.getNthFormulaField(index, includeFormattingFormulas, includeSubformulas);
         if (this.formulaUsesVariable(formula, variable)) {
            dependencySet.add(formula);
         }
      }

      if (this.formulaUsesVariable(reportDefinition.getRecordSelectionFormula(), variable)) {
         dependencySet.add(reportDefinition.getRecordSelectionFormula());
      }

      if (this.formulaUsesVariable(reportDefinition.getSavedDataSelectionFormula(), variable)) {
         dependencySet.add(reportDefinition.getSavedDataSelectionFormula());
      }

      if (this.formulaUsesVariable(reportDefinition.getGroupSelectionFormula(), variable)) {
         dependencySet.add(reportDefinition.getGroupSelectionFormula());
      }

      if (this.formulaUsesVariable(reportDefinition.getViewTimeRecordSelectionFormula(), variable)) {
         dependencySet.add(reportDefinition.getViewTimeRecordSelectionFormula());
      }

      if (variable.getScope() == Scope.local) {
         CustomFunctionFieldDefinition[] functions = this.fieldManager.getCustomFunctions().toArray(new CustomFunctionFieldDefinition[0]);
         int functionCount = functions.length;

         for(int index = 0; index < functionCount; ++index) {
            CustomFunctionFieldDefinition function = functions[index];
            if (this.formulaUsesVariable(function, variable)) {
               dependencySet.add(function);
            }
         }
      }

   }

   /**
    * Decides whether the field's value may depend on this parameter. A null field gives false. A
    * direct dependency, found with formatting formulas left out, gives true. Otherwise each
    * formula in that set is expanded with formatting formulas included, and formulas that use the
    * same global or shared variables are added, before the final membership check.
    */
   private boolean parameterMayAffectFieldValue(FieldDefinition fieldDef) {
      if (fieldDef == null) {
         return false;
      } else {
         Set<FieldDefinition> dependencySet = new HashSet();
         DependencyFieldSetOptions options = new DependencyFieldSetOptions();
         options.includeFormattingFormulas = false;
         fieldDef.buildDependencyFieldSet(dependencySet, options);
         if (dependencySet.contains(this)) {
            return true;
         } else {
            IReportDefinition rpt = this.fieldManager.getReportDefinition();
            // Iterates over a copy because the loop body adds to dependencySet; formulas added
            // during the loop are not expanded in turn.
            Iterator iterator = new ArrayList(dependencySet).iterator();

            while(iterator.hasNext()) {
               FieldDefinition obj = (FieldDefinition)iterator.next();
               if (obj.isFormulaBaseField()) {
                  FormulaFieldDefinitionBase formula = (FormulaFieldDefinitionBase)obj;
                  // Once set here, formatting formulas stay included for every later expansion in
                  // this call.
                  options.includeFormattingFormulas = true;
                  formula.buildDependencyFieldSet(dependencySet, options);
                  if (formula.isDependentOnSharedVariables() || formula.isDependentOnGlobalVariables()) {
                     FormulaVariable[] variables = formula.getFormulaInfo().getVariables();
                     int variableCount = variables.length;

                     for(int index = 0; index < variableCount; ++index) {
                        FormulaVariable variable = variables[index];
                        Scope scope = variable.getScope();
                        if (scope == Scope.global || scope == Scope.shared) {
                           this.buildFormulaVariableDependency(dependencySet, variable, rpt);
                        }
                     }
                  }
               }
            }

            return dependencySet.contains(this);
         }
      }
   }

   /**
    * Only the main document checks subreports; elsewhere this returns false. For each subreport
    * link whose subreport parameter is itself a data parameter, the linking field is tested. When
    * any such linking field is not a parameter, the parameter is also tested against the main
    * report's selection formulas, record sort fields, group condition, sort-order and top-N
    * formulas, hierarchical ID fields and group sort fields; the first hit returns true.
    */
   private boolean parameterMayAffectSubreportDataFetching() {
      IReportDefinition rpt = this.fieldManager.getReportDefinition();
      if (!rpt.getDocument().isMainDocument()) {
         return false;
      } else {
         boolean subreportUsesNonParameterLinkingObjects = false;
         Iterator subreportIterator = rpt.getSubreportObjects().iterator();

         while(subreportIterator.hasNext()) {
            SubreportObject subreport = (SubreportObject)subreportIterator.next();
            Iterator linkItemIterator = subreport.getParameterLinkObject().getLinkItems().iterator();

            while(linkItemIterator.hasNext()) {
               ParameterLinkItem linkItem = (ParameterLinkItem)linkItemIterator.next();
               if (linkItem.getParameterFieldDefinition().isDataParameter()) {
                  FieldDefinition field = linkItem.getLinkingFieldDefinition();
                  if (this.parameterMayAffectFieldValue(field)) {
                     return true;
                  }

                  if (!field.isParameterField()) {
                     subreportUsesNonParameterLinkingObjects = true;
                  }
               }
            }
         }

         if (subreportUsesNonParameterLinkingObjects) {
            if (this.parameterMayAffectFieldValue(rpt.getRecordSelectionFormula())) {
               return true;
            }

            if (this.parameterMayAffectFieldValue(rpt.getViewTimeRecordSelectionFormula())) {
               return true;
            }

            if (this.parameterMayAffectFieldValue(rpt.getSavedDataSelectionFormula())) {
               return true;
            }

            if (this.parameterMayAffectFieldValue(rpt.getGroupSelectionFormula())) {
               return true;
            }

            Iterator sortFieldIterator = rpt.getRecordSortFields().iterator();

            while(sortFieldIterator.hasNext()) {
               SortField sortField = (SortField)sortFieldIterator.next();
               if (this.parameterMayAffectFieldValue(sortField.getField())) {
                  return true;
               }
            }

            Iterator groupIterator = ReportHelper.getGroupAreaPairs(rpt).iterator();

            while(groupIterator.hasNext()) {
               AreaPair.GroupAreaPair groupAreaPair = (AreaPair.GroupAreaPair)groupIterator.next();
               IGroupOptions groupOptions = groupAreaPair.getGroupOptions();
               if (this.parameterMayAffectFieldValue(groupOptions.getConditionField())) {
                  return true;
               }

               if (this.parameterMayAffectFieldValue(groupOptions.getGroupSortOrderFormula())) {
                  return true;
               }

               if (this.parameterMayAffectFieldValue(groupOptions.getTopNValueFormula())) {
                  return true;
               }

               if (groupOptions.isGroupedHierarchically()) {
                  if (this.parameterMayAffectFieldValue(groupOptions.getParentIDField())) {
                     return true;
                  }

                  if (this.parameterMayAffectFieldValue(groupOptions.getInstanceIDField())) {
                     return true;
                  }
               }
            }

            sortFieldIterator = rpt.getGroupSortFields().iterator();

            while(sortFieldIterator.hasNext()) {
               SortField sortField = (SortField)sortFieldIterator.next();
               if (this.parameterMayAffectFieldValue(sortField.getField())) {
                  return true;
               }
            }
         }

         return false;
      }
   }

   @Override
   public boolean isConstantField() {
      return true;
   }

   /**
    * Example: the name Region gives {?Region}.
    */
   public static String BuildFormulaForm(String name) {
      return "{" + BuildLongForm(name) + "}";
   }

   @Override
   String buildLongForm() {
      return BuildLongForm(this.name);
   }

   /**
    * Example: the name Region gives ?Region; the name is used unchanged, with no escaping.
    */
   static String BuildLongForm(String name) {
      return '?' + name;
   }

   @Override
   public String getShortForm() {
      return '?' + this.name;
   }

   @Override
   public String getHeadingText() {
      return super.getHeadingText('?');
   }

   /**
    * Combines the new base type with the prompt's current range and multiple-value flags, and
    * keeps a member base type as member. Example: number, with ranges and multiple values allowed,
    * becomes the range-array form of number. The field type is set first, since that step can
    * throw for boolean-group parameters, and only then is the prompt's value type changed.
    */
   public void setValueType(ValueType valueType) {
      boolean allowRanges = this.getPromptInternal().allowRangeValues();
      boolean allowMultipleValues = this.getPromptInternal().allowMultipleValues();
      boolean isMember = valueType.getBaseValueType() == ValueType.member;
      ValueType fullValueType = getFullValueType(valueType, allowRanges, allowMultipleValues, isMember);
      this.setFieldValueType(fullValueType);
      this.setPromptValueType(valueType);
   }

   /**
    * Does nothing when the full type is unchanged, and refuses any change for a parameter in a
    * boolean group. Otherwise the byte size follows the base type, with 131070 used for string and
    * member when the size lookup gives zero. Becoming boolean turns off multiple and range values.
    * Leaving boolean resets the group settings and moves a parameter still in a Boolean group to a
    * new default group. The change is reported with the previous full type.
    */
   private void setFieldValueType(ValueType valueType) {
      ValueType prevValueType = this.getFullValueType();
      if (valueType != prevValueType) {
         if (this.isPartOfGroup()) {
            throw new GeneralException("JRC00004441", "", ReportDefinitionResources.getFactory(), "CantChangeValueTypeOfParameterInBooleanGroup");
         }

         ValueType baseValueType = valueType.getBaseValueType();
         int nBytesInField = Utils.GetSizeForValueType(baseValueType);
         if (nBytesInField == 0 && (baseValueType == ValueType.string || baseValueType == ValueType.member)) {
            nBytesInField = 131070;
         }

         assert nBytesInField > 0;

         this.setFullValueType(valueType);
         this.setNBytesInField(nBytesInField);
         if (baseValueType == ValueType.bool) {
            this.setHasMultipleValues(false);
            this.setHasRangeValues(false);
         } else if (prevValueType == ValueType.bool) {
            this.setPartOfGroup(false);
            this.setGroupNumber(0);
            this.setMutuallyExclusiveGroup(true);
            if (this.parameterGroup.getGroupType() == GroupType.Boolean) {
               ParameterGroupDefinition.addParameterToNewDefaultParameterGroup(this);
            }
         }

         this.changed(ChangeType.changeValueType, prevValueType);
      }

   }

   /**
    * The prompt's value type is mapped from the given type, and its member flag is set from that
    * type's base type.
    */
   private void setPromptValueType(ValueType valueType) {
      this.prompt.setValueType(CRPromptingUtils.getPromptValueTypeFromValueType(valueType));
      this.prompt.setIsMember(valueType.getBaseValueType() == ValueType.member);
   }

   public IPromptInternal getPromptInternal() {
      return this.prompt;
   }

   /**
    * Swaps in a new prompt. The prompt manager's UUID mapping moves from the old prompt to the new
    * one, the report and parameter names are copied into the new prompt, and the field's full
    * value type is rebuilt from its value type and its range, multiple and member flags. The field
    * is assigned last, after setFieldValueType has accepted the type.
    */
   public void setPrompt(IPromptInternal _prompt) {
      IPromptManager promptManager = this.getPromptManager();
      promptManager.removePromptUUID(this.prompt.getUUID());
      promptManager.addPromptUUID(_prompt.getUUID(), this);
      _prompt.setReportName(this.fieldManager.getReportDefinition().getReportName());
      _prompt.setParameterName(this.name);
      ValueType type = getFullValueType(CRPromptingUtils.getCRValueType(_prompt.getValueType()), _prompt.allowRangeValues(), _prompt.allowMultipleValues(), _prompt.isMember());
      this.setFieldValueType(type);
      this.prompt = _prompt;
   }

   /**
    * The prompt and the filter formula carry names derived from this one, so both are renamed with
    * it; the filter formula becomes <name>_LOVFilter. It must run after both exist, which is why
    * the constructors create them first.
    */
   @Override
   void setName(String newName) {
      super.setName(newName);
      this.prompt.setParameterName(newName);
      this.lovFilterFormula.updateName();
   }

   public IRowsetLOV getLOV() {
      return this.lov;
   }

   /**
    * Null means an empty definition with a new UUID and the prompt's value type. The list's value
    * column must have the prompt type derived from the field's full value type; a mismatch is
    * logged at error level and rejected. The filter text is applied before the rowset is replaced,
    * so rejected filter text leaves the current list of values in place.
    */
   public void setLOV(CRLOVFactory.LOVDefinition lov) {
      if (lov == null) {
         lov = CRLOVFactory.makeEmptyLOVDefinition(UUID.randomUUID(), this.prompt.getValueType());
      }

      ILOVInfo lovInfo = lov.getLovInfo();
      PromptValueType lovValueType = PromptingUtils.getValueColumn(lovInfo).getValueType();
      PromptValueType fullValueType = CRPromptingUtils.getPromptValueTypeFromValueType(this.getFullValueType());
      if (lovValueType != fullValueType) {
         if (logger.isEnabledFor(Priority.ERROR)) {
            logger.error("setLOV(LOVDefinition) - int id=" + this.id + ", boolean autoCreated=" + this.autoCreated + ", ParameterType parameterType=" + this.parameterType + ", String name=" + this.name + ", ILOVInfo lovInfo valueType=" + lovValueType + "ValueType fullValueType=" + this.getFullValueType());
         }

         throw new GeneralException("JRC00004442", "", ReportDefinitionResources.getFactory(), "LOVValueTypeDoesNotMatchParameterValueType");
      } else {
         this.setLOVFilterFormulaText(lovInfo);
         this.lov = CRLOVFactory.makeRowsetLOV(this, lov);
      }
   }

   public ILOVInfo getLOVInfo() {
      return this.lov.getLOVInfo();
   }

   /**
    * Reached through the field manager's report definition, so that definition must exist before
    * any prompt is registered.
    */
   private IPromptManager getPromptManager() {
      return this.getFieldManager().getReportDefinition().getPromptManager();
   }

   public boolean isMandatory() {
      return !this.isOptional();
   }

   public boolean isOptional() {
      return this.prompt.allowNoValues();
   }

   /**
    * In a cascading group the optional flag is set on every member's prompt at once; in other
    * groups only this parameter changes.
    */
   public void setOptional(boolean optional) {
      if (this.parameterGroup.getGroupType() == GroupType.Cascading) {
         Iterator iterator = this.parameterGroup.getParameters().iterator();

         while(iterator.hasNext()) {
            ParameterFieldDefinition parameter = (ParameterFieldDefinition)iterator.next();
            parameter.prompt.setAllowNoValues(optional);
         }
      } else {
         this.prompt.setAllowNoValues(optional);
      }

   }

   public boolean isDynamicParameter() {
      return PromptingUtils.isDynamic(this.getLOVInfo());
   }

   /**
    * A dynamic list of values and the data-foundation parameter types both need a database
    * connection.
    */
   public boolean requiresDatabaseConnectivity() {
      return this.isDynamicParameter() || this.isDataFoundationParameter();
   }

   public CrystalValue getMaxValue() {
      return CRPromptValue.getNonMemberFormulaValue(this.prompt.getMax(), true);
   }

   public CrystalValue getMinValue() {
      return CRPromptValue.getNonMemberFormulaValue(this.prompt.getMin(), true);
   }

   /**
    * A number bound is accepted for number prompts and for string prompts, where it acts as a
    * length bound. Currency, date, date-time and time bounds need a prompt of the same type.
    * Example: the number bound 10 on a string prompt passes, and getParameterValueFilterInfo later
    * turns it into a length filter.
    */
   private boolean isValidRangeValueType(CrystalValue rangeBound, PromptValueType boundValueType) {
      ValueType vt = rangeBound.getValueType().getBaseValueType();
      if (vt == ValueType.number && (boundValueType == PromptValueType.number || boundValueType == PromptValueType.string)) {
         return true;
      } else if (vt == ValueType.currency && boundValueType == PromptValueType.currency) {
         return true;
      } else if (vt == ValueType.date && boundValueType == PromptValueType.date) {
         return true;
      } else if (vt == ValueType.dateTime && boundValueType == PromptValueType.dateTime) {
         return true;
      } else {
         return vt == ValueType.time && boundValueType == PromptValueType.time;
      }
   }

   /**
    * A null bound clears the upper limit by storing the prompt's NULL value. A bound of the wrong
    * type throws ReportModificationException. Accepted bounds are converted to discrete prompt
    * values, so max must be a FormulaValue.
    */
   public void setMaxValue(CrystalValue max) throws ReportModificationException {
      if (max == null) {
         this.prompt.setMax(CRPromptValue.NULL);
      } else {
         if (!this.isValidRangeValueType(max, this.prompt.getValueType())) {
            throw new ReportModificationException("JRC00001319", "", ReportDefinitionResources.getFactory(), "InvalidRangeBoundValueType");
         }

         this.prompt.setMax((IPromptValue.IDiscrete)CRPromptValue.fromFormulaValue((FormulaValue)max));
      }

   }

   /**
    * Same rules as setMaxValue, applied to the lower bound.
    */
   public void setMinValue(CrystalValue min) throws ReportModificationException {
      if (min == null) {
         this.prompt.setMin(CRPromptValue.NULL);
      } else {
         if (!this.isValidRangeValueType(min, this.prompt.getValueType())) {
            throw new ReportModificationException("JRC00001320", "", ReportDefinitionResources.getFactory(), "InvalidRangeBoundValueType");
         }

         this.prompt.setMin((IPromptValue.IDiscrete)CRPromptValue.fromFormulaValue((FormulaValue)min));
      }

   }

   /**
    * Returns the lower bound only when it is numeric (number, currency or string length);
    * otherwise null.
    */
   public NumericValue getMinSize() {
      CrystalValue min = this.getMinValue();
      return !(min instanceof NumericValue) ? null : (NumericValue)min;
   }

   public NumericValue getMaxSize() {
      CrystalValue max = this.getMaxValue();
      return !(max instanceof NumericValue) ? null : (NumericValue)max;
   }

   /**
    * Both the prompt type and the bound itself must be dates, otherwise the result is null; the
    * time and date-time getters below follow the same rule for their own types.
    */
   public DateValue getFirstDate() {
      if (this.prompt.getValueType() != PromptValueType.date) {
         return null;
      } else {
         CrystalValue first = this.getMinValue();
         return !(first instanceof DateValue) ? null : (DateValue)first;
      }
   }

   public DateValue getLastDate() {
      if (this.prompt.getValueType() != PromptValueType.date) {
         return null;
      } else {
         CrystalValue last = this.getMaxValue();
         return !(last instanceof DateValue) ? null : (DateValue)last;
      }
   }

   public TimeValue getFirstTime() {
      if (this.prompt.getValueType() != PromptValueType.time) {
         return null;
      } else {
         CrystalValue first = this.getMinValue();
         return !(first instanceof TimeValue) ? null : (TimeValue)first;
      }
   }

   public TimeValue getLastTime() {
      if (this.prompt.getValueType() != PromptValueType.time) {
         return null;
      } else {
         CrystalValue last = this.getMaxValue();
         return !(last instanceof TimeValue) ? null : (TimeValue)last;
      }
   }

   public DateTimeValue getFirstDateTime() {
      if (this.prompt.getValueType() != PromptValueType.dateTime) {
         return null;
      } else {
         CrystalValue first = this.getMinValue();
         return !(first instanceof DateTimeValue) ? null : (DateTimeValue)first;
      }
   }

   public DateTimeValue getLastDateTime() {
      if (this.prompt.getValueType() != PromptValueType.dateTime) {
         return null;
      } else {
         CrystalValue last = this.getMaxValue();
         return !(last instanceof DateTimeValue) ? null : (DateTimeValue)last;
      }
   }

   /**
    * Any one of three reasons lets the parameter take null: it was auto-created, its prompt allows
    * null values, or a subreport link uses it.
    */
   public boolean isNullable() {
      return this.autoCreated || this.prompt.allowNullValues() || this.isUsedInSubreportLink();
   }

   public boolean isUsedInSubreportLink() {
      return ((ReportDefinition)this.getFieldManager().getReportDefinition()).isParamUsedInSubreportLink(this);
   }

   public boolean hasMultipleValues() {
      return this.prompt.allowMultipleValues();
   }

   public boolean hasDiscreteValues() {
      return this.prompt.allowDiscreteValues();
   }

   public boolean hasRanges() {
      return this.prompt.allowRangeValues();
   }

   public boolean hasDiscreteAndRangeValues() {
      return this.hasDiscreteValues() && this.hasRanges();
   }

   public boolean isDisallowEditing() {
      return !this.prompt.allowCustomValues();
   }

   public boolean hasRangeLimit() {
      return PromptingUtils.hasRangeLimit(this.prompt);
   }

   public boolean allowHierarchyValues() {
      return this.prompt.allowHierarchyValues();
   }

   public void setAllowHierarchValues(boolean allowHierarchValues) {
      this.prompt.setAllowHierarchyValues(allowHierarchValues);
   }

   public String getInitialValuesFunctionText() {
      return this.initialValuesFunctionText;
   }

   /**
    * Stores the text only; getInitialValuesFunction builds the function from it later, and null
    * means there is no function text.
    */
   public void setInitialValuesFunctionText(String text) {
      this.initialValuesFunctionText = text;
   }

   public IPromptInfo.IRangeInfo getRangeInfo() {
      return this.prompt.getRangeInfo();
   }

   public void setRangeInfo(IPromptInfo.IRangeInfo rangeInfo) {
      this.prompt.setRangeInfo(rangeInfo);
   }

   /**
    * Builds a new custom function on each call. Its name is the parameter name made valid for
    * function names plus _initialValues, with a random UUID appended if the formula service
    * already defines that name. The stored text, if any, becomes its body, and its allowed return
    * types follow the parameter's options.
    */
   public CustomFunctionFieldDefinition getInitialValuesFunction() {
      StringBuffer fName = new StringBuffer(FormulaFunctionDefinitionBase.makeValidFunctionName(this.getName()));
      fName.append("_initialValues");
      if (this.getFieldManager().getReportDefinition().getDocument().getFormulaService().isDefinedFormulaLanguageName(fName.toString())) {
         fName.append(UUID.randomUUID().toString());
      }

      CustomFunctionFieldDefinition customFunction = new CustomFunctionFieldDefinition(this.fieldManager, fName.toString(), this.getAllowedFormulaValueTypesForCustomFunction());
      if (this.getInitialValuesFunctionText() != null) {
         customFunction.setText(this.getInitialValuesFunctionText(), Syntax.crystalSyntax);
      }

      return customFunction;
   }

   /**
    * Starts from the parameter's own allowed types. For some base type codes it also admits one
    * other base type with that type's range and array forms, such as the branch that adds currency
    * or the one that adds number. Other codes add nothing.
    */
   private Set<FormulaValueType> getAllowedFormulaValueTypesForCustomFunction() {
      Set<FormulaValueType> valueTypes = this.getAllowedFormulaValueTypes();
      switch(this.getFormulaValueType().getBaseFormulaValueType().value()) {
      case 6:
         valueTypes.add(FormulaValueType.currency);
         this.addValueRangeForBaseValueType(valueTypes, FormulaValueType.currency);
         break;
      case 7:
         valueTypes.add(FormulaValueType.number);
         this.addValueRangeForBaseValueType(valueTypes, FormulaValueType.number);
         break;
      case 9:
         valueTypes.add(FormulaValueType.dateTime);
         this.addValueRangeForBaseValueType(valueTypes, FormulaValueType.dateTime);
         break;
      case 26:
         valueTypes.add(FormulaValueType.string);
         this.addValueRangeForBaseValueType(valueTypes, FormulaValueType.string);
         break;
      default:
         break;
      }

      return valueTypes;
   }

   /**
    * The base formula type is always allowed, plus the forms that match the options. Example:
    * ranges and multiple values allowed give the base, range-array and range types; multiple
    * values alone give the base and array types; neither gives the base type alone.
    */
   private Set<FormulaValueType> getAllowedFormulaValueTypes() {
      Set<FormulaValueType> valueTypes = new HashSet();
      FormulaValueType fvt = this.getFormulaValueType();
      FormulaValueType baseFormulaValueType = fvt.getBaseFormulaValueType();
      valueTypes.add(baseFormulaValueType);
      this.addValueRangeForBaseValueType(valueTypes, baseFormulaValueType);
      return valueTypes;
   }

   private void addValueRangeForBaseValueType(Set<FormulaValueType> valueTypes, FormulaValueType baseFormulaValueType) {
      if (this.hasRanges()) {
         if (this.hasMultipleValues()) {
            valueTypes.add(baseFormulaValueType.getRangeArrayFormulaValueType());
         }

         valueTypes.add(baseFormulaValueType.getRangeFormulaValueType());
      } else if (this.hasMultipleValues()) {
         valueTypes.add(baseFormulaValueType.getArrayFormulaValueType());
      }

   }

   /**
    * Builds a new initial-values function from the stored text and evaluates it.
    */
   public IPromptValue.IPromptValueList calculateInitialValueFunction(DateTimeValue printDate) throws FormulaException {
      CustomFunctionFieldDefinition definition = this.getInitialValuesFunction();
      return this.calculateInitialValueFunction(printDate, definition);
   }

   /**
    * Returns null when there is no definition or its text is null or empty. Otherwise the function
    * is compiled in a context that resolves only special variables and the print date. A formula
    * calling it is then compiled and evaluated, and an array result is split into its elements.
    * The values are checked as this parameter's values, and a failed check becomes a
    * FormulaException. The finally block unpublishes the function from the formula service on
    * every path.
    */
   public IPromptValue.IPromptValueList calculateInitialValueFunction(DateTimeValue printDate, CustomFunctionDefinition definition) throws FormulaException {
      if (definition != null && definition.getFormulaInfo().getText() != null && definition.getFormulaInfo().getText().length() != 0) {
         FormulaContext context = new ParameterFieldDefinition.InitialValuesFunctionContext(this.fieldManager.getReportDefinition().getDocument(), printDate);

         try {
            definition.compile(context);
            FormulaDefinition intialValueFormulaDefinition = new ParameterFieldDefinition.InitialValuesFormulaDefinition(this);
            intialValueFormulaDefinition.getFormulaInfo().setText(definition.getFormulaForm(), Syntax.crystalSyntax);
            intialValueFormulaDefinition.compile(context);
            FormulaValue returnValue = intialValueFormulaDefinition.evaluate(context);
            List<FormulaValue> values = new ArrayList();
            IPromptValue.IPromptValueList promptValues = new PromptValueList();
            Iterator iterator;
            if (returnValue instanceof ArrayValue) {
               iterator = ((ArrayValue)returnValue).iterator();

               while(iterator.hasNext()) {
                  FormulaValue value = (FormulaValue)iterator.next();
                  values.add(value);
                  promptValues.add(CRPromptValue.fromFormulaValue(value));
               }
            } else {
               values.add(returnValue);
               promptValues.add(CRPromptValue.fromFormulaValue(returnValue));
            }

            // Example: a function returning an array of two numbers, for a parameter without
            // multiple values, fails in verifyParameterValuesAreValid with a multiple-values
            // error, which is reported as a FormulaException carrying that message.
            try {
               // With ranges allowed, each value is checked as a single-value range, so the
               // discrete-values option is not consulted; the returned prompt values stay
               // unconverted.
               if (this.hasRanges()) {
                  List<RangeValue> rangeValues = new ArrayList();
                  iterator = values.iterator();

                  while(iterator.hasNext()) {
                     FormulaValue value = (FormulaValue)iterator.next();
                     rangeValues.add(RangeValue.fromSingleValue(value));
                  }

                  this.verifyParameterValuesAreValid(rangeValues);
               } else {
                  this.verifyParameterValuesAreValid(values);
               }

               return promptValues;
            } catch (ParameterException e) {
               throw new FormulaException("JRC00005221", "Calculated InitialValueFunction Value is invalid for Parameter", ReportDefinitionResources.getFactory(), "ParameterInitialValueFunctionError", new String[]{e.getLocalizedMessage()}, intialValueFormulaDefinition.getFormulaInfo());
            }
         } finally {
            this.fieldManager.getReportDefinition().getDocument().getFormulaService().unpublish(definition);
         }
      } else {
         return null;
      }
   }

   public String getPromptText() {
      return this.prompt.getPromptText();
   }

   public boolean keepLastValueSelected() {
      return this.prompt.keepLastValueSelected();
   }

   public void setKeepLastValueSelected(boolean keepLastValueSelected) {
      this.prompt.setKeepLastValueSelected(keepLastValueSelected);
   }

   public String getMask() {
      return this.prompt.getEditMask();
   }

   /**
    * Showing descriptions only is stored as the value column being initially hidden.
    */
   public boolean getShowDescOnly() {
      return !PromptingUtils.getValueColumn(this.getLOVInfo()).isInitiallyVisible();
   }

   public void setShowDescOnly(boolean showDescOnly) {
      PromptingUtils.getValueColumn(this.getLOVInfo()).setInitiallyVisible(!showDescOnly);
   }

   /**
    * Expects the LOV info to hold at least one sort; setSortMethod always stores exactly one.
    */
   private ILOVInfo.ISort getPrimarySort() {
      return this.getLOVInfo().getSorts().get(0);
   }

   /**
    * Sorting counts as by description whenever the sort column is not the value column.
    */
   public boolean getSortBasedOnDesc() {
      return this.getPrimarySort().getSortIndex() != this.getLOVInfo().getValueIndex();
   }

   public SortMethod getSortMethod() {
      return SortMethod.fromSortOrder(this.getPrimarySort().getSortOrder());
   }

   /**
    * Maps the sort method to no sort, ascending or descending, and rejects any other value. It
    * then replaces all sorts with a single one, on the description column or the value column.
    */
   public void setSortMethod(SortMethod sortMethod, boolean sortBasedOnDesc) {
      SortOrder sortOrder;
      switch(sortMethod.value()) {
      case 0:
         sortOrder = SortOrder.NoSort;
         break;
      case 1:
         sortOrder = SortOrder.Ascending;
         break;
      case 2:
         sortOrder = SortOrder.Descending;
         break;
      default:
         throw new CrystalIllegalArgumentException("JRC00004444", "Unexpected SortMethod");
      }

      ILOVInfo lovInfo = this.getLOVInfo();
      int sortIx = sortBasedOnDesc ? PromptingUtils.getDescriptionColumnIndex(lovInfo) : lovInfo.getValueIndex();
      ILOVInfo.ISort sort = LOVInfoFactory.makeSort(sortIx, sortOrder);
      List<ILOVInfo.ISort> sorts = new ArrayList();
      sorts.add(sort);
      lovInfo.setSorts(sorts);
   }

   /**
    * Compares against isNullable(), which also reflects auto-creation and subreport links.
    * Example: an auto-created parameter reports true, so setIsNullable(true) changes nothing even
    * when the prompt's null flag is off. setIsNullable(false) clears that flag, yet isNullable()
    * still returns true.
    */
   public void setIsNullable(boolean isNullable) {
      if (this.isNullable() != isNullable) {
         this.prompt.setAllowNullValues(isNullable);
         this.changed(ChangeType.changeParameterOptions);
      }

   }

   /**
    * Keeps the full value type in step with the flag: turning multiple values on gives the array
    * form (number becomes array of number), and turning it off gives the non-array form. A change
    * notification follows. Passing the current setting does nothing.
    */
   public void setHasMultipleValues(boolean hasMultipleValues) {
      if (this.hasMultipleValues() != hasMultipleValues) {
         this.prompt.setAllowMultipleValues(hasMultipleValues);
         this.setFullValueType(hasMultipleValues ? this.getFullValueType().getArrayValueType() : this.getFullValueType().getNonArrayValueType());
         this.changed(ChangeType.changeParameterOptions);
      }

   }

   public void setHasDiscreteValues(boolean hasDiscreteValues) {
      if (this.hasDiscreteValues() != hasDiscreteValues) {
         this.prompt.setAllowDiscreteValues(hasDiscreteValues);
         this.changed(ChangeType.changeParameterOptions);
      }

   }

   /**
    * Same pattern as setHasMultipleValues, for range values, switching between the range and
    * non-range forms of the full type.
    */
   public void setHasRangeValues(boolean hasRangeValues) {
      if (this.hasRanges() != hasRangeValues) {
         this.prompt.setAllowRangeValues(hasRangeValues);
         this.setFullValueType(hasRangeValues ? this.getFullValueType().getRangeValueType() : this.getFullValueType().getNonRangeValueType());
         this.changed(ChangeType.changeParameterOptions);
      }

   }

   /**
    * Disallowing editing is stored as the inverse of the prompt's custom-values flag.
    */
   public void setDisallowEditing(boolean disallowEditing) {
      if (this.isDisallowEditing() != disallowEditing) {
         this.prompt.setAllowCustomValues(!disallowEditing);
         this.changed(ChangeType.changeParameterOptions);
      }

   }

   /**
    * Dynamic parameters always report an empty browse field name; others report the stored name,
    * or an empty string when none is stored.
    */
   public String getBrowseFieldName() {
      if (this.isDynamicParameter()) {
         return "";
      } else {
         return this.browseFieldName == null ? "" : this.browseFieldName;
      }
   }

   /**
    * Ignored for dynamic parameters, so any stored name stays unchanged while the parameter is
    * dynamic.
    */
   public void setBrowseFieldName(String fieldName) {
      if (!this.isDynamicParameter()) {
         this.browseFieldName = fieldName;
      }

   }

   public void setPrompt(String s) {
      this.prompt.setPromptText(s);
   }

   public void setEditMask(String mask) {
      this.prompt.setEditMask(mask);
   }

   public boolean isPartOfGroup() {
      return this.parameterGroup.getGroupType() == GroupType.Boolean;
   }

   /**
    * Zero when the parameter is not in a Boolean group.
    */
   public int getGroupNumber() {
      return this.isPartOfGroup() ? ((ParameterGroupDefinition.Boolean)this.parameterGroup).getGroupNumber() : 0;
   }

   public boolean isMutuallyExclusiveGroup() {
      return this.parameterGroup.isMutuallyExclusive();
   }

   public void setPartOfGroup(boolean inGroup) {
   }

   public void setGroupNumber(int groupNumber) {
   }

   public void setMutuallyExclusiveGroup(boolean mutExclusive) {
   }

   /**
    * Default values are the static rows of the list of values; this accessor and the next two read
    * them by index.
    */
   public int getNDefaultValues() {
      return this.lov.getNStaticRows();
   }

   public CrystalValue getNthDefaultValue(int i) {
      return this.lov.getNthStaticValue(i);
   }

   public String getNthValueDescription(int i) {
      return this.lov.getNthStaticDescription(i);
   }

   /**
    * Returns the prompt's constant initial values, not the result of the initial-values function.
    */
   public IPromptValue.IPromptValueList getInitialValues() {
      return this.prompt.getConstantInitialValues();
   }

   /**
    * Adds a value as a static row only when the list of values is static, and ignores null values.
    * An array value is flattened, each element becoming its own row with the same description. The
    * row layout follows the value column: with value index 0 the value comes first, then the
    * description if there is a second column; with index 1 the description comes first. Example:
    * value 5, description Five and index 1 give the row [Five, 5].
    */
   void addStaticLOVRow(CrystalValue value, String desc) {
      if (!PromptingUtils.isStatic(this.getLOVInfo())) {
         return;
      }

      if (value == null) {
         return;
      }

      if (!(value instanceof FormulaValue)) {
         assert false : "PickList value is not a FormulaValue";

         return;
      }

      FormulaValue theValue;
      if (value instanceof ArrayValue) {
         for(Iterator iterator = ((ArrayValue)value).getList().iterator(); iterator.hasNext(); this.addStaticLOVRow(theValue, desc)) {
            theValue = (FormulaValue)iterator.next();
         }

      } else {
         theValue = (FormulaValue)value;
         List<FormulaValue> row = new ArrayList();
         // A null description is stored as the empty string value.
         StringValue descValue = desc == null ? StringValue.empty : StringValue.fromString(desc);
         ILOVInfo lovInfo = this.getLOVInfo();
         int valueIx = lovInfo.getValueIndex();
         if (valueIx == 0) {
            row.add(theValue);
            if (lovInfo.getColumns().size() > 1) {
               row.add(descValue);
            }
         } else if (valueIx == 1) {
            row.add(descValue);
            row.add(theValue);
         }

         this.lov.addStaticRow(row);
      }
   }

   /**
    * Each value gets an empty description.
    */
   void addDefaultValues(List<CrystalValue> values) {
      Iterator iterator = values.iterator();

      while(iterator.hasNext()) {
         CrystalValue value = (CrystalValue)iterator.next();
         this.addDefaultValue(value, StringUtil.EMPTY_STRING);
      }

   }

   public void addDefaultValue(CrystalValue value, String description) {
      this.addStaticLOVRow(value, description);
   }

   public void deleteAllDefaultValues() {
      this.lov.removeStaticRows();
   }

   public void setInitialValues(IPromptValue.IPromptValueList initialValues) {
      this.prompt.setConstantInitialValues(initialValues);
   }

   @Override
   @Deprecated
   void saveContentsIn(IOutputArchive output) throws ArchiveException {
   }

   @Override
   @Deprecated
   void store(ReportArchive output) throws ArchiveException {
   }

   @Deprecated
   void load(RecordReader input, List<FieldDefinitionReference> fieldRefs) throws SaveLoadException, ArchiveException {
      throw new UnsupportedOperationException();
   }

   @Deprecated
   static ParameterFieldDefinition Load(RecordReader input, FieldManagerBase parentFieldManager, List<FieldDefinitionReference> fieldRefs) throws SaveLoadException, ArchiveException {
      throw new UnsupportedOperationException();
   }

   /**
    * Unpacks the info objects. Bounds, mask and value type come from the filter info, options and
    * initial values from the value info, and the browse field from the default-value info.
    * Afterwards the default-value info also supplies the static rows and the sort and display
    * settings.
    */
   private void constructNewParameter(FieldManagerBase _fieldManager, String _originalName, String _name, boolean _fullyResolved, ParameterValueInfo _parameterValueInfo, DefaultValueInfo _defaultValueInfo) {
      ParameterValueFilterInfo pvfi = _parameterValueInfo.getFilterInfo();
      CrystalValue startRange = null;
      CrystalValue endRange = null;
      IPromptValue.IPromptValueList initialValues = _parameterValueInfo.getInitialValues();
      startRange = pvfi.getStartRange();
      endRange = pvfi.getEndRange();
      this.constructNewParameter(_fieldManager, _originalName, _name, pvfi.getValueType(), _fullyResolved, _parameterValueInfo.isAllowMultipleValues(), _parameterValueInfo.useDiscreteValues(), _parameterValueInfo.useRanges(), _parameterValueInfo.getShowOnPanel(), !_parameterValueInfo.isDisallowEditing(), _parameterValueInfo.isOptional(), startRange, endRange, pvfi.getMask(), _defaultValueInfo.getBrowseFieldName(), initialValues);
      this.setDefaultValueInfo(_defaultValueInfo);
   }

   /**
    * Sets prompt options directly rather than through the public setters, so no change
    * notifications fire and the full type is not adjusted flag by flag; the final setPrompt
    * derives the field's full value type from all flags at once. The prompt value type is set
    * before the bounds, because setMinValue and setMaxValue check bounds against it. A rejected
    * bound only fires the assertion and leaves that bound unchanged.
    */
   private void constructNewParameter(FieldManagerBase _fieldManager, String _originalName, String _prompt, ValueType _valueType, boolean _fullyResolved, boolean _multipleValues, boolean _discreteValues, boolean _ranges, ParameterFieldDefinition.ShowOnViewerPanelType _showOnViewerPanel, boolean _allowEditing, boolean _isValueOptional, CrystalValue _min, CrystalValue _max, String _mask, String _browseFieldName, IPromptValue.IPromptValueList _initialValues) {
      this.vendorType = ParameterFieldDefinition.VendorType.unknownVendor;
      this.id = _fieldManager.getNextParameterID();
      this.dataConnectionType = ParameterFieldDefinition.ConnectionParameterType.schemaFetchingParameter;
      this.setName(_originalName);
      this.originalName = _originalName;
      this.prompt.setPromptText(_prompt);
      this.setPromptValueType(_valueType);
      this.prompt.setAllowNullValues(_fullyResolved);
      this.prompt.setAllowMultipleValues(_multipleValues);
      this.prompt.setAllowDiscreteValues(_discreteValues);
      this.prompt.setAllowRangeValues(_ranges);
      this.showOnViewerPanel = _showOnViewerPanel;
      this.prompt.setAllowCustomValues(_allowEditing);
      this.prompt.setAllowNoValues(_isValueOptional);

      try {
         this.setMinValue(_min);
      } catch (ReportModificationException e) {
         assert false : e;
      }

      try {
         this.setMaxValue(_max);
      } catch (ReportModificationException e) {
         assert false : e;
      }

      this.prompt.setEditMask(_mask);
      this.setBrowseFieldName(_browseFieldName);
      this.prompt.setConstantInitialValues(_initialValues);
      this.setPrompt(this.prompt);
   }

   /**
    * Checks the list as a whole before checking each value. An empty list fails for a mandatory
    * parameter, and more than one value fails without multiple values. Every element, which must
    * be a FormulaValue, then goes through verifyParameterValue. Example: an empty list for an
    * optional parameter passes.
    */
   public void verifyParameterValuesAreValid(List<? extends CrystalValue> values) throws ParameterException {
      if (values.size() == 0 && !this.isOptional()) {
         throw new ParameterException("JRC00005214", "", ReportDefinitionResources.getFactory(), "ParameterHasNoValue");
      } else if (values.size() > 1 && !this.hasMultipleValues()) {
         String[] args = new String[]{this.getName()};

         throw new ParameterException("JRC00003255", "", ReportDefinitionResources.getFactory(), "MultipleParameterValuesNotAllowed", args);
      } else {
         Iterator iterator = values.iterator();

         while(iterator.hasNext()) {
            FormulaValue value = (FormulaValue)iterator.next();
            this.verifyParameterValue(value);
         }

      }
   }

   /**
    * A null value passes only when the parameter is nullable, and array values are always
    * rejected. A range needs range values to be allowed, and each non-null end is checked as a
    * discrete value, so an open-ended range has only one end checked. A non-range value needs
    * discrete values to be allowed.
    */
   public void verifyParameterValue(FormulaValue value) throws ParameterException {
      String[] args;
      if (value == null) {
         if (!this.isNullable()) {
            args = new String[]{this.getName()};

            throw new ParameterException("JRC00003254", "", ReportDefinitionResources.getFactory(), "CannotAssignNullParameterValue", args);
         }
      } else if (value.getValueType().isArray()) {
         throw new ParameterException("JRC00003257", "", ReportDefinitionResources.getFactory(), "ArrayParameterValuesNotAllowed");
      } else {
         FormulaValue endValue;
         if (value instanceof RangeValue) {
            if (!this.hasRanges()) {
               args = new String[]{this.getName()};

               throw new ParameterException("JRC00003258", "", ReportDefinitionResources.getFactory(), "RangeParameterValuesNotAllowed", args);
            } else {
               FormulaValue startValue = ((RangeValue)value).getStartValue();
               endValue = ((RangeValue)value).getEndValue();
               if (startValue != null) {
                  verifyParameterDiscreteValueHelper(this, startValue);
               }

               if (endValue != null) {
                  verifyParameterDiscreteValueHelper(this, endValue);
               }

            }
         } else if (!this.hasDiscreteValues()) {
            args = new String[]{this.getName()};

            throw new ParameterException("JRC00003259", "", ReportDefinitionResources.getFactory(), "DiscreteParameterValuesNotAllowed", args);
         } else {
            endValue = value;
            verifyParameterDiscreteValueHelper(this, endValue);
         }
      }
   }

   /**
    * Checks the type first: a member value is accepted only for member parameters and is then
    * checked by its unique value, while any other value must match getUnifiedNumberValueType of
    * the parameter's base type. Boolean constants then skip further checks. A non-dynamic
    * parameter that disallows editing accepts only values equal to one of its default values, with
    * no bound checks. Otherwise, when a range limit exists, numbers, dates, times and date-times
    * are checked against bounds; strings against the mask or length bounds.
    */
   private void verifyParameterDiscreteValueHelper(ParameterFieldDefinition parameter, FormulaValue value) throws ParameterException {
      FormulaValue discreteValue = value;

      assert !(discreteValue instanceof ArrayValue) && !(discreteValue instanceof RangeValue) : "The FormulaValue should be a discrete type";

      assert discreteValue != null;

      boolean mismatchedType = false;
      if (discreteValue instanceof MemberValue) {
         if (!this.isMemberField()) {
            mismatchedType = true;
         } else {
            discreteValue = ((MemberValue)discreteValue).getUniqueValue();
            mismatchedType = false;
         }
      } else {
         mismatchedType = discreteValue.getValueType().getBaseValueType() != this.getBaseValueType().getUnifiedNumberValueType();
      }

      if (mismatchedType) {
         String[] args = new String[]{this.getName(), this.getBaseValueType().toString()};

         throw new ParameterException("JRC00003256", "", ReportDefinitionResources.getFactory(), "ParameterValueTypeMismatch", args);
      } else {
         try {
            Locale locale = this.fieldManager.getReportDefinition().getDocument().getProductLocale();
            boolean deferValidation = false;
            if (discreteValue instanceof BooleanValue && (discreteValue == BooleanValue.TRUE || discreteValue == BooleanValue.FALSE)) {
               deferValidation = true;
            } else if (!parameter.isDynamicParameter() && parameter.isDisallowEditing()) {
               deferValidation = true;

               for(int i = 0; i < parameter.getNDefaultValues(); ++i) {
                  if (discreteValue.equals(parameter.getNthDefaultValue(i))) {
                     return;
                  }
               }

               String[] args = new String[]{parameter.getName()};

               throw new ParameterException("JRC00003260", "", ReportDefinitionResources.getFactory(), "ParameterCustomValuesNotAllowed", args);
            }

            if (!deferValidation) {
               String[] args;
               if (discreteValue instanceof NumericValue) {
                  if (parameter.hasRangeLimit()) {
                     NumericValue min = parameter.getMinSize();
                     NumericValue max = parameter.getMaxSize();
                     Object _se = null;
                     ParameterValueFilterInfo filterInfo;
                     // A number filter is used when either bound is a NumberValue; the currency
                     // filter applies only when neither is. Example: a min of NumberValue 1 and no
                     // max give a number filter.
                     if (!(min instanceof NumberValue) && !(max instanceof NumberValue)) {
                        filterInfo = ParameterValueFilterInfo.CreateCurrencyFilter((CurrencyValue)min, (CurrencyValue)max);
                     } else {
                        filterInfo = ParameterValueFilterInfo.CreateNumberFilter((NumberValue)min, (NumberValue)max);
                     }

                     if (!filterInfo.isValidValue(discreteValue)) {
                        // An open end of the range (a bound that was not given) is left empty in the message.
                        args = new String[]{parameter.getName(), (min == null ? "" : String.valueOf(min.getDouble())), (max == null ? "" : String.valueOf(max.getDouble()))};

                        throw new ParameterException("JRC00003261", "", ReportDefinitionResources.getFactory(), "ValueMustBeInRange", args);
                     }
                  }
               } else if (discreteValue instanceof StringValue) {
                  // A non-empty edit mask takes precedence, so length bounds are not checked for a
                  // masked string parameter.
                  String mask = parameter.getMask();
                  if (mask != null && mask.length() > 0) {
                     ParameterValueFilterInfo filterInfo = ParameterValueFilterInfo.CreateStringFilter(mask);
                     if (!filterInfo.isValidValue(discreteValue)) {
                        args = new String[]{parameter.getName()};

                        throw new ParameterException("JRC00003262", "", ReportDefinitionResources.getFactory(), "ParameterValueFailedEditMask", args);
                     }
                  } else if (parameter.hasRangeLimit()) {
                     NumericValue min = parameter.getMinSize();
                     NumericValue max = parameter.getMaxSize();

                     ParameterValueFilterInfo filterInfo = ParameterValueFilterInfo.CreateStringFilter((NumberValue)min, (NumberValue)max);
                     if (!filterInfo.isValidValue(discreteValue)) {
                        args = new String[]{parameter.getName(), (min == null ? "" : String.valueOf(min.getDouble())), (max == null ? "" : String.valueOf(max.getDouble()))};

                        throw new ParameterException("JRC00003263", "", ReportDefinitionResources.getFactory(), "MinMaxLengthOnField", args);
                     }
                  }
               } else if (discreteValue instanceof DateValue) {
                  if (parameter.hasRangeLimit()) {
                     DateValue min = parameter.getFirstDate();
                     DateValue max = parameter.getLastDate();

                     ParameterValueFilterInfo filterInfo = ParameterValueFilterInfo.CreateDateFilter(min, max);
                     if (!filterInfo.isValidValue(discreteValue)) {
                        // Date bounds in the message are formatted for the document's product
                        // locale, and an unset bound stays empty.
                        args = new String[]{parameter.getName(), (min == null ? "" : DateFormat.getDateInstance(2, locale).format(min.getJavaDate())), (max == null ? "" : DateFormat.getDateInstance(2, locale).format(max.getJavaDate()))};

                        throw new ParameterException("JRC00003264", "", ReportDefinitionResources.getFactory(), "ValueMustBeInRange", args);
                     }
                  }
               } else if (discreteValue instanceof TimeValue) {
                  if (parameter.hasRangeLimit()) {
                     TimeValue min = parameter.getFirstTime();
                     TimeValue max = parameter.getLastTime();

                     ParameterValueFilterInfo filterInfo = ParameterValueFilterInfo.CreateTimeFilter(min, max);
                     if (!filterInfo.isValidValue(discreteValue)) {
                        args = new String[]{parameter.getName(), (min == null ? "" : DateFormat.getTimeInstance(2, locale).format(min.getJavaDate()).toString()), (max == null ? "" : DateFormat.getTimeInstance(2, locale).format(max.getJavaDate()))};

                        throw new ParameterException("JRC00003265", "", ReportDefinitionResources.getFactory(), "ValueMustBeInRange", args);
                     }
                  }
               } else if (discreteValue instanceof DateTimeValue) {
                  if (parameter.hasRangeLimit()) {
                     DateTimeValue min = parameter.getFirstDateTime();
                     DateTimeValue max = parameter.getLastDateTime();

                     ParameterValueFilterInfo filterInfo = ParameterValueFilterInfo.CreateDateTimeFilter(min, max);
                     if (!filterInfo.isValidValue(discreteValue)) {
                        args = new String[]{parameter.getName(), (min == null ? "" : DateFormat.getDateTimeInstance(2, 2, locale).format(min.getJavaDate())), (max == null ? "" : DateFormat.getDateTimeInstance(2, 2, locale).format(max.getJavaDate()))};

                        throw new ParameterException("JRC00003266", "", ReportDefinitionResources.getFactory(), "ValueMustBeInRange", args);
                     }
                  }
               } else {
                  assert false;
               }
            }
         } catch (CrystalRuntimeException e) {
            // Runtime errors raised while filtering or formatting are rethrown as
            // ParameterException, so callers handle one checked type.
            throw new ParameterException("", e);
         }

      }
   }

   @Deprecated
   public void setParameterURIForSaving(String parameterURIForSaving) {
      this.parameterURIforSaving = parameterURIForSaving;
   }

   /**
    * Expects exactly one reference whose parent is this parameter. When its field index is
    * non-negative and not 65535, the referenced field's long form becomes the browse field name;
    * otherwise the name is left as it is.
    */
   @Override
   void setFieldsByReference(List fieldRefs) {
      assert fieldRefs.size() == 1 : "Failed Assert; fieldRefList.size () == 1";

      FieldDefinitionReference fieldRef = (FieldDefinitionReference)fieldRefs.get(0);

      assert fieldRef != null;

      assert this == fieldRef.parentFieldDef : "Failed Assert: this == fieldRef.parentFieldDef";

      FieldManager fieldManager = (FieldManager)this.getFieldManager();
      Object _se = null;
      if (fieldRef.fieldIndex >= 0 && fieldRef.fieldIndex != 65535) {
         FieldDefinition fieldDef = fieldManager.getFieldDefinitionByIndex(fieldRef.fieldType, fieldRef.fieldIndex);
         if (fieldDef != null) {
            this.setBrowseFieldName(fieldDef.getLongForm());
         } else {
            assert false;
         }
      }

   }

   /**
    * Derives the full type. A member parameter uses member as its base whatever string type came
    * in. Ranges plus multiple values then give the range-array form, ranges alone the range form,
    * multiple values alone the array form, and neither leaves the type unchanged. Example: string
    * with ranges true, multiple false and member true gives the range form of member.
    */
   static ValueType getFullValueType(ValueType valueType, boolean allowRanges, boolean allowMultipleValues, boolean isMember) {
      if (isMember) {
         assert valueType == ValueType.string || valueType.getBaseValueType() == ValueType.member;

         valueType = ValueType.member;
      }

      if (allowRanges && allowMultipleValues) {
         return valueType.getRangeArrayValueType();
      } else if (allowRanges) {
         return valueType.getRangeValueType();
      } else {
         return allowMultipleValues ? valueType.getArrayValueType() : valueType;
      }
   }

   /**
    * For an optional parameter, only the HasValue function may receive a missing value, and that
    * case returns true; any other function throws NullNotAllowedException. For a mandatory
    * parameter the result is the inverse of the report's option to convert other nulls to default
    * values.
    */
   public boolean verifyNull(FormulaFunctionDefinition ffd) throws OperandField.NullNotAllowedException {
      if (this.isOptional()) {
         if (ffd != HasValueFunctionFactory.hasValueFunctionInstance) {
            throw new OperandField.NullNotAllowedException("JRC00003912", (String)null, ReportDefinitionResources.getFactory(), "ParameterHasNoValue");
         } else {
            return true;
         }
      } else {
         return !this.fieldManager.getReportDefinition().getReportOptions().getConvertOtherNullsToDefaultOption();
      }
   }

   public boolean isMemberField() {
      return this.getBaseValueType() == ValueType.member;
   }

   /**
    * Lists the names of dependent parameters only, for example A[B,C]; formula dependents are left
    * out.
    */
   @Override
   public String toString() {
      String result = this.getName();
      result = result + "[";
      boolean first = true;
      Iterator iterator = this.getDependencyList().iterator();

      while(iterator.hasNext()) {
         IDependeeChangedListener obj = (IDependeeChangedListener)iterator.next();
         if (obj instanceof ParameterFieldDefinition) {
            if (!first) {
               result = result + ",";
            } else {
               first = false;
            }

            result = result + ((ParameterFieldDefinition)obj).getName();
         }
      }

      result = result + "]";
      return result;
   }

   /**
    * Int-backed constant type. fromInt returns the shared instances for 0 and 1. Any other value
    * creates a new instance after the assertion; it is not == to either constant, and its toString
    * is empty.
    */
   public static final class VendorType {
      public static final int _unknownVendor = 0;
      public static final int _peopleSoft = 1;
      public static final ParameterFieldDefinition.VendorType unknownVendor = new ParameterFieldDefinition.VendorType(0);
      public static final ParameterFieldDefinition.VendorType peopleSoft = new ParameterFieldDefinition.VendorType(1);
      private final int intVal;

      private VendorType(int val) {
         this.intVal = val;
      }

      public static ParameterFieldDefinition.VendorType fromInt(int value) {
         switch(value) {
         case 0:
            return unknownVendor;
         case 1:
            return peopleSoft;
         default:
            assert false;

            return new ParameterFieldDefinition.VendorType(value);
         }
      }

      public static boolean isValidValue(int value) {
         switch(value) {
         case 0:
         case 1:
            return true;
         default:
            return false;
         }
      }

      public int value() {
         return this.intVal;
      }

      @Override
      public String toString() {
         String description = "";
         switch(this.intVal) {
         case 0:
            description = "unknownVendor";
            break;
         case 1:
            description = "peopleSoft";
            break;
         default:
            assert false : "Invalid parameter field definition";

            description = "";
         }

         return description;
      }
   }

   /**
    * Display setting with a numeric value and a label used by toString. fromValue returns the
    * shared instances for 0 to 2, and for any other value a new instance labelled Unknown Type
    * after the assertion.
    */
   public static final class ShowOnViewerPanelType {
      public static final int _DoNotShow = 0;
      public static final int _Editable = 1;
      public static final int _ReadOnly = 2;
      public static final ParameterFieldDefinition.ShowOnViewerPanelType DoNotShow = new ParameterFieldDefinition.ShowOnViewerPanelType(0, "Do Not Show");
      public static final ParameterFieldDefinition.ShowOnViewerPanelType Editable = new ParameterFieldDefinition.ShowOnViewerPanelType(1, "Editable");
      public static final ParameterFieldDefinition.ShowOnViewerPanelType ReadOnly = new ParameterFieldDefinition.ShowOnViewerPanelType(2, "Read Only");
      private final int value;
      private final String label;

      private ShowOnViewerPanelType(int val, String label) {
         this.value = val;
         this.label = label;
      }

      @Override
      public String toString() {
         return this.label;
      }

      public int getValue() {
         return this.value;
      }

      public static ParameterFieldDefinition.ShowOnViewerPanelType fromValue(int value) {
         switch(value) {
         case 0:
            return DoNotShow;
         case 1:
            return Editable;
         case 2:
            return ReadOnly;
         default:
            assert false : "The value " + value + " is not a recognized type.";

            return new ParameterFieldDefinition.ShowOnViewerPanelType(value, "Unknown Type");
         }
      }
   }

   /**
    * Int-backed connection role; fromInt returns null for any value other than the three defined
    * ones.
    */
   static final class ConnectionParameterType {
      static final int _schemaFetchingParameter = 0;
      static final int _dataFetchingParameter = 1;
      static final int _externalUsageParameter = 2;
      private final int value;

      private ConnectionParameterType(int val) {
         this.value = val;
      }

      static final ParameterFieldDefinition.ConnectionParameterType schemaFetchingParameter = new ParameterFieldDefinition.ConnectionParameterType(0);
      static final ParameterFieldDefinition.ConnectionParameterType dataFetchingParameter = new ParameterFieldDefinition.ConnectionParameterType(1);
      static final ParameterFieldDefinition.ConnectionParameterType externalUsageParameter = new ParameterFieldDefinition.ConnectionParameterType(2);

      static ParameterFieldDefinition.ConnectionParameterType fromInt(int _value) {
         switch(_value) {
         case 0:
            return schemaFetchingParameter;
         case 1:
            return dataFetchingParameter;
         case 2:
            return externalUsageParameter;
         default:
            return null;
         }
      }

      public int value() {
         return this.value;
      }
   }

   /**
    * Formula context for initial-values functions. It resolves only special-variable fields,
    * falling back to the given print date and time where such a field has no value. getDateTime
    * returns null, and the locale and string comparison come from the report document.
    */
   private static final class InitialValuesFunctionContext implements FormulaContext
   {
      final ReportDocument reportDocument;
      final DateTimeValue printDateTime;

      public InitialValuesFunctionContext(ReportDocument reportDocument, DateTimeValue printDate) {
         this.reportDocument = reportDocument;
         this.printDateTime = printDate;
      }

      public boolean isCurValueNull(OperandField operandField) throws FormulaClientException {
         return this.getCurValue(operandField) == null;
      }

      /**
       * Takes the special variable's current constant value. When that is null, two
       * special-variable type codes are served from the print date, one with its date part and one
       * with its time part; other codes stay null. Any other operand returns null after the
       * assertion.
       */
      public FormulaValue getCurValue(OperandField operandField) throws FormulaClientException {
         if (operandField instanceof SpecialVarFieldDefinition) {
            SpecialVarFieldDefinition sf = (SpecialVarFieldDefinition)operandField;
            Object _se = null;

            ConstantValueField vf;
            try {
               vf = sf.getDPOMObject();
            } catch (DataProcessingException e) {
               assert false : e;

               return null;
            }

            FormulaValue val = (FormulaValue)vf.getValue();
            if (val == null) {
               switch(((SpecialVarFieldDefinition)operandField).getSpecialVarFieldType().value()) {
               case 0:
                  val = this.printDateTime.getDateValue();
                  break;
               case 1:
                  val = this.printDateTime.getTimeValue();
                  break;
               default:
                  break;
               }
            }

            return val;
         } else {
            assert false : "Unexpected field in InitialValuesFunction";

            return null;
         }
      }

      public DateTimeValue getDateTime() {
         return null;
      }

      /**
       * Returns a new state on every call, so nothing is kept between calls.
       */
      public FormulaState getGlobalFormulaState() {
         return new GlobalFormulaState();
      }

      public Locale getLocale() {
         return this.reportDocument.getPreferredViewingLocale();
      }

      public StringComparisonMethod getStringComparisonMethod() {
         return this.reportDocument.getReportDefinition().getStringComparisonMethod();
      }
   }

   /**
    * Wrapper formula used to call the initial-values function. Its name is the parameter name with
    * spaces replaced by underscores plus _InitialValuesFormula; for example, Order Date becomes
    * Order_Date_InitialValuesFormula. Its allowed result types come from the parameter, so the
    * call must return the parameter's base type or its range or array forms.
    */
   private static class InitialValuesFormulaDefinition extends FormulaFieldDefinition
   {
      private final ParameterFieldDefinition parameterField;

      public InitialValuesFormulaDefinition(ParameterFieldDefinition parameterField) {
         super(parameterField.fieldManager, parameterField.getName().replaceAll(" ", "_") + "_InitialValuesFormula", FormulaType.reportFormula);
         this.parameterField = parameterField;
      }

      @Override
      public Set<FormulaValueType> getAllowedFormulaValueTypes() {
         return this.parameterField.getAllowedFormulaValueTypes();
      }
   }

   /**
    * Filter formula of a parameter's list of values, created as a record selection formula and
    * named after the parameter.
    */
   private static class LOVFilterFormulaFieldDefinition extends FormulaFieldDefinition
   {
      private final ParameterFieldDefinition parameter;

      public LOVFilterFormulaFieldDefinition(ParameterFieldDefinition parameter) {
         super(parameter.fieldManager, getFormulaName(parameter), FormulaType.recordSelectionFormula);
         this.parameter = parameter;
         // Starts with empty text. Because parameter is already assigned at this point, a changed
         // text is also written into the parameter's LOV info, which the parameter created
         // beforehand.
         this.setText("", Syntax.crystalSyntax);
      }

      private void updateName() {
         this.setName(getFormulaName(this.parameter));
      }

      private static String getFormulaName(ParameterFieldDefinition parameter) {
         return parameter.getName() + "_LOVFilter";
      }

      /**
       * The text is copied into the LOV info only when the base class reports a change and the
       * owning parameter is set.
       */
      @Override
      public boolean setText(String text, Syntax gridAgentSyntax) {
         assert gridAgentSyntax == Syntax.crystalSyntax : "A LOVFilterFormula must use Crystal Syntax";

         boolean changed = super.setText(text, gridAgentSyntax);
         if (this.parameter != null && changed) {
            this.parameter.getLOVInfo().setFilterFormulaText(text);
         }

         return changed;
      }

      /**
       * Compiles the formula, then collects every parameter reached through its operands. A
       * parameter in a cascading group may not use parameters in its filter, so the formula is
       * invalidated and the exception names the first one found. In the finally block, for
       * parameters neither cascading nor data-foundation, the collected set replaces the direct
       * prerequisites when it differs; after a failed compile it is empty, which clears them.
       * Example: a filter using {?Country} makes Country the only prerequisite.
       */
      @Override
      public void compile(FormulaContext context) throws FormulaException {
         Set<ParameterFieldDefinition> parameterOperands = new HashSet();
         boolean isCascading = this.parameter.getParameterGroup().getGroupType() == GroupType.Cascading;

         try {
            super.compile(context);
            this.addParameterOperands(this, parameterOperands);
            if (isCascading && !parameterOperands.isEmpty()) {
               this.getFormulaInfo().invalidate();
               throw new FormulaException("JRC00005279", "", ReportDefinitionResources.getFactory(), "LOVFilterFormulaForCascadingCannotUseParameters", this.getFormulaInfo(), (OperandField)parameterOperands.iterator().next());
            }
         } finally {
            if (!isCascading && !this.parameter.hasPublicDirectPrerequisites()) {
               Set<ParameterFieldDefinition> oldDirectPrerequisites = this.parameter.getDirectPrerequisites();
               if ((!oldDirectPrerequisites.isEmpty() || !parameterOperands.isEmpty()) && (!oldDirectPrerequisites.containsAll(parameterOperands) || !parameterOperands.containsAll(oldDirectPrerequisites))) {
                  this.parameter.setDirectPrerequisitesWithoutValidation(parameterOperands);
               }
            }

         }

      }

      /**
       * Recurses through operands that are themselves formulas, so parameters used indirectly
       * count too. A parameter in a cascading group is refused: the collected set is cleared, the
       * formula is invalidated and an exception names that parameter.
       */
      private void addParameterOperands(FormulaFieldDefinition formula, Set<ParameterFieldDefinition> parameterOperands) throws FormulaException {
         Iterator iterator = formula.getFormulaInfo().getOperandFields().iterator();

         while(iterator.hasNext()) {
            OperandField operand = (OperandField)iterator.next();
            if (operand instanceof ParameterFieldDefinition) {
               ParameterFieldDefinition operandParameter = (ParameterFieldDefinition)operand;
               if (operandParameter.getParameterGroup().getGroupType() == GroupType.Cascading) {
                  parameterOperands.clear();
                  this.getFormulaInfo().invalidate();
                  throw new FormulaException("JRC00005280", "", ReportDefinitionResources.getFactory(), "LOVFilterFormulaCannotUseCascadingParameters", this.getFormulaInfo(), operandParameter);
               }

               parameterOperands.add(operandParameter);
            } else if (operand instanceof FormulaFieldDefinition) {
               this.addParameterOperands((FormulaFieldDefinition)operand, parameterOperands);
            }
         }

      }
   }
}
