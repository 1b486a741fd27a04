/*
 * Reads one OID from one address with an SNMP GET and shows the value as text. The GET button
 * calls jButton1ActionPerformed, which first checks that both fields are filled. It then creates a
 * ValleTra_manager for port 161 at that address, starts it, and writes the result of getAsString
 * into the read-only text area. A failure is logged and reported in an error dialog, and the text
 * area keeps whatever it showed before.
 */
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
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.snmp4j.smi.OID;

/**
 * SNMP GET d'un OID sur une adresse, réponse affichée.
 */
public class ValleTra_ihmSnmpGet extends JFrame {

    public ValleTra_ihmSnmpGet() {
        initComponents();
        // Centred after pack() in initComponents, so the final size is used.
        setLocationRelativeTo(null);
    }

    /**
     * Creates the title, the address and OID fields, the GET button and a scrolled result area,
     * then lays them out and packs the frame.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        txt_ip = new JTextField();
        txt_oid = new JTextField();
        jButton1 = new JButton();
        jScrollPane1 = new JScrollPane();
        txt_result = new JTextArea();

        setTitle("ValleTra : SNMP GET ...");

        jLabel1.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
        jLabel1.setText("Lecture d'un OID (SNMP GET)");

        jLabel2.setText("Adresse IP : ");

        jLabel3.setText("OID : ");

        // Preset to the same sysDescr OID that the network scan asks for, so a plain GET needs
        // only an address.
        txt_oid.setText("1.3.6.1.2.1.1.1.0");

        jButton1.setText("GET");
        jButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        // Forty columns by five rows only sets the preferred size of the area. It is read-only, so
        // a shown result cannot be edited.
        txt_result.setColumns(40);
        txt_result.setRows(5);
        txt_result.setEditable(false);
        jScrollPane1.setViewportView(txt_result);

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
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(txt_ip, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(jLabel3)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(txt_oid, GroupLayout.PREFERRED_SIZE, 220, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(jButton1))
                    .addComponent(jScrollPane1))
                .addContainerGap(25, Short.MAX_VALUE))
        );
        // Vertically, the field row is baseline-aligned and the scroll pane is fixed at 120 pixels
        // high.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(22, 22, 22)
                .addComponent(jLabel1)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(txt_ip, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3)
                    .addComponent(txt_oid, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButton1))
                .addGap(18, 18, 18)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(22, Short.MAX_VALUE))
        );

        pack();
    }// </editor-fold>

    private void jButton1ActionPerformed(ActionEvent evt) {
        final String ip = txt_ip.getText();
        final String oid = txt_oid.getText();
        // Only an exactly empty field is refused. Both texts are used as typed, without trimming.
        if (ip.equals("") || oid.equals("")) {
            JOptionPane.showMessageDialog(null, "Erreur : Adresse IP et OID obligatoires. ", "Erreur paramètre...", JOptionPane.ERROR_MESSAGE);
            return;
        }
        try {
            ValleTra_manager obj_snmp = new ValleTra_manager("udp:" + ip + "/161");
            // start() must come before getAsString, which sends through the Snmp object that start
            // creates.
            obj_snmp.start();
            // Replaces the whole text of the area with the returned value.
            txt_result.setText(obj_snmp.getAsString(new OID(oid)));
        } catch (IOException | NullPointerException ex) {
            // The exception is logged at SEVERE with no message of its own, then the dialog names
            // the address that did not reply.
            Logger.getLogger(ValleTra_ihmSnmpGet.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, "Erreur : Pas de réponse SNMP de " + ip + ". ", "Erreur SNMP...", JOptionPane.ERROR_MESSAGE);
        }
    }

    // Variables declaration - do not modify
    private JButton jButton1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JScrollPane jScrollPane1;
    private JTextField txt_ip;
    private JTextField txt_oid;
    private JTextArea txt_result;
    // End of variables declaration
}
