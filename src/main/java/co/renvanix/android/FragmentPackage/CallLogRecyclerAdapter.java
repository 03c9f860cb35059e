/*
 * Shows call log entries as cards in a RecyclerView and runs a multi-select mode over them. For
 * each row, bindItem looks up the entry's contact and phone number through the DAOs, then fills in
 * the name, photo, company, memo, call type and date, and attaches the click listeners. Selection
 * state is shared across all rows: checkedStates, selectedIds, selectedCount and selectionMode.
 * Every toggle goes through a click on the row's photo view, which copies the id list to the
 * application and drives MainActivity's FAB state. setMainActivity must be called before the first
 * toggle, because toggles call into mainActivity.
 */
package co.renvanix.android.FragmentPackage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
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
import co.renvanix.android.db.CallLogEntry;
import co.renvanix.android.db.ContactEntity;
import co.renvanix.android.db.LetsContactsDao;
import co.renvanix.android.db.LetsNumberDao;
import co.renvanix.android.db.PhoneNumber;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CallLogRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * Used for string lookups, colours, resources, photo loading and for starting the detail and
     * call activities.
     */
    private Context context;

    /**
     * Turns a call date into the "date"/"time" labels and the relative age used for the dial icon.
     */
    private TimeFormatter callDisplayHelper;

    /**
     * The rows shown. setCallLogs stores the caller's list object itself, so addCallLogs later
     * appends into that same list.
     */
    private List<CallLogEntry> callLogs;

    /**
     * Formats number-only names, picks the gradient drawable for a colour index, and fits
     * organization and title text to the view width.
     */
    private TextFormatter contactDisplayHelper;

    /**
     * The selected entry ids as strings, in the order they were picked. The whole list is handed
     * to the application after every change.
     */
    private ArrayList<String> selectedIds;
    /**
     * Checked flag per call log entry id, not per adapter position. Marks therefore survive view
     * recycling and scrolling.
     */
    private HashMap<Integer, Boolean> checkedStates;
    private RenvaNixApplication app;
    private MainActivity mainActivity;
    /**
     * False until a long press on a row. While true, taps on a row toggle its selection instead of
     * opening details or dialing. Only resetSelection sets it back to false.
     */
    private boolean selectionMode;
    private LetsContactsDao contactsDao;
    private LetsNumberDao numberDao;
    private String className = getClass().getName();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder this adapter hands out comes from
        // inflateItemViewHolder.
        CallLogRecyclerAdapter.ListItemViewHolder vh = (ListItemViewHolder) holder;
        bindItem(vh, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateItemViewHolder(parent, viewType);
    }

    /**
     * Needs RenvaNixApplication to be initialised with a DAO session, because both DAOs are
     * fetched here.
     */
    public CallLogRecyclerAdapter(Context context) {
        // Starts outside selection mode, with an empty list and no selection. Nothing shows until
        // setCallLogs or addCallLogs supplies rows.
        this.selectionMode = false;
        this.context = context;
        contactDisplayHelper = new TextFormatter();
        this.app = RenvaNixApplication.getInstance();
        this.contactsDao = app.getDaoSession().getLetsContactsDao();
        this.numberDao = app.getDaoSession().getLetsNumberDao();
        this.checkedStates = new HashMap<>();
        this.callLogs = new ArrayList<>();
        this.selectedIds = new ArrayList<>();
        this.checkedStates = new HashMap<>();
        this.callDisplayHelper = new TimeFormatter();
    }

    /**
     * The notifyDataSetChanged inside resetSelection redraws the new rows, so no separate notify
     * is needed here.
     */
    public void setCallLogs(List<CallLogEntry> callLogs) {
        this.callLogs = callLogs;
        app.setCallLogs(callLogs);
        resetSelection();
    }

    /**
     * Keeps the current selection and calls no notify method. The application's copy is refreshed
     * with the grown list.
     */
    public void addCallLogs(List<CallLogEntry> callLogs) {
        this.callLogs.addAll(callLogs);
        app.setCallLogs(this.callLogs);
    }

    /**
     * Clears all four parts of the selection state together so they stay consistent. Every visible
     * row is then rebound, which removes check marks and card tints.
     */
    public void resetSelection() {
        checkedStates.clear();
        selectedIds.clear();
        selectedCount = 0;
        selectionMode = false;
        notifyDataSetChanged();
    }

    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    /**
     * Its fields are filled by ButterKnife when the holder is constructed.
     */
    public static final class ListItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.call_company)
        LinearLayout call_company;
        @BindView(R.id.call_item_organization)
        TextView call_item_organization;
        @BindView(R.id.call_item_title)
        TextView call_item_title;

        @BindView(R.id.call_imageBase)
        LinearLayout call_imageBase;
        @BindView(R.id.call_imageView)
        ImageView call_imageView;
        @BindView(R.id.call_item_name)
        TextView call_item_name;
        @BindView(R.id.call_img_calltype)
        ImageView call_img_calltype;
        @BindView(R.id.call_item_date)
        TextView call_item_date;
        @BindView(R.id.call_cardview)
        CardView call_cardview;
        @BindView(R.id.call_item_imgDial)
        ImageView call_item_imgDial;
        @BindView(R.id.call_log_layout)
        LinearLayout call_log_layout;
        @BindView(R.id.call_info_layout)
        LinearLayout call_info_layout;
        @BindView(R.id.call_longTouch)
        LinearLayout call_longTouch;
        @BindView(R.id.call_relative_memo)
        RelativeLayout call_relative_memo;
        @BindView(R.id.call_item_memo)
        TextView call_item_memo;

        public ListItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public CallLogRecyclerAdapter.ListItemViewHolder inflateItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself. The parent is
        // still passed so the root's layout params resolve.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.calllog_item_layout, parent, false);
        return new CallLogRecyclerAdapter.ListItemViewHolder(itemView);
    }

    public void bindItem(final CallLogRecyclerAdapter.ListItemViewHolder holder, final int position) {
        final CallLogEntry callLogEntry = callLogs.get(position);
        final Bitmap bitmap;

        // Below API 21 the row layout gets the cardborder drawable as its background. From API 21
        // on it keeps the background from the layout.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            holder.call_log_layout.setBackgroundResource(R.drawable.cardborder);
        }
        // The first bind of an entry records it as unchecked. The later checkedStates.get(...) ==
        // true tests then never unbox a missing value for this entry.
        if (!checkedStates.containsKey(callLogEntry.getId().intValue())) {
            checkedStates.put(callLogEntry.getId().intValue(), false);
        }
        // greenDAO's unique() yields null when no contact matches. In that case the whole body
        // below is skipped and the holder keeps whatever a previous bind left in it.
        final ContactEntity contactEntity = contactsDao.queryBuilder().where(LetsContactsDao.Properties.Id.eq(callLogEntry.getContactId())).unique();
        if (contactEntity != null) {

            // INVISIBLE hides the dial icon for the private-number entry but keeps its space, so
            // the row layout does not shift.
            if (contactEntity.getName().equals(context.getString(R.string.privateNumber)))
                holder.call_item_imgDial.setVisibility(View.INVISIBLE);
            else
                holder.call_item_imgDial.setVisibility(View.VISIBLE);

            // Long press enters selection mode and then clicks the photo view. That puts the
            // actual toggle logic in one place, the photo's click listener.
            holder.call_info_layout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    selectionMode = true;
                    holder.call_imageView.performClick();
                    return true;
                }
            });

            // Outside selection mode this opens DetailActivity with the contact id as an int under
            // "RenvaNixId". SINGLE_TOP reuses the activity if it is already on top.
            holder.call_info_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectionMode) {
                        holder.call_imageView.performClick();
                    } else {
                        Intent intent = new Intent(context, DetailActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("RenvaNixId", contactEntity.getId().intValue());
                        context.startActivity(intent);
                    }
                }
            });

            if (contactEntity.getName() != null) {
                holder.call_item_name.setText(contactEntity.getName());
            }
            // The photo is read through the content resolver on every bind, with no caching in
            // this adapter.
            bitmap = loadContactPhoto(contactEntity.getPhotoId(), context);
            // The number row is fetched at bind time and captured by the dial listener below. Its
            // number is used only when the dial icon is tapped.
            final PhoneNumber phoneNumber = numberDao.queryBuilder().where(LetsNumberDao.Properties.Id.eq(callLogEntry.getNumberId())).unique();
            holder.call_item_imgDial.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    selectionMode = true;
                    holder.call_imageView.performClick();
                    return true;
                }
            });
            holder.call_item_imgDial.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectionMode) {
                        holder.call_imageView.performClick();
                    } else {
                        // The call starts directly via ACTION_CALL. Without the call permission
                        // Android throws SecurityException, which is printed, so the tap does
                        // nothing.
                        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber.getNumber()));
                        try {
                            context.startActivity(callIntent);
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            // The photo view's id is overwritten with the entry id. Every listener reads it back
            // at event time as the key into checkedStates and selectedIds, so after recycling they
            // act on the newly bound entry.
            holder.call_imageView.setId(callLogEntry.getId().intValue());

            // There are four cases, photo or not, checked or not. A checked row shows the check
            // icon and the bluegrey50 tint regardless of photo. An unchecked row shows the rounded
            // photo scaled to the gradient's intrinsic size (e.g. a 96x96 photo to 48x48), or the
            // empty drawable.
            if (bitmap != null) {
                if (checkedStates.get(holder.call_imageView.getId()) == true) {
                    holder.call_imageView.setBackgroundResource(R.drawable.ic_check_circle_bluegrey400_36dp);
                    holder.call_imageBase.setBackgroundResource(contactDisplayHelper.getGradationDrawable(contactEntity.getColorIndex()));
                    holder.call_cardview.setCardBackgroundColor(
                            ContextCompat.getColor(context, R.color.bluegrey50));
                } else {
                    holder.call_imageBase.setBackgroundResource(contactDisplayHelper.getGradationDrawable(contactEntity.getColorIndex()));
                    holder.call_imageView.setBackground(RoundedBitmapHelper.createRoundedBitmapDrawable(
                            context.getResources(),
                            Bitmap.createScaledBitmap(bitmap,
                                    holder.call_imageBase.getBackground().getIntrinsicWidth(),
                                    holder.call_imageBase.getBackground().getIntrinsicHeight(),
                                    true)));
                    // A fully transparent colour clears a tint a recycled holder may still carry.
                    holder.call_cardview.setCardBackgroundColor(Color.TRANSPARENT);
                }
            } else {
                if (checkedStates.get(holder.call_imageView.getId()) == true) {
                    holder.call_imageView.setBackgroundResource(R.drawable.ic_check_circle_bluegrey400_36dp);
                    holder.call_imageBase.setBackgroundResource(contactDisplayHelper.getGradationDrawable(contactEntity.getColorIndex()));
                    holder.call_cardview.setCardBackgroundColor(ContextCompat.getColor(context, R.color.bluegrey50));
                } else {
                    holder.call_imageView.setBackgroundResource(R.drawable.empty);

                    holder.call_imageBase.setBackgroundResource(contactDisplayHelper.getGradationDrawable(contactEntity.getColorIndex()));
                    holder.call_cardview.setCardBackgroundColor(Color.TRANSPARENT);
                }
            }

            // Long press on the photo enters selection mode and feeds into the same click path as
            // the other long-press targets.
            holder.call_imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    selectionMode = true;
                    holder.call_imageView.performClick();
                    return true;
                }
            });
            // Outside selection mode a photo tap does nothing. In selection mode the flip
            // animation plays, and the checked state changes only when it ends.
            holder.call_imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectionMode) {
                        Animation anim = AnimationUtils.loadAnimation(
                                context, R.anim.flip_anim);
                        anim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Unchecked to checked: the count rises, and the first selection
                                // (0 to 1) switches the FAB to state 2. Then the tint, check icon
                                // and id string are applied, and the list is pushed to the
                                // application.
                                if (checkedStates.get(holder.call_imageView.getId()) == false) {
                                    checkedStates.put(holder.call_imageView.getId(), true);
                                    selectedCount++;
                                    if (selectedCount == 1) {
                                        mainActivity.updateFabState(2);
                                    }
                                    holder.call_cardview.setCardBackgroundColor(
                                            ContextCompat.getColor(context, R.color.bluegrey50));

                                    holder.call_imageView.setBackgroundResource(R.drawable.ic_check_circle_bluegrey400_36dp);
                                    String selectedId = String.valueOf(holder.call_imageView.getId());
                                    selectedIds.add(selectedId);
                                    app.setSelectedCallIds(selectedIds);
                                } else if (checkedStates.get(holder.call_imageView.getId()) == true) {
                                    String selectedId = String.valueOf(holder.call_imageView.getId());
                                    selectedIds.remove(selectedId);
                                    app.setSelectedCallIds(selectedIds);
                                    selectedCount--;
                                    if (selectedCount == 0) {
                                        mainActivity.updateFabState(1);
                                    }
                                    // bitmap is the final local captured at bind time, so the
                                    // restored photo is the one loaded for the entry this listener
                                    // was created for.
                                    if (bitmap != null) {
                                        holder.call_imageView.setBackground(RoundedBitmapHelper.createRoundedBitmapDrawable(
                                                context.getResources(),
                                                Bitmap.createScaledBitmap(bitmap,
                                                        holder.call_imageBase.getBackground().getIntrinsicWidth(),
                                                        holder.call_imageBase.getBackground().getIntrinsicHeight(),
                                                        true)));
                                    } else {
                                        holder.call_imageView.setBackgroundResource(R.drawable.empty);
                                    }
                                    checkedStates.put(holder.call_imageView.getId(), false);
                                    holder.call_cardview.setCardBackgroundColor(Color.TRANSPARENT);
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        holder.call_imageView.startAnimation(anim);
                    }
                }
            });
            // Entries without a device contact id keep the number in the name field. That number
            // is shown through formatPhoneNumber, except for the private-number string, which is
            // shown as is.
            if (contactEntity.getContactId() != null)
                holder.call_item_name.setText(contactEntity.getName());
            else {
                if (contactEntity.getName().equals(context.getString(R.string.privateNumber)))
                    holder.call_item_name.setText(contactEntity.getName());
                else {
                    String text = contactDisplayHelper.formatPhoneNumber(context, contactEntity.getName());
                    holder.call_item_name.setText(text);
                }
            }
            // The company block is shown by default. It is hidden further down only when both
            // organization and title are null.
            if (holder.call_company.getVisibility() == View.GONE)
                holder.call_company.setVisibility(View.VISIBLE);

            // The memo is shown on a single line with newlines replaced by spaces, and its width
            // is reset to wrap_content on each bind. A null or empty memo hides the block.
            if (contactEntity.getMemo() != null && contactEntity.getMemo().length() != 0) {
                if (holder.call_relative_memo.getVisibility() == View.GONE)
                    holder.call_relative_memo.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                holder.call_item_memo.setLayoutParams(layoutParams);
                holder.call_item_memo.setText(
                        contactEntity.getMemo().replace("\n", " "));
            } else {
                holder.call_relative_memo.setVisibility(View.GONE);
            }
            // With both values, the helper shares the width between them. With one,
            // truncateToWidth fits it and the other view is hidden. With neither, the whole
            // company block is hidden.
            if (contactEntity.getOrganization() != null && contactEntity.getTitle() != null) {

                holder.call_item_organization.setVisibility(View.VISIBLE);
                holder.call_item_title.setVisibility(View.VISIBLE);

                HashMap<String, String> companyData;

                // The helper splits the width between the two strings using the organization's
                // text size. It must return String values under "organization" and "title", or
                // trim fails.
                companyData = contactDisplayHelper.splitOrganizationAndTitle(
                        contactEntity.getOrganization(), contactEntity.getTitle(), holder.call_item_organization.getTextSize());

                holder.call_item_organization.setText(
                        companyData.get("organization").trim());
                holder.call_item_title.setText(
                        companyData.get("title").trim());

                holder.call_item_title.setBackgroundResource(R.drawable.cardborder);

                holder.call_item_organization.setBackgroundResource(R.drawable.cardborder);
            } else if (contactEntity.getOrganization() != null) {
                holder.call_item_organization.setVisibility(View.VISIBLE);
                holder.call_item_organization.setText(
                        (contactDisplayHelper.truncateToWidth(
                                contactEntity.getOrganization(),
                                holder.call_item_organization.getTextSize()
                        )).trim());

                holder.call_item_title.setText("    ");
                holder.call_item_title.setVisibility(View.GONE);

                holder.call_item_organization.setBackgroundResource(R.drawable.cardborder);
            } else if (contactEntity.getTitle() != null) {
                holder.call_item_title.setVisibility(View.VISIBLE);
                holder.call_item_title.setText((contactDisplayHelper.truncateToWidth(
                        contactEntity.getTitle(),
                        holder.call_item_title.getTextSize()
                )).trim());

                holder.call_item_organization.setText("     ");

                holder.call_item_organization.setVisibility(View.GONE);

                holder.call_item_title.setBackgroundResource(R.drawable.cardborder);
            } else {
                holder.call_company.setVisibility(View.GONE);
            }
            // This reads the visibilities set just above, so it must stay after the company and
            // memo steps. The name is centred when both blocks are gone and bottom-aligned
            // otherwise.
            if (holder.call_company.getVisibility() == View.GONE
                    && holder.call_relative_memo.getVisibility() == View.GONE) {
                holder.call_item_name.setGravity(Gravity.CENTER_VERTICAL);
            } else {
                holder.call_item_name.setGravity(Gravity.BOTTOM);
            }
            // Missed calls use a red name and the missed icon. Outgoing and incoming use black
            // with their icons. Rejected uses black and the do-not-disturb icon, leaving the
            // icon's visibility as it was. Any other type falls back to the missed style.
            if (callLogEntry.getType() == CallLog.Calls.MISSED_TYPE) {
                holder.call_img_calltype.setVisibility(View.VISIBLE);
                holder.call_img_calltype.setImageResource(R.drawable.ic_call_missed_f44336_18dp);
                holder.call_item_name.setTextColor(Color.RED);
            } else if (callLogEntry.getType() == CallLog.Calls.OUTGOING_TYPE) {
                holder.call_img_calltype.setVisibility(View.VISIBLE);
                holder.call_img_calltype.setImageResource(R.drawable.ic_call_made_bluegrey200_18dp);
                holder.call_item_name.setTextColor(Color.BLACK);

            } else if (callLogEntry.getType() == CallLog.Calls.INCOMING_TYPE) {
                holder.call_img_calltype.setVisibility(View.VISIBLE);
                holder.call_img_calltype.setImageResource(R.drawable.ic_call_received_bluegrey200_18dp);
                holder.call_item_name.setTextColor(Color.BLACK);
            } else if (callLogEntry.getType() == CallLog.Calls.REJECTED_TYPE) {
                holder.call_item_name.setTextColor(Color.BLACK);
                holder.call_img_calltype.setImageResource(R.drawable.ic_do_not_disturb_alt_bluegrey200_18dp);
            } else {
                holder.call_img_calltype.setVisibility(View.VISIBLE);
                holder.call_img_calltype.setImageResource(R.drawable.ic_call_missed_f44336_18dp);
                holder.call_item_name.setTextColor(Color.RED);
            }

            // A long press on call_longTouch enters selection mode through the same photo click as
            // the other targets.
            holder.call_longTouch.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    selectionMode = true;
                    holder.call_imageView.performClick();
                    return true;
                }
            });

            HashMap<String, String> dateTimeMap = callDisplayHelper.getDateTimeLabels(callLogEntry.getDate());
            // Shows the formatter's "date" and "time" labels joined by one space.
            holder.call_item_date.setText(dateTimeMap.get("date") + " " + dateTimeMap.get("time"));


            // The dial icon's image reflects how long ago the call was: the entry's date goes
            // through formatRelativeTime, then getIconForLastCallAge.
            holder.call_item_imgDial.setImageResource(TimeFormatter.getIconForLastCallAge(
                    TimeFormatter.formatRelativeTime(callLogEntry.getDate())));
        }
    }

    @Override
    public int getItemCount() {
        // A null list, which setCallLogs accepts, shows as zero rows.
        return callLogs != null ? callLogs.size() : 0;
    }

    /**
     * The number of checked entries, kept in step with selectedIds. Its transitions between 0 and
     * 1 switch the FAB state, and only resetSelection sets it back to 0.
     */
    private int selectedCount = 0;

    /**
     * photoId is appended to ContactsContract.Data.CONTENT_URI as a path. Null or "0" means no
     * photo. Any failure is logged and returns null.
     */
    public Bitmap loadContactPhoto(String photoId, Context context) {
        Bitmap photo = null;
        if (photoId != null && !photoId.trim().equals("0")) {
            Uri uri = Uri.withAppendedPath(ContactsContract.Data.CONTENT_URI, photoId);
            try {
                InputStream inputStream = context.getContentResolver().openInputStream(uri);
                // openInputStream can return null, and decodeStream returns null for data it
                // cannot decode. Either way the caller gets null and shows the empty drawable.
                if (inputStream != null) {
                    photo = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return photo;
    }
}
