package co.renvanix.android.UtilPackage;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import co.renvanix.android.ServicePackage.RenvaNixService;

/**
 * 백그라운드에서 구동 중인 서비스의 상태를 확인하는 클래스입니다.
 *
 */
public class ServiceChecker {
    private Context context;
    private String className = getClass().getName();

    public ServiceChecker(Context context){
        this.context = context;
    }

    // 서비스가 실행 중이 아닌 경우, serviceDestroy 브로드캐스트를 보냅니다.
    public void broadcastIfServiceStopped(){
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        boolean serviceRunning = false;
        // Matches by class name, so only RenvaNixService counts. The broadcast goes out only when
        // no match is found.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE))
        {
            if (RenvaNixService.class.getName().equals(service.service.getClassName()))
            {
                serviceRunning = true;
                break;
            }
        }
        if(!serviceRunning){
            this.context.sendBroadcast(new Intent("co.renvanix.serviceDestroy"));
        }
    }

}
