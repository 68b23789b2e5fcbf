/*
 * Generates Java source text for methods that convert a third-side response value into the
 * rentedex-side shape, by filling ${...} placeholders in string templates through
 * DataMagicMatchValue and rendering them with TemplateFormatUtls.convert. Each builder reads a
 * ResponseConvertArgs holding both sides' attribute definitions, metadata maps keyed by type or
 * object name, the argument mappings keyed by convert key, and the current convert key, and
 * returns a map from generated method name to method source. The map, list and object builders
 * call convertCustomizationToCustomization for nested values and merge its returned methods into
 * their own map, so one call can yield a whole set of helper methods. Generated names come from
 * GenerateUtils.getReturnConvertMethodName applied to the convert key or to random UUID bits, so a
 * call site and the helper it invokes share a name only when both are derived from the same key.
 */
package com.rentedex.datamagic.engine.service.convert;

import com.rentedex.datamagic.engine.domain.AttributeType;
import com.rentedex.datamagic.engine.domain.base.attr.ListAttrConfig;
import com.rentedex.datamagic.engine.domain.base.attr.MapAttrConfig;
import com.rentedex.datamagic.engine.domain.base.attr.ObjectAttrConfig;
import com.rentedex.datamagic.engine.domain.mapping.ArgumentMappingConfig;
import com.rentedex.datamagic.engine.domain.metadata.MetadataConfig;
import com.rentedex.datamagic.engine.domain.metadata.ObjAttributeDef;
import com.rentedex.datamagic.engine.loader.GlobalConfigurationManager;
import com.rentedex.datamagic.engine.template.DataMagicMatchValue;
import com.rentedex.datamagic.engine.template.TemplateFormatUtls;
import com.rentedex.datamagic.engine.utils.GenerateUtils;
import com.rentedex.datamagic.engine.utils.JSONUtils;
import com.rentedex.datamagic.engine.utils.PrivateFileUtils;
import com.rentedex.datamagic.engine.utils.PrivateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

/**
 * Holds no fields; every member is static. Most builders work on a copy() of the passed args, but
 * convertCustomizationToMap sets values on the caller's own args object.
 */
public class ResponseConviertService {

	/**
	 * Returns one Java declaration without a trailing semicolon, for example ("n", Integer's name,
	 * "s") gives the configured Integer define type followed by " n = Integer.valueOf(s)".
	 * convertType must not be null, since equals is called on it.
	 */
	public static String convert4Integer(String returnName, String convertType, String convertName) {
		if (convertType.equals(AttributeType.Type.Integer.getName())) {
			AttributeType at = GlobalConfigurationManager.getIntegerType();
			return at.getDefineType() + " " + returnName + " = Integer.valueOf(" + convertName + ")";
		} else if (convertType.equals(AttributeType.Type.String.getName())) {
			AttributeType at = GlobalConfigurationManager.getStringType();
			return at.getDefineType() + " " + returnName + " = String.valueOf(" + convertName + ")";
		} else if (convertType.equals(AttributeType.Type.Long.getName())) {
			AttributeType at = GlobalConfigurationManager.getLongType();
			return at.getDefineType() + " " + returnName + " = Long.valueOf(" + convertName + ")";
		} else if (convertType.equals(AttributeType.Type.Double.getName())) {
			AttributeType at = GlobalConfigurationManager.getDoubleType();
			return at.getDefineType() + " " + returnName + " = Double.valueOf(" + convertName + ")";
		} else if (convertType.equals(AttributeType.Type.Object.getName())) {
			AttributeType at = GlobalConfigurationManager.getObjectType();
			// The Object case assigns the source expression as is, with no valueOf wrapper.
			return at.getDefineType() + " " + returnName + " = " + convertName + " ";
		}
		// Any type name outside the five handled ones yields an empty string instead of a
		// statement.
		return "";
	}

	/**
	 * The declared type comes from convertType, and the value is forced to text by appending +"",
	 * for example convertName "n" gives "... = n+\"\"".
	 */
	public static String convert4String(String returnName, String convertType, String convertName) {
		AttributeType at = GlobalConfigurationManager.getAttributeType(convertType);
		return at.getDefineType() + " " + returnName + " = " + convertName + "+\"\"";
	}

	/**
	 * Returns an empty string for every input.
	 */
	public static String convert4Long(String returnName, String convertType, String convertName) {
		return "";
	}

	/**
	 * Returns an empty string for every input.
	 */
	public static String convert4Double(String returnName, String convertType, String convertName) {
		return "";
	}

	/**
	 * Returns an empty string for every input.
	 */
	public static String convert4Date(String returnName, String convertType, String convertName) {
		return "";
	}

	/**
	 * Builds a null-guarded assignment: the target is declared with a type default, then
	 * overwritten only when the source is non-null. For Long with returnName "r" and convertName
	 * "s" the result reads "<Long define type> r = 0L ;if(s!= null){r = Long.valueOf(s);}".
	 */
	public static String convert4Object(String returnName, String convertType, String convertName) {
		// The placeholders returnType, defultValue and convertValue are set only by the type
		// branches below; returnName and convertName are set for all types.
		String template = "${returnType} ${returnName} = ${defultValue} ;" + "if(${convertName}!= null){"
				+ "${returnName} = ${convertValue};" + "}";
		DataMagicMatchValue match = new DataMagicMatchValue();
		match.put("returnName", returnName);
		match.put("convertName", convertName);
		if (convertType.equals(AttributeType.Type.Integer.getName())) {
			AttributeType at = GlobalConfigurationManager.getIntegerType();
			match.put("returnType", at.getDefineType());
			match.put("defultValue", "0");
			match.put("convertValue", "Integer.valueOf(" + convertName + ")");
		} else if (convertType.equals(AttributeType.Type.String.getName())) {
			AttributeType at = GlobalConfigurationManager.getStringType();
			match.put("returnType", at.getDefineType());
			match.put("defultValue", "null");
			match.put("convertValue", "String.valueOf(" + convertName + ")");
		} else if (convertType.equals(AttributeType.Type.Long.getName())) {
			AttributeType at = GlobalConfigurationManager.getLongType();
			match.put("returnType", at.getDefineType());
			match.put("defultValue", "0L");
			match.put("convertValue", "Long.valueOf(" + convertName + ")");
		} else if (convertType.equals(AttributeType.Type.Double.getName())) {
			AttributeType at = GlobalConfigurationManager.getDoubleType();
			match.put("returnType", at.getDefineType());
			match.put("defultValue", "0D");
			match.put("convertValue", "Double.valueOf(" + convertName + ")");
		} else if (convertType.equals(AttributeType.Type.Object.getName())) {
			AttributeType at = GlobalConfigurationManager.getObjectType();
			match.put("returnType", at.getDefineType());
			match.put("defultValue", "null");
			match.put("convertValue", convertName);
		}
		// Substitutes the collected values into the template and returns the rendered statement
		// text.
		return TemplateFormatUtls.convert(template, match);
	}

