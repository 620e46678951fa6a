/*
 * Shows PRoles in a frame, picks the first seeded role, and checks that its permissions appear as
 * tree checks and that Guardar stores the changed checks in the database.
 */
package jalralio.serol;

import static jalralio.serol.Ventanas.componente;
import static jalralio.serol.Ventanas.dialogo;
import static jalralio.serol.Ventanas.ruta;
import static jalralio.serol.Ventanas.tecla;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.Test;

import com.jidesoft.swing.CheckBoxTree;
import com.jidesoft.swing.CheckBoxTreeSelectionModel;

/**
 * The roles panel in a window: picking a role shows its permissions, Guardar writes the checks.
 */
public class PRolesTest {

    /**
     * Picks the seeded role, swaps its checks and saves twice: one Permiso per action, flags as
     * checked.
     */
    @Test
    public void mostrarYGuardarPermisos() throws Exception {
        EntityManagerFactory emf = Ventanas.emf();
        JFrame frame = new JFrame();
        frame.add(new PRoles(emf));
        frame.pack();
        frame.setVisible(true);
        tecla(componente(frame, "bSeleccionar"), 0);
        JTable tRoles = componente(dialogo("Seleccionar Rol"), "tRoles");
        // Selects the first row so that Enter picks it.
        tRoles.getSelectionModel().setSelectionInterval(0, 0);
        tecla(tRoles, KeyEvent.VK_ENTER);
        assertEquals("Administrador", ((JLabel) componente(frame, "lRol")).getText());
        CheckBoxTree cbt = componente(frame, "cbtAcciones");
        CheckBoxTreeSelectionModel seleccion = cbt.getCheckBoxTreeSelectionModel();
        assertTrue(seleccion.isPathSelected(ruta(cbt, "Agregar"), true));
        // Before the change, Agregar is the only checked node.
        assertEquals(1, seleccion.getSelectionCount());
        seleccion.removeSelectionPath(ruta(cbt, "Agregar"));
        seleccion.addSelectionPath(ruta(cbt, "Guardar permisos"));
        tecla(componente(frame, "bGuardar"), 0);
        // A second save of the merged role must not add further Permiso rows.
        tecla(componente(frame, "bGuardar"), 0);
        EntityManager em = emf.createEntityManager();
        // One row per action, ordered by action id: Agregar, now unchecked, then Guardar permisos,
        // now checked.
        assertEquals("[false, true]", em.createQuery("SELECT p.permiso FROM Permiso p ORDER BY p.accion.id").getResultList().toString());
        frame.dispose();
    }
}
