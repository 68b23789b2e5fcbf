/*
 * Turns configuration objects into Java source text: service interfaces from service configs,
 * entity classes from metadata configs, and a standard-service implementation class whose methods
 * call a third-party service and convert arguments and results between the two sides' metadata.
 * Interface and entity text is assembled directly with StringBuilders. The implementation is
 * collected in a DataMagicMatchValue (imports, per-method statements, converter methods and
 * placeholder bodies) and rendered once by TemplateFormatUtls. The private helpers share state
 * only through the collections passed to them, such as the import set, the converter-method map
 * and the statement set, which they fill in a fixed order before rendering. Several methods also
 * write back into their inputs, setting object paths, versions and business ids on MetadataConfig
 * objects, while the identifier methods join selected configuration fields with an underscore and
 * hash the result.
 */
package com.rentedex.datamagic.engine.service.impl;

import com.rentedex.datamagic.engine.MagicExcpetionManager;
import com.rentedex.datamagic.engine.domain.AttributeType;
import com.rentedex.datamagic.engine.domain.DataMagicSourceCode;
import com.rentedex.datamagic.engine.domain.base.GenerationException;
import com.rentedex.datamagic.engine.domain.base.attr.ListAttrConfig;
import com.rentedex.datamagic.engine.domain.base.attr.MapAttrConfig;
import com.rentedex.datamagic.engine.domain.base.attr.ObjectAttrConfig;
import com.rentedex.datamagic.engine.domain.mapping.ArgumentMappingConfig;
import com.rentedex.datamagic.engine.domain.mapping.ImplEntityConfig;
import com.rentedex.datamagic.engine.domain.mapping.MethodMappingConfig;
import com.rentedex.datamagic.engine.domain.mapping.ReturnAttrMappingConfig;
import com.rentedex.datamagic.engine.domain.mapping.ServiceMapping;
import com.rentedex.datamagic.engine.domain.metadata.Metadata;
import com.rentedex.datamagic.engine.domain.metadata.MetadataConfig;
import com.rentedex.datamagic.engine.domain.metadata.ObjAttributeDef;
import com.rentedex.datamagic.engine.domain.service.ReturnConfig;
import com.rentedex.datamagic.engine.domain.service.ServiceArgumentConfig;
import com.rentedex.datamagic.engine.domain.service.ServiceConfig;
import com.rentedex.datamagic.engine.domain.service.ServiceMethodConfig;
import com.rentedex.datamagic.engine.enums.MetadaEnums;
import com.rentedex.datamagic.engine.loader.GlobalConfigurationManager;
import com.rentedex.datamagic.engine.service.GenerateService;
import com.rentedex.datamagic.engine.service.convert.RequestConvert;
import com.rentedex.datamagic.engine.service.convert.RequestConvertService;
import com.rentedex.datamagic.engine.service.convert.ResponseConvertArgs;
import com.rentedex.datamagic.engine.service.convert.ResponseConviertService;
import com.rentedex.datamagic.engine.template.DataMagicMatchValue;
import com.rentedex.datamagic.engine.template.TemplateFormatUtls;
import com.rentedex.datamagic.engine.utils.GenerateUtils;
import com.rentedex.datamagic.engine.utils.JSONUtils;
import com.rentedex.datamagic.engine.utils.PrivateFileUtils;
import com.rentedex.datamagic.engine.utils.PrivateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

/**
 * The class keeps no mutable fields; each public method builds its own maps and sets, so nothing
 * carries over between calls through the instance, though calls still read the global type
 * registry through GlobalConfigurationManager.
 */
public class GenerateServiceImplByTemplate implements GenerateService {

    /**
     * Joins parts of identifiers and mapping keys; setRequestConvertMethod also splits keys on it,
     * so a key such as order_req yields the standard half order and the third half req. Changing
     * it changes every identifier hash produced here.
     */
    private static final String string_append_separator = "_";

    /**
     * Builds the interface source for a service. Imports start from the defaults plus every
     * metadata object under the entity package computed from business id and version. Each method
     * then gets an abstract signature whose return type is looked up in the type registry first
     * and, failing that, among the metadata objects by the return config's entity type. The first
     * method whose return type resolves neither way aborts the whole generation with a
     * GenerationException.
     */
    private  DataMagicSourceCode generateStandardService(String packageN, String interfaceN, ServiceConfig ssc, List<MetadataConfig> mc) throws GenerationException {
        String bId = ssc.getBusinessId();
        String v = ssc.getVersion();


        // Capacity only; one signature is added per method config, in the configured order, which
        // is also the order of the methods in the generated interface.
        List<String> interfaceList = new ArrayList<String>(ssc.getMethodConfig().size());
        //生成import
        Set<String> importList = new HashSet<String>();
        // A HashSet removes duplicate imports, but the import lines are later written in hash
        // order, not insertion order.
        importList.addAll(GenerateUtils.getDefaultImportList());

        Map<String,ServiceMethodConfig> sMethodConfig = new HashMap<String,ServiceMethodConfig>();
        Map<String,MetadataConfig> metadataC = new HashMap<String,MetadataConfig>();

        // Every metadata object is imported from this one package, whatever its own objPath says.
        String entityPackage = GenerateUtils.generateEntityPackage(bId, v);
        for(MetadataConfig mconfig : mc){
            // Keyed by object name, so a later config with the same name replaces an earlier one,
            // while both still add the same import.
            metadataC.put(mconfig.getObjName(),mconfig);
            importList.add(entityPackage +"."+mconfig.getObjName());
        }

        for(ServiceMethodConfig smc : ssc.getMethodConfig()){
            sMethodConfig.put(smc.getMethodName(),smc);
        }

        for(ServiceMethodConfig smcc : ssc.getMethodConfig()){
            ReturnConfig rc = smcc.getReturnConfig();
            String returnType = rc.getType();
            // The registry returns null for types it does not know, such as entity names, which
            // sends the lookup to the metadata fallback below.
            AttributeType rat = GlobalConfigurationManager.getAttributeType(returnType);
            if(rat == null){
                // The fallback keys on the return config's entity type rather than its type, so a
                // custom return needs entityType set to an object name from the metadata list.
                MetadataConfig returnO = metadataC.get(smcc.getReturnConfig().getEntityType());
                if(returnO != null){
                    rat = GenerateUtils.getAttributeType(returnO.getObjName(),entityPackage);
                }
            }
            if(rat == null){
                // The message carries the service's business id, not the method name, so the
                // failing method has to be found from the config.
                throw MagicExcpetionManager.getGenerateExcepion(ssc.getBusinessId()+" return type is not define");
            }
            // Argument declarations come from the GenerateUtils helper, which receives the import
            // set, the name-keyed metadata and the entity package.
            List<String> argsList = GenerateUtils.getArgs(smcc,importList, metadataC,entityPackage);
            String defineType = rat.getDefineType();
            // A Customization return is declared with the entity type's name; for entityType Order
            // the signature returns Order rather than the registry's define type.
            if(AttributeType.Type.Customization.equals(rat.getEnumType())){
                defineType = rc.getEntityType();
            }
            // Only non-base types can gain a type argument, and among them only a list does. With
            // list define type L, a registered entity type contributes its own define type;
            // otherwise a metadata object such as Order gives L<Order>.
            if(!GlobalConfigurationManager.isBaseType(rat)){
                String entityType = rc.getEntityType();
                AttributeType entityAt = GlobalConfigurationManager.getAttributeType(entityType);

                // The comparison is by registry name, not by enum value.
                if(AttributeType.Type.ListArray.getName().equals(rat.getName())){
                    if(entityAt != null) {
                        defineType = defineType + "<" + entityAt.getDefineType() + ">";
                    }else {
                        //从其他元数据找
                        MetadataConfig returnListEntity = metadataC.get(entityType);
                        if(returnListEntity != null){
                            defineType = defineType + "<" + returnListEntity.getObjName() + ">";
                        }
                    }
                }
            }
            // The signature text comes from GenerateUtils.generateAbsMethod;
            // generateInterfaceContent adds the trailing semicolon when writing it.
            String tempMethodDef = GenerateUtils.generateAbsMethod(defineType,smcc.getMethodName(),argsList);
            interfaceList.add( tempMethodDef);
        }
        String content = generateInterfaceContent(packageN,interfaceN,importList,interfaceList);

        DataMagicSourceCode dsc = new DataMagicSourceCode();
        // The name is the fully qualified interface name, and the source id joins business id and
        // version with an underscore, for example crm and 1 give crm_1.
        dsc.setName(packageN + "."+interfaceN);
        dsc.setSource(content);
        dsc.setSourceId(bId +"_"+v);
        return dsc;
    }

    /**
     * 获取全部的空接口
     * @param smcList 方法配置集合
     * @param metadataC 元数据
     * @return
     */
    private Map<String,String> getAllEmptyMethod(List<ServiceMethodConfig> smcList,Map<String,MetadataConfig> metadataC) throws GenerationException {
        // Keyed by method name, so a duplicate method name keeps the signature of its last config.
        // The first method with an unresolvable return type aborts with a GenerationException and
        // no map is returned.
        Map<String,String> result = new HashMap<String,String>();
        for(ServiceMethodConfig smcc : smcList){
            result.put(smcc.getMethodName(),getEmptyMethod( smcc,metadataC));
        }
        return result;
    }

    /**
     * 获取空接口
     * @param smcc
     * @param metadataC
     * @return
     */
    private String getEmptyMethod(ServiceMethodConfig smcc ,Map<String,MetadataConfig> metadataC) throws GenerationException {
        // Builds the bare abstract signature used for an implementation method that has no
        // generated body. Arguments come from the two-argument getArgs, which resolves custom
        // types without a package, and the return type falls back to the metadata object under its
        // objPath. Unlike the interface builder there is no Customization or list type-argument
        // handling, so the raw define type is used.
        List<String> argsList = getArgs(smcc,metadataC);
        ReturnConfig rc = smcc.getReturnConfig();

        String returnType = rc.getType();
        AttributeType rat = GlobalConfigurationManager.getAttributeType(returnType);
        if(rat == null){
            MetadataConfig returnO = metadataC.get(smcc.getReturnConfig().getEntityType());
            if(returnO != null){
                rat = GenerateUtils.getAttributeType(returnO.getObjName(),returnO.getObjPath());
            }
        }
        if(rat == null){
            throw MagicExcpetionManager.getGenerateExcepion(smcc.getMethodName()+" return type is not define");
        }
        return  GenerateUtils.generateAbsMethod(rat.getDefineType(),smcc.getMethodName(),argsList);
    }

    /**
     * 生成标准服务抽象方法集合
     * @param ssc 标准服务配置信息
     * @return 抽象方法集合
     * @throws GenerationException
     */
    @Override
    public DataMagicSourceCode generateStandardService(ServiceConfig ssc ,List<MetadataConfig> mc) throws GenerationException {
        // Produces the same interface as generateThirdService, but first hands the config and
        // metadata to TemplateFormatUtls.generateServiceTemplate; only this standard path makes
        // that call.
        String bId = ssc.getBusinessId();
        String v = ssc.getVersion();

        String packageN = GenerateUtils.generateServicePackage(bId,v);
        String interfaceN = GenerateUtils.generateServiceName(bId);

        TemplateFormatUtls.generateServiceTemplate(ssc,mc);
        return generateStandardService(packageN,interfaceN,ssc,mc);
    }

    /**
     * Uses the same package and name scheme as the standard service and builds the interface text
     * the same way, without the template step.
     */
    @Override
    public DataMagicSourceCode generateThirdService(ServiceConfig ssc, List<MetadataConfig> mc) throws GenerationException {
        String bId = ssc.getBusinessId();
        String v = ssc.getVersion();

        String packageN = GenerateUtils.generateServicePackage(bId,v);
        String interfaceN = GenerateUtils.generateServiceName(bId);
        return generateStandardService(packageN,interfaceN,ssc,mc);
    }

