package jalralio.smodulos.jpa;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * Modulo del programa, ubicado por su menu y submenu.
 */
@Entity
public class Modulo {

    @Id
    private Integer id;
    /**
     * Menu, submenu and nombre form the tree levels above the actions. An equal submenu name under
     * another menu is a separate node.
     */
    private String menu;
    private String submenu;
    private String nombre;

    /**
     * Regresa el menu del modulo.
     */
    public String getMenu() {
        return this.menu;
    }

    /**
     * Regresa el submenu del modulo.
     */
    public String getSubmenu() {
        return this.submenu;
    }

    /**
     * Regresa el nombre del modulo.
     */
    public String getNombre() {
        return this.nombre;
    }
}
