package com.dranetor.reports.dsl;

import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueUtil;
import com.dranetor.reports.dsl.fields.DSLAttributeField;
import com.dranetor.reports.dsl.fields.DSLField;
import com.dranetor.reports.dsl.fields.DSLHierarchyField;
import com.dranetor.reports.dsl.fields.DSLLevelField;
import com.dranetor.reports.dsl.fields.DSLMeasureField;
import com.dranetor.reports.dsl.fields.DSLNamedSetField;
import com.dranetor.reports.dsl.shared.DSLCommon;
import com.dranetor.reports.dsl.shared.IDSLServiceProvider;
import com.dranetor.reports.formulas.FieldExpression;
import com.dranetor.reports.formulas.OperandField;
import com.sap.sl.datasource.BusinessLayerItem;
import com.sap.sl.datasource.Hierarchy;
import com.sap.sl.datasource.ItemNode;
import com.sap.sl.datasource.Level;
import com.sap.sl.datasource.NamedSet;
import com.sap.sl.datasource.TreeNode;
import com.sap.sl.parameter.AnswerValue;
import com.sap.sl.queryspec.AnalyticalFunction;
import com.sap.sl.queryspec.BOQuery;
import com.sap.sl.queryspec.BOSubQuery;
import com.sap.sl.queryspec.CalculatedMemberSetExpression;
import com.sap.sl.queryspec.ComparisonCondition;
import com.sap.sl.queryspec.ComparisonOperator;
import com.sap.sl.queryspec.Condition;
import com.sap.sl.queryspec.ConditionDataNode;
import com.sap.sl.queryspec.ConditionOperatorNode;
import com.sap.sl.queryspec.ConditionTreeNode;
import com.sap.sl.queryspec.ConditionType;
import com.sap.sl.queryspec.ConstantOperand;
import com.sap.sl.queryspec.GroupingSet;
import com.sap.sl.queryspec.HierarchicalConstantOperand;
import com.sap.sl.queryspec.IntervalSetExpression;
import com.sap.sl.queryspec.LevelSetExpression;
import com.sap.sl.queryspec.MemberSelection;
import com.sap.sl.queryspec.MemberSetExpression;
import com.sap.sl.queryspec.NamedSetSetExpression;
import com.sap.sl.queryspec.ObjectOperand;
import com.sap.sl.queryspec.Operand;
import com.sap.sl.queryspec.QueryOperatorNode;
import com.sap.sl.queryspec.QueryPromptOperand;
import com.sap.sl.queryspec.QuerySetType;
import com.sap.sl.queryspec.QuerySpec;
import com.sap.sl.queryspec.QueryspecFactory;
import com.sap.sl.queryspec.RankCondition;
import com.sap.sl.queryspec.ResultObject;
import com.sap.sl.queryspec.SetExpression;
import com.sap.sl.queryspec.SortObject;
import com.sap.sl.queryspec.SubQueryOperand;
import com.sap.sl.queryspec.UniversePromptOperand;
import com.sap.sl.queryspec.serialization.QuerySpecSerializer;
import com.sap.sl.queryspec.util.QuerySpecHelper;
import com.sap.sl.queryspec.util.factories.ConditionFactory;
import com.sap.sl.queryspec.util.factories.MemberSelectionFactory;
import com.sap.sl.queryspec.util.factories.OperandFactory;
import com.sap.sl.queryspec.util.factories.QuerySpecFactory;
import com.sap.sl.queryspec.util.factories.ResultObjectFactory;
import com.sap.sl.queryspec.util.factories.SetExpressionFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EObject;

/**
 * Static helpers that build, merge, compare and prune query specs from DSL fields and business
 * layer items. Identifiers are matched ignoring case unless noted.
 */
public class DSLQuerySpecHelper
{

    private DSLQuerySpecHelper()
    {
    }

    /**
     * A result object with the field's identifier counts only if the field is a plain result
     * object field, or if at least one set expression in its member selection targets the field.
     */
    public static boolean isFieldInBOQuery(DSLField dsflField, BOQuery boquery)
    {
        ResultObject resultobject = foundResultObject(dsflField.getResultObjectUuid(), boquery);
        boolean flag;
        if(resultobject != null && !dsflField.isResultObjectField() && foundSetExpression(dsflField, resultobject.getMemberSelection()).isEmpty())
            flag = false;
        else
            flag = resultobject != null;
        return flag;
    }

    /**
     * Same rule as isFieldInBOQuery, keyed by the business layer item's identifier.
     */
    private static boolean isBusinessLayerItemInBOQuery(BusinessLayerItem businesslayeritem, BOQuery boquery)
    {
        ResultObject resultobject = foundResultObject(businesslayeritem.getIdentifier(), boquery);
        boolean flag;
        if(resultobject != null && !DSLMetadataHelper.isResultObjectItem(businesslayeritem) && foundSetExpression(businesslayeritem, resultobject.getMemberSelection()).isEmpty())
            flag = false;
        else
            flag = resultobject != null;
        return flag;
    }

    /**
     * Returns the first result object whose identifier matches s ignoring case. A null identifier,
     * a null query, or an empty list gives null.
     */
    public static ResultObject foundResultObject(String s, BOQuery boquery)
    {
        ResultObject resultobject;
        if(s == null || boquery == null || boquery.getResultObjects().isEmpty())
        {
            resultobject = null;
        } else
        {
            for(Iterator iterator = boquery.getResultObjects().iterator(); iterator.hasNext();)
            {
                ResultObject resultobject1 = (ResultObject)iterator.next();
                if(resultobject1.getIdentifier().equalsIgnoreCase(s))
                {
                    resultobject = resultobject1;
                    return resultobject;
                }
            }

            resultobject = null;
        }
        return resultobject;
    }

    /**
     * Returns the first sort object whose identifier matches s ignoring case. A null identifier, a
     * null query, or an empty list gives null.
     */
    public static SortObject foundSortObject(String s, BOQuery boquery)
    {
        SortObject sortobject;
        if(s == null || boquery == null || boquery.getSortObjects().isEmpty())
        {
            sortobject = null;
        } else
        {
            for(Iterator iterator = boquery.getSortObjects().iterator(); iterator.hasNext();)
            {
                SortObject sortobject1 = (SortObject)iterator.next();
                if(sortobject1.getIdentifier().equalsIgnoreCase(s))
                {
                    sortobject = sortobject1;
                    return sortobject;
                }
            }

            sortobject = null;
        }
        return sortobject;
    }