    /**
     * 生成标准服务的实现
     * @param mapping 协议对象
     * @param thirdConfig 第三方服务信息配置
     * @param rentedex 标准元数据配置
     * @param third 第三方元数据配置
     * @param standardConfig 标准服务配置对象
     * @return 返回标准服务实现抽象对象
     * @throws GenerationException
     */
    @Override
    public List<DataMagicSourceCode> generateStandardServiceImpl(ServiceMapping mapping,
                                                                 ServiceConfig thirdConfig,
                                                                 Metadata rentedex,
                                                                 Metadata third,
                                                                 ServiceConfig standardConfig) throws GenerationException {
        // Builds one implementation class of the standard service backed by the third service. It
        // first collects imports and metadata lookup maps, then the placeholder signatures of
        // every standard method, then for each hook either generates a body into the shared match
        // or keeps a placeholder. Methods still holding a placeholder at the end get a body
        // returning null, and the match is rendered with the standard service's id and version.
        // The returned list holds exactly one source.
        String thirdId = thirdConfig.getBusinessId();
        String thirdVersion = thirdConfig.getVersion();

        String standardId = standardConfig.getBusinessId();
        String standardVersion = standardConfig.getVersion();

        List<DataMagicSourceCode> result = new ArrayList<DataMagicSourceCode>();

        // Each object is stored under two keys, its name and its path plus name, so later lookups
        // work with either form.
        Map<String,MetadataConfig> rentedexMetadataMapper = new HashMap<String,MetadataConfig>();
        Set<String> imports = new HashSet<String>();
        imports.addAll(GenerateUtils.getDefaultImportList());

        //需要import三方service
        imports.add(GenerateUtils.generateServicePackage(thirdConfig.getBusinessId(), thirdConfig.getVersion()) + "." + GenerateUtils.generateServiceName(thirdConfig.getBusinessId()));
        // A null standard metadata adds no entity imports and leaves this map empty.
        if(rentedex != null) {
            for (MetadataConfig mconfig : rentedex.getMetadatas()) {
                rentedexMetadataMapper.put(mconfig.getObjName(),mconfig);
                String path = mconfig.getObjPath();
                // A blank objPath is filled with the standard entity package and written back into
                // the MetadataConfig, so the caller's object changes and later uses of getObjPath,
                // including getEmptyMethod, see the filled value.
                if(StringUtils.isBlank(path)){
                    path = GenerateUtils.generateEntityPackage(standardConfig.getBusinessId(),standardConfig.getVersion());
                    mconfig.setObjPath(path);
                }
                imports.add(mconfig.getObjPath() + "." + mconfig.getObjName());
                rentedexMetadataMapper.put(path + "." + mconfig.getObjName(),mconfig);
            }
        }
        Map<String,MetadataConfig> thirdMetadataMapper = new HashMap<String,MetadataConfig>();
        if(third != null) {
            for (MetadataConfig mconfig : third.getMetadatas()) {
                thirdMetadataMapper.put(mconfig.getObjName(),mconfig);
                String path = mconfig.getObjPath();
                // Third objects without a path get the entity package computed from the third id
                // and version, and are modified in place the same way.
                if(StringUtils.isBlank(path)){
                    path = GenerateUtils.generateEntityPackage(thirdId,thirdVersion);
                    mconfig.setObjPath(path);
                }

                imports.add(mconfig.getObjPath() + "." + mconfig.getObjName());
                thirdMetadataMapper.put(path + "." + mconfig.getObjName(),mconfig);
            }
        }

        // Computed only after the paths above are filled, because getEmptyMethod resolves custom
        // return types through getObjPath.
        Map<String,String> allInterfaces =  getAllEmptyMethod(standardConfig.getMethodConfig(),rentedexMetadataMapper);

        //将service转换成MAP
        Map<String,ServiceMethodConfig> standardSMapping = new HashMap<String,ServiceMethodConfig>();
        for(ServiceMethodConfig methodc : standardConfig.getMethodConfig()){
            standardSMapping.put(methodc.getMethodName(),methodc);
        }

        Map<String,ServiceMethodConfig> thirdSMapping = new HashMap<String,ServiceMethodConfig>();
        for(ServiceMethodConfig methodc : thirdConfig.getMethodConfig()){
            thirdSMapping.put(methodc.getMethodName(),methodc);
        }

        // One match object collects the output of every hook; values are put repeatedly under keys
        // such as imports, convertMethod and each method name, and the whole match is rendered
        // once at the end.
        DataMagicMatchValue match = new DataMagicMatchValue();

        // Only the first implementation config is read; further entries have no effect on the
        // generated class.
        List<ImplEntityConfig> impl = thirdConfig.getImplsConfigs();

        // Each hook pairs a third method with a standard method by name. When implementations
        // exist, both names must be present in their configs, since the body generation reads both
        // method configs without a null check.
        for(MethodMappingConfig hook : mapping.getHookList()){
            //获取到三方的对应实现和标准的对应实现
            String methodName = hook.getMethodName();
            ServiceMethodConfig thirdMethodC = thirdSMapping.get(methodName);
            String stanardMethodN = hook.getStandardMethodName();
            ServiceMethodConfig standardMethodConfig = standardSMapping.get(stanardMethodN);
            List<ArgumentMappingConfig> argsM =  hook.getArgsMapping();
            // With no implementation config no third calls are generated at all, and every hooked
            // standard method keeps a placeholder body.
            if(impl != null && !impl.isEmpty()) {
                ImplEntityConfig first = impl.get(0);
                // Builds one key-to-mapping table per argument mapping, in the hook's order;
                // convertRequestArgs later reads them by the same index.
                List<Map<String,List<ArgumentMappingConfig>>> m = getArgsRequestMapping(hook, standardSMapping, thirdSMapping, rentedexMetadataMapper);

                generateStandardServiceImpl(
                        hook,
                        m,
                        first,
                        imports,
                        rentedexMetadataMapper,
                        thirdMetadataMapper,
                        standardMethodConfig,
                        thirdMethodC,
                        argsM,
                        hook.getReturnMapping(),
                        thirdId,
                        match);

                // Removing the name keeps the return null placeholder away from a method that now
                // has a generated body.
                allInterfaces.remove(hook.getStandardMethodName());
            }else{
                // The placeholder is recomputed and stored under the same method name, replacing
                // the one from getAllEmptyMethod.
                ServiceMethodConfig smcc = standardSMapping.get(hook.getStandardMethodName());
                if(smcc != null){
                    String content = getEmptyMethod(smcc,rentedexMetadataMapper);
                    allInterfaces.put(smcc.getMethodName(),content);
                }
            }
        }

        // The class name depends on the third id, third version and mapping id, while the package
        // depends only on the standard id.
        String classN = GenerateUtils.generateServiceImplName(thirdId,thirdVersion,mapping.getMappingId());
        String packageN = GenerateUtils.generateServiceImplPath(standardId);
        String implementsN = GenerateUtils.generateServicePackage(standardId,standardVersion);
        implementsN = implementsN + "." + GenerateUtils.generateServiceName(standardId);

        // These three keys fill the class-level slots of the template; the interface name is fully
        // qualified.
        match.put("packageName",packageN);
        match.put("className",classN);
        match.put("interfaceName",implementsN);

        //未实现的抽象方法返回null
        for(String absMethod : allInterfaces.keySet()){
            // The key is the method name, the same key under which generated statements are put,
            // so an unmapped method's slot holds only this statement.
            match.put(absMethod,"return null ;");
        }

        // All slots are filled before this single render; anything put into the match afterwards
        // would not reach the source.
        String contents = TemplateFormatUtls.convert(standardId,standardVersion,match);
        DataMagicSourceCode dsc = new DataMagicSourceCode();
        // Marked as an implementation; unlike the interface source, no source id is set.
        dsc.setCodeType(MetadaEnums.ObjectType.IMPLEMENT);
        dsc.setName(packageN +"."+classN);
        dsc.setSource(contents);
        result.add(dsc);
        return result;
    }

    /**
     * The name is f followed by the MD5 of the implementation path, so one path always yields the
     * same field name, and the leading letter keeps it a valid identifier even when the digest
     * starts with a digit.
     */
    private String defineImplN(String path){
        return "f" + PrivateUtils.generateMD5(path);
    }

    /**
     * 生成标准服务实现
     * @param methodMapping 方法映射配置对象
     * @param m 请求转换参数
     * @param implN 实现类配置
     * @param imports 需要导入的类对象
     * @param rentedexMetadataMapper 标准元数据对象
     * @param thirdMetadataMapper 三方元数据对象
     * @param standardMc 标准对象的方法配置
     * @param thirdMc 三方对象的方法配置
     * @param argsM 请求参数与三方请求参数的对应关系
     * @param returnAttrMapping 返回值与三方返回值的对应关系
     * @throws GenerationException
     */
    private void generateStandardServiceImpl(MethodMappingConfig methodMapping,
                                             List<Map<String,List<ArgumentMappingConfig>>> m,
                                             ImplEntityConfig implN,
                                             Set<String> imports,
                                             Map<String,MetadataConfig> rentedexMetadataMapper,
                                             Map<String,MetadataConfig> thirdMetadataMapper,
                                             ServiceMethodConfig standardMc,
                                             ServiceMethodConfig thirdMc,
                                             List<ArgumentMappingConfig> argsM,
                                             ReturnAttrMappingConfig returnAttrMapping,
                                             String thirdId, DataMagicMatchValue match2) throws GenerationException {

        // Generates the body of one standard method. Statements are collected in order: the
        // third-service instance, the argument conversions, the third call, the declaration of the
        // result, the result conversions and the return. They are then put into the match under
        // the standard method name, together with the imports and every converter method produced
        // along the way.
        String stanardMethodN = standardMc.getMethodName();

        Map<String,ArgumentMappingConfig> argsMapping = new HashMap<String,ArgumentMappingConfig>();
        //获取到自定义参数映射
        for(ArgumentMappingConfig a : argsM){
            argsMapping.put(a.getArgumentName(),a);
        }

        Map<String,ServiceArgumentConfig> standardArgsMapping = new HashMap<String,ServiceArgumentConfig>();
        for(ServiceArgumentConfig standardAC : standardMc.getArgsConfig()){
            standardArgsMapping.put(standardAC.getArgsName(),standardAC);
        }

        //根据三方服务配置获取对应的三方服务属性
        String thirdserviceName = GenerateUtils.generateServiceName(thirdId);
        // The instance name is derived from the implementation path, and every hook uses the first
        // implementation, so each generated method declares its instance under the same name.
        String implDefine = defineImplN(implN.getPath());
        //生成三方服务实例
        String implField = thirdserviceName + " " + implDefine + " =  new " + implN.getPath()+ "()";
        List<String> contentS = new LinkedList<String>();
        contentS.add(implField);

        ReturnConfig thirdRc = thirdMc.getReturnConfig();

        ReturnConfig standardRc = standardMc.getReturnConfig();
        String rtype = standardRc.getType();
        // Same resolution as getEmptyMethod: registry first, then the standard metadata object
        // named by the entity type. Failing both, the whole implementation aborts with a
        // GenerationException.
        AttributeType standardAt = GlobalConfigurationManager.getAttributeType(rtype);
        if(standardAt == null){
            MetadataConfig returnO = rentedexMetadataMapper.get(standardRc.getEntityType());
            if(returnO != null){
                standardAt = GenerateUtils.getAttributeType(returnO.getObjName(),returnO.getObjPath());
            }
        }
        if(standardAt == null){
            throw MagicExcpetionManager.getGenerateExcepion(standardMc.getMethodName()+" return type is not define");
        }

        Map<String,String> convertMethodMapper = new HashMap<String,String>();

        //设置请求参数
        //将seeyon的参数转换成三方的参数
        List<ServiceArgumentConfig> thirdArgsConfigs = thirdMc.getArgsConfig();
        // The third call's argument list starts with the default arguments; mapped or null values
        // follow.
        List<String> implArgs = new ArrayList<String>(thirdArgsConfigs.size());
        implArgs.addAll(GenerateUtils.getDefaultArgsList());

        // A LinkedHashSet keeps statements in generation order and drops exact duplicates;
        // convertRequestArgs relies on its size to tell whether an argument produced a
        // declaration.
        Set<String> stack = new LinkedHashSet<String>();

        // Maps each third argument name to the variable passed in the call.
        Map<String,String> argsRepeatMapper = new LinkedHashMap<String,String>();

        // Fills the statement set, the converter methods and the renamed variables, and may remove
        // entries from imports; it must run before the argument list below is assembled.
        convertRequestArgs(methodMapping,m,rentedexMetadataMapper,thirdMetadataMapper,thirdArgsConfigs,standardMc.getArgsConfig(),convertMethodMapper,stack,imports,argsRepeatMapper);
        // The third-party call receives the default arguments first, then one variable per mapped
        // argument, in the third method's declared order. An argument that is not mapped, or that
        // convertRequestArgs skipped, has no variable and is passed as null.
        for(ServiceArgumentConfig thirdAc : thirdArgsConfigs){
            // Example: third arguments id and name, where only name is mapped and shares the
            // standard argument's name, give the defaults, then null, then a renamed variable such
            // as name42.
            if(argsRepeatMapper.containsKey(thirdAc.getArgsName())){
                implArgs.add(argsRepeatMapper.get(thirdAc.getArgsName()));
            }else{
                implArgs.add("null");
            }
        }

        // Conversion statements follow the instance declaration so every variable exists before
        // the call statement that uses it.
        for(String acc : stack){
            contentS.add(acc);
        }

        //设置结果:三方调用
        //调用响应
        StringBuilder returnContent = new StringBuilder();
        // The name comes from random UUID bits, so regenerating the same configuration produces
        // different variable names.
        String  implReusltName = GenerateUtils.getFieldName((UUID.randomUUID().getMostSignificantBits())+"");
        // Stays an empty string when the third return type cannot be derived, for example a
        // Customization return without a limit config.
        Object thirdInvokeType = "";
        //三方的数据结构
        AttributeType listAt = new AttributeType(AttributeType.Type.ListArray);

        // A Customization return is typed by the name in its ObjectAttrConfig limit config.
        if(AttributeType.Type.Customization.getName().equals(thirdRc.getType())){
            String thirdLimitConfig = thirdRc.getLimitConfig();
            if(StringUtils.isNotBlank(thirdLimitConfig)){
                ObjectAttrConfig aoc = JSONUtils.parseJSonStr_Class(thirdLimitConfig,ObjectAttrConfig.class);
                if(aoc != null){
                    thirdInvokeType = aoc.getName();
                }
            }
        }else if(AttributeType.Type.ListArray.getName().equals(thirdRc.getType())){
            // For a list the element type comes from the ListAttrConfig: with L the define type of
            // an AttributeType built for ListArray, entity type Order gives L<Order>, and a Map
            // element with key K and value V gives L<M<K,V>>; without a sub config the type stays
            // empty.
            String limits = thirdRc.getLimitConfig();
            if(StringUtils.isNotBlank(limits)){
                ListAttrConfig oac = JSONUtils.parseJSonStr_Class(limits,ListAttrConfig.class);
                if(oac != null){
                    if(!AttributeType.Type.Map.getName().equals(oac.getEntityType())) {
                        thirdInvokeType = listAt.getDefineType() + "<" + oac.getEntityType() + ">";
                    }else{
                        //map
                        AttributeType mapAt = new AttributeType(AttributeType.Type.Map);
                        MapAttrConfig mac = oac.getSubConfig();
                        if(mac != null){
                            thirdInvokeType = listAt.getDefineType() + "<"+mapAt.getDefineType()+"<"+mac.getKeyType()+","+mac.getVelueType()+">>";
                        }
                    }
                }
            }
        }else{
                // Registered types use their define type; anything else is written as the raw type
                // string.
                thirdInvokeType = GlobalConfigurationManager.getAttributeType(thirdRc.getType()) != null ? GlobalConfigurationManager.getAttributeType(thirdRc.getType()).getDefineType() : thirdRc.getType();
        }

        returnContent.append(thirdInvokeType)
                .append(" ")
                .append(implReusltName);

        // Together the pieces read Type name = fHash.method(args); a third method without
        // arguments is called with the default arguments alone.
        returnContent
                .append(" = ")
                .append(implDefine)
                .append(".")
                .append(thirdMc.getMethodName());

        returnContent.append("(").append(StringUtils.join(implArgs,","))
                .append(")");

        contentS.add(returnContent.toString());

        //生成返回对象
        String  resultName = GenerateUtils.getFieldName((UUID.randomUUID().getMostSignificantBits())+"");
        // The result variable takes one of six forms: a new custom object, a new list of the
        // configured element type, a direct copy of the third result when both sides share the
        // same base or map type, a RequestConvertService conversion for other base pairs, a new
        // object of the type name, or a new map of the map's entity type.
        if(AttributeType.Type.Customization.getName().equals(standardRc.getType())){
            String limits = standardRc.getLimitConfig();
            if(StringUtils.isNotBlank(limits)){
                ObjectAttrConfig oac = JSONUtils.parseJSonStr_Class(limits,ObjectAttrConfig.class);
                if(oac != null){
                    // Example: limit config name Order yields Order r= new Order().
                    contentS.add(oac.getName() + " " + resultName + "= new " + oac.getName() + "()");
                }
            }
        }else if(AttributeType.Type.ListArray.getName().equals(standardRc.getType())){

            String limits = standardRc.getLimitConfig();
            String standardReturnDefine = "";
            String standardReturnEntity = "";
            if(StringUtils.isNotBlank(limits)){
                ListAttrConfig oac = JSONUtils.parseJSonStr_Class(limits,ListAttrConfig.class);
                if(oac != null){
                    if(!AttributeType.Type.Map.getName().equals(oac.getEntityType())) {
                        standardReturnDefine = listAt.getDefineType() + "<" + oac.getEntityType() + ">";
                        // The declaration uses the list's define type and the creation its entity
                        // type, for example L<Order> r= new E<Order>() with E the entity type of
                        // an AttributeType built for ListArray.
                        standardReturnEntity = listAt.getEntityType() + "<" + oac.getEntityType() + ">";

                    }else{
                        //map
                        AttributeType mapAt = new AttributeType(AttributeType.Type.Map);
                        MapAttrConfig mac = oac.getSubConfig();
                        if(mac != null){
                            standardReturnDefine = listAt.getDefineType() + "<"+mapAt.getDefineType()+"<"+mac.getKeyType()+","+mac.getVelueType()+">>";
                            standardReturnEntity = listAt.getEntityType() + "<"+mapAt.getDefineType()+"<"+mac.getKeyType()+","+mac.getVelueType()+">>";
                        }
                    }
                }
            }

            contentS.add(standardReturnDefine + " " + resultName + "= new " + standardReturnEntity + "()");
        }else if((GlobalConfigurationManager.isBaseType(standardAt) || AttributeType.Type.Map.equals(standardAt.getEnumType())) && standardRc.getType().equals(thirdRc.getType())){
            // The same base or map type on both sides: the third call's result is returned as it is.
            contentS.add(standardAt.getDefineType() + " " + resultName + "= " + implReusltName);
        }else if(GlobalConfigurationManager.isBaseType(standardAt) && GlobalConfigurationManager.isBaseType(thirdRc.getType())){
            // Other base types: the third call's result is converted to the standard type.
            contentS.add(RequestConvertService.convert4Object(resultName, standardRc.getType(), implReusltName));
        }else if(!AttributeType.Type.Map.getName().equals(standardRc.getType())){
            // Any remaining non-map type is created by its type string, for example type Order
            // gives Order r= new Order().
            contentS.add(standardRc.getType() + " " + resultName + "= new " + standardRc.getType() + "()");
        }else{
            // Reached only by a standard Map whose third type differs; it is created from the Map
            // type's entity type.
            contentS.add(standardAt.getDefineType() + " " + resultName + "= new " + standardAt.getEntityType() + "()");
        }

        //响应处理:根据第三方返回的objectType和参数赋值
        List<String> resultConvertList = new LinkedList<String>();
        //将三方的结果转换成标准
        Map<String,String> resultResponseConvert = setResultConvert(resultConvertList,rentedexMetadataMapper,thirdMetadataMapper,thirdRc,standardRc,returnAttrMapping,resultName,implReusltName);
        if(resultResponseConvert != null){
            convertMethodMapper.putAll(resultResponseConvert);
        }
        // Conversion statements sit between the result declaration and the return, so they see
        // both the third result and the standard result.
        contentS.addAll(resultConvertList);

        contentS.add("return " + resultName);

        //设置imports
        for(String imp : imports){
            // Blank entries are skipped. Because one imports set is shared by all hooks, each call
            // puts every import collected so far, including ones added by earlier hooks.
            if(StringUtils.isNotBlank(imp)){
                match2.put("imports","import " + imp + ";");
            }
        }

        //设置methodStanardMethodName
        for(String mcontent : contentS){
            // Statements are stored without a terminator and each gets a semicolon here; a
            // statement that ends with a closing brace gains an empty statement, which is still
            // valid Java.
            match2.put(stanardMethodN,mcontent+";");
        }//end for content

        // Converter methods are keyed by name in convertMethodMapper, so a name produced twice
        // contributes its last text once.
        for(String set : convertMethodMapper.values()){
            match2.put("convertMethod",set);
        }

    }

