/*
 * Collects printer counters and shows them in a Swing window. It reads a printer list from imp.xml
 * and queries each printer over SNMP for its description, serial number, black-and-white counter
 * and color counter. It appends each result to a text area and writes it as a semicolon-separated
 * CSV line, then loads that CSV into the table. The constructor builds the components, reads the
 * mail recipients, starts the report thread and shows the existing CSV. Menu handlers open
 * dialogs, mail files through ValleTra_mail or download files with dl. dl copies a URL on a worker
 * thread and reports progress to the bar through the Swing event queue.
 */
package ValleTra;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Scanner;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.table.DefaultTableModel;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.snmp4j.smi.OID;

public class ValleTra_ihm extends javax.swing.JFrame 
{

        // Déclaration variable 
        String addImp = null;
        /**
         * Table model created by initJTableToCsv and filled by insertData. Each reload replaces it
         * with a new one rather than clearing it, so rows from an earlier load never remain.
         */
        DefaultTableModel model = null;
        
        ValleTra_manager snmp_sharpDirection = new ValleTra_manager("udp:10.99.31.20/162");   /// a partir du port 162
        ValleTra_fileCSV obj_file_csv = new ValleTra_fileCSV();
        /**
         * Points at the same path that the constructor, counterImprimanteXML and
         * jMenuItem1ActionPerformed use as literal strings. Deleting through this File only resets
         * the file those methods read and write while the strings stay identical.
         */
        File fichierDefaultCSV = new File("C:/ValleTra/config/imro_compteur_default.csv");
        /**
         * Platform line separator, used only for the text area. The CSV lines built in
         * counterImprimanteXML end with a bare "\n", which Scanner in insertData also accepts.
         */
        String  Newligne = System.getProperty("line.separator");
        /**
         * Recipient of the monthly report that jMenuItem1ActionPerformed sends with the CSV
         * attached. loadConfigApp sets it; it stays null if loading failed.
         */
        String TheraDestMailRptMens = null;
        /**
         * Recipient of the text-area dashboard mailed by jMenuItem9ActionPerformed.
         */
        String TheraDestMailRptTemp = null;
        /**
         * Recipient of the imp.xml and appConfig.properties backups mailed by
         * jMenuItem16ActionPerformed and jMenuItem17ActionPerformed.
         */
        String TheraDestMailRptTech = null;
        
        // Déclaration des variables + objects pour la mise a jour 
        ValleTra_updateApp updateFile = new ValleTra_updateApp();
        /**
         * Source address shared by the dictionary update item (jMenuItem19ActionPerformed) and the
         * download item (jMenuItem20ActionPerformed).
         */
        String hostUpdateDicoOID  ="http://updates.example/oidImpdico.xml";
        
        /**
         * Static, so every instance shares one parsed document, and each run of
         * counterImprimanteXML replaces it. racine below always follows the latest document.
         */
        static Document document;
        static Element racine;
        
        // lancement Thread planificateur 
        ValleTra_threadSendRapport threadCompteur = new ValleTra_threadSendRapport();
    
    
    /**
     * Creates new form ValleTra_ihm
     * @throws java.io.IOException
     */
    public ValleTra_ihm() throws IOException 
    {
        // Must come first: it creates Table_Compteur, menu_checkConso and the other components
        // that the following lines use, which are null until this call.
        initComponents();
        setExtendedState(JFrame.MAXIMIZED_BOTH); // full screen permet d'ouvrir soit même en mode plein écran
        // Lets the user sort by clicking a header. Because auto-creation is on, each later
        // setModel in insertData installs a new sorter for the new model.
        Table_Compteur.setAutoCreateRowSorter(true);
        // Loads the recipients before the report thread starts and before any menu action can read
        // them. This is the only place this frame reads them, so changes made in the recipient
        // dialog take effect at the next start.
        loadConfigApp();  // chargement de la config de l'application
        // The consumables item stays greyed out for the whole session.
        menu_checkConso.setEnabled(false);
        
        
        // lancement du planificateur thread 
        threadCompteur.start();
        
        
        // on affiche l'application 
        initJTableToCsv("C:/ValleTra/config/imro_compteur_default.csv");
    }
    

    /**
     * Reads the three recipient addresses through ValleTra_initConfigApp.load. A key missing from
     * the file gives the literal "vide". If load throws, the exception is printed and the three
     * fields keep their previous values, which are null on the first call.
     */
    public void loadConfigApp() 
    {
        try 
        {
            Properties prop = ValleTra_initConfigApp.load("C:/ValleTra/config/appConfig.properties");
            
            TheraDestMailRptMens = prop.getProperty("TheraDestMailRptMens", "vide");
            TheraDestMailRptTemp = prop.getProperty("TheraDestMailRptTemp", "vide");
            TheraDestMailRptTech = prop.getProperty("TheraDestMailRptTech", "vide");
            
        }
        catch(Exception e) 
        {
            System.out.println(e);
            e.printStackTrace();
        }
        
    }
    
