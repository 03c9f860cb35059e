/*
 * Copies the device's contacts and call log into the app's own tables through a caller-supplied
 * DaoSession. importContacts creates one ContactEntity per contact that has a phone number, and
 * indexContacts then reads those rows back and fills in each one's raw-contact version, note,
 * organization, postal addresses, emails and search key through the load helpers. loadPhoneNumbers
 * stores or rewrites a contact's numbers under the entity's database id. importCallLog links each
 * call to an already stored number, makes a placeholder contact when none matches, and keeps
 * missed-call counts and the launcher badge current. Progress and totals are written to the
 * application singleton.
 */
package co.renvanix.android.UtilPackage;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.util.Log;

import co.renvanix.android.RenvaNixApplication;
import co.renvanix.android.R;
import co.renvanix.android.db.AddressEntity;
import co.renvanix.android.db.CallCountEntity;
import co.renvanix.android.db.CallLogEntry;
import co.renvanix.android.db.ContactEntity;
import co.renvanix.android.db.DaoSession;
import co.renvanix.android.db.EmailAddress;
import co.renvanix.android.db.LetsContactsDao;
import co.renvanix.android.db.LetsNumberDao;
import co.renvanix.android.db.NumberEntity;
import co.renvanix.android.db.PhoneNumber;

import java.util.List;

public class ContactsImporter {
	/**
	 * Log tag for the empty-cursor message in loadPhoneNumbers.
	 */
	private String tag = this.getClass().getName();
	private Context context;
	private TextFormatter searchKeyHelper;
	private RenvaNixApplication app;
	/**
	 * Incremented once per phone row read by loadPhoneNumbers across every call on this instance,
	 * including rows later skipped for having no number; nothing shown resets it.
	 */
	int phoneNumberCount = 0;

	public ContactsImporter(Context context) {
		this.context = context;
		app = RenvaNixApplication.getInstance();
		// Used by indexContacts for search keys; importCallLog makes its own TextFormatter.
		searchKeyHelper = new TextFormatter();
	}

