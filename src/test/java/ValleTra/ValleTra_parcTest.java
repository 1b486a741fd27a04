/*
 * Adds and removes printers through the fleet windows, then checks imp.xml, the TheraImpAdd key,
 * and the counter check that reads the file back. Before each test, the project's imp.xml is
 * copied over the working one, so every test starts from the same fleet whatever the previous test
 * left.
 */
package ValleTra;

import static ValleTra.BancDeTest.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Parc > Ajout et Suppression d'un équipement (imp.xml). */
class ValleTra_parcTest {

    @BeforeEach
    void parcVide() throws Exception {
        ihm();
        Files.copy(Paths.get(System.getProperty("basedir"), "config/imp.xml"), Paths.get("C:/ValleTra/config/imp.xml"),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * Opens the add window, fills name, address, black-and-white OID and colour OID in field
     * order, clicks add and closes the window; the caller checks the message this produces.
     */
    static void ajouter(String nom, String ip, String oidNB, String oidC) {
        ValleTra_ihmAjoutImp ajout = fenetre("Ajout d'un équipement ...", ValleTra_ihmAjoutImp.class);
        List<JTextField> champs = composants(ajout, JTextField.class);
        String[] valeurs = {nom, ip, oidNB, oidC};
        for (int i = 0; i < valeurs.length; i++) {
            champs.get(i).setText(valeurs[i]);
        }
        bouton(ajout, "Ajouter ...");
        edt(ajout::dispose);
    }

    @Test
    void ajoutDeDeuxImprimantesPuisSuppressionDUne() throws Exception {
        ajouter("P1", "127.0.0.2", "1.3.6.1.2.1.43.10.2.1.4.1.1", "");
        message("Equipement ajouté au parc : P1");
        ajouter("P2", "127.0.0.3", "1.3.6.1.2.1.43.10.2.1.4.1.1", "1.3.6.1.2.1.43.10.2.1.4.1.2");
        message("Equipement ajouté au parc : P2");
        // Each added name is appended after a semicolon, so the key ends with both names in the
        // order they were added.
        assertTrue(cle("TheraImpAdd").endsWith(";P1;P2"), cle("TheraImpAdd"));
        assertEquals(List.of("P1", "P2"), new ValleTra_XMLManager().getNomsImp());

        ValleTra_ihmSuppImp supp = fenetre("Suppression d'un équipement ...", ValleTra_ihmSuppImp.class);
        JComboBox<?> liste = composants(supp, JComboBox.class).get(0);
        assertEquals(2, liste.getItemCount());
        edt(() -> liste.setSelectedItem("P1"));
        bouton(supp, "Supprimer ...");
        message("Equipement supprimé du parc : P1");
        // The list drops the removed printer at once, without the window being reopened.
        assertEquals(1, liste.getItemCount());
        edt(supp::dispose);
        String imp = lire("c:/ValleTra/config/imp.xml");
        // P1's entry is gone from the file, while P2's colour OID is kept.
        assertFalse(imp.contains("127.0.0.2"), imp);
        assertTrue(imp.contains("<oidC>1.3.6.1.2.1.43.10.2.1.4.1.2</oidC>"), imp);

        // La vérification des compteurs relit imp.xml : seule P2 reste
        menu("Vérification des compteurs ...");
        message("OK : TR20A200");
        assertEquals(ValleTra_ihmTest.LIGNE_P2 + "\n", lire("C:/ValleTra/config/imro_compteur_default.csv"));
    }

    @Test
    void champsObligatoiresEtParcVide() throws Exception {
        String avant = lire("C:/ValleTra/config/imp.xml");
        ajouter("", "127.0.0.2", "", "");
        message("Erreur : Nom et adresse IP obligatoires.");
        // The refused add must not touch the file.
        assertEquals(avant, lire("C:/ValleTra/config/imp.xml"));

        ValleTra_ihmSuppImp supp = fenetre("Suppression d'un équipement ...", ValleTra_ihmSuppImp.class);
        bouton(supp, "Supprimer ...");
        message("Erreur : Aucun équipement à supprimer.");
        edt(supp::dispose);
    }
}
