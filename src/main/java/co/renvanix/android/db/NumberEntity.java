/*
 * Plain holder for one RENVA_NIX_DELETE row, filled and read by RenvaNixDeleteDao in the column
 * order id, contactId, version, deleteFlag.
 */
package co.renvanix.android.db;

/**
 * Entity mapped to table "RENVA_NIX_DELETE".
 * One row per provider contact: the version last synced and the flag of the deletion sweep.
 */
public class NumberEntity {

    private Long id;
    private String contactId;
    /**
     * Nullable, and stored as NULL when unset.
     */
    private Integer version;
    /**
     * A primitive, so it defaults to 0 when built with the no-argument constructor, and it is
     * always written to the NOT NULL DELETE_FLAG column.
     */
    private int deleteFlag;

    public NumberEntity() {
    }

    public NumberEntity(Long id, String contactId, Integer version, int deleteFlag) {
        this.id = id;
        this.contactId = contactId;
        this.version = version;
        this.deleteFlag = deleteFlag;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public int getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(int deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

}
