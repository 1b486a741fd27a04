/*
 * Swing window that shows the report schedule held in schedule.xml as a table and lets the user
 * edit and save one schedule entry. Construction builds the widgets, then initTable parses the XML
 * into the static document and racine and replaces the table model. Clicking a row copies its
 * cells into the form fields, and choosing a trigger in cb_starting computes nextDateSchedule from
 * today's date. Saving needs nextDateSchedule to be set first: it rewrites schedule.xml with a
 * single cron built from the form, stores three keys in appConfig.properties through
 * ValleTra_initConfigApp.writeProperties, then calls initTable again so the table shows what was
 * written.
 */
package ValleTra;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.table.DefaultTableModel;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

/**
 * Frame holding three stacked areas: a white header, a one-row edit form ("Paramétrage") and the
 * schedule table ("Planification").
 */
public class ValleTra_ihmPlanifRapport extends JFrame {

    ValleTra_XMLManager xmlManager = new ValleTra_XMLManager();
    /**
     * Static, so it is shared by every instance of this frame and replaced on each initTable call;
     * the save handler declares a local of the same name, so saving does not change it.
     */
    static Document document;
    /**
     * Root of the last parsed document, set in initTable right after document; it is a "schedule"
     * element even when the file could not be read.
     */
    static Element racine;
    /**
     * Each writeProperties call through this object reloads the whole properties file and rewrites
     * it with one key changed.
     */
    ValleTra_initConfigApp obj_prop_sav = new ValleTra_initConfigApp();
    /**
     * Supplies today's day, month and year as strings that cb_startingActionPerformed parses, and
     * the timestamp stored as datecrea on save.
     */
    ValleTra_utilTime utilTime = new ValleTra_utilTime();
    /**
     * Next run date as dd/M/yyyy with the month unpadded, set by cb_startingActionPerformed. It
     * keeps its previous value when "-- Select --" or "Toutes les heures" is chosen.
     */
    String nextDateSchedule = null;

    public ValleTra_ihmPlanifRapport() {
        // Must run before initTable, which calls tableCron.setModel; tableCron is only created
        // here.
        initComponents();
        // Centres the frame on screen; it relies on pack at the end of initComponents having
        // already given the frame its size.
        setLocationRelativeTo(null);

        // Replaces the four empty placeholder rows set in initComponents with the entries read
        // from the file.
        this.initTable();
    }

    /**
     * Fills the table from schedule.xml. Each cron element must have all eight children read
     * below, since getChild(...).getText() is chained without a check. Each cron element gives one
     * row. With no cron element, or a schedule.xml that cannot be read (an error is shown), both
     * arrays stay null, and the table ends up with no columns and no rows.
     */
    public void initTable() {
        SAXBuilder sxb = new SAXBuilder();
        Object[][] donneesPars = null;
        String[] entetesPars = null;
        DefaultTableModel model = null;

        try {
            // The path is absolute, so the file is read from the same place whatever the working
            // directory is.
            document = sxb.build(new File("c:/ValleTra/config/schedule.xml"));
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "Erreur : lecture du fichier schedule.xml impossible : " + e.getMessage(), "Erreur paramètre...", JOptionPane.ERROR_MESSAGE);
            // The fallback gives an empty "schedule" root so that racine is never null and the
            // loop below runs zero times.
            document = new Document(new Element("schedule"));
        }
        racine = document.getRootElement();
        // getChildren returns only the direct children named "cron"; other elements under the root
        // are ignored.
        List<Element> listImp = racine.getChildren("cron");

