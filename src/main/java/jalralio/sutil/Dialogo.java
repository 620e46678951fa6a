package jalralio.sutil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

/**
 * Utilerias para dialogos.
 */
public class Dialogo {

    /**
     * Cierra el dialogo al presionar Escape, sin importar que componente tenga el foco.
     */
    public static void addEscapeListener(final JDialog dialog) {
        // dispose ends a modal dialog's blocking setVisible, the same as closing it with the
        // window button.
        dialog.getRootPane().registerKeyboardAction(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                dialog.dispose();
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
    }
}
