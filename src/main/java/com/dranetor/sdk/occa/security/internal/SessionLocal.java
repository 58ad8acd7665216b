/*
 * Holds one value per security session for each SessionLocal instance. A session that implements
 * ISupportObjectLocal stores the value in its own map. Any other session gets an
 * InternalSupportObjectLocal from a shared static weak map, created on first use.
 */
package com.dranetor.sdk.occa.security.internal;

import com.dranetor.celib.collections.ISupportObjectLocal;
import com.dranetor.celib.collections.ObjectLocal;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class SessionLocal
{
	/**
	 * Subclasses override this to supply a default value. The anonymous ObjectLocal below forwards
	 * to it.
	 */
	protected Object initialValue()
	{
		return null;
	}

	/**
	 * Weak keys, so that sessions which are no longer referenced elsewhere
	 * do not stay alive through this mapping.
	 */
	private static Map s_mapping = new WeakHashMap();
	private static Object s_mutex = new Object();

	private ObjectLocal m_objectLocal = new ObjectLocal()
	{
		protected Object initialValue(){
			return SessionLocal.this.initialValue();
		}
	};

	private static class InternalSupportObjectLocal implements ISupportObjectLocal
	{
		private Map m_objectLocals;
		private Object m_mutex = new Object();

		public InternalSupportObjectLocal()
		{
			m_objectLocals = new HashMap();
		}

		public Map getObjectLocals()
		{
			synchronized( m_mutex )
			{
				return m_objectLocals;
			}
		}

		public void setObjectLocals(Map objectLocals)
		{
			synchronized( m_mutex )
			{
				m_objectLocals = objectLocals;
			}
		}
	}

	public Object get(ISecuritySession session)
	{
		if ( session instanceof ISupportObjectLocal )
			return m_objectLocal.get( (ISupportObjectLocal)session );

		return m_objectLocal.get( getSupportObjectLocal(session) );
	}

	private ISupportObjectLocal getSupportObjectLocal(ISecuritySession session)
	{
		ISupportObjectLocal supportObjectLocal;
		// The shared lock makes the lookup and insert one step, so two threads asking for the same
		// new session get the same holder.
		synchronized( s_mutex )
		{
			supportObjectLocal = (ISupportObjectLocal)s_mapping.get( session );
			if ( null == supportObjectLocal )
			{
				supportObjectLocal = new InternalSupportObjectLocal();
				s_mapping.put( session, supportObjectLocal );
			}
		}
		return supportObjectLocal;
	}

	public Object set(ISecuritySession session, Object settedValue)
	{
		if ( session instanceof ISupportObjectLocal )
			return m_objectLocal.set((ISupportObjectLocal)session, settedValue);

		ISupportObjectLocal supportObjectLocal = getSupportObjectLocal( session );
		return m_objectLocal.set( supportObjectLocal, settedValue );
	}
}
