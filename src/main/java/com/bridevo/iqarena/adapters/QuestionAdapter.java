/*
 * Feeds a list of answer strings to a list view and draws each row either as text or, when the
 * string ends in ".png" in any letter case, as an image loaded from Global.URL_IMAGE plus that
 * string, with a loading placeholder shown meanwhile. Rows are inflated once from cell_question
 * and reused through a ViewHolder kept in the view's tag. setSelection records a position and asks
 * the list to redraw.
 */
package com.bridevo.iqarena.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridevo.image.ImageLoader;
import com.bridevo.iqarena.R;
import com.bridevo.iqarena.helpers.Global;

import java.util.ArrayList;

public class QuestionAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> list;
	private int position = -1;
	public String subText = "";

	public QuestionAdapter(Context context, ArrayList<String> objects) {
		this.context = context;
		this.list = objects;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setSelection(int position) {
		this.position = position;
		notifyDataSetChanged();
	}

	static class ViewHolder {
		protected TextView lbAnswer;
		protected ImageView imgAnswer;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder = null;
		View v = convertView;
		// A null convertView means no recycled row is available, so one is inflated and its two
		// child views are cached in a ViewHolder tag. Recycled rows read that holder back instead
		// of calling findViewById again.
		if (v == null) {
			viewholder = new ViewHolder();
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.cell_question, null);
			viewholder.lbAnswer = (TextView)v.findViewById(R.id.txtAnswer);
			viewholder.imgAnswer = (ImageView)v.findViewById(R.id.imgAnswer);
			v.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) v.getTag();
		}
		String text = list.get(position);
		if(text != null) {
			// reversed text, so the extension comes first
			String t = Global.reverse(text);
			// Padding to at least four characters keeps substring(0, 4) from throwing on short
			// answers. For example, "No" reversed is "oN", which becomes "oN    ", and its first
			// four characters "oN  " fall to the text branch.
			if(t.length()<4)
				t += "    ";
			String back3 = t.substring(0, 4);
			// The comparison ignores case, so "cat.PNG" reversed starts with "GNP." and is shown
			// as an image, while "cat.jpg" is shown as plain text.
			if(back3.equalsIgnoreCase("gnp.")) {//png
				viewholder.lbAnswer.setVisibility(View.GONE);
				viewholder.imgAnswer.setVisibility(View.VISIBLE);
				ImageLoader imgLoader = new ImageLoader(context);
				imgLoader.DisplayImage(Global.URL_IMAGE + text
						, R.drawable.ajax_loader, viewholder.imgAnswer);
			} else {
				viewholder.lbAnswer.setVisibility(View.VISIBLE);
				viewholder.imgAnswer.setVisibility(View.GONE);
				viewholder.lbAnswer.setText(text);
			}
		}
		if(!"".equalsIgnoreCase("")) {
			ImageLoader imgLoader = new ImageLoader(context);
			imgLoader.DisplayImage(Global.URL_IMAGE + "" 
					, R.drawable.ajax_loader, viewholder.imgAnswer);
		} 
		return v;
	}

}
