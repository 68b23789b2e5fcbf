/*
 * Class loader that asks its parent first and, only when the parent throws ClassNotFoundException,
 * reads a .class file from a directory it keeps in its own set of paths and defines the class
 * itself. Lookups use one entry of that set, returned by getFirstClassPath. loadExtClasses reads a
 * text file listing class names under that directory and defines each class directly from its
 * bytes without asking the parent. The static logger is created during class initialisation, which
 * in turn reads the setup configuration.
 */
package com.rentedex.datamagic.engine.loader;

import com.rentedex.datamagic.engine.log.LogRecordFactory;
import com.rentedex.datamagic.engine.utils.GenerateUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.songjian.utils.StreamUtils;

/**
 * 自定义类加载器<br>
 * 先由父加载器加载，找不到时从自己的类路径中读取类的二进制数据进行加载
 * 
 */
public class PrivateClassLoader extends ClassLoader {

    // 存储一些需要去加载的类地址
    private Set<String> classPath = new HashSet<String>();
    // 记录日志
    private static final LogRecordFactory logRecord = LogRecordFactory.registerService( PrivateClassLoader.class );

    /**
     * 优先级<br>
     * 先加载系统需要的<br>
     * 然后采用自己的类路径去加载
     */
    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        Class<?> clazz = null;
        try {
            // Parent delegation comes first, so a class the parent can see is never defined from
            // this loader's own path.
            clazz = super.loadClass( name, resolve );
        } catch( ClassNotFoundException e ) {
            // Only a ClassNotFoundException from the parent leads to reading the bytes from this
            // loader's class path; a null or empty result is turned into a new
            // ClassNotFoundException.
            byte[] clazzByte = this.loadClassData( name );
            if( clazzByte == null || clazzByte.length < 1 ) {
                throw new ClassNotFoundException();
            } else {
                clazz = this.loadClass( name, clazzByte );
            }
        }
        // A null class from the branch above also ends as ClassNotFoundException, so callers never
        // receive null from this method.
        if( clazz == null ) {
            throw new ClassNotFoundException();

        } else {
            return clazz;
        }
    }

    private Class<?> loadClass( String className, byte[] classData ) {
        // A name can be defined only once per loader, so a class this loader already holds is
        // given back as it is. Without bytes there is nothing to define and null is returned.
        Class<?> loaded = findLoadedClass( className );
        if( loaded != null || classData == null ) {
            return loaded;
        }
        return super.defineClass( className, classData, 0, classData.length );
    }

    /**
     * 该构造方法需要输入一个父加载器的实例
     * 
     * @param parent 父加载器
     * 
     */
    public PrivateClassLoader(ClassLoader parent) {
        // 采用父加载类加载器
        super( parent );
    }

    /**
     * 读取扩展类名称列表，将其加载为类之后放到 list中返回到调用方
     * 
     * @param id
     * @return
     */
    public List<Class<?>> loadExtClasses( String id ) {
        // The names come from a Set, so a name listed twice is loaded once, and the order of the
        // returned list follows the set's iteration.
        Set<String> names = this.loadExtClassNames( id );
        List<Class<?>> result = new ArrayList<Class<?>>( names.size() );
        for( String s : names ) {
            // Each class is defined straight from its bytes without asking the parent; a class
            // that is neither already loaded here nor readable gives null and is left out.
            Class<?> clazz = this.loadClass( s, this.loadClassData( s ) );
            if( clazz != null ) {
                result.add( clazz );
            }
        }
        return result;
    }

    /**
     * 加载类的二进制数据
     * 
     * @desc method loadClassData() 加载类的二进制数据
     * @param name
     * @return
     */
    public byte[] loadClassData( String name ) {
        // 获取目录
        String binaryDiretory = this.getFirstClassPath();
        // 将类名称中所有的"."都变为"/"
        name = name.replaceAll( "[.]", "/" );
        // 加.class
        name = name + ".class";
        // For example the name com.a.Foo becomes com/a/Foo.class and is looked up under the chosen
        // class path directory.
        File file = new File( binaryDiretory, File.separator + name );
        byte[] result = null;
        try {
            InputStream aStream = new FileInputStream( file );
            result = StreamUtils.readBinaryStream( aStream );
        } catch( Exception e ) {
            // Any failure, including a missing file, is logged and leaves the result null.
            logRecord.error( e );
        }
        return result;
    }

    /**
     * 添加一个类加载路径<br>
     * 加载时只使用第一个类路径
     * 
     * @param classPath
     */
    public void addClassPath( String classPath ) {
        // Adding a path already in the set changes nothing.
        this.classPath.add( classPath );
    }

    private String getFirstClassPath() {
        if( classPath.isEmpty() ) {
            return "";
        }
        // The entry returned is whichever one the HashSet's iterator yields first; a HashSet keeps
        // no insertion order, so with several paths this need not be the one added first.
        return classPath.iterator().next();
    }

    public Set<String> getClassPath() {
        // The returned set is the field itself, so paths added through it are used by later
        // lookups.
        return classPath;
    }

    /**
     * 加载拓展参数的类名
     * 
     * @desc method loadExtClassNames()
     * @return
     */
    private Set<String> loadExtClassNames( String id ) {
        Set<String> result = new HashSet<String>();
        // 获取classpath目录
        String configD = this.getFirstClassPath();

        // The list of class names is a plain file whose name is the given id, placed in the same
        // directory used for class bytes.
        File f = new File( configD, "/" + id );
        BufferedReader fr = null;
        try {
            fr = new BufferedReader( new FileReader( f ) );
            String line = fr.readLine();
            while( line != null ) {
                // Every line becomes a class name as read, blank lines included.
                result.add( line );
                line = fr.readLine();
            }
        } catch( FileNotFoundException e ) {
            logRecord.error( e );
        } catch( IOException e ) {
            logRecord.error( e );
        } finally {
            if( fr != null ) {
                try {
                    fr.close();
                } catch( IOException e ) {
                    logRecord.error( e );
                }
            }
        }
        return result;
    }

    /**
     * 加载类的相应的二进制数据
     * 
     * @desc method loadClassBinary()
     * @param id
     * @param version
     * @param mappingID
     * @return
     */
    private byte[] loadClassBinary( String id, String version, String mappingID ) {
        // 获取目录
        String binaryDirectory = this.getFirstClassPath();
        // With no class path an empty array is returned, whereas read failures below return null.
        if( classPath.isEmpty() ) {
            return new byte[0];
        }
        // 服务的路径名称
        String path = GenerateUtils.generateServiceImplPath( id );
        // 将类名称中所有的"."都变为"/"
        path = path.replaceAll( "[.]", "/" );
        // 服务的名称
        String name = GenerateUtils.generateServiceImplName( id, version, mappingID );
        // 加.class
        name = name + ".class";
        // The file is the generated service implementation path with dots turned into separators,
        // then the generated implementation name plus .class, under the chosen class path.
        File file = new File( binaryDirectory, path + File.separator + name );
        byte[] result = null;
        try {
            InputStream aStream = new FileInputStream( file );
            result = StreamUtils.readBinaryStream( aStream );
        } catch( FileNotFoundException e ) {
            logRecord.error( e );
        } catch( IOException e ) {
            logRecord.error( e );
        }
        return result;
    }

    /**
     * 验证其是否已经注册
     * 
     * @param className
     */
    public boolean isExists( String className ) {
        Class<?> classzz = null;
        boolean finded = false;
        try {
            // This goes through the overriding loadClass, which already tries the parent and then
            // this loader's own path.
            classzz = this.loadClass( className );
        } catch( Exception e ) {
            // If that attempt threw, the bytes are read again and defined directly; the class
            // counts as registered when either attempt produced a class.
            byte[] clazzBaye = this.loadClassData( className );
            if( clazzBaye == null || clazzBaye.length < 1 ) {
                finded = false;

            } else {
                try {// 判断是否注册成功
                    classzz = this.loadClass( className, clazzBaye );
                } catch( Exception e1 ) {
                    logRecord.error( e1 );
                }
            }
        }
        if( classzz != null ) {// 是否已经注册
            finded = true;
        }
        return finded;
    }

}
