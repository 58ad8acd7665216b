package com.dranetor.reports.reportdefinition;

import com.torvevia.reports.datainterface.SummaryOperation;
import com.torvevia.reports.dpom.IAdvancedSummaryField;
import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.common.records.ReportArchive;
import com.dranetor.reports.common.ChangeType;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.Utils;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.archive.IOutputArchive;
import com.dranetor.reports.common.asserts.CrystalAssert;
import com.dranetor.reports.common.enums.HierarchicalSummaryType;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.reportdefinition.changeDataInformation.ChangeDataSize;
import com.priterio.reportformulacomponent.RFCSummaryFieldDefinition;

import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Contains attributes of a summary field in a Crystal Report.
 */
public abstract class SummaryFieldDefinitionBase extends FieldDefinition implements IAdvancedSummaryField, RFCSummaryFieldDefinition
{
    /**
     * Data-bound field to summarize.
     */
    protected FieldDefinition summarizedField = null;

    /**
     * Second data-bound field to summarize.
     */
    protected FieldDefinition secondSummarizedField = null;

    /**
     * Type of summary operation.
     */
    protected SummaryOperation summaryOperation = null;

    /**
     * Additional parameter for summary operation.
     */
    protected int summaryOperationParameter = 0;

    /**
     * Level at which percentage summary will be displayed.
     */
    protected int secondGroupLevelForPercentage = 0;

    /**
     *  Hierarchical summary type (see HierarchicalSummaryType)
     */
    protected HierarchicalSummaryType hierarchicalType = null;

    /**
     *  Percentage type of the summary (see SummaryType)
     */

    protected SummaryType summaryType	= null;

    /**
     * Protected constructor used by subclasses that delegate.
     */
    protected SummaryFieldDefinitionBase(FieldManagerBase fm)
    {
        // Leaves every summary attribute unset, so the subclass must supply them before the type
        // is derived or the field is stored.
        super(fm);
    }

    /**
     * Construct summary field definition.
     *
     * @param operation One of the supported operations defined in SummaryOperation.
     * @param summaryOperationParam Additional value needed for some operations (e.g. nth largest), actual type depends on operation.
     */
    SummaryFieldDefinitionBase(FieldManagerBase fm, FieldDefinition fieldToSummarize, SummaryOperation operation, FieldDefinition secondFieldToSummarize, int summaryOperationParam)
    {
    	// Defaults to no hierarchy, not a percentage, and group level 0.
    	this(fm, 
    			fieldToSummarize, 
    			operation, 
    			secondFieldToSummarize, 
    			summaryOperationParam, 
    			HierarchicalSummaryType.none,
    			SummaryType.notPercentage,
    			0);
    }    
    /**
     * Construct summary field definition.
     *
     * @param operation One of the supported operations defined in SummaryOperation.
     * @param summaryOperationParam Additional value needed for some operations (e.g. nth largest), actual type depends on operation.
     */
    SummaryFieldDefinitionBase(FieldManagerBase fm, FieldDefinition fieldToSummarize, SummaryOperation operation, FieldDefinition secondFieldToSummarize, int summaryOperationParam, HierarchicalSummaryType inSummaryHierarchy, SummaryType summaryType, int secondGroupLevel)
    {
        super(fm);
        
        this.summaryOperation = operation;
        this.summaryOperationParameter = summaryOperationParam;
        this.hierarchicalType = inSummaryHierarchy;
        this.summaryType = summaryType;
        this.secondGroupLevelForPercentage = secondGroupLevel;

        // We setup the references first to make sure we can resolve circularity.
        // We are careful, if the summarized field is the same as the secondSummaryField
        // the we stop the circularity
        SummaryFieldDefinitionBase secondGroupDependent = (fieldToSummarize == secondFieldToSummarize)? null : this;

        // setup the seconf field
        secondSummarizedField = (SummaryFieldDefinitionBase.SetFieldDefinition(secondSummarizedField, secondFieldToSummarize, secondGroupDependent));

        // order is important here
        summarizedField = (SummaryFieldDefinitionBase.SetFieldDefinition(summarizedField, fieldToSummarize, this));

        // Runs after both references are set, because the type is derived from the summarized
        // field.
        this.initialize();
    }

    /**
     * @see FieldDefinition#dispose
     */
    void dispose()
    {
        // order is important here
        SummaryFieldDefinitionBase secondGroupDependent = (summarizedField == secondSummarizedField)?  null : this;

        // When both links point to the same field, the second link was registered without a
        // dependent and is cleared the same way.
        secondSummarizedField = (SummaryFieldDefinitionBase.SetFieldDefinition(secondSummarizedField, null, secondGroupDependent));
        summarizedField = (SummaryFieldDefinitionBase.SetFieldDefinition(summarizedField, null, this));
        super.dispose();
    }

