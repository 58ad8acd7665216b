package com.dranetor.reports.dsl.fields;

import com.torvevia.reports.datainterface.IHierarchyElement;
import com.dranetor.reports.common.asserts.CrystalAssert;
import com.dranetor.reports.dsl.DSLMetadataHelper;
import com.dranetor.reports.dsl.DSLQuerySpecHelper;
import com.dranetor.reports.dsl.DSLTable;
import com.sap.sl.datasource.Attribute;
import com.sap.sl.datasource.BusinessLayerItem;
import com.sap.sl.datasource.CalculatedMember;
import com.sap.sl.datasource.Dimension;
import com.sap.sl.datasource.Hierarchy;
import com.sap.sl.datasource.ItemNode;
import com.sap.sl.datasource.Level;
import com.sap.sl.datasource.Measure;
import com.sap.sl.datasource.NamedSet;
import com.sap.sl.datasource.TreeNode;
import com.sap.sl.queryspec.CalculatedMemberSetExpression;
import com.sap.sl.queryspec.DepthSetExpression;
import com.sap.sl.queryspec.LevelSetExpression;
import com.sap.sl.queryspec.MemberSetExpression;
import com.sap.sl.queryspec.NamedSetSetExpression;
import com.sap.sl.queryspec.PromptSetExpression;
import com.sap.sl.queryspec.QuerySetType;
import com.sap.sl.queryspec.ResultObject;
import com.sap.sl.queryspec.SetExpression;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * A factory class for create {@link DSLField}s.
 * </p>
 * 
 */
public class DSLFieldFactory {
	/**
	 * The table becomes the parent of every top-level field; items with no parent business layer
	 * item hang directly under it.
	 */
	private final DSLTable table;

	/**
	 * Result objects keyed by identifier; the keys drive the tree search, and a field is kept only
	 * if its result object UUID is one of them.
	 */
	private final Map<String, ResultObject> resultObjs;

	private final List<TreeNode> rootNodes;

	/**
	 * The non-null checks are Java assertions, so they run only when assertions are enabled.
	 */
	private DSLFieldFactory(DSLTable table, Map<String, ResultObject> resultObjs,
			List<TreeNode> rootNodes) {
		assert (table != null);
		assert (resultObjs != null);
		assert (rootNodes != null);

		this.table = table;
		this.resultObjs = resultObjs;
		this.rootNodes = rootNodes;
	}

	/**
	 * Creates a new <tt>DSLFieldFactory</tt> instance.
	 * 
	 * @param table
	 * 
	 * @param resultObjs
	 * @param rootNodes
	 * 
	 * @return the new <tt>DSLFieldFactory</tt> instance.
	 */
	public static DSLFieldFactory newDSLFieldFactory(DSLTable table,
			Map<String, ResultObject> resultObjs, List<TreeNode> rootNodes) {
		return new DSLFieldFactory(table, resultObjs, rootNodes);
	}

	/**
	 * Creates {@link DSLField}s of the {@link #table} to <var>fields</var>.
	 * 
	 * @param fields The fields collection to accept the {@link DSLField}s.
	 * 
	 * 
	 * @return A <tt>Map</tt> instance which filled with the created fields.
	 */
	private Map<String, DSLField> createTableFields(Map<String, DSLField> fields) {
		// A caller's map is cleared first, so entries from an earlier call never survive into the
		// result.
		if (fields == null) {
			fields = new HashMap<String, DSLField>();
		} else {
			fields.clear();
		}

		// Holds every field built during this call, including ancestors and embedded fields; only
		// part of it is copied into fields.
		Map<String, DSLField> createdFields = new HashMap<String, DSLField>();
		Map<String, TreeNode> tableNodesMap = new HashMap<String, TreeNode>();

		// search nodes by UUID of ResultObjects defined in Query View
		List<String> resultObjectIDs = new ArrayList<String>();
		resultObjectIDs.addAll(resultObjs.keySet());
		this.searchTreeNodesByIdentifiers(tableNodesMap, resultObjectIDs);

		// create fields
		for (TreeNode treeNode : tableNodesMap.values()) {
			if (!(treeNode instanceof ItemNode)) {
				// only item nodes carry a business layer item
				continue;
			}

			BusinessLayerItem treeItem = ((ItemNode) treeNode).getItem();
			if (treeItem != null) {
				this.createFields(createdFields, treeItem);
			}
		}

		// Only fields whose result object UUID is a key of resultObjs can be published.
		for (DSLField field : createdFields.values()) {
			// ignor all embedded fields.
			// Note : All embedded fields will not appear in the table's fields
			// collection. For the below BO objects, they will be filled into
			// their fields collection and being handled later then.
			// - DSLNamedSetField, under DSLHierarchyField
			// - DSLCalculatedMemberField, under DSLHierarchyField
			if (field instanceof DSLNamedSetField
					|| field instanceof DSLCalculatedMemberField)
				continue;

			String resultObjectUUID = field.getResultObjectUuid();
			if (resultObjs.containsKey(resultObjectUUID)) {
				// Result object fields go in directly. Any other field is kept only when its
				// result object has a member selection with at least one set expression matching
				// it; with no member selection it is dropped.
				if (field.isResultObjectField()) {
					fields.put(field.getName(), field);
				} else {
					ResultObject refResultObject = resultObjs.get(resultObjectUUID);

					if (refResultObject.getMemberSelection() != null) {
						if (!DSLQuerySpecHelper.foundSetExpression(field,
								refResultObject.getMemberSelection()).isEmpty()) {
							fields.put(field.getName(), field);
						}
					}
				}

			}
		}

		return fields;
	}

