/*
 * Generates Java source text for methods that convert request arguments from one configured shape
 * to another: map to map, map to entity, map to a single base value, object to list of entities,
 * and list to list. Each convertXToY entry point reads a RequestConvert holding the from and to
 * argument configs, the metadata maps and the mapping lists keyed by convertKey. It fills a
 * DataMagicMatchValue with placeholder values and renders ${...} templates through
 * TemplateFormatUtls. Results map the generated method's name to its source text. The convert4
 * helpers produce single-variable declarations that the larger methods splice into generated
 * bodies.
 */
package com.rentedex.datamagic.engine.service.convert;

import com.rentedex.datamagic.engine.domain.AttributeType;
import com.rentedex.datamagic.engine.domain.base.attr.ListAttrConfig;
import com.rentedex.datamagic.engine.domain.base.attr.MapAttrConfig;
import com.rentedex.datamagic.engine.domain.base.attr.ObjectAttrConfig;
import com.rentedex.datamagic.engine.domain.mapping.ArgumentMappingConfig;
import com.rentedex.datamagic.engine.domain.metadata.MetadataConfig;
import com.rentedex.datamagic.engine.domain.metadata.ObjAttributeDef;
import com.rentedex.datamagic.engine.domain.service.ServiceArgumentConfig;
import com.rentedex.datamagic.engine.loader.GlobalConfigurationManager;
import com.rentedex.datamagic.engine.template.DataMagicMatchValue;
import com.rentedex.datamagic.engine.template.TemplateFormatUtls;
import com.rentedex.datamagic.engine.utils.GenerateUtils;
import com.rentedex.datamagic.engine.utils.JSONUtils;
import com.rentedex.datamagic.engine.utils.PrivateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

//发送请求转换
public class RequestConvertService {

	/**
	 * Reports whether the global configuration has an AttributeType registered under this name, so
	 * a null lookup gives false; callers use it to tell registered base types apart from types
	 * described only by metadata.
	 */
	private static boolean isCustomization(String type) {
		boolean result = false;
		AttributeType at = GlobalConfigurationManager.getAttributeType(type);
		if (at != null) {
			result = true;
		}
		return result;
	}

	/**
	 * Generates a method that takes a map of the from-side key and value types and returns a new
	 * map of the to-side types, copying one entry per mapping. Both limit configs must parse as
	 * MapAttrConfig, because their key and value types are read without a null check.
	 */
	public static Map<String, String> convertMapToMap(RequestConvert args) {

		// The generated method returns an empty map for a null argument. The lineSeparator
		// placeholder is not put by anything in this class.
		String template = "public ${mapDefineType}<${mapKeyType},${mapKeyValue}> ${methodName}(${mapDefineType}<${argsMapKeyType},${argsMapKeyValue}> ${argsName}){"+
                             "${lineSeparator} ${mapDefineType}<${mapKeyType},${mapKeyValue}> ${resultEntry} = new ${mapEntryType}<${mapKeyType},${mapKeyValue}>();"+
                             "${lineSeparator}if(${argsName} != null){"+
                             "${valueCopyContent}"+
                             "}"+
                             "return ${resultEntry};"+
                             "}";
		AttributeType mapAt = new AttributeType(AttributeType.Type.Map);
		DataMagicMatchValue match = new DataMagicMatchValue();
		ServiceArgumentConfig fromArgs = args.getFromArgs();
		ServiceArgumentConfig toArgs = args.getToArgs();
		// The from side supplies the parameter's map types and the to side supplies the returned
		// map's types.
		MapAttrConfig sLimitC = JSONUtils.parseJSonStr_Class(fromArgs.getLimitConfig(), MapAttrConfig.class);
		MapAttrConfig tLimitC = JSONUtils.parseJSonStr_Class(toArgs.getLimitConfig(), MapAttrConfig.class);
		Map<String, String> result = new HashMap<String, String>();
		String convertKey = args.getConvertKey();
		// Within each mapping, argumentName is the key written into the result and
		// standardArgsName is the key read from the argument.
		List<ArgumentMappingConfig> mapperList = args.getArgsMapper().get(convertKey);
		match.put("mapDefineType", mapAt.getDefineType());
		match.put("mapEntryType", mapAt.getEntityType());
		match.put("mapKeyType", tLimitC.getKeyType());
		match.put("mapKeyValue", tLimitC.getVelueType());
		match.put("argsMapKeyType", sLimitC.getKeyType());
		match.put("argsMapKeyValue", sLimitC.getVelueType());
		String argsName = "args" + PrivateUtils.randomInt(10000);
		String resultEntry = "result" + PrivateUtils.randomInt(10000);
		match.put("methodName", args.getMethodName());
		match.put("argsName", argsName);
		match.put("resultEntry", resultEntry);
		// One copy statement per mapping, with the doubleQuote placeholder around each key; for
		// example, targetKey userId and sourceKey uid give a put of "userId" on the result map
		// with the argument's get of "uid" as the value.
		String subTemplate = "${resultEntry}.put(${doubleQuote}${targetKey}${doubleQuote},${argsName}.get(${doubleQuote}${sourceKey}${doubleQuote}));";
		for (ArgumentMappingConfig amc : mapperList) {
			// The type test does not depend on amc, so either every mapping gets a copy statement
			// or none does; differing key or value types leave valueCopyContent unset.
			if (sLimitC.getKeyType().equals(tLimitC.getKeyType()) && sLimitC.getVelueType().equals(tLimitC.getVelueType())) {//建值类型相同
				DataMagicMatchValue subMatch = new DataMagicMatchValue();
				subMatch.put("resultEntry", resultEntry);
				subMatch.put("targetKey", amc.getArgumentName());
				subMatch.put("argsName", argsName);
				subMatch.put("sourceKey", amc.getStandardArgsName());
				// Each mapping's statement is put under the same valueCopyContent key of the outer
				// match, which is rendered once after the loop.
				match.put("valueCopyContent",TemplateFormatUtls.convert(subTemplate, subMatch));
				subMatch.clear();
			} 
		}
		result.put(args.getMethodName(), TemplateFormatUtls.convert(template, match));
		return result;
	}

	

	/**
	 * Generates a method that turns a map into a new instance of the to-side entity named by
	 * currentToMetadata, setting one attribute per mapping. Unlike the other entry points it
	 * returns null, not an empty map, when that entity has no metadata.
	 */
	public static Map<String, String> convertMapToCustomization(RequestConvert args) {
		Map<String, String> result = new HashMap<String, String>();
		AttributeType mapAt = new AttributeType(AttributeType.Type.Map);
		String toMetadataNames = args.getCurrentToMetadata();
		Map<String, MetadataConfig> toAllMedata = args.getToMetadataMapper();
		MetadataConfig toMetadata = toAllMedata.get(toMetadataNames);
		if (toMetadata == null) {
			return null;
		}
		String returnEntityName = "rr"+PrivateUtils.randomInt(Integer.MAX_VALUE);
		String argsName = "args"+PrivateUtils.randomInt(Integer.MAX_VALUE);
		// Rendered shape: a null map argument yields null; otherwise a new entity is created, the
		// convertMethodContent statements fill it, and it is returned.
		String template = "private ${returnEntityType} ${methodName}(${mapDefineType}<${mapKeyType},${mapValueType}> ${argsName}){"+
		 "${lineSeparator}if(${argsName}== null){return null;}"+
		 "${lineSeparator}${returnEntityType} ${returnEntityName} = new ${returnEntityType}();"+
		 "${lineSeparator}${convertMethodContent}"+
		 "return ${returnEntityName};"+
		 "}";
		DataMagicMatchValue match = new DataMagicMatchValue();
		match.put("methodName", args.getMethodName());
		match.put("mapDefineType", mapAt.getDefineType());
		match.put("argsName", argsName);
		match.put("returnEntityName", returnEntityName);
		ServiceArgumentConfig toArgs = args.getToArgs();
		String limet = toArgs.getLimitConfig();
		AttributeType objectAt = new AttributeType(AttributeType.Type.Object);
		// The metadata name itself is used as the Java type of the returned entity and of its
		// constructor call.
		match.put("returnEntityType",toMetadataNames);
		ServiceArgumentConfig fromArgs = args.getFromArgs();
		// Parameter types start as the String and Object define types. Only non-null key or value
		// types from the from-side MapAttrConfig replace them, so a config that sets only keyType
		// keeps Object as the value type.
		String mapKeyType = new AttributeType(AttributeType.Type.String).getDefineType();
		String mapValueType = objectAt.getDefineType();
		limet = fromArgs.getLimitConfig();
		if (limet != null) {
			MapAttrConfig mac = JSONUtils.parseJSonStr_Class(limet, MapAttrConfig.class);
			if (mac != null) {
				String tempk = mac.getKeyType();
				String tempv = mac.getVelueType();
				if (tempk != null) {
					mapKeyType = tempk;
				} 
				if (tempv != null) {
					mapValueType = tempv;
				} 
			} 
		} 
		match.put("mapKeyType", mapKeyType);
		match.put("mapValueType", mapValueType);
		Map<String, List<ArgumentMappingConfig>> argsMapper = args.getArgsMapper();
		List<ArgumentMappingConfig> mappingList = argsMapper.get(args.getConvertKey());
		if (mappingList != null) {
			// Indexes the target entity's attributes by name. A mapping whose argumentName is not
			// an attribute, or whose attribute type is not registered, produces no code.
			Map<String, ObjAttributeDef> attrMapper = new HashMap<String, ObjAttributeDef>();
			for (ObjAttributeDef subAt : toMetadata.getAttributes()) {
				attrMapper.put(subAt.getName(), subAt);
			}
			for (ArgumentMappingConfig ac : mappingList) {
				String thirdSubArgs = ac.getArgumentName();
				String seeSubArgs = ac.getStandardArgsName();
				ObjAttributeDef currentAttr = attrMapper.get(thirdSubArgs);
				if (currentAttr != null) {
					if (isCustomization(currentAttr.getType())) {
						String currentReturnName = "temp"+PrivateUtils.randomInt(Integer.MAX_VALUE);
						// convert4Object reads the argument's get of the standard name behind a
						// null guard. For an Integer attribute mapped from userAge, it declares a
						// temp as 0 and, when the get of "userAge" is not null, sets it to
						// Integer.valueOf of that value's toString().
						String c = convert4Object(currentReturnName, currentAttr.getType(), argsName +".get(\""+seeSubArgs+"\")");
						match.put("convertMethodContent", c);
						// The setter name is "set" plus PrivateUtils.toUpperInitial of the target
						// attribute name, and the argument is the temp declared just above.
						match.put("convertMethodContent", returnEntityName + ".set"+ PrivateUtils.toUpperInitial(thirdSubArgs) + "("+ currentReturnName + ");");
					} 
				} 
			} 
		} 
		result.put(args.getMethodName(), TemplateFormatUtls.convert(template, match));
		return result;
	}