    public static Collection<SetExpression> foundSetExpression(BusinessLayerItem businesslayeritem, MemberSelection memberselection)
    {
        // Returns the shared immutable empty list when there is nothing to match. Callers must not
        // add to the result. The hierarchy identifier is compared case-sensitively, unlike the
        // per-expression checks.
        if(memberselection == null || memberselection.getSetExpressions().isEmpty() || !memberselection.getHierarchyIdentifier().equals(DSLMetadataHelper.getResultObjectUuid(businesslayeritem)))
            return Collections.EMPTY_LIST;
        // A HashSet drops repeats, but the order of the member selection is not kept.
        Collection collection = new HashSet();
        for(Iterator iterator = memberselection.getSetExpressions().iterator(); iterator.hasNext();)
        {
            SetExpression setexpression = (SetExpression)iterator.next();
            if(setexpression instanceof LevelSetExpression)
            {
                if((businesslayeritem instanceof Level) && ((LevelSetExpression)setexpression).getLevelIdentifier().equalsIgnoreCase(businesslayeritem.getIdentifier()))
                    collection.add(setexpression);
                continue;
            }
            if(setexpression instanceof NamedSetSetExpression)
            {
                if((businesslayeritem instanceof NamedSet) && ((NamedSetSetExpression)setexpression).getNamedSetIdentifier().equalsIgnoreCase(businesslayeritem.getIdentifier()))
                    collection.add(setexpression);
                continue;
            }
            if(setexpression instanceof MemberSetExpression)
            {
                if(!(businesslayeritem instanceof Level))
                    continue;
                Level level = (Level)businesslayeritem;
                Level baselevel = getBaseLevelForMemberSetExpression(level.getHierarchy(), (MemberSetExpression)setexpression);
                if(baselevel == null)
                    continue;
                // Cases that leave the switch with break also get the ascendant check below.
                switch(((MemberSetExpression)setexpression).getType().getValue())
                {
                case 1:
                    break;

                case 2:
                    if(DSLMetadataHelper.lhsIsChildrenOfRhs(level, baselevel))
                        collection.add(setexpression);
                    continue;

                case 3:
                    if(DSLMetadataHelper.lhsIsDescendantsOfRhs(level, baselevel))
                        collection.add(setexpression);
                    continue;

                case 5:
                    if(DSLMetadataHelper.lhsIsParentOfRhs(level, baselevel))
                        collection.add(setexpression);
                    continue;

                case 6:
                case 7:
                    if(((MemberSetExpression)setexpression).getLevelIdentifier().equalsIgnoreCase(businesslayeritem.getIdentifier()))
                        collection.add(setexpression);
                    continue;

                case 8:
                case 9:
                case 10:
                    if(baselevel.getIdentifier().equalsIgnoreCase(businesslayeritem.getIdentifier()))
                        collection.add(setexpression);
                    break;

                case 11:
                case 12:
                    // Kept only when the level is a descendant of the base level and at most
                    // distance levels below it. Example: base ordinal 1 and distance 2 accept
                    // descendants with ordinal 2 or 3.
                    if(DSLMetadataHelper.lhsIsDescendantsOfRhs(level, baselevel) && level.getOrdinal() <= baselevel.getOrdinal() + ((MemberSetExpression)setexpression).getDistance())
                        collection.add(setexpression);
                    continue;

                default:
                    continue;
                }
                if(DSLMetadataHelper.lhsIsAscendantsOfRhs(level, baselevel))
                    collection.add(setexpression);
                continue;
            }
            // Calculated member and interval expressions cannot be mapped to a business layer item
            // and abort the whole search. Any other unknown type is ignored.
            if((setexpression instanceof CalculatedMemberSetExpression) || (setexpression instanceof IntervalSetExpression))
                throw new UnsupportedOperationException();
        }

        return collection;
    }

    /**
     * Resolves the level a member set expression is anchored on. An explicit level identifier
     * wins. Otherwise, for the three distance-based types, the level at the distance index is
     * used. Unknown identifiers and other types end in the assert and return null.
     */
    private static Level getBaseLevelForMemberSetExpression(Hierarchy hierarchy, MemberSetExpression membersetexpression)
    {
        Level level;
        if(membersetexpression.getLevelIdentifier() != null && membersetexpression.getLevelIdentifier().length() > 0)
        {
            for(Iterator iterator = hierarchy.getLevels().iterator(); iterator.hasNext();)
            {
                level = (Level)iterator.next();
                if(membersetexpression.getLevelIdentifier().equalsIgnoreCase(level.getIdentifier()))
                    return level;
            }

        } else
        if(membersetexpression.getType() == QuerySetType.HIERARCHY_MEMBERS_DISTANCE || membersetexpression.getType() == QuerySetType.HIERARCHY_MEMBERS_LEVEL || membersetexpression.getType() == QuerySetType.ALL_MEMBERS)
        {
            // A negative distance becomes Integer.MAX_VALUE and is then clamped to the last level.
            // Example with 4 levels: distance 2 gives index 2, distance 9 gives index 3, and
            // distance -1 gives index 3.
            int i = membersetexpression.getDistance() < 0 ? 0x7fffffff : membersetexpression.getDistance();
            // With an empty level list nothing is returned here. Control reaches the assert, and
            // with assertions off the method returns null, which callers skip.
            if(!hierarchy.getLevels().isEmpty())
                return (Level)hierarchy.getLevels().get(i <= hierarchy.getLevels().size() - 1 ? i : hierarchy.getLevels().size() - 1);
        }
        assert false : "failed to find base level for member set expression";
        return null;
    }

    public static Collection<SetExpression> foundSetExpression(DSLField dsflField, MemberSelection memberselection)
    {
        // Returns the shared immutable empty list when there is nothing to match. Callers must not
        // add to the result.
        if(memberselection == null || memberselection.getSetExpressions().isEmpty() || !memberselection.getHierarchyIdentifier().equals(dsflField.getResultObjectUuid()))
            return Collections.EMPTY_LIST;
        Collection collection = new HashSet();
        for(Iterator iterator = memberselection.getSetExpressions().iterator(); iterator.hasNext();)
        {
            SetExpression setexpression = (SetExpression)iterator.next();
            if(setexpression instanceof LevelSetExpression)
            {
                if((dsflField instanceof DSLLevelField) && ((LevelSetExpression)setexpression).getLevelIdentifier().equalsIgnoreCase(dsflField.getUniqueID()))
                    collection.add(setexpression);
                continue;
            }
            if(setexpression instanceof NamedSetSetExpression)
            {
                if((dsflField instanceof DSLNamedSetField) && ((NamedSetSetExpression)setexpression).getNamedSetIdentifier().equalsIgnoreCase(dsflField.getUniqueID()))
                {
                    // A matching named set or calculated member ends the scan at once. Later
                    // expressions, including intervals that would throw, are not examined.
                    collection.add(setexpression);
                    return collection;
                }
                continue;
            }
            if(setexpression instanceof CalculatedMemberSetExpression)
            {
                if(((CalculatedMemberSetExpression)setexpression).getCalculatedMemberIdentifier().equalsIgnoreCase(dsflField.getUniqueID()))
                {
                    collection.add(setexpression);
                    return collection;
                }
                continue;
            }
            if(setexpression instanceof MemberSetExpression)
            {
                if(!(dsflField instanceof DSLLevelField))
                    continue;
                DSLLevelField dslofield = (DSLLevelField)dsflField;
                DSLLevelField dslofield1 = getBaseLevelFieldForMemberSetExpression((MemberSetExpression)setexpression, dslofield);
                if(dslofield1 == null)
                    continue;
                // Cases that leave the switch with break also get the ascendant check below.
                switch(((MemberSetExpression)setexpression).getType().getValue())
                {
                case 1:
                    break;

                case 2:
                    if(dslofield.childrenOf(dslofield1))
                        collection.add(setexpression);
                    continue;

                case 3:
                    if(dslofield.descendantsOf(dslofield1))
                        collection.add(setexpression);
                    continue;

                case 5:
                    if(dslofield.parentOf(dslofield1))
                        collection.add(setexpression);
                    continue;

                case 6:
                case 7:
                    if(((MemberSetExpression)setexpression).getLevelIdentifier().equalsIgnoreCase(dsflField.getUniqueID()))
                        collection.add(setexpression);
                    continue;

                case 8:
                case 9:
                case 10:
                    if(dslofield == dslofield1)
                        collection.add(setexpression);
                    break;

                case 11:
                case 12:
                    // Kept only when the level is a descendant of the base field and at most
                    // distance levels below it. Example: base index 1 and distance 2 accept
                    // descendants at index 2 or 3.
                    if(dslofield.descendantsOf(dslofield1) && dslofield.getLevelIndex() <= dslofield1.getLevelIndex() + ((MemberSetExpression)setexpression).getDistance())
                        collection.add(setexpression);
                    continue;

                default:
                    continue;
                }
                if(dslofield.ascendantsOf(dslofield1))
                    collection.add(setexpression);
                continue;
            }
            // Only interval expressions abort the search; calculated members are matched by
            // identifier above.
            if(setexpression instanceof IntervalSetExpression)
                throw new UnsupportedOperationException();
        }

        return collection;
    }

