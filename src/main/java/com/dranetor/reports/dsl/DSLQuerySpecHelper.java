/*
 * Builds, merges, copies, compares and prunes query specifications from reporting fields and
 * metadata items. A field (DSLField) or metadata item (BusinessLayerItem) becomes a result object
 * in a BOQuery: a hierarchy sets the hierarchy identifier of its result object's member selection,
 * levels and named sets add set expressions to that selection, and anything else adds a plain
 * result object. The build methods start a fresh QuerySpec, take over result objects or matching
 * set expressions from an optional source spec, then deep-copy its conditions, contexts, sort
 * objects and parameters. Other helpers walk condition trees to collect or match identifiers, and
 * equivalence is judged by comparing serialized XML. Every method is static and no state is kept
 * between calls.
 */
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

public class DSLQuerySpecHelper
{

    /**
     * The private constructor keeps this static-only helper from being instantiated.
     */
    private DSLQuerySpecHelper()
    {
    }

    /**
     * The result object is looked up by the field's result object uuid. A result-object field
     * counts as present as soon as that object exists. Any other field, such as a level inside a
     * hierarchy, also needs at least one set expression in the object's member selection that
     * selects it. Example: a level field whose hierarchy result object holds only a named-set
     * expression gives false.
     */
    public static boolean isFieldInBOQuery(DSLField dsflField, BOQuery boQuery)
    {
        ResultObject resultObject = foundResultObject(dsflField.getResultObjectUuid(), boQuery);
        boolean inQuery;
        // The set expression search runs only when a result object was found, so a missing result
        // object always yields false without touching member selections.
        if(resultObject != null && !dsflField.isResultObjectField() && foundSetExpression(dsflField, resultObject.getMemberSelection()).isEmpty())
            inQuery = false;
        else
            inQuery = resultObject != null;
        return inQuery;
    }

    /**
     * Mirrors isFieldInBOQuery for metadata items. DSLMetadataHelper.isResultObjectItem replaces
     * isResultObjectField, and the lookup key is the item's own identifier.
     */
    private static boolean isBusinessLayerItemInBOQuery(BusinessLayerItem businessLayerItem, BOQuery boQuery)
    {
        ResultObject resultObject = foundResultObject(businessLayerItem.getIdentifier(), boQuery);
        boolean inQuery;
        if(resultObject != null && !DSLMetadataHelper.isResultObjectItem(businessLayerItem) && foundSetExpression(businessLayerItem, resultObject.getMemberSelection()).isEmpty())
            inQuery = false;
        else
            inQuery = resultObject != null;
        return inQuery;
    }

    /**
     * Returns the first result object whose identifier matches the given identifier ignoring case. A null identifier,
     * a null query, or an empty list gives null.
     */
    public static ResultObject foundResultObject(String identifier, BOQuery boQuery)
    {
        ResultObject resultObject;
        if(identifier == null || boQuery == null || boQuery.getResultObjects().isEmpty())
        {
            resultObject = null;
        } else
        {
            for(Iterator iterator = boQuery.getResultObjects().iterator(); iterator.hasNext();)
            {
                ResultObject candidate = (ResultObject)iterator.next();
                // Each result object in the list needs a non-null identifier, because the
                // comparison is called on it. The argument side may hold any case.
                if(candidate.getIdentifier().equalsIgnoreCase(identifier))
                {
                    resultObject = candidate;
                    return resultObject;
                }
            }

            resultObject = null;
        }
        return resultObject;
    }

    /**
     * Returns the first sort object whose identifier matches the given identifier ignoring case. A null identifier, a
     * null query, or an empty list gives null.
     */
    public static SortObject foundSortObject(String identifier, BOQuery boQuery)
    {
        SortObject sortObject;
        if(identifier == null || boQuery == null || boQuery.getSortObjects().isEmpty())
        {
            sortObject = null;
        } else
        {
            for(Iterator iterator = boQuery.getSortObjects().iterator(); iterator.hasNext();)
            {
                SortObject candidate = (SortObject)iterator.next();
                if(candidate.getIdentifier().equalsIgnoreCase(identifier))
                {
                    sortObject = candidate;
                    return sortObject;
                }
            }

            sortObject = null;
        }
        return sortObject;
    }

    /**
     * Collects the set expressions in the member selection that select the given item. The result
     * is a HashSet, so order is lost and the same expression is held once. A null selection, a
     * selection without expressions, or a selection whose hierarchy identifier differs from the
     * item's result object uuid gives the shared immutable empty list. Callers must not add to it.
     */
    public static Collection<SetExpression> foundSetExpression(BusinessLayerItem businessLayerItem, MemberSelection memberSelection)
    {
        // Unlike the identifier comparisons in the loop, the hierarchy identifier is compared
        // case-sensitively with equals.
        if(memberSelection == null || memberSelection.getSetExpressions().isEmpty() || !memberSelection.getHierarchyIdentifier().equals(DSLMetadataHelper.getResultObjectUuid(businessLayerItem)))
            return Collections.EMPTY_LIST;
        Collection collection = new HashSet();
        for(Iterator iterator = memberSelection.getSetExpressions().iterator(); iterator.hasNext();)
        {
            SetExpression setExpression = (SetExpression)iterator.next();
            if(setExpression instanceof LevelSetExpression)
            {
                if((businessLayerItem instanceof Level) && ((LevelSetExpression)setExpression).getLevelIdentifier().equalsIgnoreCase(businessLayerItem.getIdentifier()))
                    collection.add(setExpression);
                continue;
            }
            if(setExpression instanceof NamedSetSetExpression)
            {
                if((businessLayerItem instanceof NamedSet) && ((NamedSetSetExpression)setExpression).getNamedSetIdentifier().equalsIgnoreCase(businessLayerItem.getIdentifier()))
                    collection.add(setExpression);
                continue;
            }
            if(setExpression instanceof MemberSetExpression)
            {
                if(!(businessLayerItem instanceof Level))
                    continue;
                Level level = (Level)businessLayerItem;
                // The base level is the level a member set expression is anchored on. When none
                // can be resolved, the expression is skipped rather than matched.
                Level baselevel = getBaseLevelForMemberSetExpression(level.getHierarchy(), (MemberSetExpression)setExpression);
                if(baselevel == null)
                    continue;
                // Cases that leave the switch with break also get the ascendant check below.
                switch(((MemberSetExpression)setExpression).getType().getValue())
                {
                // Type value 1 adds nothing by itself and leaves the switch, so only the ascendant
                // test after the switch can add the expression.
                case 1:
                    break;

                // Values 2, 3 and 5 test whether the item is a child, descendant or parent of the
                // base level. They continue past the ascendant test, so only their own test
                // counts.
                case 2:
                    if(DSLMetadataHelper.lhsIsChildrenOfRhs(level, baselevel))
                        collection.add(setExpression);
                    continue;

                case 3:
                    if(DSLMetadataHelper.lhsIsDescendantsOfRhs(level, baselevel))
                        collection.add(setExpression);
                    continue;

                case 5:
                    if(DSLMetadataHelper.lhsIsParentOfRhs(level, baselevel))
                        collection.add(setExpression);
                    continue;

                // Values 6 and 7 ignore the base level and match only when the expression's own
                // level identifier equals the item's identifier, ignoring case.
                case 6:
                case 7:
                    if(((MemberSetExpression)setExpression).getLevelIdentifier().equalsIgnoreCase(businessLayerItem.getIdentifier()))
                        collection.add(setExpression);
                    continue;

                // Values 8 to 10 add the expression when the base level is the item itself. Then,
                // via break, they also try the ascendant test, and the HashSet keeps a double hit
                // to one entry.
                case 8:
                case 9:
                case 10:
                    if(baselevel.getIdentifier().equalsIgnoreCase(businessLayerItem.getIdentifier()))
                        collection.add(setExpression);
                    break;

                // Values 11 and 12 bound the descendant test by distance. Example: base ordinal 1
                // and distance 2 admit descendant levels of ordinal 2 or 3 but not 4.
                case 11:
                case 12:
                    if(DSLMetadataHelper.lhsIsDescendantsOfRhs(level, baselevel) && level.getOrdinal() <= baselevel.getOrdinal() + ((MemberSetExpression)setExpression).getDistance())
                        collection.add(setExpression);
                    continue;

                default:
                    continue;
                }
                if(DSLMetadataHelper.lhsIsAscendantsOfRhs(level, baselevel))
                    collection.add(setExpression);
                continue;
            }
            // Calculated-member and interval expressions abort the whole search with
            // UnsupportedOperationException, even after earlier expressions matched.
            if((setExpression instanceof CalculatedMemberSetExpression) || (setExpression instanceof IntervalSetExpression))
                throw new UnsupportedOperationException();
        }

        return collection;
    }