	/**
	 * MAP转换MAP
	 * 
	 * @param cArgs
	 */
	public static Map<String, String> convertMapToMap(ResponseConvertArgs cArgs) {
		// Builds a public method that takes a third-side map and returns a new rentedex-side map,
		// reading each mapped entry, converting it through a generated helper and putting it under
		// the rentedex key. Both attributes' limitConfig strings are parsed as MapAttrConfig to
		// get key and value types. The returned map contains this method under methodName plus
		// every helper produced by the nested convertCustomizationToCustomization calls.
		Map<String, String> convertMethodMapper = new HashMap<String, String>();
		ObjAttributeDef third = cArgs.getThird();
		ObjAttributeDef rentedex = cArgs.getRentedex();
		Map<String, MetadataConfig> rentedexMetadataMapper = cArgs.getRentedexMetadataMapper();
		Map<String, MetadataConfig> thirdMetadataMapper = cArgs.getThirdMetadataMapper();
		String subK = cArgs.getConvertKey();
		Map<String, List<ArgumentMappingConfig>> argsMapper = cArgs.getArgsMapper();

		// A fresh Map AttributeType supplies both the declared interface name and the concrete
		// class used in "new" inside the template.
		AttributeType mapAt = new AttributeType(AttributeType.Type.Map);
		MapAttrConfig thirdMapConfig = JSONUtils.parseJSonStr_Class(third.getLimitConfig(),
				MapAttrConfig.class);
		MapAttrConfig rentedexMapConfig = JSONUtils.parseJSonStr_Class(rentedex.getLimitConfig(),
				MapAttrConfig.class);
		
		AttributeType mapRentedexKeyAt = GlobalConfigurationManager
				.getAttributeType(rentedexMapConfig.getKeyType());
		AttributeType mapRentedexValueAt = GlobalConfigurationManager
				.getAttributeType(rentedexMapConfig.getVelueType());
		
		
		AttributeType mapThirdKeyAt = GlobalConfigurationManager
				.getAttributeType(thirdMapConfig.getKeyType());
		AttributeType mapThirdValueAt = GlobalConfigurationManager
				.getAttributeType(thirdMapConfig.getVelueType());
		
		// For a class value type the raw value-type string is used directly as both declared and
		// concrete type, because the global type table only covers built-in types.
		if(thirdMapConfig.isCustomization()){//如果类型为类 则进行声明
			mapThirdValueAt = new AttributeType();
			mapThirdValueAt.setDefineType(thirdMapConfig.getVelueType());
			mapThirdValueAt.setEntityType(thirdMapConfig.getVelueType());
		}
		if(rentedexMapConfig.isCustomization()){//如果类型为类 则进行声明
			mapRentedexValueAt = new AttributeType();
			mapRentedexValueAt.setDefineType(rentedexMapConfig.getVelueType());
			mapRentedexValueAt.setEntityType(rentedexMapConfig.getVelueType());
		}
		
		// The method name is derived from the convert key, so it matches the name a caller derives
		// from the same key when it emits the call.
		String methodName = GenerateUtils.getReturnConvertMethodName(subK);
		String templates1 = "public ${mapDefineType}<${returnMapKeyType},${returnMapValueType}> ${methodName}(${mapDefineType}<${argMapKeyType},${argMapValueType}> "
				+ "${methodArgsName}) {${mapDefineType}<${returnMapKeyType},${returnMapValueType}> "
				+ "${returnMapName} = new ${mapEntityType}<${returnMapKeyType},${returnMapValueType}>();"
				+ "if(${methodArgsName} != null){"
				+ "    ${convertContent}"
				+ "}"
				+ "return ${returnMapName};"
				+ "}";
		// The parameter name is the first six characters of the method name and the result map is
		// "f" plus characters 3 to 8, so the generated method name must be at least nine
		// characters long or substring throws.
		String temp = GenerateUtils.getReturnConvertMethodName(subK).substring(0, 6);
		String tempResult = "f" + GenerateUtils.getReturnConvertMethodName(subK).substring(3, 9);
		DataMagicMatchValue match = new DataMagicMatchValue();
		match.put("mapDefineType", mapAt.getDefineType());
		match.put("mapEntityType", mapAt.getEntityType());
		match.put("returnMapKeyType", mapRentedexKeyAt.getDefineType());
		match.put("returnMapValueType", mapRentedexValueAt.getDefineType());
		match.put("methodName", methodName);
		match.put("argMapKeyType", mapThirdKeyAt.getDefineType());
		match.put("argMapValueType", mapThirdValueAt.getDefineType());
		match.put("returnMapName", tempResult);
		match.put("methodArgsName", temp);
		// argsMapper must hold an entry for subK; a missing entry gives null and the for-each
		// below throws.
		List<ArgumentMappingConfig> subArgsMapping = argsMapper.get(subK);
		// Here the standard name is the key read from the third map and the argument name is the
		// key written into the rentedex map.
		for (ArgumentMappingConfig ac : subArgsMapping) {
			String thirdKey = ac.getStandardArgsName();
			String seeyongKey = ac.getArgumentName();
			// Each entry gets two random local names, "f" plus six characters derived from UUID
			// bits, so statements emitted for different entries do not redeclare the same
			// variable.
			String tempSR = "f"
					+ GenerateUtils.getReturnConvertMethodName(UUID.randomUUID().getMostSignificantBits() + "").substring(0,
							6);
			String temptR = "f"
					+ GenerateUtils.getReturnConvertMethodName(UUID.randomUUID().getMostSignificantBits() + "").substring(0,
							6);
			String valuemK = subK;
			// A nested key such as "a_b" with argument name "x" and standard name "y" becomes
			// "a.x_b.y"; a key without "_" is used unchanged.
			String[] splitMapping = subK.split("_");//如果是嵌套的则这样获取值
			if(splitMapping.length>1){
				valuemK = splitMapping[0]+"."+seeyongKey+"_"+splitMapping[1]+"."+thirdKey;
			}
			String convertMethodName = GenerateUtils.getReturnConvertMethodName(valuemK);
			StringBuffer sb = new StringBuffer();
			sb.append(PrivateFileUtils.DEFAULT_LINESEPARATOR);
			// Emits "<third value type> tR = arg.get(\"<standard name>\");", reading the entry
			// from the parameter map.
			sb.append(mapThirdValueAt.getDefineType()).append(" ").append(temptR);
			sb.append(" = ").append(temp).append(".get(\"").append(thirdKey).append("\");");
			sb.append(PrivateFileUtils.DEFAULT_LINESEPARATOR);
			// Emits a call to the helper named from valuemK, which is the same key the nested
			// builder below uses to name its method.
			sb.append(mapRentedexValueAt.getDefineType()).append(" ").append(tempSR).append(" = ");
			sb.append(convertMethodName).append("(").append(temptR).append(");");
			//转换过程
			MetadataConfig rentedexMetadata = rentedexMetadataMapper.get(mapRentedexValueAt.getDefineType());
			if (rentedexMetadata == null) {
				rentedexMetadata = rentedexMetadataMapper.get(rentedexMapConfig.getValueSubConfig().getVelueType());
			}
			MetadataConfig thirdMatadata = thirdMetadataMapper.get(mapThirdValueAt.getDefineType());
			if (thirdMatadata == null) {
				thirdMatadata = thirdMetadataMapper.get(thirdMapConfig.getValueSubConfig().getVelueType());
			}
			
			// The nested builder works on a copy with the value metadata, the nested key and the
			// local variable name as its argument name, so the generated helper's parameter
			// matches the variable passed in the call.
			ResponseConvertArgs newConertArgs = cArgs.copy();
			newConertArgs.setThirdConfig(thirdMatadata);
			newConertArgs.setRentedexConfig(rentedexMetadata);
			newConertArgs.setConvertKey(valuemK);
			newConertArgs.setArgsName(temptR);
			// Helpers returned by the nested call are merged into this result; a helper with the
			// same name replaces an earlier one.
			convertMethodMapper.putAll(convertCustomizationToCustomization(newConertArgs));
			sb.append(PrivateFileUtils.DEFAULT_LINESEPARATOR);
			// Emits the put of the converted value into the result map under the argument name.
			sb.append(tempResult).append(".put(\"").append(seeyongKey).append("\",");
			sb.append(tempSR).append(");");
			sb.append(PrivateFileUtils.DEFAULT_LINESEPARATOR);
			match.put("convertContent", sb.toString());
		}
		// The template is rendered once, after all entries, and stored under this method's name.
		convertMethodMapper.put(methodName, TemplateFormatUtls.convert(templates1, match));
		return convertMethodMapper;
	}

	public static Map<String, String> convertMapToCustomization(ResponseConvertArgs cArgs) {
		// Only reads the argument mapper and returns null for any input, so a caller passing this
		// result to putAll would get a NullPointerException.
		cArgs.getArgsMapper();
		
		return null;
	}