    /**
     * Records the return-attribute mapping under the key standardName_thirdArgsName, plus keys for
     * nested mappings, exactly as argument mappings are recorded. The return mapping must not be
     * null when this is reached.
     */
    private void getResponseObjMapping(ReturnAttrMappingConfig rm,String standardName,String thirdArgsName,Map<String,List<ArgumentMappingConfig>> mapping){
        getArgsRequestSubMapping(mapping,standardName,thirdArgsName,rm.getMapping());
    }

    /**
     * 结果响应转换
     * @param resultConvertList 返回结果的参数转换
     * @param rentedexMetadataMapper 基准方法对应的实体映射
     * @param thirdMetadataMapper 三方方法映射
     * @param thirdRc 三方方法的返回值
     * @param standardRc 基准方法的返回值
     * @param mapping 映射配置
     * @param resultName result名称
     * @param impleReturnName 三方调用结果名称
     * @return 生成的转换方法
     */
    private Map<String,String> setResultConvert(List<String> resultConvertList,
                                                Map<String,MetadataConfig> rentedexMetadataMapper,
                                                Map<String,MetadataConfig> thirdMetadataMapper,
                                                ReturnConfig thirdRc,
                                                ReturnConfig standardRc,
                                                ReturnAttrMappingConfig mapping,
                                                String resultName,
                                                String impleReturnName){
        // Writes result conversion statements into resultConvertList and returns the converter
        // methods they call, keyed by method name. Both return types are resolved to metadata,
        // their mapping is recorded under standardObject_thirdObject, and the statements depend on
        // the standard type: a loop over the third list for lists, per-attribute setters when both
        // sides are Customization, and nothing otherwise.
        Map<String,String> result = new HashMap<String,String>();
        String thirdType = thirdRc.getType();
        String rentedexType = standardRc.getType();
        // A return config without a type produces no statements and an empty map.
        if(thirdType== null || rentedexType == null){
            return result;
        }

        // Here the standard type must be in the registry; unlike the caller there is no metadata
        // fallback, and the switch below reads its enum type.
        AttributeType rentedexAt = GlobalConfigurationManager.getAttributeType(rentedexType);

        //三方元数据
        MetadataConfig thirdRetunObj = thirdMetadataMapper.get(thirdRc.getEntityType());
        //遍历获取三方数据
        if(AttributeType.Type.Customization.getName().equals(thirdRc.getType())){
            // For a Customization return the limit config's name replaces the entity type as the
            // lookup key.
            String thirdLimitConfig = thirdRc.getLimitConfig();
            if(StringUtils.isNotBlank(thirdLimitConfig)){
                ObjectAttrConfig aoc = JSONUtils.parseJSonStr_Class(thirdLimitConfig,ObjectAttrConfig.class);
                if(aoc != null){
                    thirdRetunObj = thirdMetadataMapper.get(aoc.getName());
                }
            }
        }

        //基准元数据
        MetadataConfig standardReturnObj = rentedexMetadataMapper.get(standardRc.getEntityType());
        //遍历获取基准数据
        if(AttributeType.Type.Customization.getName().equals(standardRc.getType())){
            String limits = standardRc.getLimitConfig();
            if(StringUtils.isNotBlank(limits)){
                ObjectAttrConfig oac = JSONUtils.parseJSonStr_Class(limits,ObjectAttrConfig.class);
                if(oac != null){
                    standardReturnObj = rentedexMetadataMapper.get(oac.getName());
                }
            }
        }

        Map<String,ObjAttributeDef> thirdObjDefMapper = new HashMap<String,ObjAttributeDef>();
        if(thirdRetunObj != null) {
            for (ObjAttributeDef temp1 : thirdRetunObj.getAttributes()) {
                thirdObjDefMapper.put(temp1.getName(), temp1);
            }
        }

        Map<String,ObjAttributeDef> standardObjDefMapper = new HashMap<String,ObjAttributeDef>();
        if(standardReturnObj != null) {
            for (ObjAttributeDef temp1 : standardReturnObj.getAttributes()) {
                standardObjDefMapper.put(temp1.getName(), temp1);
            }
        }


        // Insertion order keeps the top-level key first, followed by nested keys in depth-first
        // order.
        Map<String,List<ArgumentMappingConfig>> argsMapper = new LinkedHashMap<String,List<ArgumentMappingConfig>>();

        // Mappings are recorded only for a Customization standard return, or for lists on both
        // sides; in every other case argsMapper stays empty and the lookups below find nothing, so
        // no statements are written.
        if(AttributeType.Type.Customization.getName().equals(standardRc.getType())) {
            if(AttributeType.Type.Customization.getName().equals(thirdRc.getType())) {
                // Both metadata objects must have been found here, since their names build the
                // key, for example Order and TOrder give Order_TOrder.
                getResponseObjMapping(mapping,standardReturnObj.getObjName(),thirdRetunObj.getObjName(),argsMapper);
            }else{
                // With a non-Customization third return, the third half of the key is its entity
                // type.
                getResponseObjMapping(mapping,standardReturnObj.getObjName(),thirdRc.getEntityType(),argsMapper);
            }
        }else if(AttributeType.Type.ListArray.getName().equals(standardRc.getType())) {
                if(AttributeType.Type.ListArray.getName().equals(thirdRc.getType())) {
                    getResponseObjMapping(mapping,standardReturnObj.getObjName(),thirdRetunObj.getObjName(),argsMapper);
                }
        }

        //转换响应数据:根据结果类型
        switch (rentedexAt.getEnumType()){
            case ListArray:
                // The loop reads each third element, converts it with the generated converter and
                // adds non-null results to the standard list, skipping the whole loop when the
                // third list is null.
                String template = "" +
                        "if(${convertListName} != null){${lineSeparator}" +
                        "for(${listEntityType} ${tempForEntityName}:${convertListName}){${lineSeparator}" +
                        "${convertedEntityType} ${convertedEntityName} = ${convertMethodName}(${tempForEntityName});${lineSeparator}" +
                        "if(${convertedEntityName} != null){" +
                        "${returnEntityName}.add(${convertedEntityName});}}}";

                // Needs metadata for both element types; otherwise no loop is written and the
                // standard list stays as created.
                if(standardReturnObj!= null && thirdRetunObj != null) {
                    String key = standardReturnObj.getObjName() + "_" + thirdRetunObj.getObjName();

                        List<ArgumentMappingConfig> subMapping = argsMapper.get(key);
                    // No recorded mapping for this pair means no conversion and no converter
                    // methods.
                    if (subMapping == null) {
                        break;
                    }

                    ResponseConvertArgs cArgs = new ResponseConvertArgs();
                    cArgs.setArgsMapper(argsMapper);
                    cArgs.setConvertKey(key);
                    cArgs.setRentedexConfig(standardReturnObj);
                    cArgs.setThirdConfig(thirdRetunObj);
                    cArgs.setRentedexMetadataMapper(rentedexMetadataMapper);
                    // The loop variable is f plus the first six characters of a converter name
                    // built from random bits, so it differs on every generation.
                    String tempSR = "f"+GenerateUtils.getReturnConvertMethodName((UUID.randomUUID().getMostSignificantBits())+"").substring(0,6);
                    cArgs.setArgsName(tempSR);
                    cArgs.setThirdMetadataMapper(thirdMetadataMapper);

                    // Builds the converter methods for the element pair; they are returned to the
                    // caller and end up under the convertMethod key.
                    Map<String,String> methods = ResponseConviertService.convertCustomizationToCustomization( cArgs);

                    result.putAll(methods);

                    // The loop calls the name derived from the same key that was given to the
                    // converter builder.
                    String convertMethodName = GenerateUtils.getReturnConvertMethodName(key);

                    DataMagicMatchValue match = new DataMagicMatchValue();

                    match.put("convertListName",impleReturnName);
                    match.put("convertedEntityType",standardReturnObj.getObjName());
                    match.put("listEntityType",thirdRetunObj.getObjName());
                    match.put("tempForEntityName",cArgs.getArgsName());
                    // The converted element variable is f followed by a number from
                    // PrivateUtils.randomInt.
                    match.put("convertedEntityName","f"+PrivateUtils.randomInt(1000));
                    match.put("convertMethodName",convertMethodName);
                    match.put("returnEntityName",resultName);
                    // In outline, for third list t and standard list r the rendered loop reads
                    // if(t != null){ for(TOrder f1:t){ Order f2 = conv(f1); if(f2 !=
                    // null){r.add(f2);}}} with the generated names.
                    String content= TemplateFormatUtls.convert(template,match);
                    resultConvertList.add(content);
                }
                break;
            case Customization:
                // Only a Customization pair produces statements; a Customization standard result
                // paired with a third value of another kind stays as created.
                if(AttributeType.Type.Customization.getName().equals(thirdRc.getType())) {//两边都是用户自定义
                    String key = standardReturnObj.getObjName()+"_"+thirdRetunObj.getObjName();

                    List<ArgumentMappingConfig> subMapping = argsMapper.get(key);
                    if (subMapping == null) {
                        break;
                    }
                    // Each mapped attribute becomes one setter statement on the result object, in
                    // mapping order.
                    for (ArgumentMappingConfig sub : subMapping) {
                        String standardArgsName = sub.getStandardArgsName();
                        String thirdArgsName = sub.getArgumentName();
                        ObjAttributeDef standardObjAttrDef = ResponseConviertService.getObjAttrByName(standardReturnObj.getAttributes(), standardArgsName, true);
                        ObjAttributeDef thirdObjAttrDef = ResponseConviertService.getObjAttrByName(thirdRetunObj.getAttributes(), thirdArgsName, true);
                        StringBuilder sb = new StringBuilder();

                        GlobalConfigurationManager.isBaseType(standardObjAttrDef.getType());

                        // A pair is copied directly when either side is a base type; no conversion
                        // code is emitted for it.
                        boolean standardObjAttrDefBase = GlobalConfigurationManager.isBaseType(standardObjAttrDef.getType());
                        boolean thirdObjAttrDefBase = GlobalConfigurationManager.isBaseType(thirdObjAttrDef.getType());
                        //任一边是基础类型则直接赋值

                        if(standardObjAttrDefBase || thirdObjAttrDefBase ){
                            // Example: standard attribute amount and third attribute total give
                            // r.setAmount(t.getTotal()) with the toUpperInitial forms of the
                            // names.
                            sb.append(resultName).append(".set").append(PrivateUtils.toUpperInitial(standardArgsName));
                            sb.append("(").append(impleReturnName).append(".get").append(PrivateUtils.toUpperInitial(thirdArgsName));
                            sb.append("())");
                        }else{
                            // The key names both attributes by object and attribute, for example
                            // Order.items_TOrder.lines, and the converter name is derived from it.
                            String subK = standardReturnObj.getObjName()+"."+standardObjAttrDef.getName() + "_" + thirdRetunObj.getObjName() + "." + thirdObjAttrDef.getName();

                            String convertMethodName = GenerateUtils.getReturnConvertMethodName(subK);

                            sb.append(resultName).append(".set").append(PrivateUtils.toUpperInitial(standardArgsName));
                            // The setter wraps the getter in the converter call. The converter
                            // methods come from setResponseConvertMethod, which returns methods
                            // only when both attributes are lists.
                            sb.append("(").append(convertMethodName).append("(").append(impleReturnName).append(".get").append(PrivateUtils.toUpperInitial(thirdArgsName));
                            sb.append("()))");
                            ResponseConvertArgs cArgs = new ResponseConvertArgs();
                            cArgs.setRentedex(standardObjAttrDef);
                            cArgs.setArgsMapper(argsMapper);
                            cArgs.setConvertKey(subK);
                            cArgs.setRentedexMetadataMapper(rentedexMetadataMapper);
                            cArgs.setThird(thirdObjAttrDef);
                            cArgs.setThirdMetadataMapper(thirdMetadataMapper);

                            result.putAll(setResponseConvertMethod(cArgs));
                        }
                        resultConvertList.add(sb.toString());
                    }
                }
                break;
            default:
                break;
        }
        return result;
    }

