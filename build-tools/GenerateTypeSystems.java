import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.xmlbeans.BindingConfig;
import org.apache.xmlbeans.Filer;
import org.apache.xmlbeans.SchemaTypeSystem;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.impl.config.BindingConfigImpl;
import org.apache.xmlbeans.impl.xb.xmlconfig.ConfigDocument;
import org.apache.xmlbeans.impl.xb.xsdschema.SchemaDocument;

/**
 * Build-time tool: compiles the committed XSDs with the XMLBeans schema compiler into type-system
 * resources (*.xsb). Each folder under XSD_ROOT is one type system, named after the folder (the
 * name the binding interfaces and the TypeSystemHolder classes use), and holds its .xsd files and
 * .xsdconfig files (Java packages and names). The Java bindings and TypeSystemHolder classes are
 * committed sources, so the generated sources and holder class are dropped.
 *
 * Usage: java -cp XMLBEANS_CLASSPATH GenerateTypeSystems.java XSD_ROOT OUT_DIR
 */
public class GenerateTypeSystems
{
    public static void main(String[] args) throws Exception
    {
        if (args.length != 2)
        {
            System.err.println("usage: GenerateTypeSystems XSD_ROOT OUT_DIR");
            System.exit(2);
        }
        File[] dirs = new File(args[0]).listFiles();
        if (dirs == null)
        {
            throw new IOException("no such folder: " + args[0]);
        }
        Arrays.sort(dirs);
        boolean ok = true;
        for (File dir : dirs)
        {
            if (dir.isDirectory())
            {
                ok &= compile(dir, new File(args[1]));
            }
        }
        if (!ok)
        {
            System.exit(1);
        }
    }

    private static boolean compile(File dir, final File out) throws Exception
    {
        List<XmlObject> schemas = new ArrayList<XmlObject>();
        List<ConfigDocument.Config> configs = new ArrayList<ConfigDocument.Config>();
        File[] files = dir.listFiles();
        Arrays.sort(files);
        for (File f : files)
        {
            if (f.getName().endsWith(".xsd"))
            {
                schemas.add(SchemaDocument.Factory.parse(f, new XmlOptions().setLoadLineNumbers()));
            }
            else if (f.getName().endsWith(".xsdconfig"))
            {
                configs.add(ConfigDocument.Factory.parse(f).getConfig());
            }
        }
        BindingConfig config = BindingConfigImpl.forConfigDocuments(
            configs.toArray(new ConfigDocument.Config[configs.size()]), new File[0], new File[0]);

        Filer filer = new Filer()
        {
            public OutputStream createBinaryFile(String path) throws IOException
            {
                if (path.endsWith(".class"))
                {
                    return new ByteArrayOutputStream(); // TypeSystemHolder is a committed source
                }
                File f = new File(out, path);
                f.getParentFile().mkdirs();
                return new FileOutputStream(f);
            }

            public Writer createSourceFile(String typename)
            {
                return new StringWriter(); // the bindings are committed sources
            }
        };

        List<Object> errors = new ArrayList<Object>();
        try
        {
            // the name given here is the type system's name; without it XMLBeans names the
            // system from a digest of the schema sources
            SchemaTypeSystem sts = XmlBeans.compileXmlBeans(dir.getName(), null,
                schemas.toArray(new XmlObject[schemas.size()]), config,
                XmlBeans.getBuiltinTypeSystem(), filer, new XmlOptions().setErrorListener(errors));
            System.out.println("XMLBeans type system " + sts.getName() + " from " + dir);
            return true;
        }
        catch (XmlException e)
        {
            System.err.println("XMLBeans could not compile " + dir + ":");
            for (Object error : errors)
            {
                System.err.println("  " + error);
            }
            return false;
        }
    }
}
