package jalralio.serol;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.Collections;
import java.util.Enumeration;

import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.swing.AbstractButton;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Test helpers: a database, and finding and driving windows.
 */
public class Ventanas {

    private static int bases;

    /**
     * Creates the persistence unit and its seed on a new in-memory database.
     */
    public static EntityManagerFactory emf() {
        // Each call gets its own database, so "prueba0", then "prueba1", and tests never share
        // seeded rows. DB_CLOSE_DELAY=-1 keeps it alive once its last connection closes.
        return Persistence.createEntityManagerFactory("seguridadPU", Collections.singletonMap("javax.persistence.jdbc.url", "jdbc:h2:mem:prueba" + (bases++) + ";MODE=LEGACY;DB_CLOSE_DELAY=-1"));
    }

    /**
     * Waits for the dialog with the title to show and take the focus.
     */
    public static Dialog dialogo(String titulo) throws InterruptedException {
        // This tries 100 times, 100 ms apart, so it gives up after about 10 seconds.
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                // Keys sent before the dialog holds the focus would wait for it and come late.
                if (w instanceof Dialog && w.getFocusOwner() != null && titulo.equals(((Dialog) w).getTitle())) {
                    return (Dialog) w;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("No se mostro " + titulo);
    }

    /**
     * Finds the component with the name inside c.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Component> T componente(Container c, String nombre) {
        for (Component hijo : c.getComponents()) {
            // Matches come depth first in component order, and every child is cast to Container.
            Component encontrado = nombre.equals(hijo.getName()) ? hijo : componente((Container) hijo, nombre);
            if (encontrado != null) {
                return (T) encontrado;
            }
        }
        return null;
    }

    /**
     * Presses the key on c, or clicks it when codigo is 0, on the event thread, and waits for it
     * unless it opens a modal dialog.
     */
    public static void tecla(final Component c, final int codigo) throws Exception {
        EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                // Clicking needs c to be an AbstractButton.
                if (codigo == 0) {
                    ((AbstractButton) c).doClick();
                } else {
                    c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, codigo, KeyEvent.CHAR_UNDEFINED));
                }
            }
        });
        // This returns once the action has run. A modal dialog's own event loop also runs it, so
        // it returns while that dialog is open.
        EventQueue.invokeAndWait(new Runnable() {

            @Override
            public void run() {
            }
        });
    }

    /**
     * Returns the path of the first node, depth first, whose text is texto.
     */
    public static TreePath ruta(JTree arbol, String texto) {
        // This enumeration is postorder, so a matching child is found before its matching parent.
        Enumeration<?> nodos = ((DefaultMutableTreeNode) arbol.getModel().getRoot()).depthFirstEnumeration();
        while (nodos.hasMoreElements()) {
            DefaultMutableTreeNode nodo = (DefaultMutableTreeNode) nodos.nextElement();
            if (texto.equals(nodo.getUserObject())) {
                return new TreePath(nodo.getPath());
            }
        }
        return null;
    }
}
