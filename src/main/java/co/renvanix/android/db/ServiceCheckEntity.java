/*
 * Plain data holder that ServiceCheckDao builds from and writes to the SERVICE_CHECK table; it
 * does no checking itself, id stays null until an insert assigns it, and x and y may be null.
 */
package co.renvanix.android.db;

/**
 * Entity mapped to table "SERVICE_CHECK".
 * One row: the call card switch and the card's saved position, x and y.
 */
public class ServiceCheckEntity {

    private Long id;
    private boolean enabled;
    private Integer x;
    private Integer y;

    /**
     * The empty constructor leaves enabled false and every other field null.
     */
    public ServiceCheckEntity() {
    }

    public ServiceCheckEntity(Long id, boolean enabled, Integer x, Integer y) {
        this.id = id;
        this.enabled = enabled;
        this.x = x;
        this.y = y;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Integer getX() {
        return x;
    }

    public void setX(Integer x) {
        this.x = x;
    }

    public Integer getY() {
        return y;
    }

    public void setY(Integer y) {
        this.y = y;
    }

}