    /**
     *
     * @param convertMethodMapper 存放转换方法
     * @param rentedexMetadataMapper 基准元数据
     * @param thirdMetadataMapper 三方元数据
     * @param argsMapper 参数映射
     * @param subK 获取的key值
     * @param thirdMatadata 第三方元数据
     * @param thirdArgName 第三方参数名称
     */
    @Deprecated()
    public void converResponse4Object(Map<String,MetadataConfig> rentedexMetadataMapper,  Map<String,MetadataConfig> thirdMetadataMapper,  Map<String,String>  convertMethodMapper, Map<String, List<ArgumentMappingConfig>> argsMapper,String subK,MetadataConfig rentedexMetadata,MetadataConfig thirdMatadata,String thirdArgName){
        // Builds the text of a private converter that creates a standard object and copies mapped
        // attributes from a third object, then stores it in convertMethodMapper under a name
        // derived from subK. A pair is copied when both types are base types, when the types are
        // equal, or when the standard type is Object. Pairs with an attribute absent from either
        // object are left out, and all other pairs add only a line break.
        List<ArgumentMappingConfig> listArgs = argsMapper.get(subK);
        //生成方法名
        StringBuilder sb = new StringBuilder();

        String convertMethodName = GenerateUtils.getReturnConvertMethodName(subK);
        //生成方法内容,转换方法的语法 private ReturnObject convertMethod(ThirdReturnObject obj);
        sb.append("private ").append(rentedexMetadata.getObjName()).append(" ").append(convertMethodName);
        sb.append("(").append(thirdMatadata.getObjName()).append(" ").append(thirdArgName).append("){").append(PrivateFileUtils.DEFAULT_LINESEPARATOR);

        Map<String,ObjAttributeDef> rentedexMataAttrMapper = new HashMap<String,ObjAttributeDef>();
        if(rentedexMetadata != null) {
            for (ObjAttributeDef t : rentedexMetadata.getAttributes()) {
                rentedexMataAttrMapper.put(t.getName(), t);
            }
        }

        Map<String,ObjAttributeDef> thirdMataAttrMapper = new HashMap<String,ObjAttributeDef>();
        if(thirdMatadata != null) {
            for (ObjAttributeDef t : thirdMatadata.getAttributes()) {
                thirdMataAttrMapper.put(t.getName(), t);
            }
        }
        // Local name: f plus the first six characters of a converter name built from random bits.
        String temptR = "f"+GenerateUtils.getReturnConvertMethodName((UUID.randomUUID().getMostSignificantBits())+"").substring(0,6);
        sb.append(PrivateFileUtils.DEFAULT_LINESEPARATOR);
        sb.append(rentedexMetadata.getObjName()).append(" ").append(temptR).append(" = new ");
        sb.append(rentedexMetadata.getObjName()).append("();").append(PrivateFileUtils.DEFAULT_LINESEPARATOR);

        for(ArgumentMappingConfig temp : listArgs){
            List<ArgumentMappingConfig> subs = temp.getSubAttrMapping();
            if(subs != null && subs.isEmpty());
            String argsName = temp.getArgumentName();
            ObjAttributeDef thirdArgsDef = thirdMataAttrMapper.get(argsName );

            String rentedexArgsName = temp.getStandardArgsName();
            ObjAttributeDef rentedexArgsDef = rentedexMataAttrMapper.get(rentedexArgsName);
            if(thirdArgsDef == null || rentedexArgsDef == null){
                continue;
            }
            boolean rentedexIsBase = GlobalConfigurationManager.isBaseType(rentedexArgsDef.getType());
            boolean thirdIsBase = GlobalConfigurationManager.isBaseType(thirdArgsDef.getType());
            // Example: mapping total to amount on third argument t gives
            // tmp.setAmount(t.getTotal()); with the toUpperInitial forms.
            if((rentedexIsBase && thirdIsBase) || rentedexArgsDef.getType().equals(thirdArgsDef.getType())){//都是基本类型或类型相同
                sb.append(temptR).append(".set").append(PrivateUtils.toUpperInitial(rentedexArgsName));
                sb.append("(").append(thirdArgName).append(".get").append(PrivateUtils.toUpperInitial(argsName));
                sb.append("());");
            }else if(rentedexArgsDef.getType().equals(AttributeType.Type.Object.getName())){//基准方法是自定义类型
                sb.append(temptR).append(".set").append(PrivateUtils.toUpperInitial(rentedexArgsName));
                sb.append("(").append(thirdArgName).append(".get").append(PrivateUtils.toUpperInitial(argsName));
                sb.append("());");
            }
            sb.append(PrivateFileUtils.DEFAULT_LINESEPARATOR);

        }
        // The generated method returns the filled local; the brace closes the method text.
        sb.append("return "+temptR+";}");
        convertMethodMapper.put(convertMethodName,sb.toString());
    }

    //将三方call中的返回化解到方法体
    private Map<String,String> setResponseConvertMethod(ResponseConvertArgs args){
        // Only a list attribute on both sides yields converter methods, built by
        // ResponseConviertService.convertListToList; every other pair returns an empty map.
        ObjAttributeDef third =  args.getThird();// thirdObjAttrDef
        ObjAttributeDef rentedex = args.getRentedex();// rentedexObjAttrDef
        String rentedexType = rentedex.getType();
        String thirdType =  third.getType();
        Map<String,String> result = new HashMap<String,String>();
        if(AttributeType.Type.ListArray.getName().equals(rentedexType) && AttributeType.Type.ListArray.getName().equals(thirdType)){
            Map<String,String> convertMethodMapper =  ResponseConviertService.convertListToList(args);
            if(convertMethodMapper != null){
                result.putAll(convertMethodMapper);
            }
        }
        return result;
    }

    /**
     * 生成将标准参数赋值到三方参数对象的语句
     * @param imports 需要导入的类对象
     * @param stack 生成的语句
     * @param standardAC 标准参数配置
     * @param thirdAc 三方参数配置
     * @param argsMapping 参数映射
     * @param mdcMapper 元数据
     * @param getObjSetter 生成的对象赋值方法
     */
    public void getArgsConverts1(Set<String> imports,
                                 Stack<String> stack,
                                 ServiceArgumentConfig standardAC,
                                 ServiceArgumentConfig thirdAc,
                                 ArgumentMappingConfig argsMapping,
                                 Map<String,MetadataConfig> mdcMapper,
                                 List<String> getObjSetter){

        // Produces statements that fill a third argument object from a standard one and adds them
        // to the Stack, with the declaration of the third object added last. Since Stack is
        // last-in-first-out, a consumer popping it gets the declaration first and the setters in
        // reverse order. Helper methods for nested objects are appended to getObjSetter. Both
        // argument types must name metadata objects in mdcMapper.
        String argsName = thirdAc.getArgsName();
        String argsType = thirdAc.getType();

        String standardType =  standardAC.getType();

        MetadataConfig standardMC = mdcMapper.get(standardType);


        MetadataConfig mc = mdcMapper.get(argsType);

        // Attribute lists of both objects are indexed by name so each sub-mapping finds its
        // definitions directly.
        List<ObjAttributeDef> attr = mc.getAttributes();

        Map<String,ObjAttributeDef> thirdargAttrd = new HashMap<String,ObjAttributeDef>();

        for(ObjAttributeDef o : attr){
            thirdargAttrd.put(o.getName(),o);
        }

        Map<String,ObjAttributeDef> standardargAttrd = new HashMap<String,ObjAttributeDef>();
        for(ObjAttributeDef o : standardMC.getAttributes()){
            standardargAttrd.put(o.getName(),o);
        }

        // The declared type comes from the registry, or for an unregistered name from
        // GenerateUtils.getAttributeType with an empty package.
        AttributeType at = GlobalConfigurationManager.getAttributeType(argsType);
        if(at == null){
            at = GenerateUtils.getAttributeType(argsType,"");//从数据结构中直接获取
        }

        List<ArgumentMappingConfig> subMapping = argsMapping.getSubAttrMapping();

        // Each sub-mapping must name attributes present on both objects; the lookups are
        // dereferenced without a check.
        for(ArgumentMappingConfig sub : subMapping){

            String arga = sub.getArgumentName();
            String argaStandard = sub.getStandardArgsName();

            ObjAttributeDef t = thirdargAttrd.get(arga);
            ObjAttributeDef standardOAd = standardargAttrd.get(argaStandard);
            //获取到类型

            AttributeType thirdAt = GlobalConfigurationManager.getAttributeType(t.getType());

            AttributeType standardAt = GlobalConfigurationManager.getAttributeType(standardOAd.getType());

            // Both attribute types registered: a direct copy, for example
            // req.setName(std.getTitle()) with the toUpperInitial forms.
            if(thirdAt != null && standardAt != null){
                StringBuilder sb = new StringBuilder();
                sb.append(argsName + ".set"+PrivateUtils.toUpperInitial(arga));
                sb.append("(").append(standardAC.getArgsName()).append(".get");
                sb.append(PrivateUtils.toUpperInitial(argaStandard)).append("())");
                stack.add(sb.toString());
            }else if(! (thirdAt != null && standardAt == null || standardAt != null && thirdAt == null)){// 将申明添加到objStack,根据子属性对返回进行处理
                //申明,获取到两边的参数
                //赋值调用方法,并将方法写入到objStack中
                StringBuilder sb = new StringBuilder();

                // Reached only when neither type is registered, since the condition excludes the
                // cases where exactly one is; those cases emit nothing. The value passes through a
                // helper named by getObjSetMethodName, for example
                // req.setAddr(setReqAddr(std.getAddress())).
                sb.append(argsName + ".set" + PrivateUtils.toUpperInitial(arga));

                sb.append("(").append(getObjSetMethodName(argsName,t.getName()))
                        .append("(");

                sb.append(standardAC.getArgsName()).append(".get").append(PrivateUtils.toUpperInitial(argaStandard)).append("()))");
                stack.add(sb.toString());

                // Nested types are resolved from each attribute's entity type in the entity
                // package of its own metadata's business id and version.
                String packageN = GenerateUtils.generateEntityPackage(mc.getBusinessId(), mc.getVersion());
                thirdAt = GenerateUtils.getAttributeType(t.getEntityType(),packageN);

                packageN = GenerateUtils.generateEntityPackage(standardMC.getBusinessId(), standardMC.getVersion());
                standardAt = GenerateUtils.getAttributeType(standardOAd.getEntityType(),packageN);

                // The helper's text is added to getObjSetter; the returned string is not needed
                // here.
                getAssign2ObjMethod(imports,getObjSetter, thirdAt, standardAt, sub, thirdargAttrd, standardargAttrd,argaStandard,argsName,t);
            }

        }

        //申明标准的objType
        stack.add(at.getDefineType() +" "+argsName+" = new "+at.getEntityType()+"()");
    }

    /**
     * Concatenates set with the parent and attribute names, each passed through
     * PrivateUtils.toUpperInitial, so one parent and attribute always yield the same helper name.
     */
    private String getObjSetMethodName(String parent,String name){
        return "set"+PrivateUtils.toUpperInitial(parent) +PrivateUtils.toUpperInitial(name);
    }

    /**
     * 获取将两个objt赋值的方法
     * @param thirdAt 第三方服务类型
     * @param standardAt                基准方法参数类型
     * @param thirdargAttrd             第三方对象结构
     * @param standardAttrd 服务基准类型对象结构
     */
    private String getAssign2ObjMethod(Set<String> imports, List<String> getObjSetter, AttributeType thirdAt,
                                       AttributeType standardAt,
                                       ArgumentMappingConfig sub,
                                       Map<String,ObjAttributeDef> thirdargAttrd,
                                       Map<String,ObjAttributeDef> standardAttrd,
                                       String attr,String argsName,ObjAttributeDef t){

        // Builds a private helper that creates a third object named test and copies each
        // sub-mapped attribute from the standard parameter, returning null when that parameter is
        // null. Sub-mappings with their own sub-mappings recurse and append their helpers to
        // getObjSetter first, so nested helpers precede the outer one in the list. The recursion
        // reuses the enclosing objects' attribute maps.
        StringBuilder sb = new StringBuilder();
        sb.append("private ").append(thirdAt.getDefineType()).append(" ").append(getObjSetMethodName(argsName,t.getName()));
        sb.append("(").append(standardAt.getDefineType()).append(" ").append(attr).append("){").append(PrivateFileUtils.DEFAULT_LINESEPARATOR);
        sb.append(thirdAt.getDefineType()).append(" ").append("test").append(" = new ");
        sb.append(thirdAt.getEntityType()).append("()").append(";").append(PrivateFileUtils.DEFAULT_LINESEPARATOR);
        for(ArgumentMappingConfig tempM : sub.getSubAttrMapping()){
            String sA = tempM.getStandardArgsName();
            String tA = tempM.getArgumentName();
            //被设置对象校验
            sb.append("if(").append(attr).append("== null){ return null;}");
            sb.append(PrivateFileUtils.DEFAULT_LINESEPARATOR);

            sb.append("test.").append("set").append(PrivateUtils.toUpperInitial(tA));
            sb.append("(").append(attr).append(".get").append(PrivateUtils.toUpperInitial(sA));
            sb.append("())").append(";").append(PrivateFileUtils.DEFAULT_LINESEPARATOR);

            List<ArgumentMappingConfig> subAttrs =  tempM.getSubAttrMapping();

            ObjAttributeDef thirdOaD = thirdargAttrd.get(tA);
            ObjAttributeDef standardOdD = standardAttrd.get(sA);

            // Nested sub-mappings need both attributes present in the maps; their names are looked
            // up again to reach the definitions used for the nested types.
            if(subAttrs != null && !subAttrs.isEmpty()){

                String thirdSubAd = thirdOaD.getName();
                String standardSubAd = standardOdD.getName();
                //获取third
                ObjAttributeDef subAttrDef = thirdargAttrd.get(thirdSubAd);
                ObjAttributeDef standardSubAttrd = standardAttrd.get(standardSubAd);

                // Like the caller, the nested types are the attributes' entity types, in the
                // packages of the enclosing types.
                thirdAt = GenerateUtils.getAttributeType(subAttrDef.getEntityType(),StringUtils.substringBeforeLast(thirdAt.getEntityType(),"."));
                // Example: an enclosing standard type a.b.Addr gives the package a.b for the
                // nested type.
                standardAt = GenerateUtils.getAttributeType(standardSubAttrd.getEntityType(),StringUtils.substringBeforeLast(standardAt.getEntityType(),"."));
                getAssign2ObjMethod(imports,getObjSetter, thirdAt, standardAt, tempM, thirdargAttrd, standardAttrd,tA,sA,thirdOaD);
            }
        }
        sb.append("return test;").append(PrivateFileUtils.DEFAULT_LINESEPARATOR);
        sb.append("}");
        // Added after any nested helpers from the recursion above.
        getObjSetter.add(sb.toString());
        return sb.toString();
    }

