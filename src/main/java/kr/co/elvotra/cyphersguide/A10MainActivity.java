/*
 * Hosts the app's screens in one activity with a sliding side menu and a custom action bar title.
 * onCreate loads the menu fragment into menu_frame and the guide main into actmain, and wires the
 * title, menu and search buttons to swap what actmain shows. Fragments such as A20GuideMain cast
 * getActivity() to this class to reach its shared helpers: dialogs, nickname and network checks,
 * asset text reading, screenshot saving and font application. The regular font is loaded into
 * textFace during onCreate, while the bold font is loaded and cached only on the first
 * getTextFaceBold call. The back key pops one fragment from the back stack, or asks before leaving
 * when the stack is empty.
 */
package kr.co.elvotra.cyphersguide;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.List;
import java.util.UUID;

import kr.co.elvotra.cyphersguide.slidingmenu.lib.SlidingMenu;
import kr.co.elvotra.cyphersguide.slidingmenu.lib.app.SlidingFragmentActivity;
import kr.co.elvotra.cyphersguide.util.ShowNotieDialogSingleYes;

public class A10MainActivity extends SlidingFragmentActivity {

    /**
     * Built from the runtime class, so a subclass would log under its own simple name.
     */
    protected final String LOG_TAG = getClass().getSimpleName();

    /**
     * Preference key for a boolean that records whether the first-run notice has been shown; it
     * reads false until onCreate writes true.
     */
    private static final String IS_INSTALL = "IS_INSTALL";
    /**
     * Korean text shown once on first launch by ShowNotieDialogSingleYes, naming storage, phone
     * and contacts access with a reason for each.
     */
    private static final String USE_PERMISSION_NOTI = "네오플에서는 사이퍼즈 백과사전을 제공하기 위해 고객님께 아래의 권한을 요청드립니다.\n\n"
                                                    + "[필수 접근권한]\n"
                                                    + "* 저장공간\n"
                                                    + "화면 캡처를 통한 페이스북 공유 처리를 위해 저장공간 접근이 필요합니다.\n\n"
                                                    + "* 전화\n"
                                                    + "앱구동 중 전화수신을 위해 접근이 필요합니다.\n\n"
                                                    + "* 연락처\n"
                                                    + "앱 내 사용자 구분을 위해 접근이 필요 합니다.";

    /**
     * 가이드 유튜브 URL key
     */
    public static final String KEY_YOUTUBE_URL = "guideYouTubeUrl";

    /**
     * 알림 카운트
     */
    public static final String KEY_COUNT = "notificationCount";

    /**
     * 히스토리 plist 파일
     */
    public static final String HISTORY_SUPERMOON_PLIST = "supermoon_list.plist";
    public static final String HISTORY_BLUEMOON_PLIST  = "bluemoon_list.plist";
    public static final String HISTORY_ECLIPSE_PLIST   = "eclipse_list.plist";
    public static final String HISTORY_EPSODE_PLIST    = "epsode_list.plist";

    /**
     * Asset paths for Typeface.createFromAsset: the regular face is loaded by onCreate and
     * getTextFace, the extra bold face only by getTextFaceBold.
     */
    public final static String NanumGothic             = "fonts/NanumGothic.ttf";
    public final static String NanumGothicExtraBold    = "fonts/NanumGothicExtraBold.ttf";

    /** 페이지 이름 */
    public static final String PAGE_NAME             = "전적검색 Alpha";
    /**
     * Both page names serve as log tags in this class: PAGE_NAME when the font fails to load,
     * PAGE_NAME_SUB for the installed app listing.
     */
    public static final String PAGE_NAME_SUB         = " Alpha";

    /**
     * Appended straight onto a directory path string by screenShotAndUrl, which is why it carries
     * its own leading slash.
     */
    public static final String SAVE_DIRECTORY = "/CyphersGuideCache";  

    /** 메뉴 관련 변수 **/
    public SlidingMenu sm;

    public Button chatFriendP;

    /** 폰트 */
    public         Typeface textFace;
    /**
     * Stays null until the first getTextFaceBold call fills it.
     */
    private        Typeface textFaceBold;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		
        // 슬라이딩 메뉴 시작
        setBehindContentView(R.layout.a00_menu_frame);
        
        setContentView(R.layout.a01_activity_main);
        sm = this.getSlidingMenu();
        // The 170 pixel behind offset leaves that much of the content visible while the menu is
        // open, and a scroll scale of 0.25 moves the menu a quarter as far as the content.
        // TOUCHMODE_NONE stops swipes over the content from opening the menu, so btn_title is the
        // way to open it.
        sm.setBehindOffset(170);
        sm.setBehindScrollScale(0.25f);
        sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getActionBar().setCustomView(R.layout.a00_titleview);
        