    /**
     * Field-based counterpart of getBaseLevelForMemberSetExpression. An explicit level identifier
     * wins; otherwise the level at the clamped distance index is used.
     */
    private static DSLLevelField getBaseLevelFieldForMemberSetExpression(MemberSetExpression membersetexpression, DSLLevelField dslofield)
    {
        Object obj = null;
        if(membersetexpression.getLevelIdentifier() != null && membersetexpression.getLevelIdentifier().length() > 0)
            obj = dslofield.getHierarchyField().getLevelFieldByIdentifier(membersetexpression.getLevelIdentifier());
        else
        if(membersetexpression.getType() == QuerySetType.HIERARCHY_MEMBERS_DISTANCE || membersetexpression.getType() == QuerySetType.HIERARCHY_MEMBERS_LEVEL || membersetexpression.getType() == QuerySetType.ALL_MEMBERS)
        {
            // Starts at the last level index and uses the distance only when it is in range.
            // Example with 4 level fields: distance 2 gives index 2, distance 3 or more gives 3,
            // and a negative distance gives 3.
            int i = dslofield.getHierarchyField().getLevelFields().size() - 1;
            if(i > membersetexpression.getDistance() && membersetexpression.getDistance() >= 0)
                i = membersetexpression.getDistance();
            obj = dslofield.getHierarchyField().getLevelFieldByIndex(i);
        }
        assert obj != null : "failed to find base level field for member set expression";
        return ((DSLLevelField) (obj));
    }

    /**
     * Always appends a new result object with no duplicate check. Callers test membership first.
     */
    private static void addDirectQueryField2BOQuery(String s, BOQuery boquery)
    {
        ResultObject resultobject = ResultObjectFactory.createResultObject(s);
        boquery.getResultObjects().add(resultobject);
    }

    /**
     * Get-or-create: a new result object is appended at the end of the query's list.
     */
    private static ResultObject getResultObject(String s, BOQuery boquery)
    {
        ResultObject resultobject = foundResultObject(s, boquery);
        if(resultobject == null)
        {
            resultobject = ResultObjectFactory.createResultObject(s);
            boquery.getResultObjects().add(resultobject);
        }
        return resultobject;
    }

    public static MemberSelection getMemberSelection(ResultObject resultobject)
    {
        MemberSelection memberselection = resultobject.getMemberSelection();
        if(memberselection == null)
        {
            // The new selection takes the result object's identifier as its hierarchy identifier.
            // This makes the hierarchy check in foundSetExpression pass for selections created
            // here.
            memberselection = MemberSelectionFactory.createMemberSelection(resultobject.getIdentifier());
            resultobject.setMemberSelection(memberselection);
        }
        return memberselection;
    }

    private static void addNamedSetField2BOQuery(String s, String s1, BOQuery boquery)
    {
        ResultObject resultobject = getResultObject(s1, boquery);
        MemberSelection memberselection = getMemberSelection(resultobject);
        SetExpression setexpression = SetExpressionFactory.createNamedSet(s);
        setexpression.setExcluded(false);
        QuerySpecHelper.validate(setexpression);
        memberselection.getSetExpressions().add(setexpression);
    }

    private static void addHierarchyField2BOQuery(String s, String s1, BOQuery boquery)
    {
        ResultObject resultobject = getResultObject(s1, boquery);
        MemberSelection memberselection = getMemberSelection(resultobject);
        memberselection.setHierarchyIdentifier(s);
    }

    private static void addLevelField2BOQuery(String s, String s1, BOQuery boquery)
    {
        ResultObject resultobject = getResultObject(s1, boquery);
        MemberSelection memberselection = getMemberSelection(resultobject);
        LevelSetExpression levelsetexpression = SetExpressionFactory.createLevelMembers(s);
        QuerySpecHelper.validate(levelsetexpression);
        memberselection.getSetExpressions().add(levelsetexpression);
    }

    /**
     * Matches only on identical classes. Member expressions compare member key and type but not
     * level or distance. Interval expressions and any other type never count as present, so they
     * are always appended.
     */
    private static boolean containSetExpressionInList(List list, SetExpression setexpression)
    {
        for(Iterator iterator = list.iterator(); iterator.hasNext();)
        {
            SetExpression setexpression1 = (SetExpression)iterator.next();
            if(setexpression1.getClass() != setexpression.getClass())
                continue;
            if((setexpression1 instanceof MemberSetExpression) && (setexpression instanceof MemberSetExpression) && ((MemberSetExpression)setexpression1).getMemberKey().equalsIgnoreCase(((MemberSetExpression)setexpression).getMemberKey()) && ((MemberSetExpression)setexpression1).getType().equals(((MemberSetExpression)setexpression).getType()))
                return true;
            if((setexpression1 instanceof LevelSetExpression) && (setexpression instanceof LevelSetExpression) && ((LevelSetExpression)setexpression1).getLevelIdentifier().equalsIgnoreCase(((LevelSetExpression)setexpression).getLevelIdentifier()))
                return true;
            if((setexpression1 instanceof NamedSetSetExpression) && (setexpression instanceof NamedSetSetExpression) && ((NamedSetSetExpression)setexpression1).getNamedSetIdentifier().equalsIgnoreCase(((NamedSetSetExpression)setexpression).getNamedSetIdentifier()))
                return true;
            if((setexpression1 instanceof CalculatedMemberSetExpression) && (setexpression instanceof CalculatedMemberSetExpression) && ((CalculatedMemberSetExpression)setexpression1).getCalculatedMemberIdentifier().equalsIgnoreCase(((CalculatedMemberSetExpression)setexpression).getCalculatedMemberIdentifier()))
                return true;
        }

        return false;
    }

