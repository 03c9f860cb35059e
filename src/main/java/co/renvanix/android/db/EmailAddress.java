/*
 * Holds one LETS_EMAIL row: a key, a contactId linking it to a contact, a type and the address
 * text. Every field is a boxed type or a String, so each can be null, unlike the primitive int
 * fields of the other entities here.
 */
package co.renvanix.android.db;

/**
 * Entity mapped to table "LETS_EMAIL".
 */
public class EmailAddress {

    private Long id;
    private Long contactId;
    private Integer type;
    private String email;

    public EmailAddress() {
    }

    public EmailAddress(Long id, Long contactId, Integer type, String email) {
        this.id = id;
        this.contactId = contactId;
        this.type = type;
        this.email = email;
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

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

}
