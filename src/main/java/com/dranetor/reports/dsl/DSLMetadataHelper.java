/*
 * Static helpers that look up and relate semantic-layer metadata for DSL fields and query
 * parameters. Three recursive searches walk a TreeNode forest depth first and match node
 * identifiers or item paths against a collection of wanted keys supplied by the caller. Each key
 * is removed from that collection as soon as it is found, so the caller's collection is consumed,
 * and every recursive call fills the same result map. The other methods map fields and business
 * layer items to their owning hierarchy or parent, classify result objects, and compare Level
 * ordinals within one hierarchy. No method keeps state between calls.
 */
package com.dranetor.reports.dsl;

import com.torvevia.reports.datainterface.fields.IField;
import com.dranetor.reports.dsl.fields.DSLField;
import com.dranetor.reports.dsl.fields.DSLHierarchyField;
import com.dranetor.reports.dsl.fields.DSLLevelField;
import com.dranetor.reports.dsl.fields.DSLNamedSetField;
import com.sap.sl.datasource.AnalysisDimension;
import com.sap.sl.datasource.Attribute;
import com.sap.sl.datasource.BusinessLayerItem;
import com.sap.sl.datasource.CalculatedMember;
import com.sap.sl.datasource.Dimension;
import com.sap.sl.datasource.FolderNode;
import com.sap.sl.datasource.Hierarchy;
import com.sap.sl.datasource.ItemNode;
import com.sap.sl.datasource.Level;
import com.sap.sl.datasource.Measure;
import com.sap.sl.datasource.NamedSet;
import com.sap.sl.datasource.Prompt;
import com.sap.sl.datasource.TreeNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class contains static helper methods related to dsl metadata. 
 */
public class DSLMetadataHelper {
    
    /**
     * Private so the class is used only through its static methods.
     */
    private DSLMetadataHelper() {
        //do not delete
    }
    
    /**
     * Resolves the hierarchy a field belongs to: a hierarchy field is returned as is, while level
     * and named set fields give their own hierarchy field; any other field type, or a null field,
     * yields null.
     */
    public static DSLHierarchyField getHierarchyFieldFromDSLField(DSLField dslField) {
        DSLHierarchyField dslHierarchyField = null;
        if (dslField instanceof DSLHierarchyField) {
            dslHierarchyField = (DSLHierarchyField) dslField;
        } else if (dslField instanceof DSLLevelField) {
            DSLLevelField dslLevelField = (DSLLevelField) dslField;
            dslHierarchyField = dslLevelField.getHierarchyField();
        } else if (dslField instanceof DSLNamedSetField) {
            DSLNamedSetField dslNamedSetField = (DSLNamedSetField) dslField;
            dslHierarchyField = dslNamedSetField.getHierarchyField();
        }
        return dslHierarchyField;
    }
    
    /**
     * Convert from {@link IField} to {@link DSLField}. 
     * @param fields a collection of {@link IField}.
     * @return a collection of {@link DSLField}.
     */
    public static Collection<DSLField> convertToDSLFields(Collection<? extends IField> fields) {
        // A LinkedHashSet keeps the input order and drops repeated fields, so two equal DSLFields
        // in the input give one entry; inputs that are not DSLFields are skipped silently.
        Set<DSLField> dslFields = new LinkedHashSet<DSLField>();
       
        for (IField field : fields) {
            if (field instanceof DSLField) {
                dslFields.add((DSLField) field);
            }
        }
        return dslFields;
    }
    