    /**
     * 生成元数据的标识
     * @param mc 元数据对象
     * @return 元数据按先根顺序以‘_’拼接后的MD5值，元数据为空时返回null
     */
    @Override
    public String generateMetadateIdentifier(Metadata mc){
        // Returns null when the metadata or its list is null. Otherwise each config yields its
        // identifier, they are joined with an underscore in list order and hashed, so reordering
        // the same configs changes the result.
        List<String> array = null;
        if(mc != null && mc.getMetadatas() != null) {
            List<MetadataConfig> data =  mc.getMetadatas();
            array = new ArrayList<String>(data.size());
            for(MetadataConfig mconfig : data){
                String key = generateMetadateIdentifier(mconfig);
                array.add(key);
            }
            String result = StringUtils.join(array,string_append_separator);
            return PrivateUtils.generateMD5(result);
        }
        return null;
    }

    /**
     * Starts with business id and object name, for example crm_Order, followed by one entry per
     * attribute at any depth, all joined with underscores.
     */
    private String generateMetadateIdentifier(MetadataConfig mc){
        String bid = mc.getBusinessId();
        String name = mc.getObjName();
        List<String> atts = new LinkedList<String>();
        atts.add(bid + string_append_separator  + name);
        generateObjAttrIdentifier(atts,mc.getObjName(),mc.getAttributes());
        return StringUtils.join(atts,string_append_separator);
    }

    private void generateObjAttrIdentifier(List<String> atts,String objName,  List<ObjAttributeDef> defs){
        // The builder is not reset between attributes, so each entry repeats the text of the
        // entries before it at this level: attributes a and b add eA_tA_a and then eA_tA_aeB_tB_b.
        // Null parts appear as the text null.
        StringBuilder sb = new StringBuilder();
        for( ObjAttributeDef  obj : defs){
            String entityType = obj.getEntityType();
            String name = obj.getName();
            String type = obj.getType();
            sb.append(entityType).append(string_append_separator);
            sb.append(type).append(string_append_separator);
            sb.append(name);
            atts.add(sb.toString());
            List<ObjAttributeDef> subAtts = obj.getSubAtts();
            if(subAtts == null || subAtts.isEmpty()){
                continue;
            }
            // Sub-attributes are added right after their parent's entry, depth first, with a fresh
            // builder for the nested level.
            generateObjAttrIdentifier(atts, objName + string_append_separator + name,subAtts);
        }
    }

    /**
     * 生成源代码
     * @param mc
     * @return
     */
    @Override
    public Map<String,DataMagicSourceCode>  generateMetadataCode(Metadata mc){
        // Builds one entity class per metadata config, keyed by fully qualified class name. Every
        // config first receives the container's version and business id, and all are indexed by
        // name before any class is generated, because map value types are checked against the
        // other objects. A null container or empty list returns an empty map.
        Map<String,DataMagicSourceCode> result = new HashMap<String,DataMagicSourceCode>();
        if(mc != null){
            List<MetadataConfig> mconfigs = mc.getMetadatas();
            Map<String,MetadataConfig> allMetadata = new HashMap<String,MetadataConfig>();
            if(mconfigs != null && !mconfigs.isEmpty()){
                for(MetadataConfig m : mconfigs){
                    m.setVersion(mc.getVersion());
                    m.setBusinessId(mc.getBusinessId());
                    allMetadata.put(m.getObjName(),m);
                }
                for(MetadataConfig m : mconfigs){
                    m.setVersion(mc.getVersion());
                    m.setBusinessId(mc.getBusinessId());
                    Map<String,DataMagicSourceCode> temp = generateMetadataCode(m,allMetadata);
                    if(temp != null){
                        result.putAll(temp);
                    }
                }
            }
        }
        return result;
    }

    private Map<String,DataMagicSourceCode>  generateMetadataCode(MetadataConfig mc,Map<String,MetadataConfig> allMetadata){
        // Generates one entity class with a private field, a setter and a getter per attribute, in
        // attribute order. The field type depends on the attribute's registry type, so every
        // attribute type must be registered, since the lookup result is dereferenced in the
        // switch. Only the list define type is ever imported.
        Map<String,DataMagicSourceCode>  result = new HashMap<String,DataMagicSourceCode> ();
        String businessId = mc.getBusinessId();
        String version = mc.getVersion();
        String packageN = GenerateUtils.generateEntityPackage(businessId,version);


        String classN = mc.getObjName();
        //属性和set和get
        List<String> content = new LinkedList<String>();
        //IMPORT;
        Set<String> importS = new HashSet<String>();
        // The map define type is used when maps are nested inside lists or other maps.
        AttributeType mapAt =   GlobalConfigurationManager.getAttributeType(AttributeType.Type.Map.getName());


        for( ObjAttributeDef a : mc.getAttributes()){
            //类型需要解析成
            String objType = AttributeType.Type.Object.getName();

            // objType starts as the Object type name, which a list or Customization field keeps
            // when its limit config is blank or does not resolve.
            AttributeType at = GlobalConfigurationManager.getAttributeType(a.getType());
            switch(at.getEnumType()){
                case ListArray:{
                    AttributeType listAt = GlobalConfigurationManager.getAttributeType(AttributeType.Type.ListArray.getName());
                    // The import is the registry's list define type, while the field text below
                    // writes List literally.
                    importS.add(listAt.getDefineType());
                    ListAttrConfig lac = null;
                    String limitCstr = a.getLimitConfig();
                    //写入到配置的方法中
                    if(StringUtils.isNotBlank(limitCstr)){
                        lac = JSONUtils.parseJSonStr_Class(limitCstr,ListAttrConfig.class);
                    }

                    if(lac != null){
                        String entityType = lac.getEntityType();
                        // A list of maps takes the key type as written and the value's define
                        // type; a Customization value uses its name, so key String and value Order
                        // give M<String,Order> as the element type.
                        if(AttributeType.Type.Map.getName().equals(entityType)){
                            MapAttrConfig subC = lac.getSubConfig();
                            if(subC != null) {
                                AttributeType keyTypeAt = GlobalConfigurationManager.getAttributeType(subC.getKeyType());
                                AttributeType valueTypeAt = null;
                                if(subC.isCustomization()){
                                    valueTypeAt = new AttributeType();
                                    valueTypeAt.setDefineType(subC.getVelueType());
                                }else {
                                    valueTypeAt = GlobalConfigurationManager.getAttributeType(subC.getVelueType());
                                }
                                if(valueTypeAt != null && keyTypeAt != null) {

                                    objType = mapAt.getDefineType() + "<" + subC.getKeyType() + "," + valueTypeAt.getDefineType() + ">";
                                }
                            }
                        }else{
                            // Any other element type is used as written, for example Order gives
                            // List<Order>.
                            objType = entityType;
                        }
                    }
                    content.add("private List<"+objType+"> "+a.getName()+ ";");
                    content.add(generateSetterConent4List(objType,a.getName()));
                    content.add(generateGetterContent4List(objType,a.getName()));
                }break;
                case Map:{
                    // A map field starts as the bare define type and gains type arguments only
                    // when the limit config parses and both key and value types resolve.
                    objType = at.getDefineType();
                    String objItemC = a.getLimitConfig();
                    if(StringUtils.isNotBlank(objItemC)){
                        MapAttrConfig mac = JSONUtils.parseJSonStr_Class(objItemC,MapAttrConfig.class);
                        if(mac != null){
                            String mapKeyType = mac.getKeyType();
                            String mapValueType = mac.getVelueType();

                            AttributeType keyType = GlobalConfigurationManager.getAttributeType(mapKeyType);
                            AttributeType valueType = GlobalConfigurationManager.getAttributeType(mapValueType);

                            //类型需要检查是否是自定义类型
                            MetadataConfig obj = allMetadata.get(mapValueType);
                            // A value type naming another metadata object is treated as
                            // Customization and written by its name.
                            if(obj != null){
                                //是自定义类型
                                valueType = new AttributeType();
                                valueType.setEntityType(mapValueType);
                                valueType.setDefineType(mapValueType);
                                valueType.setName(AttributeType.Type.Customization.getName());
                            }
                            if(keyType != null && valueType != null) {
                                MapAttrConfig subConfig = mac.getValueSubConfig();
                                // A list value with a sub config gives M<K,L<M<SK,SV>>>, with L
                                // the list value's define type; without a sub config the map stays
                                // bare.
                                if(valueType.getName().equals(AttributeType.Type.ListArray.getName())){
                                    if(subConfig != null){
                                        AttributeType subkeyType = GlobalConfigurationManager.getAttributeType(subConfig.getKeyType());
                                        AttributeType subvalueType = GlobalConfigurationManager.getAttributeType(subConfig.getVelueType());


                                        //valueType 获取到的是自定义类型
                                        obj = allMetadata.get(subConfig.getVelueType());
                                        if(obj != null){
                                            //是自定义类型
                                            subvalueType = new AttributeType();
                                            subvalueType.setEntityType(subConfig.getVelueType());
                                            subvalueType.setDefineType(subConfig.getVelueType());
                                        }

                                        if(subkeyType != null && subvalueType != null) {
                                            objType = objType + "<" + keyType.getDefineType() + "," + valueType.getDefineType() + "<"+mapAt.getDefineType()+"<" +subkeyType.getDefineType() + "," + subvalueType.getDefineType()+">>>";
                                        }
                                    }
                                }else if(valueType.getName().equals(AttributeType.Type.Map.getName())){
                                    // A map value with a sub config gives M<K,M<SK,SV>>; a sub
                                    // value naming a metadata object is written by name.
                                    if(subConfig != null){
                                        AttributeType subkeyType = GlobalConfigurationManager.getAttributeType(subConfig.getKeyType());
                                        AttributeType subvalueType = GlobalConfigurationManager.getAttributeType(subConfig.getVelueType());

                                        obj = allMetadata.get(subConfig.getVelueType());
                                        if(obj != null){
                                            //是自定义类型
                                            subvalueType = new AttributeType();
                                            subvalueType.setEntityType(subConfig.getVelueType());
                                            subvalueType.setDefineType(subConfig.getVelueType());
                                        }


                                        objType = objType + "<" + keyType.getDefineType() + "," + mapAt.getDefineType() + "<" +subkeyType.getDefineType() + "," + subvalueType.getDefineType()+">>";
                                    }
                                }else{

                                    // Any other value type gives M<K,V> from the key's and value's
                                    // define types.
                                    objType = objType + "<" + keyType.getDefineType() + "," + valueType.getDefineType() + ">";
                                }
                            }

                        }
                    }
                    content.add("private " +objType+" "+a.getName()+";");
                    content.add(generateSetterContent(objType,a.getName()));
                    content.add(generateGetterContent(objType,a.getName()));

                }break;
                case Customization:{
                    String objItem = a.getLimitConfig();
                    if(StringUtils.isNotBlank(objItem)){
                        ObjectAttrConfig oatc = JSONUtils.parseJSonStr_Class(objItem,ObjectAttrConfig.class);
                        // The field type is the type from the ObjectAttrConfig; a blank limit
                        // config leaves the Object type name.
                        objType = oatc.getType();
                    }
                    content.add("private " +objType+" "+a.getName()+";");
                    content.add(generateSetterContent(objType,a.getName()));
                    content.add(generateGetterContent(objType,a.getName()));
                }break;
                default:{
                    //其他类型直接使用定义类型
                    objType = at.getDefineType();//获取类型
                    // All other types use the registry define type directly.
                    content.add("private " +objType+" "+a.getName()+";");
                    content.add(generateSetterContent(objType,a.getName()));
                    content.add(generateGetterContent(objType,a.getName()));
                }break;
            }

        }


        //生成源文件
        StringBuilder sb = new StringBuilder();
        //生成package
        sb.append("package " + packageN).append(";").append(PrivateFileUtils.DEFAULT_LINESEPARATOR);
        //生成import
        for(String imports :importS){
            // Blank entries are skipped so no empty import line is written.
            if(StringUtils.isNotBlank(imports)) {
                sb.append("import ").append(imports).append(";").append(PrivateFileUtils.DEFAULT_LINESEPARATOR);
            }
        }

        //生成object
        sb.append("public class " + classN);
        sb.append("{").append(PrivateFileUtils.DEFAULT_LINESEPARATOR);
        for(String c : content){
            // Members are indented four spaces; setter and getter texts carry their own inner
            // indentation.
            sb.append("    ").append(c).append(PrivateFileUtils.DEFAULT_LINESEPARATOR);
        }
        sb.append("}");
        DataMagicSourceCode e = new DataMagicSourceCode();
        e.setCodeType(MetadaEnums.ObjectType.OBJECT);
        e.setSource(sb.toString());
        e.setName(packageN + "."+ classN);
        // The result map holds the single class under its fully qualified name.
        result.put(e.getName(),e);
        return result;
    }

    private void generateSubMetadatas(Map<String,DataMagicSourceCode> result,String packageN,String classN,List<ObjAttributeDef> subDef){
        // Generates a class named classN from the sub-attribute list, then recurses for each
        // sub-attribute that has both sub-attributes and an entity type, using that entity type as
        // the nested class name in the same package.
        for(ObjAttributeDef s : subDef){
            // The whole list is passed on every iteration, so each pass builds the same class and
            // the put replaces the entry under the same name.
            DataMagicSourceCode dsc = generateSubMetadata(packageN,classN,subDef);
            result.put(dsc.getName(),dsc);
            if(s.getSubAtts() == null || s.getSubAtts().isEmpty() || StringUtils.isBlank(s.getEntityType())){
                continue;
            }
            generateSubMetadatas(result,packageN,s.getEntityType(),s.getSubAtts());
        }
    }

    private String generateSetterContent(String type,String name){
        // The setter text comes from TemplateFormatUtls.convertSetterMethod with the adjusted
        // name, the parameter name and its type.
        DataMagicMatchValue match = new DataMagicMatchValue();
        match.put("methodName",PrivateUtils.toUpperInitial(name));
        match.put("argName",name);
        match.put("argType",type);
        return  TemplateFormatUtls.convertSetterMethod(match);
    }

