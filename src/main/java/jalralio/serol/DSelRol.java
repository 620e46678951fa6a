/*
 * A Swing dialog lists roles held by a RolController and hands back the one the user confirms.
 * abrir builds the dialog, fills the list through updateListaRoles and shows it. When modal is
 * true, setVisible blocks until the dialog closes, so abrir then returns whatever seleccionar
 * stored in rol; otherwise it returns at once with rol still null. Beans bindings tie the search
 * text to rolController.busqueda, the table rows to rolController.listaRoles and the selected row
 * to rolSel, so a table selection reaches seleccionar through setRolSel. agregar opens a DRol that
 * shares this dialog's controller and factory.
 */
package jalralio.serol;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.persistence.EntityManagerFactory;
import javax.swing.AbstractAction;
import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;

import jalralio.selemento.ActionValidator;
import jalralio.smodulos.controller.RolController;
import jalralio.smodulos.jpa.Rol;
import jalralio.sutil.Dialogo;

/**
 * ActionListener is implemented only to receive the F3 keyboard action that registrarShortcuts
 * registers on the root pane.
 */
public class DSelRol extends javax.swing.JDialog implements ActionListener{

    /**
     * Created with the dialog, but it gets its EntityManagerFactory only in createControllers; the
     * bindings read it through getRolController, and DRol gets this same instance.
     */
    private RolController rolController = new RolController();
    /**
     * The result abrir returns; it stays null unless seleccionar runs while rolSel is non-null.
     */
    private Rol rol;
    /**
     * Built on the first agregar call and reused after that.
     */
    private DRol dRol;
    private final EntityManagerFactory emf;
    /**
     * Written by the table's selectedElement binding, so it follows the highlighted row, and it
     * becomes null when the selection is cleared.
     */
    private Rol rolSel;
    /**
     * Must match the "${rolSel}" expression used in initComponents, because setRolSel fires its
     * change event under this name.
     */
    public static final String PROP_ROLSEL = "rolSel";

    /**
     * Creates new form DSelRol
     */
    private DSelRol(java.awt.Frame parent, boolean modal, EntityManagerFactory emf, boolean agregar) {
        super(parent, modal);
        Dialogo.addEscapeListener(this);
        // initComponents creates pBar, bAgregar and tRoles, so it has to run before the lines
        // below touch them.
        this.initComponents();
        // With agregar false, the button is taken out of the bar, and at the same time the F3
        // shortcut is never registered, so this dialog's controls offer no way to add a role.
        if (agregar == false) {
            this.pBar.remove(bAgregar);
        }
        // Gives the header the same font as the rows set in initComponents.
        this.tRoles.getTableHeader().setFont(this.tRoles.getFont());
        // Evita que Enter mueva la seleccion a la siguiente fila
        this.tRoles.getActionMap().put("selectNextRowCell", new AbstractAction() {

            // Because the action is empty, the row that is highlighted when Enter is pressed is
            // still selected when tRolesKeyPressed calls seleccionar.
            @Override
            public void actionPerformed(ActionEvent e) {
            }
        });

        // The field is kept so agregar can pass the same factory to DRol; createControllers gives
        // it to the controller before abrir calls updateListaRoles.
        this.emf = emf;
        this.createControllers(this.emf);
        if (agregar) {
            this.registrarShortcuts();
        }
    }