    /**
     * Resolves the anchor level of a member set expression within the given hierarchy. A non-empty
     * level identifier is matched case-insensitively against the hierarchy's levels. Without one,
     * only the three listed set types derive the level from the distance. Every other path trips
     * the assertion when assertions are enabled and returns null, which both callers of
     * foundSetExpression treat as no match.
     */
    private static Level getBaseLevelForMemberSetExpression(Hierarchy hierarchy, MemberSetExpression memberSetExpression)
    {
        Level level;
        // An identifier that names no level of this hierarchy does not fall back to the distance
        // rule. It ends at the assertion below.
        if(memberSetExpression.getLevelIdentifier() != null && memberSetExpression.getLevelIdentifier().length() > 0)
        {
            for(Iterator iterator = hierarchy.getLevels().iterator(); iterator.hasNext();)
            {
                level = (Level)iterator.next();
                if(memberSetExpression.getLevelIdentifier().equalsIgnoreCase(level.getIdentifier()))
                    return level;
            }

        } else
        if(memberSetExpression.getType() == QuerySetType.HIERARCHY_MEMBERS_DISTANCE || memberSetExpression.getType() == QuerySetType.HIERARCHY_MEMBERS_LEVEL || memberSetExpression.getType() == QuerySetType.ALL_MEMBERS)
        {
            // A negative distance means the deepest level. Example: with four levels, distance 2
            // gives index 2, distance 9 is clamped to index 3, and distance -1 becomes
            // Integer.MAX_VALUE and is also clamped to 3.
            int levelIndex = memberSetExpression.getDistance() < 0 ? Integer.MAX_VALUE : memberSetExpression.getDistance();
            if(!hierarchy.getLevels().isEmpty())
                return hierarchy.getLevels().get(levelIndex <= hierarchy.getLevels().size() - 1 ? levelIndex : hierarchy.getLevels().size() - 1);
        }
        assert false : "failed to find base level for member set expression";
        return null;
    }

    /**
     * Field-based twin of the metadata-item search, keyed by unique IDs and level indexes instead
     * of identifiers and ordinals. A named-set or calculated-member match stops the scan and
     * returns what has been collected so far plus that expression. Calculated members are matched
     * against fields of any type, and only interval expressions throw.
     */
    public static Collection<SetExpression> foundSetExpression(DSLField dsflField, MemberSelection memberSelection)
    {
        if(memberSelection == null || memberSelection.getSetExpressions().isEmpty() || !memberSelection.getHierarchyIdentifier().equals(dsflField.getResultObjectUuid()))
            return Collections.EMPTY_LIST;
        Collection collection = new HashSet();
        for(Iterator iterator = memberSelection.getSetExpressions().iterator(); iterator.hasNext();)
        {
            SetExpression setExpression = (SetExpression)iterator.next();
            if(setExpression instanceof LevelSetExpression)
            {
                if((dsflField instanceof DSLLevelField) && ((LevelSetExpression)setExpression).getLevelIdentifier().equalsIgnoreCase(dsflField.getUniqueID()))
                    collection.add(setExpression);
                continue;
            }
            if(setExpression instanceof NamedSetSetExpression)
            {
                if((dsflField instanceof DSLNamedSetField) && ((NamedSetSetExpression)setExpression).getNamedSetIdentifier().equalsIgnoreCase(dsflField.getUniqueID()))
                {
                    collection.add(setExpression);
                    // Returning here skips every later expression in the selection, so a later
                    // level or member match is not reported.
                    return collection;
                }
                continue;
            }
            if(setExpression instanceof CalculatedMemberSetExpression)
            {
                if(((CalculatedMemberSetExpression)setExpression).getCalculatedMemberIdentifier().equalsIgnoreCase(dsflField.getUniqueID()))
                {
                    collection.add(setExpression);
                    return collection;
                }
                continue;
            }
            if(setExpression instanceof MemberSetExpression)
            {
                if(!(dsflField instanceof DSLLevelField))
                    continue;
                DSLLevelField dslofield = (DSLLevelField)dsflField;
                // The base level field is resolved within the field's own hierarchy field, so the
                // relations below compare levels of one hierarchy.
                DSLLevelField baseLevelField = getBaseLevelFieldForMemberSetExpression((MemberSetExpression)setExpression, dslofield);
                if(baseLevelField == null)
                    continue;
                // Cases that leave the switch with break also get the ascendant check below.
                switch(((MemberSetExpression)setExpression).getType().getValue())
                {
                case 1:
                    break;

                case 2:
                    if(dslofield.childrenOf(baseLevelField))
                        collection.add(setExpression);
                    continue;

                case 3:
                    if(dslofield.descendantsOf(baseLevelField))
                        collection.add(setExpression);
                    continue;

                case 5:
                    if(dslofield.parentOf(baseLevelField))
                        collection.add(setExpression);
                    continue;

                case 6:
                case 7:
                    if(((MemberSetExpression)setExpression).getLevelIdentifier().equalsIgnoreCase(dsflField.getUniqueID()))
                        collection.add(setExpression);
                    continue;

                case 8:
                case 9:
                case 10:
                    // The comparison is by reference, so it holds only when the base level lookup
                    // yields this very field object.
                    if(dslofield == baseLevelField)
                        collection.add(setExpression);
                    break;

                case 11:
                case 12:
                    // Example: a base level index of 0 and a distance of 1 admit only descendant
                    // levels with index 1.
                    if(dslofield.descendantsOf(baseLevelField) && dslofield.getLevelIndex() <= baseLevelField.getLevelIndex() + ((MemberSetExpression)setExpression).getDistance())
                        collection.add(setExpression);
                    continue;

                default:
                    continue;
                }
                if(dslofield.ascendantsOf(baseLevelField))
                    collection.add(setExpression);
                continue;
            }
            if(setExpression instanceof IntervalSetExpression)
                throw new UnsupportedOperationException();
        }

        return collection;
    }

    /**
     * Returns the level field a member set expression is anchored on. A non-empty level identifier
     * is looked up in the field's hierarchy. Otherwise, for the three listed set types, the index
     * comes from the distance, limited to the last level. Example: four level fields give a
     * starting index of 3. A distance of 1 gives index 1, while a distance of 5 or -1 keeps index
     * 3. Other cases return null after the assertion.
     */
    private static DSLLevelField getBaseLevelFieldForMemberSetExpression(MemberSetExpression memberSetExpression, DSLLevelField dslofield)
    {
        Object obj = null;
        if(memberSetExpression.getLevelIdentifier() != null && memberSetExpression.getLevelIdentifier().length() > 0)
            obj = dslofield.getHierarchyField().getLevelFieldByIdentifier(memberSetExpression.getLevelIdentifier());
        else
        if(memberSetExpression.getType() == QuerySetType.HIERARCHY_MEMBERS_DISTANCE || memberSetExpression.getType() == QuerySetType.HIERARCHY_MEMBERS_LEVEL || memberSetExpression.getType() == QuerySetType.ALL_MEMBERS)
        {
            // Starts at the deepest level, so a missing or oversized distance resolves to the last
            // level field.
            int levelIndex = dslofield.getHierarchyField().getLevelFields().size() - 1;
            if(levelIndex > memberSetExpression.getDistance() && memberSetExpression.getDistance() >= 0)
                levelIndex = memberSetExpression.getDistance();
            obj = dslofield.getHierarchyField().getLevelFieldByIndex(levelIndex);
        }
        assert obj != null : "failed to find base level field for member set expression";
        return ((DSLLevelField) (obj));
    }