    /**
     * Derives the value type and data size of this field from the summary operation
     * and the summarized field.
     */
    private void initialize()
    {
        // With nothing to summarize, the field falls back to a string type with a fixed size.
        if (this.summarizedField == null)
        {
            this.setFullValueType(ValueType.string);
            this.nBytesInField = 131070;
        }
        else
        {
            // When a summarized field is set, summaryOperation must be non-null. Operation codes
            // with no case here throw.
            switch (this.summaryOperation.value())
            {
                // sum, average
                case 0:
                case 1:
                {
                    // A percentage summary is always a number, even over a currency field.
                    if (this.isPercentageSummary()
                        || this.summarizedField.getFullValueType() != ValueType.currency)
                    {
                        this.setFullValueType(ValueType.number);
                    }
                    else
                    {
                        this.setFullValueType(ValueType.currency);
                    }
                    this.nBytesInField = Utils.GetSizeForValueType(this.getFullValueType());
                    break;
                }

                // variance, population variance, correlation, covariance - always a number
                case 2:
                case 7:
                case 10:
                case 11:
                {
                    this.setFullValueType(ValueType.number);
                    this.nBytesInField = Utils.GetSizeForValueType(this.getFullValueType());
                    break;
                }

                // standard deviation, population standard deviation, weighted average, median, percentile
                case 3:
                case 8:
                case 12:
                case 13:
                case 14:
                {
                    if (this.summarizedField.getFullValueType() != ValueType.currency)
                    {
                        this.setFullValueType(ValueType.number);
                    }
                    else
                    {
                        this.setFullValueType(ValueType.currency);
                    }
                    this.nBytesInField = Utils.GetSizeForValueType(this.getFullValueType());
                    break;
                }
                // count and distinct count
                case 6:
                case 9:
                {
                    if (this.isPercentageSummary())
                    {
                        this.setFullValueType(ValueType.number);
                        this.nBytesInField = Utils.GetSizeForValueType(this.getFullValueType());
                    }
                    else
                    {
                        // This keeps the unsigned 32-bit count only when this field was already
                        // typed that way. Otherwise the count becomes signed 32-bit.
                        this.setFullValueType((this.getFullValueType() == ValueType.int32u) 
                                        ? ValueType.int32u
                                        : ValueType.int32s);
                        this.nBytesInField = Utils.GetSizeForValueType(this.getFullValueType());
                    }
                    break;
                }
                // maximum, minimum
                case 4:
                case 5:
                {
                    // If the data type is a currency type then make sure not to lose the multicurrency designations
                    if (this.isPercentageSummary() == false
                        && (this.summarizedField.getFullValueType() == ValueType.currency
                            || this.summarizedField.isNumericField() 
                                == false))
                    {
                        this.setFullValueType(this.summarizedField.getFullValueType());
                        this.nBytesInField = this.summarizedField.getNBytesInField();
                    }
                    else
                    {
                        this.setFullValueType(ValueType.number);
                        this.nBytesInField = Utils.GetSizeForValueType(this.getFullValueType());
                    }
                    break;
                }

                // nth largest, nth smallest, mode, nth most frequent
                case 15:
                case 16:
                case 17:
                case 18:
                {
                    // Percentage summaries are not treated specially here. A numeric, non-currency
                    // source gives a number, and every other source keeps its own type and size.
                    if (this.summarizedField.getFullValueType() != ValueType.currency
                        && this.summarizedField.isNumericField())
                    {
                        this.setFullValueType(ValueType.number);
                        this.nBytesInField = Utils.GetSizeForValueType(this.getFullValueType());
                    }
                    else
                    {
                        this.setFullValueType(this.summarizedField.getFullValueType());
                        this.nBytesInField = this.summarizedField.getNBytesInField();
                    }
                    break;
                }

                // take over the base value type of the summarized field
                case 20:
                case 22:
                {
                    ValueType computedValueType = summarizedField.getBaseValueType();
                    setFullValueType(computedValueType);
                    nBytesInField = Utils.GetSizeForValueType(computedValueType);
                    break;
                }

                // type is left unchanged
                case 19:
                case 21:
                    break;
                default:
                {
                    throw new IllegalStateException("No case statement for summary operation " + this.summaryOperation);
                }
            }
        }
    }

