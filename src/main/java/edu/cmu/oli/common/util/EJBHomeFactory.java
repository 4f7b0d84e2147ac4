package edu.cmu.oli.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Looks up and narrows EJB homes through one JNDI context. The context's settings come from the
 * default JNDI environment, or from a properties file given directly or named by a system
 * property. When the settings name an embedded container's initial context factory, creating the
 * context starts that container.
 */
public final class EJBHomeFactory {

    private final Context context;

    /** Uses the default JNDI environment. */
    public EJBHomeFactory() throws NamingException {
        this.context = new InitialContext();
    }

    /**
     * Uses the JNDI settings in the properties file whose path is the value of the given system
     * property.
     *
     * @throws IOException if the property is undefined or the file cannot be read
     */
    public EJBHomeFactory(String propertyName) throws IOException, NamingException {
        this(toFile(propertyName));
    }

    /**
     * Uses the JNDI settings in the given properties file.
     *
     * @throws IOException if the file cannot be read
     */
    public EJBHomeFactory(File propertyFile) throws IOException, NamingException {
        Properties props = new Properties();
        InputStream in = new FileInputStream(propertyFile);
        try {
            props.load(in);
        } finally {
            in.close();
        }
        this.context = new InitialContext(props);
    }

    private static File toFile(String propertyName) throws IOException {
        String path = System.getProperty(propertyName);
        if (path == null) {
            throw new IOException("property '" + propertyName + "' undefined");
        }
        return new File(path);
    }

    /**
     * Looks up a home by its JNDI name and narrows it to the given class.
     */
    public Object lookup(String jndiName, Class homeClass) throws NamingException {
        return PortableRemoteObject.narrow(this.context.lookup(jndiName), homeClass);
    }
}