	/**
	 * Generates a method that takes one from-side object, whose class name comes from its
	 * ObjectAttrConfig, and returns a list of to-side entities. Depending on the mappings, the
	 * list holds either one entity filled from scalars, main-table maps and nested sub-table
	 * lists, or one entity per sub-table row built by convertListToCustomization. If either limit
	 * config fails to parse, the returned map is empty.
	 */
	public static Map<String, String> convertCustomizationToList(RequestConvert args) {
		Map<String, String> result = new HashMap<String, String>();
		ServiceArgumentConfig rentedexArgs = args.getFromArgs();
		String methodName = args.getMethodName();
		String rentedexListStr = rentedexArgs.getLimitConfig();
		ServiceArgumentConfig toArgs = args.getToArgs();
		String thirdListStr = toArgs.getLimitConfig();
		ObjectAttrConfig rentedexAttrConfig = JSONUtils.parseJSonStr_Class(rentedexListStr, ObjectAttrConfig.class);
		ListAttrConfig thirdAttrConfig = JSONUtils.parseJSonStr_Class(thirdListStr, ListAttrConfig.class);
		if (rentedexAttrConfig != null && thirdAttrConfig != null) {
			// Default body: create the list, create one target entity, add it at once, then let
			// the methodContent statements fill that same entity through its reference before the
			// list is returned.
			String template = "private ${listDefineType}<${listEntityType}> ${methodName}(${argsType} ${argsName}){${listDefineType}<${listEntityType}> ${resultName} = new ${newListEntity}<${listEntityType}>();${thirdReturnEntityName} ${returnObjName} = new ${thirdReturnEntityName}();${resultName}.add(${returnObjName});${methodContent}return ${resultName};}";
			DataMagicMatchValue match = new DataMagicMatchValue();
			String argsName = "f" + PrivateUtils.randomInt(9000);
			String resultName = "r" + PrivateUtils.randomInt(9999);
			AttributeType listAt = new AttributeType(AttributeType.Type.ListArray);
			match.put("listDefineType", listAt.getDefineType());
			match.put("methodName", methodName);
			match.put("argsType", rentedexAttrConfig.getName());
			match.put("argsName", argsName);
			match.put("resultName", resultName);
			match.put("newListEntity", listAt.getEntityType());
			Map<String, MetadataConfig> rentedexMetadataMapper = args.getFromMetadataMapper();
			// The to-side element type name decides both whether the scalar-list branch runs and
			// which metadata is looked up further down.
			String thirdListEntityType = thirdAttrConfig.getEntityType();
			Map<String, MetadataConfig> thirdMetadataMapper = args.getToMetadataMapper();
			AttributeType objectAt = new AttributeType(AttributeType.Type.Object);
			// Without metadata for the source class no attribute can be matched, so the method is
			// emitted with an Object element type and no methodContent.
			MetadataConfig rentedexMatadata = rentedexMetadataMapper.get(rentedexAttrConfig.getName());
			if (rentedexMatadata == null) {
				match.put("listEntityType", objectAt.getDefineType());
				result.put(methodName, TemplateFormatUtls.convert(template, match));
				return result;
			} 
			Map<String, ObjAttributeDef> rentedexAttrMapper = new HashMap<String, ObjAttributeDef>();
			for (ObjAttributeDef s : rentedexMatadata.getAttributes()) {
				rentedexAttrMapper.put(s.getName(), s);
			}
			Map<String, List<ArgumentMappingConfig>> argsMapper = args.getArgsMapper();
			// A registered element type means a list of base values rather than entities. Only the
			// first mapping is read, and it supplies the single element.
			if (isCustomization(thirdListEntityType)) {
				List<ArgumentMappingConfig> mappingList = argsMapper.get(args.getConvertKey());
				if (mappingList == null || mappingList.isEmpty()) {
					match.put("listEntityType", objectAt.getDefineType());
					result.put(methodName, TemplateFormatUtls.convert(template, match));
					return result;
				} 
				ArgumentMappingConfig firstConfig = mappingList.get(0);
				String firstMappigName = firstConfig.getStandardArgsName();
				ObjAttributeDef seeyondObj = rentedexAttrMapper.get(firstMappigName);
				if (seeyondObj == null) {
					match.put("listEntityType", objectAt.getDefineType());
					result.put(methodName, TemplateFormatUtls.convert(template, match));
					return result;
				} 
				AttributeType listEntityType = GlobalConfigurationManager.getAttributeType(thirdListEntityType);
				match.put("listEntityType", listEntityType.getDefineType());
				String sObjType = seeyondObj.getType();
				// The conversion is chosen by the source attribute's type and targets the element
				// type's name; for example, a Long source into a Long list declares teN from the
				// getter, then adds teN. A registered source type with no matching branch puts no
				// declaration, but the add is still emitted.
				if (isCustomization(sObjType)) {
					String returnName = "te"+PrivateUtils.randomInt(Integer.MAX_VALUE);
					String convertType = listEntityType.getName();
					String convertName = argsName +".get"+ PrivateUtils.toUpperInitial(firstMappigName)+"()";
					if (AttributeType.Type.String.getName().equals(sObjType)) {
						match.put("methodContent", convert4String(returnName, convertType, convertName) + ";");
					} else if (AttributeType.Type.DateTime.getName().equals(sObjType)) {
						match.put("methodContent", convert4Date(returnName, convertType, convertName) + ";");
					} else if (AttributeType.Type.Integer.getName().equals(sObjType)) {
						match.put("methodContent", convert4Integer(returnName, convertType, convertName) + ";");
					} else if (AttributeType.Type.ByteArray.getName().equals(sObjType)) {
						match.put("methodContent", convert4ByteArray(returnName, convertType, convertName) + ";");
					} else if (AttributeType.Type.Long.getName().equals(sObjType)) {
						match.put("methodContent", convert4Long(returnName, convertType, convertName) + ";");
					} else if (AttributeType.Type.Double.getName().equals(sObjType)) {
						match.put("methodContent", convert4Double(returnName, convertType, convertName) + ";");
					} 
					match.put("methodContent",resultName + ".add(" +returnName +");");
				} else {
					// An unregistered source type is added as it is, which is allowed only when
					// the element type is Object; any other element type falls back to the bare
					// Object-list method.
					if (!AttributeType.Type.Object.equals(listEntityType.getEnumType())) {
						match.put("listEntityType", objectAt.getDefineType());
						result.put(methodName, TemplateFormatUtls.convert(template, match));
						return result;
					} 
					match.put("methodContent", resultName + ".add("+ argsName +".get"+ PrivateUtils.toUpperInitial(firstMappigName) + "());");
				} 
			} 
			Map<String, ObjAttributeDef> thirdAttrMapper = new HashMap<String, ObjAttributeDef>();
			// The scalar-list branch has no return of its own, so it also ends here and emits its
			// content when no to-side metadata exists for its element type.
			MetadataConfig thirdMetadata = thirdMetadataMapper.get(thirdListEntityType);
			if (thirdMetadata == null) {
				result.put(methodName, TemplateFormatUtls.convert(template, match));
				return result;
			} 
			// For a known target entity, the metadata's object name is used as the list's element
			// type.
			match.put("listEntityType", thirdMetadata.getObjName());
			for (ObjAttributeDef th : thirdMetadata.getAttributes()) {
				thirdAttrMapper.put(th.getName(), th);
			}
			// A null mapping list leaves the result map empty, because the render at the end of
			// this block is skipped.
			List<ArgumentMappingConfig> mappingList = argsMapper.get(args.getConvertKey());
			if (mappingList != null) {
				// Collects mappings where a source Map attribute whose values are ListArray
				// (sub-table rows) feeds a target attribute that is not a list. Any such mapping
				// switches the whole method to the one-entity-per-row form.
				List<ArgumentMappingConfig> listMapingToBase = new ArrayList<ArgumentMappingConfig>();
				for (ArgumentMappingConfig ac : mappingList) {
					String argsName1 = ac.getArgumentName();
					String standardArgsName = ac.getStandardArgsName();
					ObjAttributeDef currentRentedexAttr = rentedexAttrMapper.get(standardArgsName);
					ObjAttributeDef currentThirdAttr = thirdAttrMapper.get(argsName1);
					if (currentRentedexAttr != null && currentThirdAttr != null) {
						if (AttributeType.Type.Map.getName().equals(currentRentedexAttr.getType())) {
							String mapLimitConfig = currentRentedexAttr.getLimitConfig();
							if (mapLimitConfig != null) {
								MapAttrConfig mac = JSONUtils.parseJSonStr_Class(mapLimitConfig, MapAttrConfig.class);
								if (mac != null) {
									if (AttributeType.Type.ListArray.getName().equals(mac.getVelueType())) {
										if (!AttributeType.Type.ListArray.getName().equals(currentThirdAttr.getType())) {
											listMapingToBase.add(ac);
										} 
									} 
								} 
							} 
						} 
					} 
				}
				// These fill the default template's single shared target entity; the per-row
				// template used in the other form never references them.
				String returnObjName = "rr"+PrivateUtils.randomInt(Integer.MAX_VALUE);
				match.put("thirdReturnEntityName", thirdMetadata.getObjName());
				match.put("returnObjName", returnObjName);
				// Buckets for Map-typed source attributes. MainToMain maps a source attribute to
				// its entry mappings onto root fields. MainToSub maps a target list attribute to
				// source maps, then to mappings. SubToSub maps a source attribute to
				// table|targetList keys, then to row-field mappings. SubToMain maps a source
				// attribute to table names, then to row-field mappings for non-list targets.
				Map<String, List<ArgumentMappingConfig>> uniqMainToMainRentedex = new HashMap<String, List<ArgumentMappingConfig>>();
				Map<String, Map<String, List<ArgumentMappingConfig>>> uniqMainToSubRentedex = new HashMap<String, Map<String, List<ArgumentMappingConfig>>>();
				Map<String, Map<String, List<ArgumentMappingConfig>>> uniqSubToSubRentedex = new HashMap<String, Map<String, List<ArgumentMappingConfig>>>();
				Map<String, Map<String, List<ArgumentMappingConfig>>> uniqSubToMainRentedex = new HashMap<String, Map<String, List<ArgumentMappingConfig>>>();
				// uniqThird holds target container attributes that must be constructed. uniqRentedex
				// holds source Map attributes that need a local variable. baseNameMapper maps a
				// target attribute to the local holding its converted scalar.
				Set<String> uniqThird = new HashSet<String>();
				Set<String> uniqRentedex = new HashSet<String>();
				Map<String, String> baseNameMapper = new HashMap<String, String>();
				// Classification pass: a mapping counts only when both its source and target
				// attributes exist.
				for (ArgumentMappingConfig ac : mappingList) {
					String argsName1 = ac.getArgumentName();
					String standardArgsName = ac.getStandardArgsName();
					ObjAttributeDef currentRentedexAttr = rentedexAttrMapper.get(standardArgsName);
					ObjAttributeDef currentThirdAttr = thirdAttrMapper.get(argsName1);
					if (currentRentedexAttr != null && currentThirdAttr != null) {
						if (AttributeType.Type.Map.getName().equals(currentThirdAttr.getType()) || AttributeType.Type.ListArray.getName().equals(currentThirdAttr.getType()) || AttributeType.Type.Customization.getName().equals(currentThirdAttr.getType())) {
							uniqThird.add(argsName1);
						} 
						if (AttributeType.Type.Map.getName().equals(currentRentedexAttr.getType())) {
							uniqRentedex.add(standardArgsName);
							String limit = currentRentedexAttr.getLimitConfig();
							// A blank limit config still gets a local declared for the source map
							// but puts the mapping into no bucket, so none of its entries is read.
							if (StringUtils.isNotBlank(limit)) {
								MapAttrConfig mac = JSONUtils.parseJSonStr_Class(limit, MapAttrConfig.class);
								// A ListArray value type means the source map holds sub-table row
								// lists. The target's type then picks SubToSub when it is a list
								// and SubToMain otherwise. A config that does not parse falls to
								// the plain-map branch below.
								if (mac != null && AttributeType.Type.ListArray.getName().equals(mac.getVelueType())) {
									if (AttributeType.Type.ListArray.getName().equals(currentThirdAttr.getType())) {
										List<ArgumentMappingConfig> temps = ac.getSubAttrMapping();
										Map<String, List<ArgumentMappingConfig>> subs = uniqSubToSubRentedex.get(ac.getStandardArgsName());
										if (subs == null) {
											subs = new HashMap<String, List<ArgumentMappingConfig>>();
											uniqSubToSubRentedex.put(ac.getStandardArgsName(), subs);
										} 
										if (temps != null && !temps.isEmpty()) {
											for (ArgumentMappingConfig ts : temps) {
												// For example, a sub mapping with standard name
												// orders and argument name orderList gives the key
												// orders|orderList, which later code splits into the
												// table name and the target list name.
												String key = ts.getStandardArgsName() + "|"+ ts.getArgumentName();
												List<ArgumentMappingConfig> subss = subs.get(key);
												if (subss == null) {
													subss = new ArrayList<ArgumentMappingConfig>();
													subs.put(key, subss);
												} 
												// Row mappings for the same key coming from several
												// mappings are merged into one list.
												if (ts.getSubAttrMapping()!= null) {
													subss.addAll(ts.getSubAttrMapping());
												}
											}
										} 
									} else {
										Map<String, List<ArgumentMappingConfig>> subs = uniqSubToMainRentedex.get(ac.getStandardArgsName());
										if (subs == null) {
											subs = new HashMap<String, List<ArgumentMappingConfig>>();
											uniqSubToMainRentedex.put(ac.getStandardArgsName(), subs);
										} 
										List<ArgumentMappingConfig> temps = ac.getSubAttrMapping();
										if (temps != null && !temps.isEmpty()) {
											for (ArgumentMappingConfig ts : temps) {
												List<ArgumentMappingConfig> subss = subs.get(ts.getStandardArgsName());
												if (subss == null) {
													subss = new ArrayList<ArgumentMappingConfig>();
													subs.put(ts.getStandardArgsName(), subss);
												} 
												if (ts.getSubAttrMapping()!= null) {
													subss.addAll(ts.getSubAttrMapping());
												}
											}
										} 
									} 
								} else {
									// Plain map source: a target list gets its generated item
									// filled from the map (MainToSub, keyed by the target first),
									// and any other target gets setters on the root entity
									// (MainToMain).
									if (AttributeType.Type.ListArray.getName().equals(currentThirdAttr.getType())) {
										Map<String, List<ArgumentMappingConfig>> subs = uniqMainToSubRentedex.get(currentThirdAttr.getName());
										if (subs == null) {
											subs = new HashMap<String, List<ArgumentMappingConfig>>();
											uniqMainToSubRentedex.put(currentThirdAttr.getName(), subs);
										} 
										List<ArgumentMappingConfig> temps = subs.get(ac.getStandardArgsName());
										if (temps == null) {
											temps = new ArrayList<ArgumentMappingConfig>();
											subs.put(ac.getStandardArgsName(), temps);
										} 
										List<ArgumentMappingConfig> temps1 = ac.getSubAttrMapping();
										if (temps1 != null && !temps1.isEmpty()) {
											temps.addAll(temps1);
										} 
									} else {
										List<ArgumentMappingConfig> subs = uniqMainToMainRentedex.get(standardArgsName);
										if (subs == null) {
											subs = new ArrayList<ArgumentMappingConfig>();
											uniqMainToMainRentedex.put(standardArgsName, subs);
										} 
										List<ArgumentMappingConfig> temps = ac.getSubAttrMapping();
										if (temps != null && !temps.isEmpty()) {
											subs.addAll(temps);
										} 
									} 
								} 
							} 
						} else if (isCustomization(currentRentedexAttr.getType())) {
							String returnName = "te"+PrivateUtils.randomInt(Integer.MAX_VALUE);
							String convertType = currentThirdAttr.getType();
							String convertName = argsName +".get"+ PrivateUtils.toUpperInitial(standardArgsName)+"()";
							String convertContent = "";
							if (AttributeType.Type.String.getName().equals(currentRentedexAttr.getType())) {
								convertContent = convert4String(returnName, convertType, convertName);
							} else if (AttributeType.Type.DateTime.getName().equals(currentRentedexAttr.getType())) {
								convertContent = convert4Date(returnName, convertType, convertName);
							} else if (AttributeType.Type.Integer.getName().equals(currentRentedexAttr.getType())) {
								convertContent = convert4Integer(returnName, convertType, convertName);
							} else if (AttributeType.Type.ByteArray.getName().equals(currentRentedexAttr.getType())) {
								convertContent = convert4ByteArray(returnName, convertType, convertName);
							} else if (AttributeType.Type.Long.getName().equals(currentRentedexAttr.getType())) {
								convertContent = convert4Long(returnName, convertType, convertName);
							} 
							match.put("methodContent" , convertContent+";");
							baseNameMapper.put(argsName1, returnName);
						} 
					} 
				}
				
				Map<String, String> rentedexNameMapper = new HashMap<String, String>();
				// This must run before any block that reads rentedexNameMapper, because it fills
				// that map with each source Map attribute and the local variable holding it. Every
				// source name used as a key in the bucket maps was also added to uniqRentedex, so
				// those lookups find a name.
				List<String> rentedexNotBaseAttr = setRentedexNotBaseAttr(rentedexAttrMapper, argsName, uniqRentedex,rentedexNameMapper);
				for (String s : rentedexNotBaseAttr) {
					match.put("methodContent", s);
				}
				
				// One-entity form: scalars, containers, main maps and sub-table lists are all
				// written onto the shared returnObj.
				if (listMapingToBase.isEmpty()) {
					for (Entry<String, String>  base :baseNameMapper.entrySet()) {
						match.put("methodContent", returnObjName+".set" + PrivateUtils.toUpperInitial(base.getKey()) + "(" + base.getValue() + ");");
					}
					// Containers are declared under the target attribute's own name, which is the
					// variable that the main-to-sub and sub-to-sub blocks below add to.
					List<String> thirdNotBaseAttrSetList = setThirdNotBaseAttr(uniqThird, thirdAttrMapper, returnObjName);
					for (String t : thirdNotBaseAttrSetList) {
						match.put("methodContent", t);
					}
					AttributeType mapAt = new AttributeType(AttributeType.Type.Map);
					DataMagicMatchValue uuiqMatch = new DataMagicMatchValue();
					// A null guard around a source map local; subConvertContent collects the
					// statements that read from it.
					String convertTemplate = "if(${tempNames} != null) {"+
							 "${subConvertContent}"+
							 "}";
					for (Entry<String, List<ArgumentMappingConfig>> not : uniqMainToMainRentedex.entrySet()) {
						String standardArgsName = not.getKey();
						String tempNames = rentedexNameMapper.get(standardArgsName);
						List<ArgumentMappingConfig> values = not.getValue();
						if (values != null && !values.isEmpty()) {
							uuiqMatch.clear();
							uuiqMatch.put("tempNames", tempNames);
							// For example, a source map local info123 with a mapping of phone from
							// mobile puts, inside the info123 null guard, the root entity's setter
							// for phone called with info123's get of "mobile".
							for (ArgumentMappingConfig temp1 : values ) {
								String argsName1 = temp1.getArgumentName();
								String subsRentedexArgsN = temp1.getStandardArgsName();
								String subreturnName = tempNames + ".get(\"" + subsRentedexArgsN + "\")";
								uuiqMatch.put("subConvertContent", returnObjName + ".set" + PrivateUtils.toUpperInitial(argsName1) + "(" + subreturnName + ");");
							} 
							match.put("methodContent", TemplateFormatUtls.convert(convertTemplate, uuiqMatch));
							uuiqMatch.clear();
						}
					}
					if (uniqSubToSubRentedex.isEmpty() && !uniqMainToSubRentedex.isEmpty()) {
						// Each target list gets one item per source map; the item is filled from
						// that map's entries and added under the list's variable name.
						for (Entry<String, Map<String, List<ArgumentMappingConfig>>> not : uniqMainToSubRentedex.entrySet()) {
							String thirdAttName = not.getKey();
							ObjAttributeDef thirdAtt = thirdAttrMapper.get(thirdAttName);
							if (thirdAtt == null) {
								continue;
							} 
							String limit = thirdAtt.getLimitConfig();
							// Without a parseable ListAttrConfig entity type on the target list
							// attribute, the item type is unknown and that list is skipped.
							String thirdEntityName = "";
							if (StringUtils.isNotBlank(limit)) {
								ListAttrConfig mac = JSONUtils.parseJSonStr_Class(limit, ListAttrConfig.class);
								if (mac != null) {
									thirdEntityName = mac.getEntityType();
								} 
							} 
							if (StringUtils.isBlank(thirdEntityName)) {
								continue;
							}
							Map<String, List<ArgumentMappingConfig>> mappingValue = not.getValue();
							if (mappingValue == null) {
								continue;
							} 
							for (Entry<String, List<ArgumentMappingConfig>> mappingEntity : mappingValue.entrySet()) {
								String rentedexName = mappingEntity.getKey();
								String tempNames = rentedexNameMapper.get(rentedexName);
								uuiqMatch.put("tempNames", tempNames);
								List<ArgumentMappingConfig> tempMapping = mappingEntity.getValue();
								if (tempMapping == null) {
									continue;
								} 
								// The fixed name t can repeat across blocks, because each
								// declaration is scoped to its own if block.
								String thirdTempName = "t";
								String newEntity =thirdEntityName+" "+thirdTempName +" = new "+thirdEntityName+"();";
								uuiqMatch.put("subConvertContent", newEntity);
								for (ArgumentMappingConfig a : tempMapping) {
									String subreturnName = tempNames + ".get(\"" + a.getStandardArgsName() + "\")";
									uuiqMatch.put("subConvertContent", thirdTempName + ".set" + PrivateUtils.toUpperInitial(a.getArgumentName()) + "(" + subreturnName + ");");
								} 
								// thirdAttName is the variable setThirdNotBaseAttr declared, since
								// every ListArray target was added to uniqThird.
								uuiqMatch.put("subConvertContent", thirdAttName + ".add(" + thirdTempName + ");");
								match.put("methodContent",TemplateFormatUtls.convert(convertTemplate, uuiqMatch));
								uuiqMatch.clear();
							}
						}
					} 
					// Nested sub-table copy: for each source map and each table|list key, loop
					// over that table's rows, build one list entity per row from the row fields,
					// and add it to the target list variable.
					for (Entry<String, Map<String, List<ArgumentMappingConfig>>> not : uniqSubToSubRentedex.entrySet()) {
						String seeyongArgNames = not.getKey();
						Map<String, List<ArgumentMappingConfig>> values = not.getValue();
						if (values == null) {
							continue;
						}
						String tempNames = rentedexNameMapper.get(seeyongArgNames);
						for (Entry<String, List<ArgumentMappingConfig>> temp1 : values.entrySet()) {
							// split("[|]") uses a character class because a bare | means
							// alternation in a regular expression. Index 0 is the source table
							// name and index 1 is the target list attribute.
							String[] keyArrs = temp1.getKey().split("[|]");
							ObjAttributeDef currentThirdAttr = thirdAttrMapper.get(keyArrs[1]);
							// The target list attribute's limit config must parse here, since its
							// entity type names the row entity.
							ListAttrConfig lac = JSONUtils.parseJSonStr_Class(currentThirdAttr.getLimitConfig(),ListAttrConfig.class);
							String forTempName = "for"+PrivateUtils.randomInt(9999);
							String thirdEntityName = "thirdT"+PrivateUtils.randomInt(9999);
							uuiqMatch.put("rentedexListName", tempNames);
							uuiqMatch.put("seeyontableName", keyArrs[0]);
							uuiqMatch.put("thirdListEntityType", lac.getEntityType());
							uuiqMatch.put("subDataName", keyArrs[0]+PrivateUtils.randomInt(9999));
							uuiqMatch.put("thirdListName", keyArrs[1]);
							uuiqMatch.put("mapDefineType", mapAt.getDefineType());
							uuiqMatch.put("listDefineType", listAt.getDefineType());
							uuiqMatch.put("forTempName", forTempName);
							uuiqMatch.put("thirdEntityName", thirdEntityName);
							for (ArgumentMappingConfig temp2 : temp1.getValue()) {
								String subreturnName = forTempName + ".get(\"" + temp2.getStandardArgsName() + "\")";
								uuiqMatch.put("methodConverntContent", thirdEntityName + ".set" + PrivateUtils.toUpperInitial(temp2.getArgumentName()) + "(" + subreturnName + ");");
							} 
							// Here the entry is only read. In this form main-to-sub lists are
							// reached only through this nested path, because the standalone
							// main-to-sub block above runs only when uniqSubToSubRentedex is empty.
							Map<String, List<ArgumentMappingConfig>> mainToSub  = uniqMainToSubRentedex.get(keyArrs[1]);
							if(mainToSub != null){
								DataMagicMatchValue subMatch1 = new DataMagicMatchValue();
								for(Entry<String, List<ArgumentMappingConfig>>  main : mainToSub.entrySet()){
									String rentedexName = main.getKey();
									String tempNames1= rentedexNameMapper.get(rentedexName);
									subMatch1.put("tempNames", tempNames1);
									List<ArgumentMappingConfig>rentedexMainMapp = main.getValue();
									if(rentedexMainMapp != null){
										for(ArgumentMappingConfig ac : rentedexMainMapp){
											String subreturnName = tempNames1 + ".get(\"" + ac.getStandardArgsName() + "\")";
											subMatch1.put("subConvertContent", thirdEntityName + ".set" + PrivateUtils.toUpperInitial(ac.getArgumentName())+ "(" + subreturnName + ");");
										}
										uuiqMatch.put("methodConverntContent",TemplateFormatUtls.convert(convertTemplate, subMatch1));
									}
									subMatch1.clear();
								}
							}
							
							// For example, with key orders|orderList, the code reads the source
							// map's get of "orders" as a list of maps, and each row becomes a new
							// thirdT entity added to orderList.
							match.put("methodContent", TemplateFormatUtls.convert("if (${rentedexListName} != null) {"+
							             "${listDefineType}<${mapDefineType}<String, Object>> ${subDataName} = ${rentedexListName}.get(${doubleQuote}${seeyontableName}${doubleQuote});"+
									     "if(${subDataName} != null) {"+
									     "for(${mapDefineType}<String, Object>  ${forTempName} :${subDataName} ) {"+ 
									     "${thirdListEntityType} ${thirdEntityName} = new ${thirdListEntityType}();"+
									     "${methodConverntContent}"+
									     "${thirdListName}.add(${thirdEntityName});"+
									     "}"+
									     "}"+
									     "}", uuiqMatch));
							uuiqMatch.clear();
						}
					} 
				} else {
					// Per-row form: this template drops the shared target entity, because
					// convertListToCustomization creates one entity per row and adds it to the
					// result list itself.
					template = "private ${listDefineType}<${listEntityType}> ${methodName}(${argsType} ${argsName}){${listDefineType}<${listEntityType}> ${resultName} = new ${newListEntity}<${listEntityType}>();${methodContent}return ${resultName};}";
					List<String> content = convertListToCustomization(args, listMapingToBase, rentedexNameMapper, thirdAttrMapper, thirdMetadata, resultName, baseNameMapper, uniqMainToMainRentedex, uniqMainToSubRentedex, uniqSubToSubRentedex, uniqSubToMainRentedex);
					for (String s : content) {
						match.put("methodContent", s);
					} 
				} 
				String methodContent = TemplateFormatUtls.convert(template, match);
				result.put(methodName, methodContent);
			} 
			return result;
		} 
		return result;
	}

