/*
 * Builds this package's XMLBeans schema type system once, when the class is initialized, and
 * exposes it as typeSystem. loadTypeSystem creates the library's implementation by reflection,
 * passing it this holder class; loadClass and the two static fields supply and keep the Class
 * objects it needs.
 */
package schemaorg_apache_xmlbeans.system.s815874959136056932F441FCAE15EF9D;

import org.apache.xmlbeans.SchemaTypeSystem;

public class TypeSystemHolder
{
    public static final SchemaTypeSystem typeSystem = loadTypeSystem();

    private TypeSystemHolder()
    {
    }

    private static final SchemaTypeSystem loadTypeSystem()
    {
        try
        {
            // The implementation is resolved through the class loader that loaded this holder, and
            // its constructor that takes one Class receives the holder class.
            return (SchemaTypeSystem) Class
                .forName("org.apache.xmlbeans.impl.schema.SchemaTypeSystemImpl", true, 
                    (
                    (typeSystemHolderClass == null) ? 
                    (typeSystemHolderClass = loadClass("schemaorg_apache_xmlbeans.system.s815874959136056932F441FCAE15EF9D.TypeSystemHolder")) : 
                    typeSystemHolderClass
                    )
                    .getClassLoader())
                .getConstructor(new Class[] { 
                    (classClass == null) ? 
                    (classClass = loadClass("java.lang.Class")) : 
                    classClass 
                    })
                .newInstance(new Object[] { 
                    (typeSystemHolderClass == null) ? 
                    (typeSystemHolderClass = loadClass("schemaorg_apache_xmlbeans.system.s815874959136056932F441FCAE15EF9D.TypeSystemHolder")) : 
                    typeSystemHolderClass 
                    });
        }
        catch (ClassNotFoundException e)
        {
            // A missing implementation class and any other reflection failure get separate
            // messages.
            throw new RuntimeException("Cannot load org.apache.xmlbeans.impl.SchemaTypeSystemImpl: make sure xbean.jar is on the classpath.", e);
        }
        catch (Exception e)
        {
            throw new RuntimeException("Could not instantiate SchemaTypeSystemImpl (" + e.toString() + "): is the version of xbean.jar correct?", e);
        }
    }

    /**
     * These fields have no initializer, so the values set while typeSystem is being initialized
     * are kept; adding "= null" would reset them afterwards.
     */
    static Class typeSystemHolderClass;
    static Class classClass;

    static Class loadClass(String name)
    {
        try
        {
            Class c = Class.forName(name);
            return c;
        }
        catch (ClassNotFoundException e)
        {
            // This is an Error, so the catch (Exception) in loadTypeSystem does not catch it.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
