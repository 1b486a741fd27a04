/*
 * Runs the main window's menu actions and the background report scheduler against the printers
 * answering at loopback addresses, checking what reaches the screen, the files under the
 * configuration folder and the mails received. Most tests rewrite imp.xml or the configuration
 * file first, so each sets up the state it needs before acting. The scheduler tests work through
 * the configuration keys alone: they write a run time a few seconds ahead, wait for the running
 * thread to act, then check the mailed CSV and the next run time it stores.
 */
package ValleTra;

import static ValleTra.BancDeTest.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.mail.internet.MimeMessage;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Les travaux de la fenêtre principale et du planificateur, par le menu. */
class ValleTra_ihmTest {

    /**
     * One CSV line per answering printer: model, serial number, a counter, then the colour counter
     * that the board shows as "Compteur copie Couleur", separated by semicolons.
     */
    static final String LIGNE_P1 = "Stand-in Laser 4100 N&B;SN-P1-0001;12345;0";
    static final String LIGNE_P2 = "Stand-in Color 7200 MFP;SN-P2-0002;67890;2468";

    @BeforeAll
    static void demarrer() {
        ihm();
    }

    @Test
    void verificationDesCompteursPasseUneImprimanteMuette() throws Exception {
        // Adds a third printer P0 with empty OIDs at an address where no agent answers; the check
        // must skip it and still report the other two printers.
        Files.writeString(Paths.get("C:/ValleTra/config/imp.xml"), IMP_STANDIN.replace("</imprimantes>",
                "<imprimante><nom>P0</nom><ip>127.0.0.4</ip><oidNB></oidNB><oidC></oidC></imprimante></imprimantes>"));
        // The board text area is cleared so the assertions see only this run's output.
        edt(() -> composants(ihm(), JTextArea.class).get(0).setText(""));

        menu("Vérification des compteurs ...");

        assertTrue(message("OK : TR20A200 : E-mail envoyé à :  mens@localhost").contains("imro_compteur_default.csv"));
        String tableau = composants(ihm(), JTextArea.class).get(0).getText();
        assertTrue(tableau.contains("Model du périphérique : Stand-in Laser 4100 N&B"), tableau);
        assertTrue(tableau.contains("N° de série du périphérique : SN-P2-0002"), tableau);
        assertTrue(tableau.contains("Compteur copie Couleur : 2468"), tableau);
        assertFalse(tableau.contains("127.0.0.4"), tableau);
        JTable table = composants(ihm(), JTable.class).get(0);
        assertEquals(2, table.getRowCount());
        assertEquals("SN-P1-0001", table.getValueAt(0, 1));
        assertEquals("2468", table.getValueAt(1, 3));
        // The same two lines, each ending in a newline, must appear in the written CSV and in the
        // mail attachment.
        String csv = LIGNE_P1 + "\n" + LIGNE_P2 + "\n";
        assertEquals(csv, lire("C:/ValleTra/config/imro_compteur_default.csv"));
        assertEquals(csv, pieceJointe(mail("mens@localhost"), "imro_compteur_default.csv"));

        // imp.xml illisible : l'erreur est dite, rien n'est repris de la vérification précédente
        Files.writeString(Paths.get("C:/ValleTra/config/imp.xml"), "<imprimantes>");
        menu("Vérification des compteurs ...");
        message("Erreur : lecture du fichier imp.xml impossible");
        // The failed run must not leave the earlier CSV in place.
        assertFalse(Files.exists(Paths.get("C:/ValleTra/config/imro_compteur_default.csv")));
    }

    @Test
    void tableauDeBordParEmail() throws Exception {
        edt(() -> composants(ihm(), JTextArea.class).get(0).setText(""));
        menu("Envoyer le tableau de Bord par E-mail ...");
        // The board sent is the text area's content, so clearing it makes the action fail.
        message("Erreur : TR20A202 : Tableau de bord vide");

        edt(() -> composants(ihm(), JTextArea.class).get(0).setText("Compteur copie total : 42"));
        menu("Envoyer le tableau de Bord par E-mail ...");
        message("OK : TR20A200 : Configuration valide : e-mail envoyé à :  temp@localhost");
        MimeMessage m = mail("temp@localhost");
        assertEquals("Compteur visite : Cabinet Exemple", m.getSubject());
        // The body is compared after trimming, so whitespace around it does not matter.
        assertEquals("Compteur copie total : 42", m.getContent().toString().trim());
    }

    @Test
    void sauvegardesDeConfigurationParEmail() throws Exception {
        Files.writeString(Paths.get("C:/ValleTra/config/imp.xml"), IMP_STANDIN);
        menu("Sauvegarde config Imprimante par E-mail ...");
        message("OK : TR20A200");
        assertEquals(IMP_STANDIN, pieceJointe(mail("tech@localhost"), "imp.xml"));

        menu("Sauvegarde config ValleTra par E-mail ...");
        message("OK : TR20A200");
        assertTrue(pieceJointe(mail("tech@localhost"), "appConfig.properties").contains("TheraDestMailRptTech=tech@localhost"));
    }

