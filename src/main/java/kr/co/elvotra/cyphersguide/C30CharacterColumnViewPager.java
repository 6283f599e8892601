/*
 * Shows the character columns as a swipeable pager, opened at the index chosen in the icon grid.
 * newInstance stores the list in the arguments and the start index in a field. onCreateView reads
 * the list back and hands it, with the two arrow images, to a C30CharacterColumnViewPagerAdapter.
 * The arrows are shared: this class sets them for the start page, hides both on every page change
 * and moves one page on a tap. The adapter shows and fades them as a page is scrolled near its
 * end.
 */
package kr.co.elvotra.cyphersguide;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.ArrayList;

import kr.co.elvotra.cyphersguide.datamodel.C11_CharaterDataModel;

public class C30CharacterColumnViewPager extends SherlockFragment
{
	protected final String LOG_TAG_CLASS = getClass().getSimpleName();
	protected final String PAGE_NAME = "캐릭터칼럼";
	
	/**
	 * Each onCreateView sets it to the current activity.
	 */
	private A10MainActivity mActivity;
	private ProgressBar mPgbLoading = null;
	private ImageView singLeft;
	private ImageView singRight;
	private View view;

	private ViewPager viewPager;
	private C30CharacterColumnViewPagerAdapter viewPagerAdapter;
	private ArrayList<C11_CharaterDataModel> characterList;
	/**
	 * Index of the page shown; set by newInstance, by page changes and by arrow taps.
	 */
	private int currentPage;
    /**
     * Index of the last page, size() - 1; an empty list gives -1.
     */
    private int totalViewPagerCount;
	
	/**
	 * The start index is kept in a field. The list goes in the arguments, which onCreateView reads,
	 * so a fragment that the system recreates keeps it.
	 */
	public static C30CharacterColumnViewPager newInstance( ArrayList<C11_CharaterDataModel> characterList, int currentPage)
	{
		Bundle args = new Bundle();
		C30CharacterColumnViewPager fragment = new C30CharacterColumnViewPager();
		fragment.currentPage = currentPage;
		args.putSerializable("characterList", characterList);
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		mActivity = (A10MainActivity)getActivity();
		characterList = (ArrayList<C11_CharaterDataModel>) getArguments().getSerializable("characterList");
		// Stored as the last index rather than the count, because setVisibilityButton compares it
		// with a zero-based page.
		totalViewPagerCount = characterList.size()-1;
		view = inflater.inflate(R.layout.e30_new_hero_guide_pager, container, false);
		// Found on the activity, since the bar is part of the activity's layout.
		mPgbLoading = (ProgressBar)mActivity.findViewById(R.id.mainTitleProgressBar);
		mPgbLoading.setVisibility(View.GONE);
		
		singLeft = (ImageView)view.findViewById(R.id.signLeft);
		singRight = (ImageView)view.findViewById(R.id.signRight);
		
		viewPager = (ViewPager)view.findViewById(R.id.newHeroPagerView);
		// The adapter keeps the arrow views so that each page's scroll listener can show and fade
		// them.
		viewPagerAdapter = new C30CharacterColumnViewPagerAdapter(mActivity, inflater, container,singLeft,singRight,characterList);
		viewPager.setAdapter(viewPagerAdapter);
		setOnButtonPageSetting();
		
		mActivity.setGlobalFontBold(view);
        return view;
	}
	

	private void setOnButtonPageSetting()
	{
		
		// Jumps to the tapped character before the listener below is attached, so this first move
		// does not call onPageSelected or change the title.
		viewPager.setCurrentItem(currentPage); 
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

	  			@Override
	  			public void onPageSelected(int position)
	  			{
					C11_CharaterDataModel characterData = characterList.get(position);
					mActivity.setTitle(characterData.getName());
	  				// Both arrows are hidden on every page change; the adapter's scroll listener
	  				// shows them again once the new page is scrolled into its last fifth.
	  				singRight.setVisibility(View.GONE);
	  				singLeft.setVisibility(View.GONE);
	  				currentPage=position;
	  			}

	  			@Override
	  			public void onPageScrollStateChanged(int arg0)
	  			{
	  			}

	  			@Override
	  			public void onPageScrolled(int arg0, float arg1, int arg2)
	  			{

	  			} 
	  	});
			
		singLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
					// Posted to the root view, so the page change runs on the UI thread after the
					// click has been handled.
					C30CharacterColumnViewPager.this.view.post(new Runnable(){
				  		@Override
				  	      public void run() {
					  			// ViewPager clamps the item into range. On page 0 the pager stays
					  			// put, though currentPage becomes -1.
					  			int item = viewPager.getCurrentItem()-1;
			    				currentPage=item;
			    				
					  			viewPager.setCurrentItem(currentPage);    
				  		    }
					  });
						
				}
		});
		singRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
					C30CharacterColumnViewPager.this.view.post(new Runnable(){
				  		@Override
				  	      public void run() {
				  			// Mirror of the left arrow: on the last page the pager stays put, and
				  			// currentPage ends one past the last index.
				  			int item = viewPager.getCurrentItem()+1;
				  			currentPage=item;
				  			viewPager.setCurrentItem(currentPage);    
				  		    }
					  });
						
				}
		});
			
			
	  // Sets the arrows for the start page only; later pages rely on onPageSelected and the
	  // adapter.
	  setVisibilityButton(currentPage);
	}
	
	/**
	 * Compares i with the zero-based last index. Example with 10 characters: start index 0 hides
	 * the left arrow, 9 hides the right one, and 4 shows both. Both backgrounds are then reset to
	 * full opacity, undoing any fade left by the adapter.
	 */
	private void setVisibilityButton(int i)
	{

		if( i== 0)
		{
		    singLeft.setVisibility(View.GONE);
		}else
		{
		    singLeft.setVisibility(View.VISIBLE);
		}
		
		if( this.totalViewPagerCount == i )
		{
			singRight.setVisibility(View.GONE);
		}else
		{
			singRight.setVisibility(View.VISIBLE);
		}
		
		singLeft.getBackground().setAlpha(255);
		singRight.getBackground().setAlpha(255);
	 }

	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

}
