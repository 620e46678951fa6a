package jalralio.selemento;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.File;

import javax.persistence.EntityManagerFactory;

import org.junit.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkUtil;

import jalralio.serol.Ventanas;

/**
 * The built bundle jar in Felix, started as Main starts it.
 */
public class MainIT {

    /**
     * The bundle is active and its LazyElement service gives one PRoles, made by the bundle.
     */
    @Test
    public void bundleActivoPublicaPRoles() throws Exception {
        // The bundle.jar system property must point to the built bundle jar.
        BundleContext context = Main.iniciarFelix(new File(System.getProperty("bundle.jar")));
        // Index 0 is the system bundle, so the one installed bundle is at index 1.
        Bundle bundle = context.getBundles()[1];
        assertEquals("jalralio.serol", bundle.getSymbolicName());
        assertEquals(Bundle.ACTIVE, bundle.getState());
        EntityManagerFactory emf = Ventanas.emf();
        Object elemento = Main.obtenerElemento(context, emf);
        assertEquals("jalralio.serol.PRoles", elemento.getClass().getName());
        // The element's class must come from the bundle's loader, not from the host classpath.
        assertSame(bundle, FrameworkUtil.getBundle(elemento.getClass()));
        // The second call must give the same object, because LazyElement creates the element once.
        assertSame(elemento, Main.obtenerElemento(context, emf));
    }
}
