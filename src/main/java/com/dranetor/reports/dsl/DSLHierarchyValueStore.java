package com.dranetor.reports.dsl;

import com.torvevia.reports.datainterface.IHierarchyValueStore;
import com.dranetor.reports.common.EqualsUtil;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.MemberValue;
import com.dranetor.sdk.occa.report.lib.RequestTracer;
import com.sap.sl.dataprovider.DataProvider;
import com.sap.sl.lov.LovFactory;
import com.sap.sl.lov.LovInfo;
import com.sap.sl.lov.LovProvider;
import com.sap.sl.lov.LovProviderSettings;
import com.sap.sl.lov.impl.LovInfoImpl;
import com.sap.sl.lov.service.LovService;
import com.sap.sl.member.Member;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/*
 * A class used to provide incremental hierachical data
 * The overall process of the hierarchy data fetching is divided into three steps as follows:
 *	1. Initially, get the top node member and record them
 *	2. During the main fetching, find and record all parent member when a row returned is the child
 *	3. (optional), when maintain the original order is needed, the leave member (formal member we don't care) fetching is exectuted.
 */
public class DSLHierarchyValueStore implements IHierarchyValueStore  {

    private static final Logger logger = Logger.getLogger(DSLHierarchyValueStore.class.getName());

    /** Hierarchy value store*/
    private final Map<CrystalValue, CrystalValue> hierarchyValueStore =
                new LinkedHashMap<CrystalValue, CrystalValue>();
    private final LovService lovService;
    private final DataProvider dataProvider;
    private final String datasourceID;
    private final String hierarchyID;
    /** unsort hierarchy values  */
    private boolean unsort = true;
    /** maitain original order */
    private boolean maintainOriginalOrder;
    /** has linked nodes */
    private boolean hasLinedNodes = false;

    /**
     * Constructor for hierarchy value store.
     * 
     */
    public DSLHierarchyValueStore(LovService lovService, DataProvider dataProvider,
            String datasourceID, String hierarchyID) {
        this.lovService = lovService;
        this.dataProvider = dataProvider;
        this.datasourceID = datasourceID;
        this.hierarchyID = hierarchyID;
    }

    void setMaintainOriginalOrder(boolean maintainOriginalOrder) {
        this.maintainOriginalOrder = maintainOriginalOrder;
    }

    /**
     * Rebuilds the store in the order the server returns hierarchy members, walking depth-first
     * from the top level.
     */
    private void sortHierarchyValueStore() {

        // HierarchyValue Store is already empty, don't have to continue.
        if (hierarchyValueStore.isEmpty()) {
            return;
        }

        // Get all elements from the Hierarchy Value Store
        Map<CrystalValue, CrystalValue> oldHierarchyValueStore =
            new HashMap<CrystalValue, CrystalValue>();

        // Snapshot of the unsorted entries; matched entries are removed from it as the traversal
        // moves them.
        oldHierarchyValueStore.putAll(hierarchyValueStore);

        // Clear the Hierarchy Value Store
        hierarchyValueStore.clear();

        // Fetch the data and insert them after preparing the Lov Provider
        RequestTracer.trace(this.getClass(), "", "", this.toString(), "DSLHierarchyValueStore-sortHierarchyValueStore-BEGIN");
        try {
            LovProviderSettings providerSettings = LovFactory.eINSTANCE.createLovProviderSettings();
            LovInfo lovInfo = LovFactory.eINSTANCE.createLovInfo();
            ((LovInfoImpl)lovInfo).setSourceID(this.datasourceID);
            ((LovInfoImpl)lovInfo).setObjectID(this.hierarchyID);
            if (logger.isDebugEnabled()) logger.debug("datasourceID: " + this.datasourceID + " hierarchyID: " + this.hierarchyID);
            LovProvider lovProvider = lovService.open(dataProvider, lovInfo, providerSettings);
            try {
                // Start querying
                List<Member> list = lovService.getLovValues(lovProvider, null, 0, -1).getMembers();
                traverseHierarchyMembers(lovProvider, list, null, oldHierarchyValueStore, hierarchyValueStore);
            } finally {
                lovService.close(lovProvider);
            }
        } finally {
            RequestTracer.trace(this.getClass(), "", "", this.toString(), "DSLHierarchyValueStore-sortHierarchyValueStore-END");
        }

        // Get the elements which are not fetched from the server and add them at the end.
        if (!oldHierarchyValueStore.isEmpty()) {
            // Entries the server never returned keep their parents but go last, in HashMap order,
            // which is unspecified.
            hierarchyValueStore.putAll(oldHierarchyValueStore);
        }
    }