    private static void addResultObject2BOQuery(ResultObject resultobject, BOQuery boquery)
    {
        assert resultobject != null;
        ResultObject resultobject1 = foundResultObject(resultobject.getIdentifier(), boquery);
        // A source with no result object of the same identifier is appended as a full copy. A
        // source without a member selection adds nothing to an existing one. Otherwise only the
        // set expressions not yet present are copied and validated into the existing selection.
        // The source object itself is not modified.
        if(resultobject1 == null)
        {
            boquery.getResultObjects().add(QuerySpecHelper.deepCopy(resultobject));
        } else
        if(resultobject.getMemberSelection() != null)
        {
            MemberSelection memberselection = getMemberSelection(resultobject1);
            for(Iterator iterator = resultobject.getMemberSelection().getSetExpressions().iterator(); iterator.hasNext();)
            {
                SetExpression setexpression = (SetExpression)iterator.next();
                if(!containSetExpressionInList(memberselection.getSetExpressions(), setexpression))
                {
                    SetExpression setexpression1 = QuerySpecHelper.deepCopy(setexpression);
                    QuerySpecHelper.validate(setexpression1);
                    memberselection.getSetExpressions().add(setexpression1);
                }
            }

        }
    }

    /**
     * Copies each expression that is not already present. Unlike addResultObject2BOQuery, the
     * copies are not validated here.
     */
    private static void addSetExpressions2BOQuery(Collection collection, String s, BOQuery boquery)
    {
        ResultObject resultobject = getResultObject(s, boquery);
        MemberSelection memberselection = getMemberSelection(resultobject);
        for(Iterator iterator = collection.iterator(); iterator.hasNext();)
        {
            SetExpression setexpression = (SetExpression)iterator.next();
            if(!containSetExpressionInList(memberselection.getSetExpressions(), setexpression))
                memberselection.getSetExpressions().add(QuerySpecHelper.deepCopy(setexpression));
        }

    }

