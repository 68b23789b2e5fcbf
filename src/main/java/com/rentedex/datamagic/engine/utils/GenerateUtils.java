/*
 * Builds the names, package paths and ids used when generating service and entity classes, plus
 * the Java parameter declarations for a generated service method. Business ids are a
 * four-character header, a four-character month block and an MD5 suffix; generateServiceImplPath
 * and generateServicePackage later read the month block back out of such an id to place a service
 * in a per-month package. Implementation class names, converter method names and field names are
 * each a fixed prefix plus an MD5 of a key. getArgs resolves each configured argument type through
 * GlobalConfigurationManager, then through the metadata mapper, and its declarations are what
 * generateAbsMethod joins into a signature.
 */
package com.rentedex.datamagic.engine.utils;

import com.rentedex.datamagic.engine.MagicExcpetionManager;
import com.rentedex.datamagic.engine.domain.AttributeType;
import com.rentedex.datamagic.engine.domain.base.GenerationException;
import com.rentedex.datamagic.engine.domain.base.attr.ListAttrConfig;
import com.rentedex.datamagic.engine.domain.base.attr.MapAttrConfig;
import com.rentedex.datamagic.engine.domain.base.attr.ObjectAttrConfig;
import com.rentedex.datamagic.engine.domain.metadata.MetadataConfig;
import com.rentedex.datamagic.engine.domain.metadata.ObjAttributeDef;
import com.rentedex.datamagic.engine.domain.service.ServiceArgumentConfig;
import com.rentedex.datamagic.engine.domain.service.ServiceMethodConfig;
import com.rentedex.datamagic.engine.loader.GlobalConfigurationManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

public class GenerateUtils {
	private static final String NAME="ABCDEGHIJKLMNOPQRSTUVWXYZabcdeghijklmnopqrstuvwxyz123456789";
	/**
	 * Root of every package name built here; generateServiceImplPath and generateEntityPackage
	 * both start from it.
	 */
	private static final String PACHAGE_PREFIX="com.rentedex.cap4.magic";
	
	private GenerateUtils(){
		
	}
	/**
	 * Joins with underscores, e.g. ("b1","2","m3") gives "b1_2_m3"; generateServiceImplName hashes
	 * this id.
	 */
	public static String getImplClassId(String buinessId,String version,String mappingId){
		return buinessId+"_"+version+"_"+mappingId; 
	}
   /**
    * Prefix plus a hash of a fresh UUID, so each call gives a different value.
    */
   public static String generateRandomMD5(String prefix){
	     return prefix+PrivateUtils.generateMD5(UUID.randomUUID().toString());
   }
   /**
    * A null or blank randomStr falls back to the UUID form; otherwise the result depends only on
    * prefix and randomStr.
    */
   public static String generateRandomMD5(String prefix,String randomStr){
	   if(StringUtils.isBlank(randomStr))
		   return generateRandomMD5(prefix);
	   else
	     return prefix+PrivateUtils.generateMD5(randomStr);
   }
   /**
    * Entity and define type are both the qualified name, e.g. "Order" in "a.b.vo" gives
    * "a.b.vo.Order".
    */
   public static AttributeType getAttributeType(String name,String packageN){
	   AttributeType rat=new AttributeType();
	   rat.setEntityType(packageN+"."+name);
	   rat.setDefineType(rat.getEntityType());
	   return rat;
   }
   /**
    * Appends the version to the month-based path, e.g. an id with month block "0300" and version
    * "2" gives "com.rentedex.cap4.magic.p0300.v2".
    */
   public static String generateServicePackage(String businessId,String serviceV){
	   String result=generateServiceImplPath(businessId);
	   result=result+".v"+serviceV;
	   return result;
   }
   /**
    * Unlike the service path, this uses the first half of the whole id (integer division, so the
    * 9-character id "ABCDEFGHI" gives "pABCD") and ends in ".vo", e.g.
    * "com.rentedex.cap4.magic.pABCD.v2.vo".
    */
   public static String generateEntityPackage(String businessId,String serviceV){
	   StringBuilder result=new StringBuilder(PACHAGE_PREFIX);
	   result.append(".").append("p").append(businessId.substring(0, businessId.length()/2));
	   result.append(".").append("v").append(serviceV); 
	   result.append(".vo");
	   return result.toString();
   }
   /**
    * E.g. ("String","find",["DataMagicContext context","Long id"]) gives "public String
    * find(DataMagicContext context,Long id)"; no body or semicolon is added.
    */
   public static String generateAbsMethod(String type,String name,List<String> argsList){
	   String args=StringUtils.join(argsList,",");
	   String template="public %1$s %2$s(%3$s)";
	   return String.format(template, type,name,args);
   }
   public static String generateServiceName(String businessId){
	   return "C"+businessId;
   }
   /**
    * Hashes the joined id from getImplClassId, so changing business id, version or mapping id
    * changes the class name.
    */
   public static String generateServiceImplName(String businessId,String version,String mappingId){
	   String classId=getImplClassId(businessId,version,mappingId);
	   return "C"+PrivateUtils.generateMD5(classId);
   }
  