    /**
     * Appends a new result object without checking for an existing one. Callers first check
     * membership through isFieldInBOQuery or isBusinessLayerItemInBOQuery.
     */
    private static void addDirectQueryField2BOQuery(String identifier, BOQuery boQuery)
    {
        ResultObject resultObject = ResultObjectFactory.createResultObject(identifier);
        boQuery.getResultObjects().add(resultObject);
    }

    /**
     * Find-or-create: an existing result object with this identifier, matched ignoring case, is
     * reused; otherwise a new one is appended. Repeated calls therefore never add a second object
     * for the same identifier.
     */
    private static ResultObject getResultObject(String identifier, BOQuery boQuery)
    {
        ResultObject resultObject = foundResultObject(identifier, boQuery);
        if(resultObject == null)
        {
            resultObject = ResultObjectFactory.createResultObject(identifier);
            boQuery.getResultObjects().add(resultObject);
        }
        return resultObject;
    }

    /**
     * Creates the member selection on first use from the result object's identifier and attaches
     * it, so later calls return the same selection. Calling this on a result object of a source
     * query attaches a selection to that source as well.
     */
    public static MemberSelection getMemberSelection(ResultObject resultObject)
    {
        MemberSelection memberSelection = resultObject.getMemberSelection();
        if(memberSelection == null)
        {
            memberSelection = MemberSelectionFactory.createMemberSelection(resultObject.getIdentifier());
            resultObject.setMemberSelection(memberSelection);
        }
        return memberSelection;
    }

    /**
     * Adds a named-set expression to the selection of the hierarchy's result object, creating both
     * when needed. No duplicate check is made here.
     */
    private static void addNamedSetField2BOQuery(String namedSetIdentifier, String resultObjectIdentifier, BOQuery boQuery)
    {
        ResultObject resultObject = getResultObject(resultObjectIdentifier, boQuery);
        MemberSelection memberSelection = getMemberSelection(resultObject);
        SetExpression setExpression = SetExpressionFactory.createNamedSet(namedSetIdentifier);
        // The expression is explicitly marked as included, then validated before it joins the
        // selection.
        setExpression.setExcluded(false);
        QuerySpecHelper.validate(setExpression);
        memberSelection.getSetExpressions().add(setExpression);
    }

    /**
     * Only sets the hierarchy identifier on the selection and adds no set expression. A hierarchy
     * alone therefore leaves a result object whose selection has an empty expression list.
     */
    private static void addHierarchyField2BOQuery(String hierarchyIdentifier, String resultObjectIdentifier, BOQuery boQuery)
    {
        ResultObject resultObject = getResultObject(resultObjectIdentifier, boQuery);
        MemberSelection memberSelection = getMemberSelection(resultObject);
        memberSelection.setHierarchyIdentifier(hierarchyIdentifier);
    }

    /**
     * Adds a level-members expression for the level to its hierarchy's result object, creating the
     * result object and selection when needed, and validates the expression before appending it.
     */
    private static void addLevelField2BOQuery(String levelIdentifier, String resultObjectIdentifier, BOQuery boQuery)
    {
        ResultObject resultObject = getResultObject(resultObjectIdentifier, boQuery);
        MemberSelection memberSelection = getMemberSelection(resultObject);
        LevelSetExpression levelSetExpression = SetExpressionFactory.createLevelMembers(levelIdentifier);
        QuerySpecHelper.validate(levelSetExpression);
        memberSelection.getSetExpressions().add(levelSetExpression);
    }

    /**
     * Decides whether an equal set expression is already listed. Both objects must have the same
     * runtime class. Member expressions are equal on member key and set type, ignoring case for
     * the key. Level, named-set and calculated-member expressions are equal on their identifier,
     * ignoring case. Interval expressions never match, so they are always treated as new.
     */
    private static boolean containSetExpressionInList(List list, SetExpression setExpression)
    {
        for(Iterator iterator = list.iterator(); iterator.hasNext();)
        {
            SetExpression listed = (SetExpression)iterator.next();
            // The class test comes first, so each following instanceof pair can only succeed for
            // two objects of the same class.
            if(listed.getClass() != setExpression.getClass())
                continue;
            if((listed instanceof MemberSetExpression) && (setExpression instanceof MemberSetExpression) && ((MemberSetExpression)listed).getMemberKey().equalsIgnoreCase(((MemberSetExpression)setExpression).getMemberKey()) && ((MemberSetExpression)listed).getType().equals(((MemberSetExpression)setExpression).getType()))
                return true;
            if((listed instanceof LevelSetExpression) && (setExpression instanceof LevelSetExpression) && ((LevelSetExpression)listed).getLevelIdentifier().equalsIgnoreCase(((LevelSetExpression)setExpression).getLevelIdentifier()))
                return true;
            if((listed instanceof NamedSetSetExpression) && (setExpression instanceof NamedSetSetExpression) && ((NamedSetSetExpression)listed).getNamedSetIdentifier().equalsIgnoreCase(((NamedSetSetExpression)setExpression).getNamedSetIdentifier()))
                return true;
            if((listed instanceof CalculatedMemberSetExpression) && (setExpression instanceof CalculatedMemberSetExpression) && ((CalculatedMemberSetExpression)listed).getCalculatedMemberIdentifier().equalsIgnoreCase(((CalculatedMemberSetExpression)setExpression).getCalculatedMemberIdentifier()))
                return true;
        }

        return false;
    }

    /**
     * Merges one result object into the target query, looked up by identifier ignoring case.
     */
    private static void addResultObject2BOQuery(ResultObject resultObject, BOQuery boQuery)
    {
        assert resultObject != null;
        ResultObject existing = foundResultObject(resultObject.getIdentifier(), boQuery);
        // A source with no result object of the same identifier is appended as a full copy. A
        // source without a member selection adds nothing to an existing one. Otherwise only the
        // set expressions not yet present are copied and validated into the existing selection.
        // The source object itself is not modified.
        if(existing == null)
        {
            boQuery.getResultObjects().add(QuerySpecHelper.deepCopy(resultObject));
        } else
        if(resultObject.getMemberSelection() != null)
        {
            MemberSelection memberSelection = getMemberSelection(existing);
            for(Iterator iterator = resultObject.getMemberSelection().getSetExpressions().iterator(); iterator.hasNext();)
            {
                SetExpression setExpression = (SetExpression)iterator.next();
                // Deduplication uses containSetExpressionInList, so an equal expression already in
                // the target is not copied twice.
                if(!containSetExpressionInList(memberSelection.getSetExpressions(), setExpression))
                {
                    SetExpression copy = QuerySpecHelper.deepCopy(setExpression);
                    QuerySpecHelper.validate(copy);
                    memberSelection.getSetExpressions().add(copy);
                }
            }

        }
    }

