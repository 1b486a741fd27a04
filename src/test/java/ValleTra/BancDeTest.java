/*
 * Prepares a run directory under the working directory and gives tests helpers to drive the Swing
 * UI and read delivered mail. The static block runs once, when the class loads. It rebuilds C: and
 * c:, copies the default config files, points the mail and SNMP keys at local values and records
 * the mails already present. It then starts a daemon thread that closes every JOptionPane dialog
 * and keeps its message. Tests open windows with menu and fenetre and click with bouton. They wait
 * for results with message and mail, which poll the shared list and the Maildir.
 */
package ValleTra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.stream.Stream;

import javax.mail.BodyPart;
import javax.mail.Session;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Banc de test : dossier d'exécution (C:/ValleTra/config, c: -> C:, C:/temp) sous target/,
 * configuration pointée sur les stand-ins, fenêtre principale partagée (un seul planificateur),
 * fermeture des boîtes de dialogue et lecture du Maildir du serveur SMTP.
 */
final class BancDeTest {

    /**
     * On a system where C: is not a drive, this path is relative and resolves under the working
     * directory built below. It is the same path that ValleTra_manager loads.
     */
    static final String CONFIG = "C:/ValleTra/config/appConfig.properties";
    /**
     * The new subfolder of the Maildir named by the valletra.maildir system property, where each
     * delivered mail arrives as a file.
     */
    static final File MAILDIR = new File(System.getProperty("valletra.maildir"), "new");
    /**
     * XML with two imprimante entries: P1 has oidNB and an empty oidC, while P2 has both.
     */
    static final String IMP_STANDIN = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<imprimantes>\n"
            + "<imprimante><nom>P1</nom><ip>127.0.0.2</ip><oidNB>1.3.6.1.2.1.43.10.2.1.4.1.1</oidNB><oidC></oidC></imprimante>\n"
            + "<imprimante><nom>P2</nom><ip>127.0.0.3</ip><oidNB>1.3.6.1.2.1.43.10.2.1.4.1.1</oidNB><oidC>1.3.6.1.2.1.43.10.2.1.4.1.2</oidC></imprimante>\n"
            + "</imprimantes>\n";
    /**
     * Filled by the dialog-closing thread and emptied by message(), hence the synchronized
     * wrapper.
     */
    static final List<String> messages = Collections.synchronizedList(new ArrayList<>());
    /**
     * Names of mail files already consumed, so mail() never returns the same file twice.
     */
    static final Set<String> mailsLus = new HashSet<>();
    private static ValleTra_ihm ihm;

    static {
        try {
            Path run = Paths.get("").toAbsolutePath();
            for (String dossier : new String[]{"C:", "c:"}) {
                // NOFOLLOW_LINKS still finds a dangling c: link left from an earlier run once C:
                // is gone, so the link is removed as well.
                if (Files.exists(run.resolve(dossier), java.nio.file.LinkOption.NOFOLLOW_LINKS)) {
                    try (Stream<Path> arbre = Files.walk(run.resolve(dossier))) {
                        // Reverse order deletes children before their parent directories. walk
                        // does not follow the c: link, so only the link itself is deleted.
                        arbre.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
                    }
                }
            }
            // Creates C:/ValleTra/config/trace. Its parent is the config folder that receives the
            // default files.
            Path config = Files.createDirectories(run.resolve("C:/ValleTra/config/trace"));
            // Copies every file of the project's config folder, located through the basedir
            // property, and overwrites earlier copies.
            try (Stream<Path> defauts = Files.list(Paths.get(System.getProperty("basedir"), "config"))) {
                for (Path p : (Iterable<Path>) defauts::iterator) {
                    Files.copy(p, config.getParent().resolve(p.getFileName()), StandardCopyOption.REPLACE_EXISTING);
                }
            }
            Files.createDirectories(run.resolve("C:/temp"));
            // Makes c: point to C:, so lowercase paths such as the debug log path in
            // ValleTra_manager reach the same tree.
            Files.createSymbolicLink(run.resolve("c:"), Paths.get("C:"));
            // Mail settings point at localhost. SNMP waits 500 ms with no retry, so a device that
            // does not answer fails fast.
            String[][] cles = {{"TheraMailAdresSend", "valletra@localhost"}, {"TheraMailAdresServeur", "127.0.0.1"},
                {"TheraMailNomUser", "valletra@localhost"}, {"TheraDestMailRptMens", "mens@localhost"},
                {"TheraDestMailRptTemp", "temp@localhost"}, {"TheraDestMailRptTech", "tech@localhost"},
                {"TheraSnmpTimeout", "500"}, {"TheraSnmpRetry", "0"}};
            for (String[] cle : cles) {
                new ValleTra_initConfigApp().writeProperties(CONFIG, cle[0], cle[1]);
            }
            // Mails already in the folder count as read, so mail() sees only those sent during
            // this run.
            String[] deja = MAILDIR.list();
            if (deja != null) {
                Collections.addAll(mailsLus, deja);
            }
        } catch (Exception e) {
            // Any setup failure aborts class loading, so every test that uses this class fails
            // rather than running on a half-built tree.
            throw new ExceptionInInitializerError(e);
        }
        Thread fermeture = new Thread(BancDeTest::fermerDialogues, "fermeture-dialogues");
        // A daemon thread, so its endless polling does not keep the JVM alive after the tests.
        fermeture.setDaemon(true);
        fermeture.start();
    }

    private BancDeTest() {
    }

