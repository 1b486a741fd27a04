package ValleTra;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Helpers that read and update .properties files.
 */
public class ValleTra_initConfigApp {

    public ValleTra_initConfigApp() {
    }

    /**
     * @param filename Le nom d'un fichier à passer en paramèrtre
     * @return L'instance de la class Properties
     * @throws FileNotFoundException, Si le fichier n'existe pas
     * @throws IOException, Si une erreur surgit lors de la lecture
     **/
    public static Properties load(final String filename) throws IOException, FileNotFoundException {
        // The stream is closed in the finally block, even when load throws.
        Properties properties = new Properties();
        FileInputStream input = new FileInputStream(filename);
        try {
            properties.load(input);
        } finally {
            input.close();
        }
        return properties;
    }

    /**
     * Ajoute une valeur a la propriete TheraImpAdd, separee par ";".
     *
     * @param filename Le nom d'un fichier à passer en paramètre
     * @param newProp La valeur à ajouter
     * @throws FileNotFoundException, Si le fichier n'existe pas
     * @throws IOException, Si une erreur surgit lors de la lecture
     **/
    public void writePropertiesMat(final String filename, final String newProp) throws IOException, FileNotFoundException {
        // Appends newProp to TheraImpAdd after a ";". A missing key starts from "vide", so the
        // first call gives "vide;" + newProp.
        Properties prop = new Properties();
        //load the existing properties file
        File fProp = new File(filename);
        // Reading must finish and close before the output stream opens, because FileOutputStream
        // truncates the file on open.
        try (FileInputStream stream = new FileInputStream(fProp)) {
            prop.load(stream);
        }
        final String oldValue = prop.getProperty("TheraImpAdd", "vide");
        final String newValeur = oldValue + ";" + newProp;
        prop.setProperty("TheraImpAdd", newValeur);
        // rewrite the .properties file
        try (FileOutputStream oStream = new FileOutputStream(fProp)) {
            // save new properties
            prop.store(oStream, "test");
        }
    }

    /**
     * @param filename Le nom d'un fichier à passer en paramètre
     * @param properti Le nom de la propriété
     * @param newProp La nouvelle valeur
     * @throws FileNotFoundException, Si le fichier n'existe pas
     * @throws IOException, Si une erreur surgit lors de la lecture
     * @Example Changer la propriété DeleteOnExecute=false par
     * DeleteOnExecute=true
     **/
    public void writeProperties(final String filename, final String properti, final String newProp) throws IOException, FileNotFoundException {
        // Replaces or adds one key. The file must already exist, or FileInputStream throws
        // FileNotFoundException. store writes every entry back with a new header, and key order
        // follows the Properties table rather than the original file.
        Properties prop = new Properties();
        //load the existing properties file
        File fProp = new File(filename);
        try (FileInputStream stream = new FileInputStream(fProp)) {
            prop.load(stream);
        }
        prop.setProperty(properti, newProp);
        // rewrite the .properties file
        try (FileOutputStream oStream = new FileOutputStream(fProp)) {
            // save new properties
            prop.store(oStream, "Update");
        }
    }

}