   /**
    * Takes characters 4 to 7, the month block of an id built here. For example, "0000"+"0300"+hash
    * gives "com.rentedex.cap4.magic.p0300". The id needs at least 8 characters or substring throws.
    */
   public static String generateServiceImplPath(String businessId){
	   String result="";
	   result=businessId.substring(4, 8);
	   result=PACHAGE_PREFIX+".p"+result;
	   return result;
   }
   
   /**
    * Random four-character header from getThirdHeader, then the current month block, then a hash
    * of a fresh UUID.
    */
   public static String generateThirdBusinessId(){
	   UUID uuid=UUID.randomUUID();
	   String uuids=PrivateUtils.generateMD5(uuid.toString());
	   return getThirdHeader(4)+getDirectoryName()+uuids;
   }
   
   /**
    * The hash depends only on targetFormId, but the month block comes from the clock, so ids for
    * the same form differ across months.
    */
   public static String generateThirdBusinessId(long targetFormId){
	   String targs=String.valueOf(targetFormId);
	   String header="FFFF";
	   String uuids=PrivateUtils.generateMD5(targs);
	   return header+getDirectoryName()+uuids; 
   }
   
   
   /**
    * NAME has no 'F', 'f' or '0', so a random header can never be "FFFF" or "0000", the fixed
    * headers of form-based and Rentedex ids.
    */
   private static String getThirdHeader(int length){
     StringBuilder sb=new StringBuilder();
     Random r=new Random();
     int nameSize=NAME.length();
     char[] chars=NAME.toCharArray();
     for(int x=0;x<length;x++){
    	 int size=r.nextInt(nameSize);
    	 sb.append(chars[size]);
     }
     return sb.toString();
   }
   
   /**
    * Calendar.MONTH counts from 0, so March gives 2 and "0200" while November gives 10 and "1000";
    * both branches yield four characters.
    */
   private static String getDirectoryName(){
	   Calendar c=Calendar.getInstance();
	   int month=c.get(Calendar.MONTH);
	   if(month>9)
	    return month+"00";
	   else
		return "0"+month+"00";
   }
   
   /**
    * Header "0000" followed by the month block at characters 4 to 7 is the layout
    * generateServiceImplPath reads.
    */
   public static String generateRentedexBusinessId(){
	     UUID uuid=UUID.randomUUID();
	     String uuids=PrivateUtils.generateMD5(uuid.toString());
	     return "0000"+getDirectoryName()+uuids;
   }
   
   public static String generateClassIdentifier(){
	   return "1231231";
   }
   /**
    * Declaration of the context parameter that getArgs puts first; getDefaultArgsList gives the
    * matching call-site name and getDefaultImportList the import this declaration needs.
    */
   public static List<String> getDefaultArgsDefinitionList(){
	   List<String> result=new ArrayList<String>();
	   result.add("DataMagicContext context");
	   return result;
   }
   public static List<String> getDefaultArgsList(){
	   List<String> result=new ArrayList<String>();
	   result.add("context");
	   return result;
   } 
   public static List<String> getDefaultImportList(){
	   List<String> result=new ArrayList<String>();
	   result.add("com.rentedex.datamagic.engine.domain.base.DataMagicContext");
	   result.add("java.util.ArrayList");
	   result.add("java.util.List");
	   return result;
   }
   
   
   
   /**
    * entityType is not read; the accepted names are the same ones getBaseTypeSimpleName maps.
    */
   public static boolean checkIsBaseType(String type,String entityType){
	     if("string".equals(type))return true;
	     if("date".equals(type))return true;
	     if("long".equals(type))return true;
	     if("double".equals(type))return true;
	     if("list".equals(type))return true;
	     if("bytearray".equals(type))return true;
	     return false;
   }
   public static String getDefultValueByType(ObjAttributeDef def){
       return null;
   }
   