	/**
	 * For each source Map attribute, this emits a local declaration read from the source object's
	 * getter and records the local's name in the caller's rentedexNameMapper. The key type comes
	 * from the limit config when set, else it is String. The value type is Object when unset, the
	 * configured type when there is no sub config, and a list of maps for a ListArray with a sub
	 * config. HashSet order is not fixed, so the declaration order can vary; the declarations do
	 * not depend on each other.
	 */
	public static List<String> setRentedexNotBaseAttr(Map<String, ObjAttributeDef> rentedexAttrMapper, String argsName, Set<String> uniqRentedex, Map<String, String> rentedexNameMapper) {
		List<String> result = new ArrayList<String>();
		DataMagicMatchValue uuiqMatch = new DataMagicMatchValue();
		AttributeType mapAt = new AttributeType(AttributeType.Type.Map);
		AttributeType objectAt = new AttributeType(AttributeType.Type.Object);
		String uniqTemplate = "${mapDefineType}<${mapKeyType},${mapValueType}> ${tempNames} = ${argsNames}.get${subAttrName}();";
		// Each source Map attribute gets one declaration read through the argument's getter for
		// that attribute. The local name is the attribute name followed by a random number.
		for (String standardArgsName : uniqRentedex) {
			uuiqMatch.clear();
			String tempNames = standardArgsName+PrivateUtils.randomInt(Integer.MAX_VALUE);
			rentedexNameMapper.put(standardArgsName, tempNames);
			uuiqMatch.put("tempNames", tempNames);
			uuiqMatch.put("mapDefineType", mapAt.getDefineType());
			uuiqMatch.put("argsNames", argsName);
			uuiqMatch.put("subAttrName", PrivateUtils.toUpperInitial(standardArgsName));
			ObjAttributeDef currentRentedexAttr = rentedexAttrMapper.get(standardArgsName);
			// A null limit config goes straight to the defaults below: String keys and Object
			// values.
			String currentAttrList = currentRentedexAttr.getLimitConfig();
			if (currentAttrList != null) {
				MapAttrConfig mac = JSONUtils.parseJSonStr_Class(currentAttrList, MapAttrConfig.class);
				if (mac != null){
					String keyType = mac.getKeyType();
					if (keyType != null) {
						uuiqMatch.put("mapKeyType", keyType);
					}
					String valueType = mac.getVelueType();
					if (valueType == null) {
						uuiqMatch.put("mapValueType", objectAt.getDefineType());
					} else {
						if (mac.getValueSubConfig() == null) {
							uuiqMatch.put("mapValueType", valueType);
						} else {
							AttributeType suss = GlobalConfigurationManager.getAttributeType(valueType);
							MapAttrConfig subMapA = mac.getValueSubConfig();
							if (AttributeType.Type.ListArray.getName().equals(valueType)) {
								uuiqMatch.put("mapValueType", suss.getDefineType()+"<"+mapAt.getDefineType()+"<"+subMapA.getKeyType()+","+subMapA.getVelueType()+">"+">");
							} else if (!AttributeType.Type.Map.getName().equals(valueType)) {
								uuiqMatch.put("mapValueType", objectAt.getDefineType());
							}
						} 
					} 
				} 
			} 
			// The defaults fill whatever no branch set; for example, a config with only valueType
			// Integer gives String keys and Integer values.
			if (uuiqMatch.matchValue("mapKeyType").isEmpty()) {
				uuiqMatch.put("mapKeyType", new AttributeType(AttributeType.Type.String).getDefineType());
			}
			if (uuiqMatch.matchValue("mapValueType").isEmpty()) {
				uuiqMatch.put("mapValueType", objectAt.getDefineType());
			}
			result.add(TemplateFormatUtls.convert(uniqTemplate,uuiqMatch)); 
		}
		return result;
	}
	
