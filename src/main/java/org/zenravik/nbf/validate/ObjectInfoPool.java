/*
 * Caches one ObjectInfo per class and builds it on the first request. The synchronized getter
 * stops concurrent callers from building duplicates.
 */
package org.zenravik.nbf.validate;

import java.util.Hashtable;

/**
 * ObjectInfo缓冲池。
 *
 */
public class ObjectInfoPool {
	
	static Hashtable<Class<?>,ObjectInfo> pool=new Hashtable<Class<?>,ObjectInfo>();
	
	public synchronized static ObjectInfo getObjectInfo(Class<?> cls){
		if(pool.containsKey(cls))
			return pool.get(cls);
		ObjectInfo temp=new ObjectInfo(cls);
		pool.put(cls, temp);
		return temp;
	}
}