    /**
     * Copies set expressions into the selection of the named result object, creating the object
     * and its selection when needed. Expressions already present by the rules of
     * containSetExpressionInList are skipped, and the others are added as deep copies, so the
     * source query keeps its own objects.
     */
    private static void addSetExpressions2BOQuery(Collection collection, String resultObjectIdentifier, BOQuery boQuery)
    {
        ResultObject resultObject = getResultObject(resultObjectIdentifier, boQuery);
        MemberSelection memberSelection = getMemberSelection(resultObject);
        for(Iterator iterator = collection.iterator(); iterator.hasNext();)
        {
            SetExpression setExpression = (SetExpression)iterator.next();
            if(!containSetExpressionInList(memberSelection.getSetExpressions(), setExpression))
                memberSelection.getSetExpressions().add(QuerySpecHelper.deepCopy(setExpression));
        }

    }

    /**
     * Adds the field to the query unless it is already there. Null arguments or an already present
     * field return false, and every other path returns true. Hierarchy, level and named-set fields
     * go into a member selection. Attribute fields first bring in their parent field through a
     * recursive call, then add their own result object. Any other field becomes a plain result
     * object.
     */
    public static boolean addQueryField2BOQuery(DSLField dsflField, BOQuery boQuery)
    {
        if(dsflField != null && boQuery != null)
        {
            // This membership check makes repeated calls idempotent. The attribute branch below
            // relies on it when it recurses for the parent field.
            if(isFieldInBOQuery(dsflField, boQuery))
                return false;
            if(dsflField instanceof DSLHierarchyField)
            {
                DSLHierarchyField dslHierarchyField = (DSLHierarchyField)dsflField;
                addHierarchyField2BOQuery(dslHierarchyField.getUniqueID(), dslHierarchyField.getResultObjectUuid(), boQuery);
            } else
            if(dsflField instanceof DSLLevelField)
            {
                DSLLevelField dslofield = (DSLLevelField)dsflField;
                addLevelField2BOQuery(dslofield.getUniqueID(), dslofield.getResultObjectUuid(), boQuery);
            } else
            if(dsflField instanceof DSLNamedSetField)
            {
                DSLNamedSetField dslNamedSetField = (DSLNamedSetField)dsflField;
                addNamedSetField2BOQuery(dslNamedSetField.getUniqueID(), dslNamedSetField.getResultObjectUuid(), boQuery);
            } else
            if(dsflField instanceof DSLAttributeField)
            {
                // Example: adding an attribute of a level whose hierarchy is absent first adds the
                // level's expression under the hierarchy's result object, then appends a separate
                // result object with the attribute's uuid.
                DSLAttributeField dslAttributeField = (DSLAttributeField)dsflField;
                if(!isFieldInBOQuery(dslAttributeField.getParentField(), boQuery))
                    addQueryField2BOQuery(dslAttributeField.getParentField(), boQuery);
                addDirectQueryField2BOQuery(dslAttributeField.getResultObjectUuid(), boQuery);
            } else
            {
                addDirectQueryField2BOQuery(dsflField.getResultObjectUuid(), boQuery);
            }
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Metadata-item counterpart of addQueryField2BOQuery. It returns nothing and silently ignores
     * null arguments or items already present.
     */
    private static void addBusinessItem2BOQuery(BusinessLayerItem businessLayerItem, BOQuery boQuery)
    {
        if(businessLayerItem == null || boQuery == null)
            return;
        if(isBusinessLayerItemInBOQuery(businessLayerItem, boQuery))
            return;
        if(businessLayerItem instanceof Hierarchy)
        {
            Hierarchy hierarchy = (Hierarchy)businessLayerItem;
            // A hierarchy is both the selection's hierarchy and its own result object, so the same
            // identifier is passed twice. Levels and named sets use their parent hierarchy's
            // identifier instead.
            addHierarchyField2BOQuery(hierarchy.getIdentifier(), hierarchy.getIdentifier(), boQuery);
        } else
        if(businessLayerItem instanceof Level)
        {
            Level level = (Level)businessLayerItem;
            Hierarchy hierarchy = level.getHierarchy();
            addLevelField2BOQuery(level.getIdentifier(), hierarchy.getIdentifier(), boQuery);
        } else
        if(businessLayerItem instanceof NamedSet)
        {
            NamedSet namedSet = (NamedSet)businessLayerItem;
            Hierarchy hierarchy = namedSet.getHierarchy();
            addNamedSetField2BOQuery(namedSet.getIdentifier(), hierarchy.getIdentifier(), boQuery);
        } else
        {
            addDirectQueryField2BOQuery(businessLayerItem.getIdentifier(), boQuery);
        }
    }

    /**
     * Builds a new query spec from metadata tree nodes, each of which must be an ItemNode or the
     * cast fails. An item with no result object in the source is added fresh. A level reuses the
     * source set expressions that select it, or is added fresh when none do. Any other item merges
     * the whole source result object. A null source spec makes every lookup fail, so all items are
     * added fresh and nothing else is copied.
     */
    public static QuerySpec buildQuerySpecFromTreeNodes(Collection<TreeNode> collection, QuerySpec querySpec)
    {
        BOQuery boQuery = querySpec == null ? null : DSLCommon.getBOQuery(querySpec);
        QuerySpec newQuerySpec = QuerySpecFactory.createQuerySpec();
        assert newQuerySpec != null;
        BOQuery newBOQuery = DSLCommon.getBOQuery(newQuerySpec);
        assert newBOQuery != null;
        TreeNode treeNode;
        for(Iterator iterator = collection.iterator(); iterator.hasNext();)
        {
            treeNode = (TreeNode)iterator.next();
            BusinessLayerItem businessLayerItem = ((ItemNode)treeNode).getItem();
            // The lookup uses the item's result object uuid, which for a level is the hierarchy's
            // result object, not the level itself.
            ResultObject resultObject = foundResultObject(DSLMetadataHelper.getResultObjectUuid(businessLayerItem), boQuery);
            if(resultObject == null)
                addBusinessItem2BOQuery(businessLayerItem, newBOQuery);
            else
            if(businessLayerItem instanceof Level)
            {
                // getMemberSelection may attach an empty selection to the source result object, so
                // this read can change the source query.
                Collection setExpressions = foundSetExpression(businessLayerItem, getMemberSelection(resultObject));
                if(setExpressions.isEmpty())
                    addBusinessItem2BOQuery(businessLayerItem, newBOQuery);
                else
                    addSetExpressions2BOQuery(setExpressions, ((Level)businessLayerItem).getHierarchy().getIdentifier(), newBOQuery);
            } else
            {
                addResultObject2BOQuery(resultObject, newBOQuery);
            }
        }

        // Conditions, contexts, sort objects, parameters and the custom script come from the
        // source even when they refer to items that were not requested.
        if(boQuery != null)
        {
            deepCopyConditionPart(boQuery, newBOQuery);
            deepCopyContext(boQuery, newBOQuery);
            deepCopySortObjects(boQuery, newBOQuery);
            deepCopyQueryParameters(querySpec, newQuerySpec);
            newQuerySpec.setCustomScript(querySpec.getCustomScript());
        }
        return newQuerySpec;
    }

    /**
     * Collects the identifiers referenced by one condition node: its item identifier, then, by
     * condition type, comparison operands, subquery items or rank-function items. The collection
     * type decides whether duplicates are kept. The node must carry a condition, and only wrapping
     * rank conditions are explored, not RankCondition instances themselves.
     */
    private static void findConditionTreeNodeIdentifiers(Collection collection, ConditionTreeNode conditionTreeNode)
    {
        Condition condition = conditionTreeNode.getCondition();
        assert condition != null;
        collection.add(condition.getItemIdentifier());
        if(condition instanceof ComparisonCondition)
        {
            ComparisonCondition comparisonCondition = (ComparisonCondition)condition;
            if(comparisonCondition.getConditionType() == ConditionType.COMPARISON)
                findComparionConditionIdentifiers(collection, comparisonCondition);
            else
            if(comparisonCondition.getConditionType() == ConditionType.SUB_QUERY)
                findSubQueryConditionIdentifiers(collection, comparisonCondition);
            else
            if((comparisonCondition.getConditionType() == ConditionType.RANK || comparisonCondition.getConditionType() == ConditionType.PERCENT_RANK) && !(comparisonCondition instanceof RankCondition))
                findRankConditionIdentifiers(collection, comparisonCondition);
        }
    }

    /**
     * Operators with one operand contribute that operand, and operators with two contribute both.
     * Any other operator, such as a null test, adds nothing.
     */
    private static void findComparionConditionIdentifiers(Collection collection, ComparisonCondition comparisonCondition)
    {
        switch(comparisonCondition.getComparisonOperator())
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
            assert comparisonCondition.getOperands().size() == 1;
            findFilterOperandIdentifiers(collection, comparisonCondition.getOperands().get(0));
            break;

        case BETWEEN:
        case NOT_BETWEEN:
        case BOTH:
            assert comparisonCondition.getOperands().size() == 2;
            findFilterOperandIdentifiers(collection, comparisonCondition.getOperands().get(0));
            findFilterOperandIdentifiers(collection, comparisonCondition.getOperands().get(1));
            break;

        default:
            break;
        }
    }

    /**
     * Only object, query-prompt and universe-prompt operands carry an identifier. Constants and
     * other operand kinds add nothing.
     */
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
     * A subquery condition contributes its secondary item identifiers and the subquery's
     * aggregation levels, then recurses into every condition of the subquery. Its first operand
     * must be a subquery operand.
     */
    private static void findSubQueryConditionIdentifiers(Collection collection, ComparisonCondition comparisonCondition)
    {
        assert comparisonCondition.getOperands().get(0) instanceof SubQueryOperand;
        for(Iterator iterator = comparisonCondition.getSecondaryItemsIdentifiers().iterator(); iterator.hasNext(); collection.add((String)iterator.next()));
        BOSubQuery boSubQuery = ((SubQueryOperand)comparisonCondition.getOperands().get(0)).getSubQuery();
        Iterator iterator1 = boSubQuery.getAggregationLevels().iterator();
        do
        {
            if(!iterator1.hasNext())
                break;
            String s = (String)iterator1.next();
            collection.add(s);
        } while(true);
        ConditionTreeNode conditionTreeNode;
        for(Iterator iterator2 = boSubQuery.getConditions().iterator(); iterator2.hasNext(); findConditionTreeNodeIdentifiers(collection, conditionTreeNode))
            conditionTreeNode = (ConditionTreeNode)iterator2.next();

    }

    /**
     * A rank condition contributes the identifier of the subquery's first result object, so that
     * list must not be empty. It also contributes the order-by and partition-by identifiers of the
     * subquery's rank function, then everything found by recursing into the subquery's conditions.
     */
    private static void findRankConditionIdentifiers(Collection collection, ComparisonCondition comparisonCondition)
    {
        assert comparisonCondition.getOperands().get(0) instanceof SubQueryOperand;
        BOSubQuery boSubQuery = ((SubQueryOperand)comparisonCondition.getOperands().get(0)).getSubQuery();
        collection.add(boSubQuery.getResultObjects().get(0).getIdentifier());
        // The loop does not stop at the first hit, so with several rank conditions the last one is
        // used.
        RankCondition rankCondition = null;
        for(Iterator iterator = boSubQuery.getConditions().iterator(); iterator.hasNext();)
        {
            ConditionTreeNode conditionTreeNode = (ConditionTreeNode)iterator.next();
            if(conditionTreeNode.getCondition() != null && (conditionTreeNode.getCondition() instanceof RankCondition))
                rankCondition = (RankCondition)conditionTreeNode.getCondition();
        }
        assert rankCondition != null;
        AnalyticalFunction analyticalFunction = rankCondition.getAnalyticalFunction();
        collection.add(analyticalFunction.getOrderByIdentifier());
        for(Iterator iterator2 = analyticalFunction.getPartitionByIdentifiers().iterator(); iterator2.hasNext(); collection.add((String)iterator2.next()));
        ConditionTreeNode childNode;
        for(Iterator iterator3 = boSubQuery.getConditions().iterator(); iterator3.hasNext(); findConditionTreeNodeIdentifiers(collection, childNode))
            childNode = (ConditionTreeNode)iterator3.next();

    }

    /**
     * A spec is complex when the root of its queries tree is an operator node combining queries
     * rather than a single query. The spec must not be null.
     */
    public static boolean isComplexQuerySpec(QuerySpec querySpec)
    {
        return querySpec.getQueriesTree() instanceof QueryOperatorNode;
    }

    /**
     * Copies by serializing to XML and parsing back, so the result shares no objects with the
     * original and costs time in proportion to the spec's size.
     */
    public static QuerySpec deepCopyQuerySpec(QuerySpec querySpec)
    {
        String s = QuerySpecSerializer.toXML(querySpec);
        return QuerySpecSerializer.fromXML(s);
    }

    /**
     * Field-based twin of buildQuerySpecFromTreeNodes. A field without a source result object is
     * added through addQueryField2BOQuery. A level field reuses the source set expressions that
     * select it, or is added fresh when none do. Other fields merge their whole source result
     * object. With a source spec, conditions, contexts, sort objects, parameters and the custom
     * script are copied afterwards.
     */
    public static QuerySpec buildQuerySpecFromDSLFields(Collection<DSLField> collection, QuerySpec querySpec)
    {
        BOQuery boQuery = querySpec == null ? null : DSLCommon.getBOQuery(querySpec);
        QuerySpec newQuerySpec = QuerySpecFactory.createQuerySpec();
        assert newQuerySpec != null;
        BOQuery newBOQuery = DSLCommon.getBOQuery(newQuerySpec);
        assert newBOQuery != null;
        DSLField dsflField;
        for(Iterator iterator = collection.iterator(); iterator.hasNext();)
        {
            dsflField = (DSLField)iterator.next();
            ResultObject resultObject = foundResultObject(dsflField.getResultObjectUuid(), boQuery);
            if(resultObject == null)
                addQueryField2BOQuery(dsflField, newBOQuery);
            else
            if(dsflField instanceof DSLLevelField)
            {
                // Reused expressions are filed under the field's result object uuid, the same key
                // used for the lookup above.
                Collection setExpressions = foundSetExpression(dsflField, getMemberSelection(resultObject));
                if(setExpressions.isEmpty())
                    addQueryField2BOQuery(dsflField, newBOQuery);
                else
                    addSetExpressions2BOQuery(setExpressions, dsflField.getResultObjectUuid(), newBOQuery);
            } else
            {
                addResultObject2BOQuery(resultObject, newBOQuery);
            }
        }

        if(boQuery != null)
        {
            deepCopyConditionPart(boQuery, newBOQuery);
            deepCopyContext(boQuery, newBOQuery);
            deepCopySortObjects(boQuery, newBOQuery);
            deepCopyQueryParameters(querySpec, newQuerySpec);
            newQuerySpec.setCustomScript(querySpec.getCustomScript());
        }
        return newQuerySpec;
    }

    /**
     * Null arguments do nothing. Otherwise a comparison condition is created through the factory
     * for the spec's BOQuery and then filled from the expression, which must be a binary operator
     * with a field on the left and a value on the right.
     */
    public static void addFilterToQuerySpec(FieldExpression fieldExpression, QuerySpec querySpec)
    {
        if(fieldExpression == null || querySpec == null)
            return;
        BOQuery boQuery = DSLCommon.getBOQuery(querySpec);
        ComparisonCondition comparisonCondition = ConditionFactory.createComparisonConditionNode(boQuery);
        updateConditionFromFieldExpression(comparisonCondition, fieldExpression);
    }

    /**
     * Each shape check throws IllegalArgumentException with its own message: a binary operator,
     * then a Field on the left holding a DSL field, then a Value on the right. The condition gets
     * the field's unique ID and full name, the mapped operator, and one constant operand with the
     * converted value.
     */
    private static void updateConditionFromFieldExpression(ComparisonCondition comparisonCondition, FieldExpression fieldExpression)
    {
        if(!(fieldExpression instanceof FieldExpression.BinaryOperator))
            throw new IllegalArgumentException("Expecting FieldExpression to be a BinaryOperator");
        FieldExpression.BinaryOperator binaryOperator = (FieldExpression.BinaryOperator)fieldExpression;
        ComparisonOperator comparisonOperator = getComparisonOperatorFromBinaryOperator(binaryOperator);
        FieldExpression left = binaryOperator.getLeftSubexpression();
        if(!(left instanceof FieldExpression.Field))
            throw new IllegalArgumentException("Expecting left expression to be a Field");
        OperandField operandField = ((FieldExpression.Field)left).getField();
        if(!(operandField instanceof DSLField))
            throw new IllegalArgumentException("Expecting left expression to be a DSL Field");
        DSLField dsflField = (DSLField)operandField;
        FieldExpression right = binaryOperator.getRightSubexpression();
        if(!(right instanceof FieldExpression.Value))
            throw new IllegalArgumentException("Expecting right expression to be a Value");
        FormulaValue formulaValue = ((FieldExpression.Value)right).getValue();
        // The formula value is turned into a plain Java object by its own value type. Date and
        // time values are read in the JVM default time zone.
        Object obj = FormulaValueUtil.getJavaObjectFromFormulaValue(formulaValue, formulaValue.getValueType(), TimeZone.getDefault());
        AnswerValue answerValue = DSLParameterHelper.createAnswerValue(obj, "", false, true);
        comparisonCondition.setItemIdentifier(dsflField.getUniqueID());
        comparisonCondition.setItemName(dsflField.getFullName());
        comparisonCondition.setComparisonOperator(comparisonOperator);
        ConstantOperand constantOperand = OperandFactory.createConstantOperand();
        constantOperand.getMembers().add(answerValue);
        comparisonCondition.getOperands().add(constantOperand);
    }

    /**
     * Maps the binary operator's numeric type value to a comparison operator. Eight values are
     * handled. Any other value trips the assertion when assertions are enabled and otherwise
     * returns null.
     */
    private static ComparisonOperator getComparisonOperatorFromBinaryOperator(FieldExpression.BinaryOperator binaryOperator)
    {
        switch(binaryOperator.getType().value())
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
     * Adds each node's item to the given spec in place, skipping items already present. A null
     * spec does nothing. Unlike the build methods, no set expressions are reused from elsewhere
     * and nothing else is copied.
     */
    public static void updateQuerySpecFromTreeNodes(Collection<TreeNode> collection, QuerySpec querySpec)
    {
        if(querySpec == null)
            return;
        BOQuery boQuery = DSLCommon.getBOQuery(querySpec);
        TreeNode treeNode;
        for(Iterator iterator = collection.iterator(); iterator.hasNext(); addBusinessItem2BOQuery(((ItemNode)treeNode).getItem(), boQuery))
            treeNode = (TreeNode)iterator.next();

    }

    /**
     * The source must have a condition part. An empty condition tree copies nothing, and a
     * non-empty one is copied into the target and replaces the target's current tree.
     */
    private static void deepCopyConditionPart(BOQuery boQuery, BOQuery targetQuery)
    {
        if(boQuery.getConditionPart().getConditionTree() != null)
        {
            ConditionTreeNode conditionTreeNode = QuerySpecHelper.insertDeepCopy(boQuery.getConditionPart().getConditionTree(), targetQuery);
            targetQuery.getConditionPart().setConditionTree(conditionTreeNode);
        }
    }

    /**
     * Context identifiers are appended as new String objects after any the target already has.
     * Duplicates are not filtered.
     */
    private static void deepCopyContext(BOQuery boQuery, BOQuery targetQuery)
    {
        String s;
        for(Iterator iterator = boQuery.getContextIdentifiers().iterator(); iterator.hasNext(); targetQuery.getContextIdentifiers().add(new String(s)))
            s = (String)iterator.next();

    }

    /**
     * Sort objects are appended as deep copies, in source order, after any the target already has.
     */
    private static void deepCopySortObjects(BOQuery boQuery, BOQuery targetQuery)
    {
        SortObject sortObject;
        for(Iterator iterator = boQuery.getSortObjects().iterator(); iterator.hasNext(); targetQuery.getSortObjects().add(QuerySpecHelper.deepCopy(sortObject)))
            sortObject = (SortObject)iterator.next();

    }

    /**
     * Replaces the target's parameters with a deep copy of the source's, discarding whatever the
     * target held.
     */
    private static void deepCopyQueryParameters(QuerySpec querySpec, QuerySpec targetSpec)
    {
        targetSpec.setQueryParameters(QuerySpecHelper.deepCopy(querySpec.getQueryParameters()));
    }

    /**
     * Deletes at most one condition, the first data node whose item, or any operand or nested
     * subquery, refers to missingIdentifier. It returns right after deleting, so the iterator is never advanced
     * after the list changes. Callers must repeat the call to clear every reference. Blank missingIdentifier or a
     * null query returns false.
     */
    private static boolean removeMissingConditionFromBOQuery(String missingIdentifier, BOQuery boQuery)
    {
        if(missingIdentifier == null || missingIdentifier.length() <= 0 || boQuery == null)
            return false;
        for(Iterator iterator = boQuery.getConditions().iterator(); iterator.hasNext();)
        {
            ConditionTreeNode conditionTreeNode = (ConditionTreeNode)iterator.next();
            if(!(conditionTreeNode instanceof ConditionDataNode))
                continue;
            // A condition whose own item is the missing identifier is deleted outright. Only data
            // nodes are checked, and operator nodes are skipped.
            if(conditionTreeNode.getCondition().getItemIdentifier().equalsIgnoreCase(missingIdentifier))
            {
                QuerySpecHelper.deleteCondition(boQuery.getConditionPart(), conditionTreeNode, true);
                return true;
            }
            // When the reference sits in a nested subquery, the recursive call has already deleted
            // the inner condition and returned true, and this line then deletes the outer
            // condition too.
            if((conditionTreeNode.getCondition() instanceof ComparisonCondition) && removeMissingOperandFromCondition(missingIdentifier, (ComparisonCondition)conditionTreeNode.getCondition(), boQuery))
            {
                QuerySpecHelper.deleteCondition(boQuery.getConditionPart(), conditionTreeNode, true);
                return true;
            }
        }
        return false;
    }

    /**
     * Only reports whether missingIdentifier is referenced; the caller does the deletion. Wrapping rank conditions
     * are examined, but bare RankCondition instances are not.
     */
    private static boolean removeMissingOperandFromCondition(String missingIdentifier, ComparisonCondition comparisonCondition, BOQuery boQuery)
    {
        if(comparisonCondition.getConditionType() == ConditionType.COMPARISON)
            return removeMissingOperandFromComparionCondition(missingIdentifier, comparisonCondition, boQuery);
        if(comparisonCondition.getConditionType() == ConditionType.SUB_QUERY)
            return removeMissingOperandFromSubQueryCondition(missingIdentifier, comparisonCondition, boQuery);
        if((comparisonCondition.getConditionType() == ConditionType.RANK || comparisonCondition.getConditionType() == ConditionType.PERCENT_RANK) && !(comparisonCondition instanceof RankCondition))
            return removeMissingOperandFromRankCondition(missingIdentifier, comparisonCondition, boQuery);
        else
            return false;
    }

    /**
     * Reports whether the one or two operands of a comparison refer to missingIdentifier.
     * Operators other than those listed report false.
     */
    private static boolean removeMissingOperandFromComparionCondition(String missingIdentifier, ComparisonCondition comparisonCondition, BOQuery boQuery)
    {
        // Null tests have no operands, so they never reference missingIdentifier.
        switch(comparisonCondition.getComparisonOperator())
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
            assert comparisonCondition.getOperands().size() == 1;
            if(findMissingOperand(missingIdentifier, comparisonCondition.getOperands().get(0)))
                return true;
            break;

        case BETWEEN:
        case NOT_BETWEEN:
        case BOTH:
            assert comparisonCondition.getOperands().size() == 2;
            if(findMissingOperand(missingIdentifier, comparisonCondition.getOperands().get(0)) || findMissingOperand(missingIdentifier, comparisonCondition.getOperands().get(1)))
                return true;
            break;

        default:
            break;
        }
        return false;
    }

    /**
     * Checks the secondary item identifiers, then the subquery's aggregation levels, ignoring
     * case. It then searches the subquery's own conditions, and that search deletes the first
     * matching inner condition before reporting true.
     */
    private static boolean removeMissingOperandFromSubQueryCondition(String missingIdentifier, ComparisonCondition comparisonCondition, BOQuery boQuery)
    {
        assert comparisonCondition.getOperands().get(0) instanceof SubQueryOperand;
        BOSubQuery boSubQuery = ((SubQueryOperand)comparisonCondition.getOperands().get(0)).getSubQuery();
        Iterator iterator = comparisonCondition.getSecondaryItemsIdentifiers().iterator();
        String s1;
        do
        {
            if(!iterator.hasNext())
                break;
            s1 = (String)iterator.next();
            if(s1.equalsIgnoreCase(missingIdentifier))
                return true;
        } while(true);
        iterator = boSubQuery.getAggregationLevels().iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            s1 = (String)iterator.next();
            if(s1.equalsIgnoreCase(missingIdentifier))
                return true;
        } while(true);
        // Any deletion happens inside the subquery, not in boQuery.
        return removeMissingConditionFromBOQuery(missingIdentifier, boSubQuery);
    }

