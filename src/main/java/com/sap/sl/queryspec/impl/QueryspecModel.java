/*
 * Builds, once during class initialization, the Ecore package that describes every kind of query
 * specification object, then installs a factory that makes the matching implementation classes.
 * The class constants are created first, in declaration order, each registered in the package as
 * it is made; the static block then adds their attributes and references and finally sets the
 * factory. Implementation constructors hand one of these constants to their base class, which
 * reads and writes features by the names declared here, so a feature name changed on one side must
 * change on the other.
 */
package com.sap.sl.queryspec.impl;

import com.sap.sl.parameter.AnswerValue;
import com.sap.sl.queryspec.BOQuery;
import com.sap.sl.queryspec.BOReqConditionPart;
import com.sap.sl.queryspec.ComparisonCondition;
import com.sap.sl.queryspec.ComparisonOperator;
import com.sap.sl.queryspec.Condition;
import com.sap.sl.queryspec.ConditionDataNode;
import com.sap.sl.queryspec.ConditionOperatorNode;
import com.sap.sl.queryspec.ConditionTreeNode;
import com.sap.sl.queryspec.ConditionType;
import com.sap.sl.queryspec.ConstantOperand;
import com.sap.sl.queryspec.DrillScopeObject;
import com.sap.sl.queryspec.GroupingSet;
import com.sap.sl.queryspec.LevelSetExpression;
import com.sap.sl.queryspec.LogicalOperator;
import com.sap.sl.queryspec.MemberSelection;
import com.sap.sl.queryspec.NamedSetSetExpression;
import com.sap.sl.queryspec.Operand;
import com.sap.sl.queryspec.QueryDataNode;
import com.sap.sl.queryspec.QueryParameters;
import com.sap.sl.queryspec.QuerySpec;
import com.sap.sl.queryspec.QueryTreeNode;
import com.sap.sl.queryspec.ResultObject;
import com.sap.sl.queryspec.SamplingMode;
import com.sap.sl.queryspec.SetExpression;
import com.sap.sl.queryspec.SortObject;
import com.sap.sl.queryspec.SortType;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

/**
 * The EMF model of query specifications: a class for each kind of object, with its
 * attributes, the objects it contains and the objects it refers to. Objects of the model are
 * made by its factory, so that EMF copies of them are objects of the same implementation
 * classes.
 */
final class QueryspecModel
{
    /**
     * Ecore's factory builds every class, data type and feature of this model; static fields
     * initialize in textual order, so this one must come before PACKAGE and the class constants.
     */
    private static final EcoreFactory ECORE = EcoreFactory.eINSTANCE;

    /**
     * Created before the class constants because each eClass call adds its class to this package;
     * placed below them it would still be null when they are built.
     */
    static final EPackage PACKAGE = ECORE.createEPackage();