    /**
     * Get all TreeNode by its identifier (uuid). 
     * @return TreeNode map which key is the identifier.
     */
    public static Map<String, TreeNode> searchTreeNodesByIdentifiers(Map<String, TreeNode> foundNodes, Collection<String> identifiers, List<TreeNode> treeNodes) {
        // Recursive calls pass the map they are filling, so only the top-level call may pass null
        // and get a fresh map.
        if (foundNodes == null) {
            foundNodes = new HashMap<String, TreeNode>();
        }
        // Guards against leaf nodes whose child list is null, which ends the recursion at that
        // branch.
        if (null == treeNodes) {
            return foundNodes;
        }
        for (TreeNode treeNode : treeNodes) {
            String nodeIdentifier = null;
            Hierarchy hierarchy = null;
            // Item nodes are matched by the identifier of their business layer item and folder
            // nodes by their own identifier; a hierarchy item is also kept so that its calculated
            // members can be checked below.
            if (treeNode instanceof ItemNode && ((ItemNode) treeNode).getItem() != null) {
                nodeIdentifier = ((ItemNode) treeNode).getItem().getIdentifier();
                if (((ItemNode) treeNode).getItem() instanceof Hierarchy) {
                    hierarchy = (Hierarchy) ((ItemNode) treeNode).getItem();
                }
            } else if (treeNode instanceof FolderNode) {
                nodeIdentifier = ((FolderNode) treeNode).getIdentifier();
            } else {
                assert false; // Should not be reachable code
            }
            
            if (identifiers.contains(nodeIdentifier)) {
                foundNodes.put(nodeIdentifier, treeNode);
                // Removing the found key stops later duplicates in the tree from overwriting the
                // first match and lets the search stop early once nothing is left.
                identifiers.remove(nodeIdentifier);
            }
            
            // search in calculated member by unique name
            if (hierarchy != null) {
                for (CalculatedMember calculatedMember : hierarchy.getCalculatedMembers()) {
                    if (identifiers.contains(calculatedMember.getIdentifier())) {
                        // A matching calculated member is recorded under the enclosing hierarchy's
                        // identifier, with the hierarchy node as its value, not under the member's
                        // own identifier.
                        foundNodes.put(nodeIdentifier, treeNode);
                        identifiers.remove(calculatedMember.getIdentifier());
                    }
                }
            }
            // This exits only the current recursion level; outer levels test the same emptied
            // collection after their next node and return too.
            if (identifiers.isEmpty()) {
                return foundNodes;
            }
           // The returned map is ignored because the children fill the same map object.
           searchTreeNodesByIdentifiers(foundNodes, identifiers, treeNode.getChildren());
        }
        return foundNodes;
    }

    /**
     * Get all HierarchyNode by its identifier (uuid). 
     * @return HierarchyNode map which key is the identifier.
     */
    public static Map<String, TreeNode> searchHierarchyNodeByIdentifiers(Map<String, TreeNode> foundNodes, Collection<String> identifiers, List<TreeNode> treeNodes) {
        if (foundNodes == null) {
            foundNodes = new HashMap<String, TreeNode>();
        }
        if (null == treeNodes) {
            return foundNodes;
        }
        for (TreeNode treeNode : treeNodes) {
            String nodeIdentifier = null;
            Hierarchy hierarchy = null;
            if (treeNode instanceof ItemNode && ((ItemNode) treeNode).getItem() != null) {
                nodeIdentifier = ((ItemNode) treeNode).getItem().getIdentifier();
                if (((ItemNode) treeNode).getItem() instanceof Hierarchy) {
                    hierarchy = (Hierarchy) ((ItemNode) treeNode).getItem();
                }
            } else if (treeNode instanceof FolderNode) {
                nodeIdentifier = ((FolderNode) treeNode).getIdentifier();
            } else {
                assert false; // Should not be reachable code
            }
            
            // Exact identifier matches win; only when there is none is the part before the first
            // "|" tried, e.g. a node identifier "H1|x" satisfies a requested "H1" and is stored
            // under "H1".
            if (identifiers.contains(nodeIdentifier)) {
                foundNodes.put(nodeIdentifier, treeNode);
                identifiers.remove(nodeIdentifier);
            } else {
                if (nodeIdentifier.contains("|")) {
                    String nodeIdentifierBeforeSeparator = nodeIdentifier.substring(0, nodeIdentifier.indexOf("|"));
                    if (identifiers.contains(nodeIdentifierBeforeSeparator)) {
                        foundNodes.put(nodeIdentifierBeforeSeparator, treeNode);
                        identifiers.remove(nodeIdentifierBeforeSeparator);
                    }
                }
            }
            
            
            // search in calculated member by unique name
            if (hierarchy != null) {
                for (CalculatedMember calculatedMember : hierarchy.getCalculatedMembers()) {
                    if (identifiers.contains(calculatedMember.getIdentifier())) {
                        // As in the plain identifier search, a calculated member match is stored
                        // under the hierarchy node's identifier.
                        foundNodes.put(nodeIdentifier, treeNode);
                        identifiers.remove(calculatedMember.getIdentifier());
                    }
                }
            }
            if (identifiers.isEmpty()) {
                return foundNodes;
            }
           searchHierarchyNodeByIdentifiers(foundNodes, identifiers, treeNode.getChildren());
        }
        return foundNodes;
    }
    
