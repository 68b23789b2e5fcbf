/*
 * Wraps another file manager so that javac reads sources registered in memory and writes class
 * files into in-memory objects handed to the ProxyClassLoader. Construction widens the class path
 * with the JVM's own path plus extra folders. getJavaFileForOutput registers each class output
 * with the loader before javac fills it. list later returns those same objects, so a following
 * compilation can resolve classes compiled earlier. Input lookups try a map keyed by location,
 * package and relative name before falling back to the wrapped manager.
 */
package com.rentedex.datamagic.engine.core;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.tools.FileObject;
import javax.tools.ForwardingJavaFileManager;
import javax.tools.JavaFileManager;
import javax.tools.JavaFileObject;
import javax.tools.JavaFileObject.Kind;
import javax.tools.StandardJavaFileManager;
import javax.tools.StandardLocation;

/**
 * Reads the sources put in, writes class output into memory through the class loader, and lists
 * the classes compiled earlier so that later compilations can use them.
 */
public class InnerFileManager extends ForwardingJavaFileManager<JavaFileManager> {

    /**
     * Receives every class output and supplies the earlier outputs that list hands back.
     */
    private final ProxyClassLoader       fClassLoader;

    private final Map<String, JavaFileObject> fFileObjects = new HashMap<String, JavaFileObject>();

    /**
     * @param aClassPath folders put on the compile class path beside the JVM's own; may be null
     */
    public InnerFileManager(JavaFileManager aFileManager, ProxyClassLoader aClassLoader, Set<String> aClassPath) {
        super(aFileManager);
        fClassLoader = aClassLoader;
        // The class path is only replaced when the wrapped manager is a standard one; otherwise it
        // keeps its own setting and aClassPath is ignored.
        if (aFileManager instanceof StandardJavaFileManager) {
            List<File> fPath = new ArrayList<File>();
            for (String s : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
                // A path such as "a.jar::b.jar" splits into an empty entry, which is skipped
                // rather than added as a file.
                if (!s.isEmpty()) {
                    fPath.add(new File(s));
                }
            }
            if (aClassPath != null) {
                for (String s : aClassPath) {
                    fPath.add(new File(s));
                }
            }
            try {
                ((StandardJavaFileManager) aFileManager).setLocation(StandardLocation.CLASS_PATH, fPath);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public void putFileForInput(StandardLocation aLocation, String aPackageName, String aRelativeName,
            JavaFileObject aFile) {
        // A later put with the same location, package and name replaces the earlier object.
        fFileObjects.put(uri(aLocation, aPackageName, aRelativeName), aFile);
    }

    private static String uri(Location aLocation, String aPackageName, String aRelativeName) {
        // SOURCE_PATH, "vendor" and "ContactServiceImpl.java" give the key
        // "SOURCE_PATH/vendor/ContactServiceImpl.java"; getFileForInput rebuilds the same key to
        // find it.
        return aLocation.getName() + '/' + aPackageName + '/' + aRelativeName;
    }

    @Override
    public FileObject getFileForInput(Location aLocation, String aPackageName, String aRelativeName)
            throws IOException {
        FileObject o = fFileObjects.get(uri(aLocation, aPackageName, aRelativeName));
        if (o != null) {
            return o;
        }
        return super.getFileForInput(aLocation, aPackageName, aRelativeName);
    }

    @Override
    public JavaFileObject getJavaFileForOutput(Location aLocation, String aQualifiedName, Kind aKind,
            FileObject aOutputFile) throws IOException {
        if (aKind != Kind.CLASS) {
            return super.getJavaFileForOutput(aLocation, aQualifiedName, aKind, aOutputFile);
        }
        InnerFileObject file = new InnerFileObject(aQualifiedName, aKind);
        // Registered before javac writes any bytes, so the loader holds the very object whose
        // stream is filled afterwards.
        fClassLoader.add(aQualifiedName, file);
        return file;
    }

    @Override
    public String inferBinaryName(Location aLocation, JavaFileObject aFile) {
        if (aFile instanceof InnerFileObject) {
            // In-memory objects carry their qualified name, which serves directly as the binary
            // name.
            return ((InnerFileObject) aFile).getQualifiedName();
        }
        return super.inferBinaryName(aLocation, aFile);
    }

    @Override
    public Iterable<JavaFileObject> list(Location aLocation, String aPackageName, Set<Kind> aKinds,
            boolean aRecurse) throws IOException {
        Iterable<JavaFileObject> fFound = super.list(aLocation, aPackageName, aKinds, aRecurse);
        // Only class listings on the class path are extended; every other request returns the
        // wrapped manager's result unchanged.
        if (aLocation != StandardLocation.CLASS_PATH || !aKinds.contains(Kind.CLASS)) {
            return fFound;
        }
        List<JavaFileObject> result = new ArrayList<JavaFileObject>();
        for (InnerFileObject file : fClassLoader.files()) {
            String fName = file.getQualifiedName();
            int dotPos = fName.lastIndexOf('.');
            // "vendor.ContactServiceImpl" gives package "vendor"; a name without a dot belongs to
            // the default package "".
            String fPackage = dotPos == -1 ? "" : fName.substring(0, dotPos);
            // With aRecurse, subpackages match through the trailing dot, so "vendor" matches
            // "vendor.impl" but not "vendorx".
            if (fPackage.equals(aPackageName) || (aRecurse && fPackage.startsWith(aPackageName + "."))) {
                result.add(file);
            }
        }
        for (JavaFileObject file : fFound) {
            result.add(file);
        }
        return result;
    }
}