	/**
	 * Declares one container per target attribute in uniqThird and sets it on the root entity,
	 * naming the local after the attribute so later generated code can add to it. Each name was
	 * added to uniqThird only after its attribute was found, so the lookup finds it.
	 */
	private static List<String> setThirdNotBaseAttr(Set<String> uniqThird, Map<String, ObjAttributeDef> thirdAttrMapper, String returnObjName) {
		String uniqTemplate = "${entityDefineType} ${entityName} = new ${entityType}();${returnObjName}.set${UpperthirdAttrName}(${entityName});";
		DataMagicMatchValue uuiqMatch = new DataMagicMatchValue();
		List<String> result = new ArrayList<String>();
		AttributeType listAt = new AttributeType(AttributeType.Type.ListArray);
		for (String thirdK : uniqThird) {
			ObjAttributeDef currentThirdAttr = thirdAttrMapper.get(thirdK);
			String type = currentThirdAttr.getType();
			String entityType = "";
			String entityDefineType = "";
			if (AttributeType.Type.ListArray.getName().equals(type)) {
				entityType = listAt.getEntityType();
				entityDefineType = listAt.getDefineType();
				// With a parseable limit config, the element type is appended to both the declared
				// and the constructed type; for example, entity Order gives the list define type
				// and the list entity type each followed by <Order>.
				if (currentThirdAttr.getLimitConfig() != null) {
					ListAttrConfig lac = JSONUtils.parseJSonStr_Class(currentThirdAttr.getLimitConfig(), ListAttrConfig.class);
					if (lac != null) {
						entityDefineType = entityDefineType +"<"+lac.getEntityType()+">";
						entityType = entityType  +"<"+lac.getEntityType()+">";
					} 
				} 
			} 
			uuiqMatch.put("entityType", entityType);
			uuiqMatch.put("entityDefineType", entityDefineType);
			uuiqMatch.put("entityName", thirdK);
			uuiqMatch.put("returnObjName", returnObjName);
			uuiqMatch.put("UpperthirdAttrName", PrivateUtils.toUpperInitial(thirdK));
			result.add(TemplateFormatUtls.convert(uniqTemplate, uuiqMatch)); 
			uuiqMatch.clear();
		}
		return result;
	}
	
	
	/**
	 * Same text as the nested sub-table loop rendered inline in convertCustomizationToList and
	 * convertListToCustomization.
	 */
	private static final String listToListTemplate = "if (${rentedexListName} != null) {"+
			"${listDefineType}<${mapDefineType}<String, Object>> ${subDataName} = ${rentedexListName}.get(${doubleQuote}${seeyontableName}${doubleQuote});"+
	     "if(${subDataName} != null) {"+
	     "for(${mapDefineType}<String, Object>  ${forTempName} :${subDataName} ) {"+ 
	     "${thirdListEntityType} ${thirdEntityName} = new ${thirdListEntityType}();"+
	     "${methodConverntContent}"+
	     "${thirdListName}.add(${thirdEntityName});"+
	     "}"+
	     "}"+
	     "}";
	/**
	 * This produces one code block per uniqSubToMainRentedex entry. Each block loops over that
	 * sub-table's rows and builds a target entity ts per row. It fills ts from the scalar locals,
	 * the row fields, the main maps, the nested sub lists and the main-to-sub lists, then adds it
	 * to resultName.
	 */
	private static List<String> convertListToCustomization(RequestConvert args, List<ArgumentMappingConfig> mapping, Map<String, String> rentedexNameMapper, 
			Map<String, ObjAttributeDef> thirdAttrMapper, MetadataConfig thirdMetadata, 
			String resultName, Map<String, String> baseNameMapper, Map<String, List<ArgumentMappingConfig>> uniqMainToMainRentedex, 
			Map<String, Map<String, List<ArgumentMappingConfig>>> uniqMainToSubRentedex, 
			Map<String, Map<String, List<ArgumentMappingConfig>>> uniqSubToSubRentedex, 
			Map<String, Map<String, List<ArgumentMappingConfig>>> uniqSubToMainRentedex) {
		List<String> result = new ArrayList<String>();
		// Per-row template: t is the current sub-table row map, and ts is the target entity built
		// for it and added to resultName; the fixed names are scoped to each block.
		String objToListTemplate = "if (${rentedexListName} != null) {"+
				"${listDefineType}<${mapDefineType}<String, Object>> ${subDataName} = ${rentedexListName}.get(${doubleQuote}${seeyontableName}${doubleQuote});"+
			     "if(${subDataName} != null) {"+
			     "for(${mapDefineType}<String, Object> t :${subDataName} ) {"+ 
			     "${thirdListEntityType} ts = new ${thirdListEntityType}();"+
			     "${methodConverntContent}"+
			     "${resultName}.add(ts);"+
			     "}"+
			     "}"+
			     "}";
		AttributeType mapAt = new AttributeType(AttributeType.Type.Map);
		AttributeType listAt = new AttributeType(AttributeType.Type.ListArray);
		DataMagicMatchValue match = new DataMagicMatchValue();
		match.put("mapDefineType", mapAt.getDefineType());
		match.put("listDefineType", listAt.getDefineType());
		
		String  convertTemplate = "if(${tempNames} != null) {"+
				 "${subConvertContent}"+
				 "}";
		DataMagicMatchValue subMach = new DataMagicMatchValue();
		for(Entry<String, Map<String, List<ArgumentMappingConfig>>>  sub : uniqSubToMainRentedex.entrySet()){
			String rentedexName = sub.getKey();
			Map<String, List<ArgumentMappingConfig>> value = sub.getValue();
			if (value == null) {
				continue;
			}
			// Every row's entity gets the same scalar locals, which the caller computed once from
			// the source object.
			for (Entry<String, String>  base :baseNameMapper.entrySet()) {
				match.put("methodConverntContent", "ts.set" + PrivateUtils.toUpperInitial(base.getKey()) + "(" + base.getValue() + ");");
			}
			match.put("rentedexListName", rentedexNameMapper.get(rentedexName));
			String subDataName = "sub"+PrivateUtils.randomInt(Integer.MAX_VALUE);
			match.put("subDataName", subDataName);
			match.put("thirdListEntityType", thirdMetadata.getObjName());
			match.put("resultName", resultName);
			// Each table name under this source attribute is put as seeyontableName, and its
			// row-field setters read from t; for example, a mapping of amount from amt calls the
			// setter for amount on ts with t's get of "amt".
			for (Entry<String, List<ArgumentMappingConfig>> mappings : value.entrySet()) {
				String rentedexKeyName = mappings.getKey();
				match.put("seeyontableName", rentedexKeyName);
				List<ArgumentMappingConfig> subValue = mappings.getValue();
				if (subValue == null) {
					continue;
				}
				for (ArgumentMappingConfig am : subValue) {
					String subreturnName = "t.get(\"" + am.getStandardArgsName() + "\")";
					match.put("methodConverntContent", "ts.set" + PrivateUtils.toUpperInitial(am.getArgumentName()) + "(" + subreturnName + ");");
				}
			}
			
			// Main-table maps are copied into every row's entity, each behind its own null guard
			// on the map local.
			for(Entry<String, List<ArgumentMappingConfig>>  main : uniqMainToMainRentedex.entrySet()){
				String key = main.getKey();
				subMach.put("tempNames", rentedexNameMapper.get(key));
				List<ArgumentMappingConfig> value2 = main.getValue();
				if(value2 != null){
					for(ArgumentMappingConfig temp2 : value2){
						String subreturnName = rentedexNameMapper.get(key) + ".get(\"" + temp2.getStandardArgsName() + "\")";
						subMach.put("subConvertContent", "ts.set" + PrivateUtils.toUpperInitial(temp2.getArgumentName()) + "(" + subreturnName	+ ");");
					}
					match.put("methodConverntContent",TemplateFormatUtls.convert(convertTemplate, subMach));
					subMach.clear();
				}
			}
			
			// Nested lists: inside the row loop, a fresh list named after the target list
			// attribute is declared and set on ts, then filled by an inner loop over the nested
			// table's rows.
			for (Entry<String, Map<String, List<ArgumentMappingConfig>>> not : uniqSubToSubRentedex.entrySet()) {
				String seeyongArgNames = not.getKey();
				Map<String, List<ArgumentMappingConfig>> values = not.getValue();
				if (values == null) {
					continue;
				}
				String tempNames = rentedexNameMapper.get(seeyongArgNames);  
				for (Entry<String, List<ArgumentMappingConfig>> temp1 : values.entrySet()) {
					String[] keyArrs = temp1.getKey().split("[|]");
					ObjAttributeDef currentThirdAttr = thirdAttrMapper.get(keyArrs[1]);
					ListAttrConfig lac = JSONUtils.parseJSonStr_Class(currentThirdAttr.getLimitConfig(),ListAttrConfig.class);
					match.put("methodConverntContent" , listAt.getDefineType()+"<"+lac.getEntityType()+"> "+keyArrs[1] +" = new "+listAt.getEntityType()+"<"+lac.getEntityType()+">();");
					match.put("methodConverntContent" , "ts.set" + PrivateUtils.toUpperInitial(keyArrs[1]) + "(" + keyArrs[1] + ");");
					subMach.put("rentedexListName", tempNames);
					subMach.put("seeyontableName", keyArrs[0]);
					subMach.put("thirdListEntityType", lac.getEntityType());
					subMach.put("subDataName", keyArrs[0]+PrivateUtils.randomInt(9999));
					subMach.put("thirdListName", keyArrs[1]);
					subMach.put("mapDefineType", mapAt.getDefineType());
					subMach.put("listDefineType", listAt.getDefineType());
					String forTempName = "for"+PrivateUtils.randomInt(9999);
					String thirdEntityName = "thirdT"+PrivateUtils.randomInt(9999);
					subMach.put("forTempName", forTempName);
					subMach.put("thirdEntityName", thirdEntityName);
					for (ArgumentMappingConfig temp2 : temp1.getValue()) {
						String subreturnName = forTempName + ".get(\"" + temp2.getStandardArgsName() + "\")";
						subMach.put("methodConverntContent", thirdEntityName + ".set" + PrivateUtils.toUpperInitial(temp2.getArgumentName()) + "(" + subreturnName + ");");
					} 
					// remove is used rather than get, so a target list filled here is left out of
					// the main-to-sub block below. Because the map belongs to the caller, the
					// entry is also gone for later source attributes in the outer loop.
					Map<String, List<ArgumentMappingConfig>> mainToSub  = uniqMainToSubRentedex.remove(keyArrs[1]);
					if(mainToSub != null){
						DataMagicMatchValue subMatch1 = new DataMagicMatchValue();
						for(Entry<String, List<ArgumentMappingConfig>>  main : mainToSub.entrySet()){
							String rentedexName1 = main.getKey();
							String tempNames1= rentedexNameMapper.get(rentedexName1);
							subMatch1.put("tempNames", tempNames1);
							List<ArgumentMappingConfig>rentedexMainMapp = main.getValue();
							if(rentedexMainMapp != null){
								for(ArgumentMappingConfig ac : rentedexMainMapp){
									String subreturnName = tempNames1 + ".get(\"" + ac.getStandardArgsName() + "\")";
									subMatch1.put("subConvertContent", thirdEntityName + ".set" + PrivateUtils.toUpperInitial(ac.getArgumentName())+ "(" + subreturnName + ");");
								}
								subMach.put("methodConverntContent",TemplateFormatUtls.convert(convertTemplate, subMatch1));
							}
							subMatch1.clear();
						}
					}
					match.put("methodConverntContent", TemplateFormatUtls.convert("if (${rentedexListName} != null) {"+
					             "${listDefineType}<${mapDefineType}<String, Object>> ${subDataName} = ${rentedexListName}.get(${doubleQuote}${seeyontableName}${doubleQuote});"+
							     "if(${subDataName} != null) {"+
							     "for(${mapDefineType}<String, Object>  ${forTempName} :${subDataName} ) {"+ 
							     "${thirdListEntityType} ${thirdEntityName} = new ${thirdListEntityType}();"+
							     "${methodConverntContent}"+
							     "${thirdListName}.add(${thirdEntityName});"+
							     "}"+
							     "}"+
							     "}", subMach));
					subMach.clear();
				}
			}
			
			//mainToSub
			String mainToSubTemplate = " List<${targetSubTalbeObj}> ${subTableName} = new ArrayList<${targetSubTalbeObj}>();"+
			"${targetSubTalbeObj} ${subTableNameItem} = new ${targetSubTalbeObj}();"+
			"${subTableName}.add(${subTableNameItem} );"+
			"ts.set${UppersubTableListName}(${subTableName} );";
			for(Entry<String, Map<String, List<ArgumentMappingConfig>>> mainToSub : uniqMainToSubRentedex.entrySet() ){
				String key = mainToSub.getKey();
				DataMagicMatchValue mainToSubMatch = new DataMagicMatchValue();
				ObjAttributeDef thirSubAttrs = thirdAttrMapper.get(key);
				// Each key came from a found target attribute, and its limit config must parse to
				// give the item type.
				ListAttrConfig lac = JSONUtils.parseJSonStr_Class(thirSubAttrs.getLimitConfig(), ListAttrConfig.class);
				String subTableNameItem = key+PrivateUtils.randomInt(9999);
				mainToSubMatch.put("targetSubTalbeObj", lac.getEntityType());
				mainToSubMatch.put("subTableName", key);
				mainToSubMatch.put("subTableNameItem", subTableNameItem);
				mainToSubMatch.put("UppersubTableListName", PrivateUtils.toUpperInitial(key));
				match.put("methodConverntContent",TemplateFormatUtls.convert(mainToSubTemplate, mainToSubMatch));
				mainToSubMatch.clear();
				for(Entry<String, List<ArgumentMappingConfig>> main : mainToSub.getValue().entrySet()){
					List<ArgumentMappingConfig>rentedexMainMapp = main.getValue();
					String targetMainName = rentedexNameMapper.get(main.getKey());
					if(rentedexMainMapp != null){
						for(ArgumentMappingConfig ac : rentedexMainMapp){
							String temp = subTableNameItem+".set"+PrivateUtils.toUpperInitial(ac.getArgumentName())+"(" +targetMainName +".get(\""+ ac.getStandardArgsName()+"\"));";
							match.put("methodConverntContent",temp);
						}
					}
				}
			}
			result.add(TemplateFormatUtls.convert(objToListTemplate, match));
			// Each sub-table block starts from the two fixed types alone.
			match.clear();
			match.put("mapDefineType", mapAt.getDefineType());
			match.put("listDefineType", listAt.getDefineType());
		}
		return result;
	}
	
