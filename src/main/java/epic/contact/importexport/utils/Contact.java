package epic.contact.importexport.utils;

/**
 * One entry of the contact list. A SIM entry's number ends in "sim" and its id is the SIM row's
 * _id; a phone entry's id is its ContactsContract.Data row id.
 */
public class Contact {

    public final String name;
    public final String number;
    public final String id;

    public Contact(String name, String number, String id) {
        this.name = name;
        this.number = number;
        this.id = id;
    }

    @Override
    public String toString() {
        return name + " " + number;
    }
}
