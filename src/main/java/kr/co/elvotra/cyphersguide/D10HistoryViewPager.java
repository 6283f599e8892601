/*
 * Shows one history topic as swipeable pages, with a drop-down menu for switching topics.
 * newInstance stores the topic name and its plist key in the arguments, and onCreateView reads
 * them back. onCreateView then fills the menu, loads and parses the plist from assets through the
 * host activity, and hands the parsed list to D10HistoryViewPagerAdapter. The left and right arrow
 * ImageViews are shared with that adapter: the adapter shows and fades them as a page scrolls,
 * while this fragment hides them on every page change and moves the pager when they are tapped.
 * currentPage is the position that both the page listener and the arrow taps update.
 */
package kr.co.elvotra.cyphersguide;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.ArrayList;
import java.util.List;

import kr.co.elvotra.cyphersguide.datamodel.D10_HistoryDataModel;
import kr.co.elvotra.cyphersguide.datamodel.D10_HistoryParsePlist;

public class D10HistoryViewPager extends SherlockFragment implements View.OnClickListener {
	private A10MainActivity mActivity;

	private ViewPager viewPager;
	private ListView downMenuList;

	private ImageView pagerDownArrowImage;
	private ImageView singLeft;
	private ImageView singRight;

	private LinearLayout downButton;
	private LinearLayout historyTitleLayout;

	public TextView appTitle;
	private String historyTitle;
	private String historyDataKey;

	public View view;
	private ProgressBar mPgbLoading = null;

	private int totalViewPagerCount;
	public int currentPage;
	public List<D10_HistoryDataModel> historyList;

