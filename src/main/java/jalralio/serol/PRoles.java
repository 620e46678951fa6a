/*
 * Shows a tree of every action grouped by menu, submenu and module, checked for the permissions of
 * one chosen role, and saves the checks back. seleccionarRol opens the picker and, on a choice,
 * rebuilds the tree from all actions and checks the role's granted ones; guardar writes the checks
 * into the role's Permiso list and keeps the merged copy. The role, the action list and the tree
 * are state that seleccionarRol fills and guardar reads, so the Guardar button stays disabled
 * until a role has been picked.
 */
package jalralio.serol;

import java.util.List;

import javax.persistence.EntityManagerFactory;
import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

import jalralio.smodulos.controller.RolController;
import jalralio.smodulos.jpa.Accion;
import jalralio.smodulos.jpa.Rol;

/**
 * Panel de roles: muestra las acciones con los permisos del rol elegido y los guarda.
 */
public class PRoles extends javax.swing.JPanel {

    /**
     * Kept only to hand to the picker dialog each time it opens.
     */
    private final EntityManagerFactory emf;
    /**
     * Uses the same factory as the picker; getListaAcciones and guardar each open and close their
     * own EntityManager.
     */
    private final RolController rolController = new RolController();
    private final RolManager rolManager = new RolManager();
    /**
     * Null until the first pick; after a save it holds the merged copy that the controller
     * returns.
     */
    private Rol rol;
    /**
     * The list the tree was last built from; guardar passes this same list back so the checks are
     * read against those actions.
     */
    private List<Accion> listaAcciones;

    /**
     * Creates new form PRoles
     */
    public PRoles(EntityManagerFactory emf) {
        this.emf = emf;
        this.rolController.setEntityManagerFactory(emf);
        this.initComponents();
    }

    /**
     * Abre DSelRol y muestra las acciones con los permisos del rol elegido
     */
    public void seleccionarRol() {
        // The window ancestor must be a Frame, as the JFrame in Main is; abrir returns the chosen
        // role, or null when the picker is closed with Escape.
        Rol rolElegido = DSelRol.abrir((java.awt.Frame) SwingUtilities.getWindowAncestor(this), true, this.emf, true);
        // A cancelled pick leaves the current role, tree and button untouched.
        if (rolElegido != null) {
            this.rol = rolElegido;
            this.lRol.setText(this.rol.getNombre());
            // Actions are reloaded on each pick so the tree includes any added since the last one.
            this.listaAcciones = this.rolController.getListaAcciones();
            // The old tree is emptied before the new model is built; mostrarRol then clears
            // earlier checks and checks only the role's true permissions, as RolManagerTest
            // verifies.
            this.rolManager.eliminarModelo(this.cbtAcciones);
            this.rolManager.generarModelo(this.listaAcciones, this.cbtAcciones);
            this.rolManager.mostrarRol(this.rol, this.cbtAcciones);
            // Enabled only here, because guardar needs rol and listaAcciones to be set.
            this.bGuardar.setEnabled(true);
        }
    }

    /**
     * Escribe las marcas del arbol en los permisos del rol y lo guarda
     */
    public void guardar() {
        // Runs before the save so the merged role carries the current checks; PRolesTest saves
        // twice and still finds one Permiso per action.
        this.rolManager.actualizarRol(this.rol, this.listaAcciones, this.cbtAcciones);
        // The saved copy is kept so new permissions carry their ids into the next save.
        this.rol = this.rolController.guardar(this.rol);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pBar = new javax.swing.JPanel();
        bSeleccionar = new javax.swing.JButton();
        lRol = new javax.swing.JLabel();
        bGuardar = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        cbtAcciones = new com.jidesoft.swing.CheckBoxTree();

        setBackground(new java.awt.Color(255, 255, 255));

        pBar.setBackground(new java.awt.Color(235, 235, 235));
        pBar.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 1, 0, new java.awt.Color(205, 205, 205)));
        pBar.setOpaque(false);
        pBar.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        bSeleccionar.setFont(new java.awt.Font("Lucida Sans", 1, 12)); // NOI18N
        bSeleccionar.setText("Seleccionar rol");
        bSeleccionar.setName("bSeleccionar"); // NOI18N
        bSeleccionar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                seleccionarRol();
            }
        });

        lRol.setFont(new java.awt.Font("Lucida Sans", 1, 12)); // NOI18N
        lRol.setName("lRol"); // NOI18N

        bGuardar.setFont(new java.awt.Font("Lucida Sans", 1, 12)); // NOI18N
        bGuardar.setText("Guardar");
        // Starts disabled; only a successful seleccionarRol turns it on.
        bGuardar.setEnabled(false);
        bGuardar.setName("bGuardar"); // NOI18N
        bGuardar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                guardar();
            }
        });

        // Buttons first, then the role name, in a left-aligned flow.
        pBar.add(bSeleccionar);
        pBar.add(bGuardar);
        pBar.add(lRol);

        cbtAcciones.setFont(new java.awt.Font("Lucida Sans", 1, 12)); // NOI18N
        // A placeholder model until a role is picked; with the root hidden, the root handles let
        // the top-level menu nodes show expand controls.
        cbtAcciones.setModel(new javax.swing.tree.DefaultTreeModel(new javax.swing.tree.DefaultMutableTreeNode("root")));
        cbtAcciones.setName("cbtAcciones"); // NOI18N
        cbtAcciones.setRootVisible(false);
        cbtAcciones.setShowsRootHandles(true);
        jScrollPane1.setViewportView(cbtAcciones);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 447, Short.MAX_VALUE)
                    .addComponent(pBar, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 365, Short.MAX_VALUE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton bGuardar;
    private javax.swing.JButton bSeleccionar;
    private com.jidesoft.swing.CheckBoxTree cbtAcciones;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel lRol;
    private javax.swing.JPanel pBar;
    // End of variables declaration//GEN-END:variables
}
