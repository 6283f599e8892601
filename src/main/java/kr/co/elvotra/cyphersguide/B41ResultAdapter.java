/*
 * Builds a list that mixes separator rows, marked by gameResult 99, with game rows for
 * D00_LogAppByNicknameUserAll entries. Game rows show the character image, nickname, level and
 * kill, death and assist counts, colored by the result code. Each view is null-checked, so layouts
 * that lack some of them still bind. Tapping a game row that has a nickname opens a confirmation
 * dialog; its positive button passes that nickname and the stored mode to
 * B21UserRecordSearchResultAdapter.serchUser to run a new search, while a row without a nickname
 * only shows an alert. Entries arrive through add, which fills both the base list and the items
 * list that getView reads.
 */
package kr.co.elvotra.cyphersguide;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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

import kr.co.elvotra.cyphersguide.datamodel.D00_LogAppByNicknameUserAll;

public class B41ResultAdapter extends ArrayAdapter<D00_LogAppByNicknameUserAll> {
	protected final String LOG_TAG = getClass().getSimpleName();
	
	private List<D00_LogAppByNicknameUserAll> items = new ArrayList<D00_LogAppByNicknameUserAll>();
	private List<D00_LogAppByNicknameUserAll> logResult= new ArrayList<D00_LogAppByNicknameUserAll>();
	
	private A10MainActivity mActivity = null;
	private Context context = null; 
	
	private String serchNickName = null;
	
	private int viewResourceId = 0;	
	private float listRowHeight = 0;
	
	private int mode = 0;
	private	B21UserRecordSearchResultAdapter searchResultAdapter;
	
	/**
	 * listRowHeight is stored times four. mode is later passed to searchResultAdapter.serchUser
	 * together with the clicked row's nickname.
	 */
	public B41ResultAdapter(Context context, int viewResourceId, A10MainActivity mActivity,B21UserRecordSearchResultAdapter searchResultAdapter, float listRowHeight, String serchNickName,int mode){
		super(context, viewResourceId);
		
		this.mActivity = mActivity;
		this.context = context;
		this.viewResourceId = viewResourceId;
		this.listRowHeight = listRowHeight*4;
		this.serchNickName = serchNickName;
		this.mode = mode;
		this.searchResultAdapter = searchResultAdapter;
	}
	
