/*
 * Shows one player's record summary. onCreateView reads the player info and mode from the fragment
 * arguments, fills the header views, then requests the game log from a URL built from a string
 * resource and the nickname. The Jackson-parsed response fills the list adapter and decides which
 * grade, RP and button views show, based on the result code and on whether ten or more logs came
 * back. The parsed logs are kept in logResult, which the "all" button later passes to a
 * full-screen dialog. The activity's title progress bar and search button are shared state: the
 * request callbacks and the lifecycle methods toggle them.
 */
package kr.co.elvotra.cyphersguide;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;

import java.io.IOException;
import java.util.List;
import java.util.Set;

import kr.co.elvotra.cyphersguide.datamodel.D00_GameInfoByNickname;
import kr.co.elvotra.cyphersguide.datamodel.D00_LogResult;
import kr.co.elvotra.cyphersguide.util.AsyncHttpClient;
import kr.co.elvotra.cyphersguide.util.AsyncHttpResponseHandler;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

public class B20UserRecordSearchResult extends SherlockFragment {
	protected final String LOG_TAG = getClass().getSimpleName(); // 디버그 태그
	protected final String PAGE_NAME = "전적검색_결과"; // 디버그 태그

	/**
	 * Root of the inflated layout. The button listeners and the response handler read it after
	 * onCreateView returns.
	 */
	private View view;
	/**
	 * Each onCreateView replaces it; the response handler fills the adapter of the view that sent
	 * the request.
	 */
	private B21UserRecordSearchResultAdapter adapter;
	private A10MainActivity mActivity;
	private ProgressBar mPgbLoading = null;
	private ImageView btnSeach = null;
	private Dialog resultDialog;
	
	/**
	 * 1 selects the app record (win/lose/stop counts, RP, medal and level, the "/app" URL); any
	 * other value selects the normal record.
	 */
	private int mode;
	private String nickName;
	
	private D00_GameInfoByNickname gameInfoByNickname;

	/**
	 * Stays null until a response with result 200 is parsed. The "all" button checks it before
	 * opening the dialog.
	 */
	private List<D00_LogResult> logResult;
	private Button resultTop5;
	private Button resultAll;
	private TextView resultClan;
	private TextView resultGrade;
	private TextView resultRP;
	private TextView resultRPMax;
	private ListView resultList;
	private TextView resultListNone;

