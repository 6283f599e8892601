/*
 * Supplies one page per character to the column pager, each page a scrollable layout filled from
 * that character's JSON asset. instantiateItem builds the page through setColumnViewPage, which
 * loads the data with getDataModel and fills labels, HTML sections, a list of file entries and a
 * list of relation entries; destroyItem removes the page again. Every page also registers a scroll
 * listener that drives the two arrow images owned by the fragment. The arrows are hidden above the
 * last fifth of the page, fade in inside it and become fully opaque at the bottom. These listeners
 * share the positionNow field and pass it to setVisibilityButton.
 */
package kr.co.elvotra.cyphersguide;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import kr.co.elvotra.cyphersguide.datamodel.C11_CharaterDataModel;
import kr.co.elvotra.cyphersguide.datamodel.C21_CharaterColumnDataModel;
import kr.co.elvotra.cyphersguide.datamodel.C21_CharaterColumnDataModelFile;
import kr.co.elvotra.cyphersguide.datamodel.C21_CharaterColumnDataModelRelationFile;
import kr.co.elvotra.cyphersguide.util.InteractiveScrollView;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

public class C30CharacterColumnViewPagerAdapter extends PagerAdapter{
	protected final String LOG_TAG = getClass().getSimpleName();
	private A10MainActivity mActivity;
	/**
	 * Parent used only for layout params when inflating pages; the pages themselves are attached
	 * to the container passed to instantiateItem.
	 */
	private ViewGroup pagerContainer;
	private LayoutInflater pagerInflater;
	private ImageView singLeft;
	private ImageView singRight;
	private ArrayList<C11_CharaterDataModel> characterList;
	/**
	 * Holds the scroll view of whichever page was built last, since each new page overwrites it.
	 */
	private InteractiveScrollView pagerScrollView;
	/**
	 * Shared by all pages and set by the page scrolled last: 0 for page 0, otherwise position + 1.
	 */
	public int positionNow;

	  
	 public C30CharacterColumnViewPagerAdapter(A10MainActivity mActivity,
			 									LayoutInflater pagerInflater,
			 									ViewGroup pagerContainer, 
			 									ImageView singLeft,
			 									ImageView singRight,
			 									ArrayList<C11_CharaterDataModel> characterList) 
	 {
	 	this.mActivity = mActivity;
	 	this.characterList = characterList;
	 	this.pagerInflater = pagerInflater;
	 	this.pagerContainer =pagerContainer;
	 	this.singLeft = singLeft;
	 	this.singRight = singRight;
	 }
	  
	
	@Override
	 public int getCount() 
	 {
		// One page per character; page indexes match the indexes the fragment uses in
		// onPageSelected.
		return characterList.size();
	 }
	 
	  @Override
	  public boolean isViewFromObject(View view, Object object) 
	  {
	   		// Pages are the inflated layout roots. c30_alpha_character_column_page must have a
	   		// LinearLayout root, or the cast in destroyItem throws.
	   		return view == object;
	  }
	 
	  @Override
	  public Object instantiateItem(ViewGroup container, int position) 
	  {
			// The page view itself is returned as the key object, which is what isViewFromObject
			// compares against.
			View view =setColumnViewPage(position);
			container.addView(view);
			return view;
	  }

