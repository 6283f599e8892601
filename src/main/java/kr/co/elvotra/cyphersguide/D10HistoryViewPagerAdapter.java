/*
 * Builds one pager page per history model and fades page-turn arrows in as the reader scrolls
 * toward the bottom of a page. instantiateItem inflates a page and sets its title. It then reads
 * the asset named by the model's info field and renders it as HTML, with images looked up by
 * drawable name. Each page's InteractiveScrollView listener drives the left and right ImageViews,
 * the same views the owning fragment hides on page change. The two tag handler classes turn list
 * and code tags into numbering, bullets and monospace spans.
 */
package kr.co.elvotra.cyphersguide;

import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.BulletSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.TypefaceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Vector;

import kr.co.elvotra.cyphersguide.datamodel.D10_HistoryDataModel;
import kr.co.elvotra.cyphersguide.util.InteractiveScrollView;

import org.xml.sax.XMLReader;

public class D10HistoryViewPagerAdapter extends PagerAdapter {
	protected final String LOG_TAG = getClass().getSimpleName();

	private A10MainActivity mActivity;
	private List<D10_HistoryDataModel> dataModelList;

	private int NumberOfPages = 0;
	private int totalViewPagerCount;

	private LayoutInflater pagerInflater;
	private ViewGroup pagerContainer;

	private ImageView singLeft;
	private ImageView singRight;

	private InteractiveScrollView pagerScrollView;

	public D10HistoryViewPagerAdapter(A10MainActivity activity, LayoutInflater inflater, ViewGroup container, 
			                             ImageView leftSign, ImageView rightSign, List<D10_HistoryDataModel> dataModelList) {
		this.mActivity = activity;
		this.dataModelList = dataModelList;

		// The page count is fixed from the list's size here, so getCount does not follow later
		// changes to the list.
		this.NumberOfPages = this.dataModelList.size();
		this.totalViewPagerCount = this.dataModelList.size();

		this.singLeft = leftSign;
		this.singRight = rightSign;

		this.pagerInflater = inflater;
		this.pagerContainer = container;
	}

	@Override
	public int getCount() {
		return NumberOfPages;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The page view itself is the key object, which is why isViewFromObject compares by
		// identity.
		View page = setColumnViewPage(position);
		container.addView(page);

		return page;
	}

	private View setColumnViewPage(final int position) {
		View resultView = pagerInflater.inflate(R.layout.d10_alpha_history_page, pagerContainer, false);
		
		pagerScrollView = (InteractiveScrollView) resultView.findViewById(R.id.historyPagerScrollView);
		pagerScrollView.setOnBottomReachedListener(new InteractiveScrollView.OnChangedListener() {
           // Starts at 0 and is set only for pages after the first, to position + 1.
           int positionNow;

    	   @Override
    	   public void onChanged(int y, int scrollRange) {
           // The fade zone is the last fifth of the scroll range; with a range of 1000, maxY is
           // 200 and the fade starts past y 800.
           int maxY = scrollRange / 5;

           // The offset makes the last-page test in setVisibilityButton line up with the page
           // count: with 3 pages, page 2 gives 3 and hides the right arrow, page 1 gives 2 and
           // shows both, and page 0 keeps 0 and hides the left one.
           if(position > 0) {
           	positionNow = position + 1;
           }

    		// Fade the buttons in over the last fifth of the scroll range
    		if (y > scrollRange - maxY) {
    			int remaining = scrollRange - y;
    			setVisibilityButton(positionNow);
    			// Alpha rises linearly to 240 at the bottom. At y 900, remaining is 100, giving
    			// (200-100)/200 * 240 = 120. onBottomReached then raises it to 255.
    			singLeft.getDrawable().setAlpha((int) (((double) (maxY - remaining) / maxY) * 100 * 2.4));
    			singRight.getDrawable().setAlpha((int) (((double) (maxY - remaining) / maxY) * 100 * 2.4));
    		} else {
    			// Above the fade zone both arrows are hidden, so scrolling back up hides them
    			// again.
    			singLeft.setVisibility(View.GONE);
    			singRight.setVisibility(View.GONE);
    		}
    	   }

    	   @Override
    	   public void onBottomReached() {
    		   setVisibilityButton(positionNow);
    		   singLeft.getDrawable().setAlpha(255);
    		   singRight.getDrawable().setAlpha(255);
    	   }
		});

		D10_HistoryDataModel historyDataModel = this.dataModelList.get(position);
		String title = historyDataModel.getTitle();
		// The model's info is an asset name; its text is read through the activity and treated as
		// HTML.
		String info = mActivity.readPlistFromAssets(historyDataModel.getInfo());

		TextView realTitle = (TextView) resultView.findViewById(R.id.historySubTitle);
		realTitle.setText(title);

		TextView realInfo = (TextView) resultView.findViewById(R.id.historyInfo);
		// Only images get custom handling here; with no tag handler passed, list and code tags get
		// the default Html treatment.
		realInfo.setText(Html.fromHtml(info, new ImageGetter(), null));

		mActivity.setGlobalFont(resultView);

		return resultView;
	}

