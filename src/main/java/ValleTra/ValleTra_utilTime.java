/*
 * Each method formats the current time with a new SimpleDateFormat on every call. The results are
 * a zero-padded day, a zero-padded month, a four-digit year, or a combined timestamp.
 */
package ValleTra;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ValleTra_utilTime {
    
    //Jour du mois
    public String getDayOfMonth() {
        SimpleDateFormat formater = new SimpleDateFormat("dd");
        return formater.format(new Date());
    }

    //Mois
    public String getMonth() {
        SimpleDateFormat formater = new SimpleDateFormat("MM");
        return formater.format(new Date());
    }

    //Annee
    public String getYear() {
        SimpleDateFormat formater = new SimpleDateFormat("yyyy");
        return formater.format(new Date());
    }
    
    //Date/heure (dd/MM/yyyy-HH:mm:ss)
    public String getDateHeure_ddMMyyyHHmmss() {
        // With SimpleDateFormat, a year pattern other than two letters prints the full year, so
        // yyy behaves like yyyy. Day 5 of month 3 at 9:07:03 gives 05/03/<year>-09:07:03.
        SimpleDateFormat formater = new SimpleDateFormat("dd/MM/yyy-HH:mm:ss");
        return formater.format(new Date());
    }
    
}
