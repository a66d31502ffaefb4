/*
 * Feeds an ExpandableListView from two fixed in-memory arrays: arSubject holds the group headings,
 * and the arContent row at the same index holds that group's children. Each group and child row is
 * a plain TextView that getGenericView builds on every call, and the ids are simply the positions.
 * The data never changes after construction, which is what lets hasStableIds return true.
 */
package kr.co.vallaro.mobile.android.ExpandableListView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

public class ExpendableListAdapter extends BaseExpandableListAdapter{
	private Context context;

	public ExpendableListAdapter(Context context) {
		this.context = context;
	}
	
	//2중 배열
	private String[] arSubject = {"2011.7.30 \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u01ae",
			"2011.7.14\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u01ae",
			"2011.7.12\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd",
			"2011.7.9 \ufffd\ufffd\ufffd\u02f8\ufffd"};
	/**
	 * Row i lists the children of heading i, so this array must have the same length as arSubject.
	 * Here both have four entries and each row has one string, so getChildrenCount returns 1 for
	 * every group.
	 */
	private String[][] arContent = {
			{"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\u01f4\ufffd "},
			{"\ufffd\u03b1\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\u02b4\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd"},
			{"7\ufffd\ufffd 12\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd 04:00\ufffd\ufffd\ufffd\ufffd 06:00\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0534\u03f4\ufffd."},
			{"\ufffd\ufffd\ufffd\ufffd 7\ufffd\ufffd 9\ufffd\u03ff\ufffd OO\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\u7c21 \ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\u0534\u03f4\ufffd. OO\ufffd\ufffd\ufffd\ufffd 7\ufffd\ufffd 9\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd 11\ufffd\u00fa\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\u033f\ufffd\ufffd\ufffd"}};


	//자식 중 인자(index)의 해당하는 값을 리턴
	public Object getChild(int groupPosition, int childPosition) {	
		// Looks up the array directly, so a position outside either dimension throws
		// ArrayIndexOutOfBoundsException instead of returning null.
		return arContent[groupPosition][childPosition];
	}


	/**
	 * The id is only the child position, so ids repeat across groups: child 0 of group 0 and child
	 * 0 of group 1 both get id 0.
	 */
	public long getChildId(int groupPosition, int childPosition) {
	
		// key가 필요할시 사용..
	    return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		//자식의 갯수중 인자에 해당하는것을 리턴
		return arContent[groupPosition].length;
	}
	
	/**
	 * AbsListView.LayoutParams is used because the row goes into a list view. It fills the
	 * parent's width and wraps its text vertically.
	 */
	public TextView getGenericView()
	{
		AbsListView.LayoutParams param = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.FILL_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT);
		
		TextView textView = new TextView(context);
		textView.setLayoutParams(param);

		return textView;
	}


	/**
	 * convertView is ignored, so each call makes a new TextView rather than reusing the recycled
	 * row.
	 */
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		//자식 리스트가 펼쳐졌을때 값을 셋팅해 보여줌
		TextView textView = getGenericView();
		textView.setText(getChild(groupPosition, childPosition).toString());
		return textView;
	}

	public Object getGroup(int groupPosition) {
		return arSubject[groupPosition];
	}

	@Override
	public int getGroupCount() {
		return arSubject.length;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		TextView textView = getGenericView();
		textView.setText(getGroup(groupPosition).toString());
		return textView;
	}

	//외부 선택 허용?
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
		
	/**
	 * Position-based ids stay stable because the arrays are fixed for the adapter's whole
	 * lifetime.
	 */
	public boolean hasStableIds() {
		return true;
	}
}
