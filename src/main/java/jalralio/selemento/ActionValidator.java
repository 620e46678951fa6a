package jalralio.selemento;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method as the action of a module that needs a permission; it only describes the action
 * and is enforced nowhere in this module.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ActionValidator {

    /**
     * Class of the module that owns the action.
     */
    String clazz();

    /**
     * Name of the action.
     */
    String action();

    /**
     * Message for a user without the permission.
     */
    String message();
}
