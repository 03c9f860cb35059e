/*
 * Turns call timestamps into display labels. getDateTimeLabels splits a time into a date label and
 * a time label, formatRelativeTime builds an elapsed-time phrase from string resources, and
 * getIconForLastCallAge reads the day count back out of that phrase to choose a phone icon. Each
 * method gets its strings through the application's context.
 */
package co.renvanix.android.UtilPackage;

import android.content.Context;
import android.text.format.DateUtils;

import co.renvanix.android.RenvaNixApplication;
import co.renvanix.android.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * 시간을 포맷팅하는 클래스입니다.
 *
 */
public class TimeFormatter {
    private String className = getClass().getName();

    // 날짜와 시간을 원하는 포맷으로 출력합니다.
    public HashMap<String, String> getDateTimeLabels(Long time){
        RenvaNixApplication renvaNixApplication = RenvaNixApplication.getInstance();
        Context context = renvaNixApplication.getAppContext();

        long now = System.currentTimeMillis(); // 현재 시간
        HashMap<String, String> labels = new HashMap<>();
        // Days are compared as "yyyy/MM/dd E" strings, so a date of another year is neither today
        // nor yesterday, and shown as "MM/dd E". "Yesterday" is taken as exactly 24 hours before
        // now.
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy/MM/dd E"); // 비교할 수 있는 날짜 형식
        String todayStr = dayFormat.format(new Date(now));
        String yesterdayStr = dayFormat.format(new Date(now - DateUtils.DAY_IN_MILLIS)); // 어제 날짜 문자열
        // time is unboxed here, so it must not be null.
        String targetDateStr = dayFormat.format(new Date(time));
        if(todayStr.equals(targetDateStr)){
            // Today and yesterday times begin with a space; older dates use HH:mm with none.
            SimpleDateFormat timeFormat = new SimpleDateFormat(" HH:mm");
            labels.put("date", context.getString(R.string.today));
            labels.put("time", timeFormat.format(new Date(time)));
        }else if(yesterdayStr.equals(targetDateStr)){
            SimpleDateFormat timeFormat = new SimpleDateFormat(" HH:mm");
            labels.put("date", context.getString(R.string.yesterday));
            labels.put("time", timeFormat.format(new Date(time)));
        }else{
            labels.put("date", new SimpleDateFormat("MM/dd E").format(new Date(time)));
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
            labels.put("time", timeFormat.format(new Date(time)));
        }
        return labels;
    }

    // 시간 차를 휴먼 타임 기준으로 반환합니다.
    static public String formatRelativeTime(long time) {
        long now = System.currentTimeMillis(); // 현재 시간
        // A day is 86,400,000 ms, which fits in an int; each diff / unit division is done in long
        // and truncates.
        int minute = 60 * 1000;
        int hour = 60 * minute;
        int day = 24 * hour;

        String relativeTime = null;
        Context context = RenvaNixApplication.getInstance().getAppContext();

        // A time in the future, or not above 0, gives null.
        if (time <= now && time > 0) {
            long diff = now - time;
            if (diff < minute) {
                relativeTime = context.getString(R.string.justnow);
            } else if (diff < 2 * minute) {
                relativeTime = context.getString(R.string.oneminago);
            } else if (diff < 50 * minute) {
                // A diff of 5 minutes gives 5 followed by the minago text; 50 to 89 minutes reads
                // as one hour ago.
                relativeTime = diff / minute + context.getString(R.string.minago);
            } else if (diff < 90 * minute) {
                relativeTime = context.getString(R.string.onehourago);
            } else if (diff < 24 * hour) {
                // 3 h 20 min gives 3 with hoursago; 24 to 47 hours reads as yesterday, and 50
                // hours gives 2 with daysago.
                relativeTime = diff / hour + context.getString(R.string.hoursago);
            } else if (diff < 48 * hour) {
                relativeTime = context.getString(R.string.yesterday);
            } else {
                relativeTime = diff / day + context.getString(R.string.daysago);
            }
        }
        return relativeTime;
    }

    // 시간 차 정보를 기반으로 아이콘을 반환합니다.
    static public int getIconForLastCallAge(String timeDiff) {
        int id = R.drawable.ic_phone_grey400_24dp;

        Context context = RenvaNixApplication.getInstance().getAppContext();

        // Expects the number-then-daysago form made by formatRelativeTime; the text before the
        // suffix must parse as an int.
        if (timeDiff.contains(context.getString(R.string.daysago))) {
            int len = timeDiff.indexOf(context.getString(R.string.daysago));
            String daysText = timeDiff.substring(0, len);
            int daysAgo = Integer.parseInt(daysText);
            // Under 14 days keeps the grey400 default, 14 to 29 gives grey600 and 30 or more
            // pink300; for example 45 days is pink.
            if (14 <= daysAgo) {
                if (14 <= daysAgo && 30 > daysAgo) {
                    id = R.drawable.ic_phone_grey600_24dp;
                } else if (30 <= daysAgo) {
                    id = R.drawable.ic_phone_pink300_24dp;
                }
            }
        } else if (timeDiff.contains(context.getString(R.string.no_record))) {
            // A no_record label is pink as well, the same as 30 days or more.
            id = R.drawable.ic_phone_pink300_24dp;
        }
        return id;
    }
}
