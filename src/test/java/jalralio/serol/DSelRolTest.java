/*
 * Drives the role picker the way PRoles opens it, on the seeded database. Before each test the
 * modal abrir call runs on its own thread, because it blocks until the picker closes; the test
 * thread finds the dialog by title and its table and search field by name, acts on them, and reads
 * abrir's result from the FutureTask. Each test ends by closing the picker, so that thread's call
 * returns.
 */
package jalralio.serol;

import static jalralio.serol.Ventanas.componente;
import static jalralio.serol.Ventanas.dialogo;
import static jalralio.serol.Ventanas.tecla;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.persistence.EntityManagerFactory;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

import jalralio.smodulos.jpa.Rol;

/**
 * The role picker as PRoles opens it, on the seeded database.
 */
public class DSelRolTest {

    /**
     * Holds abrir's result: the chosen role, or null when the picker is cancelled.
     */
    private FutureTask<Rol> abrir;
    private Dialog dialogo;
    private JTable tRoles;
    private JTextField tfBuscar;

    /**
     * Opens the modal picker on a thread of its own.
     */
    @Before
    public void abrir() throws Exception {
        final EntityManagerFactory emf = Ventanas.emf();
        this.abrir = new FutureTask<Rol>(new Callable<Rol>() {

            @Override
            public Rol call() {
                return DSelRol.abrir(null, true, emf, true);
            }
        });
        new Thread(this.abrir).start();
        // Waits for the picker to be showing before looking up its components.
        this.dialogo = dialogo("Seleccionar Rol");
        this.tRoles = componente(this.dialogo, "tRoles");
        this.tfBuscar = componente(this.dialogo, "tfBuscar");
    }

    /**
     * Enter in the search field filters ignoring case; Enter in the table returns the role.
     */
    @Test
    public void buscarYElegirConEnter() throws Exception {
        // No role name contains zz, so the filtered table is empty.
        this.tfBuscar.setText("zz");
        tecla(this.tfBuscar, KeyEvent.VK_ENTER);
        assertEquals(0, this.tRoles.getRowCount());
        // Matches Administrador because the controller upper-cases both the stored name and the
        // search text inside a LIKE with % on each side.
        this.tfBuscar.setText("ADMIN");
        tecla(this.tfBuscar, KeyEvent.VK_ENTER);
        assertEquals(1, this.tRoles.getRowCount());
        tecla(this.tRoles, KeyEvent.VK_ENTER);
        // Waits up to 10 seconds for the picker to close and hand back its role.
        assertEquals("Administrador", this.abrir.get(10, TimeUnit.SECONDS).getNombre());
    }

    /**
     * No selection shows a message and keeps the picker; Escape gives null.
     */
    @Test
    public void sinSeleccionMensajeYEscapeDaNull() throws Exception {
        // seleccionar runs on the event thread, as Swing calls should, while no table row is
        // selected.
        EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                ((DSelRol) dialogo).seleccionar();
            }
        });
        dialogo("Mensaje").dispose();
        // Gives the event queue time to settle before checking that the picker stayed open.
        Thread.sleep(300);
        assertTrue(this.dialogo.isShowing());
        tecla(this.tRoles, KeyEvent.VK_ESCAPE);
        assertNull(this.abrir.get(10, TimeUnit.SECONDS));
    }

    /**
     * F3 opens DRol: an empty name is refused, a name is saved and listed.
     */
    @Test
    public void agregarConF3() throws Exception {
        tecla(this.tfBuscar, KeyEvent.VK_F3);
        Dialog dRol = dialogo("Agregar Rol");
        // The name field is still empty here, so DRol shows its Mensaje box and stays open.
        tecla(componente(dRol, "bGuardar"), 0);
        dialogo("Mensaje").dispose();
        Thread.sleep(300);
        assertTrue(dRol.isShowing());
        ((JTextField) componente(dRol, "tfNombre")).setText("Compras");
        tecla(componente(dRol, "bGuardar"), 0);
        assertFalse(dRol.isShowing());
        // Roles are listed ordered by name, so the new one comes right after Administrador.
        assertEquals("Administrador, Compras", this.tRoles.getValueAt(0, 0) + ", " + this.tRoles.getValueAt(1, 0));
        // Closes the picker so the thread running abrir finishes.
        tecla(this.tRoles, KeyEvent.VK_ESCAPE);
    }
}
