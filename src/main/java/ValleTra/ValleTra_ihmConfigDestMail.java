package ValleTra;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Destinataires des rapports : compteurs (TheraDestMailRptMens), tableau de bord
 * (TheraDestMailRptTemp) et sauvegardes de configuration (TheraDestMailRptTech).
 */
public class ValleTra_ihmConfigDestMail extends JFrame {

    ValleTra_initConfigApp obj_prop_sav = new ValleTra_initConfigApp();

    public ValleTra_ihmConfigDestMail() {
        initComponents();
        setLocationRelativeTo(null);

        this.loadConfig();
    }

    //Lecture des destinataires de appConfig.properties
    public void loadConfig() {
        try {
            Properties prop = ValleTra_initConfigApp.load("C:/ValleTra/config/appConfig.properties");
            txt_destMens.setText(prop.getProperty("TheraDestMailRptMens", "vide"));
            txt_destTemp.setText(prop.getProperty("TheraDestMailRptTemp", "vide"));
            txt_destTech.setText(prop.getProperty("TheraDestMailRptTech", "vide"));
        } catch (IOException e) {
            Logger.getLogger(ValleTra_ihmConfigDestMail.class.getName()).log(Level.SEVERE, null, e);
        }
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        txt_destMens = new JTextField();
        txt_destTemp = new JTextField();
        txt_destTech = new JTextField();
        jButton1 = new JButton();

        setTitle("ValleTra : E-mail destinataire ...");

        jLabel1.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
        jLabel1.setText("Destinataires des rapports");

        jLabel2.setText("Rapport de compteurs : ");

        jLabel3.setText("Tableau de bord : ");

        jLabel4.setText("Sauvegardes de configuration : ");

        jButton1.setText("Sauvegarder ...");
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
                            .addComponent(jLabel4))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(txt_destMens, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE)
                            .addComponent(txt_destTemp, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE)
                            .addComponent(txt_destTech, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE)))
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
                    .addComponent(txt_destMens, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(txt_destTemp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(txt_destTech, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(jButton1)
                .addContainerGap(22, Short.MAX_VALUE))
        );

        pack();
    }// </editor-fold>

    private void jButton1ActionPerformed(ActionEvent evt) {
        try {
            obj_prop_sav.writeProperties("C:/ValleTra/config/appConfig.properties", "TheraDestMailRptMens", txt_destMens.getText());
            obj_prop_sav.writeProperties("C:/ValleTra/config/appConfig.properties", "TheraDestMailRptTemp", txt_destTemp.getText());
            obj_prop_sav.writeProperties("C:/ValleTra/config/appConfig.properties", "TheraDestMailRptTech", txt_destTech.getText());
        } catch (IOException ex) {
            Logger.getLogger(ValleTra_ihmConfigDestMail.class.getName()).log(Level.SEVERE, null, ex);
        }
        JOptionPane.showMessageDialog(null, "Modification des destinataires effectuée avec succès ", "Mise à jour des paramètres...", JOptionPane.INFORMATION_MESSAGE);
    }

    // Variables declaration - do not modify
    private JButton jButton1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JTextField txt_destMens;
    private JTextField txt_destTech;
    private JTextField txt_destTemp;
    // End of variables declaration
}