	/**
	 * 根据命名查找属性
	 * 
	 * @param allObjs
	 *            所有属性列表
	 * @param argsName
	 *            属性名称
	 * @param recursion
	 *            是否递归，即子属性下是否有对应的字段
	 */
	public static ObjAttributeDef getObjAttrByName(List<ObjAttributeDef> allObjs, String argsName, boolean recursion) {
		// Searches the list in order and returns the first attribute whose name equals argsName;
		// with recursion on it also searches non-empty sub-attribute lists depth first. An empty
		// list returns null, and a null list throws.
		ObjAttributeDef result = null;
		for (ObjAttributeDef o : allObjs) {
			if (o.getName().equals(argsName)) {
				return o;
			}
			// A nested hit is returned on the next iteration, after that sibling's own name check,
			// so for [A containing X, B named X] a search for "X" returns B, while for [A
			// containing X, C] it returns the X inside A.
			if (result != null) {
				return result;
			}
			// Only non-empty sub-attribute lists are searched, and only when recursion is
			// requested.
			if (recursion && o.getSubAtts() != null && !o.getSubAtts().isEmpty()) {
				result = getObjAttrByName(o.getSubAtts(), argsName, recursion);
			}
		}
		// Reached when the match, if any, was found in the last element's sub-attributes, or when
		// nothing matched, giving null.
		return result;
	}