	/** Separator rows and game rows use different layouts, so each recycles only its own kind. */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int pos) {
		// A gameResult of 99 marks a separator row (type 1); any other value, such as 0 or 1, is a
		// game row (type 0).
		return items.get(pos).getGameResult() == 99 ? 1 : 0;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {

		// data is final so that the click listener below can read this row's entry.
		final D00_LogAppByNicknameUserAll data = items.get(pos);
		
		// Separator rows are inflated anew every time, even when a convertView is available, and
		// are returned bare, with no data and no listener.
		if (convertView == null || data.getGameResult() == 99) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			// row line 일경우.
			if(data.getGameResult()==99){
				
				convertView = vi.inflate(R.layout.x00_full_screen_row_line, null);
				return convertView;
			}else{
				// 게임정보 뷰
				convertView = vi.inflate(viewResourceId, null);
			}
		}
		
		// Each lookup is null-checked because findViewById returns null when the inflated layout
		// lacks that id.
		LinearLayout resultLayout =  (LinearLayout) convertView.findViewById(R.id.result10_row_view);
		if(resultLayout!=null){
			resultLayout.setMinimumHeight((int)listRowHeight);
		}
		/*
		 * 	캐릭터 이미지  LAYOUT 선언
		 * ---------------------------------------*/
		int resultColor = Color.BLACK;
		LinearLayout characterImageLayout = (LinearLayout) convertView.findViewById(R.id.roomResultRowChImageLayout);
		if(characterImageLayout!=null){
			characterImageLayout.setBackgroundColor(Color.TRANSPARENT);
		}
		
		convertView.findViewById(R.id.alpha_bg_line2).setVisibility(View.VISIBLE);
		// Result 0 uses the dark red win color and 1 the lose color; any other value keeps black
		// for the level and the counts.
		if (data.getGameResult() == 0) {
			resultColor = mActivity.getResources().getColor(R.color.alpha_bgcolor_win_text_dark_red);
			// Only a win on the fifth row (pos 4) hides this line; every other row shows it again
			// when the view is reused.
			if( pos == 4 ){
				convertView.findViewById(R.id.alpha_bg_line2).setVisibility(View.GONE);
			}
		} else if (data.getGameResult() == 1) {
			resultColor = mActivity.getResources().getColor(R.color.alpha_bgcolor_Lose_text);
		}
		
		/*
		 * 	캐릭터  이미지 SET 
		 * ---------------------------------------*/
		ImageView characterImage = (ImageView)convertView.findViewById(R.id.roomResultRowChImage);
		// Cleared first, since convertView may be a recycled row. Skips the lookup when there is
		// no character name.
		characterImage.setImageDrawable(null);
		if ( data.getChEName() != null ){
			int imageId = context.getResources().getIdentifier(data.getChEName(), "drawable", context.getPackageName());
			if(imageId>0 ){
				characterImage.setImageResource(imageId);
			}
		}
		
		
		//사용자명 
		TextView nickNameTxt = (TextView)convertView.findViewById(R.id.roomResultNickname);
		if( nickNameTxt!=null ){
			// The nickname gets no text color here, unlike the level and the counts below.
			nickNameTxt.setText(data.getmNickname());
			nickNameTxt.setTypeface(mActivity.getTextFaceBold(), Typeface.BOLD);
		}
		
		
		//캐릭터 레벨 
		TextView levelTxt = (TextView)convertView.findViewById(R.id.roomResultLevel);
		if( levelTxt!=null ){
			levelTxt.setText(data.getChGameLevel());
			levelTxt.setTextColor(resultColor);
			levelTxt.setTypeface(mActivity.getTextFaceBold(), Typeface.BOLD);
		}
		/*
		 *  킬
		 *---------*/
		TextView killCntTxt = (TextView)convertView.findViewById(R.id.roomResultKillCnt);
		if(killCntTxt!=null ){
			killCntTxt.setText(data.getKillCnt());
			killCntTxt.setTextColor(resultColor);
			killCntTxt.setTypeface(mActivity.getTextFaceBold(), Typeface.BOLD);
		}
		/*
		 *  데스
		 *---------*/
		TextView deathCntTxt = (TextView)convertView.findViewById(R.id.roomResultDeathCnt);
		if(deathCntTxt!=null ){
			deathCntTxt.setText(data.getDeathCnt());
			deathCntTxt.setTextColor(resultColor);
			deathCntTxt.setTypeface(mActivity.getTextFaceBold(), Typeface.BOLD);
		}
		/*
		 *  어시
		 *---------*/
		TextView assistCntTxt = (TextView)convertView.findViewById(R.id.roomResultAssistCnt);
		if(assistCntTxt!=null ){
			assistCntTxt.setText(data.getAssistCnt());
			assistCntTxt.setTextColor(resultColor);
			assistCntTxt.setTypeface(mActivity.getTextFaceBold(), Typeface.BOLD);
		}
		/*
		 *  ROW 이벤트 추가
		 * ----------------------------*/
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// imageId stays 0 when the name is null or "NONE", so no drawable lookup runs and
				// setIcon receives 0.
				int imageId = 0;
				if(!"NONE".equals(data.getChEName()) && data.getChEName() != null){
					imageId = context.getResources().getIdentifier(data.getChEName(), "drawable", context.getPackageName());
				}
                
            	// A null nickname gives only an alert; no dialog or new search is offered.
            	if(data.getmNickname() == null){
            		mActivity.showAlert("게임중 유저가 이탈 하여 게임 정보를 확인할수 없습니다.");
            	}else{
	            	// 1. Instantiate an AlertDialog.Builder with its constructor 
	            	new AlertDialog.Builder(mActivity).setTitle(data.getmNickname())
	            			.setMessage("선택한 능력자를 재검색 합니다")
	            			.setIcon(imageId)
	            			.setCancelable(false)
	            			.setPositiveButton("확인", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									// The dialog is dismissed first; then the search adapter is
									// asked to search again for this row's nickname, with the mode
									// given at construction.
									searchResultAdapter.serchUser(mode, data.getmNickname());
								}
							})
	            			.setNegativeButton("취소", null)
	            			.show();
            	}
				
			}
		});
		// setOnClickListener replaces any listener on a recycled row, so each click refers to the
		// entry bound last.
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
	public void add(D00_LogAppByNicknameUserAll object) {
		super.add(object);
		// Appends to both the base list, which sets the row count, and items, which getView and
		// getItemViewType read.
		items.add(object);
	}
	
}
