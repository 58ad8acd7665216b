/*
 * Keeps the id bookkeeping for one save or load. Objects get increasing ids from a counter that
 * starts at 1. An identity map remembers which id each object got, and an id-to-object map lets
 * references be looked up again. For objects that opt into skipping identical content, a per-class
 * map records each written instance with its id. getContentID uses it to find an earlier instance
 * with matching content, so the writer can emit a reference instead of the content again.
 */
package com.dranetor.xml.serialization;

import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class XMLSerializationContext {
	private Map<Integer , Object> m_IdToObjMap;
	/**
	 * Identity-based, so two equal but distinct objects get separate ids.
	 */
	private Map<Object, Integer> m_ObjToIdMap;
	
	private Map <String, Map<Object, Integer>> m_ObjNameToObjsMap;// objectname -> objectlist (key:object, value:int)

	private int m_nNextID;
	private String m_Version = "";


  	public XMLSerializationContext() {
  		m_IdToObjMap = new HashMap<Integer , Object>();
  		m_ObjToIdMap = new IdentityHashMap<Object, Integer>(); 
		m_ObjNameToObjsMap = new HashMap<String, Map<Object, Integer>>();
  		m_nNextID = 1;
  	}
  	
  	 /**
  	  * Returns the object's own id if it was seen before. Failing that, it returns the id of an
  	  * earlier instance of the same class whose content matches in both directions, and otherwise
  	  * 0. Callers treat only values above 0 as a match.
  	  */
  	 int getContentID(Object obj) {
	  	Object id = m_ObjToIdMap.get(obj);
	  	if(id!=null)
	  		return ((Integer) id).intValue();
  		
  		if(obj instanceof IXMLSerializationOptions) {
  			IXMLSerializationOptions optObj = (IXMLSerializationOptions) obj;
  			String className = optObj.getClass().getName();

  			Map<Object, Integer> objCols = m_ObjNameToObjsMap.get(className);
  			if(objCols!=null) {
	  			Set<Object> objs = objCols.keySet();
	  			Iterator<Object> iter = objs.iterator();
	  			while(iter.hasNext()) {
	  				Object item = iter.next();
	  				if(item instanceof IXMLClonable) {
	  					if(((IXMLClonable)optObj).hasContent(item)){
		  					if(((IXMLClonable)item).hasContent(optObj)) {
		  						Integer cid = objCols.get(item);
		  						return cid.intValue();
		  					}
	  					}
  					}
	  			}
  			}
  		}
	  		
  		return 0;
    }


  	
  	/**
  	 * Returns the current counter and then advances it: if 5 is returned, the next call gets 6.
  	 */
  	public int getContentObjectID() {
  		return m_nNextID++;
  	}
  	
  	/**
  	 * Records obj in its class's map under the next id, creating that map on first use, and then
  	 * returns that id.
  	 */
  	int getContentObjectID(IXMLSerializationOptions obj) {
  		String className = obj.getClass().getName();
		Map<Object, Integer> objCols = m_ObjNameToObjsMap.get(className);
  		if(objCols==null) {
  			HashMap<Object, Integer> v = new HashMap<Object, Integer>();
  			Integer newId = new Integer(m_nNextID);
  			v.put(obj, newId);
  			m_ObjNameToObjsMap.put(className, v);
  		}
  		else {
  			Integer newId = new Integer(m_nNextID);
  			objCols.put(obj, newId);
  		}
  		return m_nNextID++;
  	}
  	  	
  	public Object getObject(int objID) {
  		Integer idKey = new Integer(objID);
  	
  		Object newObject = m_IdToObjMap.get(idKey);
  		// When the stored object asks to skip identical content and is clonable, a clone is
  		// returned instead of the stored instance.
  		if (newObject instanceof IXMLSerializationOptions) {
  			IXMLSerializationOptions optObj = (IXMLSerializationOptions) newObject;
  			if (optObj.skipWritingIdenticalObject() && 
  			    (optObj instanceof IXMLClonable)){	
  					IXMLClonable clone = (IXMLClonable) optObj;
  					newObject =   clone.clone(true);
  			        
  			}
  		}
     	return   newObject;
 
  	}
  	
  	/**
  	 * An unseen object takes the next id: with the counter at 3, it stores 3, advances the counter
  	 * to 4 and returns 4 - 1 = 3.
  	 */
  	public int getObjectID(Object obj) {
  		Object id = m_ObjToIdMap.get(obj);
  		if(id==null) {
  			Integer newId = new Integer(m_nNextID++);
  			// objects whose hash code is 1 are not remembered
  			if(obj.hashCode()!=1)
  				m_ObjToIdMap.put(obj, newId);
  			return m_nNextID-1;
  		}
  		else
  			return ((Integer) id).intValue();
  			
  	
  	}
  	
  
  	
	String getVersion() {
		return m_Version;
	}
	


	boolean isContentObject(Object obj) {
  		if(obj instanceof IXMLSerializationOptions && obj instanceof IXMLClonable) {
  			IXMLSerializationOptions optObj = (IXMLSerializationOptions) obj;
  			if(optObj.skipWritingIdenticalObject())
  				return true;
  		}
  		return false;
  	}


	
  	/**
  	 * The inner per-class maps are cleared before the outer one. The counter restarts at 1, so a
  	 * reused context numbers from scratch.
  	 */
  	public void reset() {
  		m_IdToObjMap.clear();
  		m_ObjToIdMap.clear();
  		
	  	Collection<Map<Object, Integer>> objs = m_ObjNameToObjsMap.values();
	  	Iterator<Map<Object, Integer>> iter = objs.iterator();
	  	while(iter.hasNext()) {
	  		Map<Object, Integer> v = iter.next();
	  		v.clear();
  		}
		m_ObjNameToObjsMap.clear();
  		m_nNextID = 1;
  	}


  	/**
  	 * Overwrites any object already stored under objID.
  	 */
  	public void setObject(int objID, Object obj) {
  		Integer idKey = new Integer(objID);
  		
		
		m_IdToObjMap.put(idKey, obj);
  		
  	}



  	
  	void setVersion(String version) {
  		m_Version = version;
  	}
  
}
