package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.FormulaValueType;
import com.jalrolor.reports.common.archive.ArchiveReader;
import com.jalrolor.reports.common.archive.ArchiveWriter;
import com.jalrolor.reports.formulas.FormulaText;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Specification of a custom member.
 *
 * <p>A custom member consists of:
 * <ul>
 * <li> <p>a name, an index, and suppressed and enabled flags
 * <li> <p>a formula for the group name
 * <li> <p>a formula for the member name
 * <li> <p>an insert condition formula
 * <li> <p>a list of further formulas
 * </ul>
 */
public class CustomMemberSpec
{
    private String name;
    int index;
    /**
     * Set while collectDependencies runs. A nested call that finds it set throws instead of
     * recursing.
     */
    private Boolean building = false;
    private com.jalrolor.reports.common.ReportParams localizer;
    private CrossTab dataSource;

    // format objects
    private FormatObject groupNameFormula;
    private FormatObject memberNameFormula;
    private FormatObject insertConditionFormula;

    // attributes
    private Boolean enabled;
    /**
     * write unboxes enabled and suppressed, so both must be set before writing.
     */
    private Boolean suppressed;

    // other formulas
    private List<FormatObject> formulas = new ArrayList<FormatObject>();

    // keys
    private final String GROUP_NAME_KEY = "CustomMember_GroupName";
    private final String MEMBER_NAME_KEY = "CustomMember_MemberName";
    private final String INSERT_CONDITION_KEY = "CustomMember_InsertCondition";
    private final String VALUE_KEY = "CustomMember_Value";

    /**
     * Constructor for CustomMemberSpec.
     */
    public CustomMemberSpec(CrossTab dataSource)
    {
        super();
        this.localizer = ResourceMessages.getDefault();
        this.dataSource = dataSource;
    }

    /**
     * Copy ctor
     */
    public CustomMemberSpec(CustomMemberSpec spec)
    {
        this.localizer = spec.localizer;
        this.dataSource = spec.dataSource;
        this.name = spec.getName();
        this.index = spec.getIndex();
        this.groupNameFormula = spec.getGroupNameFormula();
        this.memberNameFormula = spec.getMemberNameFormula();
        this.insertConditionFormula = spec.getInsertConditionFormula();
        this.enabled = spec.isEnabled();
        this.suppressed = spec.getSuppressed();
        for (int i = 0; i < spec.getFormulaCount(); i++ )
        {
            formulas.add(i, spec.getFormula(i));
        }
    }

    /**
        * Build a formula for the custom group name.
        *
        * @param ctx
        *            build context
        * @param locale
        *            the locale of the default formula text
        * @return  a compiler for its definition
        */
       public FormulaCompiler buildGroupName(
               ReadContext ctx,
        Locale locale)
       {
           // The default text comes from the resource for the given locale and is set with
           // standard syntax.
           String fname = localizer.forLocale(locale).getString(
                   "GroupNameFormulaText");

           FormulaCompiler dl =
               ctx.createFormula(GROUP_NAME_KEY, FormulaInfo.Message2.CUSTOM_MEMBER,
                   dataSource, this);
           dl.setText(
           fname, FormulaText.FormulaSyntax.STANDARD);
           return dl;
       }

       /**
        * Build a formula for the custom group member name.
        *
        * @param ctx
        *            build context
        * @param valueType
        *            the return type of the expression
        * @param locale
        *            the locale of the default formula text
        * @return  a compiler for its definition
        */
       public FormulaCompiler buildMemberName(
               ReadContext ctx, FormulaValueType valueType,
               Locale locale)
       {
           // The value type's name fills the resource pattern, and the same type is set as the
           // formula's return type.
           String fname = localizer.forLocale(locale).format(
                   "GroupValueFormulaText", valueType.toString());

           FormulaCompiler dl =
               ctx.createFormula(MEMBER_NAME_KEY, FormulaInfo.Message2.CUSTOM_MEMBER,
                   dataSource, this);
           dl.setText(
           fname, FormulaText.FormulaSyntax.STANDARD);
           dl.setValueType(valueType);
           return dl;
       }