	private static Map<String, String> convertMapToCustomization(RequestConvert args, List<ArgumentMappingConfig> subMapping) {
		Map<String, String> result = new HashMap<String, String>();
		String methodName = args.getMethodName();
		String argsName = "f" + PrivateUtils.randomInt(Integer.MAX_VALUE);
		String reultName = "r" + PrivateUtils.randomInt(Integer.MAX_VALUE);
		String template = "private ${returnType} ${methodName}(${mapDefineType}<${mapKeyType},${mapValueType}> ${argsName}){${returnType} ${reultName} = new ${returnType}();${methodContent}return ${reultName}}";
		AttributeType mapAt = new AttributeType(AttributeType.Type.Map);
		DataMagicMatchValue match = new DataMagicMatchValue();
		match.put("returnType", "");
		match.put("methodName", methodName);
		match.put("mapDefineType", mapAt.getDefineType());
		match.put("mapKeyType", "");
		match.put("mapValueType", "");
		match.put("argsName", argsName);
		match.put("reultName", reultName);
		String currentTMetadataName = args.getCurrentToMetadata();
		Map<String, MetadataConfig> toMetadataMapper = args.getToMetadataMapper(); 
		// Without to-side metadata, or with no entry for the current entity, an empty map is
		// returned.
		if(toMetadataMapper == null){
			return result;
		} 
		MetadataConfig mcc = toMetadataMapper.get(currentTMetadataName);
		if(mcc == null){
			return result;
		} else {
			match.put("returnType", mcc.getObjName());
		} 
		
		
		
		for(ArgumentMappingConfig sub : subMapping) {
			String argsName1 = sub.getArgumentName();
			String standardArgsName = sub.getStandardArgsName();
			List<ArgumentMappingConfig> subs = sub.getSubAttrMapping();
			if(subs != null && subs.isEmpty()) {
				
			} 
		} 
		
		return result;
	}
	