   /**
    * Maps the same lowercase names to Java simple names; any other type, including null, gives
    * null.
    */
   public static String getBaseTypeSimpleName(ObjAttributeDef def){
	   String type=def.getType();
	   if("string".equals(type))return "String";
     if("date".equals(type))return "Date";
     if("long".equals(type))return "Long";
     if("double".equals(type))return "Double";
     if("list".equals(type))return "List";
     if("bytearray".equals(type))return "byte[]";
     return null;
   }
  /**
   * The prefixes "mr", "m" and "f" keep the return converter, argument converter and field made
   * from one key apart.
   */
  public static String getReturnConvertMethodName(String key){
	  return "mr"+PrivateUtils.generateMD5(key);
  }
  public static String getArgsConvertMethodName(String key){
	  return "m"+PrivateUtils.generateMD5(key);
  }
  public static String getFieldName(String key){
	  return "f"+PrivateUtils.generateMD5(key);
  }
  
   
   /**
    * Null config or a null argument list gives an empty list with no context parameter; otherwise
    * the context declaration comes first, then one "Type name" entry per configured argument in
    * order.
    */
   public static List<String> getArgs(ServiceMethodConfig mc,Set<String> importList,Map<String,MetadataConfig> mapper,String entityPackage) throws GenerationException{
	    if(mc==null||mc.getArgsConfig()==null)return new ArrayList<String>();
	    List<String> argsList=new ArrayList<String>(mc.getArgsConfig().size());
	    argsList.addAll(getDefaultArgsDefinitionList());
	    String argsName;
	    String argsType;
	    AttributeType at;
	    for(ServiceArgumentConfig tempA:mc.getArgsConfig()){
	    	 argsName=tempA.getArgsName();
	    	 argsType=tempA.getType();
	    	 // Resolution order is a global type by name, then a mapper entry whose object name is
	    	 // qualified with entityPackage; if neither matches, a GenerationException naming the
	    	 // method is thrown.
	    	 at=GlobalConfigurationManager.getAttributeType(argsType);
	    	 if(at==null){
	    		 MetadataConfig returnO=mapper.get(argsType);
	    		 if(returnO!=null)
	    			 at=getAttributeType(returnO.getObjName(),entityPackage);
	    	 }
	    	 if(at==null) throw MagicExcpetionManager.getGenerateExcepion(mc.getMethodName()+" type is not define");
	    	 // Base types take their define type directly and ignore the limit config.
	    	 if(GlobalConfigurationManager.isBaseType(at) ){
	    		 argsList.add(at.getDefineType()+" "+argsName); 
	    		 continue;
	    	 }
	    	 String liMitConfigs=tempA.getLimitConfig();
	    	 if(AttributeType.Type.Map.equals(at.getEnumType())){ 
	    		 //组合成Map 类型
	    		  MapAttrConfig mac=JSONUtils.parseJSonStr_Class(liMitConfigs, MapAttrConfig.class);
	    		  AttributeType kat=GlobalConfigurationManager.getStringType();
	    		  AttributeType vat=GlobalConfigurationManager.getObjectType();
	    		  if(mac!=null){
	    		    String ktype=mac.getKeyType();
	    		    if(StringUtils.isNotBlank(ktype))
	    			   kat=GlobalConfigurationManager.getAttributeType(ktype);
	    		    String valueType=mac.getVelueType();
	    		    if(StringUtils.isNotBlank(valueType))
	    		      vat=GlobalConfigurationManager.getAttributeType(valueType);
	    		    // A blank key or value name keeps the default, while a name found in neither
	    		    // place leaves null and throws below.
	    		    if(kat==null&&mapper.get(ktype)!=null) kat=getAttributeType(mapper.get(ktype).getObjName(),entityPackage);
	    		    if(vat==null&&mapper.get(valueType)!=null) vat=getAttributeType(mapper.get(valueType).getObjName(),entityPackage);
	    		  }
	    		  if(kat==null||vat==null) throw MagicExcpetionManager.getGenerateExcepion(mc.getMethodName()+" type is not define");
	    		  argsList.add(at.getDefineType()+"<"+kat.getDefineType()+","+vat.getDefineType()+"> "+argsName);
	    		 continue;
	    	 }
	    	 if(AttributeType.Type.Object.equals(at.getEnumType())){
	    		 argsList.add(at.getDefineType()+"  "+argsName);
	    		 continue;
	    	 }
	    	 if(AttributeType.Type.ListArray.equals(at.getEnumType())){
	    		 //组合成List 类型
	    		  ListAttrConfig listac=JSONUtils.parseJSonStr_Class(liMitConfigs, ListAttrConfig.class);
	    		  // Element type resolves globally, then through mapper using the bare object name
	    		  // without a package, else falls back to the global object type, so this branch
	    		  // never throws for an unknown element.
	    		  if(listac==null) listac=new ListAttrConfig();
	    		  AttributeType entityAt=GlobalConfigurationManager.getAttributeType(listac.getEntityType());
	    		  if(entityAt==null){
	    			    MetadataConfig metadata=mapper.get(listac.getEntityType());
	    			    if(metadata==null)
	    			    	entityAt=GlobalConfigurationManager.getObjectType();
	    			    else{
	    			    	entityAt=new AttributeType();
	    			    	entityAt.setDefineType(metadata.getObjName());
	    			    	entityAt.setEntityType(metadata.getObjName());
	    			    }
	    		  }
	    		  argsList.add(at.getDefineType()+"<"+entityAt.getDefineType()+"> "+argsName);
	    		  continue;
	    	 }
	    	 if(AttributeType.Type.Customization.equals(at.getEnumType())){
	    		  // Uses the type text from the limit config as written, not the resolved type's
	    		  // define type.
	    		  ObjectAttrConfig ac=JSONUtils.parseJSonStr_Class(liMitConfigs, ObjectAttrConfig.class);
	    		  argsList.add(ac.getType()+" "+argsName);
	    		  continue;
	    	 }
	    	 // Any other kind uses its define type alone.
	    	 argsList.add(at.getDefineType()+" "+argsName); 
	    }
	    return argsList;
   }
}
