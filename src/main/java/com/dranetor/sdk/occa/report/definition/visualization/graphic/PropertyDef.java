/*
 * Adapts one CVOM property definition to the EROM interfaces. Each getter reads the wrapped
 * definition on every call and converts what it returns: the type and default value through
 * CVOMUtils, the visibility by constant name, child definitions through the shared
 * GraphicNodeTable, and states and restrictions into anonymous adapters built anew on each call.
 * Nothing is cached, so results follow later changes to the CVOM definition. The one exception is
 * a restrictions adapter, which keeps the default value it found when it was made.
 */
package com.dranetor.sdk.occa.report.definition.visualization.graphic;

import com.dranetor.sdk.occa.report.definition.visualization.CVOMUtils;

import com.torvevia.visualization.graphic.PropertyDefRestrictions;
import com.torvevia.visualization.graphic.PropertyState;
import com.torvevia.visualization.graphic.VisuDouble;
import com.torvevia.visualization.graphic.VisuInteger;
import com.torvevia.visualization.graphic.VisuObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Wraps a CVOM property definition. Values and restrictions are handed out in EROM terms: the value
 * types of VisualizationProperty and the restriction interfaces of this package.
 */
public class PropertyDef extends GraphicDefNode implements IPropertyDef
{
    /**
     * The kinds of value a property holds, as VisualizationProperty stores them.
     */
    public enum PropertyValueType
    {
        BOOLEAN,
        INTEGER,
        DOUBLE,
        STRING,
        COLOR,
        FONT,
        /** A CVOM value that has no EROM counterpart. */
        OTHER
    }

    /**
     * The wrapped definition in its CVOM type, needed for the property-specific calls; the same
     * object is passed to the superclass constructor.
     */
    private com.torvevia.visualization.graphic.PropertyDef m_propertyDef;

    PropertyDef(com.torvevia.visualization.graphic.PropertyDef propertyDef, GraphicNodeTable graphicNodeTable)
    {
        super(propertyDef, graphicNodeTable);
        m_propertyDef = propertyDef;
    }

    public PropertyValueType getType()
    {
        return CVOMUtils.toPropertyValueType(m_propertyDef.getType());
    }

    public PropertyDefVisibilityType getVisibility()
    {
        com.torvevia.visualization.graphic.PropertyDefVisibilityType visibility = m_propertyDef.getVisibility();
        // Constants are matched by name, so a CVOM visibility with no like-named constant here
        // makes valueOf throw IllegalArgumentException; a null visibility gives null.
        return visibility == null ? null : PropertyDefVisibilityType.valueOf(visibility.name());
    }

    /**
     * The child properties that apply in the given state.
     */
    public List<IPropertyDef> getProperties(String stateId)
    {
        return wrap(m_propertyDef.getProperties(stateId));
    }

    public List<IPropertyDef> getProperties()
    {
        return wrap(m_propertyDef.getProperties());
    }

    private List<IPropertyDef> wrap(com.torvevia.visualization.graphic.PropertyDef[] propertyDefs)
    {
        // A null array gives a new, empty, mutable list, so callers never see null from either
        // getProperties.
        if (propertyDefs == null)
        {
            return new ArrayList<IPropertyDef>();
        }
        return m_graphicNodeTable.getEROMIGraphicDefNodes(propertyDefs, IPropertyDef.class);
    }

    public List<IPropertyState> getStateList()
    {
        List<PropertyState> states = m_propertyDef.getStateList();
        if (states == null)
        {
            // Unlike wrap, a missing state list gives the immutable empty list, so callers must
            // not add to the result.
            return Collections.emptyList();
        }
        List<IPropertyState> result = new ArrayList<IPropertyState>(states.size());
        for (final PropertyState state : states)
        {
            // Each adapter holds its own CVOM state, through the final loop variable, and reads
            // the id from it on every call.
            result.add(new IPropertyState()
            {
                public String getId()
                {
                    return state.getId();
                }
            });
        }
        return result;
    }

    public String[] getStateIds()
    {
        // Built from getStateList, so the ids keep its order, and a null state list gives an empty
        // array.
        List<IPropertyState> states = getStateList();
        String[] ids = new String[states.size()];
        for (int i = 0; i < ids.length; i++)
        {
            ids[i] = states.get(i).getId();
        }
        return ids;
    }

    /**
     * The default value in EROM terms (Boolean, Integer, Double, String, Color), or null.
     */
    public Object getDefaultValue()
    {
        return CVOMUtils.fromVisuObject(m_propertyDef.getDefaultValue());
    }

    /**
     * Double and integer restrictions are wrapped; other restrictions, and none, give null.
     */
    public IPropertyDefRestrictions getRestrictions()
    {
        PropertyDefRestrictions restrictions = m_propertyDef.getRestrictions();
        // Read once here and held by the adapters, so their getDefault keeps this value even if
        // the definition's default changes later.
        final VisuObject defaultValue = m_propertyDef.getDefaultValue();
        if (restrictions instanceof PropertyDefRestrictions.DoubleRestrictions)
        {
            final PropertyDefRestrictions.DoubleRestrictions r = (PropertyDefRestrictions.DoubleRestrictions) restrictions;
            return new IDoubleRestrictions()
            {
                public double getMin() { return r.getMin(); }
                public double getMax() { return r.getMax(); }
                public double getStep() { return r.getStep(); }
                public double getDefault()
                {
                    // Falls back to the minimum when the default is not a VisuDouble: with no
                    // default and a range of 0.0 to 10.0, getDefault gives 0.0.
                    return defaultValue instanceof VisuDouble ? ((VisuDouble) defaultValue).doubleValue() : r.getMin();
                }
                public boolean isLength() { return r.isLength(); }
            };
        }
        if (restrictions instanceof PropertyDefRestrictions.IntegerRestrictions)
        {
            final PropertyDefRestrictions.IntegerRestrictions r = (PropertyDefRestrictions.IntegerRestrictions) restrictions;
            return new IIntegerRestrictions()
            {
                public Integer getMin() { return r.getMin(); }
                public Integer getMax() { return r.getMax(); }
                public int getStep() { return r.getStep(); }
                public int getDefault()
                {
                    if (defaultValue instanceof VisuInteger)
                    {
                        return ((VisuInteger) defaultValue).intValue();
                    }
                    // Falls back to the minimum, and to 0 when the minimum is null too: no default
                    // and min 5 give 5, while no default and no min give 0.
                    return r.getMin() == null ? 0 : r.getMin().intValue();
                }
                public boolean isLength() { return r.isLength(); }
            };
        }
        // Reached for any other restriction type and for null, since instanceof is false for null.
        return null;
    }
}