    // Récupération des compteurs des imprimantes depuis XML
    public void counterImprimanteXML() throws IOException
    {
        
       // chargement du document XML 
            SAXBuilder sxb = new SAXBuilder();
            
        // Parsing imp.xml is all-or-nothing. On failure the user sees a dialog and the error is
        // rethrown as IOException, so a caller such as jMenuItem1ActionPerformed skips its table
        // reload and mail. On failure document keeps its previous value.
        try 
        {
              document = sxb.build(new File("c:/ValleTra/config/imp.xml"));
        }
        catch( Exception e) 
        {
            JOptionPane.showMessageDialog(null,"Erreur : lecture du fichier imp.xml impossible : " + e.getMessage(), "Erreur ",JOptionPane.ERROR_MESSAGE);
            throw new IOException(e);
        }
            //Initialisation de l'élément racine
            racine = document.getRootElement();
            
            
            // initialisation de l'élément principal 
            List<Element> listImp = racine.getChildren("imprimante");
            
            //Création d'un Iterator sur notre liste
            Iterator<Element> i = listImp.iterator();
            
            // parcours complete 
            while(i.hasNext()) 
            {
                
                // Each printer gets its own try, so a failure is logged and the loop moves on to
                // the next printer. An IOException, or a NullPointerException from a missing child
                // element, drops only that printer's text-area block and CSV line.
                try 
                {
                    
                
                    // These "0" values are what the text area and CSV show when the printer's
                    // oidNB or oidC element is empty.
                    String sysCounterCopie = "0";
                    String sysCounterCopieCouleur = "0";
            
                    //On recrée l'Element courant à chaque tour de boucle afin de
                    // pouvoir utiliser les méthodes propres aux Element comme :
                    //selectionner un noeud fils, modifier du texte, etc...
                    Element courant = i.next();
                    
                    
                        // Each imprimante element needs nom, ip, oidNB and oidC children. getChild
                        // returns null for an absent one, so getText throws NullPointerException,
                        // which the catch below logs.
                        String nomImp = courant.getChild("nom").getText();
                        String ip = courant.getChild("ip").getText();
                        String oidNB = courant.getChild("oidNB").getText();
                        String oidC = courant.getChild("oidC").getText();
                    
                    
                    
                        //////////////////////////////////////
                        // variable appel Snmp manager
                        // instanciation class snmpmanager
                        
                        ValleTra_manager  obj_snmp = new ValleTra_manager("udp:"+ip+"/161");
                        
                        // A new manager is built for each printer and targets its ip on UDP port
                        // 161, the standard SNMP agent port. start is called before any of the
                        // gets that follow.
                        obj_snmp.start();
                       
                        // Standard MIB-II system description object, used as the model name in the
                        // table.
                        String sysDescr =  obj_snmp.getAsString(new OID("1.3.6.1.2.1.1.1.0"));
                        // Semicolons are removed because ';' separates the CSV fields and
                        // insertData splits on it. For example, "Model A;v2" would otherwise give
                        // the line "Model A;v2;SN;100;20", whose five fields shift every value one
                        // column right and lose the color counter.
                        String sysDescrTT = sysDescr.replaceAll(";", "");
                        
                        // Fixed OID read as the serial number for every printer, independent of
                        // the OIDs configured in the XML.
                        String sysSerialNumber = obj_snmp.getAsString(new OID("1.3.6.1.2.1.43.5.1.1.17.1"));
                        ////////////////////////////////////////////////////
                        
                        
                        
                        // compteurs N&B et couleur lus aux OID configurés pour l'imprimante
                        if (!oidNB.equals(""))
                        {
                            // Counter OIDs come from each printer's XML entry. An empty element
                            // skips the query and keeps "0".
                            sysCounterCopie =  obj_snmp.getAsString(new OID(oidNB));
                        }
                    
                    
                        if (!oidC.equals(""))
                        {
                            sysCounterCopieCouleur = obj_snmp.getAsString(new OID(oidC));
                        }
                    
                        
                        
                       
                        
                        // One block per printer. Nothing in this class clears the area, so the
                        // text mailed by jMenuItem9ActionPerformed covers every check since the
                        // window opened.
                        txtSnmp.append("-------------------------------------"+Newligne);
                        txtSnmp.append("Model du périphérique : "+sysDescrTT+Newligne);
                        txtSnmp.append("N° de série du périphérique : "+sysSerialNumber+Newligne);
                        txtSnmp.append("Adresse IP : "+ip+Newligne);
                        txtSnmp.append("Compteur copie total : "+sysCounterCopie+Newligne);
                        txtSnmp.append("Compteur copie Couleur : "+sysCounterCopieCouleur+Newligne);
                        txtSnmp.append("-------------------------------------"+Newligne);
                        
                        
                        
                            //Creation de la ligne du fichier CSV
                        
                        String chaineCSV = sysDescrTT+";"+sysSerialNumber+";"+sysCounterCopie+";"+sysCounterCopieCouleur+"\n";
                        // enregistrement des informations dans un fichier CSV 
                        obj_file_csv.writeCsvFile(chaineCSV, "C:/ValleTra/config/imro_compteur_default.csv");  // enregistrement fichier CSV
                        
                    
                        // Console trace of the configured values for this printer, printed only
                        // after its CSV line was written.
                        System.out.println(nomImp);
                        System.out.println(courant.getChild("ip").getText());
                        System.out.println(courant.getChild("oidNB").getText());
                        System.out.println(courant.getChild("oidC").getText());
                    
                        
                }
                    catch( IOException ex) {
                         // Logged at SEVERE; the while loop then continues with the next
                         // imprimante element.
                         Logger.getLogger(ValleTra_ihm.class.getName()).log(Level.SEVERE, null,ex);
                    }
                    
                    catch( NullPointerException ex) {
                         Logger.getLogger(ValleTra_ihm.class.getName()).log(Level.SEVERE, null,ex);
                    }
                    
            }
        
    }