	/**
	 * Creates fields of table.
	 * 
	 * @return the fields
	 */
	public Map<String, DSLField> createTableFields() {
		return this.createTableFields(null);
	}

	/**
	 * Creates {@link DSLField}s for the {@link BusinessLayerItem}s which defined in
	 * the ResultObjects.
	 * 
	 * <p>
	 * Will call itself recursively to create the ancestral {@link DSLField}s.
	 * </p>
	 * 
	 * @param fields
	 *            the fields collection which will accept the created
	 *            {@link DSLField}s.
	 * @param item
	 *            the date source item
	 * @return the field which was created by the <var>item</var>
	 */
	private IHierarchyElement createFields(Map<String, DSLField> fields,
			BusinessLayerItem item) {
		// Ancestors are built first by recursion, so a parent field always exists before its child
		// is created. Recursion depth equals the item's nesting depth.
		IHierarchyElement parentField = null;

		BusinessLayerItem ancetral = DSLMetadataHelper
				.getParentBusinessLayerObject(item);

		if (ancetral != null) {
			// create it's parent field.
			parentField = this.createFields(fields, ancetral);
		} else {
			parentField = this.table;
		}

		// An item already built is reused, so an ancestor shared by several result objects is
		// created only once.
		if (fields.containsKey(item.getPath())) {
			return fields.get(item.getPath());
		} else {
			// create the field represented by item
			return this.createFieldByItem(parentField, fields, item);
		}
	}

	/**
	 * Creates {@link DSLField} according to its type.
	 * 
	 * @param parentField the parent data base field
	 * @param fields the fields collection which will accept the created
	 *            {@link DSLField}s.
	 * @param item the data source item
	 * 
	 * @return the field which was created.
	 */
	private DSLField createFieldByItem(IHierarchyElement parentField,
			Map<String, DSLField> fields, BusinessLayerItem item) {
		assert (!fields.containsKey(item.getIdentifier()));

		DSLField createdField = null;

		// create the field.
		if (item instanceof Hierarchy) {
			createdField = this.createHierarchyField(parentField, (Hierarchy) item,
					fields);
		} else if (item instanceof Level) {
			assert (parentField instanceof DSLHierarchyField);

			// Level fields are not constructed here; the hierarchy field builds them all in its
			// constructor, and they are looked up by ordinal.
			createdField = ((DSLHierarchyField) parentField)
					.getLevelFieldByIndex(((Level) item).getOrdinal());
		} else if (item instanceof Dimension) {
			assert (parentField instanceof DSLTable);

			createdField = new DSLDimensionField((DSLTable) parentField,
					(Dimension) item);
		} else if (item instanceof Attribute) {
			assert (parentField instanceof DSLField);

			createdField = new DSLAttributeField((DSLField) parentField,
					(Attribute) item);
		} else if (item instanceof NamedSet) {
			assert (parentField instanceof DSLHierarchyField);

			createdField = new DSLNamedSetField((DSLHierarchyField) parentField,
					(NamedSet) item);
		} else if (item instanceof CalculatedMember) {
			assert (parentField instanceof DSLHierarchyField);

			createdField = new DSLCalculatedMemberField(
					(DSLHierarchyField) parentField, (CalculatedMember) item);
		} else if (item instanceof Measure) {
			assert (parentField instanceof DSLTable);

			createdField = new DSLMeasureField((DSLTable) parentField, (Measure) item);
		} else {
			assert (false);
		}

		// fill the created field into <var>fields</var> collection.
		fields.put(createdField.getName(), createdField);

		return createdField;
	}

