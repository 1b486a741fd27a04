package ValleTra;

public class ValleTra_fileCSV {

    ValleTra_utilFile utilFile = new ValleTra_utilFile();

    //Ajout d'une ligne au fichier CSV, créé s'il n'existe pas
    public void writeCsvFile(String ligneCSV, String filePathOutput) {
        utilFile.writeLogFile(ligneCSV, filePathOutput);
    }

}
