package ValleTra;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

public class ValleTra_utilFile {
    
    /**
     * Appends the following string value to the file located in the path
     *
     * @param fileContent string to write in the file
     * @param filePathOutput file path name
     */
    public void writeLogFile(String fileContent, String filePathOutput) {
        try (BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(filePathOutput, true))) {
            bufferedWriter.append(fileContent);
            bufferedWriter.flush();
            System.out.println("Fichier créé");
        } catch (IOException ioe) {
            System.err.println("Erreur levée de type IOException au niveau de la méthode writeFile(...) : " + ioe);
        }
    }

}