    /**
     * Get all TreeNode by item path. 
     * @return TreeNode map which key is the path.
     */
    public static Map<String, TreeNode> searchTreeNodesByPath(Map<String, TreeNode> foundNodes, List<String> paths, List<TreeNode> treeNodes) {
        // Unlike the identifier searches, treeNodes must not be null here, including every child
        // list reached by the recursion.
        if (foundNodes == null) {
            foundNodes = new HashMap<String, TreeNode>();
        }
        for (TreeNode treeNode : treeNodes) {
            String nodeIdentifier = null;
            if (treeNode instanceof ItemNode && ((ItemNode) treeNode).getItem() != null) {
                // Folder nodes have no item path, so their nodeIdentifier stays null and only
                // matches if the paths list contains null.
                nodeIdentifier = ((ItemNode) treeNode).getItem().getPath();
            } 
            if (paths.contains(nodeIdentifier)) {
                foundNodes.put(nodeIdentifier, treeNode);
                // List.remove drops only the first occurrence, so a path listed twice needs two
                // matching nodes before the list becomes empty.
                paths.remove(nodeIdentifier);
            }
            // Descends into the children only while some path is still unresolved; the loop still
            // goes on over the remaining siblings.
            if (!paths.isEmpty()) {
                searchTreeNodesByPath(foundNodes, paths, treeNode.getChildren());
            }
        }
        return foundNodes;
    }
    
    public static BusinessLayerItem getParentBusinessLayerObject(BusinessLayerItem item) {
        
        // Dimensions, analysis dimensions and measures count as top-level items with no parent,
        // and null input also yields null.
        if ((item == null) || (item instanceof Dimension) || (item instanceof AnalysisDimension) || (item instanceof Measure)) {
            return null;
        }
        if (item instanceof NamedSet) {
            NamedSet namedSet = (NamedSet) item;
            return namedSet.getHierarchy();
        } else if (item instanceof Hierarchy) {
            Hierarchy hierarchy = (Hierarchy) item;
            // A hierarchy has a parent only when its container is a Dimension; any other container
            // gives null.
            if (hierarchy.eContainer() instanceof Dimension) {
                return hierarchy.eContainer();
            } else {
                return null;
            }
        } else if (item instanceof Level) {
            Level level = (Level) item;
            return level.getHierarchy();
        } else if (item instanceof Attribute) {
            Attribute attribute = (Attribute) item;
            return attribute.getParent();
        }
        // Any item type not handled above has no parent here.
        return null;
    }

    /**
     * Get the field with the unique ID.
     * @return The reference of the searched field or null if it not exists
     */
    public static DSLField findFieldByUniqueID(Collection<DSLField> fields, String uniqueID) {
        for (DSLField field : fields) {
            // Returns the first match in iteration order; every field must have a non-null unique
            // ID, and a null uniqueID never matches.
            if (field.getUniqueID().equals(uniqueID)) {
                return field;
            }
        }
        return null;
    }
    