    /**
     * Checks, in order, the last rank condition in the subquery, its item identifier, the rank
     * function's order-by identifier and each partition-by identifier. It then falls back to
     * searching the subquery's conditions. missingIdentifier stays on the left of each comparison,
     * so a null identifier in the model fails to match instead of throwing.
     */
    private static boolean removeMissingOperandFromRankCondition(String missingIdentifier, ComparisonCondition comparisonCondition, BOQuery boQuery)
    {
        assert comparisonCondition.getOperands().get(0) instanceof SubQueryOperand;
        BOSubQuery boSubQuery = ((SubQueryOperand)comparisonCondition.getOperands().get(0)).getSubQuery();
        RankCondition rankCondition = null;
        for(Iterator iterator = boSubQuery.getConditions().iterator(); iterator.hasNext();)
        {
            ConditionTreeNode conditionTreeNode = (ConditionTreeNode)iterator.next();
            if(conditionTreeNode.getCondition() != null && (conditionTreeNode.getCondition() instanceof RankCondition))
                rankCondition = (RankCondition)conditionTreeNode.getCondition();
        }
        assert rankCondition != null;
        // Because the scan does not stop early, with several rank conditions only the last one's
        // identifiers are checked here.
        if(missingIdentifier.equalsIgnoreCase(rankCondition.getItemIdentifier()))
            return true;
        AnalyticalFunction analyticalFunction = rankCondition.getAnalyticalFunction();
        if(missingIdentifier.equalsIgnoreCase(analyticalFunction.getOrderByIdentifier()))
            return true;
        String s1;
        for(Iterator iterator2 = analyticalFunction.getPartitionByIdentifiers().iterator(); iterator2.hasNext();)
        {
            s1 = (String)iterator2.next();
            if(missingIdentifier.equalsIgnoreCase(s1))
                return true;
        }

        return removeMissingConditionFromBOQuery(missingIdentifier, boSubQuery);
    }

