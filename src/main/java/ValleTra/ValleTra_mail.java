/*
 * Sends SMTP mail using the server address, user name and password read from a properties file
 * when the object is built. sendMessage sends a plain-text body, and sendMessagePJ sends a
 * two-part message made of the text and one attached file. Both send to one recipient and open a
 * Swing dialog on success or failure. Failures are also appended, with a timestamp, to a debug log
 * through ValleTra_utilFile.
 */
package ValleTra;

import java.io.File;
import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Address;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.swing.JOptionPane;

public class ValleTra_mail {

    //Mail
    String TheraMailName = null;
    /**
     * Loaded from the configuration but not read by either send method.
     */
    String TheraMailAdresSend = null;
    String TheraMailTypeServ = null;
    /**
     * Becomes mail.smtp.host, the server every session connects to.
     */
    String TheraMailAdresServeur = null;
    /**
     * Used three ways: as mail.smtp.user, as the mail.from sender, and as the login name in
     * transport.connect.
     */
    String TheraMailNomUser = null;
    /**
     * Used only as the password argument of transport.connect.
     */
    String TheraMailPassword = null;
    ValleTra_utilFile utilFile = new ValleTra_utilFile();
    String Newligne = System.getProperty("line.separator");

    /**
     * Loading in the constructor means the settings are read once per instance. A config change is
     * only seen by a new ValleTra_mail.
     */
    ValleTra_mail() {
        this.loadConfig();
    }

    //Init config app
    public void loadConfig() {
        try {
            Properties prop = ValleTra_initConfigApp.load("C:/ValleTra/config/appConfig.properties");
            // A missing key yields the literal "vide" rather than null. Fields stay null only if
            // load itself throws.
            TheraMailName = prop.getProperty("TheraMailName", "vide");
            TheraMailAdresSend = prop.getProperty("TheraMailAdresSend", "vide");
            TheraMailTypeServ = prop.getProperty("TheraMailTypeServ", "vide");
            TheraMailAdresServeur = prop.getProperty("TheraMailAdresServeur", "vide");
            TheraMailNomUser = prop.getProperty("TheraMailNomUser", "vide");
            TheraMailPassword = prop.getProperty("TheraMailPassword", "vide");
        } catch (Exception e) {
            // The exception is printed and appended to the debug log. Fields assigned before the
            // failure keep their values.
            System.out.println(e);
            e.printStackTrace();
            String TimeStamp = new Date().toString();
            utilFile.writeLogFile(TimeStamp + " : Erreur fichier appConfig - contacter le support" + e + Newligne, "c:/ValleTra/config/trace/debugLog.log");
        }
    }

