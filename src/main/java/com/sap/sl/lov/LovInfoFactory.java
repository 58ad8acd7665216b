package com.sap.sl.lov;

import com.sap.sl.dataprovider.DataProvider;
import com.sap.sl.datasource.BusinessObject;
import com.sap.sl.dictionary.DPExpression;
import com.sap.sl.dictionary.Link;
import com.sap.sl.dictionary.Variable;

public class LovInfoFactory
{
    public static final LovInfoFactory INSTANCE = new LovInfoFactory();
    public LovInfo build(DataProvider dataProvider, BusinessObject businessObject) { return null; }
    public LovInfo build(DPExpression dPExpression) { return null; }
    public LovInfo build(Link link) { return null; }
    public LovInfo buildDrill(DPExpression dPExpression, String name) { return null; }
    public LovInfo buildDrill(Link link, String name) { return null; }
    public LovInfo buildDrill(Variable variable, String name) { return null; }
}
