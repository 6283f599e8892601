/*
 * Builds an alternative side menu as an expandable list of six fixed groups, two of which have
 * child entries. Group and child data sit in parallel lists handed to
 * A01MainMenuExpandableListFragmentAdapter. Tapping group 0, 1 or 4 replaces the fragment in
 * R.id.actmain, clears the back stack and closes the sliding menu; group 5 hands off to the
 * activity's gotoMoblie, and groups 2 and 3 only expand or collapse. Every click, expand and
 * collapse also shows a toast with its position.
 */
package kr.co.elvotra.cyphersguide;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.ArrayList;

public class A01MainMenuExpandableListFragment extends SherlockFragment{
	A10MainActivity         mActivity;
    private ExpandableListView mListView;
    private ArrayList<String>  mGroupList = null;
    /**
     * Kept in step with mGroupList: entry i holds the children of group i, so both lists need the
     * same length and order.
     */
    private ArrayList<ArrayList<String>> mChildList = null;
    private ArrayList<String>  mChildListContent = null;
    private ArrayList<String>  mChildListContent2 = null;
    
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.elv, container, false);
        // Assigned before any listener is registered, since all four listeners read it.
        mActivity = (A10MainActivity) getActivity(); // 가능하면 casting한 액티비티 인스턴스를 넣는다.

        mListView = (ExpandableListView)view.findViewById(R.id.elv_list);
        mGroupList = new ArrayList<String>();
        mChildList = new ArrayList<ArrayList<String>>(); 
        mChildListContent = new ArrayList<String>();
        mChildListContent2 = new ArrayList<String>();
        
        mGroupList.add("사이퍼즈 백과사전");
        mGroupList.add("전적검색");
        mGroupList.add("신규능력자 지침서");
        mGroupList.add("사이퍼즈 세계관");
        mGroupList.add("캐릭터 칼럼");
        mGroupList.add("아이템 사전");

        mChildListContent.add("만화로 배우는 사이퍼즈");
        mChildListContent.add("매너있는 사이퍼즈의 첫 시작, 립메너");
        mChildListContent.add("장착 아이탬의 종류와 용어");
        mChildListContent.add("다양한 소모 아이템의 기능");
        mChildListContent.add("이벤트 참여 방법 - BP,AP, 파운드란?");
        mChildListContent.add("신규 능력자가 알아두면 좋은 정보");
        
        mChildListContent2.add("ECLIPSE");
        mChildListContent2.add("SUPERMOON");
        mChildListContent2.add("EPISODE");
        
        // With this layout, group 2 gets six guide titles, group 3 gets three world entries, and
        // the others have none.
        mChildList.add(null); // 0번째 그룹의 차일드는 없다는 말 null
        mChildList.add(null);
        mChildList.add(mChildListContent); // 데이터를 넣는다.
        mChildList.add(mChildListContent2);
        mChildList.add(null);
        mChildList.add(null);
      
        mListView.setAdapter(new A01MainMenuExpandableListFragmentAdapter(mActivity, mGroupList, mChildList)); 
        
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
				
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                Toast.makeText( mActivity.getApplicationContext(), "g click = " + groupPosition, Toast.LENGTH_SHORT).show();
                
    			Log.d("메뉴", groupPosition + "!");
				FragmentTransaction tx = mActivity.getSupportFragmentManager().beginTransaction();
				FragmentManager mgr = mActivity.getSupportFragmentManager();
				
				// Only groups 0, 1 and 4 put a replace into tx; for groups 2, 3 and 5 it is begun
				// but never committed.
				switch (groupPosition) {
				case 0:
					tx.replace(R.id.actmain, new A20GuideMain());
					break;
				case 1:
					tx.replace(R.id.actmain, new B10UserRecordSearchPage()); 
					break;
					
				case 4:
					tx.replace(R.id.actmain, new C10CharacterColumnTableIcon());
					break;
					
				case 5:
					mActivity.gotoMoblie();
					break;
				}
				
		 

				if (groupPosition == 0 || groupPosition == 1 || groupPosition == 4) {
					Log.d("FragmentCount = ", "" + mgr.getBackStackEntryCount());
					// popBackStack queues its pop, so the count in the loop condition does not
					// shrink and one pop is queued per existing entry before the replace is
					// committed.
					for (int i = 0; i < mgr.getBackStackEntryCount(); i ++) {
						Log.d("포그멘트 초기화", "" + i);	
						mgr.popBackStack();
					}
					
					tx.commit();
					mActivity.getSlidingMenu().toggle();
				}
                // Returning false lets ExpandableListView run its default handling, so groups with
                // children still expand or collapse.
                return false;
            }
        });
        
        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Toast.makeText( mActivity.getApplicationContext(), "c click = " + childPosition, Toast.LENGTH_SHORT).show();

                // Returning false lets default child handling proceed; a child tap only shows its
                // index.
                return false;
            }
        });

        mListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
			
            @Override
            public void onGroupCollapse(int groupPosition) {
                Toast.makeText( mActivity.getApplicationContext(), "g Collapse = " + groupPosition, Toast.LENGTH_SHORT).show();


            }
        });
        
        mListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			
            @Override
            public void onGroupExpand(int groupPosition) {
                Toast.makeText( mActivity.getApplicationContext(), "g Expand = " + groupPosition, Toast.LENGTH_SHORT).show();
 
            }
        });

        return view;
    }
}