	/**
	 * selection filters the contacts; the order is always by display name. Only contacts that have
	 * a phone number are inserted and counted.
	 */
	public void importContacts(DaoSession session, String selection) {
		// Counts only contacts that were inserted, and becomes the selected count even when the
		// query returns no rows, in which case it is 0.
		int cnt = 0;
		Uri uri = ContactsContract.Contacts.CONTENT_URI;
		String[] projection = new String[]{ContactsContract.Contacts.PHOTO_ID, ContactsContract.Contacts._ID,
				ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER};
		// COLLATE LOCALIZED makes the provider sort names by the device locale's rules.
		String sortOrder = ContactsContract.Data.DISPLAY_NAME + " COLLATE LOCALIZED ASC";
		Cursor cursor = context.getContentResolver().query(uri, projection, selection, null, sortOrder);

		// With no rows, the loop is skipped because a do-while would read the first row without
		// checking moveToFirst.
		if (cursor.getCount() == 0) {
			cursor.close();
		} else {
			// The count is above zero here, so this succeeds and the do-while can read the first
			// row before its first moveToNext.
			cursor.moveToFirst();

			do {
				ContactEntity newEntity = new ContactEntity();
				// The Phone column constants are used as lookup names here, and they match the
				// column names requested in the projection.
				String photoId = cursor
						.getString(cursor
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_ID));

				String contactsId = cursor
						.getString(cursor
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
				int hasPhoneNumber = cursor.getInt(cursor
						.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

				String dispName = "";
				// Contacts without a phone number are neither inserted nor counted.
				if (hasPhoneNumber != 0) {

					// A null display name leaves the name as an empty string. A non-null one is
					// trimmed, so " Kim " is stored as "Kim".
					if (cursor
							.getString(cursor
									.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)) != null) {
						dispName = cursor
								.getString(cursor
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
								.trim();
					}

					newEntity.setContactId(contactsId);
					newEntity.setName(dispName);
					cnt++;
					// HAS_PHONE_NUMBER is a 0/1 flag, so this stores 1 here and not the number of
					// phone rows.
					newEntity.setNumberCount(hasPhoneNumber);

					// A contact without a photo keeps the entity's default photo id.
					if (photoId != null) {
						newEntity.setPhotoId(photoId);
					}

					session.getLetsContactsDao().insert(newEntity);
				}

			} while (cursor.moveToNext());

		}

		// Runs on both the empty and non-empty paths, so callers always see a count for this
		// import.
		app.setSelectedCount(cnt);
		cursor.close();
	}

	public void indexContacts(DaoSession session) {
		// Loads every stored contact. Placeholders made by importCallLog have no provider contact
		// id, so the null check below skips them.
		List<ContactEntity> entities = session.getLetsContactsDao().queryBuilder().list();

		// One buffer is reused for all contacts and cleared after each search key is built.
		StringBuffer indexedString = new StringBuffer();

		if (entities != null) {
			int count = entities.size();
			for (int i = 0; i < count; i++) {
				if (entities.get(i).getContactId() != null) {
					// Raw contact info has to load first, because the NumberEntity below copies
					// the version that this call sets.
					loadRawContactInfo(entities.get(i), entities.get(i).getContactId());
					loadNote(entities.get(i), entities.get(i).getContactId());
					loadOrganization(entities.get(i), entities.get(i).getContactId());
					NumberEntity newNumEntity = new NumberEntity();
					newNumEntity.setContactId(entities.get(i).getContactId());
					newNumEntity.setVersion(entities.get(i).getVersion());
					newNumEntity.setDeleteFlag(0);
					// Every indexed contact gets a NumberEntity in the RenvaNixDeleteDao table
					// that holds its provider id, its raw version and a delete flag of 0.
					session.getRenvaNixDeleteDao().insert(newNumEntity);
					if (entities.get(i).getName() != null) {
						// Builds the key as name, photo id, nickname and secondary name, joined by
						// commas and leaving out nulls. For example, name "Kim", no photo and
						// nickname "K" give "Kim,K" before conversion.
						indexedString.append(entities.get(i).getName().trim());
					}
					if (entities.get(i).getPhotoId() != null) {
						indexedString.append(',' + entities.get(i).getPhotoId());
					}
					if (entities.get(i).getNickname() != null) {
						indexedString.append(',' + entities.get(i).getNickname());
					}
					if (entities.get(i).getSecondaryName() != null) {
						indexedString.append(',' + entities.get(i).getSecondaryName());
					}

					entities.get(i).setSearchKey(searchKeyHelper.toHangulJamo(indexedString.toString()));
					indexedString.setLength(0);
					// Addresses and emails are stored under the entity's database id, while the
					// provider is queried by its contact id.
					loadPostalAddresses(session, entities.get(i));
					loadEmailAddresses(session, entities.get(i));
					entities.get(i).markUpdated();
					// Reports the 1-based position, not the number of contacts indexed so far.
					// With three entities and the second skipped, it reports 1 and then 3.
					app.setPendingCount(i + 1);
				}
			}
		}
	}


	/**
	 * Reads a contact's phone rows from the provider. With createNew set, each usable row is
	 * inserted. Without it, the contact's stored number rows are rewritten in place.
	 */
	public void loadPhoneNumbers(ContactEntity entity, DaoSession session, boolean createNew) {
		Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
		// The provider contact id is quoted into the selection string rather than bound as an
		// argument.
		String selection = ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "= '"
				+ entity.getContactId() + "'";
		String[] projection = new String[]{ContactsContract.CommonDataKinds.Phone.TYPE,
				ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER};
		Cursor cursor_phoneNumber = context.getContentResolver().query(uri, projection, selection, null, null);

		// An empty result is only logged, and nothing is inserted or updated.
		if (cursor_phoneNumber.getCount() == 0) {
			Log.e(tag, "getContactsDataAll cursor_phoneNumber count is 0");
		} else {
			while (cursor_phoneNumber.moveToNext()) {
				phoneNumberCount++;
				PhoneNumber newPhoneEntity = new PhoneNumber();
				String phoneNumber = cursor_phoneNumber
						.getString(cursor_phoneNumber
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				String normalizedNumber = cursor_phoneNumber.getString(cursor_phoneNumber.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER));

				// The normalized form is preferred. If it is blank, the raw number is used with
				// its dashes and spaces removed.
				if (normalizedNumber != null && normalizedNumber.trim().length() != 0) {
					newPhoneEntity.setNumber(normalizedNumber);
				} else if (phoneNumber != null && phoneNumber.trim().length() != 0) {
					// For example, "010-1234 5678" becomes "01012345678".
					phoneNumber = phoneNumber.replace("-", "");
					phoneNumber = phoneNumber.replace(" ", "");
					newPhoneEntity.setNumber(phoneNumber);
				} else {
					// A row with neither form is skipped, though it was already counted in
					// phoneNumberCount.
					continue;
				}

				newPhoneEntity.setType(cursor_phoneNumber
						.getInt(cursor_phoneNumber
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE)));
				// Links the number to the entity's database id, which is what importCallLog and
				// the address and email rows also use.
				newPhoneEntity.setContactId(entity.getId());
				if (createNew) {
					session.getLetsNumberDao().insert(newPhoneEntity);
				} else {
					// Each stored number of the contact takes this row's values under its own id,
					// so after the cursor finishes every stored row holds the last usable row's
					// number and type.
					for (PhoneNumber storedNumber : session.getLetsNumberDao().queryBuilder().where(LetsNumberDao.Properties.ContactId.eq(entity.getId())).list()) {
						newPhoneEntity.setId(storedNumber.getId());
						session.getLetsNumberDao().update(newPhoneEntity);
					}

				}
			}
		}

		cursor_phoneNumber.close();
	}