    /**
     * Traverses the hierarchy data.
     *
     * @param lovProvider LovProvider Object
     * @param rowSet A list of Member Objects
     * @param ancestors A list of Member Objects.
     * @param oldHierarchyValueStore All the elements of the Hierarchy Value Store that need to be sorted
     * @param hierarchyValueStore used to store the sorted data
     */
    private void traverseHierarchyMembers(LovProvider lovProvider, List<Member> rowSet,
            List<Member> ancestors, Map<CrystalValue, CrystalValue> oldHierarchyValueStore,
            Map<CrystalValue, CrystalValue> hierarchyValueStore) {

        // The top-level call passes null. After that the same list is shared down the recursion as
        // the current path.
        if (ancestors == null) {
            ancestors = new ArrayList<Member>();
        }
        for (Member childMember : rowSet) {
            // Each server member is checked against every remaining entry. A match needs the same
            // unique name (case-insensitive) and the same ancestor path.
            Iterator<CrystalValue> hierarchyValueStoreMembers = oldHierarchyValueStore.keySet().iterator();

            CrystalValue childMemberValue = null;
            while (hierarchyValueStoreMembers.hasNext()) {
                CrystalValue iteratorMemberValue = hierarchyValueStoreMembers.next();
                assert iteratorMemberValue instanceof MemberValue;
                if (sameMemberValue(iteratorMemberValue, childMember) &&
                        sameAncestor((MemberValue) iteratorMemberValue, ancestors)) {
                    childMemberValue = iteratorMemberValue;
                    break;
                }
            }

            if (childMemberValue != null) {
                // Move from the old store to the new one
                CrystalValue parentMemberValue = oldHierarchyValueStore.remove(childMemberValue);
                hierarchyValueStore.put(childMemberValue, parentMemberValue);

                // All entries have been processed
                if (oldHierarchyValueStore.isEmpty()) {
                    return;
                }

                // The path is extended only while this member's children are fetched and walked.
                // It is removed again below so siblings see their own path.
                ancestors.add(childMember);
                // Get all children of the current member from the server
                List<Member> childList = lovService.getLovValues(lovProvider, ancestors, 0, -1).getMembers();

                // If there are child members, recursively traverse them
                if (childList != null && !childList.isEmpty()) {
                    traverseHierarchyMembers(lovProvider, childList, ancestors, oldHierarchyValueStore, hierarchyValueStore);
                }
                ancestors.remove(childMember);

                // All entries have been processed
                if (oldHierarchyValueStore.isEmpty()) {
                    return;
                }
            }
        }
    }

    public Iterable<CrystalValue> childIDValues() {
        // Sorting happens at most once, on the first call with maintainOriginalOrder set. Entries
        // added afterwards are only appended.
        if (maintainOriginalOrder && unsort) {
            sortHierarchyValueStore();
            unsort = false;
        }
        return hierarchyValueStore.keySet();
    }

    public int getNEntries() {
        return hierarchyValueStore.size();
    }

    public CrystalValue getParentIDValue(CrystalValue childID) {
        return hierarchyValueStore.get(childID);
    }

    public void setHasLinkedNodes(boolean hasLinkedNodes) {
        this.hasLinedNodes = hasLinkedNodes;
    }

