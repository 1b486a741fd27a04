/*
 * Wraps an SNMP4J session for one device address of the form udp:IP/161. start opens a UDP
 * transport and listens for replies. getAsString sends a single GET built from getTarget and
 * returns the first value of the reply as text. Callers must call start before getAsString,
 * because the Snmp object exists only after start.
 */
package ValleTra;

import java.io.IOException;
import java.util.Date;
import java.util.Properties;

import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.GenericAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * Client SNMP d'un équipement ("udp:IP/161"). Communauté, version, timeout et nombre d'essais
 * sont lus dans appConfig.properties à la création.
 */
public class ValleTra_manager {

    /**
     * Stays null until start() assigns it.
     */
    Snmp snmp = null;
    String address = null;
    //SNMP
    String TheraSnmpCommunity = null;
    String TheraSnmpVersion = null;
    String TheraSnmpTimeout = null;
    String TheraSnmpRetry = null;
    ValleTra_utilFile utilFile = new ValleTra_utilFile();
    String Newligne = System.getProperty("line.separator");

    /**
     * Every instance rereads the configuration file through loadConfig.
     */
    ValleTra_manager(String add) {
        address = add;
        this.loadConfig();
    }

    //Init config app
    public void loadConfig() {
        try {
            // Missing keys fall back to community public, version 2c, a 1500 ms timeout and 2
            // retries. All four are kept as strings and parsed in getTarget.
            Properties prop = ValleTra_initConfigApp.load("C:/ValleTra/config/appConfig.properties");
            TheraSnmpCommunity = prop.getProperty("TheraSnmpCommunity", "public");
            TheraSnmpVersion = prop.getProperty("TheraSnmpVersion", "2c");
            TheraSnmpTimeout = prop.getProperty("TheraSnmpTimeout", "1500");
            TheraSnmpRetry = prop.getProperty("TheraSnmpRetry", "2");
        } catch (Exception e) {
            // If loading fails, all four settings stay null, and the error is printed and appended
            // with a timestamp to debugLog.log.
            System.out.println(e);
            e.printStackTrace();
            String TimeStamp = new Date().toString();
            utilFile.writeLogFile(TimeStamp + " : Erreur fichier appConfig - contacter le support" + e + Newligne, "c:/ValleTra/config/trace/debugLog.log");
        }
    }

    //Démarrage du transport UDP et écoute des réponses
    public void start() throws IOException {
        snmp = new Snmp(new DefaultUdpTransportMapping());
        snmp.listen();
    }

    //Valeur d'un OID en texte
    public String getAsString(OID oid) throws IOException {
        PDU pdu = new PDU();
        pdu.add(new VariableBinding(oid));
        pdu.setType(PDU.GET);
        // send waits until a reply arrives or the timeout and retries run out. A timeout gives a
        // null response.
        ResponseEvent<Address> event = snmp.send(pdu, getTarget());
        if (event.getResponse() == null) {
            throw new IOException("Pas de réponse SNMP : " + address);
        }
        // Only the first binding is read, matching the single OID added above.
        return event.getResponse().get(0).getVariable().toString();
    }

    //Cible SNMP : adresse et paramètres de la configuration
    private CommunityTarget<Address> getTarget() {
        CommunityTarget<Address> target = new CommunityTarget<>();
        target.setCommunity(new OctetString(TheraSnmpCommunity));
        target.setAddress(GenericAddress.parse(address));
        target.setRetries(Integer.parseInt(TheraSnmpRetry));
        // SNMP4J takes this timeout in milliseconds, so the default 1500 means 1.5 s per try.
        target.setTimeout(Long.parseLong(TheraSnmpTimeout));
        // Only the text 1 selects SNMPv1. 2c and any other text fall back to v2c.
        target.setVersion(TheraSnmpVersion.equals("1") ? SnmpConstants.version1 : SnmpConstants.version2c);
        return target;
    }
}
