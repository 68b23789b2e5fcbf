/*
 * Static helper that turns templates into Java source text. Common templates come from a classpath
 * properties file read once in the static block. Business templates come from a
 * LoadConfigDataService whose class name GlobalConfigurationManager provides, instantiated
 * reflectively. Every convert variant picks a template string and passes it with an IMatchValue to
 * ScriptReplace, which fills its placeholders. generateServiceTemplate builds, from a service
 * config and its metadata, a class skeleton made of ${...} placeholders for package, imports,
 * names, fields, one body per method and a convert method, and wraps it in a TemplateVo.
 */
package com.rentedex.datamagic.engine.template;

import com.rentedex.datamagic.engine.MagicExcpetionManager;
import com.rentedex.datamagic.engine.domain.AttributeType;
import com.rentedex.datamagic.engine.domain.base.GenerationException;
import com.rentedex.datamagic.engine.domain.base.attr.ListAttrConfig;
import com.rentedex.datamagic.engine.domain.metadata.MetadataConfig;
import com.rentedex.datamagic.engine.domain.service.ReturnConfig;
import com.rentedex.datamagic.engine.domain.service.ServiceConfig;
import com.rentedex.datamagic.engine.domain.service.ServiceMethodConfig;
import com.rentedex.datamagic.engine.enums.MetadaEnums;
import com.rentedex.datamagic.engine.loader.GlobalConfigurationManager;
import com.rentedex.datamagic.engine.log.LogRecordFactory;
import com.rentedex.datamagic.engine.service.LoadConfigDataService;
import com.rentedex.datamagic.engine.template.vo.TemplateVo;
import com.rentedex.datamagic.engine.utils.GenerateUtils;
import com.rentedex.datamagic.engine.utils.JSONUtils;
import com.rentedex.datamagic.engine.utils.PrivateFileUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.songjian.utils.ScriptReplace;

public class TemplateFormatUtls {

    private static final String defaultTemplateFolder = "template";

    private static final String defaultTemplateName_convertMethod = "convertMethodTemplate";

    private static final String defaultTemplateName_interfaceMethodName = "interfaceMethodTemplate";

    private static final String defaultTemplateName_interfaceTemplate = "interfaceTemplate";

    /**
     * Set once in the static block; if instantiation fails it stays null and
     * loadTemplateByBusiness cannot delegate.
     */
    private static LoadConfigDataService loadService = null;

    private static Properties properties = new Properties();

    private static final LogRecordFactory logRecord = LogRecordFactory.registerService(TemplateFormatUtls.class);

    static {
        // Failure to read this resource is only logged, leaving the properties empty so later
        // lookups return null.
        String aResourceName = "template/common/commonTemplate.properties";
        try (InputStream is = TemplateFormatUtls.class.getClassLoader().getResourceAsStream(aResourceName)) {
            properties.load(is);
        } catch(Exception e) {
            logRecord.error(e);
        }

        // 初始化 loader 类
        try {
            String loaderClassName = GlobalConfigurationManager.getLoaderCalssName();

            Class<?> clazz = TemplateFormatUtls.class.getClassLoader().loadClass(loaderClassName);

            // The configured loader class must implement LoadConfigDataService and have an
            // accessible no-argument constructor.
            loadService = (LoadConfigDataService)clazz.newInstance();
        } catch(Exception e) {
            logRecord.error(e);
        }
    }

    /**
     * Default Constructor.
     */
    private TemplateFormatUtls() {
    }

    /**
     * 转换Interface 的模板
     */
    public static String convertIntegerface(ScriptReplace.IMatchValue match) {
        // Looks up the "interfaceTemplate" property and fills it from the given match values.
        String template = properties.getProperty(defaultTemplateName_interfaceTemplate);
        return convert(template, match);
    }

    /**
     * 抽象方法模板
     */
    public static String convertIntegerfaceMethod(ScriptReplace.IMatchValue match) {
        String template = properties.getProperty(defaultTemplateName_interfaceMethodName);
        return convert(template, match);
    }