    /** Ferme chaque JOptionPane affiché et garde son message. */
    private static void fermerDialogues() {
        // Polls every 50 ms. A modal dialog blocks the event-thread call that opened it, so
        // without this loop edt() would not return.
        while (true) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && !composants(w, JOptionPane.class).isEmpty()) {
                    // The text is saved before dispose lets the blocked dialog call return. Once
                    // disposed, the window no longer shows, so it is not recorded twice.
                    messages.add(String.valueOf(composants(w, JOptionPane.class).get(0).getMessage()));
                    edt(w::dispose);
                }
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * Lets lambdas passed to edt throw checked exceptions.
     */
    interface Action {
        void run() throws Exception;
    }

    /**
     * Runs the action on the event dispatch thread and waits for it to finish. Any exception comes
     * back wrapped in RuntimeException.
     */
    static void edt(Action action) {
        try {
            SwingUtilities.invokeAndWait(() -> {
                try {
                    action.run();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Synchronized and lazy, so all tests share a single main window created on the event thread.
     */
    static synchronized ValleTra_ihm ihm() {
        if (ihm == null) {
            edt(() -> ihm = new ValleTra_ihm());
        }
        return ihm;
    }

    /** Clic sur l'élément de menu de la fenêtre principale qui porte ce texte. */
    static void menu(String texte) {
        // Searches only the direct items of each top-level menu, not submenus, and clicks the
        // first exact text match.
        for (int m = 0; m < ihm().getJMenuBar().getMenuCount(); m++) {
            JMenu jMenu = ihm().getJMenuBar().getMenu(m);
            for (int i = 0; i < jMenu.getItemCount(); i++) {
                JMenuItem item = jMenu.getItem(i);
                // getItem returns null for separators, hence the null check.
                if (item != null && item.getText().equals(texte)) {
                    edt(item::doClick);
                    return;
                }
            }
        }
        fail("Menu absent : " + texte);
    }

    /** La dernière fenêtre affichée de cette classe, ouverte par le menu. */
    static <T extends Window> T fenetre(String menu, Class<T> type) {
        menu(menu);
        Window[] fenetres = Window.getWindows();
        // doClick ran through invokeAndWait, so the window opened by the menu exists now. The
        // array is scanned from its end, and the first showing window of that type wins.
        for (int i = fenetres.length - 1; i >= 0; i--) {
            if (type.isInstance(fenetres[i]) && fenetres[i].isShowing()) {
                return type.cast(fenetres[i]);
            }
        }
        throw new AssertionError("Fenêtre non ouverte : " + type.getSimpleName());
    }

    /**
     * Depth-first search over every descendant, not the root itself. A match that is also a
     * container is searched too.
     */
    static <T extends Component> List<T> composants(Container racine, Class<T> type) {
        List<T> trouves = new ArrayList<>();
        for (Component c : racine.getComponents()) {
            if (type.isInstance(c)) {
                trouves.add(type.cast(c));
            }
            if (c instanceof Container) {
                trouves.addAll(composants((Container) c, type));
            }
        }
        return trouves;
    }

    static void bouton(Container racine, String texte) {
        // AbstractButton also covers menu items and toggles. The first exact text match is
        // clicked.
        for (AbstractButton b : composants(racine, AbstractButton.class)) {
            if (b.getText().equals(texte)) {
                edt(b::doClick);
                return;
            }
        }
        fail("Bouton absent : " + texte);
    }

    /** Attend un message de boîte de dialogue qui commence par ce texte, et le retire. */
    static String message(String debut) throws InterruptedException {
        // Up to 200 tries 100 ms apart, about 20 seconds in all.
        for (int t = 0; t < 200; t++) {
            // Iterating a synchronized list needs its lock. Returning straight after remove means
            // the loop never goes on over the changed list.
            synchronized (messages) {
                for (String m : messages) {
                    if (m.startsWith(debut)) {
                        messages.remove(m);
                        return m;
                    }
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("Pas de message \"" + debut + "\" parmi " + messages);
    }

    /** Attend le prochain e-mail reçu par ce destinataire. */
    static MimeMessage mail(String destinataire) throws Exception {
        // The same wait as message(): 200 tries, 100 ms apart.
        for (int t = 0; t < 200; t++) {
            File[] fichiers = MAILDIR.listFiles();
            for (File f : fichiers == null ? new File[0] : fichiers) {
                if (mailsLus.contains(f.getName())) {
                    continue;
                }
                try (InputStream in = new FileInputStream(f)) {
                    MimeMessage m = new MimeMessage(Session.getInstance(new Properties()), in);
                    // All To headers are joined with commas, so any recipient in the list matches.
                    // Files that do not match stay unread for later calls.
                    if (m.getHeader("To", ",").contains(destinataire)) {
                        mailsLus.add(f.getName());
                        return m;
                    }
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("Pas d'e-mail pour " + destinataire);
    }

    /** Contenu de la pièce jointe d'un e-mail, qui doit porter ce nom. */
    static String pieceJointe(MimeMessage m, String nom) throws Exception {
        // Expects a multipart mail whose second part, at index 1, is the attachment.
        BodyPart piece = ((MimeMultipart) m.getContent()).getBodyPart(1);
        assertEquals(nom, piece.getFileName());
        try (InputStream in = piece.getInputStream()) {
            // The decoded attachment is read as UTF-8 text.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static String lire(String fichier) throws Exception {
        return Files.readString(Paths.get(fichier));
    }

    static String cle(String cle) throws Exception {
        // Reloads the file on each call, so values written during a test are seen.
        return ValleTra_initConfigApp.load(CONFIG).getProperty(cle);
    }
}
