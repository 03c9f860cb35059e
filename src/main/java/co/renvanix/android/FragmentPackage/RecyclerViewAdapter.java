/*
 * Shows contact cards in a RecyclerView, each with name, organization, title, memo, last call and
 * photo, and handles the actions on each card. The setters replace or extend the contact list, and
 * some also publish it to the application object; onBindViewHolder fills a recycled holder through
 * bindContact and attaches its listeners. A multi-select mode is shared by all cards: a long press
 * on a card part enters it, and every tap then goes to the avatar view. The avatar's flip
 * animation toggles the contact in checkedStates, selectedIds and the application's selected-call
 * ids, and tells MainActivity to update its floating button. Outside that mode, taps dial, cycle
 * the card color, open the memo dialog or open DetailActivity.
 */
package co.renvanix.android.FragmentPackage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.renvanix.android.DetailPackage.DetailActivity;
import co.renvanix.android.RenvaNixApplication;
import co.renvanix.android.MainActivity;
import co.renvanix.android.R;
import co.renvanix.android.UtilPackage.RoundedBitmapHelper;
import co.renvanix.android.UtilPackage.TextFormatter;
import co.renvanix.android.UtilPackage.TimeFormatter;
import co.renvanix.android.db.ContactEntity;
import co.renvanix.android.db.DaoSession;
import co.renvanix.android.db.LetsNumberDao;
import co.renvanix.android.db.PhoneNumber;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ListItemViewHolder> implements View.OnClickListener {
    private RenvaNixApplication application;
    private Context context;
    private MainActivity mainActivity;
    private MemoDialog memoDialog;
    private DaoSession daoSession;
    /**
     * Holds a checked flag per contact id, filled with false as each card is bound; selectedCount
     * tracks how many entries are true.
     */
    private HashMap<Integer, Boolean> checkedStates;
    private TextFormatter cardUtil;
    private List<ContactEntity> contacts;
    /**
     * Ids of the selected contacts as strings, passed in full to the application after each
     * change.
     */
    private ArrayList<String> selectedIds;
    private Vibrator vibrator;
    private int selectedCount = 0;
    /**
     * True while cards are being picked. It is entered by any long press, and left when the count
     * drops back to zero or the list is reset.
     */
    private boolean selectionMode = false;
    private String className = this.getClass().getName();

    public RecyclerViewAdapter(Context context, DaoSession daoSession) {
        this.context = context;
        this.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        this.daoSession = daoSession;
        this.cardUtil = new TextFormatter();
        checkedStates = new HashMap<Integer, Boolean>();
        application = RenvaNixApplication.getInstance();
        checkedStates = new HashMap<Integer, Boolean>();
        contacts = new ArrayList<ContactEntity>();
        this.selectedIds = new ArrayList<String>();
    }

    /**
     * Replaces the list and stores it in the application as all records. It drops any selection,
     * because the checked ids may no longer match the new rows.
     */
    public void setContactsSaved(List<ContactEntity> contactsSaved) {
        contacts = contactsSaved;
        application.setRecordsAll(contacts);
        clearSelection();
    }

    /**
     * Same as setContactsSaved, except that the application receives the list as the filtered
     * records.
     */
    public void setContactsSynced(List<ContactEntity> contactsSynced) {
        contacts = contactsSynced;
        application.setRecordsFiltered(contacts);
        clearSelection();

    }

    /**
     * Replaces the list without storing it in the application.
     */
    public void setContacts(List<ContactEntity> contactsSynced) {
        contacts = contactsSynced;
        clearSelection();

    }

    /**
     * Resets all selection state and redraws every card, so no check mark survives on a recycled
     * holder.
     */
    public void clearSelection() {
        checkedStates.clear();
        selectedIds.clear();
        selectedCount = 0;
        selectionMode = false;
        this.notifyDataSetChanged();
    }

    /**
     * Adds a page of contacts and republishes the list. Unlike the set methods, it neither clears
     * the selection nor notifies the adapter, so the caller must notify for new rows to appear.
     */
    public void appendContactsSaved(List<ContactEntity> contactsSaved) {
        contacts.addAll(contactsSaved);
        application.setRecordsAll(contacts);
    }

    public void appendContactsSynced(List<ContactEntity> contactsSynced) {
        contacts.addAll(contactsSynced);
        application.setRecordsFiltered(contacts);
    }

    public void setMainActivity(MainActivity activity) {
        mainActivity = activity;
    }

    @Override
    public ListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ListItemViewHolder holder, int position) {
        bindContact(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list, possible through the setters, counts as empty.
        return contacts != null ? contacts.size() : 0;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Holder for one card; ButterKnife.bind fills the annotated fields from the row view by their
     * ids.
     */
    public static final class ListItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imageView3)
        ImageView imageView3;
        @BindView(R.id.item_memo)
        TextView text;
        @BindView(R.id.item_organization)
        TextView organization;
        @BindView(R.id.item_title)
        TextView title;
        @BindView(R.id.item_name)
        TextView name;
        @BindView(R.id.img_calltype)
        ImageView callType;
        @BindView(R.id.item_imgDial)
        ImageView imgDial;
        @BindView(R.id.item_record)
        TextView callDate;
        @BindView(R.id.ly_root)
        CardView cardView;
        @BindView(R.id.memo_button)
        ImageButton memo_button;
        @BindView(R.id.company)
        LinearLayout company;
        @BindView(R.id.info_layout)
        LinearLayout info_layout;
        @BindView(R.id.card_layout)
        LinearLayout card_layout;
        @BindView(R.id.phone_layout)
        LinearLayout phone_layout;
        @BindView(R.id.relative_memo)
        RelativeLayout relative_memo;
        @BindView(R.id.outer_layout)
        LinearLayout outer_layout;

        public ListItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public ListItemViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, because the RecyclerView itself adds the row to the
        // parent.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout, parent, false);
        return new ListItemViewHolder(itemView);
    }

    /**
     * Fills one recycled card from the contact at position. Both branches of most checks set the
     * view state, because the holder may still carry a previous contact's look.
     */
    public void bindContact(final ListItemViewHolder holder, int position) {
        final ContactEntity contact = contacts.get(position);

        // Only the first bind adds the false entry, so a contact checked earlier stays checked
        // when its card is rebound.
        if (!checkedStates.containsKey(contact.getId().intValue())) {
            checkedStates.put(contact.getId().intValue(), false);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            holder.outer_layout.setBackgroundResource(R.drawable.cardborder);
        }

        // The tag holds the current color index, which the avatar tap reads and cycles.
        holder.imageView3.setTag(contact.getColorIndex());

        // set tag id to box itself
        holder.info_layout.setId(contact.getId().intValue());
        // info_layout's id is later sent as the "RenvaNixId" extra, so it must be the contact id.
        holder.text.setId(contact.getId().intValue());
        // Cards with no number, or with the private-number name, get no dial action.
        if (contact.getNumberCount() == 0 || contact.getName().equals(context.getString(R.string.privateNumber))) {
            holder.imgDial.setVisibility(View.INVISIBLE);
        } else {
            holder.callDate.setVisibility(View.VISIBLE);

            holder.imgDial.setVisibility(View.VISIBLE);
            // A long press here, as on the memo button and the info area, enters selection mode
            // and toggles this card through the avatar's click handler.
            holder.imgDial.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    selectionMode = true;
                    holder.imageView3.performClick();
                    return true;
                }
            });

            holder.imgDial.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectionMode) {
                        holder.imageView3.performClick();
                    } else {
                        String number = null;
                        // Dials the number of the most recent call log entry, found by its number
                        // id in LetsNumberDao. When there is no call log, it dials the contact's
                        // first number.
                        if (contact.getCallLogs().size() != 0) {
                            number = daoSession.getLetsNumberDao().queryBuilder()
                                    .where(LetsNumberDao.Properties.Id.eq(contact.getCallLogs()
                                            .get(contact.getCallLogs().size() - 1).getNumberId())).unique().getNumber();
                        } else {
                            number = contact.getNumbers().get(0).getNumber();
                        }
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
                        // ACTION_CALL needs the CALL_PHONE permission; without it the
                        // SecurityException is printed and nothing is dialed.
                        try {
                            context.startActivity(intent);
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        // Loaded on each bind; null when the contact has no photo id or the lookup fails.
        final Bitmap photo = loadContactPhoto(contact.getPhotoId(), context);
        // The avatar's id is the contact id, which the selection code uses as its key in
        // checkedStates and selectedIds.
        holder.imageView3.setId(contact.getId().intValue());
        if (photo != null) {
            // A checked card shows the check icon on a light card, whatever the photo. An
            // unchecked card gets its gradient, plus either the photo scaled to the gradient
            // drawable's intrinsic size or the empty drawable.
            if (checkedStates.get(holder.imageView3.getId())) {
                holder.imageView3.setBackgroundResource(R.drawable.ic_check_circle_bluegrey400_36dp);
                holder.cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.bluegrey50));
            } else {
                holder.card_layout.setBackgroundResource(cardUtil.getGradationDrawable(contact.getColorIndex()));
                holder.imageView3.setBackground(RoundedBitmapHelper.createRoundedBitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(photo, holder.card_layout.getBackground().getIntrinsicWidth(), holder.card_layout.getBackground().getIntrinsicHeight(), true)));
                holder.cardView.setCardBackgroundColor(Color.TRANSPARENT);
            }
        } else {
            if (checkedStates.get(holder.imageView3.getId())) {
                holder.imageView3.setBackgroundResource(R.drawable.ic_check_circle_bluegrey400_36dp);
                holder.cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.bluegrey50));
            } else {
                holder.card_layout.setBackground(context.getResources().getDrawable(cardUtil.getGradationDrawable(contact.getColorIndex())));
                holder.imageView3.setBackgroundResource(R.drawable.empty);
                holder.cardView.setCardBackgroundColor(Color.TRANSPARENT);
            }
        }

        holder.imageView3.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                selectionMode = true;
                holder.imageView3.performClick();
                return true;
            }
        });

        holder.imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (selectionMode) {
                    // The checked state flips only when the animation ends, so the change lands
                    // after the card has turned.
                    Animation anim = AnimationUtils.loadAnimation(context, R.anim.flip_anim);
                    anim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (!checkedStates.get(holder.imageView3.getId())) {
                                checkedStates.put(holder.imageView3.getId(), true);
                                selectedCount++;
                                // The first pick calls updateFabState(0); dropping back to zero
                                // calls updateFabState(1) and leaves selection mode.
                                if (selectedCount == 1) {
                                    mainActivity.updateFabState(0);
                                }
                                holder.cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.bluegrey50));
                                holder.imageView3.setBackgroundResource(R.drawable.ic_check_circle_bluegrey400_36dp);
                                String contactIdString = String.valueOf(holder.imageView3.getId());
                                selectedIds.add(contactIdString);
                                application.setSelectedCallIds(selectedIds);
                            } else if (checkedStates.get(holder.imageView3.getId())) {
                                String contactIdString = String.valueOf(holder.imageView3.getId());
                                // remove(Object) drops the string equal to this id, not an entry
                                // at an index.
                                selectedIds.remove(contactIdString);
                                application.setSelectedCallIds(selectedIds);

                                selectedCount--;
                                if (selectedCount == 0) {
                                    selectionMode = false;
                                    mainActivity.updateFabState(1);
                                }
                                // Restores the same avatar as the unchecked path of bindContact.
                                if (photo != null) {
                                    holder.imageView3.setBackground(RoundedBitmapHelper.createRoundedBitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(photo, holder.card_layout.getBackground().getIntrinsicWidth(), holder.card_layout.getBackground().getIntrinsicHeight(), true)));
                                } else {
                                    holder.imageView3.setBackgroundResource(R.drawable.empty);
                                }
                                checkedStates.put(holder.imageView3.getId(), false);
                                holder.cardView.setCardBackgroundColor(Color.TRANSPARENT);
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    holder.imageView3.startAnimation(anim);
                } else {
                    // Outside selection mode, a tap cycles the color index 0, 1, 2, 3 and back to
                    // 0; for example, tag 3 becomes 0. The new index is saved through the DAO and
                    // the gradient is redrawn.
                    vibrator.vibrate(100);
                    if (v.getTag().equals(0)) {
                        v.setTag(1);
                        contact.setColorIndex(1);
                    } else if (v.getTag().equals(1)) {
                        v.setTag(2);
                        contact.setColorIndex(2);
                    } else if (v.getTag().equals(2)) {
                        v.setTag(3);
                        contact.setColorIndex(3);
                    } else if (v.getTag().equals(3)) {
                        v.setTag(0);
                        contact.setColorIndex(0);
                    }

                    daoSession.getLetsContactsDao().update(contact);
                    holder.card_layout.setBackgroundResource(cardUtil.getGradationDrawable(contact.getColorIndex()));

                    // tell receivers that the list needs refreshing
                    Intent intent = new Intent("android.renvanix.bro").putExtra("values", "refresh");
                    context.sendBroadcast(intent);

                }
            }
        });

        if (contact.getMemo() != null && contact.getMemo().length() != 0) {

            if (holder.relative_memo.getVisibility() == View.GONE) {
                holder.relative_memo.setVisibility(View.VISIBLE);
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.text.setLayoutParams(params);
            // Newlines become spaces so the memo shows on a single line of the card.
            holder.text.setText(contact.getMemo().replace("\n", " "));

        } else {
            holder.relative_memo.setVisibility(View.GONE);
        }

        holder.memo_button.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                selectionMode = true;
                holder.imageView3.performClick();
                return true;
            }
        });

        holder.memo_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectionMode) {
                    holder.imageView3.performClick();
                } else if (!mainActivity.isActive) {
                    mainActivity.isActive = true;
                } else {
                    // Opens at most one memo dialog at a time. The dialog gets the card's views so
                    // it can update them directly.
                    if (memoDialog == null || !memoDialog.isShowing()) {
                        memoDialog = new MemoDialog(context, contact, holder.text);
                        memoDialog.setLayouts(holder.company, holder.relative_memo, holder.name);
                        memoDialog.setLabels(holder.title, holder.organization);
                        memoDialog.show();
                    }
                }
            }
        });

        // Shown again first, since a recycled holder may have it hidden; it is hidden below only
        // when both organization and title are null.
        if (holder.company.getVisibility() == View.GONE) {
            holder.company.setVisibility(View.VISIBLE);
        }

        if (contact.getOrganization() != null && contact.getTitle() != null) {
            holder.organization.setVisibility(View.VISIBLE);
            holder.title.setVisibility(View.VISIBLE);
            // splitOrganizationAndTitle sizes both parts for the label's text size and returns
            // them under the keys organization and title.
            HashMap<String, String> orgTitle = cardUtil.splitOrganizationAndTitle(contact.getOrganization(), contact.getTitle(), holder.organization.getTextSize());
            holder.organization.setText(orgTitle.get("organization").trim());
            holder.title.setText(orgTitle.get("title").trim());

            holder.title.setBackgroundResource(R.drawable.cardborder);
            holder.organization.setBackgroundResource(R.drawable.cardborder);
        } else {
            if (contact.getOrganization() != null) {

                holder.organization.setVisibility(View.VISIBLE);
                holder.organization.setText(cardUtil.truncateToWidth(contact.getOrganization(), holder.organization.getTextSize()).trim());

                // The hidden label still gets blank text, so a previous contact's text does not
                // remain in it.
                holder.title.setText("    ");
                holder.title.setVisibility(View.GONE);

                holder.organization.setBackgroundResource(R.drawable.cardborder);
            } else if (contact.getTitle() != null) {
                holder.title.setVisibility(View.VISIBLE);
                holder.title.setText(cardUtil.truncateToWidth(contact.getTitle(), holder.title.getTextSize()).trim());
                holder.organization.setText("     ");
                holder.organization.setVisibility(View.GONE);

                holder.title.setBackgroundResource(R.drawable.cardborder);
            } else {
                holder.company.setVisibility(View.GONE);
            }
        }

        if (holder.company.getVisibility() == View.GONE && holder.relative_memo.getVisibility() == View.GONE) {
            // place name to vertical center
            holder.name.setGravity(Gravity.CENTER_VERTICAL);
        } else {
            // place name to bottom
            holder.name.setGravity(Gravity.BOTTOM);
        }

        // For a contact with a contact id, the missed count comes from the number used in the
        // latest call. A count above one is appended; for example, 3 gives "Name (3)".
        if (contact.getContactId() != null) {
            if (contact.getCallLogs().size() != 0) {
                long numberId = contact.getCallLogs().get(contact.getCallLogs().size() - 1).getNumberId();
                for (PhoneNumber phoneNumber : contact.getNumbers()) {
                    if (numberId == phoneNumber.getId().longValue()) {
                        if (phoneNumber.getMissedCount() > 1) {
                            holder.name.setText(contact.getName() + " (" + phoneNumber.getMissedCount() + ")");
                            break;
                        } else {
                            holder.name.setText(contact.getName());
                        }
                    }
                }
            } else {
                holder.name.setText(contact.getName());
            }

            // set anonymous number if name is anonymous name
        } else if (contact.getName().equals(context.getString(R.string.privateNumber))) {
            holder.name.setText(contact.getName());

            // show the count when it is more than one
        } else if (contact.getNumbers().get(0).getMissedCount() > 1) {
            holder.name.setText(cardUtil.formatPhoneNumber(context, contact.getName()) + "(" + contact.getNumbers().get(0).getMissedCount() + ")");
            // set normal phone number otherwise
        } else {
            holder.name.setText(cardUtil.formatPhoneNumber(context, contact.getName()));
        }

        // With no call log, the card shows no type icon, a black name and the no_record text, and
        // that text also picks the dial icon.
        if (contact.getCallLogs().size() == 0 || contact.getCallLogs().size() == 0) {
            holder.callType.setVisibility(View.INVISIBLE);
            holder.name.setTextColor(Color.BLACK);
            holder.callDate.setText(R.string.no_record);
            holder.imgDial.setImageResource(TimeFormatter.getIconForLastCallAge(context.getString(R.string.no_record)));

        } else {
            // Both the date and the type come from the last call log entry, taken as the latest
            // call.
            String callDate = TimeFormatter.formatRelativeTime(contact.getCallLogs().get(contact.getCallLogs().size() - 1).getDate());
            int callType = contact.getCallLogs().get(contact.getCallLogs().size() - 1).getType();
            // call types as in CallLog.Calls: 3 missed, 2 outgoing, 1 incoming, 5 rejected
            if (callType == CallLog.Calls.MISSED_TYPE) {
                holder.callType.setVisibility(View.VISIBLE);
                holder.callType.setImageResource(R.drawable.ic_call_missed_f44336_18dp);
                holder.name.setTextColor(Color.RED);
            } else if (callType == CallLog.Calls.OUTGOING_TYPE) {
                holder.callType.setVisibility(View.VISIBLE);
                holder.callType.setImageResource(R.drawable.ic_call_made_bluegrey200_18dp);
                holder.name.setTextColor(ContextCompat.getColor(context, R.color.bluegrey800));
            } else if (callType == CallLog.Calls.INCOMING_TYPE) {
                holder.callType.setVisibility(View.VISIBLE);
                holder.callType.setImageResource(R.drawable.ic_call_received_bluegrey200_18dp);
                holder.name.setTextColor(ContextCompat.getColor(context, R.color.bluegrey800));
            } else if (callType == CallLog.Calls.REJECTED_TYPE) {
                holder.callType.setVisibility(View.VISIBLE);
                holder.callType.setImageResource(R.drawable.ic_do_not_disturb_alt_bluegrey200_18dp);
                holder.name.setTextColor(ContextCompat.getColor(context, R.color.bluegrey800));
            } else {
                holder.callType.setVisibility(View.VISIBLE);
                holder.callType.setImageResource(R.drawable.ic_call_missed_f44336_18dp);
                holder.name.setTextColor(Color.RED);
            }
            holder.callDate.setText(callDate);
            // The dial icon is chosen from the formatted relative-time text.
            holder.imgDial.setImageResource(TimeFormatter.getIconForLastCallAge(callDate));
        }

        holder.info_layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                selectionMode = true;
                holder.imageView3.performClick();
                return true;
            }
        });

        // Outside selection mode, opens DetailActivity with FLAG_ACTIVITY_SINGLE_TOP, so an
        // instance already at the top of the stack is reused.
        holder.info_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectionMode) {
                    holder.imageView3.performClick();
                } else {
                    Intent intent = new Intent(context, DetailActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("RenvaNixId", v.getId());
                    context.startActivity(intent);
                }
            }
        });

    }


    /**
     * Decodes a contact photo from the ContactsContract.Data row whose id is photoData; a null id
     * or "0" means no photo.
     */
    public Bitmap loadContactPhoto(String photoData, Context context) {
        if (photoData != null && !photoData.trim().equals("0")) {
            Uri uri = Uri.withAppendedPath(ContactsContract.Data.CONTENT_URI, photoData);
            try {
                InputStream is = context.getContentResolver().openInputStream(uri);
                if (is != null) {
                    Bitmap photo = BitmapFactory.decodeStream(is);
                    is.close();
                    return photo;
                }
            } catch (Exception e) {
                // Any failure, such as a missing row, is printed and gives null, so the card falls
                // back to the empty avatar.
                e.printStackTrace();
            }
        }
        return null;
    }
}