	public void loadRawContactInfo(ContactEntity entity, String contactsId) {

		// Only raw contacts that are not marked deleted are read, and the contact id is
		// concatenated into the selection unquoted.
		Cursor rawCursor = context.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI, null,
				ContactsContract.RawContacts.DELETED + "= 0"
						+ " and " + ContactsContract.RawContacts.CONTACT_ID + " = " + contactsId
				, null,
				ContactsContract.RawContacts.CONTACT_ID + " DESC");

		while (rawCursor.moveToNext()) {
			int version = rawCursor.getInt(rawCursor.getColumnIndex(ContactsContract.RawContacts.VERSION));
			String rawContactId = rawCursor.getString(rawCursor.getColumnIndex(ContactsContract.RawContacts._ID));
			// Keeps the raw contact with the highest version. Ties keep the row seen first because
			// the comparison is strict. With no stored version, the first row is taken. Versions
			// 3, 5, 4 end at 5.
			if (entity.getVersion() != null) {
				if (entity.getVersion() < version) {
					entity.setRawContactId(rawContactId);
					entity.setVersion(version);
				}
			} else {
				entity.setRawContactId(rawContactId);
				entity.setVersion(version);
			}
		}

		rawCursor.close();
	}

	/**
	 * selection and sortOrder are passed to the call log query. Each call is attached to a
	 * matching stored number, or to a new placeholder contact. SecurityException and
	 * NullPointerException end the import, and rows already inserted stay. selectionArgs, if
	 * given, fill the selection's ? marks.
	 */
	public void importCallLog(DaoSession session, String selection, String sortOrder, String... selectionArgs) {
		TextFormatter helper = new TextFormatter();

		String[] projection = new String[]{CallLog.Calls.TYPE, CallLog.Calls.NUMBER,
				CallLog.Calls.DURATION, CallLog.Calls.CACHED_NORMALIZED_NUMBER,
				CallLog.Calls.DATE, CallLog.Calls.CACHED_PHOTO_ID,
				CallLog.Calls.CACHED_NAME, CallLog.Calls.GEOCODED_LOCATION
		};

		Cursor cursor = null;
		try {

			// Both selection and sortOrder come from the caller, and a null sortOrder leaves
			// ordering to the provider.
			cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, projection, selection, selectionArgs, sortOrder);

			// An empty cursor fails moveToFirst, so nothing is imported.
			if (cursor.moveToFirst()) {
				if (cursor.getCount() > 0) {

					while (!cursor.isAfterLast()) {
						CallLogEntry callLogEntry = new CallLogEntry();
						int type = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE));
						String number;
						// The literal "geocoded_location" is the same column that
						// CallLog.Calls.GEOCODED_LOCATION names in the projection.
						String geocodedLocation = cursor.getString(cursor.getColumnIndex("geocoded_location"));
						List<PhoneNumber> phoneNumbers;

						// Order for finding Number is normalized > phoneNumber
						if (cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NORMALIZED_NUMBER)) != null
								&& cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NORMALIZED_NUMBER)).trim().length() != 0) {
							number = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NORMALIZED_NUMBER));
							// The cached normalized number has only its dashes removed. The raw
							// number below also has its spaces removed.
							number = number.replace("-", "");
						} else if (cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER)) != null
								&& cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER)).trim().length() != 0) {
							number = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
							number = number.replace("-", "").replace(" ", "");
						} else {
							// An empty number, with no geocoded location, sends the call down the
							// private-number path.
							number = "";
						}

						long date = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE));
						// The duration is read as an int and widened to long.
						long duration = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.DURATION));
						String photoId = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_PHOTO_ID));

						// No location and no usable number: treated as a private number
						if (geocodedLocation == null && number.length() < 2) {
							// Looks up an existing private-number contact by the localized
							// private-number name, taking at most one.
							ContactEntity entity = session.getLetsContactsDao().queryBuilder()
									.where(LetsContactsDao.Properties.Name.eq(context.getString(R.string.privateNumber)))
									.limit(1)
									.unique();
							if (entity != null) {
								phoneNumbers = entity.getNumbers();
							} else {
								// With no private contact stored yet, the null list leads to a
								// placeholder contact being made below.
								phoneNumbers = null;
							}
						} else if (number.length() > 8){
							// Match on the last eight digits or on the whole number
							phoneNumbers = session.getLetsNumberDao().queryRaw(" where " + "substr("
									+ LetsNumberDao.Properties.Number.columnName + ","
									+ "length(" + LetsNumberDao.Properties.Number.columnName + ")" + "-7" + ","
									+ "length(" + LetsNumberDao.Properties.Number.columnName + ")" + ")"
									+ " = ?"
									+ " or  " + LetsNumberDao.Properties.Number.columnName + " = ?",
									helper.trimToEightChars(number), number);

						} else {
							// Numbers of two to eight characters, and one-character numbers that
							// have a location, need an exact match. Longer numbers, in the branch
							// above, compare each stored number's last eight characters with
							// trimToEightChars of the call number, or the whole number. A stored
							// "+821012345678" of length 13 gives substr from position 6 for 13
							// characters, which is "12345678".
							phoneNumbers = session.getLetsNumberDao().queryBuilder().where(LetsNumberDao.Properties.Number.eq(number)).list();
						}
						// The same number can belong to more than one contact,
						// so the list can hold several entries; the last one is used.

						if (phoneNumbers != null && !(phoneNumbers.size() == 0)) {
							PhoneNumber match = phoneNumbers.get(phoneNumbers.size() - 1);
							callLogEntry.setType(type);
							callLogEntry.setDate(date);
							// Missed calls increase the number's running count, and any other
							// call type resets it to zero.
							if (type == CallLog.Calls.MISSED_TYPE) {
								match.setMissedCount(match.getMissedCount() + 1);
							} else {
								match.setMissedCount(0);
							}
							callLogEntry.setDuration(duration);
							// The entry keeps the contact's id and the matched number's id, as the
							// later syncs do.
							callLogEntry.setContactId(match.getContactId());
							callLogEntry.setNumberId(match.getId());
							callLogEntry.setNumber(match.getNumber());
							session.getRenvaNixLogDao().insert(callLogEntry);
							// Saves the matched number's new missed count. The log entry itself
							// was inserted just above.
							session.getLetsNumberDao().update(match);
						}

						else {
							// The placeholder has no provider contact id, so later indexing skips
							// it.
							ContactEntity newEntity = new ContactEntity();
							if (geocodedLocation == null && number.length() < 2) {
								newEntity.setName(context.getString(R.string.privateNumber));
							} else {
								newEntity.setName(number);
							}
							newEntity.setNumberCount(1);
							// The search key of a placeholder is built from its number alone.
							newEntity.setSearchKey(helper.toHangulJamo(number));
							newEntity.setPhotoId(photoId);

							// The contact is inserted first so that its id is available for the
							// number and the log entry below.
							session.getLetsContactsDao().insert(newEntity);

							PhoneNumber newPhoneEntity = new PhoneNumber();
							newPhoneEntity.setNumber(number);

							// A new number starts its missed count at 1 when this call was missed,
							// and at 0 otherwise.
							if (type == CallLog.Calls.MISSED_TYPE) {
								newPhoneEntity.setMissedCount(1);
							} else {
								newPhoneEntity.setMissedCount(0);
							}
							newPhoneEntity.setContactId(newEntity.getId());
							session.getLetsNumberDao().insert(newPhoneEntity);

							callLogEntry.setContactId(newEntity.getId());
							callLogEntry.setNumberId(newPhoneEntity.getId());
							callLogEntry.setDate(date);
							callLogEntry.setDuration(duration);
							callLogEntry.setType(type);
							callLogEntry.setNumber(newPhoneEntity.getNumber());
							session.getRenvaNixLogDao().insert(callLogEntry);

						}

						// The badge is updated only while the application reports that it is not
						// notified, and only for missed calls.
						if (!RenvaNixApplication.getInstance().isNotified()) {
							if (callLogEntry.getType() != null && callLogEntry.getType() == CallLog.Calls.MISSED_TYPE) {
								// Takes the first call-count row. Without one, getCount throws a
								// NullPointerException and the import stops at the catch below.
								CallCountEntity countEntity = session.getCallCountEntityDao().queryBuilder().limit(1).unique();
								// A stored count of 4 becomes 5, and that value is both saved and
								// broadcast.
								int badgeCount = countEntity.getCount() + 1;
								countEntity.setCount(badgeCount);
								session.getCallCountEntityDao().update(countEntity);

								// Notification badge
								Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
								// The extras name the app's package and its MainActivity, which
								// tells the receiving launcher which icon's badge to set.
								intent.putExtra("badge_count_package_name", "co.renvanix.android");
								intent.putExtra("badge_count_class_name", "co.renvanix.android.MainActivity");
								intent.putExtra("badge_count", badgeCount);
								context.sendBroadcast(intent);
							}
						}

						// After the last row, the cursor is after last and the while loop ends.
						cursor.moveToNext();
					}
				}

			}
		} catch (SecurityException e) {
			// The exception is only printed, so the caller cannot tell the import was cut short.
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		} finally {
			// Closed also when an exception ends the import early.
			if (cursor != null) cursor.close();
		}
	}

	/**
	 * Stores formatted postal addresses as AddressEntity rows, with the postal type kept in
	 * type.
	 */
	public void loadPostalAddresses(DaoSession session, ContactEntity contactEntity) {

		// The contact id and MIME type are bound as selection arguments, so only this contact's
		// postal rows are read.
		String addressWhere = ContactsContract.Data.CONTACT_ID + " = ? AND " +
				ContactsContract.Data.MIMETYPE + " = ?";
		String[] addressWhereParams = new String[]{contactEntity.getContactId(),
				ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE};
		Cursor addressCur = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
				null, addressWhere, addressWhereParams, null);

		while (addressCur.moveToNext()) {
			AddressEntity entity = new AddressEntity();
			// The address row stores the entity's database id, while the provider was queried with
			// its contact id.
			entity.setContactId(contactEntity.getId());
			entity.setType(addressCur.getInt(addressCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.TYPE)));

			entity.setAddress(addressCur.getString(addressCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS)));

			session.getLetsAddrDao().insert(entity);
		}
		addressCur.close();

	}

	public void loadEmailAddresses(DaoSession session, ContactEntity contactEntity) {
		// Same query shape as the address lookup, restricted to email rows of this contact.
		String emailWhere = ContactsContract.Data.CONTACT_ID + " = ? AND " +
				ContactsContract.Data.MIMETYPE + " = ?";
		String[] emailWhereParams = new String[]{contactEntity.getContactId(), ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE};
		Cursor emailCur = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
				null, emailWhere, emailWhereParams, null);

		while (emailCur.moveToNext()) {
			EmailAddress entity = new EmailAddress();
			entity.setContactId(contactEntity.getId());
			// Stores the provider's numeric email type as-is, next to the address.
			entity.setType(emailCur.getInt(emailCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE)));
			entity.setEmail(emailCur.getString(emailCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.ADDRESS)));
			session.getLetsEmailDao().insert(entity);
		}

		emailCur.close();
	}

	public void loadNote(ContactEntity entity, String contactsId) {
		// Starts empty, so a contact without notes gets an empty memo rather than null.
		StringBuffer note = new StringBuffer("");
		String noteWhere = ContactsContract.Data.CONTACT_ID + " = ? AND " +
				ContactsContract.Data.MIMETYPE + " = ?";
		String[] noteWhereParams = new String[]{contactsId,
				ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE};
		Cursor noteCur = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
				null, noteWhere, noteWhereParams, null);

		// Several note rows are joined with no separator, so notes "a" and "b" give the memo "ab".
		while (noteCur.moveToNext()) {
			note.append(noteCur.getString(noteCur.getColumnIndex(ContactsContract.CommonDataKinds.Note.NOTE)));
		}

		entity.setMemo(note.toString());

		noteCur.close();
	}

	public void loadOrganization(ContactEntity entity, String contactsId) {
		String orgWhere = ContactsContract.Data.CONTACT_ID + " = ? AND " +
				ContactsContract.Data.MIMETYPE + " = ?";
		String[] orgWhereParams = new String[]{contactsId,
				ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE};
		Cursor orgCur = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
				null, orgWhere, orgWhereParams, null);

		// Only the first organization row is read. With no rows, the organization and title stay
		// as they were.
		if (orgCur.moveToNext()) {
			// For organization rows, DATA1 holds the company. A blank or missing company is stored
			// as null.
			if (orgCur.getString(orgCur.getColumnIndex(ContactsContract.Data.DATA1)) != null
					&& orgCur.getString(orgCur.getColumnIndex(ContactsContract.Data.DATA1)).trim().length() != 0) {
				String company = orgCur.getString(orgCur.getColumnIndex(ContactsContract.Data.DATA1));
				entity.setOrganization(company);
			} else {
				entity.setOrganization(null);
			}
			// DATA4 holds the job title, and a blank or missing value is stored as null.
			if (orgCur.getString(orgCur.getColumnIndex(ContactsContract.Data.DATA4)) != null
					&& orgCur.getString(orgCur.getColumnIndex(ContactsContract.Data.DATA4)).trim().length() != 0) {
				String title = orgCur.getString(orgCur.getColumnIndex(ContactsContract.Data.DATA4));
				entity.setTitle(title);
			} else {
				entity.setTitle(null);
			}
		}

		orgCur.close();
	}
}
