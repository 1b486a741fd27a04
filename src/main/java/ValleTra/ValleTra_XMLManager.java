package ValleTra;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

/**
 * Parc d'imprimantes de imp.xml : une racine et un élément imprimante (nom, ip, oidNB, oidC) par
 * équipement.
 */
public class ValleTra_XMLManager {

    public ValleTra_XMLManager() {
    }

    public Document loadImp() throws JDOMException, IOException {
        SAXBuilder sxb = new SAXBuilder();
        return sxb.build(new File("c:/ValleTra/config/imp.xml"));
    }

    //Noms des imprimantes
    public List<String> getNomsImp() throws JDOMException, IOException {
        List<String> noms = new ArrayList<>();
        for (Element courant : loadImp().getRootElement().getChildren("imprimante")) {
            noms.add(courant.getChildText("nom"));
        }
        return noms;
    }

    //Ajout d'une imprimante (oidNB ou oidC vide : compteur non lu)
    public void addImp(String nomImp, String ip, String oidNB, String oidC) throws JDOMException, IOException {
        Document document = loadImp();
        Element imprimante = new Element("imprimante");
        imprimante.addContent(new Element("nom").setText(nomImp));
        imprimante.addContent(new Element("ip").setText(ip));
        imprimante.addContent(new Element("oidNB").setText(oidNB));
        imprimante.addContent(new Element("oidC").setText(oidC));
        document.getRootElement().addContent(imprimante);
        saveImp(document);
    }

    //Suppression de la première imprimante de ce nom
    public void suppImp(String nomImp) throws JDOMException, IOException {
        Document document = loadImp();
        for (Element courant : document.getRootElement().getChildren("imprimante")) {
            if (courant.getChildText("nom").equals(nomImp)) {
                document.getRootElement().removeContent(courant);
                break;
            }
        }
        saveImp(document);
    }

    private void saveImp(Document document) throws IOException {
        XMLOutputter sortie = new XMLOutputter(Format.getPrettyFormat());
        try (FileOutputStream fichier = new FileOutputStream("c:/ValleTra/config/imp.xml")) {
            sortie.output(document, fichier);
        }
    }
}