    /**
     * Registra los shortcuts de las acciones para que funcione cuando la tabla
     * de roles no este enfocada
     */
    private void registrarShortcuts() {
        JRootPane rp = this.getRootPane();
        // WHEN_IN_FOCUSED_WINDOW makes F3 work whether focus is in the search field or the table,
        // and the command string "Agregar" is the one actionPerformed compares against.
        rp.registerKeyboardAction(this, "Agregar", KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    /**
     * Recibe los eventos de los shortcuts.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        String cmd = e.getActionCommand();
        // Only the "Agregar" command is handled, and any other command is ignored.
        if (cmd.equals("Agregar")) {
            this.agregar();
        }
    }

    /**
     * Inicializa el controlador de roles
     */
    private void createControllers(EntityManagerFactory emf) {
        this.rolController.setEntityManagerFactory(emf);
    }

    /**
     * Regresa el Rol seleccionado en el jTable
     */
    public Rol getRolSel() {
        return rolSel;
    }

    /**
     * Establece el Rol seleccionado en el jTable
     */
    public void setRolSel(Rol rolSel) {
        // The old value is kept so the change event carries both values;
        // Component.firePropertyChange sends nothing when old and new are equal and non-null.
        Rol oldRolSel = this.rolSel;
        this.rolSel = rolSel;
        firePropertyChange(PROP_ROLSEL, oldRolSel, rolSel);
    }

    /**
     * Regresa el controlador de roles
     */
    public RolController getRolController() {
        return rolController;
    }

    /**
     * Muestra el dialogo de seleccion de roles
     */
    public static Rol abrir(java.awt.Frame parent, boolean modal, EntityManagerFactory emf, boolean agregar) {
        DSelRol dSRol = new DSelRol(parent, modal, emf, agregar);
        // Fills the bound listaRoles before the dialog is shown, so the table already has rows
        // when it appears.
        dSRol.rolController.updateListaRoles();
        // Focus starts in the search field, so the user can type a filter right away.
        dSRol.tfBuscar.requestFocus();
        dSRol.setLocationRelativeTo(parent);
        // For a modal dialog this call returns only after seleccionar or the close button disposes
        // the window.
        dSRol.setVisible(true);
        // Null when the window was closed without a confirmed choice.
        return dSRol.rol;
    }

    /**
     * Seleccionar un Rol
     */
    public void seleccionar() {
        // With nothing selected, the dialog shows a message and stays open.
        if (this.rolSel == null) {
            JOptionPane.showMessageDialog(this, "Debes seleccionar un rol de la lista", "Mensaje", JOptionPane.INFORMATION_MESSAGE);
        } else {
            // rol is copied from rolSel here, so only an explicit confirmation sets the value
            // abrir returns, not just a highlighted row.
            this.rol = this.rolSel;
            // dispose also lets a modal abrir resume and read rol from this instance.
            this.dispose();
        }
    }

    /**
     * Abrir DRol para agregar un nuevo Rol
     */
    @ActionValidator(clazz = "jalralio.serol.PRoles", action = "agregar", message = "No tienes permiso de agregar roles")
    public void agregar() {
        // The cast holds because the constructor only accepts a Frame owner. The DRol gets the
        // same rolController, so it works on the same list the table shows.
        if (this.dRol == null) {
            this.dRol = new DRol((java.awt.Frame) this.getParent(), true, this.emf, this.rolController);
        }
        this.dRol.agregar();
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every binding below is collected in this group and switched on together by
        // bindingGroup.bind near the end.
        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        pCont = new javax.swing.JPanel();
        pBar = new javax.swing.JPanel();
        bAgregar = new javax.swing.JButton();
        tfBuscar = new javax.swing.JTextField();
        lBuscar = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tRoles = new javax.swing.JTable();

        // DISPOSE_ON_CLOSE lets the close button end a modal abrir, with rol left untouched.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Seleccionar Rol");

        pCont.setBackground(new java.awt.Color(255, 255, 255));
        pCont.setName("pCont"); // NOI18N

        pBar.setBackground(new java.awt.Color(235, 235, 235));
        pBar.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 1, 0, new java.awt.Color(205, 205, 205)));
        pBar.setName("pBar"); // NOI18N
        pBar.setOpaque(false);

        bAgregar.setFont(new java.awt.Font("Lucida Sans", 1, 12)); // NOI18N
        bAgregar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/jalralio/serol/resources/add16.png"))); // NOI18N
        bAgregar.setText("Agregar (F3)");
        bAgregar.setName("bAgregar"); // NOI18N
        bAgregar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bAgregarActionPerformed(evt);
            }
        });

        tfBuscar.setFont(new java.awt.Font("Lucida Sans", 1, 12)); // NOI18N
        tfBuscar.setName("tfBuscar"); // NOI18N
        // text_ON_ACTION_OR_FOCUS_LOST writes the text to rolController.busqueda only on Enter or
        // when focus leaves the field, not on every keystroke.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${rolController.busqueda}"), tfBuscar, org.jdesktop.beansbinding.BeanProperty.create("text_ON_ACTION_OR_FOCUS_LOST"));
        bindingGroup.addBinding(binding);

        tfBuscar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                tfBuscarActionPerformed(evt);
            }
        });

        lBuscar.setFont(new java.awt.Font("Lucida Sans", 1, 12)); // NOI18N
        lBuscar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/jalralio/serol/resources/search16.png"))); // NOI18N
        lBuscar.setText("Buscar:");
        lBuscar.setName("lBuscar"); // NOI18N

        GroupLayout pBarLayout = new GroupLayout(pBar);
        pBar.setLayout(pBarLayout);
        pBarLayout.setHorizontalGroup(
            pBarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pBarLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lBuscar)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tfBuscar, GroupLayout.DEFAULT_SIZE, 215, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bAgregar)
                .addContainerGap())
        );
        pBarLayout.setVerticalGroup(
            pBarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pBarLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pBarLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lBuscar)
                    .addComponent(tfBuscar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(bAgregar))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        tRoles.setFont(new java.awt.Font("Lucida Sans", 1, 12)); // NOI18N
        tRoles.setName("tRoles"); // NOI18N
        // Single selection matches the single rolSel value that the selectedElement binding
        // writes.
        tRoles.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        tRoles.getTableHeader().setReorderingAllowed(false);

        // Each element of listaRoles becomes one row, with one read-only column that shows its
        // nombre.
        org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${rolController.listaRoles}"), tRoles);
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${nombre}"));
        columnBinding.setColumnName("Nombre");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        // READ_WRITE on selectedElement means that picking a row calls setRolSel with that Rol,
        // and clearing the selection sets it to null.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${rolSel}"), tRoles, org.jdesktop.beansbinding.BeanProperty.create("selectedElement"));
        bindingGroup.addBinding(binding);

        tRoles.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tRolesMouseClicked(evt);
            }
        });
        tRoles.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tRolesKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tRoles);

        GroupLayout pContLayout = new GroupLayout(pCont);
        pCont.setLayout(pContLayout);
        pContLayout.setHorizontalGroup(
            pContLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, pContLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pContLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 447, Short.MAX_VALUE)
                    .addComponent(pBar, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        pContLayout.setVerticalGroup(
            pContLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pContLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 365, Short.MAX_VALUE)
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(pCont, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(pCont, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Until this runs, the search-field and selection bindings stay inactive.
        bindingGroup.bind();

        pack();
    }// </editor-fold>//GEN-END:initComponents

        private void bAgregarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bAgregarActionPerformed
            this.agregar();
        }//GEN-LAST:event_bAgregarActionPerformed

        private void tRolesKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tRolesKeyPressed
            // Enter does something only when a row is selected. Backspace sends focus back to the
            // search field and clears the selection, which through the binding makes rolSel null.
            if (evt.getKeyCode() == KeyEvent.VK_ENTER && this.tRoles.getSelectedRow() != -1) {
                this.seleccionar();
            } else if (evt.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
                this.tfBuscar.requestFocus();
                this.tRoles.clearSelection();
            }
        }//GEN-LAST:event_tRolesKeyPressed

        private void tfBuscarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_tfBuscarActionPerformed
            // Example: a search that leaves three rows moves focus into the table and selects row
            // 0, which sets rolSel, so a second Enter confirms that role; with zero rows, focus
            // stays in the search field.
            if (this.tRoles.getRowCount() > 0) {
                this.tRoles.requestFocusInWindow();
                this.tRoles.getSelectionModel().setSelectionInterval(0, 0);
            } else {
                this.tfBuscar.requestFocus();
            }
        }//GEN-LAST:event_tfBuscarActionPerformed

        private void tRolesMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tRolesMouseClicked
            // Only a double click on a selected row confirms; a single click just highlights the
            // row, which updates rolSel.
            if (evt.getClickCount() == 2 && this.tRoles.getSelectedRow() != -1) {
                this.seleccionar();
            }
        }//GEN-LAST:event_tRolesMouseClicked
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton bAgregar;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel lBuscar;
    private javax.swing.JPanel pBar;
    private javax.swing.JPanel pCont;
    private javax.swing.JTable tRoles;
    private javax.swing.JTextField tfBuscar;
    /**
     * Holds every binding from initComponents.
     */
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;
    // End of variables declaration//GEN-END:variables
}
