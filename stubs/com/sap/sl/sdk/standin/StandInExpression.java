package com.sap.sl.sdk.standin;

import com.sap.sl.datasource.AggregationFunction;
import com.sap.sl.datasource.DataType;
import com.sap.sl.dictionary.AttributeExpression;
import com.sap.sl.dictionary.DPExpression;
import com.sap.sl.dictionary.DimensionExpression;
import com.sap.sl.dictionary.ExpressionQualification;
import com.sap.sl.dictionary.HierarchyExpression;
import com.sap.sl.dictionary.MeasureExpression;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

/**
 * A plain stand-in for an expression of a data provider in the dictionary: a result object of the data provider's
 * query, as the universe describes it. Its id is the data provider's id and the object's id ("DP0.DO1"), its formula
 * language id the object's name in brackets.
 */
abstract class StandInExpression extends MinimalEObjectImpl.Container implements DPExpression, Serializable
{
    private static final long serialVersionUID = 1L;

    final String dataProviderID;

    final StandInUniverse.UniverseObject object;

    StandInExpression(String dataProviderID, StandInUniverse.UniverseObject object)
    {
        this.dataProviderID = dataProviderID;
        this.object = object;
    }

    static StandInExpression of(String dataProviderID, StandInUniverse.UniverseObject object)
    {
        switch (object.qualification)
        {
            case DIMENSION:
                return new Dimension(dataProviderID, object);
            case MEASURE:
                return new Measure(dataProviderID, object);
            default:
                return new Attribute(dataProviderID, object);
        }
    }

    public String getDataProviderID()
    {
        return dataProviderID;
    }

    public String getDataSourceObjectID()
    {
        return object.id;
    }

    public String getFormulaLanguageID()
    {
        return "[" + object.name + "]"; //$NON-NLS-1$ //$NON-NLS-2$
    }

    public String getID()
    {
        return dataProviderID + "." + object.id; //$NON-NLS-1$
    }

    public String getName()
    {
        return object.name;
    }

    public ExpressionQualification getQualification()
    {
        return object.qualification;
    }

    public DataType getType()
    {
        return object.type;
    }

    @Override
    public String toString()
    {
        return getID();
    }

    static class Dimension extends StandInExpression implements DimensionExpression
    {
        private static final long serialVersionUID = 1L;

        Dimension(String dataProviderID, StandInUniverse.UniverseObject object)
        {
            super(dataProviderID, object);
        }

        public List<AttributeExpression> getAttributes()
        {
            return new ArrayList<AttributeExpression>();
        }

        public List<HierarchyExpression> getHierarchies()
        {
            return new ArrayList<HierarchyExpression>();
        }
    }

    static class Measure extends StandInExpression implements MeasureExpression
    {
        private static final long serialVersionUID = 1L;

        Measure(String dataProviderID, StandInUniverse.UniverseObject object)
        {
            super(dataProviderID, object);
        }

        public AggregationFunction getAggregationFunction()
        {
            return object.aggregation;
        }

        public List<AttributeExpression> getAttributes()
        {
            return new ArrayList<AttributeExpression>();
        }
    }

    static class Attribute extends StandInExpression implements AttributeExpression
    {
        private static final long serialVersionUID = 1L;

        Attribute(String dataProviderID, StandInUniverse.UniverseObject object)
        {
            super(dataProviderID, object);
        }
    }
}
