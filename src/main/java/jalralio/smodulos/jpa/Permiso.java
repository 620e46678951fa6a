package jalralio.smodulos.jpa;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

/**
 * Permiso de un rol sobre una accion; permiso indica si la tiene.
 */
@Entity
public class Permiso {

    /**
     * The id stays null until the row is inserted, and the database assigns it then.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;
    /**
     * A primitive boolean defaults to false, so a new Permiso grants nothing until it is set.
     */
    private boolean permiso;
    @ManyToOne
    private Accion accion;
    /**
     * This side owns the link. The constructor sets rol so the ROL_ID column is written.
     */
    @ManyToOne
    private Rol rol;

    /**
     * Crea un permiso vacio, como lo pide JPA.
     */
    public Permiso() {
    }

    /**
     * Crea el permiso del rol sobre la accion.
     */
    public Permiso(Rol rol, Accion accion) {
        this.rol = rol;
        this.accion = accion;
    }

    /**
     * Indica si el rol tiene la accion.
     */
    public boolean getPermiso() {
        return this.permiso;
    }

    /**
     * Establece si el rol tiene la accion.
     */
    public void setPermiso(boolean permiso) {
        this.permiso = permiso;
    }

    /**
     * Regresa la accion del permiso.
     */
    public Accion getAccion() {
        return this.accion;
    }
}
