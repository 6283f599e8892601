/*
 * Binds one player's match-log rows to row views, and lets each row open every participant's
 * result for that match. getView fills a row from items, which add and dataClear keep in step with
 * the parent adapter's own list. Tapping a row's result view starts an HTTP request; its success
 * callback stores logResult and posts to handler, which calls setAllData to build a full-screen
 * dialog. serchUser runs a separate nickname lookup that swaps in a new result fragment. Both
 * requests show the loading bar and hide the search button, which getView looks up in the
 * activity, until they end.
 */
package kr.co.elvotra.cyphersguide;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kr.co.elvotra.cyphersguide.datamodel.D00_GameInfoByNickname;
import kr.co.elvotra.cyphersguide.datamodel.D00_LogAppByNicknameUserAll;
import kr.co.elvotra.cyphersguide.datamodel.D00_LogResult;
import kr.co.elvotra.cyphersguide.util.AsyncHttpClient;
import kr.co.elvotra.cyphersguide.util.AsyncHttpResponseHandler;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

public class B21UserRecordSearchResultAdapter extends ArrayAdapter<D00_LogResult> {
	/**
	 * Tag for most log calls here, taken from the runtime class name so a subclass logs under its
	 * own name.
	 */
	protected final String			LOG_TAG					= getClass().getSimpleName();
	private Context					context;
	private A10MainActivity			mActivity;
	private int						viewResourceId;
	/**
	 * Rows read by getView, which indexes this list rather than getItem, so it must hold the same
	 * entries as the parent adapter.
	 */
	private List<D00_LogResult>			items					= new ArrayList<D00_LogResult>();
	/**
	 * Looked up from the activity on every getView call; the request callbacks and serchUser
	 * dereference it, so they rely on getView having run at least once.
	 */
	private ImageView				btnSeach;
	private ProgressBar				mPgbLoading				= null;
	/**
	 * Participants of the last fetched match, replaced wholesale by each successful detail
	 * response and read later by setAllData.
	 */
	private List<D00_LogAppByNicknameUserAll>	logResult				= new ArrayList<D00_LogAppByNicknameUserAll>();
	/**
	 * Dialog most recently built by setAllData, kept so serchUser and the close area can dismiss
	 * it.
	 */
	private Dialog					resultDialog;
	private View					motherView;
	private PopupWindow				popup;
	/**
	 * Sent as a segment of the detail URL and passed to B41ResultAdapter; setAllData picks the
	 * dialog title by whether it equals 1.
	 */
	private int mode	=	0;
	/**
	 * Sent as the last segment of the detail URL and passed to B41ResultAdapter.
	 */
	private String	serchNickName	=	"";
	
	/**
	 * Assigned by a row's click listener after its request starts; the detail success path posts
	 * to whatever handler is current when the response arrives.
	 */
	private Handler							handler;
	
	public B21UserRecordSearchResultAdapter(Context context, int viewResourceId,
			A10MainActivity mActivity, View motherView,	PopupWindow popup, ProgressBar mPgbLoading, int mode, String serchNickName	) {
		super(context, viewResourceId);
		this.mActivity = mActivity;
		this.context = context;
		this.viewResourceId = viewResourceId;
		this.mPgbLoading = mPgbLoading;
		this.motherView = motherView;
		this.popup = popup;
		this.mode	=	mode;
		this.serchNickName	=	serchNickName;
	}
	
	/**
	 * Clears the parent adapter and gives items a fresh list, so getView and getCount keep
	 * agreeing before the redraw.
	 */
	public void dataClear(){
		clear();
		items = new ArrayList<D00_LogResult>();
		notifyDataSetChanged();
	}
	
