/*
 * Holds one LETS_CALL_LOG row: a number string with date, duration and type, tied to a contact by
 * contactId and to a number record by numberId. ContactEntity.getCallLogs returns lists of these.
 */
package co.renvanix.android.db;

/**
 * Entity mapped to table "LETS_CALL_LOG".
 */
public class CallLogEntry {

    private Long id;
    /**
     * Both link ids are Long, so an entry may lack either one.
     */
    private Long contactId;
    private Long numberId;
    /**
     * date and duration are primitives, so when unset they are 0, never null; this class fixes no
     * unit for them.
     */
    private long date;
    private long duration;
    /**
     * An Integer, so unlike date and duration it can be null.
     */
    private Integer type;
    private String number;

    public CallLogEntry() {
    }

    public CallLogEntry(Long id, Long contactId, Long numberId, long date, long duration, Integer type, String number) {
        this.id = id;
        this.contactId = contactId;
        this.numberId = numberId;
        this.date = date;
        this.duration = duration;
        this.type = type;
        this.number = number;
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

    public Long getNumberId() {
        return numberId;
    }

    public void setNumberId(Long numberId) {
        this.numberId = numberId;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

}