	  private View setColumnViewPage(final int position)
	  {
		  	// Inflated without attaching; instantiateItem adds it to the pager's container.
		  	View  view = pagerInflater.inflate(R.layout.c30_alpha_character_column_page, pagerContainer, false);
			// null when the asset is missing or fails to parse; the page then stays empty.
			C21_CharaterColumnDataModel characterColumnDataModel = getDataModel(position);
			
			 
			 pagerScrollView = (InteractiveScrollView)view.findViewById(R.id.pagerScrollView);
			 // The listener is set before the null check below, so a page with no data still shows
			 // and fades the arrows.
			 pagerScrollView.setOnBottomReachedListener(new InteractiveScrollView.OnChangedListener() {		
					 
					@Override
					public void onChanged(int scrolly, int height)
					{
							// buttons fade in over the last fifth of the page
							int fadeHeight = height / 5;
							int fadeTop = height - fadeHeight;
							// positionNow is one-based so setVisibilityButton can compare it to
							// size(). With 10 characters, the last page (9) gives 10 and hides the
							// right arrow. Page 0 gives 0, which hides the left arrow.
							positionNow = 0;
							if(position>0)
							{
								positionNow = position + 1;
							}
							// Above the fade zone both arrows are hidden, which also hides them
							// again when the user scrolls back up.
							if(scrolly > fadeTop)
							{
									
									// Example: height 1000 gives a 200 px zone starting at 800.
									// scrolly 900 gives fadeDepth 100, so alpha is
									// 100/200*100*2.4 = 120. The most this reaches is 240;
									// onBottomReached sets the full 255.
									double fadeDepth = fadeHeight-(height-scrolly);
									double fadeFull = fadeHeight;
									int alphaCount=  (int) (((fadeDepth/fadeFull)*100)*2.4);
									
									// Visibility is set first and the faded alpha second,
									// overriding the full alpha that the fragment's
									// setVisibilityButton may have left.
									setVisibilityButton(positionNow);
									singLeft.getBackground().setAlpha(alphaCount);
									singRight.getBackground().setAlpha(alphaCount);
									
						   }else
						   {
								singLeft.setVisibility(View.GONE);
								singRight.setVisibility(View.GONE);
						  }
									   
						}
						@Override
						public void onBottomReached()
						{
							// Relies on positionNow from the most recent onChanged call, and that
							// field is shared by the listeners of all pages.
							setVisibilityButton(positionNow);
							singLeft.getBackground().setAlpha(255);
							singRight.getBackground().setAlpha(255);
									
					   	}
			 });
				
			
			
			if(characterColumnDataModel == null)
			{
			    return view;
			}
			/*Title Image*/
		    ImageView columnTitleImage= (ImageView)view.findViewById(R.id.columnTitleImage);
			
		    // Looks up a drawable named column_img_ plus name_en; getIdentifier gives 0 when there
		    // is none, and the image is then hidden.
		    int titleImageId = mActivity.getResources().getIdentifier("column_img_"+characterColumnDataModel.getName_en(), "drawable", mActivity.getPackageName());
			if(titleImageId>0)
			{
			    columnTitleImage.setImageResource(titleImageId);
			}else
			{
			    columnTitleImage.setVisibility(View.GONE);
			}
			/*Sub Title Color*/
			int textColor = 0;
			try
			{
			    textColor = Color.parseColor(characterColumnDataModel.getTitleColor());
			} catch (RuntimeException e)
			{
			    // No title colour or an invalid one: the blue below is used.
			}
			// A parsed colour of fully transparent black also gives 0 and is likewise replaced by
			// the blue.
			if(textColor==0)
			{
			    textColor = mActivity.getResources().getColor(R.color.column_sub_title_blue);
			}
			
			((TextView)view.findViewById(R.id.columnProfileTitle)).setTextColor(textColor);
			((TextView)view.findViewById(R.id.columnViewTitle)).setTextColor(textColor);
			((TextView)view.findViewById(R.id.columnAbilityTitle)).setTextColor(textColor);
			((TextView)view.findViewById(R.id.columnFileTitle)).setTextColor(textColor);
			((TextView)view.findViewById(R.id.columnTonyYogiBrnoTitle)).setTextColor(textColor);
			((TextView)view.findViewById(R.id.columnCharacterTitle)).setTextColor(textColor);
			((TextView)view.findViewById(R.id.columnRelationshipTitle)).setTextColor(textColor);
			
			
			/*Label Set Data*/
			
			TextView charaterName =(TextView)view.findViewById(R.id.columnName);
			charaterName.setText(characterColumnDataModel.getName());
			
			TextView characterCodeName =(TextView)view.findViewById(R.id.columnCodeName);
			characterCodeName.setText(characterColumnDataModel.getCode_name());
			
			TextView characterAge =(TextView)view.findViewById(R.id.columnAge);
			characterAge.setText(characterColumnDataModel.getAge());
			
			TextView characterCountry =(TextView)view.findViewById(R.id.columnCountry);
			characterCountry.setText(characterColumnDataModel.getCountry());
					
			TextView characterHeight =(TextView)view.findViewById(R.id.columnHeight);
			characterHeight.setText(characterColumnDataModel.getHeight());
			
					
			TextView characterPosition =(TextView)view.findViewById(R.id.columnPosition);
			characterPosition.setText(characterColumnDataModel.getPosition());
					
			TextView characterWeight =(TextView)view.findViewById(R.id.columnWeight);
			characterWeight.setText(characterColumnDataModel.getWeight());
					
			TextView characterJob =(TextView)view.findViewById(R.id.columnJob);
			characterJob.setText(characterColumnDataModel.getJob());
					
			TextView characterView =(TextView)view.findViewById(R.id.columnView);
			// The observation, ability, character and relationship texts are HTML in the asset and
			// are rendered through Html.fromHtml.
			characterView.setText(Html.fromHtml(characterColumnDataModel.getObservation()));
			characterView.setLineSpacing(SPACING, SPACING);
					
			TextView characterAbility =(TextView)view.findViewById(R.id.columnAbility);
			characterAbility.setText(Html.fromHtml(characterColumnDataModel.getAbility()));
			characterAbility.setLineSpacing(SPACING, SPACING);
					
			
					
			int colorTextTitle = getResources().getColor(R.color.column_table_2);
			if(colorTextTitle==0)
			{
			     colorTextTitle = mActivity.getResources().getColor(R.color.column_sub_title_blue);
			}
					
			LinearLayout columnFileLayout = (LinearLayout)view.findViewById(R.id.columnFileLayout);
			
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
			        		LinearLayout.LayoutParams.WRAP_CONTENT, 
			        		LinearLayout.LayoutParams.WRAP_CONTENT);
			  