	/**
	 * Reuses convertView when given, otherwise inflates the row layout, then fills each view from
	 * items at rowPosition.
	 */
	public View getView(final int rowPosition, View convertView, ViewGroup parent) {
		View rowView = convertView;
		if (rowView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(viewResourceId, null);
		}
		btnSeach = (ImageView) mActivity.findViewById(R.id.btn_search);
		
		final D00_LogResult dataModel = items.get(rowPosition);
		Log.i("Time : ", dataModel.getEndTime());
		Log.i("Time : ", dataModel.getPlayTime());
		String chName = getKrName(dataModel.getChEName());
		Log.i(LOG_TAG, chName);
		// Header text joins end time, the literal PLAYTIME and play time; end time T and play time
		// P give "T PLAYTIME P".
		String strEndTimeLastTime = dataModel.getEndTime() + " PLAYTIME " + dataModel.getPlayTime();
		
		TextView tvCreateTimeLastTime = (TextView) rowView.findViewById(R.id.resultRowCreateTimeLastPlayTime);		
		tvCreateTimeLastTime.setText(strEndTimeLastTime);
		
		TextView tvWinLose = (TextView) rowView.findViewById(R.id.resultRowWinLose);
		tvWinLose.setText(dataModel.getGameResult());
		// Only the exact win label turns the result red; any other value, including null, is shown
		// in black.
		if("승리".equals(dataModel.getGameResult())){
			tvWinLose.setTextColor(Color.RED);
		}else{
			tvWinLose.setTextColor(Color.BLACK);
		}
		
		setImage(rowView, R.id.resultRowChImage, dataModel.getChEName());
		
		// Joins the random flag, the localized character name and the level with single spaces.
		String strTypeChPartLv = dataModel.getRandomFlag() + " " + chName + " " +dataModel.getChLevel();
		TextView tvTypeChPartLv = (TextView) rowView.findViewById(R.id.resultRowGameTypeChNameRowLv);
		tvTypeChPartLv.setText(strTypeChPartLv);
		
		TextView tvPartyCnt = (TextView) rowView.findViewById(R.id.resultRowPartCnt);
		tvPartyCnt.setText(dataModel.getPartyCnt());
		
		TextView tvChGameLevel = (TextView) rowView.findViewById(R.id.resultRowChGameLevel);
		tvChGameLevel.setText(dataModel.getChGameLevel());
		
		TextView tvKillCnt = (TextView) rowView.findViewById(R.id.resultRowKillCnt);
		tvKillCnt.setText(dataModel.getKillCnt());
		
		TextView tvDeathCnt = (TextView)rowView.findViewById(R.id.resultRowDeathCnt);
		tvDeathCnt.setText(dataModel.getDeathCnt());

		TextView tvAssistCnt = (TextView)rowView.findViewById(R.id.resultRowAssistCnt);
		tvAssistCnt.setText(dataModel.getAssistCnt());
		
		setGameResult(rowView, dataModel);
		
		if (this.items != null) {
			LinearLayout content = (LinearLayout) rowView.findViewById(R.id.resultRowContent);
			// Only the last row gets an 8 pixel bottom padding; with 3 items, rowPosition 2 gives
			// 3 == 2 + 1, so all four sides are 8.
			if (this.items.size() == rowPosition + 1) {
				content.setPadding(8, 8, 8, 8);
			} else {
				content.setPadding(8, 8, 8, 0);
			}
		}
		// Applied after all text is set; the bold call comes second, so it is the last one applied
		// to the type line.
		mActivity.setGlobalFont(rowView);
		mActivity.setGlobalFontBold(tvTypeChPartLv);
		return rowView;
	}
	
	/**
	 * 이미지 이름에 맞는 리소스 아이디를 첨부하는 메소드
	 * 
	 * @param rowView
	 *            - row 내부 View
	 * @param viewId
	 *            - 이미지 ID
	 * @param strImageName
	 *            - 캐릭터 영문이름
	 */
	private void setImage(View rowView, int viewId, String strImageName) {
		Log.i("name", strImageName);
		// getIdentifier returns 0 when no drawable has that name, so a character without an image
		// shows the question icon.
		int imageId = context.getResources().getIdentifier(strImageName, "drawable", context.getPackageName());
		if (imageId > 0) {
			((ImageView) rowView.findViewById(viewId)).setImageResource(imageId);
		} else {
			((ImageView) rowView.findViewById(viewId)).setImageResource(R.drawable.question_icon);
		}
	}
	
