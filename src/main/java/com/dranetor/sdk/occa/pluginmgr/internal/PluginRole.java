package com.dranetor.sdk.occa.pluginmgr.internal;

import com.torvevia.foundation.logging.ILogger;
import com.torvevia.foundation.logging.LoggerManager;
import com.dranetor.celib.properties.PropertyArrayHelper;
import com.dranetor.celib.properties.PropertyBag;
import com.dranetor.sdk.occa.infostore.IRightID;
import com.dranetor.sdk.occa.infostore.IRole;
import com.dranetor.sdk.occa.infostore.internal.IPersistRole;
import com.dranetor.sdk.occa.infostore.internal.Role;
import com.dranetor.sdk.occa.pluginmgr.IPluginInfo;
import com.dranetor.sdk.occa.pluginmgr.IPluginRole;
import com.dranetor.sdk.occa.security.internal.SecurityIDs;
import com.dranetor.sdk.properties.internal.PropertyIDs;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * This class represents a role that the plugin wants to create.
 */
class PluginRole implements IPluginRole
{
	private static final ILogger LOG = LoggerManager.getLogger("com.dranetor.sdk.occa.pluginmgr.internal.PluginRole");

	private IRole m_role;
	/**
	 * Holds the role's rights with duplicates removed. loadRights always leaves it non-null, and
	 * it is an empty array when the bag has no SI_RIGHTS entry.
	 */
	private IRightID [] m_rightIDs;

	/**
	 * if false then init all roles with a combination of the plugin's rights and the F2 rights. 
	 */
	private boolean m_useOnlyOwnRights = false;


    /**
     * creates a plugin role from the given properties.
	 * @param poProperties then property bag to load from
	 * @param obType type of the plugin, Depending on this we will set the SI_RIGHT_DOMAIN_DISCRIMINATOR
	 * 		 for the right IDs
	 * @param bMetaPlugin true if it's a meta plugin
	 * @param pluginInfo plugin that provided us with this role. Just use to define m_useOnlyOwnRights
	 */
	PluginRole(PropertyBag poProperties,
		int obType,
		boolean bMetaPlugin,
		IPluginInfo pluginInfo)
	{ 
		// The mask is computed once and applied to every non-system right of this role. It is the
		// same mask PluginSecurityInfo uses for the plugin's own rights.
		int domainDiscriminator = getRightMask(obType, bMetaPlugin);
		
		// first load the rights and then the role
		loadRights(poProperties, domainDiscriminator);
		
		loadRole(poProperties);

		// pluginInfo must be an IInternalPluginInfo. Any other implementation fails here with a
		// ClassCastException, after rights and role are already loaded.
		IInternalPluginInfo pluginInfoI = (IInternalPluginInfo)pluginInfo;
		m_useOnlyOwnRights = pluginInfoI.isUseOnlyOwnRights();	
	}

	/**
	 * Returns the domain of discrimination for the plugin objects in the repository.
	 * 
	 * We need to ensure there is no clash between rights numbers for any of the rights in the repository D.S.
	 * we accomplish this by reserving the upper word for object types and the bottom word for system assigned rightid's.
	 * 
	 * Basically the object type should occupy the upper word and the rightID the lower bits,
	 * or perform a logical OR operation on the rightID and the mask.
	 * 
	 * @param obType type of the plugin that we want to calculate the mask for
	 * @param bMetaPlugin true if the plugin we want to get the mask for is a meta plugin one.
	 * 
	 * @return the right mask 
	 */
	public static int getRightMask(int obType, boolean bMetaPlugin)
	{
		int domainDiscriminator = 0;
		// Meta plugins get 0, so their right IDs keep SI_ID unchanged.
		if (!bMetaPlugin) {
			// Example: obType 3 gives 0x00030000, so a plugin right with SI_ID 5 becomes
			// 0x00030005. Types of 0x8000 and above shift into the sign bit, and type bits above
			// the sixteenth are lost.
			domainDiscriminator = obType << 16;
		}
		return domainDiscriminator;
	}
	