    /**
     * @param template
     * @param match
     * @return
     */
    public static String convert(String template, ScriptReplace.IMatchValue match) {
        // The template is streamed from a StringReader into a StringWriter; an IOException is
        // logged and null is returned instead of text.
        ScriptReplace replacer = new ScriptReplace(match);
        StringWriter writer = new StringWriter();
        StringReader fReader = new StringReader(template);
        try {
            replacer.doConvert(fReader, writer);
            return writer.getBuffer().toString();
        } catch(IOException e) {
            logRecord.error(e);
        }

        return null;
    }

    /**
     * 转换entity 中的方法
     * 
     * @param match
     * @return
     */
    public static String convertMethod(ScriptReplace.IMatchValue match) {
        // Uses the "convertMethodTemplate" property from the common properties file.
        String template = loadCommonTemplate();
        return convert(template, match);
    }

    public static String convert(String businessId, String version, ScriptReplace.IMatchValue match) {
        // Fetches the template for this business id and version from loadService, then fills it
        // the same way as the common templates.
        String template = loadTemplateByBusiness(businessId, version);

        return convert(template, match);
    }

    /**
     * 初始化生成interface的内容。
     * 
     * @param serviceConfig
     * @param metadataConfigs
     * @return
     * @throws GenerationException
     */
    public static TemplateVo generateServiceTemplate(ServiceConfig serviceConfig, List<MetadataConfig> metadataConfigs)
            throws GenerationException {
        String businessId = serviceConfig.getBusinessId();
        String version = serviceConfig.getVersion();
        // Keyed by method name, so two method configs with the same name leave only the later
        // signature.
        Map<String, String> interfaceList = new HashMap<String, String>(serviceConfig.getMethodConfig().size());
        Set<String> importList = new HashSet<String>();

        // A set, so imports added by the defaults and by argument handling are not repeated.
        importList.addAll(GenerateUtils.getDefaultImportList());

        Map<String, MetadataConfig> metadataC = new HashMap<String, MetadataConfig>();

        // Metadata is indexed by object name; with a duplicate name the last config wins.
        for(MetadataConfig mconfig : metadataConfigs) {
            metadataC.put(mconfig.getObjName(), mconfig);
        }

        // 生成entity的包
        String entityPackage = GenerateUtils.generateEntityPackage(businessId, version);

        // 转换metodConfig
        for(ServiceMethodConfig methodConfig : serviceConfig.getMethodConfig()) {
            ReturnConfig returnConfig = methodConfig.getReturnConfig();
            String returnType = returnConfig.getType();

            // A return type is resolved first as a globally known attribute type; if that fails,
            // the return config's entity type is looked up in the metadata and turned into a type
            // inside the entity package. If neither works, a generation exception is thrown.
            AttributeType returnAttrType = GlobalConfigurationManager.getAttributeType(returnType);
            if(returnAttrType == null) {
                MetadataConfig returnO = metadataC.get(methodConfig.getReturnConfig().getEntityType());
                if(returnO != null) {
                    returnAttrType = GenerateUtils.getAttributeType(returnO.getObjName(), entityPackage);
                }
            }

            if(returnAttrType == null) {
                throw MagicExcpetionManager.getGenerateExcepion("ssss");
            }

            String defineType = returnAttrType.getDefineType();

            // Custom types use the entity type name directly. List types with a JSON limit config
            // gain a generic argument, so a define type "List" with entity type "Order" becomes
            // "List<Order>". If the limit is blank or does not parse, the bare define type is
            // kept.
            if(AttributeType.Type.Customization.equals(returnAttrType.getEnumType())) {
                defineType = returnConfig.getEntityType();
            } else if(AttributeType.Type.ListArray.equals(returnAttrType.getEnumType())) {
                String limitc = returnConfig.getLimitConfig();
                if(StringUtils.isNotBlank(limitc)) {
                    ListAttrConfig lac = JSONUtils.parseJSonStr_Class(limitc, ListAttrConfig.class);
                    if(lac != null) {
                        defineType = defineType + "<" + lac.getEntityType() + ">";
                    }
                }
            }

            // 获得参数类
            List<String> argsList = GenerateUtils.getArgs(methodConfig, importList, metadataC, entityPackage);

            // Produces the method signature text that generateInterfaceContent later follows with
            // a body.
            String tempMethodDef = GenerateUtils.generateAbsMethod(defineType, methodConfig.getMethodName(), argsList);

            interfaceList.put(methodConfig.getMethodName(), tempMethodDef);
        }

        // The returned text still holds ${...} placeholders and is filled later by convert with a
        // match value.
        String content = generateInterfaceContent(importList, interfaceList);

        TemplateVo templateVo = new TemplateVo();
        templateVo.setBusinessId(serviceConfig.getBusinessId());
        templateVo.setVersion(serviceConfig.getVersion());
        templateVo.setContent(content);

        return templateVo;
    }