    private String generateSetterConent4List(String type,String name){
        // Built by hand because the parameter type is List<type>; for type Order and name items
        // the text is public void setItems(List<Order> items){ this.items = items; } over three
        // lines, using the toUpperInitial form of the name.
        StringBuilder sb = new StringBuilder();
        sb.append("public void set");
        sb.append(PrivateUtils.toUpperInitial(name));
        sb.append("(").append("List<").append(type).append(">").append(" ").append(name).append(")");
        sb.append("{").append(PrivateFileUtils.DEFAULT_LINESEPARATOR);
        sb.append("        this.").append(name).append(" = ").append(name).append(";");
        sb.append(PrivateFileUtils.DEFAULT_LINESEPARATOR).append("    }");
        return sb.toString();
    }

    public String generateGetterContent4List(String type,String name){
        // Mirrors the list setter: public List<Order> getItems() returning this.items, with the
        // same indentation.
        StringBuilder sb = new StringBuilder();
        sb.append("public List<").append(type).append("> get");
        sb.append(PrivateUtils.toUpperInitial(name));
        sb.append("()");
        sb.append("{").append(PrivateFileUtils.DEFAULT_LINESEPARATOR);
        sb.append("        return this.").append(name).append(";").append(PrivateFileUtils.DEFAULT_LINESEPARATOR);
        sb.append("    }");
        return sb.toString();
    }


    public String generateGetterContent(String type,String name){
        // The getter text comes from TemplateFormatUtls.convertGetterMethod; methodReturnType
        // plays the role argType plays for the setter.
        DataMagicMatchValue match = new DataMagicMatchValue();
        match.put("methodName",PrivateUtils.toUpperInitial(name));
        match.put("methodReturnType",type);
        match.put("argName",name);
        return  TemplateFormatUtls.convertGetterMethod(match);
    }

    private DataMagicSourceCode generateSubMetadata(String packageN,String classN,List<ObjAttributeDef> subDef){
        //属性和set和get
        List<String> content = new LinkedList<String>();
        //IMPORT;
        Set<String> importS = new HashSet<String>();
        for(ObjAttributeDef temp : subDef){
            //根据attributeDef的类型生成对应的属性类型
            AttributeType at = GlobalConfigurationManager.getAttributeType(temp.getType());
            if(at == null){
                at = GenerateUtils.getAttributeType(temp.getEntityType(),packageN);
            }
            content.add("private " + at.getDefineType() + " " + temp.getName());

            //生成set和get
            content.add(generateSetterContent(at.getDefineType(),temp.getName()));
            content.add(generateGetterContent(at.getDefineType(),temp.getName()));
        }
        //生成源文件
        StringBuilder sb = new StringBuilder();
        //生成package
        sb.append("package " + packageN).append(";").append(PrivateFileUtils.DEFAULT_LINESEPARATOR);
        //生成import
        for(String imports :importS){
            sb.append("import ").append(imports).append(";").append(PrivateFileUtils.DEFAULT_LINESEPARATOR);
        }

        //生成object
        sb.append("public class " + classN).append("{").append(PrivateFileUtils.DEFAULT_LINESEPARATOR);
        for(String c : content){
            sb.append("    ").append(c).append(";").append(PrivateFileUtils.DEFAULT_LINESEPARATOR);
        }
        sb.append("}");
        DataMagicSourceCode e = new DataMagicSourceCode();
        e.setCodeType(MetadaEnums.ObjectType.OBJECT);
        e.setSource(sb.toString());
        e.setName(packageN + "."+ classN);
        return e;
    }

    /**
     * 生成映射的标识符号
     * @param sm
     * @return
     */
    @Override
    public String generateMappingIdentifier(ServiceMapping sm){
        // A null mapping has no identifier. Otherwise the text starts with
        // _serviceVersion_standardVersion_standardBusinessId_, for example _1_2_crm_, followed by
        // each hook's standard method name, method name, argument identifier and return identifier
        // joined by underscores, and is then hashed. Only these fields feed the hash.
        if(sm == null){
            return null;
        }
        StringBuilder result  = new StringBuilder();
        result.append(string_append_separator);
        result.append(sm.getServiceVersion());
        result.append(string_append_separator);
        result.append(sm.getStandardVersion());
        result.append(string_append_separator);
        result.append(sm.getStantardBusinessId());
        result.append(string_append_separator);
        List<MethodMappingConfig> hookList = sm.getHookList();
        if(hookList != null && !hookList.isEmpty()){
            int hookListSize = hookList.size();
            List<String> mmcIdentifers= new ArrayList<String>(hookListSize);
            for(MethodMappingConfig mmc: hookList){
                mmcIdentifers.add(mmc.getStandardMethodName());
                mmcIdentifers.add(mmc.getMethodName());
                String argsMappingIdentifiers =  generateArgsMappingIdentifier(mmc.getArgsMapping());
                mmcIdentifers.add(argsMappingIdentifiers);
                String returnIdentifier = generateReturnMappingIdentifier(mmc.getReturnMapping() == null ? null : mmc.getReturnMapping().getMapping());
                mmcIdentifers.add(returnIdentifier);
            }
            result.append(StringUtils.join(mmcIdentifers,string_append_separator));
        }
        return PrivateUtils.generateMD5(result.toString());
    }

    private String generateArgsMappingIdentifier(List<ArgumentMappingConfig> amcList){
        // Three parts per mapping: argument name, default value and standard argument name;
        // StringUtils.join writes null parts as empty strings, so a null default and an empty one
        // give the same text.
        if(amcList == null || amcList.isEmpty()){
            return "";
        }
        List<String> result= new ArrayList<String>();
        for(ArgumentMappingConfig amc : amcList){
            result.add(amc.getArgumentName());
            result.add(amc.getDefaultValue());
            result.add(amc.getStandardArgsName());
        }
        return StringUtils.join(result,string_append_separator);
    }

    private String generateReturnMappingIdentifier(List<ArgumentMappingConfig> rmpList){
        // Per mapping, the argument name, the mapping type as text and the standard argument name;
        // an absent or empty list contributes an empty string.
        if(rmpList == null || rmpList.isEmpty()){
            return "";
        }
        List<String> result= new ArrayList<String>();
        for(ArgumentMappingConfig rmp : rmpList){
            result.add(rmp.getArgumentName());
            result.add(rmp.getMappingType()+"");
            result.add(rmp.getStandardArgsName());
        }
        return StringUtils.join(result,string_append_separator);
    }

    @Override
    public String generateConfigIdentifier(ServiceConfig sc){
        // Null config gives null. Business id and version are appended with no separator, for
        // example crm and 1 give crm1; the method identifiers follow and the whole text is hashed.
        if(sc == null){
            return null;
        }
        StringBuilder result =  new StringBuilder("");
        result.append(sc.getBusinessId());
        result.append(sc.getVersion());
        result.append(generateMethodConfigIdentifier(sc.getMethodConfig()));
        return PrivateUtils.generateMD5(result.toString());
    }

    private String generateMethodConfigIdentifier(List<ServiceMethodConfig> smcList){
        // Per method: name, argument identifier and return identifier, in configured order, so
        // reordering methods changes the hash.
        if(smcList == null || smcList.isEmpty()){
            return "";
        }
        List<String> result = new ArrayList<String>(smcList.size());
        for(ServiceMethodConfig smc : smcList){
            result.add(smc.getMethodName());
            result.add(generateServiceArgsIdentifier(smc.getArgsConfig()));
            result.add(generateServiceReturnIdentifier(smc.getReturnConfig()));
        }
        return StringUtils.join(result,string_append_separator);
    }

    private String generateServiceReturnIdentifier(ReturnConfig rc){
        // The return contributes its type and entity type; a null return config contributes an
        // empty string.
        if(rc == null){
            return "";
        }
        List<String> result = new ArrayList<String>();
        result.add(rc.getType());
        result.add(rc.getEntityType());
        return StringUtils.join(result,string_append_separator);
    }

    private String generateServiceArgsIdentifier(List<ServiceArgumentConfig> sacList){
        // Each argument contributes its name and type, in declared order.
        if(sacList == null || sacList.isEmpty()){
            return "";
        }
        List<String> result = new ArrayList<String>(sacList.size());
        for(ServiceArgumentConfig sac : sacList){
            result.add(sac.getArgsName());
            result.add(sac.getType());
        }
        return StringUtils.join(result,string_append_separator);
    }

    /**
     * 生成接口内容
     * @param packageN
     * @param className
     * @param imports
     * @param methods
     * @return
     */
    private String generateInterfaceContent(String packageN,String className,Set<String> imports,List<String> methods){
        // Writes the package, non-blank imports, the interface header and one line per signature,
        // each with a semicolon. The keyword comes from MetadaEnums.ObjectType.INTERFACE.getDes()
        // and the name passes through PrivateUtils.toUpperInitial.
        StringBuilder sb = new StringBuilder();
        sb.append("package ").append(packageN).append(";").append(PrivateFileUtils.DEFAULT_LINESEPARATOR);
        for(String s : imports){
            if(StringUtils.isNotBlank(s)) {
                sb.append("import ").append(s).append(";").append(PrivateFileUtils.DEFAULT_LINESEPARATOR);
            }
        }
        String classN = PrivateUtils.toUpperInitial(className);
        sb.append("public ").append(MetadaEnums.ObjectType.INTERFACE.getDes()).append(" ").append(classN);
        sb.append("{").append(PrivateFileUtils.DEFAULT_LINESEPARATOR);
        for(String m: methods){
            sb.append("    ").append(m).append(";").append(PrivateFileUtils.DEFAULT_LINESEPARATOR);
        }
        sb.append("}");
        return sb.toString();
    }



    /**
     * 生成标准服务抽象方法参数部分
     * @param mc 方法配置
     * @return
     * @throws GenerationException
     */
    private  List<String> getArgs(ServiceMethodConfig mc,
                                  Set<String> importList,
                                  Map<String,MetadataConfig> mapper,
                                      String entityPackage) throws GenerationException {
        // Returns an empty list, without default arguments, when there is no config or argument
        // list. Otherwise the default definitions come first and each argument whose type resolves
        // adds Type name, while arguments with unresolvable types are dropped. Custom types
        // resolve with the metadata object's objPath.
        if(mc == null || mc.getArgsConfig() == null){
            return new ArrayList<String>();
        }
        List<String> argsList = new ArrayList<String>(mc.getArgsConfig().size());
        argsList.addAll(GenerateUtils.getDefaultArgsDefinitionList());

        for(ServiceArgumentConfig tempA : mc.getArgsConfig()){
            String argsName = tempA.getArgsName();
            String argsType = tempA.getType();
            AttributeType at = GlobalConfigurationManager.getAttributeType(argsType);
            if(at == null){
                MetadataConfig returnO = mapper.get(argsType);
                if(returnO != null){
                    at = GenerateUtils.getAttributeType(returnO.getObjName(),returnO.getObjPath());
                }
            }

            if(at != null){
                argsList.add(at.getDefineType() + " " + argsName);
            }
        }//end arg
        return argsList;
    }

    private  List<String> getArgs(ServiceMethodConfig mc,Map<String,MetadataConfig> mapper) throws GenerationException {
        // Same as the method above except that custom types resolve with an empty package;
        // getEmptyMethod uses this variant.
        if(mc == null || mc.getArgsConfig() == null){
            return new ArrayList<String>();
        }
        List<String> argsList = new ArrayList<String>(mc.getArgsConfig().size());
        argsList.addAll(GenerateUtils.getDefaultArgsDefinitionList());

        for(ServiceArgumentConfig tempA : mc.getArgsConfig()){
            String argsName = tempA.getArgsName();
            String argsType = tempA.getType();
            AttributeType at = GlobalConfigurationManager.getAttributeType(argsType);
            if(at == null){
                MetadataConfig returnO = mapper.get(argsType);
                if(returnO != null){
                    at = GenerateUtils.getAttributeType(returnO.getObjName(),"");
                }
            }

            if(at != null){
                argsList.add(at.getDefineType() + " " + argsName);
            }
        }//end arg
        return argsList;
    }

    /**
     *
     * @param mmc 方法的映射的标识
     * @param standardSMapping 标准服务方法
     * @param thirdSMapping 三方服务方法
     * @param allMetadata 元数据
     * @return
     */
    private  List<Map<String,List<ArgumentMappingConfig>>> getArgsRequestMapping(MethodMappingConfig mmc,
                                                                                 Map<String,ServiceMethodConfig> standardSMapping,
                                                                                 Map<String,ServiceMethodConfig> thirdSMapping,
                                                                                 Map<String,MetadataConfig> allMetadata){
        // Builds one table per argument mapping in the hook's order, so index x here matches index
        // x of the hook's argsMapping in convertRequestArgs.
        List<Map<String,List<ArgumentMappingConfig>>> result = new ArrayList<Map<String,List<ArgumentMappingConfig>>>();
        for(ArgumentMappingConfig am : mmc.getArgsMapping()){
            Map<String,List<ArgumentMappingConfig>> ancs = new LinkedHashMap<String,List<ArgumentMappingConfig>>();
            getArgsRequestSubMapping(ancs,am.getStandardArgsName(),am.getArgumentName(),am.getSubAttrMapping());
            result.add(ancs);
        }
        return result;
    }

    /**
     * Records a mapping under standardName_thirdArgsName and recurses into sub-mappings that have
     * their own, using dotted paths. Example: order mapped to req, with addr mapped to address and
     * addr having sub-mappings, adds order_req and order.addr_req.address. The nested key is put
     * before the recursive call and put again by it with the same value.
     */
    private void getArgsRequestSubMapping(Map<String,List<ArgumentMappingConfig>> ancs , String standardName , String thirdArgsName , List<ArgumentMappingConfig> subMapping){
        //生成首次映射
        ancs.put(standardName + "_" + thirdArgsName,subMapping);
        // An entry with a null or empty list still gets its key but produces no nested keys.
        if(subMapping == null){
            return;
        }
        for(ArgumentMappingConfig s : subMapping){
            List<ArgumentMappingConfig> sub = s.getSubAttrMapping();
            if(sub != null && !sub.isEmpty()){
                StringBuilder sb1 = new StringBuilder();
                sb1.append(standardName);
                sb1.append(".");
                sb1.append(s.getStandardArgsName());

                StringBuilder sb2 = new StringBuilder();
                sb2.append(thirdArgsName);
                sb2.append(".");
                sb2.append(s.getArgumentName());
                //生成其余映射
                ancs.put(sb1.toString() + "_"+ sb2.toString(),sub);
                getArgsRequestSubMapping(ancs,sb1.toString(),sb2.toString(),sub);
            }
        }
    }