    @Test
    void misesAJourTelechargees() throws Exception {
        // The served file is read from the project folder given by the basedir property, so it can
        // be compared with what lands in the configuration folder.
        String servi = Files.readString(Paths.get(System.getProperty("basedir"), "stubs/update/oidImpdico.xml"));
        menu("Vérification mise à jour oidImpdico.xml ...");
        message("Mise à jour du dictionnaire OIDImp réalisé avec succès");
        assertEquals(servi, lire("c:/ValleTra/config/oidImpdico.xml"));

        // Le message ne vient qu'une fois le fichier téléchargé, et jamais après un échec
        String adresse = ihm().hostUpdateDicoOID;
        // Points the update address at a missing file for one run, then restores it, so the next
        // run succeeds and writes the served content to c:/temp/test.xml.
        ihm().hostUpdateDicoOID = "http://updates.example/absent.xml";
        menu("Vérification mise à jour ValleTra ...");
        ihm().hostUpdateDicoOID = adresse;
        menu("Vérification mise à jour ValleTra ...");
        message("Update terminé");
        assertEquals(servi, lire("c:/temp/test.xml"));
        // The recorded messages must not still hold this text, which shows the failed run raised
        // no such message of its own.
        assertFalse(messages.toString().contains("Update terminé"), messages.toString());
    }

    @Test
    void planificateurEnvoieLeRapportEtPasseAuJourSuivant() throws Exception {
        ValleTra_initConfigApp config = new ValleTra_initConfigApp();
        SimpleDateFormat format = new SimpleDateFormat("dd/M/yyy-HH:mm:ss");
        // imp.xml illisible à l'heure prévue : le planificateur n'envoie rien et continue de tourner
        Files.writeString(Paths.get("C:/ValleTra/config/imp.xml"), "<imprimantes>");
        // The run is scheduled two seconds ahead and the test sleeps 3.5 s, so the planned time
        // passes while imp.xml is unreadable; the thread must survive and write no CSV.
        config.writeProperties(CONFIG, "TheraScheduleValue", format.format(new Date(System.currentTimeMillis() + 2000)));
        Thread.sleep(3500);
        assertTrue(ihm().threadCompteur.isAlive());
        assertFalse(Files.exists(Paths.get("C:/ValleTra/config/client_compteur_default.csv")));

        Files.writeString(Paths.get("C:/ValleTra/config/imp.xml"), IMP_STANDIN);
        config.writeProperties(CONFIG, "TheraDestMailRptMens", "planif@localhost");
        config.writeProperties(CONFIG, "TheraScheduleDeclenche", "Tous les jours");
        config.writeProperties(CONFIG, "TheraScheduleHeure", "08:00:00");
        // Recipient, trigger and hour are written before the run time, three seconds ahead, so the
        // run uses them and then moves the run time to the next day at 08:00:00.
        config.writeProperties(CONFIG, "TheraScheduleValue",
                format.format(new Date(System.currentTimeMillis() + 3000)));

        assertEquals(LIGNE_P1 + "\n" + LIGNE_P2 + "\n", pieceJointe(mail("planif@localhost"), "client_compteur_default.csv"));
        message("OK : TR20A200 : E-mail envoyé à :  planif@localhost");
        Calendar demain = Calendar.getInstance();
        demain.add(Calendar.DAY_OF_MONTH, 1);
        String attendu = new SimpleDateFormat("dd/M/yyy").format(demain.getTime()) + "-08:00:00";
        // Polls up to 50 times every 100 ms, about five seconds, because the new run time may be
        // stored after the mail arrives.
        for (int t = 0; t < 50 && !attendu.equals(cle("TheraScheduleValue")); t++) {
            Thread.sleep(100);
        }
        assertEquals(attendu, cle("TheraScheduleValue"));
    }

    @Test
    void planificateurLentNeSauteAucuneSeconde() throws Exception {
        // Une lecture lente de la configuration (600 ms) ne fait sauter aucune seconde à la boucle
        List<String> vues = Collections.synchronizedList(new ArrayList<>());
        // This subclass stretches loadConfigApp by 600 ms on the early calls and records each
        // value that getDateHeure returns.
        ValleTra_threadSendRapport lent = new ValleTra_threadSendRapport() {
            @Override
            public void loadConfigApp() {
                super.loadConfigApp();
                try {
                    // Once three times are recorded, the thread sleeps indefinitely, so no more
                    // values are added while the assertions read the list.
                    Thread.sleep(vues.size() < 3 ? 600 : Long.MAX_VALUE);
                } catch (InterruptedException e) {
                }
            }

            @Override
            public String getDateHeure() {
                String dateHeure = super.getDateHeure();
                vues.add(dateHeure);
                return dateHeure;
            }
        };
        // The thread is a daemon, so the parked thread does not keep the JVM alive after the test.
        lent.setDaemon(true);
        lent.start();
        for (int t = 0; t < 100 && vues.size() < 3; t++) {
            Thread.sleep(100);
        }
        SimpleDateFormat format = new SimpleDateFormat("dd/M/yyy-HH:mm:ss");
        // Consecutive times must be exactly one second apart, as in 08:00:00 then 08:00:01, even
        // though each pass spends 600 ms in loadConfigApp.
        assertEquals(1000, format.parse(vues.get(1)).getTime() - format.parse(vues.get(0)).getTime(), vues.toString());
        assertEquals(1000, format.parse(vues.get(2)).getTime() - format.parse(vues.get(1)).getTime(), vues.toString());
    }

    @Test
    void fichierCsvEtAPropos() throws Exception {
        menu("Fichier compteur CSV ...");
        message("Erreur : TR10A101");

        ValleTra_ihmAbout about = fenetre("A propos de ValleTra...", ValleTra_ihmAbout.class);
        StringBuilder textes = new StringBuilder();
        for (JLabel label : composants(about, JLabel.class)) {
            textes.append(label.getText()).append('\n');
        }
        // The labels are joined with newlines, so the two title lines can be checked in order as
        // one string.
        assertTrue(textes.toString().contains("ValleTra v1.0.5 - Collecteur de compteurs d'Imprimante\ncopyright Acme Logiciels\n"), textes.toString());
        assertTrue(textes.toString().contains("support@vendor.example"), textes.toString());
        edt(about::dispose);
    }
}
