package jalralio.smodulos.jpa;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;

/**
 * Rol con sus permisos.
 */
@Entity
public class Rol {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;
    private String nombre;
    /**
     * Because of mappedBy, Permiso.rol decides ROL_ID; a Permiso added without its rol is saved
     * unlinked. Cascade ALL saves permisos together with the role.
     */
    @OneToMany(mappedBy = "rol", cascade = CascadeType.ALL)
    private List<Permiso> permisoList = new ArrayList<Permiso>();

    /**
     * Regresa el nombre del rol.
     */
    public String getNombre() {
        return this.nombre;
    }

    /**
     * Establece el nombre del rol.
     */
    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    /**
     * Regresa los permisos del rol.
     */
    public List<Permiso> getPermisoList() {
        return this.permisoList;
    }
}
