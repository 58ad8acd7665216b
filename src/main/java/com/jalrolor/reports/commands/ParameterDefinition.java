/*
 * Keeps a report parameter as a formula field that the field manager files under type 5: its name,
 * prompt text, value type, default values with a description each, current values, lower and upper
 * bounds, and the prompting options its setters take. A short constructor takes the name and
 * prompt text; the full one also takes default values, limits and option flags, and seeds the
 * settable options from them. Reads fall back when a value is unset: the prompt text to the one it
 * was made with, the value type to the field's own, and the default values and descriptions to
 * fresh empty lists.
 */
package com.jalrolor.reports.commands;

import com.torvevia.reports.datamodel.IDFFieldLink;
import java.util.UUID;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.common.value.DateValue;
import com.dranetor.reports.common.value.NumericValue;
import com.dranetor.reports.common.value.TimeValue;
import com.dranetor.reports.common.value.ValueType;
import java.util.ArrayList;
import java.util.List;
import com.jalrolor.reports.core.ChangeReason;

public class ParameterDefinition extends FormulaField3
{
    /**
     * The field manager stores a parameter under type 5.
     */
    public FieldDefinitionType getFieldType()
    {
        return FieldDefinitionType.fromInt(5);
    }

    public static class Options
    {
    }

    public enum ParameterKind
    {
        STANDARD;

        /**
         * Gives null for every code, so a caller must handle a missing kind.
         */
        public static ParameterDefinition.ParameterKind fromInt(int value)
        {
            return null;
        }
    }

    public static class PromptStyle
    {
        public static ParameterDefinition.PromptStyle fromInt(int value)
        {
            return null;
        }
    }

    public static class PromptingOption
    {
    }

    public enum VendorKind
    {
        DEFAULT_VENDOR,
        CUSTOM_VENDOR;
    }

    public enum ViewerPanelKind
    {
        NONE,
        VISIBLE,
        HIDDEN;
    }

    private FieldManager fieldManager;
    /**
     * The parameter's name; getName returns it and getFormulaForm wraps it as {?name}.
     */
    private String text;
    /**
     * The prompt text given at construction, which getPromptText falls back to while promptText is
     * null.
     */
    private String text2;
    /**
     * Answers both hasParameterField and isDatabaseParameter, so the two always agree.
     */
    private boolean flag;
    private Object object;
    private Object object2;
    private Object object3;
    /**
     * Typed Object, but setBrowseField only ever stores a String here.
     */
    private Object browseField;
    private ParameterSource parameterSource;
    private String promptText;
    private boolean sortingEnabled;
    private String editMask;
    private boolean lengthLimited;
    private boolean showDescriptionOnly;
    private boolean allowEditing;
    private boolean allowNull;
    private boolean allowRangeValues;
    private boolean allowMultipleValues;
    private boolean allowDiscreteValues;
    private int maximumLength;
    /**
     * Read by isOptionalPrompt; neither constructor sets it, so it starts false and only
     * setOptionalPrompt changes it.
     */
    private boolean optionalPrompt;
    private String promptGroupText;
    private ParameterDefinition.PromptStyle promptStyle;
    private ParameterDefinition.PromptingOption promptingOption;
    private UUID promptId;
    /**
     * The key of the list-of-values network that getLOVNetwork looks up; null means no network.
     */
    private UUID networkId;
    /**
     * Starts empty, and setCurrentValues always stores a fresh copy, so this list is never null.
     */
    private List<CrystalValue> currentValues = new ArrayList<CrystalValue>();

    /**
     * Leaves valueType, the default values and the bounds null, so getValueType gives the field's
     * own type and the default-value getters give empty lists until values are added.
     */
    public ParameterDefinition(FieldManager fieldManager, String text, String text2, boolean flag, Object object, Object object2, Object object3)
    {
        super(fieldManager);
        this.fieldManager = fieldManager;
        this.text = text;
        this.text2 = text2;
        this.flag = flag;
        this.object = object;
        this.object2 = object2;
        this.object3 = object3;
    }

