/*
 * Keeps an element's condition formulas, one slot per type. Two maps keyed by the type's int value
 * hold each formula and its type object in step. setFormula is the only method that adds to or
 * removes from them, and copyTo also clears the destination first. clone, copyTo and XML reading
 * through createMember all go through setFormula, so each stored formula is stamped with its
 * slot's type. saveContents writes each formula under its type's toString name, and a subclass's
 * typeFromString must turn that name back into the type when reading.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.sdk.occa.report.definition.IConditionFormula;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.xml.serialization.AbstractXMLSerializeable;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * The condition formulas of one element, at most one for each condition formula type. Setting a
 * formula gives it its type; setting null removes the type's formula. As XML, each formula is an
 * object element named by its type.
 */
public abstract class ConditionFormulas<T extends ConditionFormulaType, F extends IConditionFormula>
    extends AbstractXMLSerializeable implements IClone
{
    /**
     * Keyed by value() rather than by T, so two type objects with the same int share one slot.
     * LinkedHashMap keeps insertion order, which is the order saveContents writes: setting types 3
     * then 1 writes 3 first.
     */
    private final Map<Integer, F> m_formulas = new LinkedHashMap<Integer, F>();
    /**
     * Holds the type object for each key so that copyTo and saveContents can get back the T for a
     * slot; its keys follow m_formulas exactly.
     */
    private final Map<Integer, T> m_types = new LinkedHashMap<Integer, T>();

    /**
     * The type of the given name, as the type's toString writes it.
     */
    protected abstract T typeFromString(String name);

    public void setFormula(T type, F formula)
    {
        Integer key = Integer.valueOf(type.value());
        if (formula == null)
        {
            // Null clears the slot in both maps, so count drops and nothing is written for that
            // type.
            m_formulas.remove(key);
            m_types.remove(key);
            return;
        }
        // The formula is stamped before it is stored, so every formula in the map carries its
        // slot's type. Re-setting an existing key keeps that slot's original place in the
        // iteration order.
        formula.setConditionFormulaType(type);
        m_formulas.put(key, formula);
        m_types.put(key, type);
    }

    public F getFormula(T type)
    {
        return m_formulas.get(Integer.valueOf(type.value()));
    }

    public int count()
    {
        return m_formulas.size();
    }

    public Object clone(boolean deepCopy)
    {
        ConditionFormulas<T, F> copy;
        try
        {
            // The copy is made from the runtime subclass through its no-argument constructor, so
            // each subclass needs one. A missing or inaccessible constructor surfaces as
            // IllegalStateException.
            copy = getClass().getDeclaredConstructor().newInstance();
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException(e);
        }
        copyTo(copy, deepCopy);
        return copy;
    }

    public void copyTo(Object destObject, boolean deepCopy)
    {
        ConditionFormulas<T, F> dest = (ConditionFormulas<T, F>) destObject;
        // Clearing first makes copyTo replace the destination's formulas rather than merge into
        // them.
        dest.m_formulas.clear();
        dest.m_types.clear();
        for (Map.Entry<Integer, F> entry : m_formulas.entrySet())
        {
            F formula = entry.getValue();
            // A shallow copy shares the same formula objects, and setFormula re-stamps them with
            // the same type. A deep copy stores each formula's own clone(true).
            dest.setFormula(m_types.get(entry.getKey()), deepCopy ? (F) formula.clone(true) : formula);
        }
    }

    public boolean hasContent(Object obj)
    {
        // Only an object of exactly the same runtime class can match.
        if (obj == null || obj.getClass() != getClass())
        {
            return false;
        }
        ConditionFormulas<?, ?> other = (ConditionFormulas<?, ?>) obj;
        if (other.m_formulas.size() != m_formulas.size())
        {
            return false;
        }
        for (Map.Entry<Integer, F> entry : m_formulas.entrySet())
        {
            // Formulas are paired by type value and compared with CloneUtil.hasContent; the stored
            // type objects are not compared.
            if (!CloneUtil.hasContent(entry.getValue(), other.m_formulas.get(entry.getKey())))
            {
                return false;
            }
        }
        return true;
    }

    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map<Object, Object> objState, boolean[] bLoaded)
    {
        // The reader gets back whatever the factory built. Only an IConditionFormula is stored,
        // under the type that typeFromString derives from the element name.
        Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
        if (newObj instanceof IConditionFormula)
        {
            setFormula(typeFromString(eleName), (F) newObj);
        }
        return newObj;
    }

    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        for (Map.Entry<Integer, F> entry : m_formulas.entrySet())
        {
            // Formulas that are not IXMLSerializable are not written, so they are absent after a
            // save and reload.
            if (entry.getValue() instanceof IXMLSerializable)
            {
                writer.writeObjectElement((IXMLSerializable) entry.getValue(), m_types.get(entry.getKey()).toString(), ctxt);
            }
        }
    }
}
