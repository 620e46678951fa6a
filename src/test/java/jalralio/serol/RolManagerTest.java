/*
 * Builds the action tree from the seeded actions plus extra rows and checks its shape, the checks
 * mostrarRol sets, and the tree left after eliminarModelo.
 */
package jalralio.serol;

import static jalralio.serol.Ventanas.ruta;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import org.junit.Test;

import com.jidesoft.swing.CheckBoxTree;
import com.jidesoft.swing.CheckBoxTreeSelectionModel;

import jalralio.smodulos.controller.RolController;

/**
 * The action tree on the seeded actions.
 */
public class RolManagerTest {

    /**
     * With a module beside the roles one, two under equal submenu names of other menus and a false
     * permission: four levels, all expanded, a shared menu or submenu is one node; mostrarRol
     * clears earlier checks and checks only true permissions; eliminarModelo empties the tree.
     */
    @Test
    public void arbolDeAcciones() {
        EntityManagerFactory emf = Ventanas.emf();
        EntityManager em = emf.createEntityManager();
        em.getTransaction().begin();
        // Module 2 shares the Seguridad menu with the roles module; modules 3 and 4 have the same
        // submenu and name under different menus.
        em.createNativeQuery("INSERT INTO MODULO (ID, MENU, SUBMENU, NOMBRE) VALUES (2, 'Seguridad', 'Usuarios', 'Usuarios'),"
                + " (3, 'Ventas', 'Reportes', 'Diario'), (4, 'Compras', 'Reportes', 'Diario')").executeUpdate();
        em.createNativeQuery("INSERT INTO ACCION (ID, DESCRIPCION, MODULO_ID) VALUES (3, 'Borrar', 2), (4, 'Ver', 3), (5, 'Ver', 4)").executeUpdate();
        // A stored but false permission, which mostrarRol must leave unchecked.
        em.createNativeQuery("INSERT INTO PERMISO (PERMISO, ACCION_ID, ROL_ID) VALUES (FALSE, 2, 1)").executeUpdate();
        em.getTransaction().commit();
        RolController rolController = new RolController();
        RolManager rolManager = new RolManager();
        CheckBoxTree cbt = new CheckBoxTree();
        rolController.setEntityManagerFactory(emf);
        rolManager.eliminarModelo(cbt);
        rolManager.generarModelo(rolController.getListaAcciones(), cbt);
        String filas = "";
        // Each entry is the path depth followed by the node text, from 1 for root to 5 for
        // actions; listing every row proves the tree is fully expanded.
        for (int i = 0; i < cbt.getRowCount(); i++) {
            filas += " " + cbt.getPathForRow(i).getPathCount() + cbt.getPathForRow(i).getLastPathComponent();
        }
        // Menus come in name order; Seguridad appears once with both its modules, while Reportes
        // and Diario appear separately under Compras and under Ventas.
        assertEquals(" 1root 2Compras 3Reportes 4Diario 5Ver 2Seguridad 3Usuarios 4Roles 5Agregar 5Guardar permisos"
                + " 4Usuarios 5Borrar 2Ventas 3Reportes 4Diario 5Ver", filas);
        CheckBoxTreeSelectionModel seleccion = cbt.getCheckBoxTreeSelectionModel();
        // An earlier check that mostrarRol is expected to clear.
        seleccion.addSelectionPath(ruta(cbt, "Reportes"));
        rolController.updateListaRoles();
        rolManager.mostrarRol(rolController.getListaRoles().get(0), cbt);
        assertTrue(seleccion.isPathSelected(ruta(cbt, "Agregar"), true));
        assertFalse(seleccion.isPathSelected(ruta(cbt, "Guardar permisos"), true));
        // Only Agregar is checked: Guardar permisos has a false permission and the Reportes check
        // was cleared.
        assertEquals(1, seleccion.getSelectionCount());
        rolManager.eliminarModelo(cbt);
        // Only the root row remains.
        assertEquals(1, cbt.getRowCount());
    }
}