    public void dispose()
    {
    }

    public Object getBrowseField()
    {
        return this.browseField;
    }

    public void setBrowseField(String browseField)
    {
        this.browseField = browseField;
    }

    public void setParameterSource(ParameterSource parameterSource)
    {
        this.parameterSource = parameterSource;
    }

    public ParameterSource getParameterSource()
    {
        return this.parameterSource;
    }

    public Object getSourceName()
    {
        return null;
    }

    /**
     * Nulls both lists instead of emptying them, so a list passed to the full constructor is left
     * as it was; later reads give fresh empty lists.
     */
    public void clearDefaultValues()
    {
        this.list = null;
        this.list2 = null;
    }

    /**
     * The values the parameter offers, in the order they were added.
     */
    public List getDefaultValues()
    {
        // A fresh list made here is not stored, so adding to it changes nothing; addDefaultValue
        // stores it first.
        return this.list == null ? new ArrayList() : this.list;
    }

    /**
     * The description of each default value, at its value's index.
     */
    public List getDefaultValueDescriptions()
    {
        return this.list2 == null ? new ArrayList() : this.list2;
    }

    public void setPromptText(String promptText)
    {
        this.promptText = promptText;
    }

    /**
     * The text the parameter prompts with: the one set last, else the one it was made with.
     */
    public String getPromptText()
    {
        // Example: made with prompt "Enter region", setPromptText("Pick one") gives "Pick one",
        // and setPromptText(null) brings back "Enter region".
        return this.promptText == null ? this.text2 : this.promptText;
    }

    public void setSortingEnabled(boolean sortingEnabled)
    {
        this.sortingEnabled = sortingEnabled;
    }

    public void setSortOrder(ValueSortOrder valueSortOrder, boolean flag, boolean flag2)
    {
    }

    public void setEditMask(String editMask)
    {
        this.editMask = editMask;
    }

    public String getEditMask()
    {
        return this.editMask;
    }

    public void setLengthLimited(boolean lengthLimited)
    {
        this.lengthLimited = lengthLimited;
    }

    public void setShowDescriptionOnly(boolean showDescriptionOnly)
    {
        this.showDescriptionOnly = showDescriptionOnly;
    }

    public void setAllowEditing(boolean allowEditing)
    {
        this.allowEditing = allowEditing;
    }

    /**
     * Whether the parameter takes values other than its default values.
     */
    public boolean isAllowEditing()
    {
        return this.allowEditing;
    }

    public void setAllowNull(boolean allowNull)
    {
        this.allowNull = allowNull;
    }

    public void setAllowRangeValues(boolean allowRangeValues)
    {
        this.allowRangeValues = allowRangeValues;
    }

    public boolean isAllowRangeValues()
    {
        return this.allowRangeValues;
    }

    public void setAllowMultipleValues(boolean allowMultipleValues)
    {
        this.allowMultipleValues = allowMultipleValues;
    }

    public boolean isAllowMultipleValues()
    {
        return this.allowMultipleValues;
    }

    public void setAllowDiscreteValues(boolean allowDiscreteValues)
    {
        this.allowDiscreteValues = allowDiscreteValues;
    }

    public boolean isAllowDiscreteValues()
    {
        return this.allowDiscreteValues;
    }

    public void setMaximumLength(int maximumLength)
    {
        this.maximumLength = maximumLength;
    }

    public void setOptionalPrompt(boolean optionalPrompt)
    {
        this.optionalPrompt = optionalPrompt;
    }

    /**
     * Whether the parameter may be left without a value.
     */
    public boolean isOptionalPrompt()
    {
        return this.optionalPrompt;
    }

    /**
     * The values the parameter was given, which a report saved with its data keeps; none when it
     * has none.
     */
    public List<CrystalValue> getCurrentValues()
    {
        // The live list is returned, so a caller that edits it edits the parameter's values, which
        // ParameterField reads.
        return this.currentValues;
    }

