package co.renvanix.android.db;

/**
 * Entity mapped to table "RATING_OPTION_ENTITY".
 * One row: the ringer profile. alarmDate is the grade it applies to, volume turns the ringer
 * off and vibration sets it to vibrate, and ratingCode keeps the ringer mode to restore.
 */
public class RatingOptionEntity {

    private Long id;
    private boolean optionEnabled;
    private boolean volume;
    private boolean vibration;
    private int alarmDate;
    private Integer ratingCode;

    public RatingOptionEntity() {
    }

    public RatingOptionEntity(Long id, boolean optionEnabled, boolean volume, boolean vibration, int alarmDate, Integer ratingCode) {
        this.id = id;
        this.optionEnabled = optionEnabled;
        this.volume = volume;
        this.vibration = vibration;
        this.alarmDate = alarmDate;
        this.ratingCode = ratingCode;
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

    public boolean getVolume() {
        return volume;
    }

    public void setVolume(boolean volume) {
        this.volume = volume;
    }

    public boolean getVibration() {
        return vibration;
    }

    public void setVibration(boolean vibration) {
        this.vibration = vibration;
    }

    public int getAlarmDate() {
        return alarmDate;
    }

    public void setAlarmDate(int alarmDate) {
        this.alarmDate = alarmDate;
    }

    public Integer getRatingCode() {
        return ratingCode;
    }

    public void setRatingCode(Integer ratingCode) {
        this.ratingCode = ratingCode;
    }

}