	/**
	 * Info and mode go in the arguments, which onCreateView reads, so a fragment that the system
	 * recreates keeps them.
	 */
	public static B20UserRecordSearchResult newInstance(D00_GameInfoByNickname info, int mode) {
		Bundle args = new Bundle();
		args.putSerializable("gameInfoByNickname", info);
		args.putInt("mode", mode);
		B20UserRecordSearchResult fragment = new B20UserRecordSearchResult();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		view = inflater.inflate(R.layout.b02_alpha_guide_result, container, false);
		
		// The cast requires the host to be A10MainActivity; any other activity throws
		// ClassCastException here.
		mActivity = (A10MainActivity) getActivity();
		// Arguments must come from newInstance; without them getArguments() is null and this line
		// throws.
		gameInfoByNickname = (D00_GameInfoByNickname) getArguments().getSerializable("gameInfoByNickname");
		nickName = gameInfoByNickname.getNickname();
		mode = getArguments().getInt("mode");
		
		// These views belong to the activity title bar, not this layout. The search button is
		// shown here and hidden again in onDestroy.
		btnSeach = (ImageView)mActivity.findViewById(R.id.btn_search);
		btnSeach.setVisibility(View.VISIBLE); // 검색 버튼 보이기
		mPgbLoading = (ProgressBar) mActivity.findViewById(R.id.mainTitleProgressBar);
		mPgbLoading.setVisibility(View.GONE); // 프로그레스바 감추기
		
		TextView nickNameColumn = (TextView) view.findViewById(R.id.characterColumnTitle);
		// For any mode other than 1, the column header gets the normal-record label at a smaller
		// size.
		if(mode != 1) {
			nickNameColumn.setText(mActivity.getResources().getString(R.string.userNickNameNomal1));
			nickNameColumn.setTextSize(14);
		}
		
		resultTop5 = (Button) view.findViewById(R.id.alphaGuideResultTop5);
		// Both buttons start hidden; the response handler decides which of them to show.
		resultTop5.setVisibility(View.GONE);
		resultTop5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Log.i(LOG_TAG,"결과");
				FragmentTransaction fragTran = getActivity().getSupportFragmentManager().beginTransaction();
				fragTran.replace(
						R.id.actmain,
						B30UserRecordSearchResultTop5
						.newInstance(nickName));
				// 프래그먼트 스택에 추가해서 백 버튼을 누르면 이전화면으로 전환할 수 있게함
				fragTran.addToBackStack(null);
				// 추가를 완료한다.
				fragTran.commit();
			}
		});
		resultAll = (Button) view.findViewById(R.id.alphaGuideResultAll);
		resultAll.setVisibility(View.GONE);
		resultAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A click before a successful 200 response does nothing, because the logs are not
				// yet parsed.
				if(logResult != null) {
					set10GameResult(view,logResult);
				}
			}
		});
		
		// Below Ice Cream Sandwich, the button labels are set in code here.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			resultAll.setText("최근 5경기");
			resultTop5.setText("자주하는 캐릭터");
		}
		
		// 닉네임
		TextView resultNickName = (TextView)view.findViewById(R.id.alphaResultNickName);
		if(nickName != null) {
			resultNickName.setText(nickName);
		}
		
		// 클랜명
		resultClan = (TextView) view.findViewById(R.id.resultClan);
		resultClan.setText(gameInfoByNickname .getClanName());
		resultClan.setVisibility(View.VISIBLE);
		
		// 앱 티어 메달 레벨
		resultGrade = (TextView) view.findViewById(R.id.resultGrade);
		resultGrade.setText("");
		
		resultRP = (TextView) view.findViewById(R.id.resultRP);
		resultRP.setText("");
		resultRP.setVisibility(View.GONE);
		
		resultRPMax= (TextView) view.findViewById(R.id.resultRPMax);
		resultRPMax.setText("");
		resultRPMax.setVisibility(View.GONE);
		
		// Example: win 12, lose 8, stop 1 gives "12승 8패 1중단". Other modes hide this view entirely.
		if(mode == 1) { // 앱 전적을 요청할때만 승 패 중단을 보여주자 
			// 전적		
			String winLoseStop = gameInfoByNickname.getWin()+"승 "+gameInfoByNickname.getLose()+"패 "+gameInfoByNickname.getStop()+"중단";
			TextView resultWinLoseStop = (TextView) view.findViewById(R.id.resultWinLoseStop);
			resultWinLoseStop.setText(winLoseStop);
		} else {
			TextView resultWinLoseStop = (TextView) view.findViewById(R.id.resultWinLoseStop);
			resultWinLoseStop.setVisibility(View.GONE);
		}
		
		// 신고
		String accuse1 = "비매너채팅 : "+gameInfoByNickname.getAccuseCnt1();
		TextView resultAccuseCnt1 = (TextView) view.findViewById(R.id.resultAccuseCnt1);
		resultAccuseCnt1.setText(accuse1);

		String accuse3 = "게임진행방해 : "+gameInfoByNickname.getAccuseCnt3();
		TextView resultAccuseCnt3 = (TextView) view.findViewById(R.id.resultAccuseCnt3);
		resultAccuseCnt3.setText(accuse3);
		
		// 결과(10게임) 리스트, 자주사용 결과 리스트(top 5) 
		resultListNone = (TextView) view.findViewById(R.id.guideResultListNone);
		resultListNone.setVisibility(View.GONE);
		
		resultList = (ListView) view.findViewById(R.id.guideResultList);	
		resultList.setDividerHeight(0);
		resultList.setVisibility(View.VISIBLE);
		
		final PopupWindow window = new PopupWindow(view, view.getWidth(), view.getHeight());
        adapter = new B21UserRecordSearchResultAdapter(
                getActivity().getBaseContext(),
                R.layout.b02_alpha_guide_result_row_sb,
                mActivity,
				view,
				window,
                mPgbLoading,
                mode,
                nickName);
        resultList.setAdapter(adapter);
          
        // The request is sent every time the view is created, for example when the fragment
        // returns from the back stack. Each time it fills that view's new adapter.
        getGameLog();
				
		mActivity.setGlobalFontBold(view);
		return view;
	}
	
	/**
	 * <li>프라그먼트 바인딩 종료
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState){	    
		
		// Saved state is only logged key by key; nothing is restored from it.
		if (savedInstanceState != null) {
			Set<String> keys = savedInstanceState.keySet();
			for (String key : keys) {
			    Log.i(PAGE_NAME,"savedInstanceState key : " + key);
			}
		}
		
	    // The regular font is applied after onCreateView has already applied the bold one to the
	    // same view.
	    mActivity.setGlobalFont(view);
	    super.onActivityCreated(savedInstanceState);
	}
	
	private void getGameLog() {
		String url = "";
		// With the resource text shown as <base> and nickname "abc", mode 1 requests
		// "<base>abc/app" and any other mode requests "<base>abc/app/normal". The nickname is
		// appended as given.
		if(mode == 1) {
			url = getResources().getString(R.string.findGameLogAppByNickname)+nickName+"/app";
		} else { // 앱이 아닐경우 
			url 
				= getResources().getString(R.string.findGameLogAppByNickname)
				+nickName+"/app/normal";
		}
		
		// A local copy keeps the callback writing to this request's adapter even if a later
		// onCreateView reassigns the field.
		final B21UserRecordSearchResultAdapter currentAdapter = adapter;
		AsyncHttpClient client2 = new AsyncHttpClient();
		client2.addHeader("Accept", "application/json");
		Log.i(LOG_TAG,url);
		client2.get(url,
			new AsyncHttpResponseHandler(mActivity) {
				@Override
				public void onSuccess(String content) {
					Log.d(LOG_TAG, content);
					try {
						Log.d(LOG_TAG, "성공");
						
						// The progress bar shows while the body is parsed; the finally block hides
						// it again whatever the outcome.
						btnSeach.setVisibility(View.GONE);
						mPgbLoading.setVisibility(View.VISIBLE);
						
						ObjectMapper om = new ObjectMapper();
						// Fields the server sends that D00_LogResult does not declare are ignored
						// instead of failing the mapping.
						om.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES,false);
						JsonNode byRootNode = om.readValue(content, JsonNode.class);
						// toString gives the node's JSON text. A numeric code therefore compares
						// as "200" or "1404", while a text code would keep its quotes and reach
						// the last branch.
						String result = byRootNode.get("result").toString();
						Log.d(LOG_TAG,result);
						if("200".equals(result)) {

							resultListNone.setVisibility(View.GONE);
							resultList.setVisibility(View.VISIBLE);							
							resultTop5.setVisibility(View.VISIBLE);
							
							// get 10 games
							JsonNode SubNode = byRootNode.get("data").get("gameLogs");
							TypeReference<List<D00_LogResult>> typeReference = new TypeReference<List<D00_LogResult>>() { };
							// Maps the data.gameLogs array onto a list of D00_LogResult through
							// the generic TypeReference.
							logResult = om.readValue(SubNode, typeReference);
							
							if(logResult != null ) {
								for (D00_LogResult element : logResult) {
									currentAdapter.add(element);
								}
							}

							// Fewer than ten logs shows only the grade and hides RP, both buttons
							// and the spacer. Example: 7 logs gives "<grade>급" with no buttons.
							if(logResult == null || logResult.size() < 10) {
								if(mode == 1) {
									resultGrade.setText(gameInfoByNickname.getGrade()+"급");
								} else {
									resultGrade.setText(gameInfoByNickname.getGrade()+"급");
								}
								
								resultGrade.setVisibility(View.VISIBLE);
								
								resultTop5.setVisibility(View.GONE);
								resultAll.setVisibility(View.GONE);
								
								resultRP.setVisibility(View.GONE);
								resultRPMax.setVisibility(View.GONE);

								view.findViewById(R.id.alphaBtnSpaec).setVisibility(View.GONE);
							} else {								
								// 앱 티어 메달 레벨
								if(mode == 1) {
									resultGrade.setText(
										gameInfoByNickname.getGrade()+"급 "
										+ gameInfoByNickname.getRpGradeMedal() + " "
										+ gameInfoByNickname.getRpGradeLevel());
		
									resultRP.setText("공식전RP : "+ gameInfoByNickname.getRp());
									resultRPMax.setText("최고RP : "+gameInfoByNickname.getMaxRp());
									
									resultRP.setVisibility(View.VISIBLE);
									resultRPMax.setVisibility(View.VISIBLE);
									
									resultTop5.setVisibility(View.VISIBLE);
								} else {
									resultGrade.setText(gameInfoByNickname.getGrade()+"급");
									
									resultRP.setVisibility(View.GONE);
									resultRPMax.setVisibility(View.GONE);
									
									resultTop5.setVisibility(View.GONE);
									view.findViewById(R.id.alphaBtnSpaec).setVisibility(View.GONE);
								}
								resultGrade.setVisibility(View.VISIBLE);
	
								// The "all" button appears in both modes once ten or more logs
								// exist.
								resultAll.setVisibility(View.VISIBLE);
							}							
						} else if("1404".equals(result)) {
							resultListNone.setVisibility(View.VISIBLE);
							resultList.setVisibility(View.GONE);
							resultTop5.setVisibility(View.GONE);

							resultGrade.setText(gameInfoByNickname.getGrade()+"급 ");
							resultRP.setText("****");
							resultRPMax.setText("****");
						} else {
							Log.d(LOG_TAG, "실패");
							mPgbLoading.setVisibility(View.GONE);
							super.onFailure("알수없는 오류 발생!");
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
						mPgbLoading.setVisibility(View.GONE);
						btnSeach.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void onFinish() {
					super.onFinish();
					mPgbLoading.setVisibility(View.GONE);
					btnSeach.setVisibility(View.VISIBLE);
				}
	
				@Override
				public void onFailure(Throwable error) {
					Log.d(LOG_TAG, "실패");
					mPgbLoading.setVisibility(View.GONE);
					btnSeach.setVisibility(View.VISIBLE);
					super.onFailure(error);
				}

				@Override
				public void onStart() {
					super.onStart();
					mPgbLoading.setVisibility(View.VISIBLE);
					btnSeach.setVisibility(View.GONE);
				}
			}
		);
	}

	@SuppressLint("NewApi")
	protected void set10GameResult(View view,
			final List<D00_LogResult> logResult) {
		// The dialog uses a translucent theme without a title and is stretched to full screen. It
		// is kept in a field so the close handler can dismiss it.
		resultDialog = new Dialog(mActivity, android.R.style.Theme_Translucent_NoTitleBar);

		resultDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		resultDialog.setContentView(R.layout.x01_full_screen_10_game);
        resultDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT , LayoutParams.MATCH_PARENT);
        
        TextView title = (TextView) resultDialog .findViewById(R.id.resultPopTitle);
        // The title text depends on the mode, matching the record type that was requested.
        if(mode == 1) {
        	title.setText(R.string.user10ResultTitle);
        } else {
        	title.setText(R.string.user10ResultTitleNomal);
        }

        // 볼드 폰트 적용
        title.setTypeface(
    			mActivity.getTextFaceBold(),
    			Typeface.BOLD);

        TextView time = (TextView) resultDialog .findViewById(R.id.resultPopTime);
        // The view with the time id shows the nickname here.
        time.setText(nickName);
        time.setTypeface(
    			mActivity.getTextFaceBold(),
    			Typeface.BOLD);

        ((TextView)resultDialog.findViewById(R.id.result10_head_1))
        .setTypeface(
			mActivity.getTextFaceBold(),
			Typeface.BOLD);
        ((TextView)resultDialog.findViewById(R.id.result10_head_2))
        .setTypeface(
			mActivity.getTextFaceBold(),
			Typeface.BOLD);
        ((TextView)resultDialog.findViewById(R.id.result10_head_3))
        .setTypeface(
			mActivity.getTextFaceBold(),
			Typeface.BOLD);
        ((TextView)resultDialog.findViewById(R.id.result10_head_5))
        .setTypeface(
			mActivity.getTextFaceBold(),
			Typeface.BOLD);
        ((TextView)resultDialog.findViewById(R.id.result10_head_6))
        .setTypeface(
			mActivity.getTextFaceBold(),
			Typeface.BOLD);
        ((TextView)resultDialog.findViewById(R.id.result10_head_7))
        .setTypeface(
			mActivity.getTextFaceBold(),
			Typeface.BOLD);


        final LinearLayout result10_list_layout = (LinearLayout) resultDialog .findViewById(R.id.result10_list_layout);
        // 레이아웃 배치 후 위치를 기준으로 행 높이를 계산
        result10_list_layout.post(new Runnable() {
            @Override
            public void run() {
                float setHeight = result10_list_layout.getY()/12;

                B41Result10GameAdapter adapter = new B41Result10GameAdapter(
                		mActivity.getBaseContext(),
                		R.layout.x01_full_screen_10_game_row,
                		mActivity,
				    	B20UserRecordSearchResult.this,
                		setHeight,
                		 mode);

                ListView list = (ListView) resultDialog .findViewById(R.id.result10_win_list);
        		list.setDividerHeight(0);
        		list.setAdapter(adapter);           
        		
        		// Adds every log from the parameter, which is the list the "all" button passed in.
        		for (D00_LogResult element : logResult) {
                    adapter.add(element);
        		}

            }
        });

        LinearLayout closePopup = (LinearLayout) resultDialog.findViewById(R.id.resultPopCloseLayout);
        closePopup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Dismisses only while the dialog is showing.
				if(resultDialog != null && resultDialog.isShowing()) {
					resultDialog.dismiss();
				}
			}
		});

		resultDialog.show();
	}

	@Override
	public void onDestroy() {
		
		// Hides the shared title search button when this fragment is destroyed. The next
		// instance's onCreateView shows it again.
		btnSeach.setVisibility(View.GONE);
		
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();
	}
}
