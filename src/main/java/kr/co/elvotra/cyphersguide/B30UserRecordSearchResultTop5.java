/*
 * Fetches a player's game-log summary for one nickname from the server and lists the entries
 * through B31UserRecordSearchResultTop5Adapter. onCreateView reads the nickname from the
 * arguments, resets the activity's title progress bar and search button, builds a new adapter and
 * starts the request. The response handler's callbacks toggle those two activity views: progress
 * is shown and search hidden while the request runs, and this is reversed when it ends or fails.
 * When the JSON result is 200, data.gameLogs is mapped to D00_LogResultTop5 objects and each one
 * is added to the adapter.
 */
package kr.co.elvotra.cyphersguide;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.actionbarsherlock.app.SherlockFragment;

import java.io.IOException;
import java.util.List;

import kr.co.elvotra.cyphersguide.datamodel.D00_LogResultTop5;
import kr.co.elvotra.cyphersguide.util.AsyncHttpClient;
import kr.co.elvotra.cyphersguide.util.AsyncHttpResponseHandler;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

public class B30UserRecordSearchResultTop5  extends SherlockFragment {
    
	protected final String LOG_TAG = getClass().getSimpleName();

	static String PAGE_NAME = "자주 하는 캐릭터";
	
	/**
	 * The latest onCreateView replaces it; a response adds its rows to the adapter of the view
	 * that sent the request.
	 */
	private B31UserRecordSearchResultTop5Adapter adapter = null;
	private ListView resultList = null;

	
	private A10MainActivity mActivity = null;
	/**
	 * Both views belong to the activity's layout, not to this fragment's view, so changing their
	 * visibility here changes the activity's title bar.
	 */
	private ProgressBar mPgbLoading = null;
	private ImageView btnSeach = null;

	private String nickName = null;
	
	/**
	 * The nickname goes in the arguments, which onCreateView reads, so a fragment that the system
	 * recreates keeps it.
	 */
	public static B30UserRecordSearchResultTop5 newInstance(String nickName) {
	    
	    B30UserRecordSearchResultTop5 fragment = new B30UserRecordSearchResultTop5();

		Bundle args = new Bundle();
		
		args.putString("nickName", nickName);
		fragment.setArguments(args);
		
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.b03_alpha_result_top5, container, false);

	
		/*	프로그레스 적용 시작
		 * --------------------------------------*/	
	
		this.mActivity = (A10MainActivity) getActivity();
		// getArguments() is non-null only for a fragment built through newInstance or recreated
		// from its saved arguments; a fragment built any other way fails here.
		nickName = getArguments().getString("nickName");
		mPgbLoading = (ProgressBar) mActivity.findViewById(R.id.mainTitleProgressBar);
		mPgbLoading.setVisibility(View.GONE);
		btnSeach = (ImageView) mActivity.findViewById(R.id.btn_search);
		btnSeach.setVisibility(View.VISIBLE);			

		resultList = (ListView) v.findViewById(R.id.guideResultTop5List);
		resultList.setDividerHeight(0);
		
		// A new adapter is built each time the view is created, so rows from a previous view are
		// not carried over. The request started next fills this adapter.
		adapter = new B31UserRecordSearchResultTop5Adapter(
				getActivity().getBaseContext(), R.layout.b03_alpha_result_top5_row_sb, mActivity);
		resultList.setAdapter(adapter);
		
		getTop5GameLog();
		
		mActivity.setGlobalFontBold(v);
		return v;
	}
	
	private void getTop5GameLog(){
		
		// The URL is the resource string, then the nickname, then "/app/main"; for the nickname
		// abc the tail is "abc/app/main".
		String serverURI = getResources().getString(R.string.findGameLogAppMainByNickname) + nickName + "/app/main";

		AsyncHttpClient client = new AsyncHttpClient();
		
		client.addHeader("Accept", "application/json");
		
		Log.d(LOG_TAG,serverURI);
		
        final B31UserRecordSearchResultTop5Adapter currentAdapter = adapter;

        client.get(serverURI, new AsyncHttpResponseHandler(mActivity) {
        	
        	@Override
            public void onSuccess(String response) {
            
            	try {            		
            		Log.d(LOG_TAG, response);
            		Log.d(LOG_TAG, "성공");
					
            		// Progress is shown again while the body is parsed; the finally block below
            		// hides it once parsing ends, whether parsing succeeded or threw.
            		mPgbLoading.setVisibility(View.VISIBLE);
            		btnSeach.setVisibility(View.GONE);
                
                    ObjectMapper mapper = new ObjectMapper();
                    
                    // JSON fields that D00_LogResultTop5 does not declare are skipped instead of
                    // raising JsonMappingException.
                    mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                    
                    JsonNode actualObj = mapper.readValue(response, JsonNode.class);
                    // toString() writes the node as JSON, so a numeric 200 gives "200" and
                    // matches, while a string "200" comes out with its quotes and does not match.
                    String result = actualObj.get("result").toString();
                    if("200".equals(result)){
                    	
                    	List<D00_LogResultTop5> logDatas = 
                    	mapper.readValue(
                    			actualObj.get("data").get("gameLogs"), 
                    			new TypeReference<List<D00_LogResultTop5>>(){});
    
    					if(logDatas != null){
    						for(D00_LogResultTop5 log : logDatas){
    							currentAdapter.add(log);
    						}
    					}
    					
                    }else {
                    	// In this anonymous class, super reaches the base handler's String failure
                    	// method and passes it the result code; the onFailure(Throwable) override
                    	// below is not run.
                    	super.onFailure(result);
                    }
                
            	} catch (JsonParseException e) {
						// JsonParseException and JsonMappingException both extend IOException, so
						// they must be caught before it. All three branches log, restore the idle
						// views and report the same message.
						Log.d(LOG_TAG, "실패");
						
						mPgbLoading.setVisibility(View.GONE);
                		btnSeach.setVisibility(View.VISIBLE);
                		
						super.onFailure("알수없는 오류 발생!");
						
					} catch (JsonMappingException e) {
						Log.d(LOG_TAG, "실패");
						
						mPgbLoading.setVisibility(View.GONE);
                		btnSeach.setVisibility(View.VISIBLE);
                		
						super.onFailure("알수없는 오류 발생!");
					} catch (IOException e) {
						Log.d(LOG_TAG, "실패");
						
						mPgbLoading.setVisibility(View.GONE);
                		btnSeach.setVisibility(View.VISIBLE);
                		
						super.onFailure("알수없는 오류 발생!");
						
					} finally {
						
						// finally runs on every path of the try, including success and the non-200
						// branch, so the idle state is restored before onFinish restores it again.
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
        	
        });
		
	}
	
	
	@Override
	public void onDestroy() {
		
		// The search button is an activity view that onCreateView made visible, so it is hidden
		// when this fragment is destroyed.
		btnSeach.setVisibility(View.GONE);
		super.onDestroy();
		
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
}
