/*
 * Shows onboarding pages in a RecyclerView where every holder inflates the same
 * layout_onboard_page, which holds the views of all pages at once. Binding makes the current
 * item's view opaque and every other page view transparent. addItems should run before holders are
 * created, because each holder finds its page views and attaches click listeners from the item
 * list at creation time. Items with a listener get it on each listed child id that exists inside
 * their page view.
 */
package com.obmeto.toph.flow.launcher.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obmeto.toph.R;

import java.util.ArrayList;
import java.util.Arrays;

public class OnBoardAdapter extends RecyclerView.Adapter<OnBoardAdapter.OnBoardViewHolder> {
	private final ArrayList<OnBoardItem> items = new ArrayList<>();

	public OnBoardAdapter() {
	}

	/**
	 * Replaces the whole list instead of appending, and notifyDataSetChanged forces every visible
	 * holder to rebind.
	 */
	public void addItems(OnBoardItem... items) {
		this.items.clear();
		this.items.addAll(Arrays.asList(items));
		notifyDataSetChanged();
	}

	@Override
	public OnBoardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Hands over the live item list, so a new holder wires only the items present at that
		// moment.
		return new OnBoardViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_onboard_page,parent,false), items);
	}

	@Override
	public void onBindViewHolder(OnBoardViewHolder holder, int position) {
		OnBoardItem item = items.get(position);
		// Matching is by view id, not position, so the order of holder.views does not matter;
		// pages are switched by alpha and all stay in the layout.
		for(View view : holder.views){
			if(view.getId() == item.layoutId){
				view.setAlpha(1f);
			}else{
				view.setAlpha(0f);
			}
		}
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	static class OnBoardViewHolder extends RecyclerView.ViewHolder {
		ArrayList<View> views = new ArrayList<>();
		ArrayList<View> buttons = new ArrayList<>();

		public OnBoardViewHolder(View itemView, ArrayList<OnBoardItem> items) {
			super(itemView);
			for (OnBoardItem item : items) {
				// layoutId is used as a view id inside the shared inflated layout, not as a
				// separate layout resource.
				View view = itemView.findViewById(item.layoutId);
				views.add(view);
				if(item.resIds.length>0 && item.onClickListener!=null) {
					for (int id : item.resIds){
						View button = view.findViewById(id);
						if(button!=null){
							button.setOnClickListener(item.onClickListener);
							buttons.add(button);
						}
					}
				}
			}
		}
	}

	/**
	 * One onboarding page: the id of its view inside the shared layout, an optional click listener
	 * and the ids of the child views that receive it.
	 */
	public static class OnBoardItem {
		int layoutId;
		View.OnClickListener onClickListener;
		int[] resIds;

		public OnBoardItem(int layoutId, View.OnClickListener onClickListener, int ... resIds) {
			this.layoutId = layoutId;
			this.onClickListener = onClickListener;
			this.resIds = resIds;
		}
	}
}
