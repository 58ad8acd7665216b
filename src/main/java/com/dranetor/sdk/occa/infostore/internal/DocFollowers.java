package com.dranetor.sdk.occa.infostore.internal;

import com.torvevia.foundation.logging.ILogger;
import com.torvevia.foundation.logging.LoggerManager;
import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.occa.infostore.IInfoObject;
import com.dranetor.sdk.occa.infostore.IInfoObjects;
import com.dranetor.sdk.occa.infostore.IInfoStore;
import com.dranetor.sdk.properties.internal.PropertyIDs;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * maintains a {@link Set} of the effective followers for this {@link IInfoObject}.
 * {@link #addAll(Collection)}, {@link #add(Object)} as well as {@link #removeAll(Collection)}
 * and {@link #remove(Object)} should always be used on this {@link Set} and not directly on the
 * property. For {@link IInfoObject#isInstance() instances} the effective followers are the
 * explicit followers plus the inherited followers, minus the explicit unfollowers; removing or
 * clearing an inherited follower records it as an unfollower.
 * Operations are delegated to either the member classes {@link #m_explicitFollowers} and 
 * {@link #m_explicitUnFollowers} or the effective 
 * set of followers {@link DocFollowers#m_effectiveFollowers} which is realized
 * as a complete {@link HashSet}. (Implements the {@link Set} interface.)
 *
 */
public class DocFollowers implements Set<Integer>
{
    private static final ILogger LOG = LoggerManager.getLogger("com.dranetor.sdk.occa.infostore.internal.DocFollowers");
     
    private static final String SI_DOC_FOLLOWERS = PropertyIDs.idToName(PropertyIDs.SI_DOC_FOLLOWERS);
    private static final String SI_ADM_ADD_SI_DOC_FOLLOWERS = PropertyIDs.idToName(PropertyIDs.SI_ADM_ADD_SI_DOC_FOLLOWERS);
    private static final String SI_ADM_DEL_SI_DOC_FOLLOWERS = PropertyIDs.idToName(PropertyIDs.SI_ADM_DEL_SI_DOC_FOLLOWERS);
    private static final String SI_DOC_UNFOLLOWERS = PropertyIDs.idToName(PropertyIDs.SI_DOC_UNFOLLOWERS);
    private static final String SI_ADM_ADD_SI_DOC_UNFOLLOWERS = PropertyIDs.idToName(PropertyIDs.SI_ADM_ADD_SI_DOC_UNFOLLOWERS);
    private static final String SI_ADM_DEL_SI_DOC_UNFOLLOWERS = PropertyIDs.idToName(PropertyIDs.SI_ADM_DEL_SI_DOC_UNFOLLOWERS);
    
    /**
     * the {@link IInfoObject} to which these followers 'belong'.
     */
    private IInfoObject m_obj;
    

    /**
     * The explicitly set document followers
     */
    private ObjectRelatives m_explicitFollowers;

    /**
     * The explicitly set document unfollowers (only set for instances)
     */
    private ObjectRelatives m_explicitUnFollowers;
    
    /**
     * The inherited followers (only set for instances)
     */
    private Set<Integer> m_inheritedFollowers;

    /**
     * The effective following set of this {@link IInfoObject} as per 'SI_DOC_FOLLOWERS' (the inherited followers are included here for instance
     * objects).
     */
    private Set<Integer> m_effectiveFollowers;
   
    /**
     * Creates a new set of followers for {@code obj}, based on its current following and unfollowing state (combined in {@link ObjectRelatives}).
     * @param obj the obj to which this object belongs.
     * @param parent (optional) the parent {@link IInfoObject}, used for instances to determine the inherited followers.
     * @throws PropertyNotFound in case mandatory properties are not set
     * @throws InvalidObjectID in case the parent id does not belong to the parent id of {@code obj}
     */
    public DocFollowers(final IInfoObject obj, final IInfoObject parent) throws SDKException
    {
        // verify the parent is the parent
        if (parent != null && parent.getID() != obj.getParentID())
        {
            throw new SDKException.InvalidObjectID(parent.getID());
        }
        // New objects skip the required-property checks below, and the same flag is passed on to
        // both ObjectRelatives.
        boolean fullSemantics = ((IInternalInfoObject) obj).isNew();

        // ensure that the properties we require are actually loaded 
        if (!fullSemantics)
        {
            // requires
            // SI_DOC_FOLLOWERS:
            if (!obj.properties().containsKey(PropertyIDs.SI_DOC_FOLLOWERS))
            {
                throw new SDKException.PropertyNotFound(PropertyIDs.SI_DOC_FOLLOWERS);
            }
            // Instances also need the unfollowers and the new job id, because
            // ensureEffectiveFollowers reads them.
            if (obj.isInstance())
            {
                // SI_DOC_UNFOLLOWERS:
                if (!obj.properties().containsKey(PropertyIDs.SI_DOC_UNFOLLOWERS))
                {
                    throw new SDKException.PropertyNotFound(PropertyIDs.SI_DOC_UNFOLLOWERS);
                }
                // SI_NEW_JOB_ID:
                if (!obj.properties().containsKey(PropertyIDs.SI_NEW_JOB_ID))
                {
                    throw new SDKException.PropertyNotFound(PropertyIDs.SI_NEW_JOB_ID);
                }                
            }
        }
        
        m_explicitFollowers = new ObjectRelatives();
        // add the members
        m_explicitFollowers.initialize(obj.properties(), SI_DOC_FOLLOWERS, SI_ADM_ADD_SI_DOC_FOLLOWERS,
                SI_ADM_DEL_SI_DOC_FOLLOWERS, null, null, false, true, false, fullSemantics);
        // Must be set before the isInstance check below and before ensureEffectiveFollowers, which
        // both read m_obj.
        m_obj = obj;
        // add the unfollowers in case it is an instance
        if (m_obj.isInstance())
        {
            m_explicitUnFollowers = new ObjectRelatives();
            m_explicitUnFollowers.initialize(obj.properties(), SI_DOC_UNFOLLOWERS, SI_ADM_ADD_SI_DOC_UNFOLLOWERS,
                    SI_ADM_DEL_SI_DOC_UNFOLLOWERS, null, null, false, true, false, fullSemantics);
        }
        // create the effective followers set
        ensureEffectiveFollowers(parent);
        
    }

    /**
     * builds {@link #m_effectiveFollowers}; in case this is an {@link IInfoObject#isInstance() instance} the inherited followers
     * are added to the currently set followers
     * @param parent (optional) parent {@link IInfoObject}; queried if missing or without followers loaded
     * @throws SDKException
     */
    private void ensureEffectiveFollowers(IInfoObject parent) throws SDKException
    {
        // Only instances inherit followers; for other objects the effective set is just the
        // explicit followers.
        if (m_obj.isInstance())
        {
            // we need to query the parent and the recurring instance to merge the inherited followers 
            StringBuilder where = null;
            // The parent is queried only when it was not passed in or has no followers loaded. A
            // passed parent with followers is used as is.
            if (parent == null || !parent.properties().containsKey(PropertyIDs.SI_DOC_FOLLOWERS))
            {
                where = new StringBuilder("si_id = ").append(m_obj.getParentID());
            }
            // if this instance was created by another job, that recurring object is queried as well
            if (m_obj.properties().getInt(PropertyIDs.SI_NEW_JOB_ID) != m_obj.getID())
            {
                // The recurring-object clause is OR-ed onto the parent clause so one query fetches
                // both. For example, parent 10 and job 42 give "si_id = 10 OR (SI_ID=42 AND
                // SI_RECURRING=1)".
                if (where == null)
                {
                    where = new StringBuilder();
                }
                else
                {
                    where.append(" OR ");
                }
                where.append("(SI_ID=").append(m_obj.properties().getInt(PropertyIDs.SI_NEW_JOB_ID)).append(" AND SI_RECURRING=1)");
            }
            
            // Determine which object contains inherited followers: either we'll get them from a parent object or
            // from a new job object (if the trigger inst != this)
            IInfoObject recurring = null;
            if (where != null)
            {
                IInfoStore is = (IInfoStore) InfoStoreFactory.getFactory().makeOCCA("", ((IInternalInfoObject) m_obj).getSession());
                IInfoObjects objs = is
                        .query("select si_doc_followers, si_doc_unfollowers, si_new_job_id from ci_infoobjects where " + where.toString());
                // Rows are told apart by id: the row matching the parent id replaces parent, and
                // any other row is taken as the recurring object.
                for (Object o:objs)
                {
                    IInfoObject obj = (IInfoObject) o;
                    if (obj.getID() == m_obj.getParentID())
                    {
                        parent = obj;
                    }
                    else {
                        recurring = obj; 
                    }
                }
            }
            
            // A parent is required from here on, either passed in or found by the query. Followers
            // are inherited from the recurring object, evaluated against the parent, when one was
            // found; otherwise they come from the parent.
            LOG.assertNotNull(parent);
            
            // and determine the correct inherited followers (either the recurring or the parent)
            m_inheritedFollowers = (recurring == null) ? ((AbstractSendableObject) parent).getFollowers() : ((AbstractSendableObject) recurring)
                    .getFollowers(parent);
          
        }
        
        // clean up any of the unfollowers that exist in the followers already
        normalize();
        
        // now we can calculate the effective followers from the explicit
        // and inherited followers 
        m_effectiveFollowers = new HashSet<Integer>();
        // add all of the explicitly set followers for the object 
        m_effectiveFollowers.addAll(m_explicitFollowers);
        
        // For an instance, effective = explicit + inherited - unfollowers. For example, explicit
        // {1}, inherited {2,3} and unfollowers {3} give {1,2}.
        if (m_obj.isInstance())
        {
            // add the inherited followers
            m_effectiveFollowers.addAll(m_inheritedFollowers);
            // remove all of the unfollowers (already proper set)
            m_effectiveFollowers.removeAll(m_explicitUnFollowers);
        }       
    }

    /**
     * Normalizes {@link #m_explicitFollowers} for instances by removing the ids that are also
     * in {@link #m_explicitUnFollowers}.
     */
    private void normalize()
    {
        // Keeps explicit followers and unfollowers disjoint. add() checks the unfollowers first
        // and remove() checks the explicit followers first, so an id should be in at most one of
        // them.
        if (m_obj.isInstance())
        {
            // simply remove the ids from the followers which we unfollowed.
            m_explicitFollowers.removeAll(m_explicitUnFollowers);
        }       
    }
    
    
    /**
     * {@inheritDoc}
     */
    public boolean add(Integer relativeId)
    {
        // m_explicitUnFollowers is null for non-instances, so only the instance branch may touch
        // it. Re-adding an unfollowed id only drops the unfollow; it is not also recorded as an
        // explicit follower.
        if (!m_obj.isInstance())
        {
            // not an instance - simply add to explicitly set followers
            m_explicitFollowers.add(relativeId);
        }
        else
        {
            // first look if it was removed previously
            if (m_explicitUnFollowers.contains(relativeId))
            {
                // remove once again
                m_explicitUnFollowers.remove(relativeId);
            }
            else
            {
                // not removed previously - simply set it to the followers as something new
                m_explicitFollowers.add(relativeId);
            }
        }
        // now add to the entire set so that we have it with this operation
        return m_effectiveFollowers.add(relativeId);
    }

    /**
     * {@inheritDoc}
     */
    public boolean remove(Object relativeId)
    {
        // For instances, an id that is not an explicit follower is always recorded as an
        // unfollower, even when it is not inherited either; an explicit one only when inherited.
        if (!m_obj.isInstance())
        {
            // if it is not an instance this is easy as it doesn't provide
            // inherited followers - so remove it
            m_explicitFollowers.remove(relativeId);            
        }
        else 
        {
            // first try to remove it from the list of explicitly set followers
            if (m_explicitFollowers.contains(relativeId))
            {
                m_explicitFollowers.remove(relativeId);
                // it still follows by inheritance unless unfollowed
                if (m_inheritedFollowers.contains(relativeId))
                {
                    m_explicitUnFollowers.add((Integer) relativeId);
                }
            }
            // not a member, so it can only be an inherited follower
            else
            {
                // put it in the explicitly removed followers list
                m_explicitUnFollowers.add((Integer) relativeId);
            }
        }
        
    	// The return value reflects only the effective set, whatever changed in the explicit sets.
    	return m_effectiveFollowers.remove(relativeId);
    }

    /**
     * {@inheritDoc}
     */
    public boolean addAll(Collection<? extends Integer> c)
    {
        // Each id goes through add() so the explicit and unfollow bookkeeping applies. The result
        // is true if any id was newly added to the effective set.
        boolean modified = false;
        for (Integer id:c)
        {
            if (add(id))
            {
                modified = true;
            }
        }
        return modified;
    }
    
    /**
     * {@inheritDoc}
     */
    public boolean removeAll(Collection<?> c)
    {
        boolean modified = false;
        for (Object id:c)
        {
            modified |= remove(id);
        }
        return modified;
    }

    /**
     * {@inheritDoc}
     */
    public boolean retainAll(Collection<?> c)
    {
        // simple 2 pass approach:
        // find the objects to be removed
        // than remove them using remove (all to avoid a concurrentmodification exception)
        Set<Integer> toBeRemoved = new HashSet<Integer>();
        Iterator<Integer> iter = iterator();
        while (iter.hasNext())
        {
            Integer next = iter.next();
            if (!c.contains(next))
            {
                toBeRemoved.add(next);
            }
        }
        // Going through remove() means that dropped inherited followers become unfollowers.
        return removeAll(toBeRemoved);
    }

    /**
     * {@inheritDoc}
     */
    public void clear()
    {
        // Every inherited follower becomes an unfollower, an explicit one too, as the explicit
        // followers are cleared below.
        if (m_obj.isInstance())
        {
            // in case of an instance, for things to make sense we need
            // to unfollow all followers
            
            // add every inherited follower to be unfollowed
            for (Integer next:m_inheritedFollowers)
            {
                m_explicitUnFollowers.add(next);
            }
        }
        // clear explicit and effective followers
        m_explicitFollowers.clear();
        m_effectiveFollowers.clear();
    }

    /**
     * {@inheritDoc}
     */
    public int size()
    {
        return m_effectiveFollowers.size();
    }

    /**
     * {@inheritDoc}
     */
    public boolean isEmpty()
    {
        return m_effectiveFollowers.isEmpty();
    }

    /**
     * {@inheritDoc}
     */
    public boolean contains(Object o)
    {
        return m_effectiveFollowers.contains(o);
    }

    /**
     * @see Set#iterator()
     */
    public Iterator<Integer> iterator()
    {
        // This iterates the effective set directly; retainAll relies on collecting ids first
        // instead of removing while iterating.
        return m_effectiveFollowers.iterator();
    }

    /**
     * {@inheritDoc}
     */
    public Object[] toArray()
    {
        return m_effectiveFollowers.toArray();
    }

    /**
     * {@inheritDoc}
     */
    public <T> T[] toArray(T[] a)
    {        
        return m_effectiveFollowers.toArray(a);
    }

    /**
     * {@inheritDoc}
     */
    public boolean containsAll(Collection<?> c)
    {
        return m_effectiveFollowers.containsAll(c);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object o)
    {
        // Compares only the effective ids, so this equals any Set holding the same ids.
        return m_effectiveFollowers.equals(o);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode()
    {
        return m_effectiveFollowers.hashCode();
    }
}