    /**
     * Lays out a class declaration whose every variable part is a ${key} placeholder; each method
     * gets a body placeholder named after the method itself, so the match value needs one entry
     * per method name or that body comes out empty.
     */
    private static String generateInterfaceContent(Set<String> imports, Map<String, String> interfaceList) {
        StringBuffer sb = new StringBuffer();

        // 生成包的内容

        sb.append("package ").append("${").append(DataMagicMatchValue.globalTemplateKey_packageName).append("}");
        sb.append(";").append(PrivateFileUtils.DEFAULT_LINESEPARATOR);

        // 生成import的内容
        sb.append("${").append(DataMagicMatchValue.globalTemplateKey_imports).append("}");
        sb.append(PrivateFileUtils.DEFAULT_LINESEPARATOR);

        // 生成类定义的内容
        sb.append("public ").append(MetadaEnums.ObjectType.IMPLEMENT.getDes()).append(" ").append("${");
        sb.append(DataMagicMatchValue.globalTemplateKey_className).append("} ");
        sb.append("implements ");
        sb.append("${").append(DataMagicMatchValue.globalTemplateKey_interfaceName).append("}");
        // 生成大括号

        sb.append(" {").append(PrivateFileUtils.DEFAULT_LINESEPARATOR);

        // 生成全局变量
        sb.append("    ").append("${").append(DataMagicMatchValue.globalTemplateKey_gloalField).append("}");
        sb.append(PrivateFileUtils.DEFAULT_LINESEPARATOR);

        // 生成类的公共方法
        Iterator<String> iterator = interfaceList.keySet().iterator();

        // Iteration follows HashMap order, so the order of methods in the generated source is not
        // fixed.
        while(iterator.hasNext()) {
            String m = iterator.next();
            String v = interfaceList.get(m);

            // The stored signature is followed directly by "{", opening the method body.
            sb.append("    ").append(v).append("{").append(PrivateFileUtils.DEFAULT_LINESEPARATOR);

            // 方法体用以方法名为键的占位符
            sb.append("        ").append("${").append(m).append("}");

            sb.append(PrivateFileUtils.DEFAULT_LINESEPARATOR);

            sb.append("    }").append(PrivateFileUtils.DEFAULT_LINESEPARATOR);
        }

        // 添加convert method

        sb.append("    ").append("${").append(DataMagicMatchValue.globalTemplateKey_convertMethod).append("}");

        sb.append(PrivateFileUtils.DEFAULT_LINESEPARATOR);

        // Closes the class body opened after the implements clause.
        sb.append("}");

        return sb.toString();
    }

    /**
     * 加载通用配置文件
     * 
     * @return
     */
    private static String loadCommonTemplate() {
        return properties.getProperty(defaultTemplateName_convertMethod);
    }

    /**
     * 加载指定业务的模板
     * 
     * @param businessId
     * @param version
     */
    public static String loadTemplateByBusiness(String businessId, String version) {
        // Delegates to the loader created in the static block.
        return loadService.loadTemplate(businessId, version);
    }

    /**
     * Each POJO helper fills a differently named template from the common properties with the same
     * match object.
     */
    public static String convertSetterMethod(DataMagicMatchValue match) {
        String template = properties.getProperty("POJOSetterMethodTemplate");
        return convert(template, match);
    }

    public static String convertGetterMethod(DataMagicMatchValue match) {
        String template = properties.getProperty("POJOGetterMethodTemplate");
        return convert(template, match);
    }

    public static String convertPojo(DataMagicMatchValue match) {
        String template = properties.getProperty("POJOTemplate");
        return convert(template, match);
    }

}
