package jalralio.serol;

import static jalralio.serol.Ventanas.ruta;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import org.junit.Before;
import org.junit.Test;

import com.jidesoft.swing.CheckBoxTree;
import com.jidesoft.swing.CheckBoxTreeSelectionModel;

import jalralio.smodulos.controller.RolController;

/**
 * The action tree on the seeded actions plus modules that share menus and submenus.
 */
public class RolManagerTest {

    private final RolController rolController = new RolController();
    private final RolManager rolManager = new RolManager();
    private final CheckBoxTree cbt = new CheckBoxTree();

    /**
     * Adds a module beside the roles one, two under equal submenu names of other menus and a false
     * permission, then builds the tree.
     */
    @Before
    public void generarModelo() {
        EntityManagerFactory emf = Ventanas.emf();
        EntityManager em = emf.createEntityManager();
        em.getTransaction().begin();
        em.createNativeQuery("INSERT INTO MODULO (ID, MENU, SUBMENU, NOMBRE) VALUES (2, 'Seguridad', 'Usuarios', 'Usuarios'),"
                + " (3, 'Ventas', 'Reportes', 'Diario'), (4, 'Compras', 'Reportes', 'Diario')").executeUpdate();
        em.createNativeQuery("INSERT INTO ACCION (ID, DESCRIPCION, MODULO_ID) VALUES (3, 'Borrar', 2), (4, 'Ver', 3), (5, 'Ver', 4)").executeUpdate();
        em.createNativeQuery("INSERT INTO PERMISO (PERMISO, ACCION_ID, ROL_ID) VALUES (FALSE, 2, 1)").executeUpdate();
        em.getTransaction().commit();
        this.rolController.setEntityManagerFactory(emf);
        this.rolManager.eliminarModelo(this.cbt);
        this.rolManager.generarModelo(this.rolController.getListaAcciones(), this.cbt);
    }

    /**
     * Four levels, all expanded; a shared menu or submenu is one node, equal submenu names under
     * other menus stay apart.
     */
    @Test
    public void arbolDeCuatroNiveles() {
        String filas = "";
        for (int i = 0; i < this.cbt.getRowCount(); i++) {
            filas += " " + this.cbt.getPathForRow(i).getPathCount() + this.cbt.getPathForRow(i).getLastPathComponent();
        }
        assertEquals(" 1root 2Compras 3Reportes 4Diario 5Ver 2Seguridad 3Usuarios 4Roles 5Agregar 5Guardar permisos"
                + " 4Usuarios 5Borrar 2Ventas 3Reportes 4Diario 5Ver", filas);
    }

    /**
     * mostrarRol clears earlier checks and checks only the permissions whose flag is true;
     * eliminarModelo empties the tree.
     */
    @Test
    public void mostrarRolYEliminarModelo() {
        CheckBoxTreeSelectionModel seleccion = this.cbt.getCheckBoxTreeSelectionModel();
        seleccion.addSelectionPath(ruta(this.cbt, "Reportes"));
        this.rolController.updateListaRoles();
        this.rolManager.mostrarRol(this.rolController.getListaRoles().get(0), this.cbt);
        assertTrue(seleccion.isPathSelected(ruta(this.cbt, "Agregar"), true));
        assertFalse(seleccion.isPathSelected(ruta(this.cbt, "Guardar permisos"), true));
        assertEquals(1, seleccion.getSelectionCount());
        this.rolManager.eliminarModelo(this.cbt);
        assertEquals(1, this.cbt.getRowCount());
    }
}
