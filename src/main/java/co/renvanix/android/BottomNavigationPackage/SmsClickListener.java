/*
 * Opens an sms: URI addressed to the numbers behind the current selection. onClick uses
 * joinCallLogNumbers on page 2 and joinContactNumbers on every other page. Both read the selected
 * ids and the DAO session through app, which onClick assigns first, so the join methods need that
 * call to have run. Each number is followed by a semicolon, e.g. "sms:123;456;".
 */
package co.renvanix.android.BottomNavigationPackage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import co.renvanix.android.RenvaNixApplication;
import co.renvanix.android.db.CallLogEntry;
import co.renvanix.android.db.ContactEntity;
import co.renvanix.android.db.RenvaNixLogDao;
import co.renvanix.android.db.LetsContactsDao;
import co.renvanix.android.db.LetsNumberDao;
import co.renvanix.android.db.PhoneNumber;

public class SmsClickListener implements View.OnClickListener {
    private Context context;
    private Intent intent;
    private String tag = this.getClass().getName();

    private RenvaNixApplication app;

    public SmsClickListener(Context _context) {
        context = _context;
    }

    @Override
    public void onClick(View v) {
        intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        StringBuffer parts = new StringBuffer();
        app = RenvaNixApplication.getInstance();
        if (app.getCurrentPage() == 2) {
            parts.append(joinCallLogNumbers());
        } else {
            parts.append(joinContactNumbers());
        }

        intent.setData(Uri.parse("sms:" + parts.toString()));
        context.startActivity(intent);
    }

    public String joinContactNumbers() {
        StringBuffer stringBuffer = new StringBuffer();
        //for multiple phone_numbers of same contact
        long number_id = 0;
        for (String id : app.getSelectedCallIds()) {
            ContactEntity contact = app.getDaoSession().getLetsContactsDao().queryBuilder().where(LetsContactsDao.Properties.Id.eq(id)).unique();
            if (contact.getCallLogs().size() != 0) {
                // A contact with call logs is texted at the number of the last log in its list;
                // without logs its first stored number is used, and a contact with neither adds
                // nothing.
                number_id = contact.getCallLogs().get(contact.getCallLogs().size() - 1).getNumberId();
                stringBuffer.append(app.getDaoSession().getLetsNumberDao().queryBuilder().where(LetsNumberDao.Properties.Id.eq(number_id)).unique().getNumber() + ";");
            } else {
                if (contact.getNumbers().size() != 0)
                    stringBuffer.append(contact.getNumbers().get(0).getNumber() + ";");
            }
        }
        return stringBuffer.toString();
    }

    public String joinCallLogNumbers() {
        StringBuilder stringBuilder = new StringBuilder();
        for (String id : app.getSelectedCallIds()) {
            CallLogEntry log = app.getDaoSession().getRenvaNixLogDao().queryBuilder().where(RenvaNixLogDao.Properties.Id.eq(id)).unique();
            PhoneNumber number = app.getDaoSession().getLetsNumberDao().queryBuilder().where(LetsNumberDao.Properties.Id.eq(log.getNumberId())).unique();
            // Prefixing ";" delimits the first entry too, so only whole numbers match: with
            // "123;456;", 45 is not found in ";123;456;" and is added, while 456 is skipped.
            if ((";" + stringBuilder).indexOf(";" + number.getNumber() + ";") == -1) {
                stringBuilder.append(number.getNumber() + ";");
            }
        }
        return stringBuilder.toString();
    }
}
