package jalralio.selemento;

import java.awt.Component;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.swing.JFrame;

import org.apache.felix.framework.FrameworkFactory;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;

/**
 * Host start: runs the bundle in an embedded Apache Felix and shows its element in a window.
 */
public class Main {

    /**
     * Starts the program with the bundle jar named by the first argument.
     */
    public static void main(String[] args) throws Exception {
        // The host makes the factory and hands it to the bundle's element, so host and bundle
        // share the same persistence unit.
        EntityManagerFactory emf = Persistence.createEntityManagerFactory("seguridadPU");
        // args[0] must name the jar. The element is cast to Component, so a non-Swing element
        // fails here, before any window opens.
        final Component elemento = (Component) obtenerElemento(iniciarFelix(new File(args[0])), emf);
        java.awt.EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                JFrame frame = new JFrame("Roles y permisos");
                // Closing the window ends the JVM, and Felix with it.
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.add(elemento);
                frame.pack();
                frame.setLocationRelativeTo(null);
                frame.setVisible(true);
            }
        });
    }

    /**
     * Starts Felix exporting the host packages, then installs and starts the bundle jar.
     */
    public static BundleContext iniciarFelix(File jar) throws Exception {
        Map<String, String> config = new HashMap<String, String>();
        // The host packages that the bundle imports come from the system bundle.
        config.put(Constants.FRAMEWORK_SYSTEMPACKAGES_EXTRA, "jalralio.selemento,jalralio.sutil,jalralio.smodulos.jpa,"
                + "jalralio.smodulos.controller,com.jidesoft.swing,org.jdesktop.beansbinding,org.jdesktop.swingbinding,"
                + "javax.persistence;version=2.2");
        // The cache goes in a felix-cache folder next to the jar.
        config.put(Constants.FRAMEWORK_STORAGE, new File(jar.getParentFile(), "felix-cache").getPath());
        // The cache is flushed on the first init of each run, so a rebuilt jar is installed fresh
        // and no cached copy is reused.
        config.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
        Framework felix = new FrameworkFactory().newFramework(config);
        felix.start();
        BundleContext context = felix.getBundleContext();
        context.installBundle(jar.toURI().toString()).start();
        return context;
    }

    /**
     * Takes the LazyElement service and returns its element, made with emf.
     */
    public static Object obtenerElemento(BundleContext context, EntityManagerFactory emf) throws Exception {
        // The LazyElement class is exported by the system bundle, so the bundle's registration and
        // this lookup use the same class.
        return context.getService(context.getServiceReference(LazyElement.class)).getElement(emf);
    }
}