    /**
     * Abstract classes serve only as supertypes, and create rejects them; each subclass constant
     * follows its supertype, since a supertype declared later would still be null when passed in,
     * as QUERY_DATA_NODE needs QUERY_TREE_NODE here.
     */
    static final EClass QUERY_TREE_NODE = eClass("QueryTreeNode", QueryTreeNode.class, true);
    static final EClass QUERY_DATA_NODE = eClass("QueryDataNode", QueryDataNode.class, false, QUERY_TREE_NODE);
    static final EClass CONDITION = eClass("Condition", Condition.class, true);
    static final EClass COMPARISON_CONDITION = eClass("ComparisonCondition", ComparisonCondition.class, false, CONDITION);
    static final EClass OPERAND = eClass("Operand", Operand.class, true);
    static final EClass CONSTANT_OPERAND = eClass("ConstantOperand", ConstantOperand.class, false, OPERAND);
    static final EClass CONDITION_TREE_NODE = eClass("ConditionTreeNode", ConditionTreeNode.class, true);
    static final EClass CONDITION_DATA_NODE = eClass("ConditionDataNode", ConditionDataNode.class, false, CONDITION_TREE_NODE);
    static final EClass CONDITION_OPERATOR_NODE = eClass("ConditionOperatorNode", ConditionOperatorNode.class, false, CONDITION_TREE_NODE);
    static final EClass BO_REQ_CONDITION_PART = eClass("BOReqConditionPart", BOReqConditionPart.class, false);
    static final EClass SET_EXPRESSION = eClass("SetExpression", SetExpression.class, true);
    static final EClass LEVEL_SET_EXPRESSION = eClass("LevelSetExpression", LevelSetExpression.class, false, SET_EXPRESSION);
    static final EClass NAMED_SET_SET_EXPRESSION = eClass("NamedSetSetExpression", NamedSetSetExpression.class, false, SET_EXPRESSION);
    static final EClass MEMBER_SELECTION = eClass("MemberSelection", MemberSelection.class, false);
    static final EClass RESULT_OBJECT = eClass("ResultObject", ResultObject.class, false);
    static final EClass SORT_OBJECT = eClass("SortObject", SortObject.class, false);
    static final EClass DRILL_SCOPE_OBJECT = eClass("DrillScopeObject", DrillScopeObject.class, false);
    static final EClass BO_QUERY = eClass("BOQuery", BOQuery.class, false);
    static final EClass GROUPING_SET = eClass("GroupingSet", GroupingSet.class, false);
    static final EClass QUERY_PARAMETERS = eClass("QueryParameters", QueryParameters.class, false);
    static final EClass QUERY_SPEC = eClass("QuerySpec", QuerySpec.class, false);

