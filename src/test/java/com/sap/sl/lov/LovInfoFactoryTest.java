package com.sap.sl.lov;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sap.sl.dataprovider.DataProvider;
import com.sap.sl.datasource.BusinessObject;
import com.sap.sl.dictionary.DPExpression;
import com.sap.sl.lov.impl.LovInfoImpl;

import java.lang.reflect.Proxy;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The document opens a list of values on an object of a data provider's data source, on a
 * dictionary expression, or on an object a report drills on; the list's kind is what the web
 * engine's LOV reports.
 */
class LovInfoFactoryTest
{
    @Test
    void buildsTheOriginOfEachKindOfList()
    {
        DataProvider dp = answering(DataProvider.class, Map.of("getID", "DP0"));
        BusinessObject bo = answering(BusinessObject.class, Map.of("getIdentifier", "DS0.DO12"));
        DPExpression expression = answering(DPExpression.class, Map.of("getID", "DP0.DO12", "getDataProviderID", "DP0"));

        LovInfoImpl fromSource = (LovInfoImpl) LovInfoFactory.INSTANCE.build(dp, bo);
        assertEquals(LovType.DATASOURCE, fromSource.getLovType());
        assertEquals("DP0", fromSource.getSourceID());
        assertEquals("DS0.DO12", fromSource.getObjectID());

        LovInfoImpl fromExpression = (LovInfoImpl) LovInfoFactory.INSTANCE.build(expression);
        assertEquals(LovType.DATA_PROVIDER, fromExpression.getLovType());
        assertEquals("DP0.DO12", fromExpression.getObjectID());

        LovInfoImpl drill = (LovInfoImpl) LovInfoFactory.INSTANCE.buildDrill(expression, "Report 1");
        assertEquals(LovType.DRILL_OBJECT, drill.getLovType());
        assertEquals("Report 1", drill.getSourceID());
    }

    private static <T> T answering(Class<T> type, Map<String, String> answers)
    {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
            (proxy, method, args) -> answers.get(method.getName())));
    }
}
