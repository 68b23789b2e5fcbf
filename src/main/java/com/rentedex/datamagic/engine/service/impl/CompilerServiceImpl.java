/*
 * Compiles Java source text at run time through an InnerCompiler that targets and accepts Java 1.8
 * with a fixed encoding and loads classes through the given PrivateClassLoader. It can compile one
 * source into a new instance, compile a batch of named sources into classes, or look up a class
 * already compiled. Each of the three operations logs its failure and returns null rather than
 * throwing CompilerException.
 */
package com.rentedex.datamagic.engine.service.impl;

import com.rentedex.datamagic.engine.core.InnerCompiler;
import com.rentedex.datamagic.engine.core.InnerCompilerException;
import com.rentedex.datamagic.engine.core.InnerCompilerUtils;
import com.rentedex.datamagic.engine.domain.DataMagicSourceCode;
import com.rentedex.datamagic.engine.domain.base.CompilerException;
import com.rentedex.datamagic.engine.loader.PrivateClassLoader;
import com.rentedex.datamagic.engine.log.LogRecordFactory;
import com.rentedex.datamagic.engine.service.CompilerService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.tools.Diagnostic;
import javax.tools.JavaFileObject;

/**
 * 动态编译实现类
 */
public class CompilerServiceImpl implements CompilerService {

    /**
     * Used as both the -source and the -target value passed to the compiler, and returned as-is by
     * getTargetVersion.
     */
    private String TARGET_VERSION = "1.8";

    private InnerCompiler compiler;

    private static final LogRecordFactory logRecord = LogRecordFactory
            .registerService(CompilerServiceImpl.class);

    /**
     * The compiler options are built as flag/value pairs, so "-target" must stay directly before
     * its version and "-encoding" before its charset name; any exception during setup is logged
     * and not rethrown.
     */
    public CompilerServiceImpl(PrivateClassLoader classLoader, File savePath) {
        try {
            List<String> args = new ArrayList<String>();
            args.add("-target");
            args.add(TARGET_VERSION);
            args.add("-source");
            args.add(TARGET_VERSION);
            args.add("-encoding");
            args.add(InnerCompilerUtils.ENCODING);
            compiler = new InnerCompiler(classLoader, args);
            // The save directory is created before it is handed to the compiler.
            if(!savePath.exists()){
                savePath.mkdirs();
            }
            compiler.setSavePath(savePath);
        } catch (Exception e) {
            logRecord.error(e);
        }
    }

    @Override
    public <T> T compiler(String name, String sourceCode, Class<T> t)
            throws CompilerException {
        try {
            // The compiled class is instantiated reflectively, so it needs an accessible
            // no-argument constructor.
            Class<T> compiledFunction = compiler.compile(name, sourceCode, t);
            return compiledFunction.newInstance();
        } catch (InnerCompilerException ex) {
            // Each compiler diagnostic is logged at info level with its line and column before the
            // exception itself is logged; a null locale in getMessage means the default locale.
            for (Diagnostic<? extends JavaFileObject> fItem : ex
                    .getDiagnostics().getDiagnostics()) {
                logRecord.info(fItem.getMessage(null));
                logRecord.info(String.format(" line=%d,colum=%d",
                        fItem.getLineNumber(), fItem.getColumnNumber()));
            }
            logRecord.error(ex);
        } catch (Exception ex) {
            logRecord.error(ex);
        }
        // Reached only after a caught failure, so callers must check for null.
        return null;
    }

    @Override
    public Map<String, Class<?>> compiler(Collection<DataMagicSourceCode> codes)
            throws CompilerException {
        try {
            // Sources are keyed by name, so a later entry with a duplicate name replaces the
            // earlier one; a null collection compiles an empty map.
            Map<String, CharSequence> aClasses = new HashMap<String, CharSequence>();
            if(codes != null){
                for(DataMagicSourceCode dsc : codes){
                    aClasses.put(dsc.getName(), dsc.getSource());
                }
            }
            return compiler.compile(aClasses);
        } catch (InnerCompilerException e) {
            logRecord.error(e);
        } catch (IOException | RuntimeException e) {
            logRecord.error(e);
        }
        return null;
    }

    @Override
    public Class<?> loadClass(String classId) {
        try {
            return compiler.loadClass(classId);
        } catch (ClassNotFoundException | RuntimeException e) {
            logRecord.error(e);
        }
        return null;
    }

    public String getTargetVersion() {
        return TARGET_VERSION;
    }

}
