/*
 * Edits a contact's name, title, organization and memo in a dialog. On OK it writes the edits to
 * the ContactEntity, reshapes the card views the caller passed in, and sends changed fields to
 * ContactsUpdater. The caller builds it with the contact and the memo view. The caller must also
 * call setLayouts and setLabels before OK is pressed, because onClick reads those views. onCreate
 * fills the fields and records the original values; Cancel only hides the keyboard and closes.
 */
package co.renvanix.android.FragmentPackage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.renvanix.android.R;
import co.renvanix.android.ServicePackage.RenvaNixService;
import co.renvanix.android.UtilPackage.ContactsUpdater;
import co.renvanix.android.UtilPackage.TextFormatter;
import co.renvanix.android.db.ContactEntity;

import java.util.HashMap;

public class MemoDialog extends Dialog implements View.OnClickListener {
    @BindView(R.id.dialog_title) EditText dialog_title;
    @BindView(R.id.dialog_organization) EditText dialog_organization;
    @BindView(R.id.dialog_text) EditText dialog_text;
    @BindView(R.id.dialog_name) EditText dialog_name;
    @BindView(R.id.memo_name) TextView memo_name;
    @BindView(R.id.dialog_ok) Button dialog_ok;
    @BindView(R.id.dialog_cancel) Button dialog_cancel;

    private String logTag = getClass().getName();
    private Context context;
    private ContactEntity contact;
    /**
     * Hold the values loaded in onCreate, but only for a contact with a contact id; otherwise they
     * stay null. onClick compares them with the edited values to choose which ContactsUpdater
     * calls to make.
     */
    private String originalTitle;
    private String originalOrganization;
    private String originalText;
    private String originalName;
    InputMethodManager inputMethodManager;
    private LinearLayout headerLayout;
    private TextView titleLabel;
    private TextView organizationLabel;
    private TextView nameLabel;
    private ContactsUpdater memoSync;
    private View memoView;
    /**
     * Gives the text shown in the title and organization labels, built from the typed values and
     * organizationLabel's text size.
     */
    private TextFormatter textSplitter;
    private RelativeLayout textLayout;

    public MemoDialog(Context context, ContactEntity contact, View memoView) {
        super(context);
        this.context = context;
        this.contact = contact;
        this.memoView = memoView;
        memoSync = new ContactsUpdater(context);
        textSplitter = new TextFormatter();
    }

    /**
     * Supplies the card's header, memo area and name label, whose visibility and gravity onClick
     * changes.
     */
    public void setLayouts(LinearLayout header, RelativeLayout text_layout, TextView nameLabel) {
        headerLayout = header;
        textLayout = text_layout;
        this.nameLabel = nameLabel;
    }

