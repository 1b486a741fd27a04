package ValleTra;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.jdom2.JDOMException;

/**
 * Ajout d'une imprimante au parc (imp.xml). Un OID laissé vide : ce compteur n'est pas lu.
 */
public class ValleTra_ihmAjoutImp extends JFrame {

    ValleTra_XMLManager xmlManager = new ValleTra_XMLManager();
    ValleTra_initConfigApp obj_prop_sav = new ValleTra_initConfigApp();

    public ValleTra_ihmAjoutImp() {
        initComponents();
        setLocationRelativeTo(null);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        txt_nomImp = new JTextField();
        txt_ip = new JTextField();
        txt_oidNB = new JTextField();
        txt_oidC = new JTextField();
        jButton1 = new JButton();

        setTitle("ValleTra : Ajout d'un équipement ...");

        jLabel1.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
        jLabel1.setText("Ajout d'un équipement au parc");

        jLabel2.setText("Nom : ");

        jLabel3.setText("Adresse IP : ");

        jLabel4.setText("OID compteur N&B : ");

        jLabel5.setText("OID compteur couleur : ");

        jButton1.setText("Ajouter ...");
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
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel2)
                            .addComponent(jLabel3)
                            .addComponent(jLabel4)
                            .addComponent(jLabel5))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(txt_nomImp, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE)
                            .addComponent(txt_ip, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE)
                            .addComponent(txt_oidNB, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE)
                            .addComponent(txt_oidC, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE)))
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
                    .addComponent(txt_nomImp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(txt_ip, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(txt_oidNB, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel5)
                    .addComponent(txt_oidC, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(jButton1)
                .addContainerGap(22, Short.MAX_VALUE))
        );

        pack();
    }// </editor-fold>

    //Ajout dans imp.xml puis mémorisation du nom (TheraImpAdd)
    private void jButton1ActionPerformed(ActionEvent evt) {
        final String nomImp = txt_nomImp.getText();
        final String ip = txt_ip.getText();
        if (nomImp.equals("") || ip.equals("")) {
            JOptionPane.showMessageDialog(null, "Erreur : Nom et adresse IP obligatoires. ", "Erreur paramètre...", JOptionPane.ERROR_MESSAGE);
            return;
        }
        try {
            xmlManager.addImp(nomImp, ip, txt_oidNB.getText(), txt_oidC.getText());
            obj_prop_sav.writePropertiesMat("C:/ValleTra/config/appConfig.properties", nomImp);
            JOptionPane.showMessageDialog(null, "Equipement ajouté au parc : " + nomImp, "Ajout d'un équipement...", JOptionPane.INFORMATION_MESSAGE);
        } catch (IOException | JDOMException ex) {
            Logger.getLogger(ValleTra_ihmAjoutImp.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    // Variables declaration - do not modify
    private JButton jButton1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JTextField txt_ip;
    private JTextField txt_nomImp;
    private JTextField txt_oidC;
    private JTextField txt_oidNB;
    // End of variables declaration
}
