/*
 * Builds a report and one of its instances in memory by writing property values directly. It then
 * checks the follower set that DocFollowers computes from the two, and how that set changes under
 * remove and add. Follower and unfollower lists are stored as nested property bags keyed 1 to n,
 * with SI_TOTAL holding n.
 */
package com.dranetor.sdk.occa.infostore.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dranetor.celib.properties.PropertyBag;
import com.dranetor.sdk.occa.security.internal.ISecuritySession;
import com.dranetor.sdk.properties.internal.PropertyIDs;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * The followers of a document instance: its own, those it inherits from its parent, less those it
 * unfollowed.
 */
class DocFollowersTest {

    /**
     * Has no session and is never new. SI_NEW_JOB_ID is set to the object's own id.
     */
    private static final class Document extends AbstractSendableObject {
        Document(int id, int parentId, boolean instance) {
            properties().setProperty(PropertyIDs.SI_ID, Integer.valueOf(id));
            properties().setProperty(PropertyIDs.SI_PARENTID, Integer.valueOf(parentId));
            properties().setProperty(PropertyIDs.SI_INSTANCE, Boolean.valueOf(instance));
            properties().setProperty(PropertyIDs.SI_NEW_JOB_ID, Integer.valueOf(id));
        }

        /**
         * For example, (SI_DOC_FOLLOWERS, 1, 2, 3) stores the bag {1:1, 2:2, 3:3, SI_TOTAL:3}
         * under that property. The method returns this so that calls can be chained.
         */
        Document relatives(Integer property, int... ids) {
            PropertyBag bag = new PropertyBag();
            for (int i = 0; i < ids.length; i++) {
                bag.setProperty(Integer.valueOf(i + 1), Integer.valueOf(ids[i]));
            }
            bag.setProperty(PropertyIDs.SI_TOTAL, Integer.valueOf(ids.length));
            ((PropertyBag) properties()).addPropertyBag(property, bag);
            return this;
        }

        public ISecuritySession getSession() {
            return null;
        }

        public boolean isNew() {
            return false;
        }
    }

    private static Set<Integer> ids(Integer... ids) {
        return new HashSet<Integer>(Arrays.asList(ids));
    }

    @Test
    void anInstanceInheritsItsParentsFollowersLessItsUnfollowers() throws Exception {
        // The report's followers {1, 2, 3} plus the instance's own {4}, less the unfollowed {2},
        // give {1, 3, 4}.
        Document report = new Document(5, 1, false).relatives(PropertyIDs.SI_DOC_FOLLOWERS, 1, 2, 3);
        Document instance = new Document(10, 5, true)
            .relatives(PropertyIDs.SI_DOC_FOLLOWERS, 4)
            .relatives(PropertyIDs.SI_DOC_UNFOLLOWERS, 2);

        DocFollowers followers = new DocFollowers(instance, report);
        assertEquals(ids(1, 3, 4), new HashSet<Integer>(followers));

        // Removing 3 and re-adding the unfollowed 2 gives {1, 2, 4}. The results are compared as
        // sets, so iteration order is not checked.
        followers.remove(Integer.valueOf(3));
        followers.add(Integer.valueOf(2));
        assertEquals(ids(1, 2, 4), new HashSet<Integer>(followers));
    }
}