    /**
     * This method should be invoked when some properties of the summarizedField change.
     */
    private void adjustTypeInfo()
    {
        // Only the base type is compared. A change between full types that share a base type is
        // reported as a size change, or not at all.
        ValueType oldBaseValueType	= this.fullValueType.getBaseValueType();
        int oldBytes				= this.nBytesInField;

        this.initialize();

        // Notify dependents if the value type or the data size changed.
        if (oldBaseValueType != this.getBaseValueType())
        {
            this.changed(ChangeType.changeValueType, oldBaseValueType);
        }
        else if (oldBytes != this.nBytesInField)
        {
            this.changed(ChangeType.changeDataSize, new ChangeDataSize(oldBytes));
        }
        this.discardCachedLongForm();
    }

    /**
     * Is this a print-time field?
     */
    public boolean isPrintTimeField()
    {
        // Summaries are always evaluated at print time.
        return true;
    }

    /**
     * Returns mapped data field definition to which this summary belongs.
     */
    public FieldDefinition getSummarizedField()
    {
        return summarizedField;
    }

    /**
     * Sets reference to data field definition to which this summary belongs.
     */
    void setSummarizedField(FieldDefinition summarizedField_)
    {
        if (summarizedField == summarizedField_) // If this already is the case, then do nothing.
        {
            return;
        }

        // Clearing the first link detaches this field from the old object. When that object is
        // also the second summarized field, the dependency is added back so changes to the second
        // field are still reported.
        boolean tmpTempoaryNull = (summarizedField == secondSummarizedField && secondSummarizedField != null);
        this.summarizedField = SetFieldDefinition(summarizedField, null, this);

        if (tmpTempoaryNull)
        {
            this.secondSummarizedField.addDependent(this);
        }

        // // order is important here
        SummaryFieldDefinitionBase secondGroupDependent = ((summarizedField_ == secondSummarizedField)? null : this);
        summarizedField = (SummaryFieldDefinitionBase.SetFieldDefinition(summarizedField, summarizedField_, secondGroupDependent));
        adjustTypeInfo();
    }
    /**
     * Returns one of the summary operations defined in SummaryOperation.
     */
    public SummaryOperation getSummaryOperation()
    {
        return this.summaryOperation;
    }

    /**
     * Sets the summary operation.
     */
    protected void setSummaryOperation(SummaryOperation operation)
    {
        if (this.summaryOperation != operation)
        {
            this.summaryOperation = operation;
            adjustTypeInfo();
        }
    }

    /**
     * Is this summary a percentage summary?
     */
    public boolean isPercentageSummary()
    {
        return summaryType != SummaryType.notPercentage;
    }

    /* 
     * Is this summary a running total summary?
     */
    public boolean isRunningTotalSummary()
    {
        return isRunningTotalField();
    }

    /**
     * When an object on which this object depends changes, this is notified of
     * the change taking place.
     */
    public void dependeeChanged(Object who, ChangeType howChanged, Object oldValue)
    {
        if (who == summarizedField || who == secondSummarizedField)
        {
            // Worked out before any remapping, so the shared-field case still matches the links as
            // they were registered.
            SummaryFieldDefinitionBase secondGroupDependent = (summarizedField == secondSummarizedField)? null : this;

            switch (howChanged)
            {
                case changeValueType:
                case changeDataSize:
                {
                    this.updateSummaryType(summarizedField, secondGroupDependent);
                    break;
                }
                case mapFieldDefinition:
                {
                    assert (oldValue instanceof FieldDefinition);

                    // For this change the third argument carries the replacement field, not the
                    // old one.
                    FieldDefinition newField = (FieldDefinition) oldValue;

                    // Both checks run, so a field used as both first and second summarized field
                    // is remapped in both slots.
                    if (who == summarizedField)
                    {
                        summarizedField = SummaryFieldDefinitionBase.SetFieldDefinition(summarizedField, newField, this);
                    }

                    if (who == secondSummarizedField)
                    {
                        secondSummarizedField = SummaryFieldDefinitionBase.SetFieldDefinition(secondSummarizedField, newField, secondGroupDependent);
                    }

                    this.updateSummaryType(summarizedField, secondGroupDependent);
                    // Runs after the type update so subclasses see the remapped field.
                    this.updateDelgatedSummaryOperator(summarizedField);
                    break;
                }
                case toBeDeleted:
                {
                    // Both links are cleared before this field announces its own deletion. Only
                    // then is it taken out of the field manager's summary list.
                    this.summarizedField = SetFieldDefinition(this.summarizedField, null, this);
                    this.secondSummarizedField = SetFieldDefinition(this.secondSummarizedField, null, secondGroupDependent);
                    this.changed(ChangeType.toBeDeleted);
                    // Removal comes after the notification, so dependents still see this field
                    // registered while they react.
                    this.fieldManager.summaryFieldDefs.remove(this);
                    break;
                }
                default:
                {
                    // ignore
                }
            }
            this.discardCachedLongForm();
        }
    }

