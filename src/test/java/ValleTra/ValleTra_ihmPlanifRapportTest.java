/*
 * Exercises the report scheduler window from start to finish: it reads schedule.xml on opening,
 * saves a rule to both the configuration file and schedule.xml, and lists saved rules in its
 * table. The test first breaks schedule.xml, then saves a monthly and a daily rule, replaces the
 * time source to fix today, reloads a rule by clicking its row, and finally makes schedule.xml
 * unwritable. The steps share one window and its fields, so they must run in this order.
 */
package ValleTra;

import static ValleTra.BancDeTest.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Configuration > Planificateur des rapports. */
class ValleTra_ihmPlanifRapportTest {

    @BeforeAll
    static void demarrer() {
        ihm();
    }

    @Test
    void reglesMensuelleEtQuotidienne() throws Exception {
        // schedule.xml illisible : l'erreur est dite et la fenêtre s'ouvre sans règle
        Path fichierSchedule = Paths.get("c:/ValleTra/config/schedule.xml");
        // An unclosed root element cannot be parsed.
        Files.writeString(fichierSchedule, "<schedule>");
        ValleTra_ihmPlanifRapport planif = fenetre("Planificateur des rapports ....", ValleTra_ihmPlanifRapport.class);
        message("Erreur : lecture du fichier schedule.xml impossible");
        List<JTextField> champs = composants(planif, JTextField.class);
        List<JComboBox> combos = composants(planif, JComboBox.class);
        JComboBox etat = combos.get(0);
        JComboBox declencheur = combos.get(1);
        JTable table = composants(planif, JTable.class).get(0);

        champs.get(0).setText("Rapport mensuel");
        champs.get(1).setText("08:00:00");
        edt(() -> etat.setSelectedIndex(1));
        // The unreadable file leaves the rule table empty.
        assertEquals(0, table.getRowCount());
        // Sans déclencheur choisi, rien n'est enregistré
        String avant = lire(CONFIG);
        bouton(planif, "Sauvegarder ...");
        message("Séléctionner une récurrence");
        assertEquals(avant, lire(CONFIG));
        // While no trigger is chosen, neither the configuration nor the broken schedule.xml is
        // touched.
        assertEquals("<schedule>", lire("c:/ValleTra/config/schedule.xml"));

        edt(() -> declencheur.setSelectedItem("Tous les 01/MM/YYYY"));
        bouton(planif, "Sauvegarder ...");
        message("Modification de la règle effectuée avec succès");
        LocalDate mois = LocalDate.now().plusMonths(1);
        // The next run is the first of next month at the entered time, with the month written
        // without a leading zero; plusMonths also moves the year forward when the test runs in
        // December.
        String mensuel = "01/" + mois.getMonthValue() + "/" + mois.getYear() + "-08:00:00";
        assertEquals(mensuel, cle("TheraScheduleValue"));
        assertEquals("Tous les 01/MM/YYYY", cle("TheraScheduleDeclenche"));
        assertEquals("08:00:00", cle("TheraScheduleHeure"));
        String schedule = lire("c:/ValleTra/config/schedule.xml");
        assertTrue(schedule.contains("<nextexec>" + mensuel + "</nextexec>"), schedule);
        assertEquals(1, table.getRowCount());
        assertEquals("Rapport mensuel", table.getValueAt(0, 0));

        // Le lendemain du 04/03/2027 est le 5 : le jour s'écrit sur deux chiffres, comme le compare le planificateur
        planif.utilTime = new ValleTra_utilTime() {
            // The anonymous subclass fixes today's day, month and year, so the daily rule is
            // computed from a known day instead of the clock.
            @Override
            public String getDayOfMonth() {
                return "04";
            }

            @Override
            public String getMonth() {
                return "03";
            }

            @Override
            public String getYear() {
                return "2027";
            }
        };
        champs.get(0).setText("Rapport quotidien");
        edt(() -> declencheur.setSelectedItem("Tous les jours"));
        bouton(planif, "Sauvegarder ...");
        message("Modification de la règle effectuée avec succès");
        // Calendar months count from zero, so the argument 2 matches the "03" returned above, and
        // day 5 follows the stubbed "04"; the dd/M/yyy pattern pads the day but not the month, the
        // same shape the key must hold.
        String quotidien = new SimpleDateFormat("dd/M/yyy-HH:mm:ss").format(new GregorianCalendar(2027, 2, 5, 8, 0, 0).getTime());
        assertEquals(quotidien, cle("TheraScheduleValue"));
        assertEquals("Tous les jours", cle("TheraScheduleDeclenche"));
        assertTrue(lire("c:/ValleTra/config/schedule.xml").contains("<declencheurs>Tous les jours</declencheurs>"));

        // Un clic sur la ligne recopie la règle dans les champs
        champs.get(0).setText("");
        // The name and state are reset first, so the values checked below can only come from the
        // clicked row.
        edt(() -> etat.setSelectedIndex(0));
        edt(() -> {
            table.setRowSelectionInterval(0, 0);
            // Row 0 is selected and a single-click MouseEvent at (5, 5) is sent to the table, both
            // on the event thread.
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false));
        });
        assertEquals("Rapport quotidien", champs.get(0).getText());
        assertEquals("Planifié", etat.getSelectedItem());
        assertEquals("Tous les jours", declencheur.getSelectedItem());

        // schedule.xml impossible à écrire : l'échec est dit et la configuration reste
        Files.delete(fichierSchedule);
        // A directory at the file's path makes writing it fail; the directory is removed
        // afterwards so the path is free again.
        Files.createDirectory(fichierSchedule);
        avant = lire(CONFIG);
        bouton(planif, "Sauvegarder ...");
        message("Erreur : écriture du fichier schedule.xml impossible");
        assertEquals(avant, lire(CONFIG));
        Files.delete(fichierSchedule);

        // Changing the trigger alone raises a message: the empty choice asks for a recurrence, and
        // the hourly choice is refused.
        edt(() -> declencheur.setSelectedItem("-- Select --"));
        message("Séléctionner une récurrence");
        edt(() -> declencheur.setSelectedItem("Toutes les heures"));
        message("Fonction non disponible dans cette version.");
        edt(planif::dispose);
    }
}
