/*
 * Downloads a remote file into a fixed local path. The bytes are first written to a .tmp sibling,
 * which is then moved over the target, so the existing file is replaced only after the whole body
 * has been received. Errors are printed to the console. A dialog appears only after the move
 * succeeds. The host field is not read by updateFileApp, whose parameter of the same name shadows
 * it.
 */
package ValleTra;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import javax.swing.JOptionPane;

public class ValleTra_updateApp {

    //URL hote du fichier distant
    String host = "http://updates.example/oidImpdico.xml";

    //Update file
    public void updateFileApp(String host) {
        InputStream input = null;
        FileOutputStream writeFile = null;
        boolean succes = false;

        try {

            URL url = new URL(host);
            URLConnection connection = url.openConnection();
            // getting file length
            int fileLength = connection.getContentLength();

            // getContentLength returns -1 when the server sends no length. The method then returns
            // without writing anything; the finally block still runs but has nothing open to
            // close.
            if (fileLength == -1) {
                System.out.println("Invalide URL or file.");
                return;
            }

            input = connection.getInputStream();
            String fileName = "c:/ValleTra/config/oidImpdico.xml";
            System.out.println(fileName);

            // écrit à côté puis remplace le fichier une fois tout reçu
            writeFile = new FileOutputStream(fileName + ".tmp");
            byte[] buffer = new byte[1024];
            int read;

            // read returns -1 at end of stream, which ends the copy loop.
            while ((read = input.read(buffer)) > 0) {
                writeFile.write(buffer, 0, read);
            }
            writeFile.flush();
            // The stream is closed before the move so the temporary file holds every byte. Closing
            // it again in finally has no further effect.
            writeFile.close();
            // REPLACE_EXISTING overwrites the previous file. If the download fails earlier, the
            // old file is left untouched.
            Files.move(Paths.get(fileName + ".tmp"), Paths.get(fileName), StandardCopyOption.REPLACE_EXISTING);
            succes = true;

        } catch (IOException e) {
            System.out.println("Error while trying to download the file.");
            e.printStackTrace();
        } finally {
            try {

                if (writeFile != null) {
                    writeFile.close();
                }
                if (input != null) {
                    input.close();
                }
                if (succes) {
                    JOptionPane.showMessageDialog(null, "Mise à jour du dictionnaire OIDImp réalisé avec succès", "Update OIDImpdico.xml...", JOptionPane.INFORMATION_MESSAGE);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