    /**
     * 根据属性路径获取元数据属性
     * @param mc 元数据基准
     * @param name 获取的元数据名称
     * @param key 以‘.’分隔的属性路径
     * @return     */
    private  ObjAttributeDef getObjAttrByName(MetadataConfig mc,Map<String,MetadataConfig> allMetadata,String name,String key){
        //根据key获取到MetadataConfig
        String[] keySplit = key.split("[.]");
        MetadataConfig currentMC = mc;
        // Walks the dotted key from its second segment: for order.addr the segment addr is found
        // on mc, and if its type is not base, the walk continues in the metadata of its entity
        // type, while a base-type segment is returned at once. The final object is then searched
        // for an attribute called name; a key without a dot searches mc directly. Returns null
        // when nothing matches.
        for(int x = 1; x< keySplit.length; x++){
            String attrName = keySplit[x];
            for(ObjAttributeDef attr : currentMC.getAttributes()){
                if(attrName.equals(attr.getName())){
                    //查找到属性的对象
                    boolean baseType = GenerateUtils.checkIsBaseType(attr.getType(),attr.getEntityType());
                    if(baseType){
                        return attr;
                    }else{
                        //从allMetatata中获取MetadataConfig
                        currentMC = allMetadata.get(attr.getEntityType());
                    }
                }
            }
        }
        //获取到最终的mc
        if(currentMC != null) {
            for (ObjAttributeDef a : currentMC.getAttributes()) {
                if (a.getName().equals(name)) {
                    return a;
                }
            }
        }
        return null;
    }

    /**
     * 设置请求参数，注入至convertMethodMapper中
     * @param convertMethodMapper
     * @param key 映射objec的名称
     * @param returnObj 返回值类型
     * @param argOjb 参数类型
     * @param argsName 入参名称
     * @param ancs 方法映射配置信息
     * @param standardMetadata 标准元数据信息
     * @param allRentedexMetadata 基准全部应用元数据信息
     * @param thirdMetadata 三方元数据信息
     * @param allThirdgMetadata 三方全部应用元数据信息
     * @param imports 对象的导入包信息
     */
    private void setRequestConvertMethod(Map<String,String> convertMethodMapper,
                                         String key,
                                         String returnObj,
                                         String argOjb,
                                         String argsName,
                                         Map<String,List<ArgumentMappingConfig>> ancs,
                                         MetadataConfig standardMetadata,
                                         Map<String,MetadataConfig> allRentedexMetadata,
                                         MetadataConfig thirdMetadata,
                                         Map<String,MetadataConfig> allThirdgMetadata,
                                         Set<String> imports){
        //生成方法名称
        String methodName = GenerateUtils.getArgsConvertMethodName(key);
        //对于import中多余的内容进行剔除相关操作

        imports.remove(returnObj);
        // Builds a converter from a standard object to a third object and stores it under the name
        // derived from key. The body holds a null guard, the result creation, one statement per
        // mapped attribute and the return, put into the template in that order. Nested objects and
        // object lists recurse with a dotted key and store their own converters. Import entries
        // equal to either type string are removed first.
        imports.remove(argOjb);

        DataMagicMatchValue subMatch = new DataMagicMatchValue();
        subMatch.put("methodReturnType",returnObj);
        subMatch.put("methodName",methodName);
        subMatch.put("methodArgs",argOjb + " "+argsName);
        StringBuilder methodContent = new StringBuilder();
        // A null argument makes the converter return null before any result object is created.
        methodContent.append("if( ").append(argsName).append("== null){ return null;}");
        subMatch.put("methodContent",methodContent.toString());

        methodContent  = new StringBuilder();
        methodContent.append(returnObj).append(" result = new ").append(returnObj).append("();");
        subMatch.put("methodContent",methodContent.toString());

        methodContent  = new StringBuilder();

        // The key halves are the standard and third paths, for example order.addr_req.address
        // splits into order.addr and req.address.
        String[] objArray = key.split(string_append_separator);

        // The key must have been recorded in ancs; the list is iterated without a check.
        List<ArgumentMappingConfig> subArgsMapping = ancs.get(key);
        for(ArgumentMappingConfig sub : subArgsMapping){
            String thirdArgsArgsName = sub.getArgumentName();
            String standardArgsName = sub.getStandardArgsName();

            ObjAttributeDef standardObjAttrDef = getObjAttrByName(standardMetadata,allRentedexMetadata,standardArgsName,objArray[0]);//获取到对应的Metadata对象信息
            ObjAttributeDef thirdObjAttrDef = getObjAttrByName(thirdMetadata,allThirdgMetadata,thirdArgsArgsName,objArray[1]);//获取到对应的Metadata对象信息
            // Attributes absent on either side are skipped, so that third field keeps the new
            // object's default.
            if(standardObjAttrDef == null || thirdObjAttrDef == null){
                continue;
            }

            String standardObjType = standardObjAttrDef.getType();
            String thirdObjType = thirdObjAttrDef.getType();
            if(standardObjType == null || thirdObjType == null){
                continue;
            }
            //获取到标准类型和第三方类型
            if(standardObjType.equals(AttributeType.Type.ListArray.getName()) && thirdObjType.equals(AttributeType.Type.ListArray.getName())){
                //两边都是ListArray
                //如果是自定义类型，需要递归处理

                if(standardObjAttrDef.getEntityType() != null && thirdObjAttrDef.getEntityType()!= null && standardObjAttrDef.getEntityType().equals(thirdObjAttrDef.getEntityType())) {
                    //Object是自定义类型的父类型
                    if(AttributeType.Type.Object.getName().equals(standardObjAttrDef.getEntityType())) {

                        // Lists on both sides whose element entity type is the Object type name: a
                        // third list named after the third attribute is filled by converting each
                        // standard element with the converter derived from the nested key, then
                        // set on the result. Lists sharing another element type are copied
                        // directly; lists with different element types emit nothing.
                        String standardOjb = standardObjAttrDef.getEntityType();
                        String thirdOjb = thirdObjAttrDef.getEntityType();

                        methodContent = new StringBuilder();
                        methodContent.append("List<").append(thirdOjb).append("> ");
                        methodContent.append(thirdObjAttrDef.getName()).append("= new ArrayList<").append(thirdOjb).append(">();");
                        methodContent.append(PrivateFileUtils.DEFAULT_LINESEPARATOR);
                        subMatch.put("methodContent",methodContent.toString());

                        StringBuilder ifContent = new StringBuilder();
                        ifContent.append(argsName).append(".get");
                        ifContent.append(PrivateUtils.toUpperInitial(standardArgsName));
                        ifContent.append("() ");

                        methodContent  = new StringBuilder();

                        methodContent.append("if(").append(ifContent).append("!= null)");


                        //需要获取到方法体
                        String subK = objArray[0] + "." + standardObjAttrDef.getName() + string_append_separator + objArray[1] + "." + thirdObjAttrDef.getName();
                        String convertMethodName = GenerateUtils.getArgsConvertMethodName(subK);

                        methodContent.append("{").append(PrivateFileUtils.DEFAULT_LINESEPARATOR);
                        methodContent.append("for(").append(standardOjb).append(" temp:").append(ifContent).append("){").append(PrivateFileUtils.DEFAULT_LINESEPARATOR);
                        methodContent.append(thirdOjb).append(" tempReturn = ").append(convertMethodName).append("(temp);");
                        methodContent.append("if(tempReturn != null) {").append(PrivateFileUtils.DEFAULT_LINESEPARATOR);
                        methodContent.append(thirdObjAttrDef.getName()).append(".add(tempReturn);").append(PrivateFileUtils.DEFAULT_LINESEPARATOR);
                        methodContent.append("}").append("}");
                        methodContent.append(PrivateFileUtils.DEFAULT_LINESEPARATOR);

                        methodContent.append("result").append(".set").append(PrivateUtils.toUpperInitial(thirdArgsArgsName));
                        methodContent.append("(").append(thirdObjAttrDef.getName()).append(")");

                        // Generates the element converter for the nested key before this converter
                        // is stored, so nested converters enter the map first.
                        setRequestConvertMethod(convertMethodMapper,subK,thirdObjAttrDef.getEntityType(), standardObjAttrDef.getEntityType(), standardObjAttrDef.getName(), ancs, standardMetadata, allRentedexMetadata,thirdMetadata,allThirdgMetadata,imports);
                        subMatch.put("methodContent",methodContent.toString());
                    }else {
                        //元素不是Object的集合列表直接赋值
                        methodContent = new StringBuilder();
                        methodContent.append("result.set").append(PrivateUtils.toUpperInitial(thirdArgsArgsName));
                        methodContent.append("(").append(argsName).append(".get").append(PrivateUtils.toUpperInitial(standardArgsName));
                        methodContent.append("());");

                        subMatch.put("methodContent", methodContent.toString());
                    }
                }
            }else if(standardObjType.equals(AttributeType.Type.Object.getName()) && thirdObjType.equals(AttributeType.Type.Object.getName())){
                //转换类
                //根据entityType进行转换调用
                String subK = objArray[0] + "." + standardObjAttrDef.getName() + string_append_separator + objArray[1] + "." + thirdObjAttrDef.getName();

                // Two Object attributes: the setter wraps the getter in the nested converter, for
                // example result.setAddress(conv(order.getAddr())).
                methodContent  = new StringBuilder();
                String convertMethodName = GenerateUtils.getArgsConvertMethodName(subK);

                methodContent.append("result.set").append(PrivateUtils.toUpperInitial(thirdArgsArgsName));
                methodContent.append("(").append(convertMethodName).append("(").append(argsName).append(".get").append(PrivateUtils.toUpperInitial(standardArgsName));
                methodContent.append("()));");
                subMatch.put("methodContent",methodContent.toString());

                setRequestConvertMethod(convertMethodMapper,subK,thirdObjAttrDef.getEntityType(), standardObjAttrDef.getEntityType(), standardObjAttrDef.getName(), ancs, standardMetadata, allRentedexMetadata,thirdMetadata,allThirdgMetadata,imports);
            }else if( (!standardObjType.equals(AttributeType.Type.Object.getName())) && (! thirdObjType.equals(AttributeType.Type.Object.getName()))
                    &&  ( ! standardObjType.equals(AttributeType.Type.ListArray.getName()))
                    && ( !thirdObjType.equals(AttributeType.Type.ListArray.getName()))  ){
                //基础类型处理
                methodContent  = new StringBuilder();
                // Neither side a list or Object: a direct copy such as
                // result.setTotal(order.getAmount()) in the toUpperInitial forms.
                methodContent.append("result.set").append(PrivateUtils.toUpperInitial(thirdArgsArgsName));
                methodContent.append("(").append(argsName).append(".get").append(PrivateUtils.toUpperInitial(standardArgsName));
                methodContent.append("());");
                subMatch.put("methodContent",methodContent.toString());
            }else if((AttributeType.Type.ListArray.getName().equals(thirdObjAttrDef.getType()) && !AttributeType.Type.ListArray.getName().equals(standardObjAttrDef.getType()))
                    ||
                    (!AttributeType.Type.ListArray.getName().equals(thirdObjAttrDef.getType()) && (AttributeType.Type.ListArray.getName().equals(standardObjAttrDef.getType())))
                    ||
                    (AttributeType.Type.ListArray.getName() + "." + AttributeType.Type.Object.getName()).contains(thirdObjAttrDef.getType()) && AttributeType.Type.Object.getName().equals(standardObjAttrDef.getType())
                    ||
                    (AttributeType.Type.Object.getName().equals(thirdObjAttrDef.getType()) && (AttributeType.Type.ListArray.getName() + "." + AttributeType.Type.Object.getName()).contains(standardObjAttrDef.getType()))
                    ){
                //暂不处理
            }

        }//end arg
        // Pairs matched by none of the branches above emit no statement; the return closes every
        // body.
        methodContent  = new StringBuilder();
        methodContent.append("return result;");
        subMatch.put("methodContent",methodContent.toString());
       // Stored under the method name, so a key processed again replaces its earlier text.
       convertMethodMapper.put(methodName, TemplateFormatUtls.convertMethod(subMatch));
    }



