package ValleTra;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Paramètres du client SNMP que lit ValleTra_manager : version, timeout, nombre d'essais et
 * communauté (Security Name).
 */
public class ValleTra_ihmConfigSnmpClient extends JFrame {

    ValleTra_initConfigApp obj_prop_sav = new ValleTra_initConfigApp();

    public ValleTra_ihmConfigSnmpClient() {
        initComponents();
        setLocationRelativeTo(null);

        this.loadConfig();
    }

    //Lecture des paramètres SNMP de appConfig.properties
    public void loadConfig() {
        try {
            Properties prop = ValleTra_initConfigApp.load("C:/ValleTra/config/appConfig.properties");
            cb_version.setSelectedItem(prop.getProperty("TheraSnmpVersion", "2c"));
            txt_timeout.setText(prop.getProperty("TheraSnmpTimeout", "1500"));
            txt_retry.setText(prop.getProperty("TheraSnmpRetry", "2"));
            txt_community.setText(prop.getProperty("TheraSnmpCommunity", "public"));
        } catch (IOException e) {
            Logger.getLogger(ValleTra_ihmConfigSnmpClient.class.getName()).log(Level.SEVERE, null, e);
        }
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        cb_version = new JComboBox<>();
        txt_timeout = new JTextField();
        txt_retry = new JTextField();
        txt_community = new JTextField();
        jButton1 = new JButton();

        setTitle("ValleTra : SNMP Serveur ...");

        jLabel1.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
        jLabel1.setText("Paramétrage du client SNMP");

        jLabel2.setText("SNMP Version : ");

        jLabel3.setText("Timeout (ms) : ");

        jLabel4.setText("Nombre d'essai : ");

        jLabel5.setText("Security Name : ");

        cb_version.setModel(new DefaultComboBoxModel<>(new String[] { "1", "2c" }));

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
                            .addComponent(jLabel4)
                            .addComponent(jLabel5))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(cb_version, GroupLayout.PREFERRED_SIZE, 144, GroupLayout.PREFERRED_SIZE)
                            .addComponent(txt_timeout, GroupLayout.PREFERRED_SIZE, 144, GroupLayout.PREFERRED_SIZE)
                            .addComponent(txt_retry, GroupLayout.PREFERRED_SIZE, 144, GroupLayout.PREFERRED_SIZE)
                            .addComponent(txt_community, GroupLayout.PREFERRED_SIZE, 144, GroupLayout.PREFERRED_SIZE)))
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
                    .addComponent(cb_version, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(txt_timeout, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(txt_retry, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel5)
                    .addComponent(txt_community, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(jButton1)
                .addContainerGap(22, Short.MAX_VALUE))
        );

        pack();
    }// </editor-fold>

    //Timeout et nombre d'essais doivent être des nombres, sinon rien n'est écrit
    private void jButton1ActionPerformed(ActionEvent evt) {
        if (!txt_timeout.getText().matches("[0-9]+") || !txt_retry.getText().matches("[0-9]+")) {
            JOptionPane.showMessageDialog(null, "Erreur : Timeout et nombre d'essai doivent être des nombres. ", "Erreur paramètre...", JOptionPane.ERROR_MESSAGE);
            return;
        }
        try {
            obj_prop_sav.writeProperties("C:/ValleTra/config/appConfig.properties", "TheraSnmpVersion", cb_version.getSelectedItem().toString());
            obj_prop_sav.writeProperties("C:/ValleTra/config/appConfig.properties", "TheraSnmpTimeout", txt_timeout.getText());
            obj_prop_sav.writeProperties("C:/ValleTra/config/appConfig.properties", "TheraSnmpRetry", txt_retry.getText());
            obj_prop_sav.writeProperties("C:/ValleTra/config/appConfig.properties", "TheraSnmpCommunity", txt_community.getText());
        } catch (IOException ex) {
            Logger.getLogger(ValleTra_ihmConfigSnmpClient.class.getName()).log(Level.SEVERE, null, ex);
        }
        JOptionPane.showMessageDialog(null, "Modification des paramètres SNMP effectuée avec succès ", "Mise à jour des paramètres...", JOptionPane.INFORMATION_MESSAGE);
    }

    // Variables declaration - do not modify
    private JComboBox cb_version;
    private JButton jButton1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JTextField txt_community;
    private JTextField txt_retry;
    private JTextField txt_timeout;
    // End of variables declaration
}