    /**
     * Does nothing here; subclasses that delegate their summary operation override it.
     */
    public void updateDelgatedSummaryOperator(FieldDefinition target)
    {

    }

    /**
     * Call method this if a dependent field changes type or the summary operation changes.
     */
    private void updateSummaryType(FieldDefinition fieldDefinition, FieldDefinition secondGroupDep)
    {
        // If we summarize something that is unsummarizable (e.g. a memo field)
        // then convert summary over to a count of non-empty values.
        if (fieldDefinition.isMemoField())
        {
            this.summaryOperation = SummaryOperation.count;
            this.secondSummarizedField = SetFieldDefinition(this.secondSummarizedField, null, secondGroupDep);
            this.summaryOperationParameter = 0;
        }
        else if(this.summaryOperation == SummaryOperation.sum ||
            this.summaryOperation == SummaryOperation.average ||
            this.summaryOperation == SummaryOperation.variance ||
            this.summaryOperation == SummaryOperation.standardDeviation ||
            this.summaryOperation == SummaryOperation.popVariance ||
            this.summaryOperation == SummaryOperation.popStandardDeviation ||
            this.summaryOperation == SummaryOperation.correlation ||
            this.summaryOperation == SummaryOperation.covariance ||
            this.summaryOperation == SummaryOperation.weightedAvg ||
            this.summaryOperation == SummaryOperation.median ||
            this.summaryOperation == SummaryOperation.percentile)
        {
             // Numeric-only operations over a non-numeric field degrade to a count in the same
             // way.
             if(!fieldDefinition.isNumericField())
            {
                // If we can't summarize numeric values then degrade to
                // a simple count.
                this.summaryOperation = SummaryOperation.count;
                this.secondSummarizedField = SetFieldDefinition(this.secondSummarizedField, null, secondGroupDep);
                this.summaryOperationParameter = 0;
             }
        }
        // Always runs, even when the operation is unchanged, because the summarized field's own
        // type or size may have changed.
        this.adjustTypeInfo();
    }

    /**
     * Second summarized field.
     */
    public FieldDefinition getSecondSummarizedField()
    {
        return secondSummarizedField;
    }

    /**
     * Sets the second summarized field.
     */
    void setSecondSummarizedField(FieldDefinition secondSummarizedField_)
    {
        // If this already is the case, then do nothing.
        if (secondSummarizedField == secondSummarizedField_)
        {
            return;
        }

        // Same rule as in setSummarizedField, with the roles of the two links swapped.
        boolean tmpTempoaryNull = (summarizedField == secondSummarizedField && secondSummarizedField != null);

        // removing the dependency which will be changed
        secondSummarizedField = SetFieldDefinition(secondSummarizedField, null, this);

        // Making sure we reestablish the depencency link with "this" while also making sure we 
        // eliminate the circularity.
        if (tmpTempoaryNull)
        {
            this.summarizedField.addDependent(this);
        }

        // set the dependency on the new object.
        SummaryFieldDefinitionBase secondGroupDependent = (summarizedField == secondSummarizedField_)? null : this;
        // The value type does not depend on the second field, so only the cached long form is
        // discarded and adjustTypeInfo is not called.
        secondSummarizedField = SetFieldDefinition(secondSummarizedField, secondSummarizedField_, secondGroupDependent);
        this.discardCachedLongForm();
    }

    /**
     * Returns integer parameter for summary operation.
     */
    public int getSummaryOperationParameter()
    {
        return summaryOperationParameter;
    }

    /**
     * Sets the integer parameter for summary operation.
     */
    void setSummaryOperationParameter(int summaryOperationParameter_)
    {
        if (summaryOperationParameter != summaryOperationParameter_)
        {
            summaryOperationParameter = summaryOperationParameter_;
            this.discardCachedLongForm();
        }
    }

