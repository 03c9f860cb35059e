package co.renvanix.android.UtilPackage;

import android.os.AsyncTask;

import co.renvanix.android.RenvaNixApplication;
import co.renvanix.android.db.CallLogEntry;
import co.renvanix.android.db.ContactEntity;
import co.renvanix.android.db.DaoSession;
import co.renvanix.android.db.LetsContactsDao;

import de.greenrobot.dao.async.AsyncOperation;
import de.greenrobot.dao.async.AsyncOperationListener;
import de.greenrobot.dao.async.AsyncSession;

import java.util.List;

public class RecentCallsUpdater {
    private String tag = this.getClass().getName();
    private RenvaNixApplication app = RenvaNixApplication.getInstance();

	/**
	 * Loads every call log entry asynchronously. When the load completes, the whole list goes to
	 * RecentListUpdateTask, so the list work runs off the main thread.
	 */
	public void loadCallRecords(DaoSession daoSession) {
		AsyncSession asyncSession = daoSession.startAsyncSession();
		asyncSession.setListener(new AsyncOperationListener() {
			@Override
			public void onAsyncOperationCompleted(AsyncOperation operation) {
				List<CallLogEntry> callLogEntries = (List<CallLogEntry>) operation.getResult();
				new RecentListUpdateTask().execute(callLogEntries);
			}
		});

		asyncSession.loadAll(CallLogEntry.class);
	}

	public class RecentListUpdateTask extends AsyncTask {
		@Override
		protected Object doInBackground(Object[] params) {
			return updateRecords(params);
		}

		@Override
		protected void onPostExecute(Object result) {
			finishUpdate((Integer) result);
		}

		protected Integer updateRecords(Object... params) {
			List<CallLogEntry> callLogEntries = (List<CallLogEntry>) params[0];
			long contactId;
			if (app.getCallLogs() != null) {
				DaoSession session = app.getDaoSession();
				// Entries from the stored index on are new: move their contacts to the top of the lists
				for (int i = (int) app.getCallLogCount(); i < callLogEntries.size(); i++) {
					contactId = callLogEntries.get(i).getContactId();
					ContactEntity entity = session.getLetsContactsDao().queryBuilder()
							.where(LetsContactsDao.Properties.Id.eq(contactId))
							.unique();

					app.getCallLogs().add(0, callLogEntries.get(i));
					// A call whose contact row is gone is in no list, so both lists are reloaded below.
					if (entity != null) entity.getCallLogs().add(callLogEntries.get(i));

					int index = app.getRecordsAll().indexOf(entity);

					if (index != -1) {
						app.getRecordsAll().remove(index);
						app.getRecordsAll().add(0, entity);
					} else {
						// The contact is not in the list yet, so the list is reloaded from the
						// database ordered by call log, keeping its current size, or the first
						// page's 10, as the limit.
						app.setRecordsAll(DatabaseManager.getInstance().queryContactsOrderedByCallLog("limit " + Math.max(10, app.getRecordsAll().size()) + " offset 0"));
					}
					int indexFiltered = app.getRecordsFiltered().indexOf(entity);

					if (indexFiltered != -1) {
						app.getRecordsFiltered().remove(indexFiltered);
						// The filtered list keeps its order: the row at the same index is replaced
						// by the freshly queried entity.
						app.getRecordsFiltered().add(indexFiltered, entity);
					} else {
						app.setRecordsFiltered(DatabaseManager.getInstance().queryNamedContactsByName(0, Math.max(50, app.getRecordsFiltered().size())));
					}

					// The stored value is read as a start index, so the next run starts after the
					// entries handled here.
					app.setCallLogCount(callLogEntries.size());
				}
			}
			return 0;
		}

		/**
		 * Runs on the main thread after the background work, so the adapters are only touched
		 * here.
		 */
		protected void finishUpdate(Integer result) {
			app.getRecyclerAdapter().setContactsSaved(app.getRecordsAll());
			app.getSecondAdapter().setContactsSynced(app.getRecordsFiltered());
			app.getCallLogAdapter().resetSelection();
			super.onPostExecute(result);
		}
	}
}
