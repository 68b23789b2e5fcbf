/*
 * Holds the setup configuration read once from the resource config/base/setupConfig.json when the
 * class is first initialised, and exposes from it the class names used for data loading, mapping
 * and logging. It also hands out a new AttributeType for each built-in Type, tells whether a type
 * name is one of the base types, and guesses the hosting web container from the name of its own
 * class loader. Every member is static, so the resource is parsed only once per class loader that
 * loads this class.
 */
package com.rentedex.datamagic.engine.loader;

import com.rentedex.ctp.util.json.JSONUtil;
import com.rentedex.datamagic.engine.domain.AttributeType;
import com.rentedex.datamagic.engine.domain.AttributeType.Type;
import com.rentedex.datamagic.engine.domain.SetupConfig;

import org.songjian.utils.StreamUtils;

/**
 * 数据加载器的配置类<br> 该类的主要功能：<br>
 * 用来存储配置属性，如：记录日志的实现类，数据加载器实现类<br>
 * 
 */
public final class GlobalConfigurationManager {
    /**
     * Stays null when the resource text is null; getLoaderCalssName, getMappingSeriviceImpl and
     * getLogRecordServicePath all read through this field.
     */
    private static SetupConfig setupConf = null;

    // 类初始化时读取基础配置
    static {
        String config = StreamUtils.readResourceText_UTF8("config/base/setupConfig.json");
        // Parsing runs only when the resource text was read, so a missing resource leaves
        // setupConf at null instead of passing null to the JSON parser.
        if (config != null) {
            setupConf = JSONUtil.parseJSONString(config, SetupConfig.class);
        }
    }

    /**
     * 判断是不是基础类型的定义
     * 
     * @return
     */
    public static boolean isBaseType(AttributeType attributeType) {
        boolean result = false;
        // A null type is never a base type; otherwise the answer rests only on the type's name,
        // through the String overload.
        if (attributeType != null) {
            String defineType = attributeType.getName();
            return isBaseType(defineType);
        }
        return result;
    }

    /**
     * 根据定义的类型判断是不是基础类型
     * 
     * @param defineType 类型定义
     * @return
     */
    public static boolean isBaseType(String defineType) {
        boolean result = false;
        // Seven names count as base types: Integer, Long, String, Double, DateTime, ByteArray and
        // Object; a name equal to Type.Long.getName() returns true, while the name of
        // Type.ListArray matches none of the branches and returns false.
        if (Type.Integer.getName().equals(defineType)) {
            result = true;
        } else if (Type.Long.getName().equals(defineType)) {
            result = true;
        } else if (Type.String.getName().equals(defineType)) {
            result = true;
        } else if (Type.Double.getName().equals(defineType)) {
            result = true;
        } else if (Type.DateTime.getName().equals(defineType)) {
            result = true;
        } else if (Type.ByteArray.getName().equals(defineType)) {
            result = true;
        } else if (Type.Object.getName().equals(defineType)) {
            result = true;
        }
        return result;
    }

    /**
     * 获取一个属性类型
     * 
     * @param name
     * @return
     */
    public static AttributeType getAttributeType(String name) {
        // Unknown names give null instead of an AttributeType, so callers must check the result
        // before using it.
        Type type = Type.getTypeByName(name);
        if (type == null) {
            return null;
        }
        return new AttributeType(type);
    }

    /**
     * 得到一个字符串类型的符属性
     * 
     * @return
     */
    public static AttributeType getStringType() {
        // Each of these getters builds a new AttributeType on every call, so callers never share
        // an instance.
        return new AttributeType(Type.String);
    }

    /**
     * 得到一个长整型
     * 
     * @return
     */
    public static AttributeType getLongType() {
        return new AttributeType(Type.Long);
    }

    /**
     * 得到一个整型属性
     * 
     * @return
     */
    public static AttributeType getIntegerType() {
        return new AttributeType(Type.Integer);
    }

    /**
     * 获取一个object类型
     * 
     * @return
     */
    public static AttributeType getObjectType() {
        return new AttributeType(Type.Object);
    }

    /**
     * 获取一个标准双浮点类型同包装器相同
     * 
     * @return
     */
    public static AttributeType getDoubleType() {
        return new AttributeType(Type.Double);
    }

    public static AttributeType getArrayType() {
        // ListArray is not among the names isBaseType accepts, so the type returned here is not a
        // base type.
        return new AttributeType(Type.ListArray);
    }

    public static AttributeType getByteArrayType() {
        return new AttributeType(Type.ByteArray);
    }

    public static AttributeType getDateTimeType() {
        return new AttributeType(Type.DateTime);
    }

    /**
     * 获取到操作数据库的类名称
     * 
     * @return
     */
    public static String getLoaderCalssName() {
        // Returns whatever the parsed setup configuration holds for the loader implementation.
        return setupConf.getLoadDataImplPath();
    }

    /**
     * 获取对数据库操作实现的类
     * 
     * @return
     */
    public static String getMappingSeriviceImpl() {
        return setupConf.getMappingLoadService();
    }

    /**
     * 获取日志的实现类
     * 
     * @return
     */
    public static String getLogRecordServicePath() {
        return setupConf.getLogRecordService();
    }

    /**
     * 已知的web容器的启动容器
     * 
     * @return
     */
    public static String getWebContainerType() {
        String serverInfo = "";
        ClassLoader currentClassLoader = GlobalConfigurationManager.class.getClassLoader();
        // Only the exact class name of the loader is compared, so a subclass of one of the listed
        // loaders is not recognised.
        String classLoaderName = currentClassLoader.getClass().getName();
        // 判断是不是在tomcat中
        if ("org.apache.catalina.loader.WebappClassLoader".equals(classLoaderName)
                || "org.apache.catalina.loader.ParallelWebappClassLoader".equals(classLoaderName)) {
            serverInfo = "tomcat";
        } else if ("com.ibm.ws.classloader.CompoundClassLoader".equals(classLoaderName)) {
            serverInfo = "websphere";
        } else if ("weblogic.utils.classloaders.ChangeAwareClassLoader".equals(classLoaderName)) {
            serverInfo = "weblogic";
        } else {
            // Any loader not listed above, including the application class loader, is reported as
            // javaSE.
            serverInfo = "javaSE";
        }
        return serverInfo;
    }
}
