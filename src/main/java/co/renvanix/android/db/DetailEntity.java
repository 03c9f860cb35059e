package co.renvanix.android.db;

/**
 * Entity mapped to table "DETAIL_ENTITY".
 * One row: the screen size, width in duration and height in level.
 */
public class DetailEntity {

    private Long id;
    private int duration;
    private int level;

    public DetailEntity() {
    }

    public DetailEntity(Long id, int duration, int level) {
        this.id = id;
        this.duration = duration;
        this.level = level;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

}
