package com.sap.sl.lov;

import com.sap.sl.dataprovider.DataProvider;
import com.sap.sl.datasource.BusinessObject;
import com.sap.sl.dictionary.DPExpression;
import com.sap.sl.dictionary.Link;
import com.sap.sl.dictionary.Variable;
import com.sap.sl.lov.impl.LovInfoImpl;

/**
 * Builds the origin of a list of values: an object of a data provider's data source, a
 * dictionary object of the document (an expression of a data provider or a merged dimension),
 * or an object that a report of the document drills on.
 */
public class LovInfoFactory
{
    public static final LovInfoFactory INSTANCE = new LovInfoFactory();

    /**
     * The list of an object of the data source that the data provider is opened on.
     */
    public LovInfo build(DataProvider dataProvider, BusinessObject businessObject)
    {
        return build(LovType.DATASOURCE, dataProvider.getID(), businessObject.getIdentifier());
    }

    /**
     * The list of an expression of its data provider.
     */
    public LovInfo build(DPExpression expression)
    {
        return build(LovType.DATA_PROVIDER, expression.getDataProviderID(), expression.getID());
    }

    /**
     * The list of a merged dimension, which belongs to no one data provider.
     */
    public LovInfo build(Link link)
    {
        return build(LovType.DATA_PROVIDER, null, link.getID());
    }

    /**
     * The list of a dictionary object that the named report drills on.
     */
    public LovInfo buildDrill(DPExpression expression, String name)
    {
        return build(LovType.DRILL_OBJECT, name, expression.getID());
    }

    public LovInfo buildDrill(Link link, String name)
    {
        return build(LovType.DRILL_OBJECT, name, link.getID());
    }

    public LovInfo buildDrill(Variable variable, String name)
    {
        return build(LovType.DRILL_OBJECT, name, variable.getID());
    }

    private static LovInfo build(LovType lovType, String sourceID, String objectID)
    {
        LovInfoImpl lovInfo = (LovInfoImpl) LovFactory.eINSTANCE.createLovInfo();
        lovInfo.setLovType(lovType);
        lovInfo.setSourceID(sourceID);
        lovInfo.setObjectID(objectID);
        return lovInfo;
    }
}
