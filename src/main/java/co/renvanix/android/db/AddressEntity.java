/*
 * Holds one LETS_ADDR row: an address string, an int type and the owning contact's id.
 * ContactEntity.getAddresses returns lists of these.
 */
package co.renvanix.android.db;

/**
 * Entity mapped to table "LETS_ADDR".
 */
public class AddressEntity {

    private Long id;
    /**
     * A Long, so it may be null, while type is a primitive that defaults to 0.
     */
    private Long contactId;
    private int type;
    private String address;

    public AddressEntity() {
    }

    public AddressEntity(Long id, Long contactId, int type, String address) {
        this.id = id;
        this.contactId = contactId;
        this.type = type;
        this.address = address;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getContactId() {
        return contactId;
    }

    public void setContactId(Long contactId) {
        this.contactId = contactId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

}