    /**
     * 转换请求的参数
     * @param thirds 第三方服务方法配置
     * @param standarads 服务方法配置
     *
     * @param convertMethodMapper 需要的转换方法
     * @param stack 本地方法配置
     * @param imports
     * @param argsRepeatMapper 三方参数名称与调用时使用的变量名称的对应关系
     */
   private void convertRequestArgs(  MethodMappingConfig methodMapping,
                                     List<Map<String,List<ArgumentMappingConfig>>> ancs,
                                     Map<String,MetadataConfig> rentedexMetadataMapper,
                                     Map<String,MetadataConfig> thirdMetadataMapper,
                                     List<ServiceArgumentConfig> thirds,
                                     List<ServiceArgumentConfig> standarads ,
                                     Map<String,String> convertMethodMapper ,
                                     Set<String> stack,
                                     Set<String> imports,
                                     Map<String,String> argsRepeatMapper) throws GenerationException {

        // Generates, for each argument mapping, a statement declaring a third-side variable from
        // the standard argument, and records in argsRepeatMapper which variable stands for each
        // third argument. Mappings whose arguments are absent from either config produce nothing.
        // Converter methods for lists, maps and custom objects go into convertMethodMapper.
        Map<String,ServiceArgumentConfig> thirdArgsM = new HashMap<String,ServiceArgumentConfig>();
        for (ServiceArgumentConfig ts : thirds){
            thirdArgsM.put(ts.getArgsName(),ts);
        }

        Map<String,ServiceArgumentConfig> rentedexArgsM = new HashMap<String,ServiceArgumentConfig>();
        for (ServiceArgumentConfig ss : standarads){
            rentedexArgsM.put(ss.getArgsName(),ss);
        }
        // The index x is used both for the mapping and for ancs, which getArgsRequestMapping built
        // in the same order.
        for(int x=0; x<methodMapping.getArgsMapping().size();x++){
            ArgumentMappingConfig temp = methodMapping.getArgsMapping().get(x);

            ServiceArgumentConfig thirdConfig = thirdArgsM.get(temp.getArgumentName());
            ServiceArgumentConfig rentedexConfig = rentedexArgsM.get(temp.getStandardArgsName());

            if(thirdConfig == null || rentedexConfig == null){
                continue;
            }

            String mapKey = thirdConfig.getArgsName() + string_append_separator + rentedexConfig.getArgsName();

            //获取准类型
            AttributeType stAt = GlobalConfigurationManager.getAttributeType(rentedexConfig.getType());
            AttributeType thirdAt = GlobalConfigurationManager.getAttributeType(thirdConfig.getType());
            // Only arguments whose two types are both in the type registry are converted; the
            // others produce no statement and are passed to the call as null.
            if(stAt == null || thirdAt == null){//不存在的对象
                continue;
            }
            //以三方为准
            String thirdName = thirdConfig.getArgsName();
            String tempName = thirdConfig.getArgsName();
            String thirdArgsType = thirdAt.getDefineType();

            //参数重名时重新命名三方参数
            if (thirdConfig.getArgsName().equals(rentedexConfig.getArgsName())) {
                // The statements read the standard argument by its name, so a local of the same
                // name would clash with it; a random number is appended, for example id becomes
                // id417, and the mapping records the new name.
                thirdName = thirdName + PrivateUtils.randomInt(999);
                argsRepeatMapper.put(tempName, thirdName);
            }else{
                argsRepeatMapper.put(thirdName, thirdName);
            }

            String returnName = thirdName;
            String convertType = "";
            String convertName = rentedexConfig.getArgsName();
            String convert = "";
            // Statement count before this argument; compared at the end to decide whether a
            // variable was declared.
            int declared = stack.size();

            switch (stAt.getEnumType()){
                // Base standard types delegate to RequestConvertService, passing the variable
                // name, the third type name and the standard argument name, and add the returned
                // statement.
                case ByteArray:
                    convertType = thirdAt.getName();
                    convert = RequestConvertService.convert4ByteArray(returnName  ,convertType ,convertName );
                    stack.add(convert);
                    break;
                case DateTime:
                    convertType = thirdAt.getName();
                    convert = RequestConvertService.convert4Date(returnName  ,convertType ,convertName );
                    stack.add(convert);
                    break;
                case Long:
                    convertType = thirdAt.getName();
                    convert = RequestConvertService.convert4Long(returnName  ,convertType ,convertName );
                    stack.add(convert);
                    break;
                case ListArray:
                    //生成转换方法
                    //三方的配置限制
                    String rentedexLimitC =  rentedexConfig.getLimitConfig();
                    String thirdListC =  thirdConfig.getLimitConfig();

                    // Both arguments need list limit configs; without them nothing is declared and
                    // the third argument is passed as null.
                    if(rentedexLimitC == null || thirdListC ==  null){
                       break;
                    }

                    ListAttrConfig rentedexLimitObj = JSONUtils.parseJSonStr_Class(rentedexLimitC,ListAttrConfig.class);
                    ListAttrConfig thirdLimitObj = JSONUtils.parseJSonStr_Class(thirdListC,ListAttrConfig.class);
                    if(thirdLimitObj == null || rentedexLimitObj == null){
                        break;
                    }

                    // Equal element types need no converter: L<Order> x = orders, with L the third
                    // define type.
                    if(thirdLimitObj.getEntityType() != null && thirdLimitObj.getEntityType().equals(rentedexLimitObj.getEntityType())){
                        //元素类型相同直接赋值
                        stack.add(thirdArgsType + "<"+thirdLimitObj.getEntityType()+"> " + thirdName + " = " +  rentedexConfig.getArgsName());
                    }else{
                        //生成转换列表的方法
                        String methodName1 = "me" + PrivateUtils.randomInt(Integer.MAX_VALUE);
                        RequestConvert rConvert1 = new RequestConvert();
                        rConvert1.setArgsMapper(ancs.get(x));
                        rConvert1.setConvertKey(rentedexConfig.getArgsName() + string_append_separator + thirdConfig.getArgsName());
                        rConvert1.setFromArgs(rentedexConfig);
                        rConvert1.setFromMetadataMapper(rentedexMetadataMapper);
                        rConvert1.setToMetadataMapper(thirdMetadataMapper);
                        rConvert1.setToArgs(thirdConfig);
                        rConvert1.setMethodName(methodName1);
                        Map<String,String> resultMethodContent = RequestConvertService.convertListToList( rConvert1);
                        convertMethodMapper.putAll(resultMethodContent);
                        stack.add(thirdArgsType + "<"+thirdLimitObj.getEntityType()+"> " + thirdName + " = " + methodName1 +"("+rentedexConfig.getArgsName()+")" );
                    }
                    break;
                case Map:
                    //需要生成转换方法
                    String methodName = "me" + PrivateUtils.randomInt(Integer.MAX_VALUE);

                    // Map converters are configured like the list ones, with the random name and
                    // the key standardArgument_thirdArgument; what follows depends on the third
                    // type.
                    RequestConvert args = new RequestConvert();
                    args.setArgsMapper(ancs.get(x));
                    args.setConvertKey(rentedexConfig.getArgsName() + string_append_separator + thirdConfig.getArgsName());
                    args.setFromArgs(rentedexConfig);
                    args.setFromMetadataMapper(rentedexMetadataMapper);
                    args.setToMetadataMapper(thirdMetadataMapper);
                    args.setToArgs(thirdConfig);
                    args.setMethodName(methodName);

                    // For a Customization third type the declaration is added only when its limit
                    // config parses, but the converter methods are added either way.
                    if(AttributeType.Type.Customization.getName().equals(thirdAt.getName())){
                          String limit = thirdConfig.getLimitConfig();
                          if(limit != null){
                              ObjectAttrConfig oac= JSONUtils.parseJSonStr_Class(limit, ObjectAttrConfig.class);
                              if(oac != null){
                                  args.setCurrentToMetadata(oac.getType());

                                  stack.add( oac.getType() + " " + thirdName + " = " + methodName + "(" + rentedexConfig.getArgsName() + ")");
                              }
                          }

                        Map<String,String> convertMethods = RequestConvertService.convertMapToCustomization(args);
                        convertMethodMapper.putAll(convertMethods);
                    }else if(GlobalConfigurationManager.isBaseType(thirdAt)){

                        //根据seeyon的定义生成
                         Map<String,String> convertMethods =  RequestConvertService.convertMapToBase(args);
                        // A base third type is assigned the converter's result, typed by its
                        // define type.
                        stack.add( thirdAt.getDefineType() + " " + thirdName + " = " + methodName + "(" + rentedexConfig.getArgsName() + ")");
                        convertMethodMapper.putAll(convertMethods);
                    }  else if(AttributeType.Type.Map.getName().equals(thirdAt.getName())){
                       rentedexConfig.getLimitConfig();
                       String thirdLimit = thirdConfig.getLimitConfig();
                        //基准的map类型转换
                       AttributeType mapAt = new AttributeType(AttributeType.Type.Map);
                       AttributeType mapKeyAt = new AttributeType(AttributeType.Type.String);
                        AttributeType mapValueAt = new AttributeType(AttributeType.Type.Object);
                       //不需要转换
                        if(thirdLimit == null){
                            stack.add(mapAt.getDefineType() + "<"+mapKeyAt.getDefineType()+","+mapValueAt.getDefineType()+"> " + thirdName + " = " + rentedexConfig.getArgsName() + ";");
                            break;
                        }else{
                            if(thirdLimit != null){
                                //生成转换方法
                                Map<String,String> convertMethods =  RequestConvertService.convertMapToMap(args);
                                stack.add( thirdAt.getDefineType() + " " + thirdName + " = " + methodName + "(" + rentedexConfig.getArgsName() + ")");
                                convertMethodMapper.putAll(convertMethods);
                            }

                        }
                    }
                    break;
                case Object:
                    convertType = thirdAt.getName();
                    convert = RequestConvertService.convert4Object(returnName  ,convertType ,convertName );
                    stack.add(convert);
                    break;
                case String:
                    convertType = thirdAt.getName();
                    convert = RequestConvertService.convert4String(returnName  ,convertType ,convertName );
                    stack.add(convert);
                    break;
                case Integer:
                    convertType = thirdAt.getName();
                    convert = RequestConvertService.convert4Integer(returnName  ,convertType ,convertName );
                    stack.add(convert);
                    break;
                case Double:
                    convertType = thirdAt.getName();
                    convert = RequestConvertService.convert4Double(returnName  ,convertType ,convertName );
                    stack.add(convert);
                    break;
                case Customization:

                    // A custom standard argument is converted either to a third list, through
                    // convertCustomizationToList, or to a third custom object through
                    // setRequestConvertMethod.
                    String methodName1 = "me" + PrivateUtils.randomInt(Integer.MAX_VALUE);
                    RequestConvert rConvert = new RequestConvert();
                    rConvert.setArgsMapper(ancs.get(x));
                    rConvert.setConvertKey(rentedexConfig.getArgsName() + string_append_separator + thirdConfig.getArgsName());
                    rConvert.setFromArgs(rentedexConfig);
                    rConvert.setFromMetadataMapper(rentedexMetadataMapper);
                    rConvert.setToMetadataMapper(thirdMetadataMapper);
                    rConvert.setToArgs(thirdConfig);
                    rConvert.setMethodName(methodName1);
                    if (thirdAt.getEnumType().equals(AttributeType.Type.ListArray)) {
                        Map<String, String> resultMethodContent = RequestConvertService.convertCustomizationToList(rConvert);
                        convertMethodMapper.putAll(resultMethodContent);
                        String limitConfig = thirdConfig.getLimitConfig();
                        if (limitConfig != null) {
                            ListAttrConfig lac = JSONUtils.parseJSonStr_Class(limitConfig, ListAttrConfig.class);
                            if (lac != null) {
                                String entityType = lac.getEntityType();
                                MetadataConfig thirdArgsMedata = thirdMetadataMapper.get(entityType);
                                if (thirdArgsMedata != null) {
                                    // The element type is added only when the list's entity type
                                    // names a third metadata object, for example L<TOrder>.
                                    thirdArgsType = thirdArgsType + "<" + thirdArgsMedata.getObjName() + ">";
                                }
                            }
                        }
                    } else if (thirdAt.getEnumType().equals(AttributeType.Type.Customization)){
                        // The sub-attributes of the argument mapping are copied by the converter
                        // that setRequestConvertMethod writes under the name it derives from the key.
                        ObjectAttrConfig standardObj = JSONUtils.parseJSonStr_Class(rentedexConfig.getLimitConfig(), ObjectAttrConfig.class);
                        ObjectAttrConfig thirdObj = JSONUtils.parseJSonStr_Class(thirdConfig.getLimitConfig(), ObjectAttrConfig.class);
                        if (standardObj != null && thirdObj != null) {
                            thirdArgsType = thirdObj.getType();
                            // The random name is replaced by the name derived from the convert
                            // key, for example from order_req; setRequestConvertMethod derives its
                            // name from the same key, so the check below finds the converter it
                            // stored.
                            methodName1 = GenerateUtils.getArgsConvertMethodName(rConvert.getConvertKey());
                            setRequestConvertMethod(convertMethodMapper, rConvert.getConvertKey(), thirdObj.getType(), standardObj.getType(), rentedexConfig.getArgsName(), ancs.get(x),
                                    rentedexMetadataMapper.get(standardObj.getName()), rentedexMetadataMapper, thirdMetadataMapper.get(thirdObj.getName()), thirdMetadataMapper, imports);
                        }
                    }
                    // Without a converter for the third type no call to one is written.
                    if(convertMethodMapper.containsKey(methodName1)){
                        stack.add(thirdArgsType + " " +thirdName +" = " + methodName1 + "(" +  rentedexConfig.getArgsName() +")");
                    }
                    break;
                default:
                    break;
            }
            // A variable that no statement declared is not passed to the third call.
            stack.remove("");
            // Example: a list argument without limit configs adds nothing, the mapping is dropped
            // and null is passed. A statement identical to one already in the set also leaves the
            // size unchanged and is treated the same way.
            if(stack.size() == declared){
                argsRepeatMapper.remove(tempName);
            }
        }
    }

    /**
     *
     * @param key 映射的key值
     * @param methodName 方法名称
     * @param amc 三方对应参数名称
     * @param convertMethodMapper 转换方法集合
     * @param thirdObjAttrDef 三方元数据定义
     * @param rentedexObjAttrDef 基准元数据定义
     * @param argsMapper 参数映射
     * @param thirdMetadataMapper 三方元数据
     * @param mc 基准对象元数据
     */
    private void convertArgsMethod(String key,String methodName, ArgumentMappingConfig amc, Map<String,String> convertMethodMapper, ObjAttributeDef thirdObjAttrDef, ObjAttributeDef rentedexObjAttrDef, Map<String,List<ArgumentMappingConfig>> argsMapper,  Map<String,MetadataConfig> thirdMetadataMapper,MetadataConfig mc){
        //获取返回类型的基本类型
        StringBuilder sb = new StringBuilder();
        //声明类型，同时赋值
        String simperName = GenerateUtils.getBaseTypeSimpleName(thirdObjAttrDef);
        // Builds the text of a private converter that takes a standard attribute's entity type and
        // returns the type name GenerateUtils.getBaseTypeSimpleName gives for the third attribute,
        // starting from null. Each mapped base attribute under key assigns its getter value when
        // the parameter is not null, so the last mapped base attribute decides the result. The
        // text is stored under methodName.
        String returnEntityName = amc.getArgumentName();

        sb.append("private ").append(simperName).append(" ").append(methodName);
        sb.append("(").append(rentedexObjAttrDef.getEntityType()).append(" ")
                .append(rentedexObjAttrDef.getName()).append("){").append(PrivateFileUtils.DEFAULT_LINESEPARATOR);
        sb.append(simperName).append(" ").append(returnEntityName).append(" = ").append("null").append(";").append(PrivateFileUtils.DEFAULT_LINESEPARATOR);

        sb.append(PrivateFileUtils.DEFAULT_LINESEPARATOR);
        //定义需要获取并且进行转换的参数
        Stack<String> content = new Stack<String>();
        for(ArgumentMappingConfig sub : argsMapper.get(key)){
            String seeyongArgsName = sub.getStandardArgsName();
            // Attribute paths are resolved from the standard half of the key, split on the
            // underscore.
            ObjAttributeDef rentedexDef =  getObjAttrByName(mc,thirdMetadataMapper,seeyongArgsName,key.split("_")[0]);
            if(rentedexDef == null){
                continue;
            }
            boolean baseType = GenerateUtils.checkIsBaseType(rentedexDef.getType(),rentedexDef.getEntityType());
            if(baseType) {// 查看thirdtName对应的类型


                sb.append("if(").append(rentedexObjAttrDef.getName()).append("!= null ){").append(PrivateFileUtils.DEFAULT_LINESEPARATOR);

                sb.append(returnEntityName).append(" = ").append(rentedexObjAttrDef.getName()).append(".get").append(PrivateUtils.toUpperInitial(seeyongArgsName));
                sb.append("()").append(";");
                sb.append(PrivateFileUtils.DEFAULT_LINESEPARATOR).append("}");


            }else{
                //生成对象
                content.add(rentedexDef.getEntityType() + " " + rentedexDef.getName() +" = " + rentedexObjAttrDef.getName() +".get"+PrivateUtils.toUpperInitial(seeyongArgsName) + "();");
            }
        }//end for
        sb.append(PrivateFileUtils.DEFAULT_LINESEPARATOR);
        sb.append("return ").append(returnEntityName).append(";").append(PrivateFileUtils.DEFAULT_LINESEPARATOR);
        sb.append("}");
        convertMethodMapper.put(methodName,sb.toString());
    }

}