			// Each file entry adds a title line and an HTML body to the file section, in list
			// order; the same layoutParams object is shared by every added view.
			for(C21_CharaterColumnDataModelFile fileModel : characterColumnDataModel.getFile())
			{
			        		TextView fileTitle = new TextView(mActivity);
			        		fileTitle.setLayoutParams(layoutParams);
			        		fileTitle.setText(fileModel.getFiletitle());
			        		fileTitle.setTextColor(getResources().getColor(R.color.column_table_text_2));
			        		fileTitle.setPadding(0, 10, 0, 5);
			        		TextView fileInfo = new TextView(mActivity);
			        		fileInfo.setLayoutParams(layoutParams);
			        		fileInfo.setText(Html.fromHtml(fileModel.getFileinfo()));
			        		fileInfo.setTextColor(getResources().getColor(R.color.column_table_text_1));
			        		fileInfo.setLineSpacing(SPACING, SPACING);
			        		columnFileLayout.addView(fileTitle);
			        		columnFileLayout.addView(fileInfo);
			        	
			}
					
			LinearLayout columnRelationFileLayout = (LinearLayout)view.findViewById(R.id.columnRelationFileLayout);
			for(C21_CharaterColumnDataModelRelationFile fileModel : characterColumnDataModel.getRelationfile())
					{
			
				        		ImageView fileImg = new ImageView(mActivity);
				        		fileImg.setLayoutParams(layoutParams);
					        	// Relation entries name their image as a drawable; a missing one
					        	// leaves the image view hidden but still added, followed by its
					        	// text.
					        	int fileIcon = mActivity.getResources().getIdentifier(fileModel.getFileimgName(), "drawable", mActivity.getPackageName());
								if(fileIcon>0)
								{
								    fileImg.setImageResource(fileIcon);
								}else
								{
									fileImg.setVisibility(View.GONE);
								}
					        
				        		TextView fileInfo = new TextView(mActivity);
				        		fileInfo.setLayoutParams(layoutParams);
				        		fileInfo.setText(Html.fromHtml(fileModel.getFileinfo()));
				        		fileInfo.setTextColor(getResources().getColor(R.color.column_table_text_1));
				        		fileInfo.setLineSpacing(SPACING, SPACING);
				        		fileInfo.setPadding(0, 10, 0, 5);
				        		columnRelationFileLayout.addView(fileImg);
				        		columnRelationFileLayout.addView(fileInfo);
					}
				
				
				TextView characterTextView = (TextView)view.findViewById(R.id.columnCharacter);
				characterTextView.setText(Html.fromHtml(characterColumnDataModel.getCharacter()));
				characterTextView.setLineSpacing(SPACING, SPACING);
				