    /**
     * Returns formula form of field definition for reports.
     */
    public String getFormulaForm()
    {
        String prefix = null;
        final String summaryParamAsString = String.valueOf(this.summaryOperationParameter);

        switch (this.summaryOperation.value())
        {
            case 0:
            {
                prefix = "Sum (";
                break;
            }
            case 1:
            {
                prefix = "Average (";
                break;
            }
            case 2:
            {
                prefix = "Variance (";
                break;
            }
            case 3:
            {
                prefix = "StdDev (";
                break;
            }
            case 4:
            {
                prefix = "Maximum (";
                break;
            }
            case 5:
            {
                prefix = "Minimum (";
                break;
            }
            case 6:
            {
                prefix = "Count (";
                break;
            }
            case 7:
            {
                prefix = "PopulationVariance (";
                break;
            }
            case 8:
            {
                prefix = "PopulationStdDev (";
                break;
            }
            case 9:
            {
                prefix = "DistinctCount (";
                break;
            }
            case 10:
            {
                prefix = "Correlation (";
                break;
            }
            case 11:
            {
                prefix = "Covariance (";
                break;
            }
            case 12:
            {
                prefix = "WeightedAverage (";
                break;
            }
            case 13:
            {
                prefix = "Median (";
                break;
            }
            case 14:
            {
                // The parameter goes first. For example, NthLargest with a parameter of 3 gives
                // the prefix "NthLargest (3, ".
                prefix = "PthPercentile (" + summaryParamAsString + ", ";
                break;
            }
            case 15:
            {
                prefix = "NthLargest (" + summaryParamAsString + ", ";
                break;
            }
            case 16:
            {
                prefix = "NthSmallest (" + summaryParamAsString + ", ";
                break;
            }
            case 17:
            {
                prefix = "Mode (";
                break;
            }
            case 18:
            {
                prefix = "NthMostFrequent (" + summaryParamAsString + ", ";
                break;
            }
            // Operations 19 and 20 have no formula form and return before the summarized field is
            // read.
            case 19:
            {
                return "";
            }
            case 20:
            {
                return "";
            }
            case 22:
            {
                prefix = "Delegated (";
                break;
            }

            default:
            {
                assert (false);
                Logger logger = Logger.getLogger("com.dranetor.reports.reportdefinition.SummaryFieldDefinitionBase");
                logger.error("Unknown summary operation in getFormulaForm");
                return "";
            }
        }

        // Get the formula representation of the summarized field
        String formulaFormOfSummarizedFieldRef = this.summarizedField.getFormulaForm();

        // If the summarized field has empty formula form then so does the summary
        if ("".equals(formulaFormOfSummarizedFieldRef))
        {
            return "";
        }

        String returnString = prefix + formulaFormOfSummarizedFieldRef;

        // Two-field operations append the second field. When there is none, an empty name follows
        // the comma.
        if (this.summaryOperation == SummaryOperation.correlation ||
            this.summaryOperation == SummaryOperation.covariance ||
            this.summaryOperation == SummaryOperation.weightedAvg )
        {
            String secondFieldFormulaName = "";
            if (this.secondSummarizedField != null)
            {
                secondFieldFormulaName = this.secondSummarizedField.getFormulaForm();
            }
            returnString += ", " + secondFieldFormulaName;
        }

        return returnString;
    }

    /**
     * Second group level used in percentage summary.
     */
    public int getSecondGroupLevelForPercentage()
    {
        return this.secondGroupLevelForPercentage;
    }

    /**
     * Return the SummaryType of this summary
     */
    public SummaryType getSummaryType()
    {
        return this.summaryType;
    }

    /**
     * Returns the hierarchical summary type of this summary.
     */
    public HierarchicalSummaryType getHierarchicalSummaryType()
    {
        return this.hierarchicalType;
    }

    /**
     * Sets the hierarchical summary type of this summary.
     */
    void setHierarchicalSummaryType(HierarchicalSummaryType val)
    {
        if (this.hierarchicalType != val)
        {
            this.hierarchicalType = val;
           this.discardCachedLongForm();
        }
    }

    /**
     * Return the group level in a grouped report, return -1 for unknown, cr, formula etc.
     */
    public int getGroupLevel()
    {
        // Always unknown at this level.
        return -1;
    }

    /**
     * Whether or not this field depends on the sort order of string data.
     */
    public boolean isDependentOnStringComparison()
    {
        assert( this.summarizedField != null );

        //if the summarized field is a string, then any operations that use the string comparison
        //results from the formula dll must be marked as depending on comparison.

        return this.summarizedField != null && 
            this.summarizedField.getBaseValueType() == ValueType.string &&
            ( 
                (summaryOperation == SummaryOperation.maximum)                         || 
                (summaryOperation == SummaryOperation.minimum)                         ||
                (summaryOperation == SummaryOperation.nthLargest)                      ||
                (summaryOperation == SummaryOperation.nthSmallest)                     ||
                (summaryOperation == SummaryOperation.mode)                            ||
                (summaryOperation == SummaryOperation.nthMostFrequent)
            );
    }