    // Function pour afficher les données JTable dans JFrame 
    
    public void initJTableToCsv(String source) throws FileNotFoundException, IOException 
    {
        // Opening the file comes first, so a missing file throws FileNotFoundException before
        // model is replaced, and the table keeps what it showed.
        File f = new File(source);
        FileInputStream is = new FileInputStream(f);

        // création des Colonnes de la JTable
        String colNames[] = { "Model Peripherique","N° de série", "Compteur N/B", "Compteur Couleur" };
        // Starts with zero rows. The four headers follow the field order of the CSV lines built in
        // counterImprimanteXML: description, serial, black-and-white counter, color counter.
        model = new DefaultTableModel(colNames, 0);
        
        insertData(is);
        // Closed once insertData has consumed every line.
        is.close();
    }
  
    /**
     * Turns each text line into one table row and installs the filled model in the table.
     */
    void insertData(InputStream is) 
    {
        Scanner scan = new Scanner(is);
        
        while (scan.hasNextLine()) 
        {
            String line = scan.nextLine();
            String array[] ;
            
            // The delimiter is chosen per line: ';' if the line contains one, otherwise a tab. For
            // example, "HP 400;ABC123;1520;310" gives four cells. A line with neither delimiter
            // becomes a single cell.
            if (line.indexOf(";") > -1 )
            {
                 // String.split drops trailing empty fields, so "HP 400;ABC123;;" yields only ["HP
                 // 400","ABC123"].
                 array = line.split(";");
            }
            else 
            {
                 array = line.split("\t");
            }
            
            
            // Array with the same length as the split result. The copy only widens String to
            // Object for addRow.
            Object data[] = new Object[array.length];
            
            for(int i = 0; i < array.length; i++) 
            {
                data[i] = array[i];
            }
            // DefaultTableModel fits each row to its four columns. A two-cell row gets nulls in
            // the counter columns, and a five-cell row loses its fifth cell.
            model.addRow(data);
        }
        // The model is attached only after the whole file is read, so the table switches from the
        // old content to the new in one step.
        Table_Compteur.setModel(model);
    }

        
    