    public boolean hasLinkedNodes() {
       return hasLinedNodes;
    }

    /**
     * Updates the hierarchy store.
     * If there is a node with same name but different parent in a parent child or unbalanced hierarchy,
     * increase the second key to make a distinction.
     *
     * @param childID the child value.
     * @param parentID the parent value.
     * @return false if node already exists in the storage, otherwise true.
     */
    boolean update(CrystalValue childID, CrystalValue parentID) {
        // While an equal key exists with a different parent, the secondary ID of childID is
        // incremented in place, so the caller's object changes too. The loop ends when the key is
        // absent or maps to the same parent.
        int iteration = 0;
        boolean nodeFound;
        //check if the childID already exists in the store.
        while ((nodeFound = hierarchyValueStore.containsKey(childID)) &&
               !isSameNodeInHierarchy(hierarchyValueStore.get(childID), parentID)) {

            if (childID instanceof MemberValue) {
               final MemberValue childIDMember = (MemberValue) childID;
               childIDMember.setSecondaryID(childIDMember.getSecondaryID() + 1);
               //notify that we have linked nodes.
               setHasLinkedNodes(true);
            } else {
                // A non-member value cannot be given a new secondary ID. The loop exits with
                // nodeFound true, so nothing is stored and false is returned.
                assert false;
                break;
            }
        }

        //if the node with same id was found, return false, for it already exists in the store
        if (nodeFound) {
           return false;
        } else {
            //put the node in store and return true
            hierarchyValueStore.put(childID, parentID);
            return true;
        }
    }
    private static boolean isSameNodeInHierarchy(CrystalValue node1, CrystalValue node2) {
        // Identity check; this also makes two nulls the same node.
        if (node1 == node2) {
            return true;
        }

        if (EqualsUtil.areEqual(node1, node2)) {
            // Equal non-hierarchical values are the same node. A hierarchical value and a
            // non-hierarchical one never are. Two hierarchical values also need equal ancestor
            // lists, position by position.
            if (!(node1 instanceof FormulaValue.IHierarchical) && !(node2 instanceof FormulaValue.IHierarchical)) {
                return true;
            }

            if (node1 instanceof FormulaValue.IHierarchical && node2 instanceof FormulaValue.IHierarchical) {
                List<CrystalValue> ancestors1 = ((FormulaValue.IHierarchical)node1).getAncestors();
                List<CrystalValue> ancestors2 = ((FormulaValue.IHierarchical)node2).getAncestors();
                if (ancestors1.size() == ancestors2.size()) {
                    //all ancestors from root must be same.
                    for (int i = ancestors1.size()-1; i >=0; i--) {
                        if ( !(EqualsUtil.areEqual(ancestors1.get(i), ancestors2.get(i))) ) {
                            return false;
                        }
                    }
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean sameAncestor(MemberValue previousMemberValue, List<Member> ancestors) {
        List<CrystalValue> list;
        // A value without ancestors matches only when the path is empty, meaning a top-level
        // member.
        if (previousMemberValue instanceof FormulaValue.IHierarchical) {
            list = ((FormulaValue.IHierarchical) previousMemberValue).getAncestors();
        } else {
            list = Collections.emptyList();
        }

        if (list.size() != ancestors.size()) {
            return false;
        }

        for (int i = list.size() - 1; i >= 0; --i) {
            if (!sameMemberValue(list.get(i), ancestors.get(i))) {
                return false;
            }
        }
        return true;
    }

    private static boolean sameMemberValue(CrystalValue memberValue, Member member) {
        // Non-member values never match. The unique name is compared to the member's key field
        // ignoring case.
        if (memberValue instanceof MemberValue &&
                ((MemberValue)memberValue).getUniqueName().getString().equalsIgnoreCase(member.getKeyField().getString())){
            return true;
        }
        return false;
    }
}