    /**
     * The first reference becomes the summarized field and the second becomes the second
     * summarized field. Any later entries are ignored.
     */
    void setFieldsByReference(List fieldRefs) throws SaveLoadException
    {
        for (int i = 0; i < fieldRefs.size(); i++)
        {
            FieldDefinitionReference fieldDefinitionReference = (FieldDefinitionReference)fieldRefs.get(i);
            assert (fieldDefinitionReference != null);
            // Each reference must have been recorded for this field.
            CrystalAssert.ASSERT(this == fieldDefinitionReference.parentFieldDef, "Failed Assert: this == fieldRef.parentFieldDef");

            FieldManager tmpParentFieldManager = (FieldManager)this.getFieldManager();
            assert (tmpParentFieldManager != null);

            FieldDefinition fieldDef = null;
            // NullFieldIndex gives a null field, which clears that slot. Any other index must
            // resolve, or loading fails with SaveLoadException.
            if (fieldDefinitionReference.fieldIndex != NullFieldIndex)
            {
                fieldDef = tmpParentFieldManager.getFieldDefinitionByIndex(fieldDefinitionReference.fieldType, fieldDefinitionReference.fieldIndex);
                if (fieldDef == null)
                {
                    throw new SaveLoadException("JRC00001481", "", ReportDefinitionResources.getFactory(), "InvalidSummaryFieldDefIndex");
                }
            }

            if (i == 0) 
            {
                // a summary field has at most 2 field definition references.
                this.setSummarizedField(fieldDef);
            }
            else if (i == 1)
            {
                this.setSecondSummarizedField(fieldDef);
            }
        }
    }


    public void buildDependencyFieldSet(Set<FieldDefinition> fieldSet, DependencyFieldSetOptions options) throws DependencyCycleException
    {
        super.buildDependencyFieldSet(fieldSet, options);

        // Summarized fields count as dependencies only when the options ask for summary
        // dependencies.
        if (options.includeSummaryDependencies == true)
        {
            FieldDefinition.BuildDependencyFieldSet(this.summarizedField, fieldSet, options);
            FieldDefinition.BuildDependencyFieldSet(this.secondSummarizedField, fieldSet, options);
        }
    }

    void store(ReportArchive archive) throws ArchiveException
    {
        archive.beginRecord(8067, 3072, 4);

        //----- tuple hack -----
        ValueType storeValueType = null;
        int storeNBytes = -1;
        ValueType xiValueType = getValueTypeUsedInXIAndEarlier(this); // might or might not be the same as currentValueType
        ValueType currentValueType = this.fullValueType;
        // Older readers expect a different type for cross-tab percentage counts, so the base
        // record is written with that type and a size derived from it. The real type and size are
        // put back right after, so nothing else sees the swap.
        if (xiValueType != currentValueType)
        {
            storeValueType = currentValueType;
            storeNBytes = this.nBytesInField;
            this.fullValueType = xiValueType;
            this.nBytesInField = Utils.GetSizeForValueType(this.fullValueType);
        }

        super.store(archive);

        //----- tuple hack -----
        if (storeValueType != null)  // will need to undo the hack, and put back the actual current value we had before.
        {
            this.fullValueType = storeValueType;
            this.nBytesInField = storeNBytes;
        }

        archive.storeEnum(this.summaryOperation.value());
        archive.storeEnum(0); // legacy value not used.

        archive.storeInt16u(summaryOperationParameter);

        this.fieldManager.storeFieldDefinitionByIndex(summarizedField, archive);
        this.fieldManager.storeFieldDefinitionByIndex(secondSummarizedField, archive);

        // Running totals and cross tab percentages are not stored as percentage summaries here.
        if (!this.isRunningTotalField() && !this.getSummaryType().isCrossTabPercentage())
        {
            archive.storeBoolean(this.isPercentageSummary()); 
            if (this.isPercentageSummary())
            {
                archive.storeInt16s(this.secondGroupLevelForPercentage); 
            }
        }
        else            
        {
            archive.storeBoolean(false);
        }

        archive.storeEnum(this.hierarchicalType.value());

        // otherPercentage goes out as notPercentage, so the level below is written only for row
        // and column percentages.
        archive.storeEnum(this.summaryType.getCrossTabSummaryValueForBackwardsCompatibility());
        if (this.summaryType.getCrossTabSummaryValueForBackwardsCompatibility() != SummaryType._notPercentage)
        {
            archive.storeInt16s(this.secondGroupLevelForPercentage);
        }
        
        archive.endRecord();
    }