    /**
     * Supplies the card labels that updateTitle and updateOrganization fill or hide;
     * organizationLabel's text size also sizes both label texts.
     */
    public void setLabels(TextView titleLabel, TextView organizationLabel) {
        this.titleLabel = titleLabel;
        this.organizationLabel = organizationLabel;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_memo);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false); // prevents dismissal on outside touch

        dialog_name.setText(contact.getName());
        dialog_title.setText(contact.getTitle());
        dialog_organization.setText(contact.getOrganization());
        dialog_text.setText(contact.getMemo());
        // Puts the cursor after the existing memo text.
        dialog_text.setSelection(dialog_text.length());

        // Only a contact with a contact id gets its originals recorded and its name editable.
        // Without one, the name field and its caption are hidden and OK syncs nothing.
        if (contact.getContactId() != null) {
            originalName = contact.getName();
            originalTitle = contact.getTitle();
            originalOrganization = contact.getOrganization();
            originalText = contact.getMemo();
        } else {
            dialog_name.setVisibility(View.GONE);
            memo_name.setVisibility(View.GONE);
        }

        dialog_text.requestFocus();
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Shows the keyboard for the focused memo field; the later toggleSoftInput(0, 0) calls
        // toggle it off again.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        dialog_ok.setOnClickListener(this);
        dialog_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == dialog_ok.getId()) {
            // The service is stopped before any edit is saved, and it is started again at the end
            // with a sync extra.
            Intent stopIntent = new Intent(context, RenvaNixService.class);
            context.stopService(stopIntent);

            // The name is saved only for a contact with a contact id, matching the hidden name
            // field otherwise.
            if (contact.getContactId() != null) {
                contact.setName(dialog_name.getText().toString());
                contact.update();
            }

            // The header is made visible first and hidden again only in the last branch, when both
            // title and organization are blank.
            if (headerLayout.getVisibility() == View.GONE) {
                headerLayout.setVisibility(View.VISIBLE);
            }

            // Branches on which of title and organization are non-blank after trimming. Each
            // branch calls both updateOrganization and updateTitle, where a label text of a single
            // space hides that label and a blank field value stores null.
            if (dialog_title.getText().toString().trim().length() != 0 &&
                    dialog_organization.getText().toString().trim().length() != 0) {

                // With both fields filled, TextFormatter returns the text to show for each under
                // the keys organization and title.
                HashMap<String, String> organizationAndTitle =
                        textSplitter.splitOrganizationAndTitle(dialog_organization.getText().toString(),
                                dialog_title.getText().toString(),
                                organizationLabel.getTextSize());

                updateOrganization(dialog_organization.getText().toString(), organizationAndTitle.get("organization"));
                updateTitle(dialog_title.getText().toString(), organizationAndTitle.get("title"));

            } else if (dialog_organization.getText().toString().trim().length() != 0) {
                updateOrganization(dialog_organization.getText().toString(),
                        textSplitter.truncateToWidth(dialog_organization.getText().toString(), organizationLabel.getTextSize()));
                updateTitle("", " ");

            } else if (dialog_title.getText().toString().trim().length() != 0) {
                updateOrganization("", " ");
                updateTitle(dialog_title.getText().toString(), textSplitter.truncateToWidth(dialog_title.getText().toString(), organizationLabel.getTextSize()));

            } else {
                updateOrganization("", " ");
                updateTitle("", " ");
                headerLayout.setVisibility(View.GONE);
            }


            // Raw length is checked, so a memo of only spaces still shows the memo area.
            if (dialog_text.getText().length() == 0) {
                textLayout.setVisibility(View.GONE);
            } else {
                textLayout.setVisibility(View.VISIBLE);
            }

            ((TextView) memoView).setText(dialog_text.getText().toString());
            // The memo is saved for every contact, with or without a contact id.
            contact.setMemo(dialog_text.getText().toString());
            contact.update();

            // sync changed fields back to the device contact
            if (contact.getContactId() != null) {

                // These checks read the fields that updateOrganization and updateTitle set above,
                // so those calls must come first. For example, an original title of null and a new
                // title of CEO takes the first branch. An original of CEO cleared to null takes
                // the second, because TextUtils.equals("CEO", null) is false.
                if ((originalTitle != null || contact.getTitle() != null) || (originalOrganization != null || contact.getOrganization() != null)) {

                    if ((originalTitle == null && contact.getTitle() != null) ||
                            originalOrganization == null && contact.getOrganization() != null) {
                        memoSync.updateContactOrganization(contact);
                    } else if (!TextUtils.equals(originalTitle, contact.getTitle()) ||
                            !TextUtils.equals(originalOrganization, contact.getOrganization())) {
                        memoSync.updateContactOrganization(contact);
                    }

                }


                // Memo and name are synced only when their original value was non-null.
                if ((originalText != null && !originalText.equals(contact.getMemo()))) {
                    memoSync.updateContactNote(contact);
                }

                if ((originalName != null && !originalName.equals(contact.getName()))) {
                    memoSync.updateContactName(contact);
                }

            }

            // The name label is centred only when both the header and the note area are hidden.
            if (textLayout.getVisibility() == View.GONE && headerLayout.getVisibility() == View.GONE) {

                nameLabel.setGravity(Gravity.CENTER_VERTICAL);
            } else {
                nameLabel.setGravity(Gravity.BOTTOM);
            }

            // Toggles off the keyboard shown in onCreate.
            inputMethodManager.toggleSoftInput(0, 0);
            // Starts the service stopped at the top, passing "sync" under the "main" extra.
            Intent syncIntent = new Intent(context, RenvaNixService.class).putExtra("main", "sync");
            context.startService(syncIntent);
            dismiss();

        } else if (v.getId() == dialog_cancel.getId()) {
            // Cancel leaves the contact and the card unchanged.
            inputMethodManager.toggleSoftInput(0, 0);
            dismiss();
        }
    }

    /**
     * Stores the organization, or null when it is blank, and shows organizationText on the label
     * with the card border; a single space hides the label instead. For example,
     * updateOrganization("", " ") clears the field and hides the label.
     */
    public void updateOrganization(String organization, String organizationText) {

        if (organization.trim().length() == 0) {
            contact.setOrganization(null);
        } else {
            contact.setOrganization(organization);
        }

        if (organizationText.equals(" ")) {
            organizationLabel.setVisibility(View.GONE);
        } else {
            organizationLabel.setVisibility(View.VISIBLE);
            organizationLabel.setText(organizationText);
            organizationLabel.setBackgroundResource(R.drawable.cardborder);
        }
    }


    /**
     * Applies the same rules as updateOrganization to the title field and titleLabel.
     */
    public void updateTitle(String title, String titleText) {

        if (title.trim().length() == 0) {
            contact.setTitle(null);
        } else {
            contact.setTitle(title);
        }

        if (titleText.equals(" ")) {
            titleLabel.setVisibility(View.GONE);
        } else {
            titleLabel.setVisibility(View.VISIBLE);
            titleLabel.setText(titleText);
            titleLabel.setBackgroundResource(R.drawable.cardborder);
        }
    }
}