    static
    {
        PACKAGE.setName("queryspec");
        PACKAGE.setNsPrefix("queryspec");
        PACKAGE.setNsURI("http://www.sap.com/sl/queryspec");

        // Not contained: a query data node points at a query owned elsewhere, for instance in the
        // specification's queries list, so the serializer writes it as a ref element.
        reference(QUERY_DATA_NODE, "boQuery", BO_QUERY, false, false);

        // Features on an abstract class are inherited by its subclasses; these three reach the
        // comparison condition, the only subclass of CONDITION in this model.
        attribute(CONDITION, "conditionType", dataType(ConditionType.class), false);
        attribute(CONDITION, "itemIdentifier", EcorePackage.Literals.ESTRING, false);
        attribute(CONDITION, "itemName", EcorePackage.Literals.ESTRING, false);
        attribute(COMPARISON_CONDITION, "comparisonOperator", dataType(ComparisonOperator.class), false);
        // Operands are contained and many-valued, so a comparison owns an ordered list of them.
        reference(COMPARISON_CONDITION, "operands", OPERAND, true, true);
        // As a many-valued attribute this list is non-unique, so the same item identifier may
        // appear more than once.
        attribute(COMPARISON_CONDITION, "secondaryItemsIdentifiers", EcorePackage.Literals.ESTRING, true);
        // AnswerValue is not plain text, so the serializer writes these members field by field
        // rather than as attributes.
        attribute(CONSTANT_OPERAND, "members", dataType(AnswerValue.class), true);

        // Children are referred to, not contained, so a node can list nodes owned elsewhere, such
        // as in a query's conditions list; the condition, by contrast, is owned by its node.
        reference(CONDITION_TREE_NODE, "children", CONDITION_TREE_NODE, false, true);
        reference(CONDITION_TREE_NODE, "condition", CONDITION, true, false);
        attribute(CONDITION_TREE_NODE, "logicalOperator", dataType(LogicalOperator.class), false);
        // The condition part only refers to its tree root; the nodes themselves are owned
        // elsewhere, such as by the query's conditions list.
        reference(BO_REQ_CONDITION_PART, "conditionTree", CONDITION_TREE_NODE, false, false);

        // Declared on the abstract set expression, so level and named-set expressions both inherit
        // the flag; unset, it reads as false.
        attribute(SET_EXPRESSION, "excluded", EcorePackage.Literals.EBOOLEAN, false);
        attribute(LEVEL_SET_EXPRESSION, "levelIdentifier", EcorePackage.Literals.ESTRING, false);
        attribute(NAMED_SET_SET_EXPRESSION, "namedSetIdentifier", EcorePackage.Literals.ESTRING, false);
        attribute(MEMBER_SELECTION, "hierarchyIdentifier", EcorePackage.Literals.ESTRING, false);
        attribute(MEMBER_SELECTION, "dimensionIdentifier", EcorePackage.Literals.ESTRING, false);
        reference(MEMBER_SELECTION, "setExpressions", SET_EXPRESSION, true, true);

        attribute(RESULT_OBJECT, "identifier", EcorePackage.Literals.ESTRING, false);
        attribute(RESULT_OBJECT, "name", EcorePackage.Literals.ESTRING, false);
        reference(RESULT_OBJECT, "memberSelection", MEMBER_SELECTION, true, false);
        attribute(SORT_OBJECT, "identifier", EcorePackage.Literals.ESTRING, false);
        attribute(SORT_OBJECT, "name", EcorePackage.Literals.ESTRING, false);
        attribute(SORT_OBJECT, "sortType", dataType(SortType.class), false);
        attribute(DRILL_SCOPE_OBJECT, "identifier", EcorePackage.Literals.ESTRING, false);

        // A query owns its condition part, its condition-tree nodes and its result, sort and drill
        // scope objects; only the context identifiers are plain strings.
        reference(BO_QUERY, "conditionPart", BO_REQ_CONDITION_PART, true, false);
        reference(BO_QUERY, "conditions", CONDITION_TREE_NODE, true, true);
        reference(BO_QUERY, "resultObjects", RESULT_OBJECT, true, true);
        reference(BO_QUERY, "sortObjects", SORT_OBJECT, true, true);
        reference(BO_QUERY, "drillScopeObjects", DRILL_SCOPE_OBJECT, true, true);
        attribute(BO_QUERY, "contextIdentifiers", EcorePackage.Literals.ESTRING, true);

        attribute(GROUPING_SET, "groupByObjectsIdentifiers", EcorePackage.Literals.ESTRING, true);
        attribute(GROUPING_SET, "measuresIdentifiers", EcorePackage.Literals.ESTRING, true);
        attribute(QUERY_PARAMETERS, "samplingMode", dataType(SamplingMode.class), false);

        // The specification owns its queries, its query-tree root, its grouping sets and its
        // parameters, so the serializer's numbering, which follows containments only, reaches
        // every one of them from the root.
        reference(QUERY_SPEC, "queries", BO_QUERY, true, true);
        reference(QUERY_SPEC, "queriesTree", QUERY_TREE_NODE, true, false);
        reference(QUERY_SPEC, "groupingSets", GROUPING_SET, true, true);
        reference(QUERY_SPEC, "queryParameters", QUERY_PARAMETERS, true, false);
        // Both customScript and version are typed Object and share one data type, since dataType
        // reuses the one it made first.
        attribute(QUERY_SPEC, "customScript", dataType(Object.class), false);
        // Unsettable lets version tell never-set apart from set-to-null, which unsetVersion and
        // the serializer's eIsSet check depend on.
        attribute(QUERY_SPEC, "version", dataType(Object.class), false).setUnsettable(true);

        // Installed last, once every feature exists; a create call on this package's factory goes
        // to create below, which returns the implementation class for the given EClass.
        PACKAGE.setEFactoryInstance(new EFactoryImpl()
        {
            @Override
            public EObject create(EClass eClass)
            {
                return QueryspecModel.create(eClass);
            }
        });
    }

    private QueryspecModel()
    {
    }