	/**
	 * 自定义到自定义
	 * 
	 * @param cArgs
	 */
	public static Map<String, String> convertCustomizationToCustomization(ResponseConvertArgs cArgs) {
		// Builds a private method that turns a third-side object into a new rentedex-side object,
		// returning null for a null argument. Mappings without sub-mappings become
		// setter-from-getter copies; mappings with sub-mappings are grouped and handled as map or
		// nested-object conversions, which may recurse into this method with new random convert
		// keys. The result holds this method under the name derived from the convert key plus all
		// nested helpers.
		Map<String, String> convertMethodMapper = new HashMap<String, String>();
		// The argument name is the variable name the caller used in its call, so the generated
		// parameter matches the caller's expression.
		String thirdArgName = cArgs.getArgsName();
		Map<String, List<ArgumentMappingConfig>> argsMapper = cArgs.getArgsMapper();
		String subK = cArgs.getConvertKey();
		List<ArgumentMappingConfig> listArgs = argsMapper.get(subK);
		MetadataConfig rentedexMetadata = cArgs.getRentedexConfig();
		MetadataConfig thirdMatadata = cArgs.getThirdConfig();
		Map<String, MetadataConfig> allThirdM = cArgs.getThirdMetadataMapper();
		Map<String, MetadataConfig> allRentedexM = cArgs.getRentedexMetadataMapper();
		// Named from the convert key so it matches the call a parent builder emits for the same
		// key.
		String convertMethodName = GenerateUtils.getReturnConvertMethodName(subK);
		// The template returns null for a null argument before allocating the target object.
		String template = "private ${returnObj} ${methodName}(${argsType} ${argsName}){${lineSeparator}" + "if(${argsName} == null){"
				+ "return null;" + "}" + "${returnObj} ${returnValue} = new ${returnObj}();" + "${methodContent}"
				+ "return ${returnValue};" + "}";
		DataMagicMatchValue match = new DataMagicMatchValue();
		// A missing metadata config leaves the return type, or below the argument type, as an
		// empty string in the generated text.
		match.put("returnObj", rentedexMetadata == null ? "" : rentedexMetadata.getObjName());
		match.put("methodName", convertMethodName);
		match.put("argsType", thirdMatadata == null ? "" : thirdMatadata.getObjName());
		match.put("argsName", thirdArgName);

		// Name-to-attribute lookups for both sides; if two attributes share a name, the later one
		// is kept.
		Map<String, ObjAttributeDef> rentedexMataAttrMapper = new HashMap<String, ObjAttributeDef>();
		if (rentedexMetadata != null) {
			for (ObjAttributeDef t : rentedexMetadata.getAttributes()) {
				rentedexMataAttrMapper.put(t.getName(), t);
			}
		}
		Map<String, ObjAttributeDef> thirdMataAttrMapper = new HashMap<String, ObjAttributeDef>();
		if (thirdMatadata != null) {
			for (ObjAttributeDef t : thirdMatadata.getAttributes()) {
				thirdMataAttrMapper.put(t.getName(), t);
			}
		}

		// Random name of the local rentedex object that the generated setters write into and the
		// method returns.
		String temptR = "f" + GenerateUtils.getReturnConvertMethodName(UUID.randomUUID().getMostSignificantBits() + "").substring(0,
				6);
		match.put("returnValue", temptR);
		// Groups mappings that have sub-mappings by rentedex attribute name, then by third
		// attribute name, merging their sub-mapping lists; two mappings "addr"->"address" with sub
		// lists of 2 and 3 entries give one list of 5 under addr/address.
		Map<String, Map<String, List<ArgumentMappingConfig>>> tempMapper = new HashMap<String, Map<String, List<ArgumentMappingConfig>>>();
		List<ArgumentMappingConfig> baseMapping = new ArrayList<ArgumentMappingConfig>();
		for (ArgumentMappingConfig temp : listArgs) {
			if (temp.getSubAttrMapping() != null && !temp.getSubAttrMapping().isEmpty()) {
				Map<String, List<ArgumentMappingConfig>> subss = tempMapper.get(temp.getStandardArgsName());
				if (subss == null) {
					subss = new HashMap<String, List<ArgumentMappingConfig>>();
					tempMapper.put(temp.getStandardArgsName(), subss);
				}
				List<ArgumentMappingConfig> subThired = subss.get(temp.getArgumentName());
				if (subThired == null) {
					subThired = new ArrayList<ArgumentMappingConfig>();
					subss.put(temp.getArgumentName(), subThired);
				}
				subThired.addAll(temp.getSubAttrMapping());
				continue;
			}
			// Mappings with no sub-mappings go to the plain copy loop at the end.
			baseMapping.add(temp);
		}
		// One buffer variable serves all the loops below; most iterations give it a fresh
		// StringBuffer before appending.
		StringBuffer sb = null;
		for (Map.Entry<String, Map<String, List<ArgumentMappingConfig>>> temp : tempMapper.entrySet()) {
			String key = temp.getKey();
			Map<String, List<ArgumentMappingConfig>> value = temp.getValue();
			// rentedexMetadata must be non-null whenever grouped mappings exist, since its
			// attributes are read here; only top-level attributes are matched, and an unknown name
			// skips the whole group.
			ObjAttributeDef rentedexObjAttr = getObjAttrByName(rentedexMetadata.getAttributes(), key, false);
			if (rentedexObjAttr == null) {
				continue;
			}
			// Stays null unless the rentedex attribute is a Map with a parsable limit config; the
			// map-to-map and merge paths below run only when this and thirdlimitMapper are both
			// set.
			MapAttrConfig liMitMapper = null;
			AttributeType mappAt = new AttributeType(AttributeType.Type.Map);
			AttributeType listAt = new AttributeType(AttributeType.Type.ListArray);
			
			// The value type defaults to the Object type name and is refined from the map limit
			// config; with a ListArray value and a sub-config of String and Integer it becomes the
			// list define type wrapping the map define type, for example List<Map<String,Integer>>
			// when those define types are List and Map.
			String rentedexValueType = AttributeType.Type.Object.getName();
			if(AttributeType.Type.Map.getName().equals(rentedexObjAttr.getType())){
				String limits = rentedexObjAttr.getLimitConfig();
				String keyType = AttributeType.Type.String.getName();
				if (limits != null) {
					MapAttrConfig mac = JSONUtils.parseJSonStr_Class(limits, MapAttrConfig.class);
					if (mac != null) {
						if (mac.getKeyType() != null) {
							keyType = mac.getKeyType();
						}
						if (mac.getVelueType() != null) {
							rentedexValueType = mac.getVelueType();
						}
						MapAttrConfig subConfig = mac.getValueSubConfig();
						if(subConfig != null){
							if(AttributeType.Type.ListArray.getName().equals(rentedexValueType)){
								rentedexValueType = listAt.getDefineType() + "<" + mappAt.getDefineType() + "<" + subConfig.getKeyType() + "," + subConfig.getVelueType() + ">>";
							}else{
								rentedexValueType = mappAt.getDefineType() + "<"  + subConfig.getKeyType() + "," + subConfig.getVelueType() + ">";
							}
						}
						liMitMapper = mac;
					}
				}
				// Declares a local map named after the rentedex attribute, with key type
				// defaulting to the String type name.
				String tempContent = mappAt.getDefineType() + "< " + keyType + "," + rentedexValueType + "> " + rentedexObjAttr.getName()
						+ " = new " + mappAt.getEntityType() + "< " + keyType + "," + rentedexValueType + ">();";
				match.put("methodContent",tempContent);
				match.put("methodContent", temptR + ".set" + PrivateUtils.toUpperInitial(rentedexObjAttr.getName()) + "("
						+ rentedexObjAttr.getName() + ");");
				
			}
			// Each inner entry pairs one third attribute name with the merged sub-mappings
			// destined for the rentedex attribute named by key.
			for (Map.Entry<String, List<ArgumentMappingConfig>> temp2 : value.entrySet()) {
				String thirdKey = temp2.getKey();
				// The type checks below read thirdObjAttr without a null check, so every third
				// name grouped here must be a top-level attribute of thirdMatadata.
				ObjAttributeDef thirdObjAttr = getObjAttrByName(thirdMatadata.getAttributes(), thirdKey, false);
				// Random local name that holds the third attribute's value in the generated code.
				String thirdAttrName = "f"
						+ GenerateUtils.getReturnConvertMethodName(UUID.randomUUID().getMostSignificantBits() + "").substring(0,
								6);
				List<ArgumentMappingConfig> subss = temp2.getValue();
				MapAttrConfig thirdlimitMapper = null;
				String thirdValueType = AttributeType.Type.Object.getName();
				// For a Map-typed third attribute the value type is derived the same way as on the
				// rentedex side, and thirdlimitMapper keeps the parsed config for the branches
				// below.
				if(AttributeType.Type.Map.getName().equals(thirdObjAttr.getType())){
					String limits = thirdObjAttr.getLimitConfig();
					String keyType = AttributeType.Type.String.getName();
					if (limits != null) {
						MapAttrConfig mac = JSONUtils.parseJSonStr_Class(limits, MapAttrConfig.class);
						if (mac != null) {
							thirdlimitMapper = mac;
						}
						if (mac.getKeyType() != null) {
							keyType = mac.getKeyType();
						}
						if (mac.getVelueType() != null) {
							thirdValueType = mac.getVelueType();
						}
						MapAttrConfig subConfig = mac.getValueSubConfig();
						if(subConfig != null){
							if(subConfig != null){
								if(AttributeType.Type.ListArray.getName().equals(thirdValueType)){
									thirdValueType = listAt.getDefineType() + "<" + mappAt.getDefineType() + "<" + subConfig.getKeyType() + "," + subConfig.getVelueType() + ">>";
								}else{
									thirdValueType = mappAt.getDefineType() + "<"  + subConfig.getKeyType() + "," + subConfig.getVelueType() + ">";
								}
							}
						}
					}
					// Emits a local map declaration initialised from the third object's getter,
					// for example "Map< String,Object> fXXXXXX = arg.getAddress();".
					String tempContent = mappAt.getDefineType() + "< " + keyType + "," + thirdValueType + "> " + thirdAttrName
							+ " = " + thirdArgName + ".get" + PrivateUtils.toUpperInitial(thirdKey) + "();";
					match.put("methodContent",tempContent);
				}else if(AttributeType.Type.Customization.getName().equals(thirdObjAttr.getType())){
					// Emits a local of the third object's class read from the getter, wrapping the
					// copy statements in a null check on that local.
					String copyValueFromObject2MapTemplate = "${thirdObjEntry} ${thirdObjName} = ${argsName}.get${thirdArgsName}();${lineSeparator}if(${thirdObjName} != null){${lineSeparator}${copyContent}${lineSeparator}}${lineSeparator}";
					// Emits one guarded put per sub-mapping, reading the third field by argument
					// name and storing it under the standard name.
					String copyContent = "if(${thirdObjName}.get${thirdSubAttrName}() != null){${lineSeparator}${rentedexArgsName}.put(${doubleQuote}${rentedexSubKey}${doubleQuote},${thirdObjName}.get${thirdSubAttrName}());${lineSeparator}${lineSeparator}}";
					String limits = thirdObjAttr.getLimitConfig();
					ObjectAttrConfig mac = JSONUtils.parseJSonStr_Class(limits, ObjectAttrConfig.class);
					DataMagicMatchValue copyValueFromObject2Map = new DataMagicMatchValue();
					copyValueFromObject2Map.put("thirdObjEntry", mac.getType());
					// The local name is "tempf" followed by a random number from
					// PrivateUtils.randomInt.
					String thirdObjName = "tempf"+PrivateUtils.randomInt(100000);
					copyValueFromObject2Map.put("thirdObjName", thirdObjName);
					copyValueFromObject2Map.put("argsName", thirdArgName);
					copyValueFromObject2Map.put("thirdArgsName", PrivateUtils.toUpperInitial(thirdObjAttr.getName()));
					DataMagicMatchValue subMatchTemp = new DataMagicMatchValue();
					// subMatchTemp is cleared after each render so values from one sub-mapping do
					// not carry into the next.
					for(ArgumentMappingConfig temp2_ : subss){
						subMatchTemp.put("thirdObjName", thirdObjName);
						subMatchTemp.put("thirdSubAttrName", PrivateUtils.toUpperInitial(temp2_.getArgumentName()));
						subMatchTemp.put("rentedexSubKey", temp2_.getStandardArgsName());
						subMatchTemp.put("rentedexArgsName", key);
						copyValueFromObject2Map.put("copyContent",TemplateFormatUtls.convert(copyContent, subMatchTemp));
						subMatchTemp.clear();
					}
					match.put("methodContent",TemplateFormatUtls.convert(copyValueFromObject2MapTemplate, copyValueFromObject2Map));
				}
				
				
				
				// Keyed by "argumentName|standardName"; collects sub-mappings whose map values on
				// both sides have value sub-configs, so they are emitted once per pair after the
				// loop.
				Map<String, List<ArgumentMappingConfig>> mergeTarget = new HashMap<String, List<ArgumentMappingConfig>>();
				// Each sub-mapping here names entries inside map attributes, so it usually has no
				// top-level attribute on either side and takes the branch below.
				for (ArgumentMappingConfig temp2_ : subss) {
					List<ArgumentMappingConfig> subs = temp2_.getSubAttrMapping();
					sb = new StringBuffer();
					String argsName = temp2_.getArgumentName();
					ObjAttributeDef thirdArgsDef = thirdMataAttrMapper.get(argsName);
					String rentedexArgsName = temp2_.getStandardArgsName();
					ObjAttributeDef rentedexArgsDef = rentedexMataAttrMapper.get(rentedexArgsName);
					if (thirdArgsDef == null || rentedexArgsDef == null) {
						// Entries unknown at top level are handled only when both the rentedex and
						// third attributes are Map-typed; otherwise the sub-mapping is skipped.
						if(AttributeType.Type.Map.getName().equals(rentedexObjAttr.getType()) && AttributeType.Type.Map.getName().equals(thirdObjAttr.getType())){//两者都是map的时候走如下流程
							List<ArgumentMappingConfig> subMaping = temp2_.getSubAttrMapping();
							// Only entries that carry their own sub-mappings are converted; plain
							// entries inside maps produce no code here.
							if(subMaping != null && !subMaping.isEmpty()){
								// The random key names both the recursive helper and the emitted
								// call, because both use getReturnConvertMethodName on the same
								// string.
								String subKey = UUID.randomUUID().getMostSignificantBits()+"";
								String subMethodName = GenerateUtils.getReturnConvertMethodName(subKey);
								sb = new StringBuffer();
								ResponseConvertArgs subArgs = cArgs.copy();
								subArgs.setConvertKey(subKey);
								Map<String, List<ArgumentMappingConfig>> subArgsMapper = new HashMap<String, List<ArgumentMappingConfig>>();
								// The mapper is copied into a new HashMap before adding subKey, so
								// the caller's argsMapper object does not gain the random key.
								subArgsMapper.putAll(argsMapper);
								subArgsMapper.put(subKey, subMaping);
								subArgs.setArgsMapper(subArgsMapper);
								if(liMitMapper != null && thirdlimitMapper != null){
									// The rentedex config is replaced only when the value type is
									// a plain class name without sub-config; otherwise the copy
									// keeps whatever config it already holds.
									if(liMitMapper.getVelueType() != null && liMitMapper.getValueSubConfig() == null){
										subArgs.setRentedexConfig(allRentedexM.get(liMitMapper.getVelueType()));
									}
									subArgs.setThirdConfig(allThirdM.get(thirdlimitMapper.getVelueType()));
									// With no value sub-config on either side the value is a
									// single object, so one recursive helper converts it and the
									// emitted code is "rentedexAttr.put(\"std\",
									// subMethod(thirdLocal.get(\"arg\")));".
									if(liMitMapper.getValueSubConfig() == null && thirdlimitMapper.getValueSubConfig() == null){
										Map<String, String> subConvertMethods = convertCustomizationToCustomization(subArgs);
										convertMethodMapper.putAll(subConvertMethods);
										sb.append(rentedexObjAttr.getName()).append(".put(\"").append(rentedexArgsName).append("\",");
										sb.append(subMethodName).append("(").append(thirdAttrName).append(".get(\"");
										sb.append(argsName).append("\"))");
										sb.append(");");
										match.put("methodContent", sb.toString());
									}else if(liMitMapper.getValueSubConfig() != null && thirdlimitMapper.getValueSubConfig() != null){
										List<ArgumentMappingConfig> metgeList = mergeTarget.get(argsName+"|"+rentedexArgsName);
										if(metgeList == null){
											metgeList = new ArrayList<ArgumentMappingConfig>();
											mergeTarget.put(argsName+"|"+rentedexArgsName, metgeList);
										}
										metgeList.addAll(subs);
									}
								}
								
							}
						}
						continue;
					}
					// Both names resolve to attributes, so a direct copy is considered.
					boolean rentedexIsBase = GlobalConfigurationManager.isBaseType(rentedexArgsDef.getType());
					boolean thirdIsBase = GlobalConfigurationManager.isBaseType(thirdArgsDef.getType());
					// A setter-from-getter copy is emitted when both types are base types, the
					// type names are equal, or the rentedex side is Object; any other pair emits
					// nothing.
					if ((rentedexIsBase && thirdIsBase) || rentedexArgsDef.getType().equals(thirdArgsDef.getType())
							|| AttributeType.Type.Object.getName().equals(rentedexArgsDef.getType())) {
						sb.append(temptR).append(".set").append(PrivateUtils.toUpperInitial(rentedexArgsName));
						sb.append("(").append(thirdArgName).append(".get").append(PrivateUtils.toUpperInitial(argsName));
						sb.append("());");
						match.put("methodContent", sb.toString());
					}
				}
				// Entries exist only when liMitMapper and thirdlimitMapper were both non-null, so
				// dereferencing them below is covered by that check.
				for (Map.Entry<String, List<ArgumentMappingConfig>> merget : mergeTarget.entrySet()) {
					String mergetK = merget.getKey();
					// The key is split with the regex "[|]" because a bare "|" is regex
					// alternation and would split between every character.
					String[] mergetKArray = mergetK.split("[|]");
					List<ArgumentMappingConfig> values = merget.getValue();
					String tempFieldName = "f"
							+ GenerateUtils.getReturnConvertMethodName(UUID.randomUUID().getMostSignificantBits() + "")
									.substring(0,6);
					String tempThirdName = "f"
							+ GenerateUtils.getReturnConvertMethodName(UUID.randomUUID().getMostSignificantBits() + "")
									.substring(0,6);
					// When both map values are lists of maps, the generated code walks the third
					// list and builds a matching rentedex list of maps.
					if(AttributeType.Type.ListArray.getName().equals(thirdlimitMapper.getVelueType()) && 
							AttributeType.Type.ListArray.getName().equals(liMitMapper.getVelueType())){
						MapAttrConfig thirdConfig = thirdlimitMapper.getValueSubConfig();
						MapAttrConfig rentedexConfig = liMitMapper.getValueSubConfig();
						
						String tempfield1 = "f"
								+ GenerateUtils.getReturnConvertMethodName(UUID.randomUUID().getMostSignificantBits() + "")
										.substring(0,6);
						String tempfield2 = "f"
								+ GenerateUtils.getReturnConvertMethodName(UUID.randomUUID().getMostSignificantBits() + "")
										.substring(0,6);
						// Opens the null check on the third map, declares the new rentedex list
						// and reads the third list from the map by argument name.
						sb.append("if(").append(thirdAttrName).append(" != null){");
						sb.append(listAt.getDefineType()).append("<").append(mappAt.getDefineType());
						sb.append("<").append(rentedexConfig.getKeyType()).append(",").append(rentedexConfig.getVelueType());
						sb.append(">> ");
						sb.append(tempFieldName);
						sb.append(" = new ").append(listAt.getEntityType());
						sb.append("<");
						sb.append(mappAt.getDefineType());
						sb.append("<").append(rentedexConfig.getKeyType()).append(",").append(rentedexConfig.getVelueType());
						sb.append(">> ();");
						sb.append(thirdValueType).append(" ").append(tempThirdName).append(" = ");
						sb.append(thirdAttrName).append(".get(\"").append(mergetKArray[0]).append("\");");
						sb.append("if(").append(tempThirdName).append("!= null){");
						sb.append(rentedexObjAttr.getName()).append(".put(\"").append(mergetKArray[1]).append("\",");
						sb.append(tempFieldName);
						sb.append(");");
						// The loop header's element type is the third sub-config's map type; each
						// element yields a new rentedex map.
						sb.append("for(");
						sb.append(mappAt.getDefineType());
						sb.append("<").append(thirdConfig.getKeyType()).append(",");
						sb.append(thirdConfig.getVelueType()).append("> ");
						sb.append(tempfield2).append(":").append(tempThirdName).append("){");
						sb.append(mappAt.getDefineType());
						sb.append("<").append(rentedexConfig.getKeyType()).append(",");
						sb.append(rentedexConfig.getVelueType()).append("> ");
						sb.append(tempfield1).append(" = new ").append(mappAt.getEntityType());
						sb.append("<").append(rentedexConfig.getKeyType()).append(",");
						sb.append(rentedexConfig.getVelueType()).append("> ();");
						sb.append(PrivateFileUtils.DEFAULT_LINESEPARATOR);
						// One copied args object serves every sub-mapping of this entry; its
						// mapper object is the one updated in the loop, so each recursive call
						// sees its own random key.
						ResponseConvertArgs subArgs = cArgs.copy();
						Map<String, List<ArgumentMappingConfig>> subArgsMapper = new HashMap<String, List<ArgumentMappingConfig>>();
						subArgsMapper.putAll(argsMapper);
						subArgs.setArgsMapper(subArgsMapper);
						subArgs.setRentedexConfig(allRentedexM.get(liMitMapper.getValueSubConfig().getVelueType()));
						subArgs.setThirdConfig(allThirdM.get(thirdlimitMapper.getValueSubConfig().getVelueType()));
						// Each sub-mapping gets a random key, a put of the converted element value
						// into the new map, and a recursive helper generated for that key.
						for (ArgumentMappingConfig t : values) {
							String subKey = UUID.randomUUID().getMostSignificantBits() + "";
							String subMethodName = GenerateUtils.getReturnConvertMethodName(subKey);
							sb.append(tempfield1).append(".put(\"");
							sb.append(t.getStandardArgsName()).append("\",");
							sb.append(subMethodName).append("(").append(tempfield2);
							sb.append(".get(\"").append(t.getArgumentName()).append("\")");
							sb.append(")");
							sb.append(");");
							subArgs.setConvertKey(subKey);
							subArgsMapper.put(subKey, t.getSubAttrMapping());
							Map<String, String> subConvertMethods = convertCustomizationToCustomization(subArgs);
							convertMethodMapper.putAll(subConvertMethods);
						}
						// Adds the element map to the list, then closes the for loop and both null
						// checks, matching the three opening braces above.
						sb.append(tempFieldName).append(".add(").append(tempfield1).append(");");
						sb.append("}");
						sb.append("}}");
						sb.append(PrivateFileUtils.DEFAULT_LINESEPARATOR);
						match.put("methodContent", sb.toString());
					}else{
						// For map values the new rentedex map is declared with the derived value
						// type and put into the rentedex attribute before the third value is read,
						// so it is present even when the third side is null.
						sb.append(rentedexValueType).append(" ").append(tempFieldName);
						sb.append(" = ").append("new ").append(mappAt.getEntityType());
						sb.append("<").append(liMitMapper.getValueSubConfig().getKeyType()).append(",").append(liMitMapper.getValueSubConfig().getVelueType()).append(">();");
						sb.append(rentedexObjAttr.getName()).append(".put(\"").append(mergetKArray[1]).append("\",");
						sb.append(tempFieldName);
						sb.append(");");
						// Two nested null checks guard the third map and the inner value map read
						// by argument name.
						sb.append("if(").append(thirdAttrName).append(" != null){");
						sb.append(thirdValueType).append(" ").append(tempThirdName).append(" = ");
						sb.append(thirdAttrName).append(".get(\"").append(mergetKArray[0]).append("\");");
						sb.append("if(").append(tempThirdName).append("!= null){");
						// The shared copied args and mapper work as in the list branch.
						ResponseConvertArgs subArgs = cArgs.copy();
						Map<String, List<ArgumentMappingConfig>> subArgsMapper = new HashMap<String, List<ArgumentMappingConfig>>();
						subArgsMapper.putAll(argsMapper);
						subArgs.setArgsMapper(subArgsMapper);
						subArgs.setRentedexConfig(allRentedexM.get(liMitMapper.getValueSubConfig().getVelueType()));
						subArgs.setThirdConfig(allThirdM.get(thirdlimitMapper.getValueSubConfig().getVelueType()));
						// Each sub-mapping emits a put of the converted inner value, with a
						// recursive helper named from a random key.
						for (ArgumentMappingConfig t : values) {
							String subKey = UUID.randomUUID().getMostSignificantBits() + "";
							String subMethodName = GenerateUtils.getReturnConvertMethodName(subKey);
							sb.append(tempFieldName).append(".put(\"");
							sb.append(t.getStandardArgsName()).append("\",");
							sb.append(subMethodName).append("(").append(tempThirdName);
							sb.append(".get(\"").append(t.getArgumentName()).append("\")");
							sb.append(")");
							sb.append(");");
							subArgs.setConvertKey(subKey);
							subArgsMapper.put(subKey, t.getSubAttrMapping());
							Map<String, String> subConvertMethods = convertCustomizationToCustomization(subArgs);
							convertMethodMapper.putAll(subConvertMethods);
						}
						// Closes both null checks opened above.
						sb.append("}}");
						match.put("methodContent", sb.toString());
					}
				}
			}
		}
		// Plain mappings copy a third getter into a rentedex setter under the same type rule as
		// above.
		for (ArgumentMappingConfig baseM : baseMapping) {
			sb = new StringBuffer();
			String argsName = baseM.getArgumentName();
			ObjAttributeDef thirdArgsDef = thirdMataAttrMapper.get(argsName);
			String rentedexArgsName = baseM.getStandardArgsName();
			ObjAttributeDef rentedexArgsDef = rentedexMataAttrMapper.get(rentedexArgsName);
			if (thirdArgsDef == null || rentedexArgsDef == null) {// 映射关系找不到对应的字段时候则跳过
				continue;
			}
			boolean rentedexIsBase = GlobalConfigurationManager.isBaseType(rentedexArgsDef.getType());
			boolean thirdIsBase = GlobalConfigurationManager.isBaseType(thirdArgsDef.getType());
			// Example: third attribute "name" and rentedex attribute "title", both String, emit
			// "fXXXXXX.setTitle(arg.getName());".
			if ((rentedexIsBase && thirdIsBase) || rentedexArgsDef.getType().equals(thirdArgsDef.getType())
					|| AttributeType.Type.Object.getName().equals(rentedexArgsDef.getType())) {
				sb.append(temptR).append(".set").append(PrivateUtils.toUpperInitial(rentedexArgsName));
				sb.append("(").append(thirdArgName).append(".get").append(PrivateUtils.toUpperInitial(argsName));
				sb.append("());");
				match.put("methodContent", sb.toString());
			}
		}
		// Renders the method and stores it under the key-derived name beside the nested helpers.
		convertMethodMapper.put(convertMethodName, TemplateFormatUtls.convert(template, match));
		return convertMethodMapper;
	}