    /*
     * Stores the definition of this field.
     */
    void saveContentsIn(IOutputArchive storage) throws ArchiveException
    {
        super.saveContentsIn(storage);

        storage.storeEnum(this.summaryOperation.value());

        // Requires a summarized field. The second field is preceded by a presence flag so it can
        // be left out.
        this.summarizedField.saveContentsIn(storage);

        boolean isSpecifiedSecondSummarizedField = this.secondSummarizedField != null;
        storage.storeBoolean(isSpecifiedSecondSummarizedField);
        if (isSpecifiedSecondSummarizedField)
        {
            this.secondSummarizedField.saveContentsIn(storage);
        }

        storage.storeInt16s(this.summaryOperationParameter);
        storage.storeEnum(this.hierarchicalType.value());

        storage.storeBoolean(this.isPercentageSummary());
        // The group level follows the flag only for a percentage summary that is also a summary
        // field.
        if (isPercentageSummary() && this.isSummaryField())
        {
            storage.storeInt16u(this.secondGroupLevelForPercentage);
        }
    }

    void load(RecordReader recordReader, List<FieldDefinitionReference> fieldRefs, boolean useIndex)
            throws SaveLoadException, ArchiveException
    {
        recordReader.beginRecord(8067, 3072, 8001);

        super.load(recordReader);

        // The operation is read before the fields, because setSummarizedField recomputes the type
        // from it.
        this.summaryOperation = SummaryOperation.from_int(recordReader.loadEnum());
        recordReader.loadEnum(); // legacy value not used.

        // Written and read as unsigned 16-bit, so only parameters from 0 to 65535 come back
        // unchanged.
        summaryOperationParameter = recordReader.loadInt16u();

        assert (this.fieldManager != null);

        // The two reads must stay in this order, matching the first-then-second order in which
        // store writes the fields.
        if (useIndex)
        {
            assert (this.summarizedField == null);

            FieldDefinition fieldDef = null;
            this.setSummarizedField(this.fieldManager.loadFieldDefinitionByIndex(recordReader));
        }
        else
        {
            assert (this.summarizedField == null);
            ((FieldManager)this.fieldManager).loadFieldDefinitionReference(fieldRefs, recordReader, this);
        }

        if (useIndex)
        {
            assert (this.secondSummarizedField == null);

            FieldDefinition fieldDef = null;
            this.setSecondSummarizedField(this.fieldManager.loadFieldDefinitionByIndex(recordReader));
        }
        else
        {
            assert (this.secondSummarizedField == null);
            ((FieldManager)this.fieldManager).loadFieldDefinitionReference(fieldRefs, recordReader, this);
        }

        // Each trailing block is optional, so records that end early still load. When there is no
        // percentage block, summaryType keeps the value it had before load.
        if (recordReader.remaining() > 0)
        {
            if (recordReader.loadBoolean())
            {
                this.summaryType = SummaryType.otherPercentage;
                this.secondGroupLevelForPercentage = recordReader.loadInt16s();
            }
            else
            {
                this.summaryType = SummaryType.notPercentage;
            }
        }
        
        if (recordReader.remaining() > 0)
        {
            this.hierarchicalType = HierarchicalSummaryType.from_int(recordReader.loadEnum());
        }

        // This is where we set the summaryType.
        if (recordReader.remaining() > 0)
        {
            // This value is written with otherPercentage turned into notPercentage. So
            // otherPercentage read by the first block survives here, and a row or column
            // percentage replaces it and reads its own group level.
            int value = recordReader.loadEnum();
            if (value != SummaryType._notPercentage)
            {
                    this.summaryType = SummaryType.fromInt(value);
                    this.secondGroupLevelForPercentage = recordReader.loadInt16s();
            }
            
        }
        recordReader.endRecord();
    }

