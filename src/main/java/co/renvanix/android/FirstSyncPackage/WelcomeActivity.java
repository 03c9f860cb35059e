/*
 * Runs the app's first launch and sends later launches straight to the main screen. A launch
 * counts as the first while the stored "version" preference is 0; it is written only when the user
 * passes the last intro slide, and until then onStop empties the database and ends the process. On
 * a first launch the database is reset and permissions are checked. showIntroSlides then starts
 * contact import, two sync tasks, a thread that polls the app's counts for the progress bar and a
 * thread that cycles the round image. The pager adapter, dots and Next button all read the page
 * layout array chosen for the current mode.
 */
package co.renvanix.android.FirstSyncPackage;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.renvanix.android.RenvaNixApplication;
import co.renvanix.android.MainActivity;
import co.renvanix.android.R;
import co.renvanix.android.ServicePackage.RenvaNixService;
import co.renvanix.android.UtilPackage.ContactsImporter;
import co.renvanix.android.db.CallCountEntity;
import co.renvanix.android.db.DaoSession;
import co.renvanix.android.db.DetailEntity;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

/**
 * @file WelcomeActivity.java
 * @brief The first start up activity
 */
public class WelcomeActivity extends AppCompatActivity implements
		Runnable {

	private String tag = this.getClass().getName();
	private DaoSession daoSession;
	private RenvaNixApplication app;
	/**
	 * Written by the polling thread in run and read by the UI updates it posts.
	 */
	private int progress = 0;
	/**
	 * Null until a page holding bg_screen1 is built; the cycling handler updates whichever image
	 * is stored here.
	 */
	private ImageView roundImage;
	private RoundCornerProgressBar progressBar;
	private TextView numCountView;
	private Context context;
	/**
	 * Set when the main screen is launched; the image cycling thread reads it to stop.
	 */
	private boolean launchedMain;
	private SharedPreferences prefs;
	/**
	 * Stored as "version" when the intro ends; any nonzero stored value marks later launches.
	 */
	private int versionCode;
	/**
	 * Matches the case 100 handled in onRequestPermissionsResult.
	 */
	private final int requestCode = 100;

	// Sync progress layout
	@BindView(R.id.progress_layout)
	LinearLayout progress_layout;

	// ViewPager
	@BindView(R.id.welcom_view_pager)
	ViewPager viewPager;

	// Bottom progress dots
	@BindView(R.id.layoutDots)
	LinearLayout dotsLayout;

	// Skip button
	@BindView(R.id.btn_skip)
	Button btnSkip;

	// Next button
	@BindView(R.id.btn_next)
	Button btnNext;

	// ViewPager adapter ----------------------------------------------
	private SlidePagerAdapter pagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		}

		setContentView(R.layout.activity_welcome);
		app = RenvaNixApplication.getInstance();
		daoSession = app.getDaoSession();
		app.setDaoSession(daoSession);
		
		// Holds only the version key; the default 0 also covers a value never written.
		prefs = this.getSharedPreferences("VER", Context.MODE_PRIVATE);
		
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionCode = pInfo.versionCode;
		
			if (prefs.getInt("version", 0) == 0) {
				
				// Views are bound only here, so the bound fields stay null on later launches,
				// which use none of them.
				ButterKnife.bind(this);
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				// Tables are emptied before rows are added, so a repeated setup leaves one
				// DetailEntity row and one CallCountEntity row with count 0.
				clearDatabase();
				saveScreenSize();
				CallCountEntity callCount = new CallCountEntity();
				callCount.setCount(0);
				daoSession.getCallCountEntityDao().insert(callCount);
				
				// From Android 6.0 permissions are granted at run time; the intro shows only if
				// all twelve checked here are granted, otherwise a one-page pager with the
				// permission layout appears and Next requests them.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					if (checkSelfPermission(Manifest.permission.READ_CONTACTS)
							== PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.READ_CALL_LOG)
							== PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.WRITE_CALL_LOG)
							== PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.GET_ACCOUNTS)
							== PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.CALL_PHONE)
							== PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
							== PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
							== PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
							== PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.PROCESS_OUTGOING_CALLS)
							== PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.WRITE_CONTACTS)
							== PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.WAKE_LOCK)
							== PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.INTERNET)
							== PackageManager.PERMISSION_GRANTED) {
						Log.e(tag, "permission deny");
						showIntroSlides();
					} else {
						// pageLayouts must be set before the adapter is attached, since its page
						// count and pages read it.
						pageLayouts = new int[] {R.layout.activity_permission};
						// Progress stays hidden until onRequestPermissionsResult shows it along
						// with the intro.
						progress_layout.setVisibility(View.INVISIBLE);
						pagerAdapter = new SlidePagerAdapter();
						viewPager.setAdapter(pagerAdapter);
						btnNext.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								requestMissingPermissions();
							}
						});
					}
				} else {
					showIntroSlides();
				}
				
				btnSkip.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
			} else { // not the first launch
				// On later launches the call log row count becomes the app's call log count, and the
				// service is started with the extra main=sync.
				Intent intent = new Intent(this, MainActivity.class);
				startActivity(intent);
				app.setCallLogCount(daoSession.getRenvaNixLogDao().count());
				startService(new Intent(this, RenvaNixService.class).putExtra("main", "sync"));
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Called from onCreate when permissions are already granted, or from
	 * onRequestPermissionsResult once they are.
	 */
	public void showIntroSlides() {
		// Four backgrounds for the image cycle and three slide layouts; the arrays are indexed
		// separately.
		pageBackgrounds = new int[] {R.drawable.gradation4, R.drawable.gradation, R.drawable.gradation2, R.drawable.gradation3};
		pageLayouts = new int[] {R.layout.welcome_slide1, R.layout.welcome_slide2, R.layout.welcome_slide4};
		setTransparentStatusBar();
		pagerAdapter = new SlidePagerAdapter();
		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(pageListener);
		// The listener builds the dots only on a change, so the first page's dots are built here.
		updateDots(0);

		/* Next button listener */
		btnNext.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With three slides, pages 0 and 1 give targets 1 and 2 and just turn the page;
				// page 2 gives 3, one past the end, which means finishing.
				int target = getTargetPage(1);
				if (target < pageLayouts.length) {
					viewPager.setCurrentItem(target);
				} else if (target == pageLayouts.length && app.isBottomVisible() == true) {
					launchedMain = true;
					// As on later launches, calls stored so far are not new to RecentCallsUpdater.
					app.setCallLogCount(daoSession.getRenvaNixLogDao().count());
					Intent intent = new Intent(context, MainActivity.class);
					startActivity(intent);
					
					// The version is committed before finish, so the onStop that follows sees a
					// nonzero value and keeps the database.
					SharedPreferences.Editor editor = prefs.edit();
					editor.putInt("version", versionCode);
					editor.commit();

					finish();
				} else if (target == pageLayouts.length || app.isBottomVisible() == false) {
					Toast.makeText(context, R.string.welcome_wating, Toast.LENGTH_SHORT).show();
				}
			}
		});

		// Found before the polling thread starts, since its UI updates use them; context serves
		// the Next listener's intent and toast.
		progressBar = (RoundCornerProgressBar) this.findViewById(R.id.progress_1);
		numCountView = (TextView) this.findViewById(R.id.num_count);
		context = this;
		startSync();
		// The activity's own run method polls sync progress on this thread.
		new Thread(this).start();
	}
	
	/**
	 * Stores the screen's width and height in a DetailEntity row.
	 */
	public void saveScreenSize() {
		DetailEntity detail = new DetailEntity();
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		int height = size.y;
		detail.setWidth(width);
		detail.setHeight(height);
		daoSession.getDetailEntityDao().insert(detail);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		// While setup is unfinished, leaving the screen empties every table and ends the process,
		// so the next start runs the whole first launch again.
		if (prefs.getInt("version", 0) == 0) {
			clearDatabase();
			finish();
			System.exit(0);
		}
		super.onStop();
	}

	/**
	 * Deletes all rows of thirteen tables; used at the start of setup and when an unfinished setup
	 * is left.
	 */
	public void clearDatabase() {
		daoSession.getLetsContactsDao().deleteAll();
		daoSession.getLetsNumberDao().deleteAll();
		daoSession.getCallCountEntityDao().deleteAll();
		daoSession.getRenvaNixLogDao().deleteAll();
		daoSession.getRatingOptionEntityDao().deleteAll();
		daoSession.getCallStateDao().deleteAll();
		daoSession.getLetsAddrDao().deleteAll();
		daoSession.getLetsEmailDao().deleteAll();
		daoSession.getGameModeSettingDao().deleteAll();
		daoSession.getAppSettingsDao().deleteAll();
		daoSession.getDetailEntityDao().deleteAll();
		daoSession.getServiceCheckDao().deleteAll();
		daoSession.getRenvaNixDeleteDao().deleteAll();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;
	}
	
	/**
	 * Contact import is called first; the sync and progress tasks then share the thread pool
	 * executor, so they run alongside each other rather than one after the other as plain execute
	 * would.
	 */
	public void startSync() {
		
		new ContactsImporter(this).importContacts(daoSession, null);

		FirstSyncTask task = new FirstSyncTask(this);
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, daoSession);

		FirstSyncProgressTask progressTask = new FirstSyncProgressTask(this);
		progressTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, daoSession);
	}

	// View pager---------------------------------------------------------------------------------

	// Page bottom dots
	private TextView[] dots;

	// layouts of all welcome sliders
	private int[] pageLayouts;

	// Round screen images
	private int[] pageBackgrounds;

	// onPageChangeListener -----------------------------------------------------------------
	ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
		// On the last page Next reads Start and Skip is hidden; other pages show Next and Skip.
		@Override
		public void onPageSelected(int position) {
			if (position < pageLayouts.length) {
				updateDots(position);
			}

			if (position == pageLayouts.length - 1) {
				if (app.isBottomVisible() == true) {
					btnNext.setClickable(true);
				} else {
					btnNext.setClickable(true);
				}
				btnNext.setText(getString(R.string.start));
				btnSkip.setVisibility(View.GONE);
				
			} else {
				btnNext.setClickable(true);
				btnNext.setText(getString(R.string.next));
				btnSkip.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

	/**
	 * Rebuilds one bullet per page each call. All take the inactive colour for the current
	 * position and the current bullet its active colour, so both arrays need an entry per page: on
	 * page 1 of 3, three bullets get colorsInactive[1] and bullet 1 gets colorsActive[1].
	 */
	private void updateDots(int position) {
		dots = new TextView[pageLayouts.length];

		int[] colorsActive = getResources().getIntArray(R.array.array_dot_active);
		int[] colorsInactive = getResources().getIntArray(R.array.array_dot_inactive);

		dotsLayout.removeAllViews();
		for (int i = 0; i < dots.length; i++) {
			dots[i] = new TextView(this);
			dots[i].setText(Html.fromHtml("&#8226;"));
			dots[i].setTextSize(35);
			dots[i].setTextColor(colorsInactive[position]);
			dotsLayout.addView(dots[i]);
		}

		// Guards an empty page array, where indexing a bullet would fail.
		if (dots.length > 0)
			dots[position].setTextColor(colorsActive[position]);
	}

	/**
	 * direction is added to the current page; only +1 is passed.
	 */
	private int getTargetPage(int direction) {
		return viewPager.getCurrentItem() + direction;
	}

	// View pager---------------------------------------------------------------------------------

	public class SlidePagerAdapter extends PagerAdapter {
		/**
		 * The returned root view is also the page's key, which isViewFromObject compares by
		 * identity.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View root = inflater.inflate(pageLayouts[position], container, false);
			container.addView(root);

			// Only a page holding bg_screen1 gets the cycling round image, and the dots bar is
			// made fully transparent over it. The cycling thread starts with the first such page;
			// a page made again only takes over roundImage, which that thread keeps updating.
			if (root.findViewById(R.id.bg_screen1) != null) {
				boolean cycling = roundImage != null;
				roundImage = (ImageView) root.findViewById(R.id.welcome_roundImage);
				dotsLayout.setBackgroundColor(Color.argb(0, 0, 0, 0));
				if (!cycling) cycleImages();
			}

			return root;
		}

		@Override
		public int getCount() {
			return pageLayouts.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object obj) {
			// obj is the root view instantiateItem returned for this page.
			View view = (View) obj;
			container.removeView(view);
		}
	}

	private void setTransparentStatusBar() {
		// From Android 5.0 the window draws the system bar backgrounds itself, which lets the
		// status bar be set transparent.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		}
	}

	private void requestMissingPermissions() {
		// Next stays disabled until onRequestPermissionsResult re-enables it.
		btnNext.setClickable(false);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED
				|| checkSelfPermission(Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED
				|| checkSelfPermission(Manifest.permission.WRITE_CALL_LOG) != PackageManager.PERMISSION_GRANTED
				|| checkSelfPermission(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED
				|| checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED
				|| checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
				|| checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
				|| checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
				|| checkSelfPermission(Manifest.permission.PROCESS_OUTGOING_CALLS) != PackageManager.PERMISSION_GRANTED
				|| checkSelfPermission(Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED
				|| checkSelfPermission(Manifest.permission.WAKE_LOCK) != PackageManager.PERMISSION_GRANTED
				|| checkSelfPermission(Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED
				|| checkSelfPermission(Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
				// All thirteen are requested together whenever one is missing; this order fixes
				// the result indexes checked in onRequestPermissionsResult.
				requestPermissions(new String[]{Manifest.permission.READ_CONTACTS,
						Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG,
						Manifest.permission.GET_ACCOUNTS, Manifest.permission.CALL_PHONE,
						Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.PROCESS_OUTGOING_CALLS,
						Manifest.permission.WRITE_CONTACTS, Manifest.permission.WAKE_LOCK,
						Manifest.permission.INTERNET, Manifest.permission.SEND_SMS},
						requestCode);
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
										   int[] grantResults) {
		switch (requestCode) {
			case 100:
				// More than 12 results means all thirteen were answered, and each must be granted;
				// otherwise the permission page stays and Next can ask again.
				if (grantResults.length > 12
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED
						&& grantResults[1] == PackageManager.PERMISSION_GRANTED
						&& grantResults[2] == PackageManager.PERMISSION_GRANTED
						&& grantResults[3] == PackageManager.PERMISSION_GRANTED
						&& grantResults[4] == PackageManager.PERMISSION_GRANTED
						&& grantResults[5] == PackageManager.PERMISSION_GRANTED
						&& grantResults[6] == PackageManager.PERMISSION_GRANTED
						&& grantResults[7] == PackageManager.PERMISSION_GRANTED
						&& grantResults[8] == PackageManager.PERMISSION_GRANTED
						&& grantResults[9] == PackageManager.PERMISSION_GRANTED
						&& grantResults[10] == PackageManager.PERMISSION_GRANTED
						&& grantResults[11] == PackageManager.PERMISSION_GRANTED
						&& grantResults[12] == PackageManager.PERMISSION_GRANTED) {
					progress_layout.setVisibility(View.VISIBLE);
					showIntroSlides();
				}
				btnNext.setClickable(true);
				break;
			default:
				break;
		}
	}

	/**
	 * Polls the app's pending count every 100 milliseconds until it reaches the selected count,
	 * posting each round to the UI thread. With a total of 0 the loop never runs and the bar is
	 * left unset. With 250 selected and 120 pending, the text reads 120, the total string, 250,
	 * then the contacts string.
	 */
	@Override
	public void run() {
		progress = 0;
		final int total = app.getSelectedCount();
		while (progress < total) {

			progress = app.getPendingCount();

			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			runOnUiThread(new Runnable() {
				public void run() {
					progressBar.setMax(total);
					numCountView.setText(
							String.valueOf(progress)
							+ getString(R.string.Classifying_Total)
							+ String.valueOf((int) progressBar.getMax())
							+ getString(R.string.Classifying_contacts));
					progressBar.setProgress(progress);

					// Completion text and a clickable Next come only when progress equals the
					// total exactly.
					if (progress == total) {
						
						btnNext.setClickable(true);

						numCountView.setText(
								String.valueOf((int) progressBar.getMax())
								+ getString(R.string.Contacts_Sort_Out_Completed));
					}
				}
			});
		}
	}

	/**
	 * Shows entries 1 through the last of pageBackgrounds, one a second, through a Handler created
	 * on the thread calling this, which is the UI thread when instantiateItem calls it. Resetting
	 * index to 0 at the last entry lets the loop's increment restart at 1, so entry 0 is never
	 * sent and the cycle repeats until launchedMain is set.
	 */
	public void cycleImages() {

		final Handler handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message message) {
				int index = message.what;
				roundImage.setImageResource(pageBackgrounds[index]);
				return true;
			}
		});

		new Thread(new Runnable() {
		   @Override
		   public void run() {
		      // Loops over the images until the main screen is launched
		      for (int index = 1; index < pageBackgrounds.length; index++) {
		    	  handler.sendEmptyMessage(index);
					// Checked after each send, so one more image can be posted after the main
					// screen starts.
					if (launchedMain) {
						break;
					}

		         try {
		            Thread.sleep(1000);
		         } catch (InterruptedException e) {
		            e.printStackTrace();
		         }
		         if (index == pageBackgrounds.length - 1) {
					 index = 0;
				 }
		      }
		   }
		}).start();
	}
}