    /**
     * Returns false for null arguments or when the field is already in the query, and true after
     * adding it. Hierarchy, level and named set fields are stored under their result object
     * identifier. Level and named set fields also get a validated set expression.
     */
    public static boolean addQueryField2BOQuery(DSLField dsflField, BOQuery boquery)
    {
        if(dsflField != null && boquery != null)
        {
            if(isFieldInBOQuery(dsflField, boquery))
                return false;
            if(dsflField instanceof DSLHierarchyField)
            {
                DSLHierarchyField dslhierarchyfield = (DSLHierarchyField)dsflField;
                addHierarchyField2BOQuery(dslhierarchyfield.getUniqueID(), dslhierarchyfield.getResultObjectUuid(), boquery);
            } else
            if(dsflField instanceof DSLLevelField)
            {
                DSLLevelField dslofield = (DSLLevelField)dsflField;
                addLevelField2BOQuery(dslofield.getUniqueID(), dslofield.getResultObjectUuid(), boquery);
            } else
            if(dsflField instanceof DSLNamedSetField)
            {
                DSLNamedSetField dslnamedsetfield = (DSLNamedSetField)dsflField;
                addNamedSetField2BOQuery(dslnamedsetfield.getUniqueID(), dslnamedsetfield.getResultObjectUuid(), boquery);
            } else
            if(dsflField instanceof DSLAttributeField)
            {
                DSLAttributeField dslattributefield = (DSLAttributeField)dsflField;
                // The parent field goes in first so that its result object precedes the
                // attribute's own entry.
                if(!isFieldInBOQuery(dslattributefield.getParentField(), boquery))
                    addQueryField2BOQuery(dslattributefield.getParentField(), boquery);
                addDirectQueryField2BOQuery(dslattributefield.getResultObjectUuid(), boquery);
            } else
            {
                addDirectQueryField2BOQuery(dsflField.getResultObjectUuid(), boquery);
            }
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * A null item or query, or an item already present, is a no-op. Levels and named sets are
     * stored under their hierarchy's identifier, and a hierarchy is stored under its own.
     */
    private static void addBusinessItem2BOQuery(BusinessLayerItem businesslayeritem, BOQuery boquery)
    {
        if(businesslayeritem == null || boquery == null)
            return;
        if(isBusinessLayerItemInBOQuery(businesslayeritem, boquery))
            return;
        if(businesslayeritem instanceof Hierarchy)
        {
            Hierarchy hierarchy = (Hierarchy)businesslayeritem;
            addHierarchyField2BOQuery(hierarchy.getIdentifier(), hierarchy.getIdentifier(), boquery);
        } else
        if(businesslayeritem instanceof Level)
        {
            Level level = (Level)businesslayeritem;
            Hierarchy hierarchy1 = level.getHierarchy();
            addLevelField2BOQuery(level.getIdentifier(), hierarchy1.getIdentifier(), boquery);
        } else
        if(businesslayeritem instanceof NamedSet)
        {
            NamedSet namedset = (NamedSet)businesslayeritem;
            Hierarchy hierarchy2 = namedset.getHierarchy();
            addNamedSetField2BOQuery(namedset.getIdentifier(), hierarchy2.getIdentifier(), boquery);
        } else
        {
            addDirectQueryField2BOQuery(businesslayeritem.getIdentifier(), boquery);
        }
    }

    /**
     * Builds a new spec from the tree nodes, each of which must be an ItemNode. Items absent from
     * the source are added fresh. Levels keep only the source set expressions that target them.
     * Any other item copies its whole source result object.
     */
    public static QuerySpec buildQuerySpecFromTreeNodes(Collection<TreeNode> collection, QuerySpec queryspec)
    {
        BOQuery boquery = queryspec == null ? null : DSLCommon.getBOQuery(queryspec);
        QuerySpec queryspec1 = QuerySpecFactory.createQuerySpec();
        assert queryspec1 != null;
        BOQuery boquery1 = DSLCommon.getBOQuery(queryspec1);
        assert boquery1 != null;
        TreeNode treenode;
        for(Iterator iterator = collection.iterator(); iterator.hasNext();)
        {
            treenode = (TreeNode)iterator.next();
            BusinessLayerItem businesslayeritem = ((ItemNode)treenode).getItem();
            ResultObject resultobject = foundResultObject(DSLMetadataHelper.getResultObjectUuid(businesslayeritem), boquery);
            if(resultobject == null)
                addBusinessItem2BOQuery(businesslayeritem, boquery1);
            else
            if(businesslayeritem instanceof Level)
            {
                // getMemberSelection attaches an empty member selection to the source result
                // object when it has none, so this lookup can modify the source spec.
                Collection collection1 = foundSetExpression(businesslayeritem, getMemberSelection(resultobject));
                if(collection1.isEmpty())
                    addBusinessItem2BOQuery(businesslayeritem, boquery1);
                else
                    addSetExpressions2BOQuery(collection1, ((Level)businesslayeritem).getHierarchy().getIdentifier(), boquery1);
            } else
            {
                addResultObject2BOQuery(resultobject, boquery1);
            }
        }

        // Conditions, contexts, sorts, parameters and the custom script are carried over only when
        // a source spec was given.
        if(boquery != null)
        {
            deepCopyConditionPart(boquery, boquery1);
            deepCopyContext(boquery, boquery1);
            deepCopySortObjects(boquery, boquery1);
            deepCopyQueryParameters(queryspec, queryspec1);
            queryspec1.setCustomScript(queryspec.getCustomScript());
        }
        return queryspec1;
    }

    /**
     * Adds the condition's item identifier and, by condition type, the identifiers its operands or
     * subqueries refer to. The collection may receive repeats unless it is a set.
     */
    private static void findConditionTreeNodeIdentifiers(Collection collection, ConditionTreeNode conditiontreenode)
    {
        Condition condition = conditiontreenode.getCondition();
        assert condition != null;
        collection.add(condition.getItemIdentifier());
        if(condition instanceof ComparisonCondition)
        {
            ComparisonCondition comparisoncondition = (ComparisonCondition)condition;
            if(comparisoncondition.getConditionType() == ConditionType.COMPARISON)
                findComparionConditionIdentifiers(collection, comparisoncondition);
            else
            if(comparisoncondition.getConditionType() == ConditionType.SUB_QUERY)
                findSubQueryConditionIdentifiers(collection, comparisoncondition);
            else
            if((comparisoncondition.getConditionType() == ConditionType.RANK || comparisoncondition.getConditionType() == ConditionType.PERCENT_RANK) && !(comparisoncondition instanceof RankCondition))
                findRankConditionIdentifiers(collection, comparisoncondition);
        }
    }

    private static void findComparionConditionIdentifiers(Collection collection, ComparisonCondition comparisoncondition)
    {
        switch(comparisoncondition.getComparisonOperator())
        {
        case EQUAL:
        case NOT_EQUAL:
        case LIKE:
        case NOT_LIKE:
        case EXCEPT:
        case EXISTS:
        case LESS:
        case LESS_OR_EQUAL:
        case GREATER:
        case GREATER_OR_EQUAL:
        case IN_LIST:
        case NOT_IN_LIST:
            assert comparisoncondition.getOperands().size() == 1;
            findFilterOperandIdentifiers(collection, (Operand)comparisoncondition.getOperands().get(0));
            break;

        case BETWEEN:
        case NOT_BETWEEN:
        case BOTH:
            assert comparisoncondition.getOperands().size() == 2;
            findFilterOperandIdentifiers(collection, (Operand)comparisoncondition.getOperands().get(0));
            findFilterOperandIdentifiers(collection, (Operand)comparisoncondition.getOperands().get(1));
            break;

        default:
            break;
        }
    }

    private static void findFilterOperandIdentifiers(Collection collection, Operand operand)
    {
        if(operand instanceof ObjectOperand)
            collection.add(((ObjectOperand)operand).getObjectIdentifier());
        else
        if(operand instanceof QueryPromptOperand)
            collection.add(((QueryPromptOperand)operand).getLovIdentifier());
        else
        if(operand instanceof UniversePromptOperand)
            collection.add(((UniversePromptOperand)operand).getPromptIdentifier());
    }

    /**
     * Gathers secondary items and aggregation levels, then walks every condition of the subquery
     * recursively.
     */
    private static void findSubQueryConditionIdentifiers(Collection collection, ComparisonCondition comparisoncondition)
    {
        assert comparisoncondition.getOperands().get(0) instanceof SubQueryOperand;
        for(Iterator iterator = comparisoncondition.getSecondaryItemsIdentifiers().iterator(); iterator.hasNext(); collection.add((String)iterator.next()));
        BOSubQuery bosubquery = ((SubQueryOperand)comparisoncondition.getOperands().get(0)).getSubQuery();
        Iterator iterator1 = bosubquery.getAggregationLevels().iterator();
        do
        {
            if(!iterator1.hasNext())
                break;
            String s = (String)iterator1.next();
            collection.add(s);
        } while(true);
        ConditionTreeNode conditiontreenode;
        for(Iterator iterator2 = bosubquery.getConditions().iterator(); iterator2.hasNext(); findConditionTreeNodeIdentifiers(collection, conditiontreenode))
            conditiontreenode = (ConditionTreeNode)iterator2.next();

    }

    /**
     * Uses the subquery's first result object, so an empty result list throws. If several rank
     * conditions exist, the last one wins.
     */
    private static void findRankConditionIdentifiers(Collection collection, ComparisonCondition comparisoncondition)
    {
        assert comparisoncondition.getOperands().get(0) instanceof SubQueryOperand;
        BOSubQuery bosubquery = ((SubQueryOperand)comparisoncondition.getOperands().get(0)).getSubQuery();
        collection.add(((ResultObject)bosubquery.getResultObjects().get(0)).getIdentifier());
        RankCondition rankcondition = null;
        for(Iterator iterator = bosubquery.getConditions().iterator(); iterator.hasNext();)
        {
            ConditionTreeNode conditiontreenode = (ConditionTreeNode)iterator.next();
            if(conditiontreenode.getCondition() != null && (conditiontreenode.getCondition() instanceof RankCondition))
                rankcondition = (RankCondition)conditiontreenode.getCondition();
        }
        assert rankcondition != null;
        AnalyticalFunction analyticalfunction = rankcondition.getAnalyticalFunction();
        collection.add(analyticalfunction.getOrderByIdentifier());
        for(Iterator iterator2 = analyticalfunction.getPartitionByIdentifiers().iterator(); iterator2.hasNext(); collection.add((String)iterator2.next()));
        ConditionTreeNode conditiontreenode1;
        for(Iterator iterator3 = bosubquery.getConditions().iterator(); iterator3.hasNext(); findConditionTreeNodeIdentifiers(collection, conditiontreenode1))
            conditiontreenode1 = (ConditionTreeNode)iterator3.next();

    }

    /**
     * A spec whose query tree root is an operator node combines several queries.
     */
    public static boolean isComplexQuerySpec(QuerySpec queryspec)
    {
        return queryspec.getQueriesTree() instanceof QueryOperatorNode;
    }

    /**
     * Copies through an XML round trip, so only what the serializer writes survives.
     */
    public static QuerySpec deepCopyQuerySpec(QuerySpec queryspec)
    {
        String s = QuerySpecSerializer.toXML(queryspec);
        return QuerySpecSerializer.fromXML(s);
    }

    /**
     * Field-based counterpart of buildQuerySpecFromTreeNodes, with the same rules for absent
     * fields, level fields and the rest.
     */
    public static QuerySpec buildQuerySpecFromDSLFields(Collection<DSLField> collection, QuerySpec queryspec)
    {
        BOQuery boquery = queryspec == null ? null : DSLCommon.getBOQuery(queryspec);
        QuerySpec queryspec1 = QuerySpecFactory.createQuerySpec();
        assert queryspec1 != null;
        BOQuery boquery1 = DSLCommon.getBOQuery(queryspec1);
        assert boquery1 != null;
        DSLField dsflField;
        for(Iterator iterator = collection.iterator(); iterator.hasNext();)
        {
            dsflField = (DSLField)iterator.next();
            ResultObject resultobject = foundResultObject(dsflField.getResultObjectUuid(), boquery);
            if(resultobject == null)
                addQueryField2BOQuery(dsflField, boquery1);
            else
            if(dsflField instanceof DSLLevelField)
            {
                // getMemberSelection attaches an empty member selection to the source result
                // object when it has none, so this lookup can modify the source spec.
                Collection collection1 = foundSetExpression(dsflField, getMemberSelection(resultobject));
                if(collection1.isEmpty())
                    addQueryField2BOQuery(dsflField, boquery1);
                else
                    addSetExpressions2BOQuery(collection1, dsflField.getResultObjectUuid(), boquery1);
            } else
            {
                addResultObject2BOQuery(resultobject, boquery1);
            }
        }

        // Conditions, contexts, sorts, parameters and the custom script are carried over only when
        // a source spec was given.
        if(boquery != null)
        {
            deepCopyConditionPart(boquery, boquery1);
            deepCopyContext(boquery, boquery1);
            deepCopySortObjects(boquery, boquery1);
            deepCopyQueryParameters(queryspec, queryspec1);
            queryspec1.setCustomScript(queryspec.getCustomScript());
        }
        return queryspec1;
    }

    /**
     * Null arguments are a no-op.
     */
    public static void addFilterToQuerySpec(FieldExpression fieldexpression, QuerySpec queryspec)
    {
        if(fieldexpression == null || queryspec == null)
            return;
        BOQuery boquery = DSLCommon.getBOQuery(queryspec);
        ComparisonCondition comparisoncondition = ConditionFactory.createComparisonConditionNode(boquery);
        updateConditionFromFieldExpression(comparisoncondition, fieldexpression);
    }

    /**
     * Accepts only "field op value" with a DSL field on the left; any other shape throws
     * IllegalArgumentException.
     */
    private static void updateConditionFromFieldExpression(ComparisonCondition comparisoncondition, FieldExpression fieldexpression)
    {
        if(!(fieldexpression instanceof FieldExpression.BinaryOperator))
            throw new IllegalArgumentException("Expecting FieldExpression to be a BinaryOperator");
        FieldExpression.BinaryOperator binaryoperator = (FieldExpression.BinaryOperator)fieldexpression;
        ComparisonOperator comparisonoperator = getComparisonOperatorFromBinaryOperator(binaryoperator);
        FieldExpression fieldexpression1 = binaryoperator.getLeftSubexpression();
        if(!(fieldexpression1 instanceof FieldExpression.Field))
            throw new IllegalArgumentException("Expecting left expression to be a Field");
        OperandField operandfield = ((FieldExpression.Field)fieldexpression1).getField();
        if(!(operandfield instanceof DSLField))
            throw new IllegalArgumentException("Expecting left expression to be a DSL Field");
        DSLField dsflField = (DSLField)operandfield;
        FieldExpression fieldexpression2 = binaryoperator.getRightSubexpression();
        if(!(fieldexpression2 instanceof FieldExpression.Value))
            throw new IllegalArgumentException("Expecting right expression to be a Value");
        FormulaValue formulavalue = ((FieldExpression.Value)fieldexpression2).getValue();
        // The default JVM time zone is used, so date and time constants depend on the running
        // machine.
        Object obj = FormulaValueUtil.getJavaObjectFromFormulaValue(formulavalue, formulavalue.getValueType(), TimeZone.getDefault());
        AnswerValue answervalue = DSLParameterHelper.createAnswerValue(obj, "", false, true);
        comparisoncondition.setItemIdentifier(dsflField.getUniqueID());
        comparisoncondition.setItemName(dsflField.getFullName());
        comparisoncondition.setComparisonOperator(comparisonoperator);
        ConstantOperand constantoperand = OperandFactory.createConstantOperand();
        constantoperand.getMembers().add(answervalue);
        comparisoncondition.getOperands().add(constantoperand);
    }

    private static ComparisonOperator getComparisonOperatorFromBinaryOperator(FieldExpression.BinaryOperator binaryoperator)
    {
        // Any operator type not listed yields null when assertions are off.
        switch(binaryoperator.getType().value())
        {
        case 3:
            return ComparisonOperator.EQUAL;

        case 19:
            return ComparisonOperator.NOT_LIKE;

        case 7:
            return ComparisonOperator.GREATER_OR_EQUAL;

        case 6:
            return ComparisonOperator.GREATER;

        case 8:
            return ComparisonOperator.LESS_OR_EQUAL;

        case 5:
            return ComparisonOperator.LESS;

        case 9:
            return ComparisonOperator.LIKE;

        case 4:
            return ComparisonOperator.NOT_EQUAL;

        default:
            assert false : "Cannot convert BinaryOpertor to ComparisonOperator";
            return null;
        }
    }

    /**
     * Changes the given spec in place, and a null spec is a no-op. Items already present are
     * skipped.
     */
    public static void updateQuerySpecFromTreeNodes(Collection<TreeNode> collection, QuerySpec queryspec)
    {
        if(queryspec == null)
            return;
        BOQuery boquery = DSLCommon.getBOQuery(queryspec);
        TreeNode treenode;
        for(Iterator iterator = collection.iterator(); iterator.hasNext(); addBusinessItem2BOQuery(((ItemNode)treenode).getItem(), boquery))
            treenode = (TreeNode)iterator.next();

    }

    /**
     * The tree is inserted as a copy into the target, so the source condition part is left
     * untouched. A null tree copies nothing.
     */
    private static void deepCopyConditionPart(BOQuery boquery, BOQuery boquery1)
    {
        if(boquery.getConditionPart().getConditionTree() != null)
        {
            ConditionTreeNode conditiontreenode = QuerySpecHelper.insertDeepCopy(boquery.getConditionPart().getConditionTree(), boquery1);
            boquery1.getConditionPart().setConditionTree(conditiontreenode);
        }
    }

    private static void deepCopyContext(BOQuery boquery, BOQuery boquery1)
    {
        String s;
        for(Iterator iterator = boquery.getContextIdentifiers().iterator(); iterator.hasNext(); boquery1.getContextIdentifiers().add(new String(s)))
            s = (String)iterator.next();

    }

    private static void deepCopySortObjects(BOQuery boquery, BOQuery boquery1)
    {
        SortObject sortobject;
        for(Iterator iterator = boquery.getSortObjects().iterator(); iterator.hasNext(); boquery1.getSortObjects().add(QuerySpecHelper.deepCopy(sortobject)))
            sortobject = (SortObject)iterator.next();

    }

    private static void deepCopyQueryParameters(QuerySpec queryspec, QuerySpec queryspec1)
    {
        queryspec1.setQueryParameters(QuerySpecHelper.deepCopy(queryspec.getQueryParameters()));
    }

    /**
     * Deletes at most one condition, the first data node whose item, or any operand or nested
     * subquery, refers to s. It returns right after deleting, so the iterator is never advanced
     * after the list changes. Callers must repeat the call to clear every reference. Blank s or a
     * null query returns false.
     */
    private static boolean removeMissingConditionFromBOQuery(String s, BOQuery boquery)
    {
        if(s == null || s.length() <= 0 || boquery == null)
            return false;
        for(Iterator iterator = boquery.getConditions().iterator(); iterator.hasNext();)
        {
            ConditionTreeNode conditiontreenode = (ConditionTreeNode)iterator.next();
            if(!(conditiontreenode instanceof ConditionDataNode))
                continue;
            if(conditiontreenode.getCondition().getItemIdentifier().equalsIgnoreCase(s))
            {
                QuerySpecHelper.deleteCondition(boquery.getConditionPart(), conditiontreenode, true);
                return true;
            }
            // A hit inside a subquery deletes the matching inner condition first. This method then
            // returns true and the caller deletes the enclosing condition as well.
            if((conditiontreenode.getCondition() instanceof ComparisonCondition) && removeMissingOperandFromCondition(s, (ComparisonCondition)conditiontreenode.getCondition(), boquery))
            {
                QuerySpecHelper.deleteCondition(boquery.getConditionPart(), conditiontreenode, true);
                return true;
            }
        }
        return false;
    }

    /**
     * Only reports whether s is referenced; the caller does the deletion. Wrapping rank conditions
     * are examined, but bare RankCondition instances are not.
     */
    private static boolean removeMissingOperandFromCondition(String s, ComparisonCondition comparisoncondition, BOQuery boquery)
    {
        if(comparisoncondition.getConditionType() == ConditionType.COMPARISON)
            return removeMissingOperandFromComparionCondition(s, comparisoncondition, boquery);
        if(comparisoncondition.getConditionType() == ConditionType.SUB_QUERY)
            return removeMissingOperandFromSubQueryCondition(s, comparisoncondition, boquery);
        if((comparisoncondition.getConditionType() == ConditionType.RANK || comparisoncondition.getConditionType() == ConditionType.PERCENT_RANK) && !(comparisoncondition instanceof RankCondition))
            return removeMissingOperandFromRankCondition(s, comparisoncondition, boquery);
        else
            return false;
    }

    private static boolean removeMissingOperandFromComparionCondition(String s, ComparisonCondition comparisoncondition, BOQuery boquery)
    {
        // Null tests have no operands, so they never reference s.
        switch(comparisoncondition.getComparisonOperator())
        {
        case IS_NULL:
        case NOT_IS_NULL:
            return false;

        case EQUAL:
        case NOT_EQUAL:
        case LIKE:
        case NOT_LIKE:
        case EXCEPT:
        case EXISTS:
        case LESS:
        case LESS_OR_EQUAL:
        case GREATER:
        case GREATER_OR_EQUAL:
        case IN_LIST:
        case NOT_IN_LIST:
            assert comparisoncondition.getOperands().size() == 1;
            if(findMissingOperand(s, (Operand)comparisoncondition.getOperands().get(0)))
                return true;
            break;

        case BETWEEN:
        case NOT_BETWEEN:
        case BOTH:
            assert comparisoncondition.getOperands().size() == 2;
            if(findMissingOperand(s, (Operand)comparisoncondition.getOperands().get(0)) || findMissingOperand(s, (Operand)comparisoncondition.getOperands().get(1)))
                return true;
            break;

        default:
            break;
        }
        return false;
    }

    private static boolean removeMissingOperandFromSubQueryCondition(String s, ComparisonCondition comparisoncondition, BOQuery boquery)
    {
        assert comparisoncondition.getOperands().get(0) instanceof SubQueryOperand;
        BOSubQuery bosubquery = ((SubQueryOperand)comparisoncondition.getOperands().get(0)).getSubQuery();
        Iterator iterator = comparisoncondition.getSecondaryItemsIdentifiers().iterator();
        String s1;
        do
        {
            if(!iterator.hasNext())
                break;
            s1 = (String)iterator.next();
            if(s1.equalsIgnoreCase(s))
                return true;
        } while(true);
        iterator = bosubquery.getAggregationLevels().iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            s1 = (String)iterator.next();
            if(s1.equalsIgnoreCase(s))
                return true;
        } while(true);
        return removeMissingConditionFromBOQuery(s, bosubquery);
    }

    /**
     * If several rank conditions exist, the last one wins. Its item, order-by and partition
     * identifiers are checked before the nested conditions.
     */
    private static boolean removeMissingOperandFromRankCondition(String s, ComparisonCondition comparisoncondition, BOQuery boquery)
    {
        assert comparisoncondition.getOperands().get(0) instanceof SubQueryOperand;
        BOSubQuery bosubquery = ((SubQueryOperand)comparisoncondition.getOperands().get(0)).getSubQuery();
        RankCondition rankcondition = null;
        for(Iterator iterator = bosubquery.getConditions().iterator(); iterator.hasNext();)
        {
            ConditionTreeNode conditiontreenode = (ConditionTreeNode)iterator.next();
            if(conditiontreenode.getCondition() != null && (conditiontreenode.getCondition() instanceof RankCondition))
                rankcondition = (RankCondition)conditiontreenode.getCondition();
        }
        assert rankcondition != null;
        if(s.equalsIgnoreCase(rankcondition.getItemIdentifier()))
            return true;
        AnalyticalFunction analyticalfunction = rankcondition.getAnalyticalFunction();
        if(s.equalsIgnoreCase(analyticalfunction.getOrderByIdentifier()))
            return true;
        String s1;
        for(Iterator iterator2 = analyticalfunction.getPartitionByIdentifiers().iterator(); iterator2.hasNext();)
        {
            s1 = (String)iterator2.next();
            if(s.equalsIgnoreCase(s1))
                return true;
        }

        return removeMissingConditionFromBOQuery(s, bosubquery);
    }

    /**
     * Matching ignores case. Constant and subquery operands never match.
     */
    private static boolean findMissingOperand(String s, Operand operand)
    {
        if((operand instanceof ObjectOperand) && s.equalsIgnoreCase(((ObjectOperand)operand).getObjectIdentifier()))
            return true;
        if((operand instanceof QueryPromptOperand) && s.equalsIgnoreCase(((QueryPromptOperand)operand).getLovIdentifier()))
            return true;
        if((operand instanceof UniversePromptOperand) && s.equalsIgnoreCase(((UniversePromptOperand)operand).getPromptIdentifier()))
            return true;
        else
            return false;
    }

    /**
     * Collects data nodes depth first in child order, without the operator nodes. The list passed
     * in is filled and returned, and null starts a new list.
     */
    public static List<ConditionTreeNode> getConditionTreeNodes(ConditionTreeNode conditiontreenode, List<ConditionTreeNode> list)
    {
        if(list == null)
            list = new ArrayList<>();
        if(conditiontreenode instanceof ConditionOperatorNode)
        {
            ConditionTreeNode conditiontreenode1;
            for(Iterator iterator = conditiontreenode.getChildren().iterator(); iterator.hasNext(); getConditionTreeNodes(conditiontreenode1, list))
                conditiontreenode1 = (ConditionTreeNode)iterator.next();

        } else
        if(conditiontreenode instanceof ConditionDataNode)
            list.add(conditiontreenode);
        return list;
    }

    /**
     * Output order follows the source spec: a result object that was built and also exists in the
     * source is kept. One that exists only in the source is merged in as a copy. One that was
     * built but is missing from the source is dropped. Example: source A, B, C and built C, A, X
     * give A (built), B (copied from the source), C (built); X is discarded.
     */
    public static QuerySpec customizeQuerySpecForLevel(Collection<DSLField> collection, QuerySpec queryspec)
    {
        QuerySpec queryspec1 = buildQuerySpecFromDSLFields(collection, queryspec);
        if(queryspec != null)
        {
            BOQuery boquery = DSLCommon.getBOQuery(queryspec);
            BOQuery boquery1 = DSLCommon.getBOQuery(queryspec1);
            ArrayList arraylist = new ArrayList(boquery1.getResultObjects());
            boquery1.getResultObjects().clear();
            ResultObject resultobject;
            for(Iterator iterator = boquery.getResultObjects().iterator(); iterator.hasNext();)
            {
                resultobject = (ResultObject)iterator.next();
                ResultObject resultobject1 = null;
                for(Iterator iterator1 = arraylist.iterator(); iterator1.hasNext();)
                {
                    ResultObject resultobject2 = (ResultObject)iterator1.next();
                    if(!resultobject2.getIdentifier().equalsIgnoreCase(resultobject.getIdentifier()))
                        continue;
                    resultobject1 = resultobject2;
                    iterator1.remove();
                    break;
                }

                if(resultobject1 != null)
                    boquery1.getResultObjects().add(resultobject1);
                else
                    addResultObject2BOQuery(resultobject, boquery1);
            }

        }
        return queryspec1;
    }

    /**
     * A single spec is possible only without level fields; an empty collection returns true.
     */
    public static boolean canBuildSingleQuerySpec(Collection<DSLField> collection)
    {
        DSLField dsflField;
        for(Iterator iterator = collection.iterator(); iterator.hasNext();)
        {
            dsflField = (DSLField)iterator.next();
            if(dsflField instanceof DSLLevelField)
                return false;
        }

        return true;
    }

    /**
     * Identifiers are added once each, in first-seen order. The second collection is expected to
     * hold only measures.
     */
    public static GroupingSet getGroupingSet(Collection<DSLField> collection, Collection<DSLField> collection1)
    {
        GroupingSet groupingset = QueryspecFactory.eINSTANCE.createGroupingSet();
        DSLField dsflField;
        for(Iterator iterator = collection.iterator(); iterator.hasNext();)
        {
            dsflField = (DSLField)iterator.next();
            if(!groupingset.getGroupByObjectsIdentifiers().contains(dsflField.getResultObjectUuid()))
                groupingset.getGroupByObjectsIdentifiers().add(dsflField.getResultObjectUuid());
        }

        for(Iterator iterator1 = collection1.iterator(); iterator1.hasNext();)
        {
            dsflField = (DSLField)iterator1.next();
            assert dsflField instanceof DSLMeasureField;
            if(!groupingset.getMeasuresIdentifiers().contains(dsflField.getResultObjectUuid()))
                groupingset.getMeasuresIdentifiers().add(dsflField.getResultObjectUuid());
        }

        return groupingset;
    }

    /**
     * The spec must be non-null and i a valid grouping set index. Identifiers with no result
     * object in the source are skipped.
     */
    public static QuerySpec extractQuerySpecFromGroupingSet(QuerySpec queryspec, int i)
    {
        BOQuery boquery = queryspec == null ? null : DSLCommon.getBOQuery(queryspec);
        QuerySpec queryspec1 = QuerySpecFactory.createQuerySpec();
        assert queryspec1 != null;
        BOQuery boquery1 = DSLCommon.getBOQuery(queryspec1);
        assert boquery1 != null;
        ArrayList arraylist = new ArrayList();
        GroupingSet groupingset = (GroupingSet)queryspec.getGroupingSets().get(i);
        arraylist.addAll(groupingset.getGroupByObjectsIdentifiers());
        arraylist.addAll(groupingset.getMeasuresIdentifiers());
        String s;
        ResultObject resultobject;
        for(Iterator iterator = arraylist.iterator(); iterator.hasNext();)
        {
            s = (String)iterator.next();
            resultobject = foundResultObject(s, boquery);
            if(resultobject != null)
                addResultObject2BOQuery(resultobject, boquery1);
        }

        if(boquery != null)
        {
            deepCopyConditionPart(boquery, boquery1);
            deepCopyContext(boquery, boquery1);
            deepCopySortObjects(boquery, boquery1);
            deepCopyQueryParameters(queryspec, queryspec1);
        }
        return queryspec1;
    }

    public static QuerySpec validateQuerySpec(QuerySpec queryspec, IDSLServiceProvider idslserviceprovider)
    {
        // Revalidates against the provider's data source, data provider service and data provider.
        return QuerySpecHelper.validateAndUpdateQuerySpec(queryspec, idslserviceprovider.getDatasource(), idslserviceprovider.getDataProviderService(), idslserviceprovider.getDataProvider(), null);
    }

    public static boolean areEquivalent(QuerySpec queryspec, QuerySpec queryspec1)
    {
        return areEquivalent(queryspec, queryspec1, false);
    }

    /**
     * Equivalence means identical serialized XML. With the flag set, differing versions are
     * ignored by comparing copies with the version unset, so the inputs stay unchanged.
     */
    public static boolean areEquivalent(QuerySpec queryspec, QuerySpec queryspec1, boolean flag)
    {
        if(queryspec == queryspec1)
            return true;
        if(queryspec == null || queryspec1 == null)
            return false;
        if(flag && queryspec.getVersion() != queryspec1.getVersion())
        {
            queryspec = deepCopyQuerySpec(queryspec);
            queryspec.unsetVersion();
            queryspec1 = deepCopyQuerySpec(queryspec1);
            queryspec1.unsetVersion();
        }
        String s = QuerySpecSerializer.toXML(queryspec);
        String s1 = QuerySpecSerializer.toXML(queryspec1);
        return s.equals(s1);
    }

    /**
     * Grouping sets are ignored by clearing them on copies; the callers' specs are not modified.
     */
    public static boolean areQuerySpecEquivalentForDataSource(QuerySpec queryspec, QuerySpec queryspec1)
    {
        if(queryspec == queryspec1)
            return true;
        if(queryspec == null || queryspec1 == null)
            return false;
        if(queryspec.getGroupingSets().size() > 0)
        {
            queryspec = deepCopyQuerySpec(queryspec);
            queryspec.getGroupingSets().clear();
        }
        if(queryspec1.getGroupingSets().size() > 0)
        {
            queryspec1 = deepCopyQuerySpec(queryspec1);
            queryspec1.getGroupingSets().clear();
        }
        return areEquivalent(queryspec1, queryspec);
    }

    /**
     * Works on a copy. Member and interval set expressions are removed while level, named set and
     * calculated member expressions stay. Any constant operand anywhere in the spec drops the
     * whole condition part.
     */
    public static QuerySpec removePotentialStaleComponents(QuerySpec queryspec)
    {
        QuerySpec queryspec1 = deepCopyQuerySpec(queryspec);
        BOQuery boquery = DSLCommon.getBOQuery(queryspec1);
        ResultObject resultobject;
        for(Iterator iterator = boquery.getResultObjects().iterator(); iterator.hasNext();)
        {
            resultobject = (ResultObject)iterator.next();
            if(resultobject.getMemberSelection() != null && resultobject.getMemberSelection().getSetExpressions() != null)
            {
                // Removals are gathered first so that the list is not changed while it is being
                // iterated.
                ArrayList arraylist = new ArrayList();
                for(Iterator iterator1 = resultobject.getMemberSelection().getSetExpressions().iterator(); iterator1.hasNext();)
                {
                    SetExpression setexpression = (SetExpression)iterator1.next();
                    if((setexpression instanceof MemberSetExpression) || (setexpression instanceof IntervalSetExpression))
                        arraylist.add(setexpression);
                }

                resultobject.getMemberSelection().getSetExpressions().removeAll(arraylist);
            }
        }

        if(hasConstantOperands(queryspec1))
            boquery.setConditionPart(null);
        return queryspec1;
    }

    public static boolean hasConstantOperands(QuerySpec queryspec)
    {
        EObject eobject;
        // Walks the full containment tree, including subqueries and prompts, not just the
        // condition part.
        for(TreeIterator treeiterator = queryspec.eAllContents(); treeiterator.hasNext();)
        {
            eobject = (EObject)treeiterator.next();
            if((eobject instanceof ConstantOperand) || (eobject instanceof HierarchicalConstantOperand))
                return true;
        }

        return false;
    }

}
