/*
 * Shows a floating card over other apps for an incoming number and closes it through its buttons,
 * the back key or a timer. onStartCommand attaches the inflated card to the window manager, then
 * showCaller looks the number up in the local number table and fills name, memo, organization,
 * title, photo and background from the matching contact, or placeholder texts for an unknown
 * caller. The card's screen offset lives in layoutParams and is mirrored in one stored position
 * row: it is restored when the card is shown and rewritten while the user drags it. The OK button,
 * the back key in the memo, the second press of the change button and a four-second timer started
 * from onDestroy all remove the card. Once dismissed is set, later start commands no longer show
 * it.
 */
package co.renvanix.android.ServicePackage;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.renvanix.android.RenvaNixApplication;
import co.renvanix.android.R;
import co.renvanix.android.UtilPackage.TextFormatter;
import co.renvanix.android.UtilPackage.RoundedBitmapHelper;
import co.renvanix.android.db.DaoSession;
import co.renvanix.android.db.LetsContactsDao;
import co.renvanix.android.db.LetsNumberDao;
import co.renvanix.android.db.ServiceCheckEntity;
import co.renvanix.android.db.ContactEntity;
import co.renvanix.android.db.PhoneNumber;

import java.io.InputStream;
import java.util.List;

public class CallCardService extends Service implements View.OnClickListener {

    /**
     * Hosts the card as an overlay window; also used for the drag updates and for removal in
     * hideCard.
     */
    private WindowManager windowManager;
    private DaoSession daoSession;
    protected View cardView;
    private ContactEntity contact;
    /**
     * False until the first press of the change button for a known caller; the second press saves
     * the memo and closes the card.
     */
    private boolean editing = false;
    /**
     * Comes from the "call_number" extra and is null when the extra is missing.
     */
    private String callNumber;
    private InputMethodManager inputMethodManager;
    /**
     * Shared by the drag listener, the position restore in showCaller and every addView or
     * updateViewLayout call, so x and y always hold the card's current offset.
     */
    WindowManager.LayoutParams layoutParams;
    /**
     * Kept across start commands: in the long-number branch it is left unchanged when no row
     * matches, and an empty number skips the lookup entirely.
     */
    private PhoneNumber phoneNumber;
    /**
     * Single stored row holding the card offset; an offset of (0,0) is read as not saved yet.
     */
    private ServiceCheckEntity position;
    private int cardWidth;
    /**
     * Once true, onStartCommand stops adding the card and the auto-close timers do nothing.
     */
    private boolean dismissed = false;
    /**
     * Set by the known-caller timer when the memo has focus at the moment the card would close.
     */
    private boolean keepOpen = false;
    /**
     * True when no number row matched; the change button then launches the app, and onDestroy uses
     * the timer that closes regardless of memo focus.
     */
    private boolean unknownCaller = false;