   /**
    * This method is called from within the constructor to initialize the form.
    * WARNING: Do NOT modify this code. The content of this method is always
    * regenerated by the Form Editor.
    */
   @SuppressWarnings("unchecked")
   // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
   private void initComponents() {

      // Runs once, from the constructor, and creates every component field declared at the end of
      // the class.
      jScrollPane1 = new JScrollPane();
      Table_Compteur = new JTable();
      jPanel1 = new JPanel();
      jLabel1 = new JLabel();
      jLabel2 = new JLabel();
      jLabel3 = new JLabel();
      jLabel4 = new JLabel();
      jScrollPane2 = new JScrollPane();
      txtSnmp = new JTextArea();
      JPBar = new JProgressBar();
      jMenuBar1 = new JMenuBar();
      jMenu1 = new JMenu();
      jMenuItem3 = new JMenuItem();
      jMenu2 = new JMenu();
      jMenuItem4 = new JMenuItem();
      jMenuItem5 = new JMenuItem();
      jSeparator2 = new JPopupMenu.Separator();
      jMenuItem6 = new JMenuItem();
      jMenu3 = new JMenu();
      jMenuItem10 = new JMenuItem();
      jMenuItem2 = new JMenuItem();
      jSeparator5 = new JPopupMenu.Separator();
      jMenuItem15 = new JMenuItem();
      jSeparator3 = new JPopupMenu.Separator();
      jMenuItem8 = new JMenuItem();
      jSeparator1 = new JPopupMenu.Separator();
      jMenuItem7 = new JMenuItem();
      jMenu6 = new JMenu();
      jMenuItem11 = new JMenuItem();
      jMenuItem14 = new JMenuItem();
      jSeparator4 = new JPopupMenu.Separator();
      jMenuItem12 = new JMenuItem();
      jMenuItem13 = new JMenuItem();
      jMenu4 = new JMenu();
      jMenuItem1 = new JMenuItem();
      menu_checkConso = new JMenuItem();
      jMenu5 = new JMenu();
      jMenuItem9 = new JMenuItem();
      jSeparator6 = new JPopupMenu.Separator();
      jMenuItem16 = new JMenuItem();
      jMenuItem17 = new JMenuItem();
      jSeparator7 = new JPopupMenu.Separator();
      jMenuItem19 = new JMenuItem();
      jMenuItem20 = new JMenuItem();
      jMenu7 = new JMenu();
      jMenuItem18 = new JMenuItem();

      // Closing the window calls System.exit, with the same effect as the Quitter item: the report
      // thread ends too.
      setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      setTitle("ValleTra v1.0.5 - copyright Acme Logiciels");

      // Placeholder model with seven SNMP settings columns and two empty rows. The four-column CSV
      // model replaces it as soon as the constructor reaches initJTableToCsv.
      Table_Compteur.setModel(new DefaultTableModel(
         new Object [][] {
            {null, null, null, null, null, null, null},
            {null, null, null, null, null, null, null}
         },
         new String [] {
            "Adresse LAN", "SNMP Version", "Timeout", "Nombre d'essai", "Security Level", "Security Model", "Security Name"
         }
      ));
      jScrollPane1.setViewportView(Table_Compteur);

      jPanel1.setBackground(new Color(255, 255, 255));

      jLabel1.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
      jLabel1.setText("ValleTra v1.0.5 - Collecteur de compteurs d'Imprimante");

      jLabel2.setText("Tableau récapitulatif du parc : Cabinet Exemple");

      // Icons are loaded from the /img folder on the classpath.
      jLabel3.setIcon(new ImageIcon(getClass().getResource("/img/dossier-un-stylo-ecrire-icone-4715-64.png")));

      jLabel4.setIcon(new ImageIcon(getClass().getResource("/img/icon_02.jpg"))); // NOI18N

      // Header band: an icon on the left, the two title labels stacked beside it, and a second
      // icon pushed to the right edge by a stretchable gap.
      GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
      jPanel1.setLayout(jPanel1Layout);
      jPanel1Layout.setHorizontalGroup(
         jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
               .addGap(28, 28, 28)
               .addComponent(jLabel3)
               .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                  .addGroup(jPanel1Layout.createSequentialGroup()
                     .addGap(41, 41, 41)
                     .addComponent(jLabel1))
                  .addGroup(jPanel1Layout.createSequentialGroup()
                     .addGap(111, 111, 111)
                     .addComponent(jLabel2)))
               .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
               .addComponent(jLabel4)
               .addGap(70, 70, 70)
            )
      );
      jPanel1Layout.setVerticalGroup(
         jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
               .addComponent(jLabel4)
               .addGap(0, 0, Short.MAX_VALUE)
            )
            .addGroup(jPanel1Layout.createSequentialGroup()
               .addGap(18, 18, 18)
               .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                  .addComponent(jLabel3)
                  .addGroup(jPanel1Layout.createSequentialGroup()
                     .addComponent(jLabel1)
                     .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                     .addComponent(jLabel2)))
               .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            )
      );

      // Columns and rows only give a preferred size; the main layout fixes the visible height at
      // 312 pixels.
      txtSnmp.setColumns(20);
      txtSnmp.setRows(5);
      jScrollPane2.setViewportView(txtSnmp);

      // Shows the percentage, which Swing computes from the value and the maximum that dl sets.
      JPBar.setStringPainted(true);

      jMenu1.setText("Fichier");

      // Ctrl+Q quits.
      jMenuItem3.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, InputEvent.CTRL_MASK));
      jMenuItem3.setIcon(new ImageIcon(getClass().getResource("/img/sortie-icone-3728-16.png")));
      jMenuItem3.setText("Quitter ...");
      // Each listener only forwards to the private handler named after its item.
      jMenuItem3.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            jMenuItem3ActionPerformed(evt);
         }
      });
      jMenu1.add(jMenuItem3);

      jMenuBar1.add(jMenu1);

      jMenu2.setText("Parc");

      // Ctrl+N opens the add-device dialog.
      jMenuItem4.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK));
      jMenuItem4.setIcon(new ImageIcon(getClass().getResource("/img/ajouter-un-serveur-icone-5003-16.png")));
      jMenuItem4.setText("Ajout d'un équipement ...");
      jMenuItem4.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            jMenuItem4ActionPerformed(evt);
         }
      });
      jMenu2.add(jMenuItem4);

      // Ctrl+K opens the delete-device dialog.
      jMenuItem5.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_K, InputEvent.CTRL_MASK));
      jMenuItem5.setIcon(new ImageIcon(getClass().getResource("/img/supprimer-serveur-icone-8070-16.png")));
      jMenuItem5.setText("Suppression d'un équipement ...");
      jMenuItem5.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            jMenuItem5ActionPerformed(evt);
         }
      });
      jMenu2.add(jMenuItem5);
      jMenu2.add(jSeparator2);

      // Alt+S opens network discovery.
      jMenuItem6.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.ALT_MASK));
      jMenuItem6.setIcon(new ImageIcon(getClass().getResource("/img/foldernetwork-icone-5103-16.png")));
      jMenuItem6.setText("Analyse du réseau ...");
      jMenuItem6.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            jMenuItem6ActionPerformed(evt);
         }
      });
      jMenu2.add(jMenuItem6);

      jMenuBar1.add(jMenu2);

      jMenu3.setText("Configuration");

      jMenuItem10.setIcon(new ImageIcon(getClass().getResource("/img/carnet-adresses-contacts-icone-4430-16.png"))); // NOI18N
      jMenuItem10.setText("E-mail destinataire ...");
      jMenuItem10.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            jMenuItem10ActionPerformed(evt);
         }
      });
      jMenu3.add(jMenuItem10);

      jMenuItem2.setIcon(new ImageIcon(getClass().getResource("/img/e-mail-icone-6791-16.png")));
      jMenuItem2.setText("E-mail ...");
      jMenuItem2.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            jMenuItem2ActionPerformed(evt);
         }
      });
      jMenu3.add(jMenuItem2);
      jMenu3.add(jSeparator5);

      // Ctrl+Shift+S opens the report planner.
      jMenuItem15.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
      jMenuItem15.setIcon(new ImageIcon(getClass().getResource("/img/modifier-lhorloge-icone-9062-16.png")));
      jMenuItem15.setText("Planificateur des rapports ....");
      jMenuItem15.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            jMenuItem15ActionPerformed(evt);
         }
      });
      jMenu3.add(jMenuItem15);
      jMenu3.add(jSeparator3);

      jMenuItem8.setIcon(new ImageIcon(getClass().getResource("/img/2007-excel-microsoft-office-icone-5266-16.png")));
      jMenuItem8.setText("Fichier compteur CSV ...");
      jMenuItem8.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            jMenuItem8ActionPerformed(evt);
         }
      });
      jMenu3.add(jMenuItem8);
      jMenu3.add(jSeparator1);

      jMenuItem7.setText("Logg ...");
      jMenu3.add(jMenuItem7);

      jMenuBar1.add(jMenu3);

      jMenu6.setText("SNMP");

      jMenuItem11.setIcon(new ImageIcon(getClass().getResource("/img/snmp_16.jpg")));
      jMenuItem11.setText("SNMP Serveur ...");
      jMenuItem11.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            jMenuItem11ActionPerformed(evt);
         }
      });
      jMenu6.add(jMenuItem11);

      jMenuItem14.setIcon(new ImageIcon(getClass().getResource("/img/networksettings-icone-6441-16.png")));
      jMenuItem14.setText("SNMP GET ...");
      jMenuItem14.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            jMenuItem14ActionPerformed(evt);
         }
      });
      jMenu6.add(jMenuItem14);
      jMenu6.add(jSeparator4);

      jMenuItem12.setText("Charger une MIB ...");
      jMenu6.add(jMenuItem12);

      jMenuItem13.setIcon(new ImageIcon(getClass().getResource("/img/explorer-windows-icone-7265-16.png")));
      jMenuItem13.setText("MIB Browser ...");
      jMenuItem13.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            jMenuItem13ActionPerformed(evt);
         }
      });
      jMenu6.add(jMenuItem13);

      jMenuBar1.add(jMenu6);

      jMenu4.setText("Analyse");

      jMenuItem1.setIcon(new ImageIcon(getClass().getResource("/img/notes-icone-8595-16.png")));
      jMenuItem1.setText("Vérification des compteurs ...");
      jMenuItem1.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            jMenuItem1ActionPerformed(evt);
         }
      });
      jMenu4.add(jMenuItem1);

      menu_checkConso.setIcon(new ImageIcon(getClass().getResource("/img/couleur-peinture-icone-9310-16.png")));
      menu_checkConso.setText("Vérification des consomables ...");
      jMenu4.add(menu_checkConso);

      jMenuBar1.add(jMenu4);

      jMenu5.setText("Outils");

      jMenuItem9.setIcon(new ImageIcon(getClass().getResource("/img/e-mail-icone-6791-16.png")));
      jMenuItem9.setText("Envoyer le tableau de Bord par E-mail ...");
      jMenuItem9.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            jMenuItem9ActionPerformed(evt);
         }
      });
      jMenu5.add(jMenuItem9);
      jMenu5.add(jSeparator6);

      jMenuItem16.setIcon(new ImageIcon(getClass().getResource("/img/disque-charger-sauvegarder-icone-9402-16.png")));
      jMenuItem16.setText("Sauvegarde config Imprimante par E-mail ...");
      jMenuItem16.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            jMenuItem16ActionPerformed(evt);
         }
      });
      jMenu5.add(jMenuItem16);

      jMenuItem17.setIcon(new ImageIcon(getClass().getResource("/img/disque-charger-sauvegarder-icone-9402-16.png")));
      jMenuItem17.setText("Sauvegarde config ValleTra par E-mail ...");
      jMenuItem17.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            jMenuItem17ActionPerformed(evt);
         }
      });
      jMenu5.add(jMenuItem17);
      jMenu5.add(jSeparator7);

      jMenuItem19.setIcon(new ImageIcon(getClass().getResource("/img/refresh-reload-sync-icone-4240-16 (1).png")));
      jMenuItem19.setText("Vérification mise à jour oidImpdico.xml ...");
      jMenuItem19.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            jMenuItem19ActionPerformed(evt);
         }
      });
      jMenu5.add(jMenuItem19);

      jMenuItem20.setText("Vérification mise à jour ValleTra ...");
      jMenuItem20.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            jMenuItem20ActionPerformed(evt);
         }
      });
      jMenu5.add(jMenuItem20);

      jMenuBar1.add(jMenu5);

      jMenu7.setText("? ...");

      jMenuItem18.setIcon(new ImageIcon(getClass().getResource("/img/aide-point-interrogation-soutien-icone-4653-16.png")));
      jMenuItem18.setText("A propos de ValleTra...");
      jMenuItem18.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            jMenuItem18ActionPerformed(evt);
         }
      });
      jMenu7.add(jMenuItem18);

      jMenuBar1.add(jMenu7);

      setJMenuBar(jMenuBar1);

      // Main layout: header (117 px), table (388 px), text area (312 px) and progress bar stacked
      // vertically, all stretching across the window's width.
      GroupLayout layout = new GroupLayout(getContentPane());
      getContentPane().setLayout(layout);
      layout.setHorizontalGroup(
         layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 1172, Short.MAX_VALUE)
            .addComponent(jScrollPane2)
            .addComponent(JPBar, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      );
      layout.setVerticalGroup(
         layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
               .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, 117, GroupLayout.PREFERRED_SIZE)
               .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
               .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 388, GroupLayout.PREFERRED_SIZE)
               .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
               .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 312, GroupLayout.PREFERRED_SIZE)
               .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
               .addComponent(JPBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
               .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            )
      );

      // Sizes the window to its preferred size; the constructor then maximizes it.
      pack();
   }// </editor-fold>//GEN-END:initComponents

    
   
   
   
    /**
     * Ends the JVM at once, report thread included.
     */
    private void jMenuItem3ActionPerformed(ActionEvent evt) 
    { 
        System.exit(0);
    }
    
    
    
    /**
     * Opens the mail configuration dialog; each click creates a new instance.
     */
    private void jMenuItem2ActionPerformed(ActionEvent evt)
    {
        SNMPConector_ihmConfigMail obj_ihm = new SNMPConector_ihmConfigMail();
        obj_ihm.setVisible(true);
        
    }
    
    
    
    /**
     * Each click opens a new add-printer dialog, so several can be open at the same time.
     */
    private void jMenuItem4ActionPerformed(ActionEvent evt) {
        
        ValleTra_ihmAjoutImp ihm_AjoutImp = new ValleTra_ihmAjoutImp();
        ihm_AjoutImp.setVisible(true);
    }
    
    /**
     * Opens the network discovery dialog.
     */
    private void jMenuItem6ActionPerformed(ActionEvent evt) {
        
        ValleTra_ihmDiscoverNetwork obj_ihm_discoverNet = new  ValleTra_ihmDiscoverNetwork();
        obj_ihm_discoverNet.setVisible(true);
    }
    
    /**
     * Mails the dashboard text. The two conditions are complementary, so an empty text area gives
     * only the error dialog and a non-empty one gives only the mail.
     */
    private void jMenuItem9ActionPerformed(ActionEvent evt) 
    {
        
        String txt_tb = txtSnmp.getText();
        
        if ( txt_tb.equals("")) 
        {
            JOptionPane.showMessageDialog(null,"Erreur : TR20A202 : Tableau de bord vide ! Vérifiez les compteurs d'impression.", "Erreur ",JOptionPane.ERROR_MESSAGE);
        }
        
        
        if ( !txt_tb.equals("") )
        {
            ValleTra_mail obj_mail = new ValleTra_mail();
            // Sends the text as it is at this moment to TheraDestMailRptTemp. That value is "vide"
            // when the key was missing from the properties file.
            obj_mail.sendMessage("Compteur visite : Cabinet Exemple", txtSnmp.getText(), TheraDestMailRptTemp);
        }
        
        
    }
    
    /**
     * Opens the recipients dialog. This frame rereads the recipient fields only in its
     * constructor.
     */
    private void jMenuItem10ActionPerformed(ActionEvent evt) {
        
        ValleTra_ihmConfigDestMail obj_ihm_detMail = new ValleTra_ihmConfigDestMail();
        obj_ihm_detMail.setVisible(true);
        
    }
    
    
    /**
     * Opens the SNMP client configuration dialog.
     */
    private void jMenuItem11ActionPerformed(ActionEvent evt) {
        
        ValleTra_ihmConfigSnmpClient obj_snmp_srv = new ValleTra_ihmConfigSnmpClient();
        obj_snmp_srv.setVisible(true);
        
    }
    
    // le fichier CSV n'est pas modifiable depuis l'application
    private void jMenuItem8ActionPerformed(ActionEvent evt) {
        
        // The CSV cannot be edited from here; this item only shows an error dialog.
        JOptionPane.showMessageDialog(null,"Erreur : TR10A101 : Merci de contacter le support Acme Logiciels pour modifier le fichier CSV : support@vendor.example.", "Paramétrage Acme Logiciels",JOptionPane.ERROR_MESSAGE);
        
        
    }
    
    
    /**
     * Opens the single SNMP GET dialog.
     */
    private void jMenuItem14ActionPerformed(ActionEvent evt) {
        
        ValleTra_ihmSnmpGet obj_snmp_get = new  ValleTra_ihmSnmpGet();
        obj_snmp_get.setVisible(true);
        
    }
    
    
    /**
     * Full refresh. The order matters: delete the CSV, collect fresh lines into it, reload the
     * table from it, then mail it. After the deletion, the file exists again only if the
     * collection wrote at least one line or something else recreated it.
     */
    private void jMenuItem1ActionPerformed(ActionEvent evt) {
        try {
            // suppression du fichier default.csv et re-création et mise a jour
            fichierDefaultCSV.delete(); // suppression du fichier 
            
            // ont recréer un nouveau fichier 
            counterImprimanteXML();
            
            // If no printer produced a line and the file was not recreated, this throws
            // FileNotFoundException, and the catch below skips the mail.
            initJTableToCsv("C:/ValleTra/config/imro_compteur_default.csv");
            
            ValleTra_mail obj_mail = new ValleTra_mail();
            // Attaches the freshly rebuilt CSV and sends it to the monthly recipient.
            obj_mail.sendMessagePJ("Compteur visite : Cabinet Exemple", "Veuillez trouver le rapport de compteur en PJ", TheraDestMailRptMens, "C:/ValleTra/config/imro_compteur_default.csv");
        
        } 
            catch (IOException ex) 
            {
                // Logs any IOException, such as an unreadable imp.xml or a missing CSV. The steps
                // after the failing one are skipped, but the deletion has already happened.
                Logger.getLogger(ValleTra_ihm.class.getName()).log(Level.SEVERE, null, ex);
            }
    }
    
    /**
     * Opens the report planner dialog.
     */
    private void jMenuItem15ActionPerformed(ActionEvent evt) 
    {
        ValleTra_ihmPlanifRapport obj_ihm_planif = new ValleTra_ihmPlanifRapport();
        obj_ihm_planif.setVisible(true);
    
    }
    
    /**
     * Opens the delete-printer dialog.
     */
    private void jMenuItem5ActionPerformed(ActionEvent evt) 
    {
       
         ValleTra_ihmSuppImp obj_ihmSuppImp = new ValleTra_ihmSuppImp();
            obj_ihmSuppImp.setVisible(true);
        
    }
    
    private void jMenuItem13ActionPerformed(ActionEvent evt) 
    {
        
    }
    
    /**
     * Mails imp.xml, the printer list, to the technical recipient as a backup.
     */
    private void jMenuItem16ActionPerformed(ActionEvent evt) 
    {

        ValleTra_mail obj_mail = new ValleTra_mail();
        obj_mail.sendMessagePJ("Sauvegarde imprimantes ValleTra : Cabinet Exemple", "Fichier de configuration imprimante du : ", TheraDestMailRptTech, "C:/ValleTra/config/imp.xml");

        
    }
    
    /**
     * Mails appConfig.properties to the technical recipient as a backup.
     */
    private void jMenuItem17ActionPerformed(ActionEvent evt) 
    {

        ValleTra_mail obj_mail = new ValleTra_mail();
        obj_mail.sendMessagePJ("Sauvegarde configuration ValleTra : Cabinet Exemple", "Fichier de configuration ValleTra : ", TheraDestMailRptTech, "C:/ValleTra/config/appConfig.properties");

        
    }
    
    
    /**
     * Opens the about dialog.
     */
    private void jMenuItem18ActionPerformed(ActionEvent evt) {
              
        ValleTra_ihmAbout obj_ihmAbout = new ValleTra_ihmAbout();
        obj_ihmAbout.setVisible(true);
        
    }

    /**
     * Hands the dictionary address to the updateFile instance shared across clicks.
     */
    private void jMenuItem19ActionPerformed(ActionEvent evt) 
    {

        updateFile.updateFileApp(hostUpdateDicoOID);
        
    }
    
    
    // téléchargement d'un fichier avec barre de progression, puis fin sur le fil Swing une fois le fichier reçu
    public static void dl(String adresse,File dest,JProgressBar bar,Runnable fin) 
    {
        
        // Indeterminate while connecting, because the length is not known until the headers
        // arrive.
        bar.setIndeterminate(true); // PERMET D'AFFICHER UNE PROGRESS BAT INDETERMINEE 
        
        // The download runs on its own thread so the event thread stays free. Every change to the
        // bar and the completion callback is posted back with EventQueue.invokeLater.
        new Thread() 
        {
            
            @Override
            public void run() 
            {
                
                FileOutputStream fos=null;
                
                BufferedReader reader=null;
                
                try 
                { 
                    URL url = new URL(adresse); 
                    URLConnection conn = url.openConnection();
                    System.out.println(adresse);
                    String FileType = conn.getContentType();
                    System.out.println("FileType : "+FileType);
                    // Content length from the response headers. -1 means unknown, and the download
                    // is refused before any file is created.
                    int fileLength = conn.getContentLength(); 
                    
                    if (fileLength == -1) 
                    { 
                        
                        throw new IOException("Fichier non valide."); 
                        
                    }
                    // The maximum equals the byte count, so the bar reaches 100% when every byte
                    // has been added. This runs on the event thread because Swing components must
                    // be changed there.
                    EventQueue.invokeLater(() -> bar.setMaximum(fileLength));
                    
                    InputStream in = conn.getInputStream();
                    // Bytes are copied straight from in; the reader serves only to close the
                    // stream in the finally block.
                    reader = new BufferedReader(new InputStreamReader(in));
                    
                    // Without a destination, the last path segment of the URL names a file in the
                    // working directory. For example, "/dir/a.xml" gives "a.xml".
                    if (dest==null) 
                    {
                        String fileName = url.getFile(); 
                        fileName = fileName.substring(fileName.lastIndexOf('/') + 1); 
                        fos = new FileOutputStream(new File(fileName));
                    }
                    else 
                    { 
                        fos = new FileOutputStream(dest);
                    }
                    byte[] buff = new byte[1024]; 
                    int n;
                    // Posted before any increment; the event queue runs tasks in order, so the
                    // reset happens before the first chunk is added.
                    EventQueue.invokeLater(() -> {
                    bar.setValue(0);
                    bar.setIndeterminate(false);
                    });
                    // read may return fewer than 1024 bytes. A 2500-byte file could arrive as
                    // 1024, 1024 and 452, adding up to the maximum of 2500.
                    while (( n=in.read(buff))!=-1) 
                    {
                        fos.write(buff, 0, n);
                        
                        // n is copied into a final local so the lambda captures this chunk's size.
                        // The lambda reads the current value on the event thread, so the
                        // increments add up in order.
                        final int lu = n;
                        EventQueue.invokeLater(() -> bar.setValue(bar.getValue()+lu));
                    }
                    // The callback runs only after a complete copy. Any exception earlier is
                    // printed and fin is not posted.
                    EventQueue.invokeLater(fin);
                }catch (Exception e) 
                {
                    e.printStackTrace();
                }finally 
                { 
                    // The output is flushed and closed whatever happened, so a partial download
                    // still releases the file.
                    try
                    {
                        if (fos != null)
                        {
                            fos.flush(); 
                            fos.close();
                        }
                    }catch (IOException e) 
                    {
                        e.printStackTrace(); 
                    }
                    try
                    {
                        reader.close();
                    }catch (Exception e) 
                    {
                        e.printStackTrace();
                    }
                    
                }
            }
            
        }.start();
        
    }
    
    /**
     * Downloads into a fixed local file with the frame's progress bar. The callback shows the
     * completion message and resets the bar on the event thread.
     */
    private void jMenuItem20ActionPerformed(ActionEvent evt) 
    { 
        
        File f = new File("c:/temp/test.xml"); 
        dl(hostUpdateDicoOID, f,JPBar, () -> {
        JOptionPane.showMessageDialog(null,"Update terminé : relancer ValleTra : si vous rencontré un problème suite à la mise a jour merci de nous contacter : support@vendor.example.","Mise à jour logiciel",JOptionPane.INFORMATION_MESSAGE);        
        JPBar.setValue(0);
        });
    }
    
    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) 
    {
        /* Set the Windows look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        try {
            // Uses the installed look and feel named "Windows" if there is one; otherwise Swing's
            // default stays.
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Windows".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            // Each failure is only logged, and the window is still created with whatever look and
            // feel is active.
            Logger.getLogger(ValleTra_ihm.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(ValleTra_ihm.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(ValleTra_ihm.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(ValleTra_ihm.class.getName()).log(Level.SEVERE, null, ex);
        }
        //</editor-fold>
        

        /* Create and display the form */
        EventQueue.invokeLater(new Runnable() 
        {
            public void run() {
               
                try 
                {
                    // Built on the event thread. If the constructor throws IOException, for
                    // example because the default CSV is missing, the error is logged and no
                    // window appears.
                    new ValleTra_ihm().setVisible(true);
                } catch (IOException ex) 
                {
                    Logger.getLogger(ValleTra_ihm.class.getName()).log(Level.SEVERE, null, ex);
                }
                
            }
        });
    }
    
    
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JProgressBar JPBar;
    /**
     * Its model is replaced at startup and on each refresh by insertData.
     */
    private JTable Table_Compteur;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JMenu jMenu1;
    private JMenu jMenu2;
    private JMenu jMenu3;
    private JMenu jMenu4;
    private JMenu jMenu5;
    private JMenu jMenu6;
    private JMenu jMenu7;
    private JMenuBar jMenuBar1;
    private JMenuItem jMenuItem1;
    private JMenuItem jMenuItem10;
    private JMenuItem jMenuItem11;
    private JMenuItem jMenuItem12;
    private JMenuItem jMenuItem13;
    private JMenuItem jMenuItem14;
    private JMenuItem jMenuItem15;
    private JMenuItem jMenuItem16;
    private JMenuItem jMenuItem17;
    private JMenuItem jMenuItem18;
    private JMenuItem jMenuItem19;
    private JMenuItem jMenuItem2;
    private JMenuItem jMenuItem20;
    private JMenuItem jMenuItem3;
    private JMenuItem jMenuItem4;
    private JMenuItem jMenuItem5;
    private JMenuItem jMenuItem6;
    private JMenuItem jMenuItem7;
    private JMenuItem jMenuItem8;
    private JMenuItem jMenuItem9;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JPopupMenu.Separator jSeparator1;
    private JPopupMenu.Separator jSeparator2;
    private JPopupMenu.Separator jSeparator3;
    private JPopupMenu.Separator jSeparator4;
    private JPopupMenu.Separator jSeparator5;
    private JPopupMenu.Separator jSeparator6;
    private JPopupMenu.Separator jSeparator7;
    /**
     * Disabled by the constructor, so this item cannot be chosen.
     */
    private JMenuItem menu_checkConso;
    /**
     * Filled only by counterImprimanteXML, and read by jMenuItem9ActionPerformed.
     */
    private JTextArea txtSnmp;
    // End of variables declaration//GEN-END:variables
    
    
}