        // Two separate transactions fill the menu pane and the main pane. Neither is added to the
        // back stack, so the stack starts empty and the first back press shows the exit prompt.
        getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, new A00MainMenuFragment()).commit();
        getSupportFragmentManager().beginTransaction().replace(R.id.actmain, new A20GuideMain()).commit();
        // 슬라이드 메뉴 끝

        // 타이틀을 눌렀을 때 메인으로 돌아간다.
        LinearLayout ac_title_ly = (LinearLayout) findViewById(R.id.mainTopTitle);
        // Tapping the title returns to the guide main. The keyboard is hidden first so it does not
        // stay over the new screen.
        ac_title_ly.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(), 0);

                FragmentTransaction ft   = getSupportFragmentManager().beginTransaction();
                FragmentManager     fg   = getSupportFragmentManager();
                ft.replace(R.id.actmain, new A20GuideMain());

                Log.d("FragmentCount = ", fg.getBackStackEntryCount() +"");
                // Requests one pop for each entry counted on the back stack, then commits the
                // replacement, so the guide main is not left with earlier screens to go back to.
                for(int i = 0; i < fg.getBackStackEntryCount(); i++){
                    Log.d("포그먼트 초기화", i + "");
                    fg.popBackStack();
                }

                ft.commit();

            }
        });

        // 메뉴바 버튼 이벤트 처리
        ImageButton btnTitle = (ImageButton) findViewById(R.id.btn_title);
        // Hides the keyboard, then opens or closes the sliding menu.
        btnTitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(), 0);

                sm.toggle();
            }
        });
        /***** 전적 검색으로 이동 *****/
        ImageButton btnSearch = (ImageButton) findViewById(R.id.btn_search);
        // Follows the same steps as the title click, but loads the record search page instead of
        // the guide main.
        btnSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(), 0);

                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                final FragmentManager fg = getSupportFragmentManager();
                ft.replace(R.id.actmain, new B10UserRecordSearchPage());

                Log.d("FragmentCount = ", fg.getBackStackEntryCount() +"");
                for(int i = 0; i < fg.getBackStackEntryCount(); i++){
                    Log.d("포그먼트 초기화", i + "");
                    fg.popBackStack();
                }

                ft.commit();
            }
        });

        // If the asset fails to load, textFace stays null. setTypeface with a null face and BOLD
        // then falls back to the default typeface in bold style.
        TextView tv = (TextView) findViewById(R.id.title);
        try {
            textFace = Typeface.createFromAsset(getAssets(), NanumGothic);
        } catch (Exception e) {
            Log.i(PAGE_NAME, e.toString());
        }

        tv.setTypeface(textFace, Typeface.BOLD);

        // The flag is written right after the dialog is built, not when it is dismissed, so the
        // notice appears on the first launch only.
        if (!isInstall()) {
            new ShowNotieDialogSingleYes(this, USE_PERMISSION_NOTI, textFace);
            SharedPreferences sp  = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            SharedPreferences.Editor edit = sp.edit();
            edit.putBoolean(IS_INSTALL, true);
            edit.commit();
        }

    }

    /**
     * Reads false when the key was never written, as on a fresh install or after the app data is
     * cleared.
     */
    private boolean isInstall() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        return sp.getBoolean(IS_INSTALL, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        Log.d("exit", "keyCode:" + keyCode);

        // The back key is handled entirely here, and the method returns true so the default
        // handling does not also run. With an empty back stack it asks for confirmation; otherwise
        // it pops the top fragment.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            Log.d("exit", "StackCentryCount :" + getSupportFragmentManager().getBackStackEntryCount());

            if (getSupportFragmentManager().getBackStackEntryCount() < 1) {

                new AlertDialog.Builder(A10MainActivity.this)
                        .setTitle("사이퍼즈 백과사전")
                        .setMessage("종료 하시겠습니까?")
                        .setIcon(R.drawable.ic_launcher)
                        .setCancelable(false)
                        .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int quitId) {

                                A10MainActivity.this.finish();
                                A10MainActivity.this.onBackPressed();
                                A10MainActivity.this.finish();
                                A10MainActivity.this.moveTaskToBack(true);

                            }
                        })
                        .setNegativeButton("취소", null).show();

            } else {
                getSupportFragmentManager().popBackStack();
            }

            return true;
        }

        return super.onKeyDown(keyCode, event);

    }

    /**
     * One-button dialog that the user must dismiss with its button, since it is not cancelable.
     * checkNickName uses it for invalid characters and for a missing network.
     */
    public void showAlert(String msg) {

        new AlertDialog.Builder(A10MainActivity.this)
                .setTitle("사이퍼즈 백과사전")
                .setMessage(msg)
                .setIcon(R.drawable.ic_launcher)
                .setCancelable(false)
                .setNegativeButton("확인", null).show();

    }

    // 구글 스토어로 이동해서 사용자 평가 받기
    public void sendThisMaket() {

        // Confirm dialog whose yes button sends ACTION_VIEW with a market details URI built from
        // this app's package name.
        new AlertDialog.Builder(A10MainActivity.this)
                .setTitle("사이퍼즈 백과사전")
                .setMessage("소중한 평가를 해주실꺼죠?")
                .setIcon(R.drawable.ic_launcher)
                .setCancelable(false)
                .setPositiveButton("네", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse("market://details?id=" + getPackageName()));
                        startActivity(i);
                    }
                })
                .setNegativeButton("아니요", null).show();

    }

    /**
     * 닉네임 체크 에러 메시지 확인
     * */
    public boolean checkNickName(String nickName) {
        // <사용자명 체크규약>
        // 1. 특수문자는 넣을 수 없다.
        // 2. 공백을 처리하고 공백만 있다면 체크 메시지를 남긴다.

        if(!nickName.matches("[0-9a-zA-Zㄱ-ㅎㅏ-ㅣ가-힣]*")) {
            showAlert("특수문자는 사용할수 없습니다.");
            return false;
        }

        String nickNameNew = nickName.trim();

        if (nickNameNew == null || "".equals(nickNameNew)) {
            Toast.makeText(getApplicationContext(), "닉네임을 입력해 주세요.", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Runs last, so a valid name while offline shows the network alert and returns false.
        if (!checkNetWork()) {
            showAlert("네트워크 상태를 확인해 주세요.");
            return false;
        }

        return true;

    }

    /***
     * WiFi 또는 Mobile이 연결 되어 있는지 여부를 리턴
     */
    private boolean checkNetWork(){
        // Either mobile or wifi being connected counts. getNetworkInfo can return null when a
        // device lacks that network type, hence the null checks.
        ConnectivityManager connectivitymanager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = connectivitymanager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = connectivitymanager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if ( mobile != null && mobile.isConnected()){
            Log.d(LOG_TAG, "TYPE_MOBILE 네트워크 연결 확인");
            return true;
        } else if ( wifi != null && wifi.isConnected()){
            Log.d(LOG_TAG, "TYPE_WIFI 네트워크 연결 확인");
            return true;
        } else {
            Log.d(LOG_TAG, "네트워크 확인 불가");
            return false;
        }
    }

    /***
     * Mobile이 연결 되어 있는지 여부를 리턴
     */
    public boolean checkMobileNetWork(){
        // Only the mobile connection counts here, so a device on wifi alone returns false.
        ConnectivityManager connectivitymanager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = connectivitymanager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if ( mobile != null && mobile.isConnected()){
            Log.d(LOG_TAG, "TYPE_MOBILE 네트워크 연결 확인");
            return true;
        } else {
            return false;
        }
    }

    /**
     * 사이퍼즈 보관함 컨텐츠 모바일 웹 페이지로 이동
     * */
    public void gotoMoblie() {
        // Asks before handing a fixed web address to the browser through ACTION_VIEW.
        new AlertDialog.Builder(A10MainActivity.this)
                .setTitle("사이퍼즈 백과사전")
                .setMessage("사이퍼즈 모바일 웹 페이지로 이동합니다.")
                .setIcon(R.drawable.ic_launcher)
                .setCancelable(false)
                .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Uri uri = Uri.parse("http://cyphers.nexon.com/cyphers/game/item/itembox.mobile");
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(it);
                    }
                })
                .setNegativeButton("취소", null).show();

    }
    /** plist파일 읽어오기 **/
    public String readPlistFromAssets(String fileName) {
        // readLine strips line breaks, so the file comes back joined into one line. A null or
        // empty name returns "", and a read error returns whatever was appended before it.
        StringBuffer sb = new StringBuffer();

        if (fileName != null && !"".equals(fileName)) {
            BufferedReader br = null;
            try {
                br = new BufferedReader(new InputStreamReader(getAssets().open(fileName)));
                String temp;
                while ((temp = br.readLine()) != null) {
                    sb.append(temp);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closing in finally releases the asset stream even after a read error.
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return sb.toString();
    }

    /**
     * 설치된 앱 정보
     */
    public void showShareAvailableApps() {
        // Queries every launcher activity and only logs its label, activity class and package.
        // Nothing is returned or shown to the user.
        final PackageManager pkManager = getApplicationContext().getPackageManager();
        String appPackageName = "";
        String appName = "";
        String appActivity = "";

        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> pkAppsInfo = pkManager.queryIntentActivities(mainIntent, PackageManager.MATCH_DEFAULT_ONLY);

        Log.i(PAGE_NAME_SUB, "############");
        for (ResolveInfo appInfo : pkAppsInfo) {
            appActivity = appInfo.activityInfo.name;
            appPackageName = appInfo.activityInfo.packageName;

            appName = appInfo.loadLabel(pkManager).toString();
            Log.i(PAGE_NAME_SUB, "appName : "+appName + ", appActivity : "+appActivity +", appPackageName : "+appPackageName);
        }
    }

    /**
     * 스크린샷을 파일로 생성하고 URL을 반환한다.
     */
    public String screenShotAndUrl(View v) {
        // 이미지 파일 생성 시작
        try {
            String CAPTURE_DIRECTORY = "";

            // 뷰 캡처하기
            v.setDrawingCacheEnabled(true);
            // The drawing cache must be on for getDrawingCache to hold the view's current pixels.
            // createBitmap copies them, so the copy outlives the cache being switched off below.
            Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());

            // A random UUID name gives each capture its own file, so repeated captures do not
            // overwrite each other.
            String fileName = generateUniqueFileName() + ".png";
            String path = "";
            // 외부메모리 상태 검사
            String extStorageState = Environment.getExternalStorageState();
            // Uses external storage when it is mounted and the app's internal files directory
            // otherwise, with SAVE_DIRECTORY appended in both cases.
            if (!Environment.MEDIA_MOUNTED.equals(extStorageState)) {
                path = getFilesDir() + SAVE_DIRECTORY;
            } else {
                path = Environment.getExternalStorageDirectory() + SAVE_DIRECTORY;
            }

            File storeDirectory = new File(path);
            if (!storeDirectory.exists()) {
                // mkdirs also creates any missing parent directories.
                storeDirectory.mkdirs();
            }

            File outputFile = new File(path, fileName);
            outputFile.createNewFile();
            OutputStream outStream = new FileOutputStream(outputFile);

            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            outStream.close();

            // Returns a plain absolute file path, not a URI. Callers get "" when any IOException
            // occurs along the way.
            String url = outputFile.getAbsolutePath();

            // 이미지 파일 생성 끝
            v.setDrawingCacheEnabled(false);

            return url;

        } catch (IOException e) {
            Log.i(LOG_TAG, e.toString());
        }
        return "";
    }

    // 고유한 이름의 이미지 파일명을 리턴한다.
    public String generateUniqueFileName() {
        String filename = UUID.randomUUID().toString();
        System.out.println("Random UUID String = " + filename);
        return filename;
    }

    /**
     * ViewGroup인 경우 모두 폰트적용.
     */
    public void setGlobalFont(View viewTree) {
        // Walks the tree depth first. Each TextView, including subclasses such as Button and
        // EditText, gets the regular face, and any other child is recursed into. A view that is
        // not a ViewGroup has nothing to walk, so passing a single TextView as the root changes
        // nothing.
        if (viewTree == null) {
            return;
        }
        if (viewTree instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) viewTree;

            final int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; ++i) {
                View child = viewGroup.getChildAt(i);
                if (child != null) {
                    if (child instanceof TextView) {
                        TextView tv = (TextView) child;
                        tv.setTypeface(getTextFace());
                    } else {
                        setGlobalFont(child);
                    }
                }
            }
        }
    }

    /**
     * ViewGroup인 경우 모두 Bold 폰트적용.
     */
    public void setGlobalFontBold(View viewTree) {
        // Same walk as setGlobalFont, but applies the extra bold face with the BOLD style.
        if (viewTree == null) {
            return;
        }
        if (viewTree instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) viewTree;

            final int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; ++i) {
                View child = viewGroup.getChildAt(i);
                if (child != null) {
                    if (child instanceof TextView) {
                        TextView tv = (TextView) child;
                        tv.setTypeface(getTextFaceBold(), Typeface.BOLD);
                    } else {
                        setGlobalFontBold(child);
                    }
                }
            }
        }
    }

    /**
     * 나눔고딕 폰트 셋팅
     */
    protected Typeface getTextFace() {
        // When textFace is null, for example because loading failed in onCreate, a new face is
        // built on each call and never stored, unlike getTextFaceBold, which caches its result.
        if (textFace != null) {
            return textFace;
        } else {
            return Typeface.createFromAsset(getAssets(), NanumGothic);
        }
    }

    /**
     * 나눔고딕 extra bold 폰트 셋팅
     */
    protected Typeface getTextFaceBold() {
        if (textFaceBold != null) {
            return textFaceBold;
        } else {
            return textFaceBold = Typeface.createFromAsset(getAssets(), NanumGothicExtraBold);
        }
    }
}