	/**
	 * The title and plist key also go in the argument bundle, which onCreateView reads again, so a
	 * fragment that the system recreates keeps them. A null name leaves both unset.
	 */
	public static D10HistoryViewPager newInstance(String historyName) {
		Bundle args = new Bundle();
		D10HistoryViewPager fragment = new D10HistoryViewPager();

		if(null != historyName) {
			fragment.historyTitle = historyName;

			if ("ECLIPSE".equals(historyName)) {
				fragment.historyDataKey = A10MainActivity.HISTORY_ECLIPSE_PLIST;
			} else if ("SUPERMOON".equals(historyName)) {
				fragment.historyDataKey = A10MainActivity.HISTORY_SUPERMOON_PLIST;
			} else if ("BLUEMOON".equals(historyName)) {
				fragment.historyDataKey = A10MainActivity.HISTORY_BLUEMOON_PLIST;
			} else {
				fragment.historyDataKey = A10MainActivity.HISTORY_ECLIPSE_PLIST;
			}

			fragment.currentPage = 0;
		}

		args.putString("historyTitle", fragment.historyTitle);
		args.putString("historyDataKey", fragment.historyDataKey);
		fragment.setArguments(args);

		return fragment;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The host must be an A10MainActivity or this cast throws; plist reading, fonts and the
		// progress bar below all go through it.
		mActivity = (A10MainActivity) getActivity();
		historyTitle = getArguments().getString("historyTitle");
		historyDataKey = getArguments().getString("historyDataKey");

		view = inflater.inflate(R.layout.d10_alpha_history_pager_layout, container, false);

		// With a null title the header keeps whatever text the layout gives it.
		if(null != historyTitle) {
			TextView historyTitleTxt = (TextView) view.findViewById(R.id.historyTitle);
			historyTitleTxt.setText(historyTitle);
			historyTitleTxt.setTextColor(Color.WHITE);
			historyTitleTxt.setTypeface(mActivity.getTextFaceBold(), Typeface.BOLD);
		}

		singLeft = (ImageView) view.findViewById(R.id.signLeft);
		singRight = (ImageView) view.findViewById(R.id.signRight);

		downMenuList = (ListView) view.findViewById(R.id.pagerMenu);
		// The topic menu starts collapsed; onClick opens and closes it.
		downMenuList.setVisibility(View.GONE);

		downMenuList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		downMenuList.setBackgroundColor(Color.parseColor("#2c2c2c"));
		downMenuList.setDividerHeight(0);

		// This must run after downMenuList is looked up, since it sets that list's adapter.
		initList(historyDataKey);

		// The progress bar lives in the activity's layout, not this fragment's, so it is found
		// through mActivity and hidden once the fragment's view is built.
		mPgbLoading = (ProgressBar) mActivity.findViewById(R.id.mainTitleProgressBar);
		mPgbLoading.setVisibility(View.GONE);

		// The adapter fixes its page count from this list's size when it is constructed, so the
		// list must be complete before setAdapter.
		historyList = getHistoryList();

		viewPager = (ViewPager) view.findViewById(R.id.pagerView);
		viewPager.setAdapter(new D10HistoryViewPagerAdapter(mActivity, inflater, container, singLeft, singRight, historyList));

		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			public void onPageSelected(int position) {
				singRight.setVisibility(View.GONE);
				singLeft.setVisibility(View.GONE);
				currentPage = position;
			}
		});

		downButton = (LinearLayout) view.findViewById(R.id.pagerDownArrow);
		pagerDownArrowImage = (ImageView) view.findViewById(R.id.pagerDownArrowImage);
		historyTitleLayout = (LinearLayout) view.findViewById(R.id.historyTitleLayout);

		// All three views share onClick, which ignores which one was tapped.
		downButton.setOnClickListener(this);
		pagerDownArrowImage.setOnClickListener(this);
		historyTitleLayout.setOnClickListener(this);

		setOnButtonPageSetting();

		return view;

	}

	public void onClick(View setting) {
		// Toggles the menu and swaps the arrow image to match, using the "over" image while the
		// menu is open.
		if(downMenuList.getVisibility() == View.VISIBLE) {
			downMenuList.setVisibility(View.GONE);
			pagerDownArrowImage.setImageResource(R.drawable.down_arrow);
		} else {
			downMenuList.setVisibility(View.VISIBLE);
			pagerDownArrowImage.setImageResource(R.drawable.down_arrow_over);
		}
	}

	private void initList(String loadData) {
		ArrayList<String> itemlist = new ArrayList<String>();

		itemlist.add("ECLIPSE");
		itemlist.add("SUPERMOON");
		itemlist.add("BLUEMOON");

		// The adapter counts only the items the loop below adds, so without that loop the menu
		// would show no rows.
		D10HistoryViewPagerSubMenuAdapter adapter = new D10HistoryViewPagerSubMenuAdapter(this.getActivity().getBaseContext(),
				mActivity, R.layout.d10_alpha_history_page_sub_manu, itemlist);
		downMenuList.setAdapter(adapter);

		for (String item : itemlist) {
			adapter.add(item);
		}
	}

	/**
	 * Reads the plist text named by historyDataKey through the activity and returns whatever
	 * D10_HistoryParsePlist makes of it, one model per page.
	 */
	private List<D10_HistoryDataModel> getHistoryList() {
		List<D10_HistoryDataModel> dataModelList= new ArrayList<D10_HistoryDataModel>();

		String historyAsset = mActivity.readPlistFromAssets(historyDataKey);

		D10_HistoryParsePlist parse = new D10_HistoryParsePlist();

		dataModelList = parse.parsePlist(historyAsset);

		return dataModelList;
	}

	private void setOnButtonPageSetting() {

		// Listener for view pager to hide the buttons when the page changes
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
		    public void onPageSelected(int position) {
		       singRight.setVisibility(View.GONE);
		       singLeft.setVisibility(View.GONE);
		       // Keeping currentPage in step with swipes lets the arrow taps step from the page
		       // actually shown.
		       currentPage = position;
		    }
		 });

		// Sets an event listener for button allowing to navigate backwards
		singLeft.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Posting defers the move to the view's message queue, so it runs after the click
				// has been handled.
				view.post(new Runnable() {
					public void run() {

						// The prefix decrement changes currentPage before the move; onPageSelected
						// then sets it again to the page the pager lands on.
						viewPager.setCurrentItem(--currentPage);

					}
				});

			}
		});

		// Sets an event listener for the button allowing to navigate forward
		singRight.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				view.post(new Runnable() {
					public void run() {
						viewPager.setCurrentItem(++currentPage);

					}
				});

			}
		});

		// At creation currentPage is 0, and this class's totalViewPagerCount is never
		// assigned, so it is 0 too. Both arrows therefore start hidden.
		setVisibilityButton(currentPage);
	}

	// Method to set available visibility of left and right buttons
	private void setVisibilityButton(int mCounter) {

		// Checks if position page is first page, set visibility
		if (mCounter == 0) {
			singLeft.setVisibility(View.GONE);
		} else {
			singLeft.setVisibility(View.VISIBLE);
		}

		// Checks if position page is last page, set visibility
		if (totalViewPagerCount == mCounter) {
			singRight.setVisibility(View.GONE);
		} else {
			singRight.setVisibility(View.VISIBLE);
		}

		// The adapter's scroll listener lowers these alphas while fading the arrows in; this puts
		// them back to fully opaque.
		singLeft.getDrawable().setAlpha(255);
		singRight.getDrawable().setAlpha(255);
	}

	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();
	}
}
