package com.dranetor.enterprise.ocaframework;

import com.torvevia.foundation.logging.ILogger;
import com.torvevia.foundation.logging.LoggerManager;
import com.dranetor.celib.collections.EmptyCollections;
import com.dranetor.celib.properties.IBagUnpacker;
import com.dranetor.celib.properties.PropertyArrayHelper;
import com.dranetor.celib.properties.PropertyBag;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoObjectWireIteratorEx3;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoObjectWireIteratorEx3Holder;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoStoreEx3;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoStoreEx3Helper;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoWireObjects3Holder;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.info_wire_ob3;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.thirdparty.org.omg.CORBA.BooleanHolder;
import com.dranetor.thirdparty.org.omg.CORBA.SystemException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Directory that looks up servers by querying the system objects of an APS directly.
 */
public class RawAPSDirectory implements IDirectory
{

	
	/**
	 * Clusterinfo objid = 4
	 *
	 */	
	private final static int CLUSTER_INFO_OBJID = 4;
	
	
	/* (non-Javadoc)
	 *  @see com.dranetor.enterprise.ocaframework.IDirectory#find(com.dranetor.enterprise.ocaframework.ServerSpec, java.lang.String, java.lang.String, int)
	 */
	public IPropertyBag[] find(ServerSpec spec, String uri, String queryIDsString, int searchmode) throws OCAFrameworkException
	{
		
		// The spec's APS, name, kind and cluster drive both the connection and the query condition
		// built below.
		String svr = spec.getAPS();
		String targetSearchName = spec.getName();
		String kind = spec.getKind();
		String cluster = spec.getCluster();
		
		InfoStoreEx3 stub = null;
		
		java.util.List props = null;
		Set groupMembers = EmptyCollections.SET;
		
		try
		{
			if (LOG.isDebugEnabled())
				LOG.debug("Directory.find() - svr = " + svr + " target = " + targetSearchName + " uri = " + uri);
		
			// The InfoStore is reached unmanaged, so the stub narrowed from it is freed in the
			// finally block. A null object gives an empty result, not a not-found error.
			com.dranetor.thirdparty.org.omg.CORBA.Object obj =
				ServiceMgrFactory.getServiceMgr().getUnmanagedService("InfoStore", new ServerSpec(svr, "aps", svr, cluster), "osca:iiop://;S2SDSCVRY=true");
		
			if (obj == null)
				return new IPropertyBag[0];
			
			stub =  InfoStoreEx3Helper.narrow(obj);
		
			
			LOG.assertNotNull(stub, "stub is null.");
			
			
			{
				// Group members are resolved only when a group mode is set. Otherwise the empty
				// set leaves every server tagged with group 0 below. A missing group throws
				// ServerGroupNotFound out of find, and the stub is still freed.
				if(spec.getGroupMode() != 0)
				{
					int group = spec.getGroup();
		    		java.util.List groupIDs = new ArrayList();
		    		groupIDs.add(new Integer(group));
		    
		    		groupMembers = new HashSet(buildServerGroupInfo(groupIDs, stub, new HashSet()));
				}
			}
			
			
			StringBuffer condition = new StringBuffer();
			//std search
			{
				//Get cluster name
				if ( "".equals(kind)
					|| "aps".equals(kind) ) {
					queryIDsString = queryIDsString + ", SI_CLUSTER_NAME";
					condition.append("(SI_ID=").append(CLUSTER_INFO_OBJID).append(") OR ");
				}
				// Example: kind 'aps', name 'cms1' and searchmode 0 give (SI_ID=4) OR
				// (SI_PARENTID=16 AND SI_SERVER_KIND = 'aps' AND SI_NAME = 'cms1').
				condition.append("(SI_PARENTID=16");
				
		        // An empty or 'INVALID' kind adds no kind filter.
		        if (!kind.equals("") && !kind.equals("INVALID"))
		        	condition.append(" AND SI_SERVER_KIND = '").append(quoteLiteral(kind)).append("'");
				
				if(!targetSearchName.equals(""))
				{

		            // Searchmode 0 matches the name exactly. Any other value uses like, with only
		            // quotes escaped, so the caller's wildcards pass through.
		            if (searchmode == 0) {

		                condition.append(" AND SI_NAME = '").append(quoteLiteral(targetSearchName)).append("'");
		            }
		            else {

		            	condition.append(" AND SI_NAME like '").append(quoteLiteral(targetSearchName)).append("'");
		            }
		        }
		        
				condition.append(')');
				
			}
			
			
			StringBuffer query = new StringBuffer();
			query.append("SELECT ");
			query.append(queryIDsString);
			query.append(" FROM CI_SYSTEMOBJS WHERE ");
			query.append(condition.toString());
			query.append(" ORDER BY SI_NAME ASC");

			props = doQuery(stub, query.toString());
			
			if (props == null || props.size() == 0)
			{
				throw new OCAFrameworkException.NotFoundInDirectory(targetSearchName, null);
			}

			if ("".equals(kind)
				|| "aps".equals(kind) ) {
				//retrieve cluster name
				Iterator iter = props.iterator();
				String clusterName = null;
				while (iter.hasNext()) {
					PropertyBag bag = (PropertyBag)iter.next();
					
					// The cluster info row is removed so only servers are returned. A missing
					// cluster row, or no row besides it, counts as not found.
					if (bag.getInt(PropertyIDs.SI_ID) == CLUSTER_INFO_OBJID) {
						clusterName = bag.getString(PropertyIDs.SI_CLUSTER_NAME);
						iter.remove();
						break;
					}							
				}
				
				if (clusterName == null || props.size() == 0) {
					throw new OCAFrameworkException.NotFoundInDirectory(targetSearchName, null);
				}
					
				//update cluster name
				iter = props.iterator();
				// Example: cluster name 'prod' is stored as '@prod' on each server.
				while (iter.hasNext()) {
					PropertyBag bag = (PropertyBag)iter.next();
					//update cluster name
					bag.setProperty(PropertyIDs.SI_CLUSTER_NAME, '@' + clusterName);					
				}
				
			}
			
			Iterator itr = props.iterator();
			while(itr.hasNext())
			{
				PropertyBag bag = (PropertyBag)itr.next();
				String name = bag.getString(PropertyIDs.SI_NAME);
				// Membership is matched on SI_NAME against the names collected from the group.
				if (groupMembers.contains(name))
				{
					// Set this server as part of the group and continue to next server
					bag.setProperty(PropertyIDs.GROUP_ID, spec.getGroup());
				}
				else
				{
					// Set this server as non-group and continue to next server
					bag.setProperty(PropertyIDs.GROUP_ID, 0);
				}
					
			}

			
	        return (IPropertyBag[])props.toArray(new IPropertyBag[props.size()]);
		}
		catch (oca_abuse abuse)
		{
			LOG.warn("find(): server error", abuse);
			throw new OCAFrameworkException.ServerError(svr, abuse);
		}
		catch (SystemException ex)
		{
			LOG.warn("find(): communication error", ex);
			throw new OCAFrameworkException.CommunicationError(svr, ex);
		}
		finally
		{
			// The stub is freed on every path. A failure to free is only logged, so it cannot
			// replace the result or the original exception.
			if (stub != null)
			{
				try
				{ 
					stub.free(); 
				}
				catch (SystemException e)
				{
					LOG.warn("find(): failed to release resource", e); 
				}
			}
			
		}
	}
	