	/**
	 * Like convert4Long for its own type: only a conversion to the same type produces code, as a
	 * plain assignment; anything else gives "".
	 */
	private static String convert4SameType(AttributeType.Type type, String returnName, String convertType, String convertName) {
		// For example, type Double with convertType Double, returnName teN and convertName
		// fX.getRate() gives the Double define type, then teN = fX.getRate(), with no trailing
		// semicolon.
		if (type.getName().equals(convertType)) {
			return GlobalConfigurationManager.getAttributeType(convertType).getDefineType() + " " + returnName + " = " + convertName;
		}
		return "";
	}

	public static String convert4ByteArray(String returnName, String convertType, String convertName) {
		return convert4SameType(AttributeType.Type.ByteArray, returnName, convertType, convertName);
	}
	
	/**
	 * Converts an Integer source expression into the target named by convertType, through that
	 * type's valueOf, or assigns it directly for Object; unlisted targets give an empty string.
	 * The text ends without a semicolon, which callers append.
	 */
	public static String convert4Integer(String returnName, String convertType, String convertName) {
		if (convertType.equals(AttributeType.Type.Integer.getName())) {
			AttributeType at = GlobalConfigurationManager.getIntegerType();
			return at.getDefineType() +" "+returnName +" = Integer.valueOf("+convertName +")";
		} else if (convertType.equals(AttributeType.Type.String.getName())) {
			AttributeType at = GlobalConfigurationManager.getStringType();
			return at.getDefineType() +" "+returnName+" = String.valueOf("+convertName+")";
		} else if (convertType.equals(AttributeType.Type.Long.getName())) {
			AttributeType at = GlobalConfigurationManager.getLongType();
			return at.getDefineType() +" "+returnName+" = Long.valueOf("+convertName+")";
		} else if (convertType.equals(AttributeType.Type.Double.getName())) {
			AttributeType at = GlobalConfigurationManager.getDoubleType();
			return at.getDefineType() +" "+returnName+" = Double.valueOf("+convertName+")";
		} else if(convertType.equals(AttributeType.Type.Object.getName())){
			AttributeType at = GlobalConfigurationManager.getObjectType();
			return at.getDefineType() +" "+returnName+" = "+convertName+" ";
		} 
		return "";
	}
	