    @BindView(R.id.call_number) TextView tv_call_number;
    @BindView(R.id.callcard_memo) EditText callcard_memo;
    @BindView(R.id.callcard_ok) TextView callcard_ok;
    @BindView(R.id.call_name) TextView call_name;
    @BindView(R.id.callcard_organization) TextView callcard_organization;
    @BindView(R.id.callcard_title) TextView callcard_title;
    @BindView(R.id.callcard_change) TextView callcard_change;
    @BindView(R.id.callcard_count) TextView callcard_count;
    @BindView(R.id.imageView3) ImageView  callcard_circle;
    @BindView(R.id.circle_bg) LinearLayout circle_bg;
    /**
     * Supplies trimToEightChars for the suffix lookup in showCaller.
     */
    private TextFormatter numberHelper;

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so no binder is returned.
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // One DAO session from the application object serves the number, contact and position
        // tables.
        daoSession = RenvaNixApplication.getInstance().getDaoSession();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Ninety percent of the display width, truncated; a 1080-pixel-wide display gives 972.
        cardWidth = (int) (windowManager.getDefaultDisplay().getWidth() * 0.90);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // FLAG_NOT_TOUCH_MODAL lets touches outside the card reach the windows below, while
        // FLAG_WATCH_OUTSIDE_TOUCH still reports them to the card; TRANSLUCENT allows the layout's
        // transparent areas.
        layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_TOAST,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT
        );
        // y starts at 0, so the card sits 400 pixels above its default spot, and (0, -400) is what
        // showCaller stores as the first saved position.
        layoutParams.y = layoutParams.y - 400;

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // No parent is passed because the view is attached straight to the window manager.
        cardView = layoutInflater.inflate(R.layout.callcard_layout, null);
        // Fills the @BindView fields through CallCardService_ViewBinding, so it must run before
        // any of those fields is used below.
        ButterKnife.bind(this, cardView);

        numberHelper = new TextFormatter();
        // The memo stays unfocusable until edit mode, so tapping it does not open the keyboard;
        // onClick turns focus on.
        callcard_memo.setFocusable(false);

        // drag the card around and remember its position
        cardView.setOnTouchListener(new View.OnTouchListener() {
            // Window offset and raw touch point captured at ACTION_DOWN; each move adds the
            // finger's travel to them.
            private int initialX;
            private int initialY;
            private float touchStartX, touchStartY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Example: down at raw (300,500) with the card at (0,-400), then a move to
                        // (350,450) sets the card to (50,-450).
                        initialX = layoutParams.x;
                        initialY = layoutParams.y;
                        touchStartX = event.getRawX();
                        touchStartY = event.getRawY();
                        // Consuming the down event is needed for the move events to arrive.
                        return true;
                    case MotionEvent.ACTION_UP:
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        layoutParams.x = initialX + (int) (event.getRawX() - touchStartX);
                        layoutParams.y = initialY + (int) (event.getRawY() - touchStartY);
                        if (cardView != null) {
                            windowManager.updateViewLayout(cardView, layoutParams);
                            // Saved on every move event. position is only assigned in showCaller,
                            // so a drag relies on onStartCommand having run first.
                            position.setX(layoutParams.x);
                            position.setY(layoutParams.y);
                            daoSession.getServiceCheckDao().update(position);
                        }
                        return true;
                }
                return false;
            }
        });

        // Both buttons go to onClick, which dispatches on the view id.
        callcard_ok.setOnClickListener(this);
        callcard_change.setOnClickListener(this);

        //카드의 변경 & 카운트 숨김
        callcard_change.setVisibility(View.INVISIBLE);
        callcard_count.setVisibility(View.INVISIBLE);

        callcard_memo.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacts to the back key's release only; returning false leaves the event to the
                // normal key handling as well.
                if( (keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == event.ACTION_UP)) {
                    hideCard();
                    dismissed = true;
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        // While the card is still up, destroying the service does not remove it at once: it
        // reveals the change button and a countdown, then closes the card after a delay.
        if (!dismissed) {
            callcard_change.setVisibility(View.VISIBLE);
            callcard_count.setVisibility(View.VISIBLE);

            // An unknown caller gets the app-link label on the change button, and the timer closes
            // the card whether or not the memo has focus.
            if(unknownCaller) {

                callcard_change.setVisibility(View.VISIBLE);
                callcard_count.setVisibility(View.VISIBLE);
                callcard_change.setText("앱으로 연결");//연결 카운트 시작
                // Ticks about once a second for five seconds and shows the whole seconds left, so
                // 3998 ms shows 3; ticks are skipped while the memo has focus.
                new CountDownTimer(5000,1000) {
                    public void onTick(long millisUntilFinished) {
                        if (!callcard_memo.isFocused()) {
                            callcard_count.setText(String.valueOf(millisUntilFinished / 1000));
                        }
                    }
                    public void onFinish() {

                    }
                }.start();
                // The Handler is created on the main thread that runs onDestroy; after 4000 ms it
                // closes the card, before the five-second countdown ends.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A card already closed by a button or the back key in the meantime is
                        // left alone.
                        if (!dismissed) {//4초 후에 자동 종료
                            hideCard();
                            dismissed = true;
                        }
                    }
                }, 4000);
            } else {
                callcard_change.setVisibility(View.VISIBLE);
                callcard_count.setVisibility(View.VISIBLE);
                // Same countdown for a known caller; here a focused memo decides whether the card
                // survives the timer.
                new CountDownTimer(5000,1000) {
                    public void onTick(long millisUntilFinished) {
                        if (!callcard_memo.isFocused()) {
                            callcard_count.setText(String.valueOf(millisUntilFinished / 1000));
                        }
                    }
                    public void onFinish() {

                    }
                }.start();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!dismissed) {//4초 후에 자동 종료
                            // A focused memo keeps the card up with no further timer, so closing
                            // is left to the buttons or the back key.
                            if (callcard_memo.isFocused() ) {//memo가 활성화 되어 있으면 카드를 유지
                                keepOpen = true;
                            } else {//활성화 되어 있지 않으면 카드를 닫는다.

                                // The count label gets the end text just before the card is
                                // removed.
                                callcard_count.setText("종료");
                                hideCard();
                                dismissed = true;
                            }
                        }
                    }
                }, 4000);
            }
        }
        super.onDestroy();
    }



    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A card already dismissed in this service instance is never shown again, though the
        // intent is still accepted.
        if (!dismissed) {
            // Added before showCaller, because showCaller calls updateViewLayout and that needs
            // the view attached. A repeated ringing broadcast finds it attached already.
            if (cardView.getParent() == null)
                windowManager.addView(cardView, layoutParams);
            showCaller(intent);

            if (!TextUtils.isEmpty(callNumber)) {
                // Set after showCaller, so the formatted number shows even when showCaller hid
                // this view for a contact without a name.
                tv_call_number.setText(PhoneNumberUtils.formatNumber(callNumber));
            }
        }

        // If the process is killed, the system restarts the service and redelivers the last
        // intent, so the same number is shown again.
        return START_REDELIVER_INTENT;
    }

    private void showCaller(Intent intent) {

            // A null intent removes the card without any lookup.
            if (intent == null) {

                hideCard();

            } else {

                callNumber = intent.getStringExtra("call_number");

                List<PhoneNumber> numbers;
                // A null or empty number skips both queries, so phoneNumber keeps its earlier
                // value, which is null on the first call.
                if (callNumber != null && callNumber.length() > 0) {
                    if (callNumber.length() > 8) {
                        // match on the last eight digits of the stored number
                        String querySQL = " where substr(" + LetsNumberDao.Properties.Number.columnName
                                + ",length(" + LetsNumberDao.Properties.Number.columnName + ")-7,length("
                                + LetsNumberDao.Properties.Number.columnName + ")) =  ?";

                        // The SQL takes the stored number's last eight characters: substr is
                        // 1-based, so a stored 01012345678 (length 11) starts at 4 and gives
                        // 12345678, which is compared with this string.
                        String rightEightChars = numberHelper.trimToEightChars(callNumber);

                        numbers = daoSession.getLetsNumberDao().queryRaw(querySQL, rightEightChars);

                        // When several stored numbers share the suffix, the first row returned is
                        // used.
                        if (numbers != null && numbers.size() > 0)
                            phoneNumber = numbers.get(0);

                    } else {
                        // Numbers of eight characters or fewer need an exact match on the whole
                        // stored number.
                        phoneNumber = daoSession.getLetsNumberDao()
                                .queryBuilder()
                                .where(LetsNumberDao.Properties.Number.eq(callNumber))
                                .unique();
                    }
                }
                // Unknown caller: placeholder name, memo hint, organization and title, plus a
                // fixed gradient image.
                if (phoneNumber == null) {
                    //전화번호 정보없음

                    unknownCaller = true;
                    call_name.setText("처음 걸려온 전화");
                    callcard_memo.setHint("메모가 없습니다.");
                    callcard_memo.setHintTextColor(ContextCompat.getColor(this, R.color.grey600));
                    callcard_organization.setText("회사명");
                    callcard_title.setText("직책명");

                    callcard_circle.setImageResource(R.drawable.gradation_4);

                    // The position table is read with unique(), so it is expected to hold one row.
                    // On the first show the current offset (0,-400) is saved; later shows move the
                    // card to the saved offset.
                    position = daoSession.getServiceCheckDao().queryBuilder().unique();
                    if (position.getX().intValue() == 0 && position.getY().intValue() == 0) {
                        position.setX(layoutParams.x);
                        position.setY(layoutParams.y);
                        daoSession.getServiceCheckDao().update(position);
                    } else {
                        layoutParams.x = position.getX();
                        layoutParams.y = position.getY();
                        // updateViewLayout needs the card attached, which onStartCommand does
                        // before calling showCaller.
                        windowManager.updateViewLayout(cardView, layoutParams);
                    }

                } else {
                    //전화번호 정보있음
                    contact = daoSession.getLetsContactsDao()
                            .queryBuilder()
                            .where(LetsContactsDao.Properties.Id.eq(phoneNumber.getContactId()))
                            .unique();

                    // Same position restore as the unknown-caller branch; it runs before the
                    // contact fields so the card moves even if no contact row is found.
                    position = daoSession.getServiceCheckDao().queryBuilder().unique();
                    if (position.getX().intValue() == 0 && position.getY().intValue() == 0) {
                        position.setX(layoutParams.x);
                        position.setY(layoutParams.y);
                        daoSession.getServiceCheckDao().update(position);
                    } else {
                        layoutParams.x = position.getX();
                        layoutParams.y = position.getY();
                        windowManager.updateViewLayout(cardView, layoutParams);
                    }

                    // When no contact row has the number's contact id, the texts keep whatever the
                    // layout or an earlier call left in them.
                    if (contact != null) {

                        // With no name, the formatted number becomes the title line and the
                        // separate number line is hidden.
                        if (contact.getName() == null) {

                            call_name.setText(PhoneNumberUtils.formatNumber(callNumber));
                            tv_call_number.setVisibility(View.INVISIBLE);

                        }else {

                            call_name.setText(contact.getName());
                        }

                        // Loaded from the system contacts provider by photo id; null when there is
                        // no id or loading fails.
                        Bitmap cardProfileBitmap = loadPhoto(contact.getPhotoId(), getApplicationContext());

                        if (contact.getMemo() == null) {

                            callcard_memo.setHint("메모가 없습니다.");
                            callcard_memo.setHintTextColor(ContextCompat.getColor(this, R.color.grey600));

                        }else {

                            // The stored memo fills the field, so the edit flow in onClick starts
                            // from it and writes the edited text back.
                            callcard_memo.setText(contact.getMemo());
                        }

                        if(contact.getTitle() == null ) {

                            callcard_title.setText("직책명");

                        }else {

                            callcard_title.setText(contact.getTitle());

                        }

                        if(contact.getOrganization() == null) {

                            callcard_organization.setText("회사명");

                        }else {

                            callcard_organization.setText(contact.getOrganization());

                        }

                        // Must run before the photo scaling below, which sizes the photo from the
                        // background this call sets.
                        setGradation(contact.getColorIndex());

                        if (cardProfileBitmap != null) {

                            // The photo is scaled to the intrinsic size of circle_bg's current
                            // background and then rounded before it becomes the circle image's
                            // background.
                            callcard_circle.setBackground(RoundedBitmapHelper.createRoundedBitmapDrawable(getResources(),
                                    Bitmap.createScaledBitmap(cardProfileBitmap, circle_bg.getBackground().getIntrinsicWidth(), circle_bg.getBackground().getIntrinsicHeight(), true)));

                        }else {

                            // Without a photo the circle shows the empty drawable.
                            callcard_circle.setBackgroundResource(R.drawable.empty);

                        }

                    }
                }

            }
        }


    /**
     * Returns null when the id is missing or "0", when the stream cannot be opened or when
     * decoding fails.
     */
    public Bitmap loadPhoto(String photoId, Context context) {
        Bitmap photo = null;

        if (photoId != null && !photoId.trim().equals("0")) {
            // The id is appended to the contacts data URI as a row id, and the content resolver
            // opens that row's stream.
            Uri photoUri = Uri.withAppendedPath(ContactsContract.Data.CONTENT_URI,
                    photoId);

            try {
                InputStream in = context.getContentResolver()
                        .openInputStream(photoUri);
                if (in != null) {
                    photo = BitmapFactory.decodeStream(in);
                    in.close();

                }
            }
            catch (Exception ex) {
                // Any failure is only logged, and the method returns whatever photo holds, which
                // stays null if decoding never finished.
                ex.printStackTrace();
            }
        }

        return photo;
    }

    //카드 백그라운드 처리
    public void setGradation(int colorIndex) {
        // Index 0 uses gradation 4, and 1 to 3 use the drawables of the same number; any other
        // index leaves the current background.
        switch (colorIndex) {
            case 0:
                circle_bg.setBackgroundResource(R.drawable.card_gradation4);
                break;
            case 1:
                circle_bg.setBackgroundResource(R.drawable.card_gradation1);
                break;
            case 2:
                circle_bg.setBackgroundResource(R.drawable.card_gradation2);
                break;
            case 3:
                circle_bg.setBackgroundResource(R.drawable.card_gradation3);
                break;
        }
    }

    /**
     * Callers set dismissed after calling this, which stops onStartCommand from adding the card
     * again.
     */
    public void hideCard() {

        if (cardView != null && windowManager != null) {


            windowManager.removeView(cardView);


        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.callcard_ok : //확인버튼
                // Closes the card and marks it dismissed, only if nothing has closed it yet.
                if (!dismissed) {
                    hideCard();
                    dismissed = true;
                }
                break;

            case R.id.callcard_change : //수정버튼

                // For an unknown caller the button opens the app's launch activity and leaves the
                // card up.
                if (unknownCaller) {
                    callcard_change.setText("앱으로연결");
                    Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                    startActivity(launchIntent);

                }else {

                    // The first press enters edit mode: the memo becomes focusable, the caret
                    // moves to the end and the keyboard opens. The second press writes the memo to
                    // the contact, if its row was found, and closes the card.
                    if (!editing) {
                        callcard_memo.setFocusable(true);
                        callcard_memo.setFocusableInTouchMode(true);
                        callcard_memo.requestFocus();
                        callcard_memo.setSelection(callcard_memo.length());
                        inputMethodManager.showSoftInput(callcard_memo, 0);
                        editing = true;
                        callcard_change.setText("수정완료");
                    } else {

                        // Without a contact row the edited memo is dropped, but the card still
                        // closes.
                        if (contact != null) {
                            contact.setMemo(callcard_memo.getText().toString());
                            daoSession.getLetsContactsDao().update(contact);
                        }

                        hideCard();
                        dismissed = true;

                    }
                }
                break;
        }
    }
}