	/**
	 * Builds the hierarchy field, then adds only the levels, named sets and calculated members
	 * that its result object's non-excluded set expressions select. With no result object or no
	 * member selection, no children are added.
	 */
	private DSLField createHierarchyField(IHierarchyElement parentField,
			Hierarchy item, Map<String, DSLField> fields) {
		DSLField createdField;
		createdField = new DSLHierarchyField(parentField, item);
		ResultObject refResultObject = this.resultObjs.get(item.getIdentifier());
		// Sets, so several expressions naming the same level or set yield one child field.
		Collection<String> levelIdentifiers = new HashSet<String>();
		Collection<String> namedSetIdentifiers = new HashSet<String>();
		Collection<String> calculatedMemberIdentifiers = new HashSet<String>();

		if (refResultObject != null && refResultObject.getMemberSelection() != null) {
			for (SetExpression baseSet : refResultObject.getMemberSelection()
					.getSetExpressions()) {
				if (baseSet.isExcluded()) {
					// members of levels are excluded will not be
					// included into levelIdentifiers.
					continue;
				}
				if (baseSet instanceof NamedSetSetExpression) {
					namedSetIdentifiers
							.add(((NamedSetSetExpression) baseSet)
									.getNamedSetIdentifier());
				} else if (baseSet instanceof CalculatedMemberSetExpression) {
					calculatedMemberIdentifiers
							.add(((CalculatedMemberSetExpression) baseSet)
									.getCalculatedMemberIdentifier());
				} else if (baseSet instanceof LevelSetExpression) {
					levelIdentifiers.add(((LevelSetExpression) baseSet)
							.getLevelIdentifier());
				} else {
					if (baseSet instanceof MemberSetExpression) {
						MemberSetExpression memberBaseSet = (MemberSetExpression) baseSet;

						if (item.getLevels() == null || item.getLevels().isEmpty()) {
							// hierarchy without levels: no level fields to create
							continue;
						}

						int baseLevelIndex = getBaseLevelIndexForMemberSetExpression(
								memberBaseSet, item);
						// A negative index means no level could be resolved. The assertion accepts
						// this only when the expression's level identifier is the hierarchy's own
						// identifier; the expression is skipped either way.
						if (baseLevelIndex < 0) {
							CrystalAssert.ASSERT(memberBaseSet.getLevelIdentifier()
									.equalsIgnoreCase(item.getIdentifier()),
									"Set Expresion-{Caption: "
											+ memberBaseSet.getMemberCaption()
											+ ", "
											+ "Level Identifier: "
											+ memberBaseSet
													.getLevelIdentifier()
											+ ", Type: "
											+ memberBaseSet.getType()
													.getName()
											+ "} cannot found matched level"
											+ " in its Hierarchy-{"
											+ item.getIdentifier() + "}.");

							continue;
						}

						getLevelCandidates(baseLevelIndex, memberBaseSet, item,
								levelIdentifiers);
					} else if (baseSet instanceof PromptSetExpression
							|| baseSet instanceof DepthSetExpression) {
						// Prompt and depth expressions select no level fields; any other unknown
						// expression type throws.
						continue;
					} else {
						throw new UnsupportedOperationException();
					}
				}
			}

			// Children are created in the hierarchy's own order, not in the order the selection
			// names them.
			for (Level level : item.getLevels()) {
				if (levelIdentifiers.contains(level.getIdentifier()))
					this.createFieldByItem((DSLHierarchyField) createdField, fields,
							level);
			}

			for (NamedSet namedSet : item.getNamedSets()) {
				if (namedSetIdentifiers.contains(namedSet.getIdentifier()))
					this.createFieldByItem((DSLHierarchyField) createdField, fields,
							namedSet);
			}

			for (CalculatedMember caledMember : item.getCalculatedMembers()) {
				if (calculatedMemberIdentifiers.contains(caledMember.getIdentifier()))
					this.createFieldByItem((DSLHierarchyField) createdField, fields,
							caledMember);
			}
		}
		return createdField;
	}