       /**
        * Build a boolean formula for the expression defining whether to insert
        * the member.
        *
        * @param ctx
        *            build context
        * @param locale
        *            the locale of the default formula text
        * @return  a compiler for its definition
        */
       public FormulaCompiler buildInsertCondition(
               ReadContext ctx,
        Locale locale)
       {
           String fname = localizer.forLocale(locale).getString(
                   "InsertConditionFormulaText");

           FormulaCompiler dl =
               ctx.createFormula(INSERT_CONDITION_KEY, FormulaInfo.Message2.CUSTOM_MEMBER,
                   dataSource, this);
           dl.setText(
                fname, FormulaText.FormulaSyntax.STANDARD);
           // The insert condition always returns a boolean, whatever text it holds.
           dl.setValueType(FormulaValueType.bool);
           return dl;
       }

       /**
        * Build a formula for the expression defining the value of the member.
        *
        * @param ctx
        *            build context
        * @param valueType
        *            the return type of the expression
        * @param locale
        *            the locale of the default formula text
        * @return  a compiler for its definition
        */
       public FormulaCompiler buildValue(
               ReadContext ctx, FormulaValueType valueType,
               Locale locale)
       {
           String fname = localizer.forLocale(locale).format(
                   "ValueFormulaText", valueType.toString());

           FormulaCompiler dl =
               ctx.createFormula(VALUE_KEY, FormulaInfo.Message2.CUSTOM_MEMBER, dataSource,
                   this);
           dl.setText(
                fname, FormulaText.FormulaSyntax.STANDARD);
           dl.setValueType(valueType);
           return dl;
       }


    /**
        * Adds the dependencies of all formulas to the dependencies set.
        * @param dependencies the dependency set to add to
        * @param suppressThese flags passed on for each formula
        * @exception DependencyCycleException thrown if this method is entered again
        * while it is still collecting
        */
       public void collectDependencies(
               Set dependencies,
               DependencyFlags suppressThese)
        throws DependencyCycleException
        {

            try
            {
                if (building)
                {
                    throw new DependencyCycleException(localizer,
                          "CalculatedMemberBuildDependencyError");
                }

                // building is cleared in finally, so an exception from any formula still leaves
                // the flag unset for the next call.
                building = true;

                FormulaField3.addDependencies(groupNameFormula, dependencies, suppressThese);
                FormulaField3.addDependencies(memberNameFormula, dependencies, suppressThese);
                FormulaField3.addDependencies(insertConditionFormula, dependencies, suppressThese);
                for (FormatObject fObj : formulas)
                {
                    FormulaField3.addDependencies(fObj, dependencies, suppressThese);
                }
            }
            finally
            {
                building = false;
            }

        }

    public void write(com.jalrolor.reports.core.io.BinaryWriter writer)
        throws com.jalrolor.reports.common.FormatException
    {
        // The field manager comes from the group name formula, so that formula must be set before
        // writing.
        FieldManager man = this.groupNameFormula.getFieldManager();
        // The order here must match readFrom: name, index, suppressed, enabled, member name, group
        // name, insert condition, count, then each further formula.
        writer.startRecord(384, 1792, 4);
        writer.writeString(this.name);
        writer.writeInt(this.index);
        writer.writeBoolean(this.suppressed.booleanValue());
        writer.writeBoolean(this.enabled.booleanValue());

        man.writeField(memberNameFormula, writer);
        man.writeField(groupNameFormula, writer);
        man.writeField(insertConditionFormula, writer);
        writer.writeInt(this.formulas.size());
        for (FormatObject fObj : formulas)
        {
            man.writeField(fObj, writer);
        }
        writer.endRecord();
        // An empty record 385 follows, and readFrom expects it after record 384.
        writer.startRecord(385, 1792, 4);
        writer.endRecord();

    }

