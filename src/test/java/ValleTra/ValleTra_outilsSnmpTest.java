/*
 * Checks two network tools against the SNMP agents at loopback addresses: the GET window reads one
 * OID from one address, and the network analysis window scans an address range and lists each
 * device that answers, with its model. Both windows also give errors for a silent address, empty
 * input, and a range they refuse.
 */
package ValleTra;

import static ValleTra.BancDeTest.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** SNMP > SNMP GET et Parc > Analyse du réseau, sur les imprimantes stand-in. */
class ValleTra_outilsSnmpTest {

    @BeforeAll
    static void demarrer() {
        ihm();
    }

    @Test
    void snmpGet() throws Exception {
        ValleTra_ihmSnmpGet fenetre = fenetre("SNMP GET ...", ValleTra_ihmSnmpGet.class);
        List<JTextField> champs = composants(fenetre, JTextField.class);
        // The OID field opens filled with the system description OID.
        assertEquals("1.3.6.1.2.1.1.1.0", champs.get(1).getText());
        JTextArea resultat = composants(fenetre, JTextArea.class).get(0);

        champs.get(0).setText("127.0.0.2");
        champs.get(1).setText("1.3.6.1.2.1.43.5.1.1.17.1");
        bouton(fenetre, "GET");
        assertEquals("SN-P1-0001", resultat.getText());

        champs.get(0).setText("127.0.0.3");
        champs.get(1).setText("1.3.6.1.2.1.43.10.2.1.4.1.2");
        bouton(fenetre, "GET");
        assertEquals("2468", resultat.getText());

        champs.get(0).setText("127.0.0.4");
        bouton(fenetre, "GET");
        // No agent answers at this address, so an error message takes the place of a result.
        message("Erreur : Pas de réponse SNMP de 127.0.0.4.");

        champs.get(0).setText("");
        bouton(fenetre, "GET");
        message("Erreur : Adresse IP et OID obligatoires.");
        edt(fenetre::dispose);
    }

    @Test
    void analyseDuReseau() throws Exception {
        ValleTra_ihmDiscoverNetwork fenetre = fenetre("Analyse du réseau ...", ValleTra_ihmDiscoverNetwork.class);
        List<JTextField> champs = composants(fenetre, JTextField.class);
        champs.get(0).setText("127.0.0.1");
        champs.get(1).setText("127.0.0.4");
        bouton(fenetre, "Analyser");
        JTable table = composants(fenetre, JTable.class).get(0);
        // Only two of the four addresses in the range answer, and they appear in address order.
        assertEquals(2, table.getRowCount());
        assertEquals("127.0.0.2", table.getValueAt(0, 0));
        assertEquals("Stand-in Laser 4100 N&B", table.getValueAt(0, 1));
        assertEquals("127.0.0.3", table.getValueAt(1, 0));
        assertEquals("Stand-in Color 7200 MFP", table.getValueAt(1, 1));

        // Moving the end address into a different third byte makes the range refused.
        champs.get(1).setText("127.0.1.4");
        bouton(fenetre, "Analyser");
        message("Erreur : Plage d'adresses non valide");
        edt(fenetre::dispose);
    }
}
