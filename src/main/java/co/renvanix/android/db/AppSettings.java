/*
 * Holds one APP_SETTINGS row: a time given as amPm, hour and minute, an enabled flag, one flag per
 * weekday, and the int fields ratingDays and cycle. AppSettingsDao writes each field to its own
 * column and reads them all back through the full constructor.
 */
package co.renvanix.android.db;

/**
 * Entity mapped to table "APP_SETTINGS".
 * One row: the contact reminder. cycle is the grade reminded of, ratingDays the days without a call.
 */
public class AppSettings {

    /**
     * Null until inserted. AppSettingsDao.updateKeyAfterInsert then sets it to the new row id, and
     * later updates find the row by it.
     */
    private Long id;
    /**
     * ratingDays and cycle have no unit or range enforced in this class.
     */
    private int ratingDays;
    private int cycle;
    /**
     * amPm, hour and minute are stored as given; nothing here checks their ranges or how they
     * combine.
     */
    private int amPm;
    private int hour;
    private int minute;
    private boolean enabled;
    /**
     * Each weekday flag is independent, and all seven may be false.
     */
    private boolean monday;
    private boolean tuesday;
    private boolean wednesday;
    private boolean thursday;
    private boolean friday;
    private boolean saturday;
    private boolean sunday;

    public AppSettings() {
    }

    /**
     * Parameter order matches the column order AppSettingsDao.readEntity reads, index 0 to 13. If
     * either order changes, loading silently shifts ints and booleans into the wrong fields.
     */
    public AppSettings(Long id, int ratingDays, int cycle, int amPm, int hour, int minute, boolean enabled, boolean monday, boolean tuesday, boolean wednesday, boolean thursday, boolean friday, boolean saturday, boolean sunday) {
        this.id = id;
        this.ratingDays = ratingDays;
        this.cycle = cycle;
        this.amPm = amPm;
        this.hour = hour;
        this.minute = minute;
        this.enabled = enabled;
        this.monday = monday;
        this.tuesday = tuesday;
        this.wednesday = wednesday;
        this.thursday = thursday;
        this.friday = friday;
        this.saturday = saturday;
        this.sunday = sunday;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getRatingDays() {
        return ratingDays;
    }

    public void setRatingDays(int ratingDays) {
        this.ratingDays = ratingDays;
    }

    public int getCycle() {
        return cycle;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }

    public int getAmPm() {
        return amPm;
    }

    public void setAmPm(int amPm) {
        this.amPm = amPm;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isMonday() {
        return monday;
    }

    public void setMonday(boolean monday) {
        this.monday = monday;
    }

    public boolean isTuesday() {
        return tuesday;
    }

    public void setTuesday(boolean tuesday) {
        this.tuesday = tuesday;
    }

    public boolean isWednesday() {
        return wednesday;
    }

    public void setWednesday(boolean wednesday) {
        this.wednesday = wednesday;
    }

    public boolean isThursday() {
        return thursday;
    }

    public void setThursday(boolean thursday) {
        this.thursday = thursday;
    }

    public boolean isFriday() {
        return friday;
    }

    public void setFriday(boolean friday) {
        this.friday = friday;
    }

    public boolean isSaturday() {
        return saturday;
    }

    public void setSaturday(boolean saturday) {
        this.saturday = saturday;
    }

    public boolean isSunday() {
        return sunday;
    }

    public void setSunday(boolean sunday) {
        this.sunday = sunday;
    }

}