        Iterator<Element> i = listImp.iterator();
        while (i.hasNext()) {
            Element courant = i.next();
            final String nom = courant.getChild("nom").getText();
            final String etat = courant.getChild("etat").getText();
            final String declencheurs = courant.getChild("declencheurs").getText();
            final String nextexec = courant.getChild("nextexec").getText();
            final String nextexechours = courant.getChild("nextexechours").getText();
            final String resultlastexec = courant.getChild("resultlastexec").getText();
            final String proprietaire = courant.getChild("proprietaire").getText();
            final String datecrea = courant.getChild("datecrea").getText();

            Object[][] donnees = {{nom, etat, declencheurs, nextexec, nextexechours, resultlastexec, proprietaire, datecrea}};

            // The first row reuses the one-row array as it stands; each later row first grows the
            // array by one slot, left null until the next line fills it. With three cron elements
            // the lengths go 1, 2, 3.
            donneesPars = donneesPars == null ? donnees : Arrays.copyOf(donneesPars, donneesPars.length + 1);
            donneesPars[donneesPars.length - 1] = donnees[0];
            // The headers are assigned only inside the loop, which is why an empty schedule gives
            // a model without column names.
            String[] entetes = {"Nom", "Etat de la tache", "Déclencheurs", "Prochaine exécution", "Heure de la prochaine exécution", "Résultat de la dèrnière exécution", "Propriétaire", "Créé le"};
            entetesPars = entetes;
        }
        model = new DefaultTableModel(donneesPars, entetesPars);
        // Any edits typed into the old model's cells are discarded when it is replaced.
        tableCron.setModel(model);
    }

    public void calculScheduleTache() {
    }

    public void setValueScheduleTache() {
        // getSelectedRow returns -1 when no row is selected, and getValueAt then throws, so a row
        // must be selected before this is called.
        int ligneSelected = tableCron.getSelectedRow();
        // Column 4 is "Heure de la prochaine exécution", so only the hour is stored, while the
        // save handler stores date and hour joined by "-" under the same key.
        String dataTache = tableCron.getValueAt(ligneSelected, 4).toString();

        try {
            obj_prop_sav.writeProperties("C:/ValleTra/config/appConfig.properties", "TheraScheduleValue", dataTache);
        } catch (IOException ex) {
            // A write failure is only logged; the user gets no dialog.
            Logger.getLogger(ValleTra_ihmPlanifRapport.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jPanel2 = new JPanel();
        jPanel3 = new JPanel();
        jScrollPane1 = new JScrollPane();
        tableCron = new JTable();
        jPanel4 = new JPanel();
        jLabel4 = new JLabel();
        txt_nomTache = new JTextField();
        jLabel5 = new JLabel();
        cb_etatTache = new JComboBox<>();
        jLabel6 = new JLabel();
        cb_starting = new JComboBox<>();
        jLabel7 = new JLabel();
        txt_heureExec = new JTextField();
        jLabel8 = new JLabel();
        cb_prop = new JComboBox<>();
        jButton1 = new JButton();

        setTitle("30000-03 - ValleTra : Planification des rapports ...");

        jPanel1.setBackground(new Color(255, 255, 255));

        jLabel1.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
        jLabel1.setText("Planification des rapports de compteur");

        jLabel2.setText("Paramétrage de la fréquence des rapports de compteurs");

        // getResource resolves the icon from the classpath, so the image must be packaged at this
        // exact path for the frame to build.
        jLabel3.setIcon(new ImageIcon(getClass().getResource("/img/horloge-cron-dossier-calendrier-icone-4010-64.png"))); // NOI18N

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(127, 127, 127)
                        .addComponent(jLabel2))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(100, 100, 100)
                        .addComponent(jLabel1)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabel3)
                .addGap(83, 83, 83))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(22, 22, 22)
                        .addComponent(jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jLabel2))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jLabel3)))
                .addContainerGap(22, Short.MAX_VALUE))
        );

        jPanel2.setBorder(BorderFactory.createTitledBorder("Planification"));

        // Placeholder model with the same eight columns as initTable. The index-based reads
        // elsewhere rely on this order: 0 name, 1 state, 2 trigger, 4 next run hour.
        tableCron.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null, null}
            },
            new String [] {
                "Nom", "Etat de la tache", "Déclencheurs", "Prochaine exécution", "Heure de la prochaine exécution", "Résultat de la dèrnière exécution", "Propriétaire", "Créé le"
            }
        ));
        // Clicking a row loads that entry into the form through tableCronMouseClicked.
        tableCron.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                tableCronMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tableCron);

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1)
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        jPanel4.setBorder(BorderFactory.createTitledBorder("Paramétrage"));

        jLabel4.setText("Nom : ");

        jLabel5.setText("Etat de la tache : ");

        // tableCronMouseClicked selects these entries by index 1 and 2, so their order must match
        // the text it compares.
        cb_etatTache.setModel(new DefaultComboBoxModel<>(new String[] { "-- Select --", "Planifié", "Désactivé" }));

        jLabel6.setText("Déclencheurs : ");

        // These exact strings are saved as the declencheurs element and compared again on a row
        // click, which selects them by index 1 to 4; renaming or reordering them breaks that
        // mapping.
        cb_starting.setModel(new DefaultComboBoxModel<>(new String[] { "-- Select --", "Tous les 01/MM/YYYY", "Tous les 15/MM/YYYY", "Tous les jours", "Toutes les heures" }));
        // JComboBox fires this action even for programmatic setSelectedIndex calls, so a row click
        // also recomputes nextDateSchedule.
        cb_starting.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cb_startingActionPerformed(evt);
            }
        });

        jLabel7.setText("Heure prochaine exécution : ");

        // The placeholder is not cleared or checked; if left unchanged, "HH:MM:SS" is saved as the
        // hour.
        txt_heureExec.setText("HH:MM:SS");
        txt_heureExec.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                txt_heureExecActionPerformed(evt);
            }
        });

        jLabel8.setText("Propriétaire : ");

        // Only one owner is offered, so index 0 is the only valid selection.
        cb_prop.setModel(new DefaultComboBoxModel<>(new String[] { "ValleTra" }));
        cb_prop.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cb_propActionPerformed(evt);
            }
        });

        jButton1.setText("Sauvegarder ...");
        // Saves the form through jButton1ActionPerformed.
        jButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        // All form fields and the save button sit in a single horizontal row with fixed widths.
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addGap(25, 25, 25)
                .addComponent(jLabel4)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(txt_nomTache, GroupLayout.PREFERRED_SIZE, 187, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jLabel5)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(cb_etatTache, GroupLayout.PREFERRED_SIZE, 144, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jLabel6)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cb_starting, GroupLayout.PREFERRED_SIZE, 144, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jLabel7)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(txt_heureExec, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jLabel8)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cb_prop, GroupLayout.PREFERRED_SIZE, 147, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jButton1)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // BASELINE alignment keeps the labels and fields of the row on one text line.
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(txt_nomTache, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5)
                    .addComponent(cb_etatTache, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6)
                    .addComponent(cb_starting, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel7)
                    .addComponent(txt_heureExec, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel8)
                    .addComponent(cb_prop, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButton1))
                .addGap(0, 12, Short.MAX_VALUE))
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Sizes the frame to its components' preferred sizes; the constructor centres it
        // afterwards.
        pack();
    }// </editor-fold>                        

    /**
     * Pressing Enter in the hour field does nothing; its text is read only when saving.
     */
    private void txt_heureExecActionPerformed(ActionEvent evt) {
    }

    private void tableCronMouseClicked(MouseEvent evt) {
        // The selected row is read cell by cell with toString, so a null cell, such as in the
        // placeholder rows, would throw here.
        int ligneSelected = tableCron.getSelectedRow();
        txt_nomTache.setText(tableCron.getValueAt(ligneSelected, 0).toString());
        final String selectedEtatTache = tableCron.getValueAt(ligneSelected, 1).toString();
        final String selectedStarted = tableCron.getValueAt(ligneSelected, 2).toString();
        txt_heureExec.setText(tableCron.getValueAt(ligneSelected, 4).toString());
        final String selectedProp = cb_prop.getSelectedItem().toString();

        // A state that matches neither text leaves cb_etatTache on whatever it showed before.
        if (selectedEtatTache.equals("Planifié")) {
            cb_etatTache.setSelectedIndex(1);
        }
        if (selectedEtatTache.equals("Désactivé")) {
            cb_etatTache.setSelectedIndex(2);
        }
        // Each setSelectedIndex here triggers cb_startingActionPerformed, so the next run date is
        // recomputed from today rather than taken from the row's "Prochaine exécution" column. A
        // row with "Toutes les heures" also brings up that option's error dialog.
        if (selectedStarted.equals("Tous les 01/MM/YYYY")) {
            cb_starting.setSelectedIndex(1);
        }
        if (selectedStarted.equals("Tous les 15/MM/YYYY")) {
            cb_starting.setSelectedIndex(2);
        }
        if (selectedStarted.equals("Tous les jours")) {
            cb_starting.setSelectedIndex(3);
        }
        if (selectedStarted.equals("Toutes les heures")) {
            cb_starting.setSelectedIndex(4);
        }
        // The owner is always reset to the single entry, whatever the row holds.
        cb_prop.setSelectedIndex(0);
    }

    /**
     * Builds a new document holding one root "schedule" with exactly one cron, then overwrites
     * schedule.xml. Any other cron entry in the file is not carried over. Nothing is saved while
     * no trigger has given nextDateSchedule, and the properties are left alone when schedule.xml
     * cannot be written.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        // All five values are read before the guard, so the guard looks only at nextDateSchedule
        // and not at the current trigger text.
        final String nomTacheS = txt_nomTache.getText();
        final String etatTachS = cb_etatTache.getSelectedItem().toString();
        final String starterS = cb_starting.getSelectedItem().toString();
        final String heureNectHS = txt_heureExec.getText();
        final String propS = cb_prop.getSelectedItem().toString();
        if (nextDateSchedule == null) {
            JOptionPane.showMessageDialog(null, "Séléctionner une récurrence ", "Erreur paramètre...", JOptionPane.ERROR_MESSAGE);
            return;
        }

        //Creer un objet racine
        Element racine = new Element("schedule");

        //Creer le document à partir de la racine
        Document document = new Document(racine);

        // Element cron auquel on ajoute ses sous-elements
        Element cron = new Element("cron");
        // The cron element is attached before its children; JDOM keeps the children in the order
        // they are added, which sets the element order in the file.
        racine.addContent(cron);

        Element nom = new Element("nom");
        nom.setText(nomTacheS);
        cron.addContent(nom);

        Element etat = new Element("etat");
        etat.setText(etatTachS);
        cron.addContent(etat);

        Element declencheurs = new Element("declencheurs");
        declencheurs.setText(starterS);
        cron.addContent(declencheurs);

        Element nextexec = new Element("nextexec");
        // Date and hour are joined with "-"; for example, trigger "Tous les 01/MM/YYYY" in month
        // 12 with hour 08:00:00 gives "01/1/<year+1>-08:00:00".
        nextexec.setText(nextDateSchedule + "-" + heureNectHS);
        cron.addContent(nextexec);

        Element nextexechours = new Element("nextexechours");
        // The raw text of the hour field, with no format check.
        nextexechours.setText(heureNectHS);
        cron.addContent(nextexechours);

        Element resultlastexec = new Element("resultlastexec");
        // Every save resets the last result to "False", whatever the previous entry held.
        resultlastexec.setText("False");
        cron.addContent(resultlastexec);

        Element proprietaire = new Element("proprietaire");
        proprietaire.setText(propS);
        cron.addContent(proprietaire);

        Element datecrea = new Element("datecrea");
        // The entry is rebuilt from scratch, so datecrea is the time of this save, not of the
        // first creation.
        datecrea.setText(utilTime.getDateHeure_ddMMyyyHHmmss());
        cron.addContent(datecrea);

        try {
            //On utilise ici un affichage classique avec getPrettyFormat()
            XMLOutputter sortie = new XMLOutputter(Format.getPrettyFormat());
            // FileOutputStream truncates the existing file before writing; try-with-resources
            // closes it even when output fails, and a missing c:/ValleTra/config folder ends in
            // the IOException branch.
            try (FileOutputStream fichier = new FileOutputStream("c:/ValleTra/config/schedule.xml")) {
                sortie.output(document, fichier);
            }
        } catch (IOException e) {
            JOptionPane.showMessageDialog(null, "Erreur : écriture du fichier schedule.xml impossible : " + e.getMessage(), "Erreur paramètre...", JOptionPane.ERROR_MESSAGE);
            // Returning here skips the properties update, the success message and the table
            // reload.
            return;
        }
        // Enregistrement de la planification, du declencheur et de l'heure
        String savScheduleValue = nextDateSchedule + "-" + heureNectHS;
        try {
            // The three keys are written by three separate load-and-rewrite cycles; if one throws,
            // the keys written before it stay changed and the later ones are skipped.
            obj_prop_sav.writeProperties("C:/ValleTra/config/appConfig.properties", "TheraScheduleValue", savScheduleValue);
            obj_prop_sav.writeProperties("C:/ValleTra/config/appConfig.properties", "TheraScheduleDeclenche", starterS);
            obj_prop_sav.writeProperties("C:/ValleTra/config/appConfig.properties", "TheraScheduleHeure", heureNectHS);
        } catch (IOException ex) {
            // A properties failure is only logged, and the success message below still appears.
            Logger.getLogger(ValleTra_ihmPlanifRapport.class.getName()).log(Level.SEVERE, null, ex);
        }
        JOptionPane.showMessageDialog(null, "Modification de la règle effectuée avec succès ", "Mise à jour des paramètres...", JOptionPane.INFORMATION_MESSAGE);
        // Reloads from the file just written, so the table now shows this single entry.
        this.initTable();
    }

    private void cb_propActionPerformed(ActionEvent evt) {
    }

    /**
     * Computes the next run date from today's date given by utilTime. Integer.parseInt requires
     * those values to be plain digits. The day is written on two digits, as getDateHeure of
     * ValleTra_threadSendRapport gives it, and the month without zero padding.
     */
    private void cb_startingActionPerformed(ActionEvent evt) {
        // The three values below are fetched for every choice but parsed only inside the branch
        // that needs them.
        final String starter = cb_starting.getSelectedItem().toString();
        final String jourCourant = utilTime.getDayOfMonth();
        final String moisCourant = utilTime.getMonth();
        final String anneCourant = utilTime.getYear();
        if (starter.equals("-- Select --")) {
            JOptionPane.showMessageDialog(null, "Séléctionner une récurrence ", "Erreur paramètre...", JOptionPane.ERROR_MESSAGE);
        }

        // The day is fixed at 01, so even a choice made on the 1st gives next month's first. Month
        // 12 rolls to 1 and adds one to the year; month 5 gives "01/6/<year>".
        if (starter.equals("Tous les 01/MM/YYYY")) {
            int moisC = Integer.parseInt(moisCourant);
            int anC = Integer.parseInt(anneCourant);
            int moiSuivant;
            if (moisC == 12) {
                moiSuivant = 1;
                anC = anC + 1;
            } else {
                moiSuivant = moisC + 1;
            }
            System.out.println(moiSuivant);
            final String moiSuivantToS = Integer.toString(moiSuivant);
            // The month is not zero-padded: month 6 gives "6", not "06".
            nextDateSchedule = "01/" + moiSuivantToS + "/" + anC;
        }

        // The date is always the 15th of next month, even when today is before the 15th: day 3 of
        // month 4 gives "15/5/<year>".
        if (starter.equals("Tous les 15/MM/YYYY")) {
            int moisC = Integer.parseInt(moisCourant);
            int anC = Integer.parseInt(anneCourant);
            int moiSuivant;
            if (moisC == 12) {
                moiSuivant = 1;
                anC = anC + 1;
            } else {
                moiSuivant = moisC + 1;
            }
            System.out.println(moiSuivant);
            final String moiSuivantToS = Integer.toString(moiSuivant);
            nextDateSchedule = "15/" + moiSuivantToS + "/" + anC;
        }

        // LocalDate.plusDays handles month ends, year ends and leap years. 28/2 in a non-leap year
        // gives "01/3/<year>", and 31/12 gives "01/1/<year+1>". LocalDate.of throws if the three
        // parts do not form a real date.
        if (starter.equals("Tous les jours")) {
            // Only this branch uses the day, so a non-numeric day string fails here alone.
            int jourC = Integer.parseInt(jourCourant);
            int moisC = Integer.parseInt(moisCourant);
            int anC = Integer.parseInt(anneCourant);
            // Ajout d'un jour : calcul de la date de la prochaine planification
            LocalDate dateSuivante = LocalDate.of(anC, moisC, jourC).plusDays(1);
            int jourSuivant = dateSuivante.getDayOfMonth();
            int moiSuivant = dateSuivante.getMonthValue();
            anC = dateSuivante.getYear();
            System.out.println(moiSuivant);
            final String moiSuivantToS = Integer.toString(moiSuivant);
            // %02d pads the day but the month stays unpadded: next day 5 of month 3 gives
            // "05/3/<year>".
            nextDateSchedule = String.format("%02d", jourSuivant) + "/" + moiSuivantToS + "/" + anC;
        }

        // This option leaves nextDateSchedule as it was, so a later save uses the date from the
        // previous choice, or is refused if no date was ever computed.
        if (starter.equals("Toutes les heures")) {
            JOptionPane.showMessageDialog(null, "Fonction non disponible dans cette version. ", "Erreur...", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) "> 
        try {
            // Nimbus is used if installed; otherwise the loop ends without a change and the
            // default look and feel stays.
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            // Each look-and-feel failure is only logged, and the window still opens with the
            // default look.
            Logger.getLogger(ValleTra_ihmPlanifRapport.class
                    .getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(ValleTra_ihmPlanifRapport.class
                    .getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(ValleTra_ihmPlanifRapport.class
                    .getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(ValleTra_ihmPlanifRapport.class
                    .getName()).log(Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the form */
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                // Runs on the event dispatch thread, where Swing components must be created and
                // shown.
                new ValleTra_ihmPlanifRapport().setVisible(true);
            }
        });
    }

    // Variables declaration - do not modify                     
    private JComboBox cb_etatTache;
    private JComboBox cb_prop;
    /**
     * Its action listener is the only place nextDateSchedule is set.
     */
    private JComboBox cb_starting;
    private JButton jButton1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JScrollPane jScrollPane1;
    /**
     * Columns are read by index, so the model's column order must stay as set in initComponents
     * and initTable.
     */
    private JTable tableCron;
    /**
     * Holds the hour saved as nextexechours and appended to nextexec; filled from column 4 on a
     * row click.
     */
    private JTextField txt_heureExec;
    private JTextField txt_nomTache;
    // End of variables declaration                   
}