	/**
	 * 스트링을 찾아준다. 실패시에는 새로운능력자 리턴한다
	 * 
	 * @param strChEName
	 * @return
	 */
	private String getKrName(String strChEName) {
		String strChName = "새로운능력자";
		try {
			// With no matching string resource the identifier is 0 and getString throws; the empty
			// catch then leaves the default name to be returned.
			int iChNameId = context.getResources().getIdentifier(strChEName, "string", context.getPackageName());
			strChName = context.getResources().getString(iChNameId);
		} catch (Exception e) {
		}
		return strChName;
	}
	
	/**
	 * Appends to both the parent adapter and items, keeping the two lists the same length for
	 * getView.
	 */
	@Override
	public void add(D00_LogResult data) {
		super.add(data);
		this.items.add(data);
	}
	
	/**
	 * Wires the row's result view to fetch that match's participants and then show them in the
	 * detail dialog.
	 */
	private void setGameResult(View rowView, final D00_LogResult dataModel) {
		TextView tvGameResult = (TextView) rowView.findViewById(R.id.resultRowGameResult);
		// Below Ice Cream Sandwich (API 14) the result view is hidden, though its listener is
		// still attached.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			tvGameResult.setVisibility(View.GONE);
		}
		
		tvGameResult.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The request is launched before handler is assigned; the response arrives later
				// and reads the field at that point.
				getGameLogAppByNicknameUserAll(dataModel);
				// Created on the UI thread, so handleMessage and the dialog it opens run there; a
				// message whose "message" string is non-null opens the dialog for this row.
				handler = new Handler() {
					public void handleMessage(android.os.Message msg) {
						Bundle bundle = msg.getData();
						String message = bundle.getString("message");
						if (message != null) {
							setAllData(dataModel);
						}
					};
				};
			}
		});
	}
	
	private void getGameLogAppByNicknameUserAll(final D00_LogResult result) {
		int roomId = result.getRoomId();
		String startGameTime = result.getStartTimeGame();
		// Prefix resource followed by room id, game start time, mode and nickname,
		// slash-separated; room 7, start S, mode 1 and nickname N give prefix + "7/S/1/N".
		String strUrl = mActivity.getResources().getString(R.string.findGameLogAppByNicknameUserAll) 
				+ roomId 
				+ "/" 
				+ startGameTime
				+ "/"
				+ mode
				+ "/"
				+ serchNickName
				;
					
		Log.i("URL", strUrl);
		AsyncHttpClient client = new AsyncHttpClient();
		client.addHeader("Accept", "application/json");
		client.get(strUrl, new AsyncHttpResponseHandler(mActivity) {
			
			@Override
			public void onSuccess(String response) {
				try {
					Log.d(LOG_TAG, "성공");
					mPgbLoading.setVisibility(View.VISIBLE);
					ObjectMapper mapper = new ObjectMapper();
					mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
					JsonNode rootNode = mapper.readValue(response, JsonNode.class);
					// toString gives the node's JSON text, so a numeric 200 yields "200" while a
					// string "200" keeps its quotes and falls to the unknown-error branch.
					String strResult = rootNode.get("result").toString();
					Log.d(LOG_TAG, strResult);
					
					if ( "200".equals(strResult)) {
						JsonNode data = rootNode.get("data");
						logResult = mapper.readValue(data,new TypeReference< List<D00_LogAppByNicknameUserAll> >() {});
						if (logResult != null) {
							for (D00_LogAppByNicknameUserAll item : logResult) {
								Log.i("200", "" + item.getMyTeamFlagType() + " | " + item.getTeamFlag() + " | " + item.isAceFlag());
							}
							
							// Wakes the handler set by the click listener; the key must be
							// "message" with a non-null value for setAllData to run.
							Message msg = handler.obtainMessage();
							Bundle bundle = new Bundle();
							bundle.putString("message", "데이터_취득_성공");
							msg.setData(bundle);
							handler.sendMessage(msg);
						} else {
							Log.d(LOG_TAG, "정보 없음");
							super.onFailure("정보를 취득 할수 없습니다!");
						}
						
					} else {
						// Code 1404 gets its own failure text; every other non-200 code shares the
						// unknown-error text.
						if ( "1404".equals(strResult)) {
							Log.d(LOG_TAG, "실패");
							super.onFailure("데이터를 취득 할수 없습니다!");
						} else {
							Log.d(LOG_TAG, "실패");
							super.onFailure("알수없는 오류 발생!");
						}
					}
				} catch (JsonParseException e) {
					Log.d(LOG_TAG, "실패");
					super.onFailure("알수없는 오류 발생!");
				} catch (JsonMappingException e) {
					Log.d(LOG_TAG, "실패");
					super.onFailure("알수없는 오류 발생!");
				} catch (IOException e) {
					Log.d(LOG_TAG, "실패");
					super.onFailure("알수없는 오류 발생!");
				} finally {
					// Runs on every outcome, including parse failures, so the loading bar shown
					// above is hidden again and the search button returns.
					mPgbLoading.setVisibility(View.GONE);
					btnSeach.setVisibility(View.VISIBLE);
				}
			}
			
			/*
			 * @see kr.co.elvotra.cyphersguide.util.AsyncHttpResponseHandler#onFinish()
			 */
			@Override
			public void onFinish() {
				// onFailure restores the bar and button the same way, so the UI recovers on both
				// paths.
				super.onFinish();
				mPgbLoading.setVisibility(View.GONE);
				btnSeach.setVisibility(View.VISIBLE);
			}
			
			/*
			 * @see kr.co.elvotra.cyphersguide.util.AsyncHttpResponseHandler#onFailure(java.lang.Throwable)
			 */
			@Override
			public void onFailure(Throwable error) {
				Log.d(LOG_TAG, "실패");
				mPgbLoading.setVisibility(View.GONE);
				btnSeach.setVisibility(View.VISIBLE);
				super.onFailure(error);
			}
			
			/*
			 * @see kr.co.elvotra.cyphersguide.util.AsyncHttpResponseHandler#onStart()
			 */
			@Override
			public void onStart() {
				// Request start swaps the search button for the loading bar.
				super.onStart();
				mPgbLoading.setVisibility(View.VISIBLE);
				btnSeach.setVisibility(View.GONE);
			}
			
		});
	}
	
	/**
	 * Builds a translucent, title-less, full-screen dialog from logResult, bolds the headers, and
	 * fills its list once the layout has a position.
	 */
	private void setAllData(final D00_LogResult dataModel) {
		if ( logResult != null) {
			resultDialog = new Dialog(mActivity, android.R.style.Theme_Translucent_NoTitleBar);
			
			resultDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			resultDialog.setContentView(R.layout.x00_full_screen);
			Window window = resultDialog.getWindow();
			window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			
			TextView tvTitle = (TextView) resultDialog.findViewById(R.id.resultPopTitle);
			// Mode 1 selects one title resource; any other mode uses the normal title.
			if(mode == 1){
				tvTitle.setText(R.string.userRoomResultTitlePop);	
			}else{
				tvTitle.setText(R.string.userRoomResultTitlePopNomal);	
			}
			tvTitle.setTypeface(mActivity.getTextFaceBold(), Typeface.BOLD);
			
			TextView tvTime = (TextView) resultDialog.findViewById(R.id.resultPopTime);
			tvTime.setText(dataModel.getEndTimePopRow());
			tvTime.setTypeface(mActivity.getTextFaceBold(), Typeface.BOLD);
			
			TextView rePopHeadLevel = (TextView) resultDialog.findViewById(R.id.result10_head_1);
			rePopHeadLevel.setTypeface(mActivity.getTextFaceBold(), Typeface.BOLD);
			TextView rePopHeadNick = (TextView) resultDialog.findViewById(R.id.result10_head_2);
			rePopHeadNick.setTypeface(mActivity.getTextFaceBold(), Typeface.BOLD);
			TextView rePopHeadFlag = (TextView) resultDialog.findViewById(R.id.result10_head_3);
			rePopHeadFlag.setTypeface(mActivity.getTextFaceBold(), Typeface.BOLD);
			TextView rePopHeadScore = (TextView) resultDialog.findViewById(R.id.result10_head_4);
			rePopHeadScore.setTypeface(mActivity.getTextFaceBold(), Typeface.BOLD);
			TextView rePopHead5 = (TextView) resultDialog.findViewById(R.id.result10_head_5);
			rePopHead5.setTypeface(mActivity.getTextFaceBold(), Typeface.BOLD);
			TextView rePopHead6 = (TextView) resultDialog.findViewById(R.id.result10_head_6);
			rePopHead6.setTypeface(mActivity.getTextFaceBold(), Typeface.BOLD);
			
			final LinearLayout result10_list_layout	=	(LinearLayout)resultDialog.findViewById(R.id.result10_list_layout);
			// post queues the setup so it runs after show() below has attached the dialog, letting
			// getY read a laid-out position.
			result10_list_layout.post( new Runnable() {
				@Override
				public void run() {
					// Row height is one twelfth of the list layout's vertical offset; a getY of
					// 600 px gives rows of 50 px.
					float rowHeight	=	result10_list_layout.getY()/12;
					B41ResultAdapter resultAdapter = new B41ResultAdapter(mActivity.getBaseContext(), R.layout.x00_full_screen_row, mActivity, B21UserRecordSearchResultAdapter.this, rowHeight, serchNickName, mode);
					ListView lvResult = (ListView)resultDialog.findViewById(R.id.result10_win_list);
					lvResult.setDividerHeight(0);
					lvResult.setAdapter(resultAdapter);
					
					if (logResult != null && logResult.size() > 0) {
						List<D00_LogAppByNicknameUserAll> listWin = new ArrayList<D00_LogAppByNicknameUserAll>();
						List<D00_LogAppByNicknameUserAll> listLose = new ArrayList<D00_LogAppByNicknameUserAll>();
						// Result 0 collects winners and result 1 losers; entries with any other
						// value appear in neither list.
						for( D00_LogAppByNicknameUserAll data : logResult){
							if( data.getGameResult() == 0 ){	//승리자들
								listWin.add(data);
							}
						}
						
						for( D00_LogAppByNicknameUserAll data : logResult){
							if( data.getGameResult() == 1 ){	//패자들
								listLose.add(data);
							}
						}
						
						// Each side is padded with empty entries up to five but never trimmed: 3
						// winners gain 2 blanks, while 6 stay 6.
						if( listWin.size() < 5 ){
							int cnt = 5 - listWin.size();
							for( int i = 0; i <cnt; i++ ){
								listWin.add(new D00_LogAppByNicknameUserAll());
							}
						}
						
						if( listLose.size() < 5 ){
							int cnt = 5 - listLose.size();
							for( int i = 0; i <cnt; i++ ){
								listLose.add(new D00_LogAppByNicknameUserAll());
							}
						}
						
						for (D00_LogAppByNicknameUserAll item : listWin) {
							resultAdapter.add(item);
						}
						
						// A row with result 99 separates the two sides, so with five a side the
						// adapter holds 5 + 1 + 5 = 11 rows.
						D00_LogAppByNicknameUserAll separatorRow = new D00_LogAppByNicknameUserAll();
						separatorRow.setGameResult(99);
						resultAdapter.add(separatorRow);
						
						for (D00_LogAppByNicknameUserAll item : listLose) {
							resultAdapter.add(item);
						}
					}
				
				}
			});
			
			LinearLayout closePopup = (LinearLayout) resultDialog.findViewById(R.id.resultPopCloseLayout);
			closePopup.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Dismisses only a dialog that is still showing.
					if (resultDialog != null && resultDialog.isShowing()) {
						resultDialog.dismiss();
					}
				}
			});
			resultDialog.show();
		}
	}
	
	/**
	 * 사용자를 검색합니다
	 * @param searcType
	 * @param nickName
	 */
	protected void serchUser(final int searcType, final String nickName) {
		// Closes any open detail dialog, swaps the search button for the loading bar, and sends
		// the lookup only when checkNickName accepts the nickname.
		Log.i(LOG_TAG, "검색");
		if (resultDialog != null && resultDialog.isShowing()) {
			resultDialog.dismiss();
		}
		btnSeach.setVisibility(View.GONE);
		mPgbLoading.setVisibility(View.VISIBLE);
		if (mActivity.checkNickName(nickName)) { // 닉네임 글자 체크
			// The nickname is appended directly to the prefix resource.
			String apiUrl = mActivity.getResources().getString(R.string.findGameInfoByNickname) + nickName;
			Log.d(LOG_TAG, apiUrl);
			AsyncHttpClient client = new AsyncHttpClient();
			client.addHeader("Accept", "application/json");
			client.get(apiUrl, new AsyncHttpResponseHandler(mActivity) {
				
				@Override
				public void onSuccess(String response) {
					try {
						Log.d(LOG_TAG, response);
						Log.d(LOG_TAG, "성공");
						ObjectMapper mapper = new ObjectMapper();
						mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
						JsonNode rootNode = mapper.readValue(response, JsonNode.class);
						// Same JSON-text rule as the detail request; any other code is passed as
						// raw text to onFailure.
						String returnCodeString = rootNode.get("result").toString();
						
						if ("200".equals(returnCodeString)) {
							JsonNode data = rootNode.get("data");
							D00_GameInfoByNickname user = mapper.readValue(data, D00_GameInfoByNickname.class);
							// An empty nickname in the response leaves the current screen in
							// place, and the finally block still restores the button.
							if ( !"".equalsIgnoreCase(user.getNickname())) {
								
								FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
								ft.replace(R.id.actmain, B20UserRecordSearchResult.newInstance(user, searcType));
								FragmentManager fm	=	mActivity.getSupportFragmentManager();
								Log.d("FragmentCount = ", fm.getBackStackEntryCount()+"");
								// popBackStack is asynchronous, so the count does not fall inside
								// the loop; one pop is queued per entry, clearing the stack before
								// this transaction is committed.
								for( int f = 0; f <fm.getBackStackEntryCount(); f++ ){
									Log.d("포그먼트 초기화", f+"");
									fm.popBackStack();	
								}
								ft.addToBackStack(null);
								
								ft.commit();
							}
							
						} else {
							super.onFailure(returnCodeString);
						}
					} catch (JsonParseException e) {
						Log.d(LOG_TAG, "실패");
						Log.d(LOG_TAG,e.toString());
						super.onFailure("알수없는 오류 발생!");
					} catch (JsonMappingException e) {
						Log.d(LOG_TAG, "실패");
						Log.d(LOG_TAG,e.toString());
						super.onFailure("알수없는 오류 발생!");
					} catch (IOException e) {
						Log.d(LOG_TAG, "실패");
						Log.d(LOG_TAG,e.toString());
						super.onFailure("알수없는 오류 발생!");
					} finally {
						// Runs on every outcome, so the search button always returns after a
						// response.
						btnSeach.setVisibility(View.VISIBLE);
						mPgbLoading.setVisibility(View.GONE);
					}
				}
				
				@Override
				public void onFinish() {
					// Hides only the loading bar; the success and failure paths restore the
					// button.
					super.onFinish();
					mPgbLoading.setVisibility(View.GONE);
				}
				
				@Override
				public void onFailure(Throwable error) {
					Log.d(LOG_TAG, "실패");
					Log.d(LOG_TAG,error.toString());
					mPgbLoading.setVisibility(View.GONE);
					btnSeach.setVisibility(View.VISIBLE);
					super.onFailure(error);
				}
				
				@Override
				public void onStart() {
					super.onStart();
					// The button was hidden before the request, so start only shows the loading
					// bar.
					mPgbLoading.setVisibility(View.VISIBLE);
				}
				
			});
		} else {
			// When the nickname check fails, no request is sent and the search button comes back.
			mPgbLoading.setVisibility(View.GONE);
			btnSeach.setVisibility(View.VISIBLE);
		}
	}
}
