package jalralio.selemento;

import javax.persistence.EntityManagerFactory;

import org.osgi.framework.BundleContext;

/**
 * OSGi service that creates a bundle's element once, on the first request.
 */
public class LazyElement {

    private final Class<?> clazz;
    private Object element;

    /**
     * Keeps the element's class.
     */
    public LazyElement(Class<?> clazz) {
        this.clazz = clazz;
    }

    /**
     * Registers a LazyElement for clazz as a service of the bundle.
     */
    public static void registerService(BundleContext context, Class<?> clazz) {
        context.registerService(LazyElement.class, new LazyElement(clazz), null);
    }

    /**
     * Returns the element, creating it with emf on the first call.
     */
    public synchronized Object getElement(EntityManagerFactory emf) throws ReflectiveOperationException {
        // The null check runs under the lock, so the constructor is called at most once; later
        // calls return the same element and ignore their emf.
        if (this.element == null) {
            // The class must have a public constructor taking an EntityManagerFactory, otherwise
            // this throws.
            this.element = this.clazz.getConstructor(EntityManagerFactory.class).newInstance(emf);
        }
        return this.element;
    }
}
