package com.rentedex.datamagic.engine.service;

import com.rentedex.datamagic.engine.domain.DataMagicSourceCode;
import com.rentedex.datamagic.engine.domain.base.CompilerException;

import java.util.Collection;
import java.util.Map;

/**
 * Builds classes from generated source text: either one class, returned as an instance of clazz,
 * or a batch returned as a map of classes.
 */
public interface CompilerService {

    /**
     * 编译源码
     *
     * @param className ClassName
     * @param sourceCode SourceCode
     * @param clazz toInterface
     * @return new Instance
     * @throws CompilerException If compile failed
     */
    <T> T compiler(String className, String sourceCode, Class<T> clazz) throws CompilerException;

    /**
     * 编译源码
     *
     * @param sources SourceCode List
     * @return Class Map
     * @throws CompilerException If compile failed
     */
    Map<String, Class<?>> compiler(Collection<DataMagicSourceCode> sources) throws CompilerException;

    Class<?> loadClass(String className);
}
