/*
 * Holds a single int editState with its row id. CallStateDao stores editState as a NOT NULL
 * integer.
 */
package co.renvanix.android.db;

/**
 * Entity mapped to table "CALL_STATE".
 * One row. editState is -1 while a contact added from the detail screen is pending, the local
 * contact id while an edit is pending, and 0 otherwise.
 */
public class CallState {

    private Long id;
    /**
     * A primitive, so a new instance starts at 0; any int is accepted.
     */
    private int editState;

    public CallState() {
    }

    public CallState(Long id, int editState) {
        this.id = id;
        this.editState = editState;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getEditState() {
        return editState;
    }

    public void setEditState(int editState) {
        this.editState = editState;
    }

}