    /**
     * this method will return true if the parameter has the same summarizedField, summaryOperation,
     * secondSummarizedField, summaryOperationParameter, and percentage group.  This
     * is used to determine if we can combined two summarys records for Statistics Display.
     * @param summaryFieldDefinitionBase
     * @return true if summaryFieldDefs match
     */
    public boolean compareSummaries(SummaryFieldDefinitionBase summaryFieldDefinitionBase)
    {
        if(summaryFieldDefinitionBase == null)
        {
            return false;
        }
       
        return (this.summarizedField == summaryFieldDefinitionBase.summarizedField &&
            this.summaryOperation == summaryFieldDefinitionBase.summaryOperation &&
            this.secondSummarizedField == summaryFieldDefinitionBase.secondSummarizedField && 
            this.summaryOperationParameter == summaryFieldDefinitionBase.summaryOperationParameter &&
            (!this.isPercentageSummary() || this.secondGroupLevelForPercentage == summaryFieldDefinitionBase.secondGroupLevelForPercentage) &&
            ( this.summaryType == SummaryType.notPercentage || this.secondGroupLevelForPercentage == summaryFieldDefinitionBase.secondGroupLevelForPercentage) &&
            this.hierarchicalType == summaryFieldDefinitionBase.hierarchicalType && 
            this.summaryType == summaryFieldDefinitionBase.summaryType);
    }

    public final static class SummaryType
    {

        /**
         * Values for Percentage Summary Types
         */
        public static final int _notPercentage = 0;
        public static final int _rowPercentage = 1;
        public static final int _colPercentage = 2;
        public static final int _otherPercentage = 3;

        public static final SummaryType notPercentage = new SummaryType(_notPercentage);
        public static final SummaryType rowPercentage = new SummaryType(_rowPercentage);
        public static final SummaryType colPercentage = new SummaryType(_colPercentage);
        public static final SummaryType otherPercentage = new SummaryType(_otherPercentage);

        private final int intVal;

        private SummaryType(int t)
        {
            this.intVal = t;
        }

        /**
         * Unknown values fail the assertion when assertions are on. Otherwise a new instance is
         * returned that is identical to none of the four constants.
         */
        public static SummaryType fromInt(int i)
        {
            switch (i)
            {
                case _notPercentage:
                {
                    return notPercentage;
                }
                case _rowPercentage:
                {
                    return rowPercentage;
                }
                case _colPercentage:
                {
                    return colPercentage;
                }
                case _otherPercentage:
                {
                    return otherPercentage;
                }
                default:
                {
                    assert( false );
                }
            }
            return new SummaryType(i);
        }

        public static boolean isValidValue(int val)
        {
            switch (val)
            {
                case _notPercentage:
                case _rowPercentage:
                case _colPercentage:
                case _otherPercentage:
                    return true;
            }
            return false;
        }

        public int value()
        {
            return intVal;
        }
        
        /**
         * Row and column percentages are cross-tab percentages. otherPercentage is not.
         */
        public boolean isCrossTabPercentage()
        {
        	return this.intVal == _rowPercentage || this.intVal == _colPercentage;
        }

        public String toString()
        {
            switch (this.intVal)
            {
                case _notPercentage:
                    return "notPercentage";
                case _rowPercentage:
                    return "rowPercentage";
                case _colPercentage:
                    return "colPercentage";
                case _otherPercentage:
                    return "otherPercentage";
            }
            // Reached only for a value outside the four known ones, such as one built by fromInt.
            CrystalAssert.ASSERT(false, "Unexpected CrossTabSummaryType");
            return "";
        }

        public int getCrossTabSummaryValueForBackwardsCompatibility()
        {
            // If it's a otherPercentage, we have to return notPercentage for XI compatibility
            return (this == otherPercentage) ? notPercentage.value() : this.value();
        }
    }
    
    /**
     * Return the ValueType expected in XI.
     * 
     * Count and distinctCount percent are the only exceptions.
     * 
     * @param summaryFieldDefinition
     * @return a XI compatible ValueType
     */
    public static ValueType getValueTypeUsedInXIAndEarlier(SummaryFieldDefinitionBase summaryFieldDefinition)
    {
    	// Only cross-tab percentages of count and distinct count differ. They are reported as
    	// signed 32-bit; everything else keeps the current full type.
    	if (summaryFieldDefinition.getSummaryType().isCrossTabPercentage()
    			 && ( summaryFieldDefinition.getSummaryOperation() == SummaryOperation.count 
    					 || summaryFieldDefinition.getSummaryOperation() == SummaryOperation.distinctCount))
    	{
    		return ValueType.int32s;
    	}

    	return summaryFieldDefinition.getFullValueType();
    }
    
    void discardCachedLongForm()
    {
        super.discardCachedLongForm();
        // Any change to one summary invalidates the whole summary map kept by the field manager.
        if (!this.fieldManager.summaryFieldDefMap.isEmpty())
        {
           this.fieldManager.summaryFieldDefMap.clear();
        }
    }

}