    /**
     * True when an object, query-prompt or universe-prompt operand names missingIdentifier,
     * ignoring case. Constant operands never match.
     */
    private static boolean findMissingOperand(String missingIdentifier, Operand operand)
    {
        if((operand instanceof ObjectOperand) && missingIdentifier.equalsIgnoreCase(((ObjectOperand)operand).getObjectIdentifier()))
            return true;
        if((operand instanceof QueryPromptOperand) && missingIdentifier.equalsIgnoreCase(((QueryPromptOperand)operand).getLovIdentifier()))
            return true;
        if((operand instanceof UniversePromptOperand) && missingIdentifier.equalsIgnoreCase(((UniversePromptOperand)operand).getPromptIdentifier()))
            return true;
        else
            return false;
    }

    /**
     * Flattens a condition tree into its data nodes, depth-first and in child order. Operator
     * nodes are only walked and never listed. A null root or any other node type adds nothing. A
     * null list starts a new one, and otherwise nodes are appended to the caller's list, which is
     * returned.
     */
    public static List<ConditionTreeNode> getConditionTreeNodes(ConditionTreeNode conditionTreeNode, List<ConditionTreeNode> list)
    {
        if(list == null)
            list = new ArrayList<>();
        if(conditionTreeNode instanceof ConditionOperatorNode)
        {
            ConditionTreeNode childNode;
            for(Iterator iterator = conditionTreeNode.getChildren().iterator(); iterator.hasNext(); getConditionTreeNodes(childNode, list))
                childNode = (ConditionTreeNode)iterator.next();

        } else
        if(conditionTreeNode instanceof ConditionDataNode)
            list.add(conditionTreeNode);
        return list;
    }

