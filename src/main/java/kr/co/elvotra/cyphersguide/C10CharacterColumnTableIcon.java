/*
 * Shows every character from the character_list.json asset as a grid of icon cells, five to a row,
 * inside a scroll view. onCreateView loads the list through getCharacterList and inflates one cell
 * per character. Each cell's icon is looked up as a drawable named after the character's name_en.
 * Tapping a cell that has an icon replaces the main container with a C30CharacterColumnViewPager
 * opened at that character's index, added to the back stack. Cells without an icon show a
 * placeholder and do nothing when tapped.
 */
package kr.co.elvotra.cyphersguide;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.ArrayList;

import kr.co.elvotra.cyphersguide.datamodel.C11_CharaterDataArry;
import kr.co.elvotra.cyphersguide.datamodel.C11_CharaterDataModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

public class C10CharacterColumnTableIcon extends SherlockFragment {

	private final String PAGE_NAME = "캐릭터 칼럼";
	private final String CHARACTER_LIST_JSON = "character_list.json";
	private A10MainActivity mActivity;
	private ProgressBar mPgbLoading = null;
	private TableLayout characterTableIcon;
	private ArrayList<C11_CharaterDataModel> characterList;
	
	private ScrollView columnTabelScrollView;
	/**
	 * Vertical offset restored after the table is built; only a positive value triggers a scroll.
	 */
	private int  columnTabelScrollViewPont =0;

	
	
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
	{
		mActivity = (A10MainActivity)getActivity();
		View view = inflater.inflate(R.layout.c10_character_column_table_icon, container, false);
		
		columnTabelScrollView = (ScrollView) view.findViewById(R.id.columnTabelScrollView);
		Log.i(PAGE_NAME,"#####"+columnTabelScrollViewPont);
		characterTableIcon =(TableLayout)view.findViewById(R.id.columnTabelIcon);
		
		// The progress bar belongs to the activity's layout, not this fragment's, so it is looked
		// up on the activity and hidden here.
		mPgbLoading = (ProgressBar) mActivity.findViewById(R.id.mainTitleProgressBar);
		mPgbLoading.setVisibility(View.GONE);
		TextView characterColumnTitle = (TextView)view.findViewById(R.id.characterColumnTitle);
		characterColumnTitle.setTypeface(mActivity.getTextFace(), Typeface.BOLD);
		// Must run after mActivity is set, since getCharacterList reads the asset through the
		// activity.
		characterList = getCharacterList();
		
		Display display = mActivity.getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics ();
		display.getMetrics(outMetrics);
		
		int width = outMetrics.widthPixels;

		TableRow tableRow = new TableRow(mActivity);
		
		// One params object is shared by every cell and by every row added to the table.
		TableRow.LayoutParams l = new TableRow.LayoutParams(
				TableLayout.LayoutParams.WRAP_CONTENT, 
				TableLayout.LayoutParams.WRAP_CONTENT);
		int iconRowCount = 0;
		for(C11_CharaterDataModel characterModel : characterList)
		{
			iconRowCount++;
			FrameLayout frameLayout = (FrameLayout)inflater.inflate(R.layout.c10_character_column_table_icon_row, container, false);

			// getIdentifier returns 0 when no drawable has that name, which selects the
			// placeholder branch below.
			int icon = mActivity.getResources().getIdentifier(characterModel.getName_en(), "drawable", mActivity.getPackageName());
			final ImageView myImageView = (ImageView)frameLayout.findViewById(R.id.columnTableIconImage);
			
			final TextView myTextView = (TextView)frameLayout.findViewById(R.id.columnTableIconText);
			myTextView.setTypeface(mActivity.getTextFace(), Typeface.BOLD);
			if(icon>0)
			{
				
				myImageView.setImageResource(icon);
				myTextView.setText(characterModel.getName());
				// Zero-based index into characterList. Characters without icons are counted too,
				// so this index matches the pager page of the same character.
				final int nowRow = iconRowCount-1;
				frameLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v)
					{
			    		FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
		    			Fragment pager = C30CharacterColumnViewPager.newInstance(characterList,nowRow);
		    			ft.replace(R.id.actmain, pager);
		    		    ft.addToBackStack(null);
		    			ft.commit(); 
					}
				});
			}else
			{
				
				// No text and no click listener are set, so this cell cannot open the pager.
				myImageView.setImageResource(R.drawable.question_icon);
			}
			
			tableRow.addView(frameLayout,l);
			// five icons per row
			int count = iconRowCount%5;
			Log.i("Table : ",iconRowCount+"%5="+count);
			// The iconRowCount != 1 test never fails when count is 0, since 1 % 5 is 1. Example
			// with 12 characters: a row is closed after the 5th and the 10th cells, and the last
			// two cells are added after the loop.
			if(count == 0 && iconRowCount!=1)
			{
				characterTableIcon.addView(tableRow, l);
				tableRow = new TableRow(mActivity);
			}
		
		}
		// Adds the last, partly filled row; when the character count is a multiple of five, this
		// row has no cells.
		characterTableIcon.addView(tableRow,l);
		if(columnTabelScrollViewPont >0)
		{
			// Posted with a 10 ms delay rather than run directly, so the scroll happens after the
			// newly built table has been laid out.
			columnTabelScrollView.postDelayed(new Runnable() {
			    public void run() {
			    	columnTabelScrollView.smoothScrollTo(0, columnTabelScrollViewPont);
			    }
			}, 10);
		} 

		return view;
		
	}
	
	
	/**
	 * Parses the asset in two steps, text to a JsonNode tree and then tree to
	 * C11_CharaterDataArry, with unknown JSON fields ignored. Any exception is swallowed and the
	 * new, unfilled array object is used, so the result then depends on what its getArray returns
	 * when nothing was read.
	 */
	private ArrayList<C11_CharaterDataModel> getCharacterList()
	{
		C11_CharaterDataArry characterArray = new C11_CharaterDataArry();
		try {
				String jsonFromAssets = mActivity.readPlistFromAssets(CHARACTER_LIST_JSON);
				ObjectMapper objectMapper = new ObjectMapper();
			    objectMapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			    JsonNode root = objectMapper.readValue(jsonFromAssets, JsonNode.class);
				characterArray =objectMapper.readValue(root, C11_CharaterDataArry.class);
				Log.i("CHARACTER_LIST_JSON", jsonFromAssets);
			} catch (Exception e) {}
		return characterArray.getArray();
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
