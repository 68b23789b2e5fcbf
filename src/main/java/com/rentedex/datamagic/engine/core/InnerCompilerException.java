/*
 * Checked exception for a failed run-time compilation. It carries the requested class names and
 * the diagnostic collector, and each constructor logs one info record per name.
 */
package com.rentedex.datamagic.engine.core;

import com.rentedex.datamagic.engine.log.LogRecordFactory;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.tools.DiagnosticCollector;
import javax.tools.JavaFileObject;

public class InnerCompilerException extends Exception {

    private Set<String>                       fClassNames;
    
    private static final LogRecordFactory logRecord = LogRecordFactory.registerService(InnerCompilerException.class);

    /**
     * Transient, so after serialization the exception arrives without diagnostics and
     * getDiagnostics returns null.
     */
    private transient DiagnosticCollector<JavaFileObject> fDiagnostics;

    public InnerCompilerException(Set<String> aQualifiedClassNames, Throwable aCause,
            DiagnosticCollector<JavaFileObject> aDiagnostics) {
        super(aCause);
        setClassNames(aQualifiedClassNames);
        setDiagnostics(aDiagnostics);
        // Runs last so the names set above are logged.
        log();
    }

    public InnerCompilerException(String aMessage, Set<String> aQualifiedClassNames,
            DiagnosticCollector<JavaFileObject> aDiagnostics) {
        super(aMessage);
        setClassNames(aQualifiedClassNames);
        setDiagnostics(aDiagnostics);
        log();
    }

    public InnerCompilerException(String aMessage, Set<String> aQualifiedClassNames, Throwable aCause,
            DiagnosticCollector<JavaFileObject> aDiagnostics) {
        super(aMessage, aCause);
        setClassNames(aQualifiedClassNames);
        setDiagnostics(aDiagnostics);
        log();
    }
    
    private void log() {
        if(fClassNames != null) {
            for( String s : fClassNames) {
                logRecord.info("编译失败：类名" + s);
            }
        }
    }

    public Collection<String> getClassNames() {
        return Collections.unmodifiableSet(fClassNames);
    }

    public DiagnosticCollector<JavaFileObject> getDiagnostics() {
        return fDiagnostics;

    }

    /**
     * Copying keeps later changes to the caller's set out of this exception; a null set throws
     * NullPointerException here.
     */
    private void setClassNames(Set<String> aQualifiedClassNames) {
        fClassNames = new HashSet<String>(aQualifiedClassNames);
    }

    private void setDiagnostics(DiagnosticCollector<JavaFileObject> aDiagnostics) {
        fDiagnostics = aDiagnostics;
    }
}
