/*
 * Mutable state for InnerClassLoader: the parent, bytecode by name, bytecode not yet written,
 * names already defined, and the save directory.
 */
package com.rentedex.datamagic.engine.core;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InnerClassLoaderData {
    ClassLoader                       fParentClassLoader;
    Map<String, InnerFileObject> fClasses              = new ConcurrentHashMap<String, InnerFileObject>();
    Map<String, InnerFileObject> fNotSavedClasses      = new ConcurrentHashMap<String, InnerFileObject>();
    Map<String, String>               fLoadedClassMap       = new ConcurrentHashMap<String, String>();
    File                              fSavePath;

    /**
     * Takes aOld's two class maps by reference; the defined-name map and save path keep this
     * instance's values. A null argument does nothing.
     */
    void assign(InnerClassLoaderData aOld) {
        if (aOld == null) {
            return;
        }
        this.fClasses = aOld.fClasses;
        this.fNotSavedClasses = aOld.fNotSavedClasses;
    }
}
