package ValleTra;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.Timer;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.snmp4j.smi.OID;

public class ValleTra_threadSendRapport extends Thread {

    static Document document;
    static Element racine;

    ValleTra_fileCSV obj_file_csv = new ValleTra_fileCSV();

    String TheraDestMailRptMens = null;
    String TheraDestMailRptTemp = null;
    String TheraDestMailRptTech = null;
    String TheraScheduleValue = null;
    String TheraScheduleDeclenche = null;
    String TheraScheduleHeure = null;

    File f = new File("C:/ValleTra/config/client_compteur_default.csv");

    Timer timer = null;

    ValleTra_utilTime utilTime = new ValleTra_utilTime();

    String nextDateSchedule = null;

    ValleTra_initConfigApp obj_prop_sav = new ValleTra_initConfigApp();

    ValleTra_threadSendRapport() {
        //Lecture fichier config appConfig.properties et init variable
        this.loadConfigApp();
    }

    //Init config app
    public void loadConfigApp() {
        try {
            Properties prop = ValleTra_initConfigApp.load("C:/ValleTra/config/appConfig.properties");
            TheraDestMailRptMens = prop.getProperty("TheraDestMailRptMens", "vide");
            TheraDestMailRptTemp = prop.getProperty("TheraDestMailRptTemp", "vide");
            TheraDestMailRptTech = prop.getProperty("TheraDestMailRptTech", "vide");
            TheraScheduleValue = prop.getProperty("TheraScheduleValue", "vide");
            TheraScheduleDeclenche = prop.getProperty("TheraScheduleDeclenche", "vide");
            TheraScheduleHeure = prop.getProperty("TheraScheduleHeure", "vide");
        } catch (Exception e) {
            System.out.println(e);
            JOptionPane.showMessageDialog(null, "Erreur : TheRa1111 : contacter le support.", "Erreur init.", JOptionPane.ERROR_MESSAGE);
            e.printStackTrace();
        }
    }

    //Actualiser le schedule après envoi du compteur et sauvegarde properties
    public void updateNextSchedule() {
        //Recupération des variables de planification
        System.out.println("Valeur de déclenchement -------------------" + TheraScheduleDeclenche);
        String starter = TheraScheduleDeclenche;
        String moisCourant = utilTime.getMonth();
        String anneCourant = utilTime.getYear();

        //Tous le 01 de chaque mois
        if (starter.equals("Tous les 01/MM/YYYY")) {
            //Init mois et anné suivant
            int moisC = Integer.parseInt(moisCourant);
            int anC = Integer.parseInt(anneCourant);
            int moiSuivant;
            //Si nous somme au mois de décembre
            if (moisC == 12) {
                //on met le mois suivant à "Janvier"
                moiSuivant = 1;
                //et on ajoute une année
                anC = anC + 1;
            } //Sinon
            else {
                //on passe au mois suivant
                moiSuivant = moisC + 1;
            }
            System.out.println(moiSuivant);
            //Conversion mois en string
            String moiSuivantToS = Integer.toString(moiSuivant);
            //Concatenation mois+année
            nextDateSchedule = "01/" + moiSuivantToS + "/" + anC;
            //Sauvegarde nouvelle date et heure planification
            String savScheduleValue = nextDateSchedule + "-" + TheraScheduleHeure;

            System.out.println("Nouvelle valeur de schedule :     " + savScheduleValue);
            //Sauvegarde dans appConfig.properties
            try {
                obj_prop_sav.writeProperties("C:/ValleTra/config/appConfig.properties", "TheraScheduleValue", savScheduleValue);
            } catch (IOException ex) {
                Logger.getLogger(ValleTra_threadSendRapport.class.getName()).log(Level.SEVERE, null, ex);
            }

        }

        //Tous le 15 de chaque mois
        if (starter.equals("Tous les 15/MM/YYYY")) {
            //Init mois et anné suivant
            int moisC = Integer.parseInt(moisCourant);
            int anC = Integer.parseInt(anneCourant);
            int moiSuivant;
            //Si nous somme au mois de décembre
            if (moisC == 12) {
                //on met le mois suivant à "Janvier"
                moiSuivant = 1;
                //et on ajoute une année
                anC = anC + 1;
            } //Sinon
            else {
                //on passe au mois suivant
                moiSuivant = moisC + 1;
            }
            System.out.println(moiSuivant);
            //Conversion mois en string
            String moiSuivantToS = Integer.toString(moiSuivant);
            //Concatenation mois+année
            nextDateSchedule = "15/" + moiSuivantToS + "/" + anC;
            //Sauvegarde nouvelle date et heure planification
            String savScheduleValue = nextDateSchedule + "-" + TheraScheduleHeure;

            //Sauvegarde dans appConfig.properties
            try {
                obj_prop_sav.writeProperties("C:/ValleTra/config/appConfig.properties", "TheraScheduleValue", savScheduleValue);
            } catch (IOException ex) {
                Logger.getLogger(ValleTra_threadSendRapport.class.getName()).log(Level.SEVERE, null, ex);
            }

        }

        //Tous les jours
        if (starter.equals("Tous les jours")) {
            //Lendemain de la date courante (fin de mois et fin d'année comprises)
            Calendar demain = Calendar.getInstance();
            demain.add(Calendar.DAY_OF_MONTH, 1);
            int jourC = demain.get(Calendar.DAY_OF_MONTH);
            int moiSuivant = demain.get(Calendar.MONTH) + 1;
            int anC = demain.get(Calendar.YEAR);
            System.out.println(moiSuivant);
            //Conversion mois en string
            String moiSuivantToS = Integer.toString(moiSuivant);
            //Concatenation jour (sur deux chiffres, comme getDateHeure)+mois+année
            nextDateSchedule = String.format("%02d", jourC) + "/" + moiSuivantToS + "/" + anC;
            //Sauvegarde nouvelle date et heure planification
            String savScheduleValue = nextDateSchedule + "-" + TheraScheduleHeure;
            //Sauvegarde dans appConfig.properties
            try {
                obj_prop_sav.writeProperties("C:/ValleTra/config/appConfig.properties", "TheraScheduleValue", savScheduleValue);
            } catch (IOException ex) {
                Logger.getLogger(ValleTra_threadSendRapport.class.getName()).log(Level.SEVERE, null, ex);
            }

        }

    }

