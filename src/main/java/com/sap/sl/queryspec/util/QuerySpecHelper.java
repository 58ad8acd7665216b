package com.sap.sl.queryspec.util;

import com.sap.sl.queryspec.BOQuery;
import com.sap.sl.queryspec.BOReqConditionPart;
import com.sap.sl.queryspec.ConditionTreeNode;
import com.sap.sl.dataprovider.DataProvider;
import com.sap.sl.dataprovider.service.DataProviderService;
import com.sap.sl.datasource.DataSource;
import com.sap.sl.queryspec.ConditionDataNode;
import com.sap.sl.queryspec.ConditionOperatorNode;
import com.sap.sl.queryspec.LevelSetExpression;
import com.sap.sl.queryspec.QuerySpec;
import com.sap.sl.queryspec.ResultObject;
import com.sap.sl.queryspec.SetExpression;
import com.sap.sl.queryspec.SortObject;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;

public class QuerySpecHelper
{
    /**
     * A copy of a query specification object with all that it contains; the object must be a
     * model (EMF) object.
     */
    @SuppressWarnings("unchecked")
    public static <T> T deepCopy(T object)
    {
        return object == null ? null : (T) EcoreUtil.copy((EObject) object);
    }
    public static void insertChild(ConditionOperatorNode conditionOperatorNode, ConditionDataNode conditionDataNode, int value) { }
   public static void validate(SetExpression setExpression) { }
    public static void validate(LevelSetExpression levelSetExpression) { }
    public static QuerySpec validateAndUpdateQuerySpec(QuerySpec querySpec, DataSource dataSource, DataProviderService dataProviderService, DataProvider dataProvider, Object object) { return null; }
 public static void deleteCondition(BOReqConditionPart bOReqConditionPart, ConditionTreeNode conditionTreeNode, boolean flag) { }
    public static ConditionTreeNode insertDeepCopy(ConditionTreeNode conditionTreeNode, BOQuery bOQuery) { return null; }
}