	/**
	 * 自定义转换到map
	 * 
	 * @param cArgs
	 */
	public static Map<String, String> convertCustomizationToMap(ResponseConvertArgs cArgs) {
		// Builds a private method that turns a third-side object into rentedex-side maps, using a
		// helper from convertCustomizationToCustomization for each mapped attribute. The third
		// attribute's limitConfig is parsed as ObjectAttrConfig to get its class, and the rentedex
		// one as MapAttrConfig.
		AttributeType mapAt = new AttributeType(AttributeType.Type.Map);

		Map<String, String> convertMethodMapper = new HashMap<String, String>();
		Map<String, MetadataConfig> rentedexMetadataMapper = cArgs.getRentedexMetadataMapper();
		Map<String, MetadataConfig> thirdMetadataMapper = cArgs.getThirdMetadataMapper();
		ObjAttributeDef third = cArgs.getThird();
		ObjAttributeDef rentedex = cArgs.getRentedex();
		Map<String, List<ArgumentMappingConfig>> argsMapper = cArgs.getArgsMapper();
		String subK = cArgs.getConvertKey();
		// Named from the convert key so the parent's call and this method agree.
		String methodName = GenerateUtils.getReturnConvertMethodName(subK);
		MapAttrConfig rentedexMapConfig = JSONUtils.parseJSonStr_Class(rentedex.getLimitConfig(), MapAttrConfig.class);

		AttributeType mapRentedexKeyAt = GlobalConfigurationManager.getAttributeType(rentedexMapConfig.getKeyType());
		AttributeType mapRentedexValueAt = GlobalConfigurationManager.getAttributeType(rentedexMapConfig.getVelueType());

		ObjectAttrConfig thirdMapConfig = JSONUtils.parseJSonStr_Class(third.getLimitConfig(), ObjectAttrConfig.class);
		String thirdEntityType = thirdMapConfig.getType();
		// For a class value type the raw value-type string becomes the declared type.
		if(rentedexMapConfig.isCustomization()){//如果类型为类 则进行声明
			mapRentedexValueAt = new AttributeType();
			mapRentedexValueAt.setDefineType(rentedexMapConfig.getVelueType());
			mapRentedexValueAt.setEntityType(rentedexMapConfig.getVelueType());
		}
		
		// Parameter and map names come from fixed substrings of the method name, so it must be at
		// least nine characters long.
		String temp = GenerateUtils.getReturnConvertMethodName(subK).substring(0, 6);
		String tempResult = "f" + GenerateUtils.getReturnConvertMethodName(subK).substring(3, 9);

		String templates1 = "private ${mapDefineType}<${returnMapKeyType},${returnMapValueType}> ${methodName}(${argsType} "
				+ "${methodArgsName}){${lineSeparator}${mapDefineType}<${returnMapKeyType},${returnMapValueType}> "
				+ "${returnEntityName} = new ${mapEntityType}<${returnMapKeyType},${returnMapValueType}>();"
				+ "${lineSeparator}if(${methodArgsName} ==null){"
				+ "${lineSeparator}return null;"
				+ "${lineSeparator}}"
				+ "${lineSeparator}for(${argsType}  ${forTempEntityName} : ${methodArgsName}){"
				+ "${lineSeparator}${mapDefineType}<${returnMapKeyType},${returnMapValueType}> ${convertedName} = "
				+ "new ${mapEntityType}<${returnMapKeyType},${returnMapValueType}>();${convertContent}${returnEntityName}.add(${convertedName});"
				+ "}return ${returnEntityName};" + "}";
		DataMagicMatchValue match = new DataMagicMatchValue();
		match.put("mapDefineType", mapAt.getDefineType());
		match.put("mapEntityType", mapAt.getEntityType());
		match.put("returnMapKeyType", mapRentedexKeyAt.getDefineType());
		match.put("returnMapValueType", mapRentedexValueAt.getDefineType());
		match.put("methodName", methodName);
		match.put("argsType", thirdEntityType);
		// The generated parameter takes the third attribute's own name.
		match.put("methodArgsName", third.getName());
		match.put("returnEntityName", "result");
		match.put("convertedName", tempResult);
		match.put("forTempEntityName", temp);
		match.put("returnEntityName", "");
		StringBuffer sb = new StringBuffer();
		List<ArgumentMappingConfig> subArgsMapping = argsMapper.get(subK);
		// Metadata of the third class; its attributes are searched below, so it must be present.
		MetadataConfig thirdMatadata = thirdMetadataMapper.get(thirdEntityType);
		for (ArgumentMappingConfig ac : subArgsMapping) {
			String thirdKey = ac.getStandardArgsName();
			String seeyongKey = ac.getArgumentName();
			String tempSR = "f"
					+ GenerateUtils.getReturnConvertMethodName(UUID.randomUUID().getMostSignificantBits() + "").substring(0,
							6);
			String temptR = "f"
					+ GenerateUtils.getReturnConvertMethodName(UUID.randomUUID().getMostSignificantBits() + "").substring(0,
							6);
			// subK must contain "_" since element 1 of the split is read; "a_b" with argument "x"
			// and standard "y" gives "a.x_b.y".
			String[] splitMapping = subK.split("_");
			String valuemK = splitMapping[0] + "." + seeyongKey + "_" + splitMapping[1] + "." + thirdKey;
			String convertMethodName = GenerateUtils.getReturnConvertMethodName(valuemK);
			String currentEntityName = "";
			// Finds the third attribute named by the standard name and takes its class's object
			// name as the local variable's declared type; if none matches the type stays empty.
			for (ObjAttributeDef temps : thirdMatadata.getAttributes()) {
				if (temps.getName().equals(thirdKey)) {
					ObjectAttrConfig subAc = JSONUtils.parseJSonStr_Class(temps.getLimitConfig(), ObjectAttrConfig.class);
					MetadataConfig tempMC = thirdMetadataMapper.get(subAc.getType());
					currentEntityName = tempMC.getObjName();
					break;
				}
			}
			sb.append(PrivateFileUtils.DEFAULT_LINESEPARATOR);
			// Emits the getter read of that attribute into a random local, then a call to the
			// helper named from valuemK.
			sb.append(currentEntityName).append(" ").append(temptR);
			sb.append(" = ").append(temp).append(".get").append(PrivateUtils.toUpperInitial(thirdKey)).append("();");
			sb.append(PrivateFileUtils.DEFAULT_LINESEPARATOR);
			sb.append(mapRentedexValueAt.getDefineType()).append(" ").append(tempSR).append(" = ");
			sb.append(convertMethodName).append("(").append(temptR).append(");");
			// The rentedex metadata is looked up by the map value's declared type.
			MetadataConfig rentedexMetadata = rentedexMetadataMapper.get(mapRentedexValueAt.getDefineType());
			// These setters change the caller's own args, so after return it holds the last
			// mapping's configs, key and argument name.
			cArgs.setRentedexConfig(rentedexMetadata);
			cArgs.setThirdConfig(thirdMetadataMapper.get(currentEntityName));
			cArgs.setArgsName(temptR);
			cArgs.setConvertKey(valuemK);
			// Nested helpers are merged into the result, later names replacing earlier ones.
			convertMethodMapper.putAll(convertCustomizationToCustomization(cArgs));
			sb.append(PrivateFileUtils.DEFAULT_LINESEPARATOR);
			// Emits the put of the converted value under the argument name.
			sb.append(tempResult).append(".put(\"").append(seeyongKey).append("\",");
			sb.append(tempSR).append(");");
			sb.append(PrivateFileUtils.DEFAULT_LINESEPARATOR);
		}
		match.put("convertContent", sb.toString());
		String content = TemplateFormatUtls.convert(templates1, match);
		convertMethodMapper.put(methodName, content);
		sb.append("result.add(").append(tempResult).append(");");
		sb.append(PrivateFileUtils.DEFAULT_LINESEPARATOR);
		sb.append("}").append(PrivateFileUtils.DEFAULT_LINESEPARATOR);
		sb.append("return result;");
		sb.append("}").append(PrivateFileUtils.DEFAULT_LINESEPARATOR);
		return convertMethodMapper;
	}

