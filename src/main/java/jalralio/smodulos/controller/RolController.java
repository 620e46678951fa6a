package jalralio.smodulos.controller;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import jalralio.smodulos.jpa.Accion;
import jalralio.smodulos.jpa.Rol;

/**
 * Controlador de roles: la lista filtrada por nombre, las acciones y el guardado.
 */
public class RolController {

    /**
     * Bound listeners are told here about changes to busqueda and listaRoles.
     */
    private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    private EntityManagerFactory emf;
    private String busqueda;
    /**
     * The list starts empty rather than null, so a bound view shows no rows before the first
     * search.
     */
    private List<Rol> listaRoles = new ArrayList<Rol>();

    /**
     * Establece la fabrica de EntityManager con la que se consulta y guarda.
     */
    public void setEntityManagerFactory(EntityManagerFactory emf) {
        this.emf = emf;
    }

    /**
     * Regresa el texto de busqueda.
     */
    public String getBusqueda() {
        return this.busqueda;
    }

    /**
     * Establece el texto de busqueda y recarga la lista de roles.
     */
    public void setBusqueda(String busqueda) {
        String oldBusqueda = this.busqueda;
        this.busqueda = busqueda;
        // The event fires before the reload, so busqueda listeners see the new text while
        // listaRoles is still the old list.
        this.propertyChangeSupport.firePropertyChange("busqueda", oldBusqueda, busqueda);
        this.updateListaRoles();
    }

    /**
     * Regresa la lista de roles.
     */
    public List<Rol> getListaRoles() {
        return this.listaRoles;
    }

    /**
     * Establece la lista de roles y avisa a quien la muestra.
     */
    public void setListaRoles(List<Rol> listaRoles) {
        List<Rol> oldListaRoles = this.listaRoles;
        this.listaRoles = listaRoles;
        // PropertyChangeSupport sends nothing when the old and new lists are equal by equals, for
        // example both empty.
        this.propertyChangeSupport.firePropertyChange("listaRoles", oldListaRoles, listaRoles);
    }

    /**
     * Recarga los roles cuyo nombre contiene la busqueda, sin distinguir mayusculas.
     */
    public void updateListaRoles() {
        // A null busqueda matches every role. Example: "adm" becomes "%ADM%" and matches
        // "Administrador". A % or _ in the text acts as a wildcard.
        String texto = this.busqueda == null ? "" : this.busqueda.toUpperCase();
        // Each query uses its own EntityManager, closed in finally, so the returned entities are
        // detached.
        EntityManager em = this.emf.createEntityManager();
        try {
            this.setListaRoles(em.createQuery("SELECT r FROM Rol r WHERE UPPER(r.nombre) LIKE :busqueda ORDER BY r.nombre", Rol.class)
                    .setParameter("busqueda", "%" + texto + "%").getResultList());
        } finally {
            em.close();
        }
    }

    /**
     * Regresa todas las acciones, ordenadas por menu, submenu y modulo.
     */
    public List<Accion> getListaAcciones() {
        EntityManager em = this.emf.createEntityManager();
        try {
            // a.id breaks ties, so actions of the same module keep a fixed order.
            return em.createQuery("SELECT a FROM Accion a ORDER BY a.modulo.menu, a.modulo.submenu, a.modulo.nombre, a.id", Accion.class).getResultList();
        } finally {
            em.close();
        }
    }

    /**
     * Guarda el rol con sus permisos, recarga la lista y regresa la copia guardada.
     */
    public Rol guardar(Rol rol) {
        EntityManager em = this.emf.createEntityManager();
        try {
            em.getTransaction().begin();
            // merge returns a managed copy and the argument stays detached. Callers must use the
            // returned Rol, which holds the new ids.
            Rol guardado = em.merge(rol);
            em.getTransaction().commit();
            // The reload runs after commit, so listeners see the saved role in the list.
            this.updateListaRoles();
            return guardado;
        } finally {
            em.close();
        }
    }

    /**
     * Agrega un escucha de cambios de propiedades.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        this.propertyChangeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Quita un escucha de cambios de propiedades.
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        this.propertyChangeSupport.removePropertyChangeListener(listener);
    }
}
