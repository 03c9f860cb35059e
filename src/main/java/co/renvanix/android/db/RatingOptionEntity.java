/*
 * Plain holder for one RATING_OPTION_ENTITY row, filled by RatingOptionEntityDao in the order id,
 * optionEnabled, silent, vibration, grade, ringerMode.
 */
package co.renvanix.android.db;

/**
 * Entity mapped to table "RATING_OPTION_ENTITY".
 * One row: the ringer profile. grade is the grade it applies to, silent turns the ringer off
 * and vibration sets it to vibrate, and ringerMode keeps the ringer mode to restore.
 */
public class RatingOptionEntity {

    private Long id;
    private boolean optionEnabled;
    private boolean silent;
    private boolean vibration;
    private int grade;
    /**
     * The only nullable field besides id, so it can be null when no ringer mode is stored.
     */
    private Integer ringerMode;

    public RatingOptionEntity() {
    }

    /**
     * The argument order is the one RatingOptionEntityDao.readEntity relies on when it builds
     * instances from a cursor.
     */
    public RatingOptionEntity(Long id, boolean optionEnabled, boolean silent, boolean vibration, int grade, Integer ringerMode) {
        this.id = id;
        this.optionEnabled = optionEnabled;
        this.silent = silent;
        this.vibration = vibration;
        this.grade = grade;
        this.ringerMode = ringerMode;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean getOptionEnabled() {
        return optionEnabled;
    }

    public void setOptionEnabled(boolean optionEnabled) {
        this.optionEnabled = optionEnabled;
    }

    public boolean getSilent() {
        return silent;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public boolean getVibration() {
        return vibration;
    }

    public void setVibration(boolean vibration) {
        this.vibration = vibration;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public Integer getRingerMode() {
        return ringerMode;
    }

    public void setRingerMode(Integer ringerMode) {
        this.ringerMode = ringerMode;
    }

}
