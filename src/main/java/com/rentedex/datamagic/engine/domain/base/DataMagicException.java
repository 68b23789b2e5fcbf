/*
 * A checked exception, so callers must catch or declare it.
 */
package com.rentedex.datamagic.engine.domain.base;

/**
 * 引擎异常的基类
 *
 */
public class DataMagicException extends Exception{

    public DataMagicException() {
    }

    public DataMagicException(String message) {
        super(message);
    }
}
