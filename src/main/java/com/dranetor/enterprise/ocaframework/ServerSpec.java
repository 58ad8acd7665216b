package com.dranetor.enterprise.ocaframework;

import java.io.Serializable;

/**
 * Names the server that a service is wanted from: its name and kind (both may be empty for any),
 * the APS (CMS) through which it is found and the cluster of that APS, and optionally the server
 * group that it must belong to. Specs with equal fields are equal, so they can key caches.
 */
public class ServerSpec implements Serializable
{
	private final String m_name;
	private final String m_kind;
	private final String m_aps;
	private final String m_cluster;
	private int m_groupMode;
	private int m_group;

	public ServerSpec(String name, String kind, String aps, String cluster) {
		m_name = name == null ? "" : name;
		m_kind = kind == null ? "" : kind;
		m_aps = aps == null ? "" : aps;
		m_cluster = cluster == null ? "" : cluster;
	}

	public ServerSpec(String name, String kind, String aps) {
		this(name, kind, aps, "");
	}

	/**
	 * @param apsIsCluster whether aps names the cluster rather than one APS of it
	 */
	public ServerSpec(String name, String kind, String aps, boolean apsIsCluster) {
		this(name, kind, aps, apsIsCluster ? aps : "");
	}

	public ServerSpec(ServerSpec other) {
		this(other.m_name, other.m_kind, other.m_aps, other.m_cluster);
		m_groupMode = other.m_groupMode;
		m_group = other.m_group;
	}

	public String getName() {
		return m_name;
	}

	public String getKind() {
		return m_kind;
	}

	public String getAPS() {
		return m_aps;
	}

	public String getCluster() {
		return m_cluster;
	}

	/**
	 * 0 when any server matches, else the server must belong to getGroup().
	 */
	public int getGroupMode() {
		return m_groupMode;
	}

	public int getGroup() {
		return m_group;
	}

	public void setGroup(int group, int groupMode) {
		m_group = group;
		m_groupMode = groupMode;
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof ServerSpec))
			return false;
		ServerSpec other = (ServerSpec) obj;
		return m_name.equals(other.m_name) && m_kind.equals(other.m_kind) && m_aps.equals(other.m_aps)
			&& m_cluster.equals(other.m_cluster) && m_groupMode == other.m_groupMode && m_group == other.m_group;
	}

	public int hashCode() {
		return ((m_name.hashCode() * 31 + m_kind.hashCode()) * 31 + m_aps.hashCode()) * 31 + m_cluster.hashCode() + m_group;
	}

	public String toString() {
		return "(ServerSpec:name=" + m_name + ",kind=" + m_kind + ",aps=" + m_aps + ",cluster=" + m_cluster + ",group=" + m_group + ")";
	}
}
