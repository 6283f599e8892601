/*
 * Builds the slide-out side menu as a list fragment. Once the host activity exists, it adds a
 * header and footer, fills an A00MainMenuFragmentAdapter with four fixed entries and styles the
 * list for single choice. A tap is handled only while the sliding menu is open. It highlights the
 * tapped row; positions 0 to 3 then swap a new fragment into R.id.actmain, clear the back stack
 * and close the menu, while position 4 hands off to the activity's gotoMoblie. The host must be an
 * A10MainActivity, because it is cast on creation and used for inflation, the sliding menu and
 * fragment transactions.
 */
package kr.co.elvotra.cyphersguide;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockListFragment;

import java.util.ArrayList;

import kr.co.elvotra.cyphersguide.datamodel.A00_MainMenuDataModel;

public class A00MainMenuFragment extends SherlockListFragment {
	protected final String LOG_TAG = this.getClass().getSimpleName();
	protected final String PAGE_NAME = "사이드메뉴리스트";
	/**
	 * Set in onActivityCreated; initList and onListItemClick both dereference it, so neither may
	 * run before that callback.
	 */
	private A10MainActivity mActivity;

	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mActivity = (A10MainActivity) getActivity(); // 가능하면 casting한 액티비티 인스턴스를 넣는다.

		// Inflate header / footer
		LayoutInflater inflater = mActivity.getLayoutInflater();
		View listHeaderView = inflater.inflate(R.layout.a00_menu_header, null, false);
		View listFooterView = inflater.inflate(R.layout.a00_menu_footer, null, false);
		listFooterView.setOnClickListener(null);

		// Add your inflated header
		getListView().addHeaderView(listHeaderView);
		getListView().addFooterView(listFooterView);
		
		// Header and footer are attached before initList sets the adapter, since ListView on older
		// platform versions rejects addHeaderView once an adapter is set.
		initList();
		getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		getListView().setBackgroundColor(Color.parseColor("#2c2c2c"));
		getListView().setDividerHeight(0);
	}
	
	
	/**
	 * Adapter 인스턴스 생성 후 Adapter를 세팅하고, 리스트의 모든 아이템을 생성된 Adapter에 add한다.
	 */
	private void initList() {
		// The first two entries are top-level rows; the last two are flagged as sub-menu rows with
		// their own layout and start hidden.
		ArrayList<A00_MainMenuDataModel> menuList = new ArrayList<A00_MainMenuDataModel>();
		A00_MainMenuDataModel item = new A00_MainMenuDataModel();
		item.setTitle("전적검색");
		item.setSubMenu(false);
		item.setLayoutId(R.layout.a00_menu_row);
		item.setVisibleLayout(true);
		menuList.add(item);

		item = new A00_MainMenuDataModel();
		item.setTitle("캐릭터 칼럼");
		item.setSubMenu(false);
		item.setLayoutId(R.layout.a00_menu_row);
		item.setVisibleLayout(true);
		menuList.add(item);		

		item = new A00_MainMenuDataModel();
		item.setTitle("사이퍼즈 세계관");
		item.setSubMenu(true);
		item.setLayoutId(R.layout.a00_menu_row_sub);
		item.setVisibleLayout(false);
		menuList.add(item);

		item = new A00_MainMenuDataModel();
		item.setTitle("아이템 사전");
		item.setSubMenu(true);
		item.setLayoutId(R.layout.a00_menu_row_sub);
		item.setVisibleLayout(false);
		menuList.add(item);
		
		// The adapter looks rows up in menuList but starts with a count of zero, so the loop below
		// must add every element for any row to show.
		A00MainMenuFragmentAdapter adapter = new A00MainMenuFragmentAdapter(getActivity().getBaseContext(), mActivity, R.layout.a00_menu_row, menuList);
		setListAdapter(adapter);
		
		for(A00_MainMenuDataModel sel: menuList) {
			adapter.add(sel);
		}
		return;
	}
	
	
	
	/**
	 * 사이드 메뉴 목록에서 사용자가 선택한 버튼에 따라 Fragment를 선택하여 스왑한다.
	 */
	@Override
	//현재 이벤트가 발생하는 listView는 parent.listView임
	public void onListItemClick(ListView l, View v, int position, long id) {
		// position is counted by the ListView itself, so the header view occupies position 0 and
		// the first menu entry is 1.
		super.onListItemClick(l, v, position, id);
		if(mActivity.getSlidingMenu().isBehindShowing()){
			Log.d("메뉴", id + "!");
			
			int index;
			// Only the child views currently attached are visited, and each child index is
			// compared with position; children with no menu_list_point view are left untouched.
			for(index=0; index < l.getChildCount(); index++){
				View row = l.getChildAt(index);
				
				View marker = row.findViewById(R.id.menu_list_point);	//matching id of point image
				if(marker != null){
					if(index == position){
						row.setBackgroundColor(getResources().getColor(R.color.alpha_bgcolor_menu_selete));
						marker.setVisibility(View.VISIBLE);
						
						((TextView) row.findViewById(R.id.menuTitle)).setTextColor(Color.WHITE);
					}
					//select 안되었으면 point image invisible 처리
					else{
						row.setBackgroundColor(Color.TRANSPARENT);
						marker.setVisibility(View.INVISIBLE);
						((TextView)row.findViewById(R.id.menuTitle)).setTextColor(getResources().getColor(R.color.alpha_text_color_1_4));
					}
				}
			}
			
			FragmentTransaction tx = mActivity.getSupportFragmentManager().beginTransaction();
			FragmentManager mgr = mActivity.getSupportFragmentManager();
			
			// Position 4 calls gotoMoblie without committing tx, and any position above 4 leaves
			// tx unused.
			switch (position) {
			case 0:
				tx.replace(R.id.actmain, new A20GuideMain());
				break;
			case 1:
				tx.replace(R.id.actmain, new B10UserRecordSearchPage()); 
				break;
			case 2:
				tx.replace(R.id.actmain, new C10CharacterColumnTableIcon());
				break;
			case 3:
				tx.replace(R.id.actmain, D10HistoryViewPager.newInstance("ECLIPSE"));
				break;
			case 4:
				mActivity.gotoMoblie();
				break;
			}
			
			// popBackStack is asynchronous, so the count in the loop condition stays fixed and one
			// pop is queued per entry (three entries give three pops); the replace is committed
			// after them, leaving the new fragment on an empty back stack.
			if(position < 4){
				Log.d("FragmentCount = ", "" + mgr.getBackStackEntryCount());
				for (int i = 0; i < mgr.getBackStackEntryCount(); i ++) {
					Log.d("포그멘트 초기화", "" + i);	
					mgr.popBackStack();
				}
				
				tx.commit();
				mActivity.getSlidingMenu().toggle();
			}
			Log.d("BackStackEntryCount", "BackStackEntryCount = " + mActivity.getSupportFragmentManager().getBackStackEntryCount());
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}	
}