    //Envoie du mail
    public void sendMessage(String subject, String text, String destinataire) {

        // Echoes the connection settings to the console, password excluded.
        System.out.println(TheraMailName);
        System.out.println(TheraMailAdresSend);
        System.out.println(TheraMailTypeServ);
        System.out.println(TheraMailAdresServeur);
        System.out.println(TheraMailNomUser);

        Properties properties = new Properties();
        properties.setProperty("mail.transport.protocol", "smtp");
        properties.setProperty("mail.smtp.host", TheraMailAdresServeur);
        properties.setProperty("mail.smtp.user", TheraMailNomUser);
        properties.setProperty("mail.from", TheraMailNomUser);

        // A fresh session is built on each call with no authenticator. Credentials are given later
        // to transport.connect.
        Session session = Session.getInstance(properties);
        MimeMessage message = new MimeMessage(session);

        try {
            message.setSentDate(new Date());
            message.setText(text);
            message.setSubject(subject);
            // The String overload of addRecipients parses destinataire as a comma-separated
            // address list for the To header.
            message.addRecipients(Message.RecipientType.TO, destinataire);
        } catch (MessagingException e) {
            // A header error is only logged here. Execution still continues to the send attempt
            // below.
            e.printStackTrace();
            String TimeStamp = new Date().toString();
            utilFile.writeLogFile(Newligne + TimeStamp + " : Mail ERREUR : " + e, "c:/ValleTra/config/trace/debugLog.log");

        }

        // Try-with-resources closes the transport if connect or send throws.
        try (Transport transport = session.getTransport("smtp")) {
            transport.connect(TheraMailNomUser, TheraMailPassword);
            // The delivery envelope is a single InternetAddress built from destinataire, separate
            // from the header recipients. An unparsable address raises AddressException, which is
            // a MessagingException and lands in the catch below.
            transport.sendMessage(message, new Address[]{new InternetAddress(destinataire)});
            transport.close();
            // The dialog is modal with no parent, so the calling thread waits until the user
            // dismisses it.
            JOptionPane.showMessageDialog(null, "OK : TR20A200 : Configuration valide : e-mail envoyé à :  " + destinataire, "Config. valide.", JOptionPane.INFORMATION_MESSAGE);
        } catch (MessagingException e) {
            // Any MessagingException, including a failed login or an unreachable host, gives the
            // same error dialog and a log entry.
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, "Erreur : TR20A201 : Configuration non valide.", "Erreur Config.", JOptionPane.ERROR_MESSAGE);
            String TimeStamp = new Date().toString();
            utilFile.writeLogFile(Newligne + TimeStamp + " : Mail ERREUR : " + e, "c:/ValleTra/config/trace/debugLog.log");

        }

    }

    //Envoie du mail
    public void sendMessagePJ(String subject, String text, String destinataire, String filePJ) {

        Properties properties = new Properties();
        properties.setProperty("mail.transport.protocol", "smtp");
        properties.setProperty("mail.smtp.host", TheraMailAdresServeur);
        properties.setProperty("mail.smtp.user", TheraMailNomUser);
        properties.setProperty("mail.from", TheraMailNomUser);

        //Création d'une nouvelle session
        Session session = Session.getInstance(properties);
        //Créer un message
        MimeMessage message = new MimeMessage(session);
        //Déclaration et initialisation du fichier 
        File file = new File(filePJ);
        // FileDataSource reads the file only when the message content is written during sending. A
        // missing file therefore surfaces as a send failure, not here.
        FileDataSource datasource1 = new FileDataSource(file);
        DataHandler handler1 = new DataHandler(datasource1);
        // The transport is obtained before the message is assembled, so it is still closed if
        // building the parts throws.
        try (Transport transport = session.getTransport("smtp")) {
            //Joindre la pièce 
            MimeMultipart mimeMultipart = new MimeMultipart();
            /* Joindre le contenu de la première partie */
            MimeBodyPart content = new MimeBodyPart();
            //Remplissez le contenu du message
            content.setContent(text, "text/plain");
            // Part one is the plain-text body.
            mimeMultipart.addBodyPart(content);
            //Déclarer la partie de la pièce
            MimeBodyPart pieceJointe = new MimeBodyPart();
            pieceJointe.setDataHandler(handler1);
            // The attachment name is the file's last path segment: for
            // C:/ValleTra/config/client_compteur_default.csv it is client_compteur_default.csv.
            pieceJointe.setFileName(datasource1.getName());
            //Rédiger une pièce à un message
            mimeMultipart.addBodyPart(pieceJointe);

            message.setSentDate(new Date());
            message.setContent(mimeMultipart);
            message.setSubject(subject);
            message.addRecipients(Message.RecipientType.TO, destinataire);
            transport.connect(TheraMailNomUser, TheraMailPassword);
            transport.sendMessage(message, new Address[]{new InternetAddress(destinataire)});
            transport.close();
            // The success dialog shows the full attachment path.
            JOptionPane.showMessageDialog(null, "OK : TR20A200 : E-mail envoyé à :  " + destinataire + " : " + file, "Envoie du rapport de compteur.", JOptionPane.INFORMATION_MESSAGE);
        } catch (MessagingException e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, "Erreur : TR20A201 : Configuration non valide.", "Erreur Config.", JOptionPane.ERROR_MESSAGE);
            String TimeStamp = new Date().toString();
            utilFile.writeLogFile(Newligne + TimeStamp + " : MAIL ERREUR : " + e, "c:/ValleTra/config/trace/debugLog.log");
        }

    }

}
