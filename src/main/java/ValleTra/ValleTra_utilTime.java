package ValleTra;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ValleTra_utilTime {
    
    //Jour du mois
    public String getDayOfMonth() {
        String result = null;
        SimpleDateFormat formater = null;
        Date aujourdhui = new Date();
        formater = new SimpleDateFormat("dd");
        result = formater.format(aujourdhui);
        return result;
    }

    //Mois
    public String getMonth() {
        String result = null;
        SimpleDateFormat formater = null;
        Date aujourdhui = new Date();
        formater = new SimpleDateFormat("MM");
        result = formater.format(aujourdhui);
        return result;
    }

    //Annee
    public String getYear() {
        String result = null;
        SimpleDateFormat formater = null;
        Date aujourdhui = new Date();
        formater = new SimpleDateFormat("yyyy");
        result = formater.format(aujourdhui);
        return result;
    }
    
    //Date/heure (dd/MM/yyyy-HH:mm:ss)
    public String getDateHeure_ddMMyyyHHmmss() {
        String formatedDate = "";
        Date toDay = new Date();
        SimpleDateFormat formater = null;
        formater = new SimpleDateFormat("dd/MM/yyy-HH:mm:ss");
        formatedDate = formater.format(toDay);
        return (formatedDate);
    }
    
}
