package com.rentedex.datamagic.engine.log;

/**
 * 该接口是日志记录的操作方法集合<br>
 * 以记录调试日志为主
 * 
 */
public interface LogRecordService {

    /**
     * 初始化记录日志
     * 
     * @param clazz 该参数可以实现一些采用框架来实现的过程，比如log4j
     */
    void register( Class<?> clazz );

    /**
     * 输入日志
     * 
     * @param msg 日志内容
     */
    void info( Object msg );

    /**
     * 输入错误信息
     * 
     * @param msg
     */
    void error( String msg );

    /**
     * 输入异常日志
     * 
     * @param e 日志
     */
    void error( Exception e );
}
