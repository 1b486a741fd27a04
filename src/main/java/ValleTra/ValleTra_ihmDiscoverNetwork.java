/*
 * Scans one range of addresses that share their first three numbers. It asks each address for
 * sysDescr over SNMP and lists every address that answers in a two-column table. The Analyser
 * button calls jButton1ActionPerformed, which checks both fields against ADRESSE and clears the
 * table model. It then makes one ValleTra_manager per address, calling start before getAsString.
 * An address that throws is only printed to the console and gets no row, so the table ends up
 * holding just the addresses that replied. The whole scan runs inside the button's event handler,
 * one address after another.
 */
package ValleTra;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

import org.snmp4j.smi.OID;

/**
 * Analyse d'une plage d'adresses d'un réseau (seul le dernier nombre varie) : chaque adresse qui
 * répond en SNMP est listée avec son sysDescr.
 */
public class ValleTra_ihmDiscoverNetwork extends JFrame {

    // Réseau (trois premiers nombres et point) puis dernier nombre
    static final Pattern ADRESSE = Pattern.compile("(\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.)(\\d{1,3})");

    public ValleTra_ihmDiscoverNetwork() {
        initComponents();
        // Centres the frame on the screen (null parent). This runs after pack() in initComponents,
        // so the final size is already known.
        setLocationRelativeTo(null);
    }

    /**
     * Creates the title, the two address fields, the Analyser button and the result table, lays
     * them out in a GroupLayout and packs the frame.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        txt_ipDebut = new JTextField();
        txt_ipFin = new JTextField();
        jButton1 = new JButton();
        jScrollPane1 = new JScrollPane();
        tableEquipement = new JTable();

        setTitle("ValleTra : Analyse du réseau ...");

        jLabel1.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
        jLabel1.setText("Recherche des équipements SNMP du réseau");

        jLabel2.setText("Première adresse : ");

        jLabel3.setText("Dernière adresse : ");

        jButton1.setText("Analyser");
        jButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        // The table starts with zero rows and two columns, the address and then the sysDescr text.
        // jButton1ActionPerformed relies on this model being a DefaultTableModel when it casts
        // getModel().
        tableEquipement.setModel(new DefaultTableModel(
            new Object [][] {
            },
            new String [] {
                "Adresse IP", "Description (sysDescr)"
            }
        ));
        jScrollPane1.setViewportView(tableEquipement);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontal layout: a 25-pixel margin, the title, then a row of label, 150-wide field,
        // label, 150-wide field and button, and a 620-wide table. The right gap may grow.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(25, 25, 25)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(txt_ipDebut, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(jLabel3)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(txt_ipFin, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(jButton1))
                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 620, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(25, Short.MAX_VALUE))
        );
        // Vertically, the field row is baseline-aligned and the table is fixed at 200 pixels high.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(22, 22, 22)
                .addComponent(jLabel1)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(txt_ipDebut, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3)
                    .addComponent(txt_ipFin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButton1))
                .addGap(18, 18, 18)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(22, Short.MAX_VALUE))
        );

        pack();
    }// </editor-fold>

    private void jButton1ActionPerformed(ActionEvent evt) {
        // Both texts are trimmed and matches() must cover the whole string. group(1) is then the
        // prefix with its trailing dot, and group(2) is the last number.
        final Matcher debut = ADRESSE.matcher(txt_ipDebut.getText().trim());
        final Matcher fin = ADRESSE.matcher(txt_ipFin.getText().trim());
        if (!debut.matches() || !fin.matches() || !debut.group(1).equals(fin.group(1))
                || Integer.parseInt(debut.group(2)) > Integer.parseInt(fin.group(2)) || Integer.parseInt(fin.group(2)) > 255) {
            JOptionPane.showMessageDialog(null, "Erreur : Plage d'adresses non valide (ex. 192.168.1.1 à 192.168.1.254). ", "Erreur paramètre...", JOptionPane.ERROR_MESSAGE);
            return;
        }
        DefaultTableModel model = (DefaultTableModel) tableEquipement.getModel();
        // Drops the rows of any earlier scan before new ones are added.
        model.setRowCount(0);
        for (int n = Integer.parseInt(debut.group(2)); n <= Integer.parseInt(fin.group(2)); n++) {
            final String ip = debut.group(1) + n;
            try {
                // Each address gets its own manager, which reads the configuration when created. A
                // silent address therefore waits out the configured timeout and retries before the
                // loop moves on.
                ValleTra_manager obj_snmp = new ValleTra_manager("udp:" + ip + "/161");
                obj_snmp.start();
                // The row is added only after getAsString returns, so a failure leaves no partial
                // row.
                model.addRow(new Object[]{ip, obj_snmp.getAsString(new OID("1.3.6.1.2.1.1.1.0"))});
            } catch (IOException | NullPointerException ex) {
                // getAsString throws IOException when no response arrives. The address is then
                // just printed, and the loop continues with the next one.
                System.out.println("Pas de réponse SNMP : " + ip);
            }
        }
    }

    // Variables declaration - do not modify
    private JButton jButton1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JScrollPane jScrollPane1;
    /**
     * Its model is the DefaultTableModel set in initComponents, and scan results are written
     * through that model.
     */
    private JTable tableEquipement;
    private JTextField txt_ipDebut;
    private JTextField txt_ipFin;
    // End of variables declaration
}
