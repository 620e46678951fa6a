/*
 * Collects a role name in a dialog and saves it as a new Rol through the RolController it is
 * given, so that controller reloads its own role list after the save. agregar resets and shows the
 * form, and the Guardar button calls guardar, which either refuses an empty name with a message or
 * saves and disposes the dialog. Escape also disposes it, through Dialogo, without saving.
 */
package jalralio.serol;

import javax.persistence.EntityManagerFactory;
import javax.swing.GroupLayout;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;

import jalralio.smodulos.controller.RolController;
import jalralio.smodulos.jpa.Rol;
import jalralio.sutil.Dialogo;

/**
 * Formulario para agregar un Rol por su nombre con el controlador de DSelRol.
 */
public class DRol extends javax.swing.JDialog {

    /**
     * Shared with the caller rather than created here; RolController.guardar reloads this
     * controller's listaRoles and fires its change, which is how a list bound to that controller
     * shows the new role.
     */
    private final RolController rolController;

    /**
     * Creates new form DRol
     */
    public DRol(java.awt.Frame parent, boolean modal, EntityManagerFactory emf, RolController rolController) {
        super(parent, modal);
        // Escape disposes the dialog from any focused component, without saving.
        Dialogo.addEscapeListener(this);
        this.initComponents();
        // Assigned after initComponents, which works because the Guardar listener reads this field
        // only when the button is pressed.
        this.rolController = rolController;
    }

    /**
     * Limpia el formulario y lo muestra para agregar un nuevo Rol
     */
    public void agregar() {
        // Cleared because the same dialog may be shown again for several additions.
        this.tfNombre.setText("");
        this.setLocationRelativeTo(this.getParent());
        // When the dialog was built modal, this call blocks until guardar or Escape disposes it.
        this.setVisible(true);
    }

    /**
     * Guarda el Rol; un nombre vacio muestra un mensaje y deja el dialogo abierto
     */
    public void guardar() {
        // Trimming makes a name of only spaces count as empty, and "  Compras " is saved as
        // "Compras".
        String nombre = this.tfNombre.getText().trim();
        if (nombre.isEmpty()) {
            JOptionPane.showMessageDialog(this, "Debes escribir el nombre del rol", "Mensaje", JOptionPane.INFORMATION_MESSAGE);
        } else {
            Rol rol = new Rol();
            rol.setNombre(nombre);
            // The new Rol has no id and an empty permission list, so the merge inserts it; the
            // controller then reloads its role list.
            this.rolController.guardar(rol);
            // Only a successful save closes the dialog; the empty case above leaves it open for
            // another try.
            this.dispose();
        }
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        lNombre = new javax.swing.JLabel();
        tfNombre = new javax.swing.JTextField();
        bGuardar = new javax.swing.JButton();

        // Closing from the title bar disposes without saving, the same as Escape.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Agregar Rol");

        getContentPane().setBackground(new java.awt.Color(255, 255, 255));

        lNombre.setFont(new java.awt.Font("Lucida Sans", 1, 12)); // NOI18N
        lNombre.setText("Nombre:");

        tfNombre.setFont(new java.awt.Font("Lucida Sans", 1, 12)); // NOI18N
        // These component names are the strings the tests use to find the field and button inside
        // the dialog.
        tfNombre.setName("tfNombre"); // NOI18N

        bGuardar.setFont(new java.awt.Font("Lucida Sans", 1, 12)); // NOI18N
        bGuardar.setText("Guardar");
        bGuardar.setName("bGuardar"); // NOI18N
        bGuardar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                guardar();
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The text field takes all extra width, starting from a preferred 215 pixels.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lNombre)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tfNombre, GroupLayout.DEFAULT_SIZE, 215, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bGuardar)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lNombre)
                    .addComponent(tfNombre, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(bGuardar))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton bGuardar;
    private javax.swing.JLabel lNombre;
    private javax.swing.JTextField tfNombre;
    // End of variables declaration//GEN-END:variables
}
