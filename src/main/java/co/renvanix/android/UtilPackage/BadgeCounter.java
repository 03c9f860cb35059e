/*
 * Resets the app's launcher badge by broadcasting the BADGE_COUNT_UPDATE action with the app's
 * package, its main activity class and a count of 0, sent through the Context given at
 * construction each time sendBadgeCountUpdate runs.
 */
package co.renvanix.android.UtilPackage;

import android.content.Context;
import android.content.Intent;

/**
 * 뱃지 카운트를 초기화하는 클래스입니다. 
 *
 */
public class BadgeCounter {
    private Context context;
    private String className = getClass().getName();

    public BadgeCounter(Context context){
        this.context = context;
    }

    // 뱃지 카운트를 0으로 변경합니다.
    public void sendBadgeCountUpdate(){
        Intent badgeIntent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        badgeIntent.putExtra("badge_count_package_name", "co.renvanix.android");
        badgeIntent.putExtra("badge_count_class_name", "co.renvanix.android.MainActivity");
        badgeIntent.putExtra("badge_count", 0);

        context.sendBroadcast(badgeIntent);
    }
}
