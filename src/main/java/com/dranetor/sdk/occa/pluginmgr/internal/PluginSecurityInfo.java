package com.dranetor.sdk.occa.pluginmgr.internal;

import com.torvevia.foundation.logging.ILogger;
import com.torvevia.foundation.logging.LoggerManager;
import com.dranetor.celib.properties.Property;
import com.dranetor.celib.properties.PropertyArrayHelper;
import com.dranetor.celib.properties.PropertyBag;
import com.dranetor.sdk.occa.infostore.IRightID;
import com.dranetor.sdk.occa.infostore.internal.DescriptionID;
import com.dranetor.sdk.occa.infostore.internal.RightID;
import com.dranetor.sdk.occa.pluginmgr.IPluginInfo;
import com.dranetor.sdk.occa.pluginmgr.IPluginRole;
import com.dranetor.sdk.occa.pluginmgr.IPluginSecurityInfo;
import com.dranetor.sdk.properties.internal.PropertyIDs;

import java.util.Arrays;
import java.util.HashSet;

/**
 * data object that holds the security info of a plugin.
 */

class PluginSecurityInfo 
	implements IInternalPluginSecurityInfo, IPluginSecurityInfo
{
	private static final ILogger LOG = LoggerManager.getLogger("com.dranetor.sdk.occa.pluginmgr.internal.PluginSecurityInfo");

	/**
	 * Holds the plugin's own rights plus every right of every plugin role, with duplicates
	 * removed.
	 */
	private IRightID [] m_knownRights;
	/**
	 * Limits are kept apart from rights and never include role rights.
	 */
	private IRightID [] m_knownLimits;
	/**
	 * Holds only PluginRole instances; updateRoles relies on this when it casts each one back.
	 */
	private IPluginRole [] m_customRights;

    /**
     * creates the security info of a plugin from the given properties.
	 * @param rolesPropBag the property bag to load the roles from
	 * @param rightsPropBag the property bag to load the known rights from
	 * @param rightsLimitsBag the property bag to load the known limits from
	 * @param obType type of the plugin, see {@link PluginRole#getRightMask}.
	 * @param bMetaPlugin true if this is in a meta plugin
	 * @param pluginInfo plugin info containing the security info.
	 */
	PluginSecurityInfo(PropertyBag rolesPropBag
		, PropertyBag rightsPropBag
		, PropertyBag rightsLimitsBag
		, int obType
		, boolean bMetaPlugin
		, IPluginInfo pluginInfo)
	{
		// first load the roles, roles may contain rights too.
		loadPluginRoles(rolesPropBag, obType, bMetaPlugin, pluginInfo);

		// then the known limits
		loadKnownLimits(rightsLimitsBag, obType, bMetaPlugin);

		// then the known rights
		loadKnownRights(rightsPropBag, obType, bMetaPlugin); 
		
	}

	
	/* (non-Javadoc)
	 * @see com.dranetor.sdk.occa.pluginmgr.IPluginSecurityInfo#getKnownLimits()
	 */
	public IRightID[] getKnownLimits()
	{
		return m_knownLimits;
	}

	/* (non-Javadoc)
	 * @see com.dranetor.sdk.occa.pluginmgr.IPluginSecurityInfo#getKnownRights()
	 */
	public IRightID[] getKnownRights()
	{
		return m_knownRights;
	}
	

	/* (non-Javadoc)
	 * @see com.dranetor.sdk.occa.pluginmgr.IPluginSecurityInfo#getPluginRoles()
	 */
	public IPluginRole[] getPluginRoles()
	{
		return m_customRights;
	}

	
	/**
	 * loads the plugin custom roles
	 * @param rolesPropBag
	 * @param obType
	 * @param bMetaPlugin
	 * @param pluginInfo plugin info that we'll use to push information down
	 * to plugin role. 
	 */
	private void loadPluginRoles(PropertyBag rolesPropBag, 
		int obType, 
		boolean bMetaPlugin, 
		IPluginInfo pluginInfo  		) {
		
		PropertyArrayHelper rolesPropArrayHelper = new PropertyArrayHelper(rolesPropBag, PropertyIDs.SI_TOTAL);
		
		// use a set since we might contribute the same Right twice...
		HashSet roles = new HashSet(rolesPropArrayHelper.size());

		int rolesLen = rolesPropArrayHelper.size();
		for (int i = 0; i < rolesLen; i++) {
			PropertyBag oRoleMeta = null;
			// ignore brokenXml, I have no need for a full parsing
			oRoleMeta = (PropertyBag)rolesPropArrayHelper.get(i);
			if (oRoleMeta == null)
			{
				// log a warning and continue
				LOG.warn("Bad plugin xml, SI_TOTAL is different from the actual size.");
				continue;
			}
			
			// Each role applies the same mask, derived from obType and bMetaPlugin, to its own
			// rights.
			PluginRole obj = new PluginRole(oRoleMeta, obType, bMetaPlugin, pluginInfo);
			
			// PluginRole does not override equals or hashCode, so the set never merges two roles.
			// The size check below fires only for skipped null entries.
			roles.add(obj);
		}
		
		if (rolesPropArrayHelper.size() != roles.size()) {
			LOG.warn("Bad plugin xml, SI_TOTAL is different from the actual size. SI_TOTAL=" + rolesPropArrayHelper.size() +	" actual size=" + roles.size()); 
		}
		
		// convert it for internal storage
		m_customRights = (IPluginRole [])roles.toArray(new IPluginRole[roles.size()]);
		
	}

	/**
	 * loads the known rights of the plugin, together with the rights of its roles,
	 * into the rights array
	 * @param rightsPropBag 
	 */
	private void loadKnownRights(PropertyBag rightsPropBag, int obType, boolean bMetaPlugin
		) {
		
		PropertyArrayHelper rightsPropArrayHelper = new PropertyArrayHelper(rightsPropBag, PropertyIDs.SI_TOTAL);
		
		// use a set since we might contribute the same Right twice...
		HashSet rightIDSet = new HashSet(rightsPropArrayHelper.size());

			int rightsLen = rightsPropArrayHelper.size();
			for (int i = 0; i < rightsLen; i++) {
				PropertyBag oRightPropBag = null;
				// ignore brokenXml, I have no need for a full parsing
				oRightPropBag = (PropertyBag)rightsPropArrayHelper.get(i);
				if (oRightPropBag == null)
				{
					// log a warning and continue
					LOG.warn("Bad plugin xml, SI_TOTAL is different from the actual size.");
					continue;
				}
				// The mask depends only on the arguments, so it is the same for every entry.
				int domDiscrim = PluginRole.getRightMask(obType, bMetaPlugin);
            	
				IRightID rightID = makeRightID(oRightPropBag, domDiscrim);
				rightIDSet.add(rightID);
			}
			
			if (rightsPropArrayHelper.size() != rightIDSet.size()) {
				LOG.warn("Bad plugin xml, SI_TOTAL is different from the actual size. SI_TOTAL=" + rightsPropArrayHelper.size() +	" actual size=" + rightIDSet.size()); 
			}

		// getPluginRoles() must already return the loaded roles, which is why the constructor
		// loads roles before known rights. With that order swapped, m_customRights would still be
		// null here.
		IPluginRole [] rightsArr = getPluginRoles();
		for (int i = 0; i < rightsArr.length; i++)
		{
			IPluginRole pluginInfo = rightsArr[i];
			IRightID [] rights = pluginInfo.getRights();
			// Role rights were already masked inside PluginRole, so they are added as they are.
			// Equal IRightID objects end up stored once.
			rightIDSet.addAll(Arrays.asList(rights));
		}
		
		// convert it for internal storage
		m_knownRights = (IRightID[])rightIDSet.toArray(new IRightID[rightIDSet.size()]);

	}



	public static IRightID makeRightID(PropertyBag oRightPropBag, int domDiscrim) {
		String description = "";
		
		Property descProp = oRightPropBag.getItem(PropertyIDs.SI_DESCRIPTION);
		if (descProp != null)
		{
			// A missing SI_DESCRIPTION or SI_CATEGORY leaves an empty string rather than null.
			description = descProp.getValue().toString();
		}

		String category = "";
		Property prop = oRightPropBag.getItem(PropertyIDs.SI_CATEGORY);
		if (prop != null)
		{
			category = prop.getValue().toString();
		}
		int systemDiv = oRightPropBag.getInt(PropertyIDs.SI_ID);
		
		// if it is not a system right, then apply the domain discriminator.
		boolean isSystemRight = oRightPropBag.getBoolean(PropertyIDs.SI_SYSTEM_RIGHT);
		// System rights skip the domain discriminator, so the same system right keeps one ID
		// whatever the plugin type.
		if ( ! isSystemRight) {
			systemDiv |= domDiscrim;
		}
		
		boolean isOwner = oRightPropBag.getBoolean(PropertyIDs.SI_OWNER_RIGHT);
		if (isOwner)
		{
			// set the owner right bit
			systemDiv |= 0x20000000;
		}
		
		// put everything together in an IRightID object.
		return new RightID(systemDiv
			, DescriptionID.makeFromResourceID(description)
			, category
			, 0);
	}

	/**
	 * loads the known limits of the plugin into the {@link #m_knownLimits} array.
	 * 
	 * @param rightsLimitsBag the bag to load the limits from
	 */
	private void loadKnownLimits(PropertyBag rightsLimitsBag, int obType, boolean bMetaPlugin) {
		PropertyArrayHelper limitPropArrayHelper = new PropertyArrayHelper(rightsLimitsBag, PropertyIDs.SI_TOTAL);
		
		// use a set since we might contribute the same Right twice...
		HashSet limitSet = new HashSet(limitPropArrayHelper.size());

		int rightsLen = limitPropArrayHelper.size();
		for (int i = 0; i < rightsLen; i++) {
			PropertyBag oRightPropBag = null;
			// ignore brokenXml, I have no need for a full parsing
			oRightPropBag = (PropertyBag)limitPropArrayHelper.get(i);
			if (oRightPropBag == null)
			{
				// log a warning and continue
				LOG.warn("Bad plugin xml, SI_TOTAL is different from the actual size.");
				continue;
			}
			int domDiscrim = PluginRole.getRightMask(obType, bMetaPlugin);
            	
			IRightID rightID = makeRightID(oRightPropBag, domDiscrim);
			limitSet.add(rightID);
		}
			
		// Duplicates collapsed by the set also trigger this warning, not only skipped entries.
		if (limitPropArrayHelper.size() != limitSet.size()) {
			LOG.warn("Bad plugin xml, SI_TOTAL is different from the actual size. SI_TOTAL=" + limitPropArrayHelper.size() +	" actual size=" + limitSet.size()); 
		}
			
		// store the knownLimits as a regular rights array
		m_knownLimits = (IRightID[])limitSet.toArray(new IRightID[limitSet.size()]);

	}

	
	/**
	 * Modifies the roles as listed on the repository to include the plugin's rights.
	 */
	public void updateRoles()
	{
		IPluginRole [] roles = this.getPluginRoles();
		for (int i = 0; i < roles.length; i++)
		{
			// Every role here was built as a PluginRole by loadPluginRoles, so the cast holds.
			PluginRole pluginRole = (PluginRole)roles[i];
			pluginRole.updateRole();
		}
	}

	
}
