/*
 * Holds the game mode row that GameModeSettingDao reads and writes. enabled is stored as an
 * integer 1 or 0, and ringerMode and smsText may be null. smsMode and notificationId are
 * primitives and default to 0. id stays null until the first insert, when the DAO fills it in.
 */
package co.renvanix.android.db;

/**
 * Entity mapped to table "GAME_MODE_SETTING".
 * One row: game mode. ringerMode keeps the ringer mode to restore when it is turned off.
 */
public class GameModeSetting {

    private Long id;
    private boolean enabled;
    private Integer ringerMode;
    private int smsMode;
    private String smsText;
    /**
     * Kept as an int behind a NOT NULL column, so a stored row always has a value here, 0 if it
     * was never set.
     */
    private int notificationId;

    public GameModeSetting() {
    }

    public GameModeSetting(Long id, boolean enabled, Integer ringerMode, int smsMode, String smsText, int notificationId) {
        this.id = id;
        this.enabled = enabled;
        this.ringerMode = ringerMode;
        this.smsMode = smsMode;
        this.smsText = smsText;
        this.notificationId = notificationId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Integer getRingerMode() {
        return ringerMode;
    }

    public void setRingerMode(Integer ringerMode) {
        this.ringerMode = ringerMode;
    }

    public int getSmsMode() {
        return smsMode;
    }

    public void setSmsMode(int smsMode) {
        this.smsMode = smsMode;
    }

    public String getSmsText() {
        return smsText;
    }

    public void setSmsText(String smsText) {
        this.smsText = smsText;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

}
