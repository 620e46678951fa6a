/*
 * Builds a four-level check-box tree of menu, submenu, module name and action description from a
 * list of Accion, and copies checks between that tree and a Rol's Permiso list. Nodes are cached
 * in four maps keyed by the ">"-joined path from menu down to that node, so generarModelo reuses
 * parent nodes for actions of the same module. mostrarRol and actualizarRol find each action node
 * by building the same key again, so they depend on generarModelo having already run with those
 * actions. generarModelo adds to whatever root currently holds, while eliminarModelo empties the
 * maps and replaces root.
 */
package jalralio.serol;

import com.jidesoft.swing.CheckBoxTree;

import java.util.HashMap;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import jalralio.smodulos.jpa.Accion;
import jalralio.smodulos.jpa.Modulo;
import jalralio.smodulos.jpa.Permiso;
import jalralio.smodulos.jpa.Rol;

/**
 * Clase de utilidad que se encarga de administrar el arbol de acciones del role
 */
public class RolManager {

    /**
     * Replaced by eliminarModelo; generarModelo wraps the current root in a new model each time.
     */
    private DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
    private HashMap<String, DefaultMutableTreeNode> menus = new HashMap<String, DefaultMutableTreeNode>();
    /**
     * Keys carry the full path, e.g. "Ventas>Reportes" and "Compras>Reportes", so equal submenu or
     * module names under different parents become separate nodes.
     */
    private HashMap<String, DefaultMutableTreeNode> submenus = new HashMap<String, DefaultMutableTreeNode>();
    private HashMap<String, DefaultMutableTreeNode> elementos = new HashMap<String, DefaultMutableTreeNode>();
    /**
     * Key is menu>submenu>nombre>descripcion. For an action whose key is already present, a new
     * node is still added to the tree, but the map keeps only the newest one.
     */
    private HashMap<String, DefaultMutableTreeNode> acciones = new HashMap<String, DefaultMutableTreeNode>();

    public void eliminarModelo(CheckBoxTree cbt) {
        this.menus.clear();
        this.submenus.clear();
        this.elementos.clear();
        this.acciones.clear();
        // A fresh root in an empty model leaves the tree blank and lets the next generarModelo
        // start from nothing.
        this.root = new DefaultMutableTreeNode("root");
        DefaultTreeModel treeModel = new DefaultTreeModel(this.root);
        cbt.setModel(treeModel);
        cbt.validate();
    }

    public void generarModelo(List<Accion> lAcc, CheckBoxTree cbt) {
        // The model wraps root before the loop, and the nodes added afterwards are in place by the
        // time setModel shows it.
        DefaultTreeModel treeModel = new DefaultTreeModel(this.root);
        for (Accion accionItem : lAcc) {
            Modulo m = accionItem.getModulo();
            String menu = m.getMenu();
            DefaultMutableTreeNode nMenu = this.menus.get(menu);
            if (nMenu == null) {
                nMenu = new DefaultMutableTreeNode(menu);
                this.menus.put(menu, nMenu);
                this.root.add(nMenu);
            }
            // e.g. menu "Ventas" with submenu "Reportes" gives the key "Ventas>Reportes".
            String submenu = m.getMenu() + ">" + m.getSubmenu();
            DefaultMutableTreeNode nSubmenu = this.submenus.get(submenu);
            if (nSubmenu == null) {
                nSubmenu = new DefaultMutableTreeNode(m.getSubmenu());
                this.submenus.put(submenu, nSubmenu);
                nMenu.add(nSubmenu);
            }
            String elemento = m.getMenu() + ">" + m.getSubmenu() + ">" + m.getNombre();
            DefaultMutableTreeNode nElemento = this.elementos.get(elemento);
            if (nElemento == null) {
                nElemento = new DefaultMutableTreeNode(m.getNombre());
                this.elementos.put(elemento, nElemento);
                nSubmenu.add(nElemento);
            }
            String accion = m.getMenu() + ">" + m.getSubmenu() + ">" + m.getNombre() + ">" + accionItem.getDescripcion();
            // Unlike the three parent levels, an action node is never looked up first; each Accion
            // gets its own node.
            DefaultMutableTreeNode nAccion = new DefaultMutableTreeNode(accionItem.getDescripcion());
            this.acciones.put(accion, nAccion);
            nElemento.add(nAccion);
        }
        cbt.setModel(treeModel);
        // getRowCount is read again on each pass, and expanding row i adds that node's children as
        // later rows, so the loop also reaches and expands the nested levels.
        for (int i = 0; i < cbt.getRowCount(); i++) {
            cbt.expandRow(i);
        }
        cbt.validate();
    }

    public void mostrarRol(Rol rol, CheckBoxTree cbt) {
        // Clears the previous role's checks first, so only this role's granted actions are left
        // checked.
        cbt.getCheckBoxTreeSelectionModel().clearSelection();
        List<Permiso> lPer = rol.getPermisoList();
        for (Permiso permiso : lPer) {
            // Only permissions whose flag is true are checked; the others stay unchecked.
            if (permiso.getPermiso()) {
                Modulo m = permiso.getAccion().getModulo();
                String accion = m.getMenu() + ">" + m.getSubmenu() + ">" + m.getNombre() + ">" + permiso.getAccion().getDescripcion();
                // The lookup finds a node only when generarModelo built one for this action; the
                // TreePath runs from root down to that leaf.
                DefaultMutableTreeNode nAccion = this.acciones.get(accion);
                cbt.getCheckBoxTreeSelectionModel().addSelectionPath(new TreePath(nAccion.getPath()));
            }
        }
    }

    /**
     * Writes the tree's checks into the role's Permiso list: one Permiso per action of lAcc, its
     * flag true where the action is checked.
     */
    public void actualizarRol(Rol rol, List<Accion> lAcc, CheckBoxTree cbt) {
        for (Accion accionItem : lAcc) {
            Modulo m = accionItem.getModulo();
            DefaultMutableTreeNode nAccion = this.acciones.get(m.getMenu() + ">" + m.getSubmenu() + ">" + m.getNombre() + ">" + accionItem.getDescripcion());
            Permiso permiso = null;
            // Matches on the Accion id; when several Permiso entries match, the last one found is
            // used.
            for (Permiso p : rol.getPermisoList()) {
                if (p.getAccion().getId().equals(accionItem.getId())) {
                    permiso = p;
                }
            }
            if (permiso == null) {
                // An action the role had no Permiso for gets a new one, added to the role's list,
                // so afterwards the list holds an entry for every action of lAcc.
                permiso = new Permiso(rol, accionItem);
                rol.getPermisoList().add(permiso);
            }
            // With the second argument true, the action also counts as checked when an ancestor
            // path is selected, as happens when a whole module or menu is checked.
            permiso.setPermiso(cbt.getCheckBoxTreeSelectionModel().isPathSelected(new TreePath(nAccion.getPath()), true));
        }
    }
}
