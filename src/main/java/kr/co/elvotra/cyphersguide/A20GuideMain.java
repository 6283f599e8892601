/*
 * Main menu fragment shown in the activity's actmain pane. onCreateView inflates the button
 * layout, hides the activity's title progress bar and routes five image buttons to onClick.
 * onClick replaces actmain with the record search, eclipse history or character table screen, or
 * asks the activity to open the mobile web page.
 */
package kr.co.elvotra.cyphersguide;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.actionbarsherlock.app.SherlockFragment;

/**
 * 전적검색 메인
 */
public class A20GuideMain extends SherlockFragment implements View.OnClickListener {

    protected final String LOG_TAG  = getClass().getSimpleName();
    protected final String PAGE_NAME = "메인메뉴화면";
    private A10MainActivity     mActivity;
    ViewGroup more;
    private ProgressBar mPgbLoading = null;

    public A20GuideMain() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.b01_alpha_guide_main, container, false);

        // onClick relies on mActivity being set here, and the cast requires the host activity to
        // be A10MainActivity.
        mActivity   = (A10MainActivity)getActivity();
        // The progress bar belongs to the activity's layout, so it is found through the activity
        // rather than through this fragment's view.
        mPgbLoading = (ProgressBar) mActivity.findViewById(R.id.mainTitleProgressBar);
        mPgbLoading.setVisibility(View.GONE);

        ImageView mainBtn1 = (ImageView) view.findViewById(R.id.main_button_1);
        ImageView mainBtn2_1 = (ImageView) view.findViewById(R.id.main_button_2_1);
        ImageView mainBtn2_2 = (ImageView) view.findViewById(R.id.main_button_2_2);
        ImageView mainBtn3_1 = (ImageView) view.findViewById(R.id.main_button_3_1);
        ImageView mainBtn3_2 = (ImageView) view.findViewById(R.id.main_button_3_2);

        mainBtn1.setOnClickListener(this);
        mainBtn2_1.setOnClickListener(this);
        mainBtn2_2.setOnClickListener(this);
        mainBtn3_1.setOnClickListener(this);
        mainBtn3_2.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
        // None of these replacements is added to the back stack, so a back press afterwards finds
        // the stack empty and the activity shows its exit prompt.
        switch(v.getId()) {
            case R.id.main_button_1:
                // 전적 검색 페이지로 이동
                ft.replace(R.id.actmain, new B10UserRecordSearchPage());
                ft.commit();
                break;
            case R.id.main_button_2_2:
                // 이클립스 히스토리 화면
                ft.replace(R.id.actmain, D10HistoryViewPager.newInstance("ECLIPSE"));
                ft.commit();

                break;
            case R.id.main_button_3_1:
                // 캐릭터 테이블 화면
                ft.replace(R.id.actmain, new C10CharacterColumnTableIcon());
                ft.commit();
                break;
            case R.id.main_button_3_2:
                // 사이퍼즈 모바일 웹페이지로 이동
                mActivity.gotoMoblie();
                break;
            default:
                break;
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
