/*
 * Hands the bundle context and the PRoles class to LazyElement.registerService when the bundle
 * starts; stopping the bundle does nothing.
 */
package jalralio.serol;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

import jalralio.selemento.LazyElement;

public class Activator implements BundleActivator {

    @Override
    public void start(BundleContext context) throws Exception {
        LazyElement.registerService(context, PRoles.class);
    }

    @Override
    public void stop(BundleContext context) throws Exception {
    }

}
