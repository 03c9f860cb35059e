/*
 * Holds a single int count with its row id. CallCountEntityDao stores count in a NOT NULL column
 * and sets id after insert.
 */
package co.renvanix.android.db;

/**
 * Entity mapped to table "CALL_COUNT_ENTITY".
 * One row: the missed-call count shown on the launcher badge.
 */
public class CallCountEntity {

    private Long id;
    /**
     * A primitive, so a new instance starts at 0.
     */
    private int count;

    public CallCountEntity() {
    }

    public CallCountEntity(Long id, int count) {
        this.id = id;
        this.count = count;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