	/**
	 * loads a role from a property bag.
	 */
	private void loadRole(PropertyBag poProperties) {

		int roleID = poProperties.getInt(PropertyIDs.SI_ID);
		String description = poProperties.getString(PropertyIDs.SI_DESCRIPTION);
		
		m_role = Role.makeRole(roleID, description);

	}

	
	/**
	 * loads the rights for the plugin and assigns the reference to {@link #m_rightIDs}
	 * @param poProperties
	 * @param domainDiscriminator 
	 */
	private void loadRights(PropertyBag poProperties, int domainDiscriminator) {
		PropertyBag propBag = poProperties.getPropertyBag(PropertyIDs.SI_RIGHTS);
		if(propBag != null) {

			PropertyArrayHelper rightsPropArrayHelper = new PropertyArrayHelper(poProperties.getPropertyBag(PropertyIDs.SI_RIGHTS), PropertyIDs.SI_TOTAL);
		
			// use a set since we might contribute the same Right twice...
			HashSet rightIDSet = new HashSet(rightsPropArrayHelper.size());

			int rightsLen = rightsPropArrayHelper.size();
			for (int i = 0; i < rightsLen; i++) {
				PropertyBag oRightPropBag = null;
				// ignore brokenXml, I have no need for a full parsing
				oRightPropBag = (PropertyBag)rightsPropArrayHelper.get(i);
				if (oRightPropBag == null)
				{
					LOG.warn("Bad plugin xml, SI_TOTAL is different from the actual size.");
					continue;
				}
				rightIDSet.add(PluginSecurityInfo.makeRightID(oRightPropBag, domainDiscriminator));
			}
			
			// The set also shrinks when two entries produce equal rights. This warning therefore
			// fires for duplicates as well as for skipped missing entries.
			if (rightsPropArrayHelper.size() != rightIDSet.size()) {
				LOG.warn("Bad plugin xml, SI_TOTAL is different from the actual size. SI_TOTAL=" + rightsPropArrayHelper.size() +	" actual size=" + rightIDSet.size()); 
			}
		
			// convert it for internal storage
			m_rightIDs = (IRightID[])rightIDSet.toArray(new IRightID[rightIDSet.size()]);
			
		} else {
		m_rightIDs = new IRightID[0];}
	}

	
	/* (non-Javadoc)
	 * @see com.dranetor.sdk.occa.pluginmgr.IPluginRole#getRights()
	 */
	public IRightID[] getRights() {
		return m_rightIDs;
	}


	/* (non-Javadoc)
	 * @see com.dranetor.sdk.occa.pluginmgr.IPluginRole#getRole()
	 */
	public IRole getRole() {
		return m_role;
	}


	/**
	 * this function will add the rights listed in the role to the role defined on the
	 * repository.
	 */
	public void updateRole() {
		IRole role = this.getRole();
		// A null role, or one that is not an IPersistRole, is skipped without notice.
		if (role != null)
		{
			if (role instanceof IPersistRole)
			{
				IPersistRole prole = (IPersistRole)role;
				
				// ensure that the role has all our rights.
				IRightID [] rights = this.getRights();
				prole.addPluginRights(rights);

				// then, to ensure that the role from the enumeration class has it too,
				// add the rights there. 
				IRole enumRole = Role.getRole(prole.getID());
				// The role returned for this ID must also implement IPersistRole. Otherwise the
				// cast throws after getRole() has already received the rights.
				IPersistRole enumPRole = (IPersistRole)enumRole;
				// ie. remove f2 and infoview rights if this is not allowed.
				if ( m_useOnlyOwnRights)
				{
					// build a list of the rights that we allow to insert.

					List rightsList = new ArrayList(rights.length);
					// Only the enumeration role is filtered here. The role from getRole() already
					// received every right above.
					for (int i = 0; i < rights.length; i++) {
						IRightID right = rights[i];
						if (SecurityIDs.isPluginSpecificRight(right.getID())) 	{
							rightsList.add(right);
						}
					}
					
					// add those
					enumPRole.addPluginRights((IRightID[])rightsList.toArray(new IRightID[rightsList.size()]));
				}
				else
				{
					enumPRole.addPluginRights(rights);
				}

			}
		}
	}
}
