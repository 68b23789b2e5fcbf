/*
 * Holds the values that ScriptReplace substitutes into templates, keyed by placeholder name. Each
 * key maps to an insertion-ordered set of strings, which matchValue joins with the default line
 * separator. The line-separator and double-quote entries are seeded at construction and again
 * after clear. put with a single String appends to a key's set, while put with a List replaces it.
 */
package com.rentedex.datamagic.engine.template;

import com.rentedex.datamagic.engine.utils.PrivateFileUtils;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.songjian.utils.ScriptReplace;

public class DataMagicMatchValue implements ScriptReplace.IMatchValue {
	
	/**
	 * These constants are the placeholder names used in the generated templates, for example the
	 * ${packageName} and ${imports} markers built by TemplateFormatUtls.
	 */
	public static final String globalTemplateKey_packageName = "packageName";
	
	public static final String globalTemplateKey_imports = "imports";
	
	public static final String globalTemplateKey_gloalField = "gloalField";
	
	public static final String  globalTemplateKey_className = "className";;
	
	public static final String globalTemplateKey_convertMethod = "convertMethod";;
	
	public static final String interface_method = "interfaceMethod";
	
	public static final String globalTemplateKey_interfaceName = "interfaceName";
	
	public static final String globalTemplateKey_methodReturnType = "methodReturnType";
	
	public static final String globalTemplateKey_methodName = "methodName";
	
	public static final String globalTemplateKey_methodArgs = "methodArgs";
	
	public static final String globalTemplateKey_methodContent = "methodContent";
	
	public static final String globalTemplateKey_doubleQuote = "doubleQuote";
	
	public static final String globalTemplateKey_defaultlineSeparator = "lineSeparator";
	
	public static final String POJOTemplateKey_ArgName = "argName";
	
	public static final String POJOTemplateKey_ArgType = "argType";
	
	/**
	 * Values are kept in sets, so adding the same string twice under one key has no effect, while
	 * insertion order is still kept for output.
	 */
	private Map<String, LinkedHashSet<String>> data = new HashMap<String, LinkedHashSet<String>>();
	
	public DataMagicMatchValue(){
		init();
	}
	
	private void init(){
		LinkedHashSet<String> lhs = new LinkedHashSet<String>();
		lhs.add(PrivateFileUtils.DEFAULT_LINESEPARATOR);
		data.put(globalTemplateKey_defaultlineSeparator, lhs);
		
		LinkedHashSet<String> doubleQuote = new LinkedHashSet<String>();
		doubleQuote.add("\"");
		data.put(globalTemplateKey_doubleQuote, doubleQuote);
	}

	/**
	 * An unknown key yields an empty string, so its placeholder disappears from the output; for
	 * example, after put("imports","a") and put("imports","b") the result is "a", then the line
	 * separator, then "b".
	 */
	public String matchValue(String key) {
		LinkedHashSet<String> values = data.get(key);
		if(values == null){
			return "";
		}
		
		return StringUtils.join(values, PrivateFileUtils.DEFAULT_LINESEPARATOR);
	}

	/**
	 * put方法
	 * 
	 * @param key
	 * @param value
	 */
	public void put(String key, String value) {
		LinkedHashSet<String> element = data.get(key);
		if(element == null){
			element = new LinkedHashSet<String>();
			data.put(key, element);
		}
		
		// Appends to any existing values for the key rather than replacing them.
		element.add(value);
	}
	
	public void clear(){
		// The seeded entries are restored after clearing, so the separator and quote placeholders
		// keep resolving.
		data.clear();
		init();
	}

	/**
	 * put方法
	 * 
	 * @param key
	 * @param value
	 */
	public void put(String key, List<String> value) {
		// Builds a fresh set and replaces whatever the key held before; a null list throws
		// NullPointerException in the loop.
		LinkedHashSet<String> lhs = new LinkedHashSet<String>();
		for(String item: value){
			lhs.add(item);
		}
		
		data.put(key, lhs);
	}

}
