/*
 * Drives three configuration dialogs through the shared helpers, then checks the effect outside
 * each dialog: the e-mail settings in the configuration file and a received mail, the report
 * recipients as read by a new scheduler thread, and the SNMP settings as used by a new manager.
 * Each test opens its window by menu label, fills text fields by position, clicks a button by
 * label, expects a given message, and disposes the window on the event thread.
 */
package ValleTra;

import static ValleTra.BancDeTest.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.util.List;

import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.snmp4j.smi.OID;

/** Configuration > E-mail, E-mail destinataire et SNMP > SNMP Serveur. */
class ValleTra_configTest {

    @BeforeAll
    static void demarrer() {
        ihm();
    }

    /**
     * Sets each field from the value at the same position and skips null values, so a call can
     * change some fields and leave the rest as they are; for example remplir(champs, null, null,
     * null, "") empties only the fourth field. The list must hold at least as many fields as there
     * are values.
     */
    static void remplir(List<JTextField> champs, String... valeurs) {
        for (int i = 0; i < valeurs.length; i++) {
            if (valeurs[i] != null) {
                champs.get(i).setText(valeurs[i]);
            }
        }
    }

    @Test
    void configurationEmailTesteeParLeServeurSauvegarde() throws Exception {
        SNMPConector_ihmConfigMail fenetre = fenetre("E-mail ...", SNMPConector_ihmConfigMail.class);
        List<JTextField> champs = composants(fenetre, JTextField.class);
        assertEquals("valletra@localhost", champs.get(1).getText());

        // A rejected save must leave the configuration file unchanged, so its text is taken before
        // the click.
        String avant = lire(CONFIG);
        remplir(champs, null, null, null, "");
        bouton(fenetre, "Sauvegarder ...");
        message("Erreur : Adresse du serveur SMTP obligatoire.");
        assertEquals(avant, lire(CONFIG));

        // Aucun serveur SMTP n'écoute sur 127.0.0.9 : la configuration sauvegardée est refusée
        remplir(champs, "ValleTra", "essai@localhost", "SMTP", "127.0.0.9", "valletra@localhost", "secret");
        bouton(fenetre, "Tester ...");
        message("Erreur : TR20A201 : Configuration non valide.");
        // The test failed, yet the settings entered were still written to the configuration.
        assertEquals("127.0.0.9", cle("TheraMailAdresServeur"));
        assertEquals("secret", cle("TheraMailPassword"));

        remplir(champs, null, null, null, "127.0.0.1");
        bouton(fenetre, "Tester ...");
        message("OK : TR20A200 : Configuration valide : e-mail envoyé à :  essai@localhost");
        assertEquals("Test de configuration ValleTra", mail("essai@localhost").getSubject());
        edt(fenetre::dispose);
    }

    @Test
    void destinatairesLusParLePlanificateur() throws Exception {
        ValleTra_ihmConfigDestMail fenetre = fenetre("E-mail destinataire ...", ValleTra_ihmConfigDestMail.class);
        remplir(composants(fenetre, JTextField.class), "compteurs@localhost", "tableau@localhost", "technique@localhost");
        bouton(fenetre, "Sauvegarder ...");
        message("Modification des destinataires effectuée avec succès");
        edt(fenetre::dispose);

        // The thread is only constructed, never started, so the three fields already hold the
        // saved recipients once the constructor returns.
        ValleTra_threadSendRapport planificateur = new ValleTra_threadSendRapport();
        assertEquals("compteurs@localhost", planificateur.TheraDestMailRptMens);
        assertEquals("tableau@localhost", planificateur.TheraDestMailRptTemp);
        assertEquals("technique@localhost", planificateur.TheraDestMailRptTech);
    }

    @Test
    void communauteSnmpUtiliseeParLeManager() throws Exception {
        ValleTra_ihmConfigSnmpClient fenetre = fenetre("SNMP Serveur ...", ValleTra_ihmConfigSnmpClient.class);
        List<JTextField> champs = composants(fenetre, JTextField.class);
        String avant = lire(CONFIG);
        remplir(champs, "abc", null, null);
        bouton(fenetre, "Sauvegarder ...");
        message("Erreur : Timeout et nombre d'essai doivent être des nombres.");
        assertEquals(avant, lire(CONFIG));

        // Saves a timeout of 500, zero retries and a community the agent does not accept; a
        // manager created afterwards must then fail with IOException.
        remplir(champs, "500", "0", "mauvaise");
        bouton(fenetre, "Sauvegarder ...");
        message("Modification des paramètres SNMP effectuée avec succès");
        ValleTra_manager muet = new ValleTra_manager("udp:127.0.0.2/161");
        muet.start();
        assertThrows(IOException.class, () -> muet.getAsString(new OID("1.3.6.1.2.1.1.1.0")));

        // Only the community changes, and a fresh manager is created so that it picks up the saved
        // value and reads the model name.
        remplir(champs, null, null, "public");
        bouton(fenetre, "Sauvegarder ...");
        message("Modification des paramètres SNMP effectuée avec succès");
        edt(fenetre::dispose);
        ValleTra_manager imprimante = new ValleTra_manager("udp:127.0.0.2/161");
        imprimante.start();
        assertEquals("Stand-in Laser 4100 N&B", imprimante.getAsString(new OID("1.3.6.1.2.1.1.1.0")));
    }
}