	/**
	 * Doubles the single quotes of a value placed inside a quoted query literal.
	 * @param value String - The literal value
	 * @return String - The value with its single quotes doubled
	 */
	private static String quoteLiteral(String value) {
		// Example: a'b becomes a''b, which keeps the value inside its quoted literal.
		return value.replace("'", "''");
	}
	
	/**
	 * Collects the members of the given server groups and, recursively, of their subgroups.
	 * 
	 * @param groups the server group IDs to resolve
	 * @param stub InfoStoreEx3
	 * @param history the group IDs already resolved
	 * @return the collected group members
	 * @throws oca_abuse
	 * @throws OCAFrameworkException.ServerGroupNotFound if none of the groups is found
	 */
	private Collection buildServerGroupInfo(
		Collection groups,
		InfoStoreEx3 stub,
		Collection history)
		throws oca_abuse,
			OCAFrameworkException.ServerGroupNotFound {
		Collection memberList = new ArrayList();
		Collection subGroups = null;
		StringBuffer idsBuf = new StringBuffer();
		Iterator iterator = groups.iterator();
		while (iterator.hasNext()) {
			Integer id = (Integer) iterator.next();

			// history is shared across the recursion. An ID already resolved is never queried
			// again, which also stops cycles between groups.
			if (!history.contains(id)) {
				idsBuf.append(id);
				idsBuf.append(',');
				history.add(id);
			}
		}
		// If every ID was already seen, nothing is queried and an empty collection is returned.
		if (idsBuf.length() > 0) {
			// Drops the trailing comma: IDs 5 and 9 give 5,9.
			String queryIDs = idsBuf.substring(0, idsBuf.length() - 1);
			StringBuffer groupQuery = new StringBuffer(
					"SELECT SI_GROUP_MEMBERS, SI_SUBGROUPS FROM CI_SYSTEMOBJECTS WHERE SI_OBTYPE = 17 AND SI_ID in (");
			groupQuery.append(queryIDs);
			groupQuery.append(')');
			List groupProps = doQuery(stub, groupQuery.toString());

			// Throws only when none of the IDs returns a row; partial matches are accepted.
			if ((groupProps == null) || (groupProps.size() == 0)) {
				throw new OCAFrameworkException.ServerGroupNotFound(queryIDs,
						"", null);
			}
			subGroups = new ArrayList();
			Iterator iterator1 = groupProps.iterator();
			while (iterator1.hasNext()) {
				PropertyBag serverGroupInfo = (PropertyBag) iterator1.next();
				PropertyBag membersInfo = serverGroupInfo
						.getPropertyBag(PropertyIDs.SI_GROUP_MEMBERS);
				PropertyBag subGroupsInfo = serverGroupInfo
						.getPropertyBag(PropertyIDs.SI_SUBGROUPS);
				if (membersInfo != null) {
					List groupMembersList = new PropertyArrayHelper(
							membersInfo, PropertyIDs.SI_TOTAL);
					memberList.addAll(groupMembersList);
				}
				if (subGroupsInfo != null) {
					List subGroupMembersList = new PropertyArrayHelper(
							subGroupsInfo, PropertyIDs.SI_TOTAL);
					subGroups.addAll(subGroupMembersList);
				}
			}
			if (subGroups.size() != 0) {
				// Members may repeat across groups; find collapses them into a HashSet.
				memberList.addAll(buildServerGroupInfo(
						subGroups, stub, history));
			}
		}
		return memberList;
	}
	