				TextView relationshipView = (TextView)view.findViewById(R.id.columnRelationship);
				relationshipView.setText(Html.fromHtml(characterColumnDataModel.getRelationship()));
				relationshipView.setLineSpacing(SPACING, SPACING);
				
				// Applied last, so the font also reaches the TextViews created in the loops above.
				mActivity.setGlobalFontBold(view);
		  
		  return view;
	  }
	  
	  /**
	   * Builds the asset path from the character's name_en; for example, name_en abc reads
	   * character_column/column_abc.json. The text is parsed to a JsonNode and then to
	   * C21_CharaterColumnDataModel, with unknown fields ignored. Any failure, such as a missing
	   * file or bad JSON, is logged and gives null.
	   */
	  private C21_CharaterColumnDataModel getDataModel(int position)
	  {
			String nameEn =characterList.get(position).getName_en();
			C21_CharaterColumnDataModel characterColumnDataModel = null;
			String columnJsonPath = "character_column/column_"+nameEn+".json";
			try {
					String jsonFromAssets = mActivity.readPlistFromAssets(columnJsonPath);
					Log.i("String column", jsonFromAssets);
					ObjectMapper objectMapper = new ObjectMapper();
				    objectMapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
				    JsonNode root = objectMapper.readValue(jsonFromAssets, JsonNode.class);
				    characterColumnDataModel =objectMapper.readValue(root, C21_CharaterColumnDataModel.class);
			} catch (Exception e)
			{
					Log.e(LOG_TAG, e.toString());
					characterColumnDataModel = null;
			}
					return characterColumnDataModel;
					  
	 }
	  
	  /**
	   * PagerAdapter has no resources of its own, so colour lookups go through the activity.
	   */
	  private Resources getResources()
	  {
		  return mActivity.getResources();
	  }

	  
	  @Override
	  public void destroyItem(ViewGroup container, int position, Object object) 
	  {
	    // Removes the view that instantiateItem added and returned as the key.
	    container.removeView((LinearLayout)object);
	  }

	  @Override
	  public Parcelable saveState() 
	  {
	    return super.saveState();
	  }
	  
	  /**
	   * Passed as both the extra and the multiplier to setLineSpacing, so each line height is
	   * multiplied by 1.2 and then 1.2 px is added.
	   */
	  protected static final float SPACING = 1.2f;

	  /**
	   * Takes a one-based position, unlike the fragment's method of the same name, and compares it
	   * with size(). It sets only visibility and leaves alpha to the caller. Any value other than
	   * 0 and size() shows both arrows.
	   */
	  public void setVisibilityButton(int i)
	  {
		  Log.i("currentPage", "currentPage = " + i +"characterList.size()"+characterList.size());
		  if( i== 0)
		  {
		      singLeft.setVisibility(View.GONE);
		  }else
		  {
		      singLeft.setVisibility(View.VISIBLE);
		  }
		  
		  if( characterList.size() == i )
		  {
				singRight.setVisibility(View.GONE);
		  }else
		  {
				singRight.setVisibility(View.VISIBLE);
		  }
	  }
}
