/*
 * Nickname search screen: the user types or picks a nickname, the fragment asks a web endpoint for
 * that player's game info, and on a valid answer it opens the result page on the back stack. Two
 * private preference stores carry state between visits: one keeps the last searched nickname to
 * refill the input, and one keeps a search count per nickname. The count store is read back
 * through SortByValue to fill up to six quick-pick slots, each with a delete button that asks for
 * confirmation, removes the entry and redraws the slots. A single onClick handles all twelve slot
 * views, while the input, clear and search buttons use their own listeners.
 */
package kr.co.elvotra.cyphersguide;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import kr.co.elvotra.cyphersguide.datamodel.D00_GameInfoByNickname;
import kr.co.elvotra.cyphersguide.util.AsyncHttpClient;
import kr.co.elvotra.cyphersguide.util.AsyncHttpResponseHandler;
import kr.co.elvotra.cyphersguide.util.ValueComparator;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

public class B10UserRecordSearchPage extends SherlockFragment implements 
OnClickListener {

	 /**
	  * Store holding OLD_NAME, the nickname to put back into the input when the page opens; an
	  * empty string is written when the input is cleared or the shown name is deleted.
	  */
	 private SharedPreferences preferences;
	 /**
	  * Store keyed by nickname with an int search count as value; every value is written with
	  * putInt, which is what lets quickSerchField cast the map from getAll to Integer values.
	  */
	 private SharedPreferences nickCountpreferences;
	 
	 private static String PROJECT_NAME = "Cyphers_NICK_NAME";
	 private static String PROJECT_NAME_COUNT_SET = "Cyphers_NICK_NAME_Conut";
	 
	 /**
	  * Key under which the last searched nickname is kept in preferences.
	  */
	 private static String OLD_NAME = "OLD_NAME";
	 private View view;
	 private EditText userNickName;
	 private Button searchBtn;
	 private Button userNinkNameDelete;
	 private Button searchBtnNomal;
	 private A10MainActivity mActivity;
	 protected final String LOG_TAG = getClass().getSimpleName();
	 protected final String PAGE_NAME ="전적검색";
	 /**
	  * Quick-pick entries as ordered by ValueComparator; rebuilt each time quickSerchField runs.
	  */
	 private TreeMap<String, Integer> sortedMap;
	 
	 /**
	  * Progress bar and search icon are looked up on the activity's layout rather than this
	  * fragment's view, and are swapped so only one shows while a search is running.
	  */
	 private ProgressBar mPgbLoading = null;
	 private ImageView btnSeach = null;
	    
	 
	 @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		view = inflater.inflate(R.layout.b00_alpha_guide_search, container,
				false);    
		mActivity = (A10MainActivity) getActivity();
		mPgbLoading = (ProgressBar)mActivity.findViewById(R.id.mainTitleProgressBar);
		mPgbLoading.setVisibility(View.GONE);
		btnSeach = (ImageView)mActivity.findViewById(R.id.btn_search);
		btnSeach.setVisibility(View.VISIBLE);
		
		((TextView)view.findViewById(R.id.nickShot1_1)).setOnClickListener(this);
		((TextView)view.findViewById(R.id.nickShot1_2)).setOnClickListener(this);
		((TextView)view.findViewById(R.id.nickShot1_3)).setOnClickListener(this);
		
		((TextView)view.findViewById(R.id.nickShot2_1)).setOnClickListener(this);
		((TextView)view.findViewById(R.id.nickShot2_2)).setOnClickListener(this);
		((TextView)view.findViewById(R.id.nickShot2_3)).setOnClickListener(this);
		
		((Button)view.findViewById(R.id.nickShotDelete1_1)).setOnClickListener(this);
		((Button)view.findViewById(R.id.nickShotDelete1_2)).setOnClickListener(this);
		((Button)view.findViewById(R.id.nickShotDelete1_3)).setOnClickListener(this);
		
		((Button)view.findViewById(R.id.nickShotDelete2_1)).setOnClickListener(this);
		((Button)view.findViewById(R.id.nickShotDelete2_2)).setOnClickListener(this);
		((Button)view.findViewById(R.id.nickShotDelete2_3)).setOnClickListener(this);
		
		
		// Called before userNickName and preferences are assigned; quickSerchField sets up
		// nickCountpreferences itself and only touches the slot views, so this order works.
		quickSerchField();
		
		userNickName = (EditText)view.findViewById(R.id.userNinkName);
		userNinkNameDelete = (Button)view.findViewById(R.id.userNinkNameDelete);
		userNinkNameDelete.setVisibility(View.VISIBLE);
		userNinkNameDelete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String nickName = userNickName.getText().toString();
				// Only a non-empty input is cleared, and clearing also blanks the stored OLD_NAME
				// so the name does not come back on the next visit. preferences is assigned
				// further down, but this runs only on a click, after onCreateView has finished.
				if(nickName != null && !"".equals(nickName)){
					userNickName.setText("");
					Editor editor = preferences.edit();
					editor.putString(OLD_NAME, "");
					editor.commit();
				}
			}});
		
		// On versions before Ice Cream Sandwich the background is set explicitly and the clear
		// button is hidden.
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			view.setBackgroundColor(this.mActivity.getResources().getColor(R.color.alpha_text_color_2_2));
			userNinkNameDelete.setVisibility(View.GONE);
		}

		preferences = mActivity.getSharedPreferences(PROJECT_NAME, Context.MODE_PRIVATE);
		
		String oldName = preferences.getString(OLD_NAME, null);
		// A null here means nothing was ever saved; an empty string is set as-is and leaves the
		// field blank.
		if(oldName != null){
			userNickName.setText(oldName);
			userNickName.setSelection(oldName.length());
		}
		final InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// 화면이 열릴때 100ms 뒤에 자동으로 키패드 오픈
		userNickName.postDelayed(new Runnable() {
			@Override
			public void run() {
				userNickName.requestFocus();
				imm.showSoftInput(userNickName, 0);
			}
		}, 100);
		
		userNickName.setImeOptions(EditorInfo.IME_ACTION_DONE);
		userNickName.setOnEditorActionListener(new TextView.OnEditorActionListener() {	
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// searchBtn is assigned further down, but this listener only reads it when the key
				// is pressed, by which point onCreateView has returned. Returning false lets the
				// default Done handling run as well.
				if(EditorInfo.IME_ACTION_DONE == actionId){
					searchBtn.performClick();
				} 
				return false;
			}
		});
		
		searchBtn = (Button)view.findViewById(R.id.userNickSearchBtn);
		searchBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The mode, 1 here and 2 for the other button, is passed unchanged to the result
				// page.
				serchUser(1);
			}});
		
		
		searchBtnNomal = (Button)view.findViewById(R.id.userNickSearchBtnNomal);
		searchBtnNomal.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				serchUser(2);
			}});
		
				
		return view;
	}
	
	 /**
	  * Entry point for both search buttons. It swaps the icon for the progress bar, then checks
	  * the nickname with the activity; on rejection it refocuses the input and swaps back without
	  * any request. On acceptance the nickname is appended to the endpoint string and fetched, and
	  * mode goes unchanged into the result page.
	  */
	 protected void serchUser(final int mode) {
		 Log.i(LOG_TAG, "검색");
		 btnSeach.setVisibility(View.GONE);
		 mPgbLoading.setVisibility(View.VISIBLE);
		 final String nickName = userNickName.getText().toString();
		 if(mActivity.checkNickName(nickName)){
			 String url =  this.getResources().getString(R.string.findGameInfoByNickname)+nickName;
			 Log.d(LOG_TAG,url);
			 AsyncHttpClient client = new AsyncHttpClient(); 
			 client.addHeader("Accept", "application/json");
			client.get(url,  new AsyncHttpResponseHandler (mActivity) {
					@Override
					public void onStart() { 				
						super.onStart();
						mPgbLoading.setVisibility(View.VISIBLE);
					}

					@Override
					public void onSuccess(String content) {
						JsonNode infoObj = null;
						try {
							Log.d(LOG_TAG, content);
							Log.d(LOG_TAG, "성공");
							
							ObjectMapper mapper = new ObjectMapper();
							mapper.configure( DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false );
							
							infoObj = mapper.readValue(content, JsonNode.class);
							// toString renders the node as JSON text, so a numeric 200 gives "200"
							// and matches; any other code is passed to the handler's
							// onFailure(String) as-is.
							String result = infoObj.get("result").toString();
							
							if("200".equals(result))
							{
								 
							 	
								D00_GameInfoByNickname gameInfo = mapper.readValue(infoObj.get("data"), D00_GameInfoByNickname.class);
								// An empty nickname in the data means no page change, no keyboard
								// hiding and no count update; the finally block still restores the
								// icon.
								if(!"".equalsIgnoreCase(gameInfo.getNickname()))
	    						 {
									// The result page replaces the main container and is added to
									// the back stack, so Back returns to this search page. The
									// keyboard is then hidden and the nickname is recorded.
									FragmentTransaction fr2 = getActivity().getSupportFragmentManager().beginTransaction();
	    						    fr2.replace(R.id.actmain, B20UserRecordSearchResult.newInstance(gameInfo,mode));
	    						    fr2.addToBackStack(null);
	    						    fr2.commit(); 		
	    						    
	    						    InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);					
	    						    imm.hideSoftInputFromWindow(userNickName.getWindowToken(), 0);
	    						    
	    						    commitNickName();
									
	    						 } 
	    						
							} 
							else
							{
								super.onFailure(result);
							}
					    	 
						} catch (JsonParseException e) {
							   Log.d(LOG_TAG, "실패");
			        	       Log.d(LOG_TAG, e.toString());
			        	       super.onFailure("알수없는 오류 발생!");
			        	} 
						catch (JsonMappingException e) {
			        	       Log.d(LOG_TAG, "실패");
			        	       Log.d(LOG_TAG, e.toString());
			        	       super.onFailure("알수없는 오류 발생!"); 
			        	} 
						catch (IOException e) {
			        	       Log.d(LOG_TAG, "실패");
			        	       Log.d(LOG_TAG, e.toString());
			        	       super.onFailure("알수없는 오류 발생!"); 
			        	}finally{
			        		btnSeach.setVisibility(View.VISIBLE);
			        		mPgbLoading.setVisibility(View.GONE);
			        	}
					
					
					}

					// Saves the searched name as OLD_NAME, then raises its count by one, capped at
					// Integer.MAX_VALUE. For example, a stored 4 becomes 5, a name not yet stored
					// reads as 0 and becomes 1, and MAX_VALUE stays MAX_VALUE instead of wrapping
					// to a negative number. The count decides the name's place among the
					// quick-pick slots.
					private void commitNickName() {
						Editor editor = preferences.edit();
						editor.putString(OLD_NAME, nickName);
						editor.commit();
						
						Editor countEditor = nickCountpreferences.edit();
						int nickCount = nickCountpreferences.getInt(nickName, 0);
						if (Integer.MAX_VALUE > nickCount){
							nickCount++;
						}
						
						countEditor.putInt(nickName, nickCount);
						countEditor.commit();
					}
					@Override
					public void onFinish() {
						super.onFinish();
						mPgbLoading.setVisibility(View.GONE);
					}
					@Override
					public void onFailure(Throwable error) {
							Log.d(LOG_TAG, "실패");
		        	       Log.d(LOG_TAG, error.toString());
		        	       mPgbLoading.setVisibility(View.GONE);
		        	       btnSeach.setVisibility(View.VISIBLE);
		        	       super.onFailure(error);
					}
					
					
				});  
			 
		 	}else{
		 		userNickName.requestFocus();
		 		mPgbLoading.setVisibility(View.GONE);
		 		btnSeach.setVisibility(View.VISIBLE);
		 	}
		 
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Only logs the restored bundle's keys; nothing is read back from it.
		if(savedInstanceState != null) {
	        Set<String> keys = savedInstanceState.keySet();
	        for(String key : keys)
	            Log.i(PAGE_NAME, "savedInstanceState key : " + key);
	    };
	    // Applies the activity's font to this fragment's whole inflated view.
	    mActivity.setGlobalFont(view);
	    super.onActivityCreated(savedInstanceState);
	  }
	
	
	/**
	 * Fills the quick-pick slots from the count store in ValueComparator order. The index starts
	 * at 1 and the loop stops after ten names, but only indexes 1 to 6 map to a slot, so at most
	 * six are shown. Slots are only made visible here, never hidden; checkDeleteAction hides them
	 * before calling this again.
	 */
	private void quickSerchField() {
		
		int index = 0;
		nickCountpreferences = mActivity.getSharedPreferences(PROJECT_NAME_COUNT_SET, Context.MODE_PRIVATE);
		Map<String, ?> nicknames = this.nickCountpreferences.getAll();
		sortedMap = SortByValue((Map<String, Integer>) nicknames);
		
		Set<String> set = sortedMap.keySet();
		for(final String key: set) {
			index ++;
	       Log.i("TreeMap | Value",key + "|" + nicknames.get(key));
	       showNickNameAndDelete(key, index);
	       if(index > 9)
	           break;
		}
	}
		
	/**
	 * Shows one nickname, underlined, with its delete button, in slot index: 1 to 3 fill the first
	 * row and 4 to 6 the second. For example, index 5 fills nickShot2_2 and nickShotDelete2_2. Any
	 * other index, and any empty or null key, changes nothing.
	 */
	private void showNickNameAndDelete(final String key, int index) {
		if(!"".equals(key) && key != null){
			SpannableString content = new SpannableString(key);
			content.setSpan(new UnderlineSpan(), 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			switch (index) {
			case 1:
				((TextView)view.findViewById(R.id.nickShot1_1)).setText(content);
				((TextView)view.findViewById(R.id.nickShot1_1)).setVisibility(View.VISIBLE);
				((Button)view.findViewById(R.id.nickShotDelete1_1)).setVisibility(View.VISIBLE);
				
				break;
			case 2:
				((TextView)view.findViewById(R.id.nickShot1_2)).setText(content);
				((TextView)view.findViewById(R.id.nickShot1_2)).setVisibility(View.VISIBLE);
				((Button)view.findViewById(R.id.nickShotDelete1_2)).setVisibility(View.VISIBLE);
				break;
			case 3:
				((TextView)view.findViewById(R.id.nickShot1_3)).setText(content);
				((TextView)view.findViewById(R.id.nickShot1_3)).setVisibility(View.VISIBLE);
				((Button)view.findViewById(R.id.nickShotDelete1_3)).setVisibility(View.VISIBLE);
				break;
			case 4:
				((TextView)view.findViewById(R.id.nickShot2_1)).setText(content);
				((TextView)view.findViewById(R.id.nickShot2_1)).setVisibility(View.VISIBLE);
				((Button)view.findViewById(R.id.nickShotDelete2_1)).setVisibility(View.VISIBLE);
				break;
			case 5:
				((TextView)view.findViewById(R.id.nickShot2_2)).setText(content);
				((TextView)view.findViewById(R.id.nickShot2_2)).setVisibility(View.VISIBLE);
				((Button)view.findViewById(R.id.nickShotDelete2_2)).setVisibility(View.VISIBLE);
				break;
			case 6:
				((TextView)view.findViewById(R.id.nickShot2_3)).setText(content);
				((TextView)view.findViewById(R.id.nickShot2_3)).setVisibility(View.VISIBLE);
				((Button)view.findViewById(R.id.nickShotDelete2_3)).setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		} 
	}
	
	/**
	 * Asks for confirmation before deleting a quick-pick nickname; Cancel only closes the dialog.
	 * On confirm, if the name is the one in the input, the input and OLD_NAME are cleared. The
	 * count entry is then removed, all six slots are hidden, and quickSerchField redraws the
	 * remaining names, so they close up without gaps.
	 */
	private void checkDeleteAction(final String deleteNickName) {
		if(deleteNickName != null && !"".equals(deleteNickName)){
			new AlertDialog.Builder(this.mActivity).setTitle("사이퍼즈 백과사전")
			.setMessage(deleteNickName + "을(를) 삭제 하시겠습니까?").setIcon(R.drawable.ic_launcher).setCancelable(false)
			.setPositiveButton("확인", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if(deleteNickName.equals(userNickName.getText().toString())){
						userNickName.setText("");
						Editor editor = preferences.edit();
						editor.putString(OLD_NAME, "");
						editor.commit();
					}
					
					Editor editor = nickCountpreferences.edit();
					editor.remove(deleteNickName);
					editor.commit();
					
					((TextView)view.findViewById(R.id.nickShot1_1)).setVisibility(View.GONE);
					((TextView)view.findViewById(R.id.nickShot1_2)).setVisibility(View.GONE);
					((TextView)view.findViewById(R.id.nickShot1_3)).setVisibility(View.GONE);
					
					((TextView)view.findViewById(R.id.nickShot2_1)).setVisibility(View.GONE);
					((TextView)view.findViewById(R.id.nickShot2_2)).setVisibility(View.GONE);
					((TextView)view.findViewById(R.id.nickShot2_3)).setVisibility(View.GONE);
					
					((Button)view.findViewById(R.id.nickShotDelete1_1)).setVisibility(View.GONE);
					((Button)view.findViewById(R.id.nickShotDelete1_2)).setVisibility(View.GONE);
					((Button)view.findViewById(R.id.nickShotDelete1_3)).setVisibility(View.GONE);
					
					((Button)view.findViewById(R.id.nickShotDelete2_1)).setVisibility(View.GONE);
					((Button)view.findViewById(R.id.nickShotDelete2_2)).setVisibility(View.GONE);
					((Button)view.findViewById(R.id.nickShotDelete2_3)).setVisibility(View.GONE);
					
					quickSerchField();
				}
			}).setNegativeButton("취소", null).show();
		}
		
	}
	
	/**
	 * Builds a TreeMap whose comparator looks values up in the given map, then copies every entry
	 * in. Key order, and whether entries with equal values survive putAll, are decided by
	 * ValueComparator.
	 */
	public static TreeMap<String, Integer> SortByValue (Map<String, Integer> map) {
        ValueComparator vc =  new ValueComparator(map);
        TreeMap<String,Integer> sortedMap = new TreeMap<String, Integer>(vc);
        sortedMap.putAll(map);
        return sortedMap;
    }

	/**
	 * Shared by the six nickname slots and their six delete buttons. A delete button reads the
	 * nickname from its matching slot and goes on to the confirmation dialog. A slot click falls
	 * to default: it copies its text into the input with the cursor at the end, then sets nickName
	 * to null so no dialog opens.
	 */
	@Override
	public void onClick(View v) {
		String nickName = null;
		switch (v.getId()) {
		case R.id.nickShotDelete1_1:
			nickName = ((TextView)view.findViewById(R.id.nickShot1_1)).getText().toString();
			break;
		case R.id.nickShotDelete1_2:
			nickName = ((TextView)view.findViewById(R.id.nickShot1_2)).getText().toString();
			break;
		case R.id.nickShotDelete1_3:
			nickName = ((TextView)view.findViewById(R.id.nickShot1_3)).getText().toString();
			break;
		case R.id.nickShotDelete2_1:
			nickName = ((TextView)view.findViewById(R.id.nickShot2_1)).getText().toString();
			break;
		case R.id.nickShotDelete2_2:
			nickName = ((TextView)view.findViewById(R.id.nickShot2_2)).getText().toString();
			break;
		case R.id.nickShotDelete2_3:
			nickName = ((TextView)view.findViewById(R.id.nickShot2_3)).getText().toString();
			break;
		default:
			nickName = ((TextView)v).getText().toString();
			if(nickName != null){
				userNickName.setText(nickName);
				userNickName.setSelection(nickName.length());
			}
			// 닉네임 선택은 입력만 하고 삭제 확인은 띄우지 않음
			nickName = null;
			break;
		}
		if (nickName != null){
			checkDeleteAction(nickName);
		}
		
	}
	
	@Override
	public void onDestroy() { 
		super.onDestroy();
	}
	
	@Override
	public void onStart() {
		super.onStart(); 
	}
}