    public void setCurrentValues(List<CrystalValue> currentValues)
    {
        // Copying detaches the stored list from the caller's; a null argument makes the ArrayList
        // constructor throw NullPointerException.
        this.currentValues = new ArrayList<CrystalValue>(currentValues);
    }

    public void setPromptGroupText(String promptGroupText)
    {
        this.promptGroupText = promptGroupText;
    }

    public void setPromptStyle(ParameterDefinition.PromptStyle promptStyle)
    {
        this.promptStyle = promptStyle;
    }

    public void setPromptingOption(ParameterDefinition.PromptingOption promptingOption)
    {
        this.promptingOption = promptingOption;
    }

    public void setPromptId(UUID promptId)
    {
        this.promptId = promptId;
    }

    public void setNetworkId(UUID networkId)
    {
        this.networkId = networkId;
    }

    public void updatePrompting() throws com.businessobjects12.reports.crprompting.CRPromptingException
    {
    }

    /**
     * The list-of-values network the parameter prompts from: the report's network of the
     * parameter's network id; null when it has none.
     */
    public com.businessobjects12.prompting.objectmodel.common.ILOVNetwork getLOVNetwork()
    {
        // All three guards are needed: without a network id there is nothing to look up, and the
        // report must be a ReportDocument4 to offer getLovNetworks.
        if (this.networkId == null || this.context == null || !(this.context.getReport() instanceof ReportDocument4))
        {
            return null;
        }
        return ((ReportDocument4) this.context.getReport()).getLovNetworks().get(this.networkId);
    }

    public UUID getPromptId()
    {
        return this.promptId;
    }

    public ParameterDefinition.PromptingOption getPromptingOption()
    {
        return this.promptingOption;
    }

    public IDFFieldLink getKey()
    {
        return null;
    }

    /**
     * The form a link's comparison names the parameter of this name by, {?name}, as the parameter's
     * formula form gives it; a name already in that form stays as it is.
     */
    public static String normalizeName(String text)
    {
        // Example: "Region" becomes "{?Region}", "{?Region}" stays, and null stays null; only the
        // opening {? is checked.
        return text == null || text.startsWith("{?") ? text : "{?" + text + "}";
    }

    public boolean hasParameterField()
    {
        return this.flag;
    }

    public IDFFieldLink getParameterName()
    {
        return null;
    }

    public String getName()
    {
        return this.text;
    }

    /**
     * A parameter is referred to as {?name} (FieldManager.decodeFieldSpec).
     */
    public String getFormulaForm()
    {
        // Example: the name "Region" gives "{?Region}", as normalizeName gives for a name not yet
        // wrapped.
        return "{?" + this.text + "}";
    }

    public ParameterType getParameterType()
    {
        return null;
    }

    public Object getDataType()
    {
        return null;
    }

    public boolean isDatabaseParameter()
    {
        return this.flag;
    }

    /**
     * The type of the parameter's values, as it was made or changed; else the field's own.
     */
    public ValueType getValueType()
    {
        // Example: a parameter made by the short constructor reads its type from FormulaField3
        // until changeValueType sets one; changeValueType(null) brings that fallback back.
        return this.valueType == null ? super.getValueType() : this.valueType;
    }

    private ValueType valueType;
    /**
     * The default values in the order added; list2 holds their descriptions at the same indexes,
     * and null means none yet.
     */
    private List list;
    private String text3;
    private boolean flag2;
    private boolean flag3;
    private boolean flag4;
    private boolean flag5;
    private boolean flag6;
    private boolean flag7;
    private int value;
    private boolean flag8;
    private NumericValue numericValue;
    private NumericValue numericValue2;
    private String text4;
    private DateValue dateValue;
    private DateValue dateValue2;
    private TimeValue timeValue;
    private TimeValue timeValue2;
    private DateTimeValue dateTimeValue;
    private DateTimeValue dateTimeValue2;
    private boolean flag9;
    private List list2;
    private boolean flag10;
    private ValueSortOrder valueSortOrder;
    private boolean flag11;
    private ParameterDefinition.ParameterKind parameterKind;
    /**
     * Set as Object, but the getters cast to CrystalValue, so only a CrystalValue or null may be
     * stored here.
     */
    private Object lowerBound;
    private Object upperBound;