	/**
	 * Builds the string form by concatenating an empty string literal onto the expression; the
	 * declared type is whatever is registered under convertType.
	 */
	public static String convert4String(String returnName, String convertType, String convertName) {
		//获取类型定义
		AttributeType at = GlobalConfigurationManager.getAttributeType(convertType);
		return at.getDefineType() + " "+returnName+" = "+convertName+"+\"\"";
	}
	
	/**
	 * Only a Long target produces code, as a plain assignment. Any other target returns an empty
	 * string, which call sites turn into an empty statement.
	 */
	public static String convert4Long(String returnName, String convertType, String convertName) {
		AttributeType at = GlobalConfigurationManager.getAttributeType(convertType);
		if (AttributeType.Type.Long.getName().equals(convertType)) {
			return at.getDefineType() + " " +returnName+" = " + convertName;
		}  
		return "";
	}
	
	public static String convert4Double(String returnName, String convertType, String convertName) {
		return convert4SameType(AttributeType.Type.Double, returnName, convertType, convertName);
	}
	public static String convert4Date(String returnName, String convertType, String convertName) {
		return convert4SameType(AttributeType.Type.DateTime, returnName, convertType, convertName);
	}
	
	/**
	 * Generates a null-guarded conversion from an Object-valued expression such as a map lookup:
	 * the local starts at a default and is replaced when the expression is not null. The
	 * expression text appears twice, so a map lookup runs twice in the generated code.
	 */
	public static String convert4Object(String returnName, String convertType, String convertName) {
		String template = "${returnType} ${returnName} = ${defultValue} ;"+
		                  "if(${convertName}!= null){"+
		                  "${returnName} = ${convertValue};"+
				         "}";
		DataMagicMatchValue match = new DataMagicMatchValue();
		match.put("returnName", returnName);
        match.put("convertName", convertName);
		// For example, Long with returnName temp3 and convertName a.get("id") renders the Long
		// define type, temp3 = 0L, then, if a.get("id") is not null, temp3 =
		// Long.valueOf(a.get("id").toString()).
		if (convertType.equals(AttributeType.Type.Integer.getName())) {
			AttributeType at = GlobalConfigurationManager.getIntegerType();
			match.put("returnType", at.getDefineType());
			match.put("defultValue","0");
			match.put("convertValue","Integer.valueOf(" + convertName + ".toString())");
		} else if (convertType.equals(AttributeType.Type.String.getName())) {
			AttributeType at = GlobalConfigurationManager.getStringType();
			match.put("returnType", at.getDefineType());
			match.put("defultValue","null");
			match.put("convertValue","String.valueOf(" + convertName + ")");
		} else if (convertType.equals(AttributeType.Type.Long.getName())) {
			AttributeType at = GlobalConfigurationManager.getLongType();
			match.put("returnType", at.getDefineType());
			match.put("defultValue","0L");
			match.put("convertValue","Long.valueOf(" + convertName + ".toString())");
		} else if (convertType.equals(AttributeType.Type.Double.getName())) {
			AttributeType at = GlobalConfigurationManager.getDoubleType();
			match.put("returnType", at.getDefineType());
			match.put("defultValue","0D");
			match.put("convertValue","Double.valueOf(" + convertName + ".toString())");
		} else if(convertType.equals(AttributeType.Type.Object.getName())){
			AttributeType at = GlobalConfigurationManager.getObjectType();
			match.put("returnType", at.getDefineType());
			match.put("defultValue","null");
			match.put("convertValue", convertName);
		} 
		return  TemplateFormatUtls.convert(template, match);
	}
	
