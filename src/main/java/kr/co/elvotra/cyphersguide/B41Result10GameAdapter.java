/*
 * Builds one list row per D00_LogResult, showing the character image, the end time, a win/lose
 * marker, and kill, death and assist counts. Rows get a minimum height of four times the height
 * passed in. The marker takes one point color for "승" and another color for anything else. Entries
 * arrive through add, which fills both the base list and the private items list that getView
 * reads.
 */
package kr.co.elvotra.cyphersguide;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kr.co.elvotra.cyphersguide.datamodel.D00_LogResult;

public class B41Result10GameAdapter  extends ArrayAdapter<D00_LogResult> {
	protected final String LOG_TAG = getClass().getSimpleName();
	
	private List<D00_LogResult> items = new ArrayList<D00_LogResult>();
	private List<D00_LogResult> logResult= new ArrayList<D00_LogResult>();
	
	private A10MainActivity mActivity = null;
	private Context context = null; 
	
	private String serchNickName = null;
	
	private int viewResourceId = 0;	
	private float listRowHeight = 0;
	
	private int mode = 0;
	private	B20UserRecordSearchResult searchResult;
	
	public B41Result10GameAdapter(Context context, int viewResourceId, A10MainActivity mActivity, B20UserRecordSearchResult searchResult, float listRowHeight, int mode){
		super(context, viewResourceId);
		
		this.mActivity = mActivity;
		this.context = context;
		this.viewResourceId = viewResourceId;
		// The height is stored as four times the value passed in; for 20.5 the row minimum becomes
		// 82, and the int cast in getView drops any fraction.
		this.listRowHeight = listRowHeight*4;
		this.mode = mode;
		this.searchResult = searchResult;
	}
	
	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {

		// The entry is read from items by position; add puts every entry into both lists, so pos
		// matches.
		D00_LogResult data = items.get(pos);
		
		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(viewResourceId, null);
		}
		
		LinearLayout resultLayout =  (LinearLayout) convertView.findViewById(R.id.result10_row_view);
		resultLayout.setMinimumHeight((int)listRowHeight);
		
		/*
		 * 	캐릭터  이미지 LAYOUT 선언
		 * ---------------------------------------*/
		LinearLayout characterImageLayout = (LinearLayout) convertView.findViewById(R.id.roomResultRowChImageLayout);
		// The background is reset on each bind so that a recycled row keeps no earlier background.
		characterImageLayout.setBackgroundColor(Color.TRANSPARENT);

		/*
		 * 	캐릭터  이미지 SET 
		 * ---------------------------------------*/
		ImageView characterImage = (ImageView)convertView.findViewById(R.id.roomResultRowChImage);
		// When no drawable matches, the image view is cleared, since convertView may be a recycled row.
		int imageId = context.getResources().getIdentifier(data.getChEName(), "drawable", context.getPackageName());
		if(imageId>0 ){
			characterImage.setImageResource(imageId);
		} else {
			characterImage.setImageDrawable(null);
		}
		
		//날짜 + 승 패 
		TextView dateTxt = (TextView)convertView.findViewById(R.id.roomResultRowDate);
		// The end time is shown as getEndTimeRow returns it; the date, result and counts all use
		// the activity's bold typeface.
		dateTxt.setText(data.getEndTimeRow());
		dateTxt.setTextColor(Color.BLACK);
		dateTxt.setTypeface(mActivity.getTextFaceBold(), Typeface.BOLD);
		
		TextView winLoseTxt = (TextView)convertView.findViewById(R.id.table10GameResultRowWinLose);
		winLoseTxt.setText(data.getGameResultShort());
		// 승리 
		if("승".equals(data.getGameResultShort())){
			// Only an exact "승" takes the first point color; every other value, null included,
			// gets the second one.
			winLoseTxt.setTextColor(mActivity.getResources().getColor(R.color.alpha_point_color_1_1));
		}else{
			winLoseTxt.setTextColor(mActivity.getResources().getColor(R.color.alpha_point_color_1_2));
		}
		winLoseTxt.setTypeface(mActivity.getTextFaceBold(), Typeface.BOLD);
		
		/*
		 *  킬
		 *---------*/
		TextView killCntTxt = (TextView)convertView.findViewById(R.id.roomResultKillCnt);
		killCntTxt.setText(data.getKillCnt());
		killCntTxt.setTextColor(Color.BLACK);
		killCntTxt.setTypeface(mActivity.getTextFaceBold(), Typeface.BOLD);
		/*
		 *  데스
		 *---------*/
		TextView deathCntTxt = (TextView)convertView.findViewById(R.id.roomResultDeathCnt);
		deathCntTxt.setText(data.getDeathCnt());
		deathCntTxt.setTextColor(Color.BLACK);
		deathCntTxt.setTypeface(mActivity.getTextFaceBold(), Typeface.BOLD);
		/*
		 *  어시
		 *---------*/
		TextView assistCntTxt = (TextView)convertView.findViewById(R.id.roomResultAssistCnt);
		assistCntTxt.setText(data.getAssistCnt());
		assistCntTxt.setTextColor(Color.BLACK);
		assistCntTxt.setTypeface(mActivity.getTextFaceBold(), Typeface.BOLD);	
		
		return convertView;
	}


	private String getKrName(String name) {
		String newName = "새로운능력자";
		
		try{
			int nameId = context.getResources().getIdentifier(name, "string", context.getPackageName());
				
			// A name with no string resource gives id 0; getString then throws
			// Resources.NotFoundException and the default name stays.
			newName = context.getResources().getString(nameId);
		}catch(Exception e){
			newName = "새로운능력자";
		}
		
		return newName;
	}
	
	@Override
	public void add(D00_LogResult object) {
		super.add(object);
		// Appends to both the base list, which sets the row count, and items, which getView reads.
		items.add(object);
	}
	
}