    /**
     * Each argument goes to the field of the same name, and fieldManager also goes to the
     * superclass.
     */
    public ParameterDefinition(FieldManager fieldManager, String text, ValueType valueType, String text2, List list, boolean flag, String text3, boolean flag2, boolean flag3, boolean flag4, boolean flag5, boolean flag6, boolean flag7, int value, boolean flag8, NumericValue numericValue, NumericValue numericValue2, String text4, DateValue dateValue, DateValue dateValue2, TimeValue timeValue, TimeValue timeValue2, DateTimeValue dateTimeValue, DateTimeValue dateTimeValue2, ParameterSource parameterSource, boolean flag9, List list2, boolean flag10, ValueSortOrder valueSortOrder, boolean flag11, ParameterDefinition.ParameterKind parameterKind)
    {
        super(fieldManager);
        this.fieldManager = fieldManager;
        this.text = text;
        this.valueType = valueType;
        this.text2 = text2;
        this.list = list;
        this.flag = flag;
        this.text3 = text3;
        this.flag2 = flag2;
        this.flag3 = flag3;
        this.flag4 = flag4;
        this.flag5 = flag5;
        this.flag6 = flag6;
        this.flag7 = flag7;
        this.value = value;
        this.flag8 = flag8;
        this.numericValue = numericValue;
        this.numericValue2 = numericValue2;
        this.text4 = text4;
        this.dateValue = dateValue;
        this.dateValue2 = dateValue2;
        this.timeValue = timeValue;
        this.timeValue2 = timeValue2;
        this.dateTimeValue = dateTimeValue;
        this.dateTimeValue2 = dateTimeValue2;
        this.parameterSource = parameterSource;
        this.flag9 = flag9;
        this.list2 = list2;
        this.flag10 = flag10;
        this.valueSortOrder = valueSortOrder;
        this.flag11 = flag11;
        this.parameterKind = parameterKind;
        // Seeds the settable options from the raw arguments: allowEditing from flag2,
        // allowRangeValues from flag4, allowMultipleValues from flag5, allowDiscreteValues from
        // flag6 and editMask from text4. The setters later change only these copies and leave the
        // raw flags as given.
        this.allowEditing = flag2;
        this.allowRangeValues = flag4;
        this.allowMultipleValues = flag5;
        this.allowDiscreteValues = flag6;
        this.editMask = text4;
    }

    public void changeValueType(ValueType valueType)
    {
        this.valueType = valueType;
    }

    /**
     * Adds a value that the parameter offers, with its description.
     */
    public void addDefaultValue(CrystalValue crystalValue, String text)
    {
        // Storing what the getters return is needed first: when a list is null the getter makes a
        // fresh one, which would otherwise be lost along with the added value. Example: after
        // clearDefaultValues, adding 10 with "Ten" leaves [10] and ["Ten"], one description per
        // value at the same index.
        this.list = this.getDefaultValues();
        this.list2 = this.getDefaultValueDescriptions();
        this.list.add(crystalValue);
        this.list2.add(text);
    }

    public void setLowerBound(Object lowerBound)
    {
        this.lowerBound = lowerBound;
    }

    public void setUpperBound(Object upperBound)
    {
        this.upperBound = upperBound;
    }

    /**
     * The lowest and highest value that the parameter takes (for a string, its shortest and
     * longest length); null where that side is open.
     */
    public CrystalValue getLowerBound()
    {
        // Throws ClassCastException if setLowerBound was given anything other than a CrystalValue
        // or null.
        return (CrystalValue) this.lowerBound;
    }

    public CrystalValue getUpperBound()
    {
        // The same cast as getLowerBound, applied to the value setUpperBound stored.
        return (CrystalValue) this.upperBound;
    }

    public void notifyChange(ChangeReason changeReason)
    {
    }
}