    /**
     * Check if two {@link Level}s come from the same {@link Hierarchy}.
     * @return true if the 2 levels are from the same hierarchy.
     */
    public static boolean isFromTheSameHierarchy(Level lhLevel, Level rlLevel) {
        Level lhs = lhLevel;
        Level rhs = rlLevel;
        
        // Hierarchies are compared by identifier, ignoring case; both levels must have a hierarchy
        // with a non-null identifier.
        return lhs.getHierarchy().getIdentifier().equalsIgnoreCase(rhs.getHierarchy().getIdentifier());
    }
  
    public static boolean lhsIsParentOfRhs(Level lhLevel, Level rlLevel) {
        Level lhs = lhLevel;
        Level rhs = rlLevel;

        if (isFromTheSameHierarchy(lhs, rhs)) {
            // Parent means exactly one step above, so with ordinals 1 and 2 the first level is the
            // parent of the second, while 1 and 3 is not.
            return lhs.getOrdinal() == rhs.getOrdinal() - 1;
        } 
        return false;
    }
    
    public static boolean lhsIsChildrenOfRhs(Level lhLevel, Level rlLevel) {
        Level lhs = lhLevel;
        Level rhs = rlLevel;

        if (isFromTheSameHierarchy(lhs, rhs)) {
            // Child means exactly one step below, e.g. ordinal 3 is a child of ordinal 2.
            return lhs.getOrdinal() == rhs.getOrdinal() + 1;
        } 
        return false;
    }    
    
    public static boolean lhsIsAscendantsOfRhs(Level lhLevel, Level rlLevel) {
        Level lhs = lhLevel;
        Level rhs = rlLevel;
        
        if (isFromTheSameHierarchy(lhs, rhs)) {
            // Any lower ordinal counts as an ascendant, so ordinal 0 is an ascendant of both 1 and
            // 3; equal ordinals give false.
            return lhs.getOrdinal() < rhs.getOrdinal();
        } 
        return false;
    }
    
    public static boolean lhsIsDescendantsOfRhs(Level lhLevel, Level rlLevel) {
        Level lhs = lhLevel;
        Level rhs = rlLevel;
        
        if (isFromTheSameHierarchy(lhs, rhs)) {
            // Any higher ordinal counts as a descendant; levels in different hierarchies always
            // give false.
            return lhs.getOrdinal() > rhs.getOrdinal();
        } 
        return false;
    }

    public static boolean isResultObjectItem(BusinessLayerItem bLItem) {
        // Levels and named sets are not result objects themselves; their result object is their
        // hierarchy, as getResultObjectUuid below shows.
        if ((bLItem instanceof Hierarchy)
                || (bLItem instanceof Attribute)
                || (bLItem instanceof Dimension)
                || (bLItem instanceof Measure)) {
            return true;
        }
        return false;
    }

    public static String getResultObjectUuid(BusinessLayerItem bLItem) {
        if (bLItem instanceof Level) {
            // Levels and named sets report the identifier of the hierarchy that owns them,
            // matching the result object they stand for.
            return ((Level) bLItem).getHierarchy().getIdentifier();
        } else if (bLItem instanceof NamedSet) {
            return ((NamedSet) bLItem).getHierarchy().getIdentifier();
        } else {
            // measure, attribute, hierarchy
            return bLItem.getIdentifier();
        }
    }

    /**
     * Get all Prompt by ids.
     * @return list of prompt.
     */
    public static List<Prompt> searchUniverseParametersByIdentifiers(Collection<String> parameterIdentifiers, List<Prompt> universeParameters) {

        List<Prompt> foundParameters = new ArrayList<Prompt>();
        // With nothing requested the prompts are not scanned at all.
        if (parameterIdentifiers.isEmpty()) {
            return foundParameters;
        }

        for (Prompt parameter : universeParameters) {
            if (parameterIdentifiers.contains(parameter.getIdentifier())) {
                foundParameters.add(parameter);
                // The found identifier is removed from the caller's collection, so if two prompts
                // share an identifier only the first one in universeParameters is returned; the
                // result follows the order of universeParameters.
                parameterIdentifiers.remove(parameter.getIdentifier());
            }
        }
        return foundParameters;
    }
}
