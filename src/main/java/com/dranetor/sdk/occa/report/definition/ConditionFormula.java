/*
 * Stores a formula's text, syntax and null treatment, copies them to another IConditionFormula,
 * and reads and writes them as XML elements. clone builds a new formula and fills it through
 * copyTo. hasContent, readElement and saveContents cover only text, syntax and null treatment,
 * while copyTo also carries the condition formula type.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.sdk.occa.report.data.ConditionFormulaType;
import com.dranetor.sdk.occa.report.data.FormulaNullTreatment;
import com.dranetor.sdk.occa.report.data.FormulaSyntax;
import com.dranetor.xml.serialization.AbstractXMLSerializeable;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * A condition formula. A new one is empty, in crystal syntax, and treats nulls as exceptions. Its
 * condition formula type is given by the element or collection that holds it and is not saved.
 */
public class ConditionFormula extends AbstractXMLSerializeable implements IConditionFormula
{

    private FormulaNullTreatment m_formulaNullTreatment = FormulaNullTreatment.asException;
    private FormulaSyntax m_syntax = FormulaSyntax.crystal;
    private String m_text = "";
    /**
     * The type is left null until the owner sets it. readElement never restores it, so a formula
     * loaded from XML has no type until it is set again.
     */
    private ConditionFormulaType m_conditionFormulaType = null;

    public FormulaNullTreatment getFormulaNullTreatment()
    {
        return m_formulaNullTreatment;
    }

    public FormulaSyntax getSyntax()
    {
        return m_syntax;
    }

    public String getText()
    {
        return m_text;
    }

    public void setFormulaNullTreatment(FormulaNullTreatment value)
    {
        m_formulaNullTreatment = value;
    }

    public void setText(String value)
    {
        m_text = value;
    }

    public void setSyntax(FormulaSyntax value)
    {
        m_syntax = value;
    }

    public ConditionFormulaType getConditionFormulaType()
    {
        return m_conditionFormulaType;
    }

    public void setConditionFormulaType(ConditionFormulaType value)
    {
        m_conditionFormulaType = value;
    }

    public Object clone(boolean deepCopy)
    {
        ConditionFormula formula = new ConditionFormula();
        copyTo(formula, deepCopy);
        return formula;
    }

    public void copyTo(Object destObject, boolean deepCopy)
    {
        // Works through the interface setters, so any IConditionFormula can be the target.
        // deepCopy is not used, because every value is assigned as it is.
        IConditionFormula dest = (IConditionFormula) destObject;
        dest.setText(m_text);
        dest.setSyntax(m_syntax);
        dest.setFormulaNullTreatment(m_formulaNullTreatment);
        dest.setConditionFormulaType(m_conditionFormulaType);
    }

    public boolean hasContent(Object obj)
    {
        if (!(obj instanceof IConditionFormula))
        {
            return false;
        }
        IConditionFormula other = (IConditionFormula) obj;
        // The condition formula type is left out of the comparison, so two formulas with the same
        // text, syntax and null treatment count as equal even under different types. Text is
        // compared through CloneUtil.equalStrings, and syntax and null treatment are compared by
        // reference.
        return CloneUtil.equalStrings(m_text, other.getText())
            && m_syntax == other.getSyntax()
            && m_formulaNullTreatment == other.getFormulaNullTreatment();
    }

    public void readElement(String eleName, String sVal, Attributes attrs, Map<Object, Object> objState)
    {
        // Element names not matched here are ignored, and a missing element keeps the field's
        // default. For example, XML with no FormulaNullTreatment element loads as asException.
        if (eleName.equals("Text"))
        {
            m_text = sVal;
        }
        else if (eleName.equals("Syntax"))
        {
            m_syntax = FormulaSyntax.from_string(sVal);
        }
        else if (eleName.equals("FormulaNullTreatment"))
        {
            m_formulaNullTreatment = FormulaNullTreatment.from_string(sVal);
        }
    }

    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        // Writes the elements in the order Text, Syntax, FormulaNullTreatment, using the same
        // names that readElement looks for.
        writer.writeTextElement("Text", m_text, null);
        writer.writeEnumElement("Syntax", m_syntax, null);
        writer.writeEnumElement("FormulaNullTreatment", m_formulaNullTreatment, null);
    }
}