    //Récuperation de la date et heure du système 
    public String getDateHeure() {
        SimpleDateFormat formater = new SimpleDateFormat("dd/M/yyy-HH:mm:ss");
        return formater.format(new Date());
    }

    // obj counter Imp.
    public void counterImprimanteXML() throws IOException {

        //Construction
        SAXBuilder sxb = new SAXBuilder();
        //Pas d'entités externes ni de DTD distante
        sxb.setFeature("http://xml.org/sax/features/external-general-entities", false);
        sxb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        sxb.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        try {
            //On crée un nouveau document JDOM avec en argument le fichier XML
            //Le parsing est terminé 
            document = sxb.build(new File("c:/ValleTra/config/imp.xml"));
        } catch (Exception e) {
            throw new IOException(e);
        }

        //On initialise un nouvel élément racine avec l'élément racine du document.
        racine = document.getRootElement();

        List<Element> listImp = racine.getChildren("imprimante");

        Iterator<Element> i = listImp.iterator();
        while (i.hasNext()) {
            //Counter image
            String sysCounterCopie = "0";
            //Counter image Couleur
            String sysCounterCopieCouleur = "0";

            Element courant = i.next();

            // Récupération des balise de chaque imp.
            String nomImp = courant.getChild("nom").getText();
            String ip = courant.getChild("ip").getText();
            String oidNB = courant.getChild("oidNB").getText();
            String oidC = courant.getChild("oidC").getText();

            //Démarrage snmp 
            ValleTra_manager obj_snmp = new ValleTra_manager("udp:" + ip + "/161");
            obj_snmp.start();

            //Initialisation des OIDs SNMP
            String sysDescr = obj_snmp.getAsString(new OID("1.3.6.1.2.1.1.1.0"));
            String sysSerialNumber = obj_snmp.getAsString(new OID("1.3.6.1.2.1.43.5.1.1.17.1"));
            if (!oidNB.equals("")) {
                sysCounterCopie = obj_snmp.getAsString(new OID(oidNB));
            }
            if (!oidC.equals("")) {
                sysCounterCopieCouleur = obj_snmp.getAsString(new OID(oidC));
            }

            //Chaine CSV
            String chaineCSV = sysDescr + ";" + sysSerialNumber + ";" + sysCounterCopie + ";" + sysCounterCopieCouleur + "\n";

            //Ecriture fi réel csv
            obj_file_csv.writeCsvFile(chaineCSV, "C:/ValleTra/config/client_compteur_default.csv");
            System.out.println(nomImp);
            System.out.println(courant.getChild("ip").getText());
            System.out.println(courant.getChild("oidNB").getText());
            System.out.println(courant.getChild("oidC").getText());
        }
    }

    @Override
    public void run() {

        while (true) {
            //Récup valeur schedule
            loadConfigApp();
            System.out.println("Valeur prochaine exécution : " + TheraScheduleValue);
            //Récup date sytème
            String dateHeureCourante = getDateHeure();
            System.out.println("Valeur courante : " + dateHeureCourante);
            //Comparaison des deux et si valide envoie du mail
            if (dateHeureCourante.equals(TheraScheduleValue)) {
                try {
                    f.delete();
                    counterImprimanteXML();
                    //Envoi mail
                    ValleTra_mail obj_mail = new ValleTra_mail();
                    obj_mail.sendMessagePJ("Compteur visite : Cabinet Exemple du : " + this.getDateHeure(), "Veuillez trouver le rapport de compteur en PJ du :" + this.getDateHeure(), TheraDestMailRptMens, "C:/ValleTra/config/client_compteur_default.csv");

                    //Update la date et heure d'envoi du prochain compteur
                    updateNextSchedule();
                    
                } catch (IOException ex) {
                    Logger.getLogger(ValleTra_threadSendRapport.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

            //Attente thread jusqu'à la seconde suivante : aucune seconde n'est sautée
            try {
                sleep(1000 - System.currentTimeMillis() % 1000);
            } catch (InterruptedException ex) {
                Logger.getLogger(ValleTra_threadSendRapport.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

    }
}