	/**
	 * Returns the index of the level which is closest to the current member to
	 * which a member set expression refers to.
	 * <p>
	 * Note : if the member set expression uses a level identifier then the level
	 * closest to the current member is the level customized to be referred to by
	 * this member set expression. Otherwise the level is derived from the type and
	 * distance of the member set expression.
	 * 
	 * @return the index of the level which is closest to the current member to which
	 *         a member set expression refers to if successful. Otherwise, -1.
	 */
	private static int getBaseLevelIndexForMemberSetExpression(
			MemberSetExpression expression, Hierarchy hierarchy) {
		// An explicit level identifier wins and is matched case-insensitively against the levels;
		// if none matches, -1 is returned. Expression types not handled here also give -1.
		int baseLevelIndex = -1;
		if (expression.getLevelIdentifier() != null
				&& expression.getLevelIdentifier().length() > 0) {
			Level baseLevel = null;
			for (Level level : hierarchy.getLevels()) {
				if (level.getIdentifier().equalsIgnoreCase(
						expression.getLevelIdentifier())) {
					baseLevel = level;
					break;
				}
			}

			if (baseLevel != null) {
				baseLevelIndex = baseLevel.getOrdinal();
			}
		} else if (expression.getType() == QuerySetType.HIERARCHY_MEMBERS_DISTANCE
				|| expression.getType() == QuerySetType.HIERARCHY_MEMBERS_LEVEL) {
			// For these types the distance is used directly as the level index.
			baseLevelIndex = expression.getDistance();
		} else if (expression.getType() == QuerySetType.ALL_MEMBERS) {
			if (hierarchy != null) {
				// the members with level "All" is actually the members of base
				// level.
				baseLevelIndex = hierarchy.getLevels().size() - 1;
			}
		}

		return baseLevelIndex;
	}

	/**
	 * Computes all the levels referred to by a member set expression. All level
	 * referred by a member set expression are included in the level set specified by
	 * the expression.
	 */
	private static void getLevelCandidates(int baseLevelIndex,
			MemberSetExpression expression, Hierarchy hierarchy,
			Collection<String> levels) {
		// Callers must filter out the -1 result of getBaseLevelIndexForMemberSetExpression first.
		assert (baseLevelIndex >= 0);

		switch (expression.getType().getValue()) {
		case 8:
		case 9:
		case 10:
			// Values 8, 9 and 10 shift the base down one level and fall through to value 1. With
			// base 2 they add indices 2, 1, 0, while value 1 adds 1, 0.
			baseLevelIndex++;
		case 1:
			// Pre-decrement excludes the base itself; indices beyond the level count are skipped.
			for (int i = baseLevelIndex; --i >= 0;) {
				if (i < hierarchy.getLevels().size()) {
					levels.add(hierarchy.getLevels().get(i).getIdentifier());
				}
			}
			break;

		case 2:
			// Only the level directly below the base; nothing when the base is the last level.
			baseLevelIndex++;
			if (baseLevelIndex < hierarchy.getLevels().size()) {
				levels.add(hierarchy.getLevels().get(baseLevelIndex).getIdentifier());
			}
			break;

		case 3:
			// Every level below the base. For example, base 1 with 4 levels adds 2 and 3.
			for (int i = baseLevelIndex; ++i < hierarchy.getLevels().size();) {
				levels.add(hierarchy.getLevels().get(i).getIdentifier());
			}
			break;

		case 6:
		case 7:
			// Only the base level itself.
			levels.add(hierarchy.getLevels().get(baseLevelIndex).getIdentifier());
			break;

		case 5:
			// Only the level directly above the base; nothing when the base is 0.
			if (--baseLevelIndex >= 0)
				levels.add(hierarchy.getLevels().get(baseLevelIndex).getIdentifier());
			break;

		case 11:
		case 12:
			// levels below the base level, up to the expression's distance
			for (int i = baseLevelIndex + 1; i < hierarchy.getLevels().size()
					&& i <= baseLevelIndex + expression.getDistance(); ++i) {
				levels.add(hierarchy.getLevels().get(i).getIdentifier());
			}
			break;
		// Other values select no levels.
		default:
			break;
		}
	}

	private void searchTreeNodesByIdentifiers(Map<String, TreeNode> tableNodesMap,
			List<String> resultObjectIDs) {
		DSLMetadataHelper.searchTreeNodesByIdentifiers(tableNodesMap, resultObjectIDs,
				rootNodes);
	}
}