	// Method to set available visibility of left and right buttons
	private void setVisibilityButton(int mPosition) {

		// Checks if position page is first page, set visibility
		if (mPosition == 0) {
			singLeft.setVisibility(View.GONE);
		} else {
			singLeft.setVisibility(View.VISIBLE);
		}

		// Checks if position page is last page, set visibility
		if (totalViewPagerCount == mPosition) {
			singRight.setVisibility(View.GONE);
		} else {
			singRight.setVisibility(View.VISIBLE);
		}

		// A single page has nowhere to move, so the right arrow is hidden even though its position
		// 0 differs from the count of 1.
		if (this.getCount() == 1) {
			singRight.setVisibility(View.GONE);
		}

		singLeft.getDrawable().setAlpha(255);
		singRight.getDrawable().setAlpha(255);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object view) {
		// The page layout's root must be a LinearLayout, or this cast throws.
		container.removeView((LinearLayout) view);
	}

	@Override
	public Parcelable saveState() {
		return super.saveState();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	private class ImageGetter implements Html.ImageGetter {
		public Drawable getDrawable(String source) {
			// Looks the name up first among the app's own drawables, then among the platform's;
			// getIdentifier returns 0 when there is no match.
			int id = mActivity.getResources().getIdentifier(source, "drawable", mActivity.getPackageName());
			if (id == 0) {
				id = mActivity.getResources().getIdentifier(source, "drawable", "android");
			}

			if (id == 0) {
				return null;
			} else {
				Drawable d = mActivity.getResources().getDrawable(id);
				// Bounds are set to the image's own size so the span has an area to draw into.
				d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());

				return d;
			}
		}
	}

	public class MyTagHandler implements Html.TagHandler {
		boolean first = true;
		String parent = null;
		int index = 1;

		public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
			// Each opening li adds a new line, a tab and the running number; index is never reset,
			// so a second list continues counting from the first.
			if (tag.equals("li") && opening) {
				output.append("\n\t " + index + ". ");
				index++;
			}
		}
	}

	private class HtmlTagHandler implements Html.TagHandler {
		/**
		 * mListParents works as a stack of open list tags, and its depth sets the indent at 15 per
		 * level; opening or closing any list resets the item count.
		 */
		private int mListItemCount = 0;
		private Vector<String> mListParents = new Vector<String>();

		@Override
		public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
			if (tag.equals("ul") || tag.equals("ol") || tag.equals("dd")) {
				if (opening) {
					mListParents.add(tag);
				} else {
					mListParents.remove(tag);
				}
				mListItemCount = 0;
			} else if (tag.equals("li") && !opening) {
				handleListTag(output);
			} else if (tag.equalsIgnoreCase("code")) {
				if (opening) {
					// If opening, append a TypFaceSpan with a monospaced font
					output.setSpan(new TypefaceSpan("monospace"), output.length(), output.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else {

					Log.d("COde Tag", "Code tag encountered");
					TypefaceSpan tfs = (TypefaceSpan) getLast(output, TypefaceSpan.class);
					int where = output.getSpanStart(tfs);
					output.setSpan(new TypefaceSpan("monospace"), where, output.length(), 0);
				}
			}
		}

		/**
		 * Walks the spans from last to first and returns the latest one flagged
		 * EXCLUSIVE_EXCLUSIVE, or null if there is none.
		 */
		private Object getLast(Editable text, Class kind) {
			Object[] objects = text.getSpans(0, text.length(), kind);
			if (objects.length == 0) {
				return null;
			} else {
				for (int i = objects.length; i > 0; i--) {
					if (text.getSpanFlags(objects[i - 1]) == Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) {
						return objects[i - 1];
					}
				}
				return null;
			}
		}

		private void handleListTag(Editable output) {
			// An li must sit inside a ul, ol or dd: with the stack empty, lastElement throws, and
			// under dd nothing is added.
			if (mListParents.lastElement().equals("ul")) {
				output.append("\n");
				String[] split = output.toString().split("\n");

				// Finds where the last line starts. For "Intro\nitem" plus the appended newline,
				// split drops the trailing empty string and leaves "item" last, so 11 - 4 - 1
				// gives 6, the index of its first letter.
				int indexOfListItemTag = output.length() - split[split.length - 1].length() - "\n".length();
				output.setSpan(new BulletSpan(mListParents.size() * 15), indexOfListItemTag, output.length(), 0);
			} else if (mListParents.lastElement().equals("ol")) {
				mListItemCount++;

				output.append("\n");
				String[] split = output.toString().split("\n");

				int indexOfListItemTag = output.length() - split[split.length - 1].length() - "\n".length();
				output.insert(indexOfListItemTag, mListItemCount + ". ");
				output.setSpan(new LeadingMarginSpan.Standard(mListParents.size() * 15), indexOfListItemTag, output.length(), 0);
			}
		}
	}

}