    /**
     * Builds from the fields as buildQuerySpecFromDSLFields does, then rebuilds the result object
     * list in the source's order. Each source result object is replaced by the built one of the
     * same identifier when there is one, or otherwise merged in as a copy. Built objects with no
     * source counterpart are dropped. Example: a source with A, B, C and built C, D give copies of
     * A and B, then the built C.
     */
    public static QuerySpec customizeQuerySpecForLevel(Collection<DSLField> collection, QuerySpec querySpec)
    {
        QuerySpec newQuerySpec = buildQuerySpecFromDSLFields(collection, querySpec);
        if(querySpec != null)
        {
            BOQuery boQuery = DSLCommon.getBOQuery(querySpec);
            BOQuery newBOQuery = DSLCommon.getBOQuery(newQuerySpec);
            // The built objects are set aside in a separate list before the live list is cleared,
            // so they can be taken back one by one.
            ArrayList arrayList = new ArrayList(newBOQuery.getResultObjects());
            newBOQuery.getResultObjects().clear();
            ResultObject resultObject;
            for(Iterator iterator = boQuery.getResultObjects().iterator(); iterator.hasNext();)
            {
                resultObject = (ResultObject)iterator.next();
                ResultObject match = null;
                for(Iterator iterator1 = arrayList.iterator(); iterator1.hasNext();)
                {
                    ResultObject candidate = (ResultObject)iterator1.next();
                    if(!candidate.getIdentifier().equalsIgnoreCase(resultObject.getIdentifier()))
                        continue;
                    match = candidate;
                    iterator1.remove();
                    break;
                }

                // Removing the match from the set-aside list means a built object is placed at
                // most once, even if the source repeats an identifier.
                if(match != null)
                    newBOQuery.getResultObjects().add(match);
                else
                    addResultObject2BOQuery(resultObject, newBOQuery);
            }

        }
        return newQuerySpec;
    }