    /**
     * A new object of the class, of the implementation class that stands for it.
     */
    static EObject create(EClass eClass)
    {
        // Compared by identity, since each class is one constant of this package; an EClass of
        // another package with the same name does not match.
        if (eClass == QUERY_SPEC) return new QuerySpecImpl();
        if (eClass == BO_QUERY) return new BOQueryImpl();
        if (eClass == BO_REQ_CONDITION_PART) return new BOReqConditionPartImpl();
        if (eClass == QUERY_DATA_NODE) return new QueryDataNodeImpl();
        if (eClass == CONDITION_DATA_NODE) return new ConditionDataNodeImpl();
        if (eClass == CONDITION_OPERATOR_NODE) return new ConditionOperatorNodeImpl();
        if (eClass == COMPARISON_CONDITION) return new ComparisonConditionImpl();
        if (eClass == CONSTANT_OPERAND) return new ConstantOperandImpl();
        if (eClass == RESULT_OBJECT) return new ResultObjectImpl();
        if (eClass == MEMBER_SELECTION) return new MemberSelectionImpl();
        if (eClass == LEVEL_SET_EXPRESSION) return new LevelSetExpressionImpl();
        if (eClass == NAMED_SET_SET_EXPRESSION) return new NamedSetSetExpressionImpl();
        if (eClass == SORT_OBJECT) return new SortObjectImpl();
        if (eClass == DRILL_SCOPE_OBJECT) return new DrillScopeObjectImpl();
        if (eClass == GROUPING_SET) return new GroupingSetImpl();
        if (eClass == QUERY_PARAMETERS) return new QueryParametersImpl();
        // Every one of the 16 concrete classes is handled above, so only the five abstract
        // classes, or classes of another package, get here; asking for CONDITION throws.
        throw new IllegalArgumentException("The class " + eClass.getName() + " is not a concrete class of the query specification model");
    }

    /**
     * Registers the class in PACKAGE as it is built, so declaring a constant is enough to make it
     * part of the model; roots pass no supertypes.
     */
    private static EClass eClass(String name, Class<?> instanceClass, boolean isAbstract, EClass... superTypes)
    {
        EClass eClass = ECORE.createEClass();
        eClass.setName(name);
        eClass.setInstanceClass(instanceClass);
        eClass.setAbstract(isAbstract);
        for (EClass superType : superTypes)
        {
            eClass.getESuperTypes().add(superType);
        }
        PACKAGE.getEClassifiers().add(eClass);
        return eClass;
    }

    /**
     * The data type of the Java class, made once.
     */
    private static EDataType dataType(Class<?> instanceClass)
    {
        // Searches the package by Java class, so each type gets one data type; for instance, the
        // second dataType(Object.class), for version, returns the one made for customScript.
        for (EClassifier classifier : PACKAGE.getEClassifiers())
        {
            if (classifier instanceof EDataType && classifier.getInstanceClass() == instanceClass)
            {
                return (EDataType) classifier;
            }
        }
        // On first use it makes a data type named by the class's simple name, such as
        // ComparisonOperator, and adds it to the package so the next lookup finds it.
        EDataType dataType = ECORE.createEDataType();
        dataType.setName(instanceClass.getSimpleName());
        dataType.setInstanceClass(instanceClass);
        PACKAGE.getEClassifiers().add(dataType);
        return dataType;
    }

    /**
     * Adds a new attribute to its owner; single-valued attributes keep the Ecore default bounds.
     */
    private static EAttribute attribute(EClass owner, String name, EDataType type, boolean many)
    {
        EAttribute attribute = ECORE.createEAttribute();
        attribute.setName(name);
        attribute.setEType(type);
        if (many)
        {
            // An upper bound of -1 means unbounded in Ecore, which makes eGet return a list for
            // this feature.
            attribute.setUpperBound(-1);
            // Non-unique, so a list of identifiers or answer values may hold the same entry twice.
            attribute.setUnique(false);
        }
        owner.getEStructuralFeatures().add(attribute);
        return attribute;
    }

    /**
     * Adds a reference to its owner; with containment the owner becomes the parent of each target,
     * so a target sits in at most one containing feature at a time.
     */
    private static EReference reference(EClass owner, String name, EClass type, boolean containment, boolean many)
    {
        EReference reference = ECORE.createEReference();
        reference.setName(name);
        reference.setEType(type);
        reference.setContainment(containment);
        if (many)
        {
            // Unbounded, as for attributes; references keep Ecore's default uniqueness, so adding
            // a target already in the list leaves the list unchanged.
            reference.setUpperBound(-1);
        }
        owner.getEStructuralFeatures().add(reference);
        return reference;
    }
}
