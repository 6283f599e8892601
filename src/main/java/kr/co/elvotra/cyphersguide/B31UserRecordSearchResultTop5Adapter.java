/*
 * Builds one list row per D00_LogResultTop5: a character image, a win/loss/stop line, the
 * character's name from string resources with its level, and kill, death and assist figures for
 * three games. Entries arrive through add, which fills both the base ArrayAdapter list and a
 * private items list that getView reads by position. A missing drawable falls back to a question
 * icon, and a missing name falls back to a default name.
 */
package kr.co.elvotra.cyphersguide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kr.co.elvotra.cyphersguide.datamodel.D00_LogResultTop5;

public class B31UserRecordSearchResultTop5Adapter extends ArrayAdapter<D00_LogResultTop5> {
	
	//LOG_TAG
	protected final String LOG_TAG = getClass().getSimpleName();
	
	// Adapter용 Data
	private List<D00_LogResultTop5> items = new ArrayList<D00_LogResultTop5>();
	
	private A10MainActivity mActivity = null;
	private Context context = null;
	
	private int viewResourceId = 0;
	
	/**
	 * The base list, filled by super.add, sets the row count, while getView reads the parallel
	 * items list, so the two lists must stay in step.
	 */
	public B31UserRecordSearchResultTop5Adapter(Context context, int viewResourceId, A10MainActivity mActivity){
		super(context, viewResourceId);
		this.mActivity = mActivity;
		this.context = context;
		this.viewResourceId = viewResourceId;
	}
	
	
	public void dataClear(){
		
		this.clear();
		// clear() empties the base list and items is replaced with a new empty list, so both lists
		// are emptied before the list view is told to redraw.
		items = new ArrayList<D00_LogResultTop5>();
		
		notifyDataSetChanged();
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		
		// A recycled row is reused as is; every field below is overwritten for the new position.
		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(viewResourceId, null);
		}

		D00_LogResultTop5 data = items.get(pos);
		
		// getIdentifier returns 0 when no drawable has that name, so an unknown character name
		// gives 0 and the question icon is shown instead.
		int imageId = context.getResources().getIdentifier(data.getChEName(), "drawable", context.getPackageName());
		
		ImageView imgCh = (ImageView)convertView.findViewById(R.id.top5RowChImage);
		if(imageId>0 ){
			imgCh.setImageResource(imageId);
		}else{
			imgCh.setImageResource(R.drawable.question_icon);
		}
		
		TextView top5RowWinLoseStop = (TextView)convertView.findViewById(R.id.top5RowWinLoseStop);
		// With win 3, lose 2 and stop 1, this reads "3승 2패 1중단".
		top5RowWinLoseStop.setText(data.getWin() + "승 " + data.getLose() + "패 " + data.getStop() + "중단");
		
		TextView top5RowName  = (TextView)convertView.findViewById(R.id.top5RowName);
		TextView top5RowLv  = (TextView)convertView.findViewById(R.id.top5RowLv);

		top5RowName.setText(getKrName(data.getChEName()));
		top5RowLv.setText(" Lv."+data.getChLevel());
		
		TextView top5Rowkill_1  = (TextView)convertView.findViewById(R.id.top5Rowkill_1);
		top5Rowkill_1.setText(data.getGame1Kill());
		TextView top5RowDeath_1  = (TextView)convertView.findViewById(R.id.top5RowDeath_1);
		top5RowDeath_1.setText(data.getGame1Death());
		TextView top5RowAssist_1  = (TextView)convertView.findViewById(R.id.top5RowAssist_1);
		top5RowAssist_1.setText(data.getGame1Assist());
		
		TextView top5Rowkill_2  = (TextView)convertView.findViewById(R.id.top5Rowkill_2);
		top5Rowkill_2.setText(data.getGame2Kill());
		TextView top5RowDeath_2  = (TextView)convertView.findViewById(R.id.top5RowDeath_2);
		top5RowDeath_2.setText(data.getGame2Death());
		TextView top5RowAssist_2  = (TextView)convertView.findViewById(R.id.top5RowAssist_2);
		top5RowAssist_2.setText(data.getGame2Assist());
		
		TextView top5Rowkill_3  = (TextView)convertView.findViewById(R.id.top5Rowkill_3);
		top5Rowkill_3.setText(data.getGame3Kill());
		TextView top5RowDeath_3  = (TextView)convertView.findViewById(R.id.top5RowDeath_3);
		top5RowDeath_3.setText(data.getGame3Death());
		TextView top5RowAssist_3  = (TextView)convertView.findViewById(R.id.top5RowAssist_3);
		top5RowAssist_3.setText(data.getGame3Assist());
		
		mActivity.setGlobalFont(convertView);
		mActivity.setGlobalFontBold(top5RowName);
		mActivity.setGlobalFontBold(top5RowLv);
		
		return convertView;
	}

	private String getKrName(String name) {
		String newName = "새로운능력자";
		
		try{
			int nameId = context.getResources().getIdentifier(name, "string", context.getPackageName());
				
			// When the name has no string resource, nameId is 0 and getString throws
			// Resources.NotFoundException, so the default name is kept.
			newName = context.getResources().getString(nameId);
		}catch(Exception e){
			newName = "새로운능력자";
		}
		
		return newName;
	}
	
	@Override
	public void add(D00_LogResultTop5 object) {
		super.add(object);
		// Each entry goes into both the base list and items in the same order, which keeps pos
		// valid for items.get in getView.
		items.add(object);
	}
		
}