    /**
     * A single spec can be built only when no field is a level field. An empty collection gives
     * true.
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
     * Creates a grouping set from the fields' result object uuids: group-by identifiers from the
     * first collection, measure identifiers from the second. Each list keeps first-seen order and
     * skips repeats. Every measure field is asserted to be a DSLMeasureField.
     */
    public static GroupingSet getGroupingSet(Collection<DSLField> collection, Collection<DSLField> measureFields)
    {
        GroupingSet groupingSet = QueryspecFactory.eINSTANCE.createGroupingSet();
        DSLField dsflField;
        for(Iterator iterator = collection.iterator(); iterator.hasNext();)
        {
            dsflField = (DSLField)iterator.next();
            // The contains check is linear, so building a list from n fields costs on the order of
            // n squared comparisons.
            if(!groupingSet.getGroupByObjectsIdentifiers().contains(dsflField.getResultObjectUuid()))
                groupingSet.getGroupByObjectsIdentifiers().add(dsflField.getResultObjectUuid());
        }

        for(Iterator iterator1 = measureFields.iterator(); iterator1.hasNext();)
        {
            dsflField = (DSLField)iterator1.next();
            assert dsflField instanceof DSLMeasureField;
            if(!groupingSet.getMeasuresIdentifiers().contains(dsflField.getResultObjectUuid()))
                groupingSet.getMeasuresIdentifiers().add(dsflField.getResultObjectUuid());
        }

        return groupingSet;
    }

    /**
     * Builds a new spec holding only the result objects named by grouping set i, group-by
     * identifiers first and then measures, each merged as a copy from the source. Identifiers with
     * no source result object are skipped. Conditions, contexts, sort objects and parameters are
     * copied as well, but the custom script is not.
     */
    public static QuerySpec extractQuerySpecFromGroupingSet(QuerySpec querySpec, int i)
    {
        BOQuery boQuery = querySpec == null ? null : DSLCommon.getBOQuery(querySpec);
        QuerySpec newQuerySpec = QuerySpecFactory.createQuerySpec();
        assert newQuerySpec != null;
        BOQuery newBOQuery = DSLCommon.getBOQuery(newQuerySpec);
        assert newBOQuery != null;
        ArrayList arrayList = new ArrayList();
        // querySpec must not be null here and i must be a valid index into its grouping sets, or
        // this read fails.
        GroupingSet groupingSet = querySpec.getGroupingSets().get(i);
        arrayList.addAll(groupingSet.getGroupByObjectsIdentifiers());
        arrayList.addAll(groupingSet.getMeasuresIdentifiers());
        String s;
        ResultObject resultObject;
        // Because addResultObject2BOQuery merges by identifier, an identifier listed as both
        // group-by and measure yields a single result object.
        for(Iterator iterator = arrayList.iterator(); iterator.hasNext();)
        {
            s = (String)iterator.next();
            resultObject = foundResultObject(s, boQuery);
            if(resultObject != null)
                addResultObject2BOQuery(resultObject, newBOQuery);
        }

        if(boQuery != null)
        {
            deepCopyConditionPart(boQuery, newBOQuery);
            deepCopyContext(boQuery, newBOQuery);
            deepCopySortObjects(boQuery, newBOQuery);
            deepCopyQueryParameters(querySpec, newQuerySpec);
        }
        return newQuerySpec;
    }

    /**
     * Delegates validation to the query spec library, using the provider's datasource, data
     * provider service and data provider, with null for the last argument. The spec it returns is
     * passed back.
     */
    public static QuerySpec validateQuerySpec(QuerySpec querySpec, IDSLServiceProvider dslServiceProvider)
    {
        return QuerySpecHelper.validateAndUpdateQuerySpec(querySpec, dslServiceProvider.getDatasource(), dslServiceProvider.getDataProviderService(), dslServiceProvider.getDataProvider(), null);
    }

    public static boolean areEquivalent(QuerySpec querySpec, QuerySpec otherSpec)
    {
        return areEquivalent(querySpec, otherSpec, false);
    }

    /**
     * Equal references are equivalent, and a single null is not. With the flag set and differing
     * versions, both specs are copied and their versions unset, so the version alone cannot make
     * them differ, and the caller's specs stay unchanged.
     */
    public static boolean areEquivalent(QuerySpec querySpec, QuerySpec otherSpec, boolean flag)
    {
        if(querySpec == otherSpec)
            return true;
        if(querySpec == null || otherSpec == null)
            return false;
        if(flag && querySpec.getVersion() != otherSpec.getVersion())
        {
            querySpec = deepCopyQuerySpec(querySpec);
            querySpec.unsetVersion();
            otherSpec = deepCopyQuerySpec(otherSpec);
            otherSpec.unsetVersion();
        }
        // The test is exact XML string equality, so list order and every serialized attribute
        // matter.
        String xml = QuerySpecSerializer.toXML(querySpec);
        String otherXml = QuerySpecSerializer.toXML(otherSpec);
        return xml.equals(otherXml);
    }

    /**
     * Compares two specs while ignoring their grouping sets. A spec that has grouping sets is
     * copied and the copy's sets cleared, so the caller's specs stay unchanged.
     */
    public static boolean areQuerySpecEquivalentForDataSource(QuerySpec querySpec, QuerySpec otherSpec)
    {
        if(querySpec == otherSpec)
            return true;
        if(querySpec == null || otherSpec == null)
            return false;
        if(querySpec.getGroupingSets().size() > 0)
        {
            querySpec = deepCopyQuerySpec(querySpec);
            querySpec.getGroupingSets().clear();
        }
        if(otherSpec.getGroupingSets().size() > 0)
        {
            otherSpec = deepCopyQuerySpec(otherSpec);
            otherSpec.getGroupingSets().clear();
        }
        return areEquivalent(otherSpec, querySpec);
    }

    /**
     * Works on a copy and returns it; the input is left unchanged. Member and interval set
     * expressions are removed from every member selection, while level, named-set and
     * calculated-member expressions stay. If any constant operand remains anywhere in the copy,
     * its whole condition part is set to null.
     */
    public static QuerySpec removePotentialStaleComponents(QuerySpec querySpec)
    {
        QuerySpec copy = deepCopyQuerySpec(querySpec);
        BOQuery boQuery = DSLCommon.getBOQuery(copy);
        ResultObject resultObject;
        for(Iterator iterator = boQuery.getResultObjects().iterator(); iterator.hasNext();)
        {
            resultObject = (ResultObject)iterator.next();
            if(resultObject.getMemberSelection() != null && resultObject.getMemberSelection().getSetExpressions() != null)
            {
                // Removals are gathered first and applied after the loop, so the expression list
                // is not changed while it is being iterated.
                ArrayList arrayList = new ArrayList();
                for(Iterator iterator1 = resultObject.getMemberSelection().getSetExpressions().iterator(); iterator1.hasNext();)
                {
                    SetExpression setExpression = (SetExpression)iterator1.next();
                    if((setExpression instanceof MemberSetExpression) || (setExpression instanceof IntervalSetExpression))
                        arrayList.add(setExpression);
                }

                resultObject.getMemberSelection().getSetExpressions().removeAll(arrayList);
            }
        }

        // This check runs after the set expressions were removed, so it sees only what is left in
        // the copy.
        if(hasConstantOperands(copy))
            boQuery.setConditionPart(null);
        return copy;
    }

    /**
     * Walks the spec's entire containment tree through EMF's eAllContents and stops at the first
     * constant or hierarchical constant operand, at any depth.
     */
    public static boolean hasConstantOperands(QuerySpec querySpec)
    {
        EObject eObject;
        for(TreeIterator treeIterator = querySpec.eAllContents(); treeIterator.hasNext();)
        {
            eObject = (EObject)treeIterator.next();
            if((eObject instanceof ConstantOperand) || (eObject instanceof HierarchicalConstantOperand))
                return true;
        }

        return false;
    }

}