	/**
	 * Generates a method that reads one value from a map argument and returns it converted to the
	 * to-side base type, or null when the map is null. It returns an empty map when either
	 * argument config is missing, the method name is blank or the to-side type is not registered.
	 */
	public static Map<String, String> convertMapToBase(RequestConvert args) {
		Map<String, String> result = new HashMap<String, String>();
		Map<String, List<ArgumentMappingConfig>> argsMapper = args.getArgsMapper();
		String ckey = args.getConvertKey();
		ServiceArgumentConfig toArgs = args.getToArgs();
		ServiceArgumentConfig fromArgs = args.getFromArgs();
		String methodName = args.getMethodName();
		if (null == toArgs || null == fromArgs) {
			return result;
		} 
		
		String argsName = "args" + PrivateUtils.randomInt(Integer.MAX_VALUE);
		String reultName = "return" + PrivateUtils.randomInt(Integer.MAX_VALUE);
		
		if (StringUtils.isBlank(methodName)) {
			return result;
		} 
		AttributeType returnType = GlobalConfigurationManager.getAttributeType(toArgs.getType()); 
		if (returnType == null) {
			return result;
		} 
		String fromMapLimit = fromArgs.getLimitConfig();
		String mapKeyType = "";
		String mapValueType = "";
		// Key and value types come from the from-side MapAttrConfig; either one left blank falls
		// back to the String or Object define type.
		if (fromMapLimit != null) {
			MapAttrConfig mac = JSONUtils.parseJSonStr_Class(fromMapLimit, MapAttrConfig.class);
			if (mac != null) {
				mapKeyType = mac.getKeyType();
				mapValueType = mac.getVelueType();
			} 
		} 
		if (StringUtils.isBlank(mapKeyType)) {
			mapKeyType = new AttributeType(AttributeType.Type.String).getDefineType();
		} 
		if (StringUtils.isBlank(mapValueType)) {
			mapValueType = new AttributeType(AttributeType.Type.Object).getDefineType();
		} 
		AttributeType map = new AttributeType(AttributeType.Type.Map);
		// Body: methodContent, when present, returns the converted value; otherwise control
		// reaches the final return of null.
		String template = "private ${returnType} ${methodName}(${mapDefineType}<${mapKeyType},${mapValueType}> ${argsName}){${methodContent}return ${defaultValue};}"; 
		DataMagicMatchValue match = new DataMagicMatchValue();
		match.put("returnType", returnType.getDefineType());
		match.put("methodName", methodName);
		match.put("mapDefineType", map.getDefineType());
		match.put("mapKeyType", mapKeyType);
		match.put("mapValueType",mapValueType);
		match.put("argsName", argsName);
		match.put("defaultValue", "null");
		match.put("reultName", reultName);
		// This fragment is rendered against the outer match itself, which is why reultName is put
		// there although the outer template never uses it.
		String methodContent = "if(${argsName} != null) {${setValue} return ${reultName};}";
		if (argsMapper != null && ckey != null) {
			List<ArgumentMappingConfig> subMapping = argsMapper.get(ckey);
			if (subMapping != null && !subMapping.isEmpty()) {
				// Only the first mapping is read. For example, standard name total with an Integer
				// return type gives, inside a null check on the argument, a return local set to
				// Integer.valueOf of the get of "total" and then returned.
				ArgumentMappingConfig ac = subMapping.get(0);
				String convertName = argsName+".get(\"" + ac.getStandardArgsName() + "\")";
				// The registered type's name, not its define type, is passed, because
				// convert4Object compares against the Type names.
				String convertContent = RequestConvertService.convert4Object(reultName, returnType.getName(), convertName);
				match.put("setValue", convertContent);
				match.put("methodContent", TemplateFormatUtls.convert(methodContent, match));
			} 
		} 
		result.put(methodName, TemplateFormatUtls.convert(template, match));
		return result;
	}

	/**
	 * Generates a loop method that maps each element of the from-side list through a per-item
	 * converter. When both element types have metadata, it also adds that converter, generated by
	 * ResponseConviertService. The converter's name comes from
	 * GenerateUtils.getReturnConvertMethodName applied to convertKey.
	 */
	public static Map<String, String> convertListToList(RequestConvert args) {
		// Rendered loop: inside a null check on the argument, each element forN is passed to
		// convertMethod and the returned item is added to the result list.
		String template2 = " private  ${listDefineType}<${listEntityType}> ${methodName}(${listDefineType}<${argsType}> ${argsName}) {"+
				"${listDefineType}<${listEntityType}> ${result} = new ${newListEntity}<${listEntityType}>();"+
				"if(${argsName} != null) {"+
				"    for(${argsType} ${forTemp} : ${argsName}){"+ 
				"        ${listEntityType} item = ${convertMethod}(${forTemp});"+
				"        ${result}.add(item);"+ 
				"   }"+
				"}"+
				"return ${result}; }";
		String methodName = args.getMethodName();
		Map<String, String> result = new HashMap<String, String>();
		ServiceArgumentConfig rentedexArgs = args.getFromArgs();
		Map<String, MetadataConfig> toMetadata = args.getToMetadataMapper();
		Map<String, MetadataConfig> formMetadata = args.getFromMetadataMapper();
		String rentedexListStr = rentedexArgs.getLimitConfig();
		ServiceArgumentConfig toArgs = args.getToArgs();
		String thirdListStr = toArgs.getLimitConfig();
		ListAttrConfig rentedexAttrConfig =  JSONUtils.parseJSonStr_Class(rentedexListStr, ListAttrConfig.class);
		ListAttrConfig thirdAttrConfig = JSONUtils.parseJSonStr_Class(thirdListStr, ListAttrConfig.class);  
		if (rentedexAttrConfig == null || thirdAttrConfig == null) {
			return result;
		} 
	    String thirdEntityName = thirdAttrConfig.getEntityType();
	    String rentedexEntityName = rentedexAttrConfig.getEntityType();
	    DataMagicMatchValue match = new DataMagicMatchValue();
	    String argsName = "f"+PrivateUtils.randomInt(9000);
	    String resultName = "r"+ PrivateUtils.randomInt(9999);
	    String forTemp = "for"+ PrivateUtils.randomInt(9999);
	    AttributeType listAt = new AttributeType(AttributeType.Type.ListArray);
	    match.put("listDefineType", listAt.getDefineType());
	    match.put("methodName", methodName);
	    match.put("argsType", rentedexEntityName);
	    match.put("argsName", argsName);
	    match.put("result", resultName);
	    match.put("forTemp", forTemp);
	    match.put("listEntityType", thirdEntityName);
	    match.put("newListEntity", listAt.getEntityType());
	    MetadataConfig thirdEntity = toMetadata.get(thirdEntityName);
	    MetadataConfig rentedexEntity = formMetadata.get(rentedexEntityName);
	    String convertMethodName= GenerateUtils.getReturnConvertMethodName(args.getConvertKey());
		match.put("convertMethod", convertMethodName);
	    // If metadata is missing on either side, the item converter is not generated; the loop
	    // method is still returned and still calls convertMethod.
	    if (thirdEntity == null || rentedexEntity == null) {
	    } else {
	    	ResponseConvertArgs cArgs = new ResponseConvertArgs();
	    	cArgs.setArgsMapper(args.getArgsMapper());
	    	// The loop variable name is passed as the item converter's argument name.
	    	cArgs.setArgsName(forTemp);
	    	// The roles are swapped for the item converter: the to-side metadata is passed as the
	    	// rentedex side and the from-side as the third side.
	    	cArgs.setRentedexMetadataMapper(toMetadata);
	    	cArgs.setThirdMetadataMapper(formMetadata);
	    	cArgs.setRentedexConfig(thirdEntity);
	    	cArgs.setThirdConfig(rentedexEntity);
	    	cArgs.setConvertKey(args.getConvertKey());
	    	Map<String, String> methodContents = ResponseConviertService.convertCustomizationToCustomization(cArgs);
	    	// putAll runs before the loop method is put, so an entry with the same name as
	    	// methodName would be replaced by the loop method.
	    	result.putAll(methodContents);
	    } 
	    String methodContent = TemplateFormatUtls.convert(template2, match);
	    result.put(methodName, methodContent);
	    return result;
	}
}
