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

public class QuerySpecHelper
{
 public static ResultObject deepCopy(ResultObject resultObject) { return null; }
  public static SortObject deepCopy(SetExpression setExpression) { return null; }
  public static SetExpression deepCopy(SortObject sortObject) { return null; }
    public static void insertChild(ConditionOperatorNode conditionOperatorNode, ConditionDataNode conditionDataNode, int value) { }
   public static void validate(SetExpression setExpression) { }
    public static void validate(LevelSetExpression levelSetExpression) { }
    public static QuerySpec validateAndUpdateQuerySpec(QuerySpec querySpec, DataSource dataSource, DataProviderService dataProviderService, DataProvider dataProvider, Object object) { return null; }
 public static void deleteCondition(BOReqConditionPart bOReqConditionPart, ConditionTreeNode conditionTreeNode, boolean flag) { }
    public static ConditionTreeNode insertDeepCopy(ConditionTreeNode conditionTreeNode, BOQuery bOQuery) { return null; }
}