	/**
	 * Runs the query against the InfoStore and collects all result batches.
	 * @param stub InfoStoreEx3
	 * @param query String - The query
	 * @return java.util.List - The property bags of the returned objects, or null if nothing was returned
	 * @throws oca_abuse
	 */
	protected java.util.List doQuery(InfoStoreEx3 stub, String query) throws oca_abuse {

		InfoWireObjects3Holder out = new InfoWireObjects3Holder();
		InfoObjectWireIteratorEx3Holder itrHolder = new InfoObjectWireIteratorEx3Holder();
		java.util.List result = null;
		try {
			stub.queryEx3(1400, 0, query.toString(), out, itrHolder);

			// An empty first batch leaves the result null, which find treats as not found.
			if (out.value.length != 0) {
				InfoObjectWireIteratorEx3 itr = itrHolder.value;

				result = new ArrayList();
				IBagUnpacker clsUnpacker = new WireOb3Unpacker();

				//Load first set.
				unpackToBag(out.value, clsUnpacker, result);

				//Now deal with the iterator, if any
				if (itr != null) {
					BooleanHolder moreData = new BooleanHolder();

					// When an iterator is returned, at least one further batch is fetched, and
					// fetching continues while moreData is set.
					do {
						itr.getNextBatchEx3(1400, out, moreData);

						unpackToBag(out.value, clsUnpacker, result);
					} while (moreData.value);
				}
			}
		} finally {
			if (itrHolder.value != null)
				itrHolder.value.free(); //Always release the iterator on success or failure
		}
		return result;

	}

	/**
	 * Unpacks the wire objects with a non-zero id into property bags
	 * @param objects info_wire_ob3[] - Array of wire objects as given by the APS
	 * @param unpacker IBagUnpacker
	 * @param props java.util.List
	 */
	private void unpackToBag(info_wire_ob3[] objects, IBagUnpacker unpacker, java.util.List props) {
		for (int i = 0; i < objects.length; i++) {
			info_wire_ob3 obj = objects[i];
			// Objects with uid 0 are skipped.
			if (obj.uid != 0) {
				PropertyBag newBag = new FrameworkPropertyBag();
				// The single unpacker is re-initialized for each object's property bag.
				unpacker.initialize(objects[i].propBag);
				newBag.unpack(unpacker);
				// Name and ID come from the wire object itself. SI_ID is what find uses to
				// recognise the cluster info row.
				newBag.setProperty(PropertyIDs.SI_NAME, objects[i].name);
				newBag.setProperty(PropertyIDs.SI_ID, new Integer(objects[i].uid));
				props.add(newBag);
			}
		}
	}
	
	/**
	 * logger
	 * 
	 */
	private final static ILogger LOG = LoggerManager.getLogger("com.dranetor.enterprise.ocaframework.RawAPSDirectory");
}