    public void readFrom(com.jalrolor.reports.core.io.BinaryReader reader, ReportDocument4 reportDocument)
        throws com.jalrolor.reports.common.FormatException
    {
        // Formulas read here are appended to the existing list, which is not cleared first.
        reader.startRecord(384, 1792, 383);
        this.name = reader.readString();
        this.index = reader.readInt();
        this.suppressed = reader.readBoolean();
        this.enabled = reader.readBoolean();
        FieldManager man = reportDocument.getFieldManager();

        this.memberNameFormula = (FormatObject)man.readField(reader);
        this.groupNameFormula = (FormatObject)man.readField(reader);
        this.insertConditionFormula = (FormatObject)man.readField(reader);

        // The count comes from the archive; zero adds nothing.
        int cnt = reader.readInt();
        FormatObject b;
        for (int i = 0; i < cnt; i++)
        {
            b = (FormatObject)man.readField(reader);
            this.formulas.add(b);
        }
        reader.endRecord();
        reader.startRecord(385, 1792, 383);
        reader.endRecord();
    }

    public void read(com.jalrolor.reports.core.io.BinaryReader reader, ReportDocument4 reportDocument)
        throws com.jalrolor.reports.common.FormatException
    {
        readFrom(reader, reportDocument);
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setInsertConditionFormula(FormatObject aggFormula)
    {
        this.insertConditionFormula = aggFormula;
    }

    public void setGroupNameFormula(FormatObject groupNameFormula)
    {
        this.groupNameFormula = groupNameFormula;
    }

    public void setMemberNameFormula(FormatObject memberNameFormula)
    {
        this.memberNameFormula = memberNameFormula;
    }

    public void setEnabled(Boolean enabled)
    {
        this.enabled = enabled;
    }

    public void setFormula(int index, FormatObject fObj)
    {
        // On an empty list any index appends at position 0; for example, index 3 on an empty list
        // stores at 0. An index equal to the size appends, an index inside the list replaces, and
        // other indexes throw.
        if (formulas.size() == 0 || index == formulas.size()) // new list or appending item
        {
            formulas.add(fObj);
        }
        else if (index >= 0 && index <= formulas.size()) // replacing item
        {
            formulas.set(index, fObj);
        }
        else
        {
            throw new IllegalArgumentException("index out of range");
        }

    }

    public void setSuppressed(Boolean suppressed)
    {
        this.suppressed = suppressed;
    }

    public void setIndex(int i)
    {
        this.index = i;
    }

    public String getName()
    {
        return this.name;
    }

    public FormatObject getGroupNameFormula()
    {
        return this.groupNameFormula;
    }

    public FormatObject getMemberNameFormula()
    {
        return this.memberNameFormula;
    }

    public FormatObject getInsertConditionFormula()
    {
        return this.insertConditionFormula;
    }

    public Boolean isEnabled()
    {
        return enabled;
    }

    public FormatObject getFormula(int index)
    {
        return formulas.get(index);
    }

    /**
     * The member's formula of that name; null when none has it.
     */
    public FormatObject getFormula(String name)
    {
        for (FormatObject formula : formulas)
        {
            if (formula != null && name != null && name.equals(formula.getFormulaName()))
            {
                return formula;
            }
        }
        return null;
    }

    public Boolean getSuppressed()
    {
        return suppressed;
    }

    public int getFormulaCount()
    {
        return formulas.size();
    }

    public int getIndex()
    {
        return index;
    }

    /**
        * Given a formula key, return the associated FormatObject.
        *
        * @param key
        *            the formula key
        * @return  the format object, or <code>null</code> for any other key
        */
       public FormatObject getFormulaByKey(String key)
       {
           // key must not be null, because equals is called on it.
           if (key.equals(GROUP_NAME_KEY))
           {
               return getGroupNameFormula();
           }
           else if (key.equals(MEMBER_NAME_KEY))
           {
               return getMemberNameFormula();
           }
           else if (key.equals(INSERT_CONDITION_KEY))
           {
               return getInsertConditionFormula();
           }
           else
           {
               return null;
           }
       }

}
