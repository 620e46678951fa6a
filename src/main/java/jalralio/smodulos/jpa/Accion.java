package jalralio.smodulos.jpa;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

/**
 * Accion de un modulo a la que un rol puede tener permiso.
 */
@Entity
public class Accion {

    /**
     * The id is not generated; whoever inserts the row must supply it.
     */
    @Id
    private Integer id;
    private String descripcion;
    /**
     * The tree and the query order use this module's menu, submenu and name.
     */
    @ManyToOne
    private Modulo modulo;

    /**
     * Regresa el id de la accion.
     */
    public Integer getId() {
        return this.id;
    }

    /**
     * Regresa la descripcion de la accion.
     */
    public String getDescripcion() {
        return this.descripcion;
    }

    /**
     * Regresa el modulo de la accion.
     */
    public Modulo getModulo() {
        return this.modulo;
    }
}
