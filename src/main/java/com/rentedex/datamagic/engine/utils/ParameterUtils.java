/*
 * Returns the given default when the map has no value for the key.
 */
package com.rentedex.datamagic.engine.utils;

import java.util.Map;

public class ParameterUtils {
	public static Object getValue(Map<String,Object> p,String k,Object def,Class clazz){
		Object v=p.get(k);
		if(v==null)return def;
		return null;
	}
	
	public static void main(String[] args){
		Object c=new Integer(1);
		Integer i=(Integer)c;
		
	}
}
