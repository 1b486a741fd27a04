/*
 * Lets the user choose an equipment entry by name and delete it through ValleTra_XMLManager. One
 * manager instance is shared: initListe fills the combo box from getNomsImp, and the Supprimer
 * button passes the selected name to suppImp. After every attempt, whether it worked or not, the
 * list is read again so the choices match what the manager now reports.
 */
package ValleTra;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;

import org.jdom2.JDOMException;

/**
 * Suppression d'une imprimante du parc (imp.xml), choisie par son nom.
 */
public class ValleTra_ihmSuppImp extends JFrame {

    /**
     * One manager serves both reading the names and deleting, for the whole lifetime of the frame.
     */
    ValleTra_XMLManager xmlManager = new ValleTra_XMLManager();

    public ValleTra_ihmSuppImp() {
        initComponents();
        setLocationRelativeTo(null);

        // Must run after initComponents, because it replaces the model of cb_imp, which has to
        // exist by then.
        this.initListe();
    }

    //Noms des imprimantes de imp.xml dans la liste
    public void initListe() {
        try {
            // A fresh model built from the names replaces the previous one entirely, so refreshing
            // never appends to the old list.
            cb_imp.setModel(new DefaultComboBoxModel<>(xmlManager.getNomsImp().toArray(new String[0])));
        } catch (IOException | JDOMException ex) {
            // On a read failure the error is only logged and the combo box keeps its previous
            // model. On the first call that is the empty model from initComponents.
            Logger.getLogger(ValleTra_ihmSuppImp.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Creates the title, the label, a 250-wide combo box and the Supprimer button, lays them out
     * and packs the frame.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        cb_imp = new JComboBox<>();
        jButton1 = new JButton();

        setTitle("ValleTra : Suppression d'un équipement ...");

        jLabel1.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
        jLabel1.setText("Suppression d'un équipement du parc");

        jLabel2.setText("Equipement : ");

        jButton1.setText("Supprimer ...");
        jButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(25, 25, 25)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(cb_imp, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jButton1))
                .addContainerGap(25, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(22, 22, 22)
                .addComponent(jLabel1)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(cb_imp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(jButton1)
                .addContainerGap(22, Short.MAX_VALUE))
        );

        pack();
    }// </editor-fold>

    private void jButton1ActionPerformed(ActionEvent evt) {
        // With no selection, as when the list is empty, nothing is deleted and an error dialog is
        // shown instead.
        if (cb_imp.getSelectedItem() == null) {
            JOptionPane.showMessageDialog(null, "Erreur : Aucun équipement à supprimer. ", "Erreur paramètre...", JOptionPane.ERROR_MESSAGE);
            return;
        }
        final String nomImp = cb_imp.getSelectedItem().toString();
        try {
            // The confirmation below appears only if suppImp returns without throwing.
            xmlManager.suppImp(nomImp);
            JOptionPane.showMessageDialog(null, "Equipement supprimé du parc : " + nomImp, "Suppression d'un équipement...", JOptionPane.INFORMATION_MESSAGE);
        } catch (IOException | JDOMException ex) {
            // A failed deletion is only logged, and no dialog informs the user.
            Logger.getLogger(ValleTra_ihmSuppImp.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Reloading here removes a deleted name from the choices, or keeps it there when the
        // deletion failed.
        this.initListe();
    }

    // Variables declaration - do not modify
    private JComboBox cb_imp;
    private JButton jButton1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    // End of variables declaration
}
