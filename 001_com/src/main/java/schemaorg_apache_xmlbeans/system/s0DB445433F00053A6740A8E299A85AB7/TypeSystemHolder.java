/*
 * Builds one schema type system while this class initializes, by reflectively constructing the
 * xmlbeans SchemaTypeSystemImpl. The implementation is looked up through this holder class's
 * loader and handed the holder class itself. The Class fields are filled lazily through
 * classForName. A failure to load or construct becomes a RuntimeException that hints at the
 * classpath or the jar version.
 */
package schemaorg_apache_xmlbeans.system.s0DB445433F00053A6740A8E299A85AB7;

import org.apache.xmlbeans.SchemaTypeSystem;

public class TypeSystemHolder
{
    /**
     * Assigned only in the static initializer, so a load failure makes class initialization itself
     * fail.
     */
    public static final SchemaTypeSystem typeSystem;
    static Class typeSystemHolderClass;
    static Class classClass;
    
    private TypeSystemHolder() {
    }
    
    private static final SchemaTypeSystem loadTypeSystem() {
        try {
            return (SchemaTypeSystem)
            Class
            .forName("org.apache.xmlbeans.impl.schema.SchemaTypeSystemImpl", true,
            	    ((typeSystemHolderClass == null) ? (typeSystemHolderClass = classForName("schemaorg_apache_xmlbeans.system.s0DB445433F00053A6740A8E299A85AB7.TypeSystemHolder")) :
            		typeSystemHolderClass).getClassLoader() 	)
            .getConstructor(((classClass == null) ? (classClass = classForName("java.lang.Class")) :
            		classClass))
            .newInstance((typeSystemHolderClass == null) ? (typeSystemHolderClass = classForName("schemaorg_apache_xmlbeans.system.s0DB445433F00053A6740A8E299A85AB7.TypeSystemHolder")) : typeSystemHolderClass);
        }
        catch (ClassNotFoundException e) {
            throw new RuntimeException("Cannot load org.apache.xmlbeans.impl.SchemaTypeSystemImpl: make sure xbean.jar is on the classpath.", e);
        }
        catch (Exception e2) {
            throw new RuntimeException("Could not instantiate SchemaTypeSystemImpl (" + e2.toString() + "): is the version of xbean.jar correct?", e2);
        }
    }
    
    static Class classForName(final String className) {
        try {
            try {
                return Class.forName(className);
            }
            catch (ClassNotFoundException e) {
                // A missing class becomes an unchecked error here; sneakyThrow then rethrows any
                // throwable without a checked declaration.
                throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
            }
        }
        catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }
    
    /**
     * The cast to T is erased, so the original throwable is thrown unchanged, while the return
     * type lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable throwable) throws T {
        throw (T)throwable;
    }
    
    static {
        typeSystem = loadTypeSystem();
    }
}
