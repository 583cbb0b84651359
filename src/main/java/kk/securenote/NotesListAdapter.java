package kk.securenote;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows each note of the list as a row of noteslistitems: its title and its date and time.
 */
public class NotesListAdapter extends ArrayAdapter<NotesListBean>
{
	public NotesListAdapter(Context context, ArrayList<NotesListBean> listData)
	{
		super(context, R.layout.noteslistitems, listData);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if(convertView==null)
			convertView=LayoutInflater.from(getContext()).inflate(R.layout.noteslistitems, parent, false);
		NotesListBean bean=getItem(position);
		((TextView) convertView.findViewById(R.id.title)).setText(bean.getTitle());
		((TextView) convertView.findViewById(R.id.datetime)).setText(bean.getDatetime());
		return convertView;
	}
}
