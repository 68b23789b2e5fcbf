/*
 * Wraps a logging implementation chosen by class name in the setup configuration, loaded by
 * reflection for each class that asks for a logger. registerService builds a new factory each
 * time. When the configured class cannot be loaded, created or cast, a console logger is used
 * instead. info and error forward to whichever implementation was chosen.
 */
package com.rentedex.datamagic.engine.log;

import com.rentedex.datamagic.engine.loader.GlobalConfigurationManager;

/**
 * 日志记录类工厂<br>
 * 记录程序的调用日志
 * 
 */
public class LogRecordFactory {

    private LogRecordFactory(Class<?> clazz) {
        this.clazz = clazz;
        // 通过反射的方式加载类的实例，对其进行初始化
        String path = GlobalConfigurationManager.getLogRecordServicePath();
        try {
            // The configured class is loaded through this class's own loader and must have a
            // public no-argument constructor for newInstance to succeed.
            Class<?> logClazz = LogRecordFactory.class.getClassLoader().loadClass( path );
            log = (LogRecordService)logClazz.newInstance();
            // 注册实例类
            log.register( clazz );
        } catch( Exception e ) {
        }
        // Only a null log triggers the console fallback, so if register throws after the instance
        // was created the configured logger is kept.
        if( log == null ) {
            log = new LogRecordService() {

                @Override
                public void register(Class<?> clazz) {
                }

                @Override
                public void info(Object mes) {
                    System.out.println( mes );
                }

                @Override
                public void error(Exception e) {
                    System.out.println( e.getLocalizedMessage() );
                }

                @Override
                public void error(String msg) {
                    System.err.println( msg );
                }
            };
        }
    }

    /**
     * Field initialisers run before the constructor body whatever their place in the source, so
     * this null does not overwrite the logger set above.
     */
    private LogRecordService log = null;
    // 类实例
    private Class<?> clazz = null;

    public static LogRecordFactory registerService( Class<?> clazz ) {
        // No caching: every call loads and instantiates the configured logging class again.
        return new LogRecordFactory( clazz );
    }

    /**
     * 输入日志
     * 
     * @param msg 日志内容
     */
    public void info( Object msg ) {
        log.info( msg );
    }

    /**
     * 输入异常日志
     * 
     * @param e 日志
     */
    public void error( Exception e ) {
        log.error( e );
    }

    /**
     * 得到注册的类
     * 
     * @return
     */
    public Class<?> getClazz() {
        return clazz;
    }
}