	public static Map<String, String> convertListToList(ResponseConvertArgs cArgs) {

		// Builds list conversion methods from both list limit configs: an identity method when
		// both element types match, a delegation to convertMapToMap when both are maps, or an
		// element-by-element loop when only the rentedex element is a map.
		Map<String, MetadataConfig> rentedexMetadataMapper = cArgs.getRentedexMetadataMapper();
		Map<String, MetadataConfig> thirdMetadataMapper = cArgs.getThirdMetadataMapper();

		Map<String, String> convertMethodMapper = new HashMap<String, String>();
		ObjAttributeDef third = cArgs.getThird();
		ObjAttributeDef rentedex = cArgs.getRentedex();
		Map<String, List<ArgumentMappingConfig>> argsMapper = cArgs.getArgsMapper();
		String subK = cArgs.getConvertKey();
		String methodName = GenerateUtils.getReturnConvertMethodName(subK);
		// 分别获取集合中存储的类型
		String returnObj = "";
		String rentedexListLimitStr = rentedex.getLimitConfig();
		String thirdListLimtStr = third.getLimitConfig();
		ListAttrConfig rentedexSubDef = null;
		ListAttrConfig thirdSubDef = null;
		// Blank limit strings are not parsed, leaving the config null.
		if (StringUtils.isNotBlank(rentedexListLimitStr)) {
			rentedexSubDef = JSONUtils.parseJSonStr_Class(rentedexListLimitStr, ListAttrConfig.class);
		}
		if (StringUtils.isNotBlank(thirdListLimtStr)) {
			thirdSubDef = JSONUtils.parseJSonStr_Class(thirdListLimtStr, ListAttrConfig.class);
		}
		// With either config missing no method is generated and an empty map is returned.
		if (rentedexSubDef != null && thirdSubDef != null) {// 如果不存在则直接不生成此转换方法
			AttributeType listAt = GlobalConfigurationManager.getArrayType();
			AttributeType listSubRentedexAt = GlobalConfigurationManager
					.getAttributeType(rentedexSubDef.getEntityType());
			AttributeType listSubThirdAt = GlobalConfigurationManager.getAttributeType(thirdSubDef.getEntityType());
			// Identical element types need no conversion, so the generated method returns its
			// argument unchanged.
			if (rentedexSubDef.getEntityType().equals(thirdSubDef.getEntityType())) {
				String templates = "private List<${returnType}> ${methodName}(List<${methodArgsType}> ${methodArgsName}) "
						+ "{return ${methodArgsName};};";
				DataMagicMatchValue match = new DataMagicMatchValue();
				match.put("returnType", listSubRentedexAt.getDefineType());
				match.put("methodArgsType", listSubThirdAt.getDefineType());
				match.put("methodName", methodName);
				match.put("methodArgsName", third.getName());
				String methodContent = TemplateFormatUtls.convert(templates, match);
				convertMethodMapper.put(methodName, methodContent);
			} else if (AttributeType.Type.Map.getName().equals(rentedexSubDef.getEntityType()) && AttributeType.Type.Map.getName()
					.equals(thirdSubDef.getEntityType())) {
				// Both elements are maps, so the whole job goes to convertMapToMap with a copy of
				// the args.
				ResponseConvertArgs newArgs = cArgs.copy();
				convertMethodMapper.putAll(convertMapToMap(newArgs));
			} else if (AttributeType.Type.Map.getName().equals(rentedexSubDef.getEntityType())) {
				// The generated method returns an empty list, not null, for a null argument and
				// adds only non-null maps.
				String template1 = "public ${listDefineType}<${mapDefineType}<${returnMapKeyType}, ${returnMapValueType}>> ${methodName}"
						+ "(${listDefineType}<${listObjType}> ${argsName}) {" + "${lineSeparator}${listDefineType}"
						+ "<${mapDefineType}<${returnMapKeyType}, ${returnMapValueType}>> result = new ${listEntityType}"
						+ "<${mapDefineType}<${returnMapKeyType}, ${returnMapValueType}>>();"
						+ "${lineSeparator}if (${argsName} == null) {" + "    return result;" + "}"
						+ "for (${listObjType} ${forTempEntity} : ${argsName}) {"
						+ "${mapDefineType}<${returnMapKeyType}, ${returnMapValueType}> ${forReturnEntity} = new "
						+ "${mapEntityType}<${returnMapKeyType}, ${returnMapValueType}>();" + "${forContent}"
						+ "if(${forReturnEntity} != null){ " + "result.add(${forReturnEntity});"
						+ "}}return result;}";

				ListAttrConfig thirdMapConfig = JSONUtils.parseJSonStr_Class(third.getLimitConfig(), ListAttrConfig.class);
				MapAttrConfig rentedexMapConfig = rentedexSubDef.getSubConfig();
				// Loop variable and element-map names come from fixed substrings of the method
				// name, so it must be at least nine characters long.
				String temp = methodName.substring(0, 6);
				String tempResult = "f" + methodName.substring(3, 9);
				AttributeType mapAt = new AttributeType(AttributeType.Type.Map);
				DataMagicMatchValue match = new DataMagicMatchValue();
				match.put("listDefineType", listAt.getDefineType());
				match.put("listEntityType", listAt.getEntityType());

				match.put("mapDefineType", mapAt.getDefineType());
				match.put("mapEntityType", mapAt.getEntityType());

				match.put("forTempEntity", temp);
				match.put("forReturnEntity", tempResult);

				match.put("listObjType", thirdMapConfig.getEntityType());
				match.put("methodName", methodName);
				match.put("argsName", third.getName());

				match.put("returnMapKeyType", rentedexMapConfig.getKeyType());
				match.put("returnMapValueType", rentedexMapConfig.getVelueType());

				// Mappings for this key are required; a missing entry gives null and the loop
				// throws.
				List<ArgumentMappingConfig> subArgsMapping = argsMapper.get(subK);
				MetadataConfig thirdMatadata = thirdMetadataMapper.get(thirdMapConfig.getEntityType());
				AttributeType mapRentedexValueAt = GlobalConfigurationManager.getAttributeType(rentedexMapConfig.getVelueType());
				if(rentedexMapConfig.isCustomization()){//如果类型为类 则进行声明
					mapRentedexValueAt = new AttributeType();
					mapRentedexValueAt.setDefineType(rentedexMapConfig.getVelueType());
					mapRentedexValueAt.setEntityType(rentedexMapConfig.getVelueType());
				}
				for (ArgumentMappingConfig ac : subArgsMapping) {
					String thirdKey = ac.getStandardArgsName();
					String seeyongKey = ac.getArgumentName();
					String tempSR = "f"
							+ GenerateUtils.getReturnConvertMethodName(UUID.randomUUID().getMostSignificantBits() + "")
									.substring(0, 6);
					String temptR = "f"
							+ GenerateUtils.getReturnConvertMethodName(UUID.randomUUID().getMostSignificantBits() + "")
									.substring(0, 6);
					// subK must contain "_", since element 1 of the split is read.
					String[] splitMapping = subK.split("_");
					String valuemK = splitMapping[0] + "." + seeyongKey + "_" + splitMapping[1] + "." + thirdKey;
					String convertMethodName = GenerateUtils.getReturnConvertMethodName(valuemK);
					String currentEntityName = "";
					// Takes the object name of the class behind the matching third attribute as
					// the declared type of the element local; it stays empty if none matches.
					for (ObjAttributeDef tss : thirdMatadata.getAttributes()) {
						if (tss.getName().equals(thirdKey)) {
							ObjectAttrConfig subAc = JSONUtils.parseJSonStr_Class(tss.getLimitConfig(), ObjectAttrConfig.class);
							MetadataConfig tempMC = thirdMetadataMapper.get(subAc.getType());
							currentEntityName = tempMC.getObjName();
							break;
						}
					}
					// Emits a getter read on the loop element and a call to the helper named from
					// valuemK.
					StringBuffer sb = new StringBuffer();
					sb.append(currentEntityName).append(" ").append(temptR);
					sb.append(" = ").append(temp).append(".get").append(PrivateUtils.toUpperInitial(thirdKey)).append("();");
					sb.append(PrivateFileUtils.DEFAULT_LINESEPARATOR);
					sb.append(mapRentedexValueAt.getDefineType()).append(" ").append(tempSR).append(" = ");
					sb.append(convertMethodName).append("(").append(temptR).append(");");

					MetadataConfig rentedexMetadata = rentedexMetadataMapper.get(mapRentedexValueAt.getDefineType());
					ResponseConvertArgs newConertArgs = cArgs.copy();
					// The nested call is given the configs only; third and rentedex are cleared on
					// the copy, so it cannot read the list attributes.
					newConertArgs.setThird(null);
					newConertArgs.setThirdConfig(thirdMetadataMapper.get(currentEntityName));
					newConertArgs.setRentedexConfig(rentedexMetadata);
					newConertArgs.setRentedex(null);
					newConertArgs.setConvertKey(valuemK);
					newConertArgs.setArgsName(temptR);
					convertMethodMapper.putAll(convertCustomizationToCustomization(newConertArgs));
					sb.append(PrivateFileUtils.DEFAULT_LINESEPARATOR);
					// The converted value is put into the element map only when it is non-null.
					sb.append("if(").append(tempSR).append("!= null) {");
					sb.append(tempResult).append(".put(\"").append(seeyongKey).append("\",");
					sb.append(tempSR).append(");}");
					sb.append(PrivateFileUtils.DEFAULT_LINESEPARATOR);
					match.put("forContent", sb.toString());
				}
				String content = TemplateFormatUtls.convert(template1, match);
				convertMethodMapper.put(methodName, content);
			}
			// Reached for every branch once both configs exist; element type pairs not handled
			// above give an empty map.
			return convertMethodMapper;
		}
		
		// Blank or missing list configs give a new empty map.
		return new HashMap<String, String>();
	}

}
