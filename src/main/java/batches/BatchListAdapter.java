/*
 * Feeds batch rows to a RecyclerView through the ItemAdapter base. getItemViewType marks position
 * 1 as the current batch when it has no closeDate, the create methods inflate one layout per kind,
 * and the bind methods fill in sums, status, dates and numbers. Each bound row carries its
 * BatchItem as the view tag, and clickListener hands that item to the fragment's delegate. The
 * presenter must be set before any row is clicked.
 */
package batches;

import adapters.AdapterItem;
import adapters.DateSplitterViewHolder;
import adapters.ItemAdapter;
import adapters.ItemViewHolder;
import adapters.ProgressViewHolder;

import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.batches.BatchListFragment;
import app.batches.BatchListPresenter;
import app.flow.callbacks.FlowKey;
import app.ui.BaseFragment;
import app.util2.ActivationManager;

import com.obmeto.toph.flow.batches.adapters.BatchItem;
import com.obmeto.toph.utils.AppUtils;
import com.obmeto.toph.utils.CurrencyCode;

import dates.DateValue;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.joda.time.DateTime;

import ru.melrano.taponphone.R;

public final class BatchListAdapter extends ItemAdapter {

	/**
	 * Reads back the BatchItem that bindItem or bindCurrentItem stored as the row's tag, then
	 * casts the presenter to BatchListFragment; a null presenter, or one of another type, makes
	 * the click throw.
	 */
	public final View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public final void onClick(View view) {
			BatchListPresenter batchListPresenter = BatchListAdapter.this.presenter;
			BatchItem item = (BatchItem) view.getTag();
			BaseFragment batchListFragment = (BatchListFragment) batchListPresenter;
			// The item is put into batchObjects before proceed is called, so it is already there
			// when proceed runs.
			batchListFragment.delegate.batchObjects.put(FlowKey.FCK_BATCH_ITEM, item);
			batchListFragment.delegate.proceed();
		}
	};

	/**
	 * Numeric currency code passed to AppUtils.formatAmount for every sum this adapter shows.
	 */
	public int currency;
	public BatchListPresenter presenter;

	public BatchListAdapter(ActivationManager terminalManager) {
		super();
		CurrencyCode defaultCurrency = CurrencyCode.BEL_RUBLE;
		// 933: numeric code of BEL_RUBLE
		this.currency = 933;
		// A null terminalManager or terminalDetails throws here; the exception is logged and the
		// 933 default stays.
		try {
			this.currency = terminalManager.terminalDetails.currency;
		} catch (NullPointerException e) {
			Log.e("ke.b", "BatchListAdapter: currency getting fails", e);
		}
	}

	@Override
	public final int getItemViewType(int i) {
		BatchItem adapterItem;
		adapterItem = (BatchItem) ((AdapterItem) this.items.get(i));
		// Only position 1 with no closeDate is type 4; every other row is type 1. For example, i =
		// 1 with a null closeDate gives 4, i = 1 with a closeDate gives 1, and i = 0 gives 1.
		return (i != 1 || adapterItem.closeDate != null) ? 1 : 4;
	}

	@Override
	public final AdapterItem createItem(int i) {
		return i == 1 ? new BatchItem(false, true) : i == 2 ? new BatchItem(true, false) : new BatchItem(false, false);
	}

	@Override
	public final ItemViewHolder createItemViewHolder(RecyclerView recyclerView) {
		return new BatchViewHolder(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.list_item_batch, recyclerView, false));
	}

	@Override
	public final ItemViewHolder createCurrentBatchViewHolder(RecyclerView recyclerView, int i) {
		// Type 4 is the only extra type getItemViewType produces; any new type returned there
		// needs a branch here, or this throws.
		if (i == 4) {
			return new CurrentBatchViewHolder(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.list_item_current_batch, recyclerView, false));
		}
		throw new IllegalStateException("BUG: viewHolder of unknown type. It should be specified in getItemViewType method");
	}

	@Override
	public final DateSplitterViewHolder createDateSplitterViewHolder(RecyclerView recyclerView) {
		return new DateSplitterViewHolder(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.list_item_date_splitter, recyclerView, false));
	}

	@Override
	public final ProgressViewHolder createProgressViewHolder(RecyclerView recyclerView) {
		return new ProgressViewHolder(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.list_item_progress, recyclerView, false));
	}

	@Override
	public final void bindProgress(ItemViewHolder itemViewHolder, AdapterItem adapterItem) {
		ProgressViewHolder progressViewHolder = (ProgressViewHolder) itemViewHolder;
		BatchItem item = (BatchItem) adapterItem;
	}

	@Override
	public final void bindItem(ItemViewHolder itemViewHolder, AdapterItem adapterItem, boolean showDivider) {
		BatchViewHolder batchViewHolder = (BatchViewHolder) itemViewHolder;
		BatchItem item = (BatchItem) adapterItem;
		TextView textView = batchViewHolder.dateView;
		String sum = AppUtils.formatAmount(this.currency, item.sum);
		batchViewHolder.sumView.setText(sum);
		String str = item.status;
		// "0".equals copes with a null status without throwing, so the null check can come second;
		// "0" is the only success value, and any other non-null status shows the error text.
		if ("0".equals(str)) {
			batchViewHolder.iconView.setImageResource(R.drawable.ic_batch_complete);
			batchViewHolder.statusView.setText(AppUtils.getString(R.string.batches_item_status_success));
		} else if (str == null) {
			batchViewHolder.iconView.setImageResource(R.drawable.ic_batch_error);
			batchViewHolder.statusView.setText(AppUtils.getString(R.string.batches_item_status_null));
		} else {
			batchViewHolder.iconView.setImageResource(R.drawable.ic_batch_error);
			batchViewHolder.statusView.setText(AppUtils.getString(R.string.batches_item_status_error));
		}
		// A null closeDate throws inside this call and is caught, so the row shows a fixed
		// placeholder text instead of a date.
		try {
			textView.setText(AppUtils.formatDate(item.closeDate.toDate()));
		} catch (NullPointerException exception) {
			textView.setText("Нет данных");
		}
		// openDate is not guarded the way closeDate is, so every item bound here must have one.
		String string = AppUtils.formatString(R.string.batch_number_opened, item.number,
				AppUtils.formatDate(item.openDate.toDate()));
		batchViewHolder.numberView.setText(string);
		// clickListener reads this tag back, so it must be set on every rebind because
		// RecyclerView reuses holders.
		batchViewHolder.itemView.setTag(item);
		batchViewHolder.itemView.setOnClickListener(this.clickListener);
		// 0 and 4 are View.VISIBLE and View.INVISIBLE; INVISIBLE keeps the divider's space, so
		// rows keep the same height.
		batchViewHolder.dividerView.setVisibility(!showDivider ? 4 : 0);
	}

	@Override
	public final void bindCurrentItem(ItemViewHolder itemViewHolder, int i, AdapterItem adapterItem, boolean showDivider) {
		BatchItem item = (BatchItem) adapterItem;
		// A view of any type other than 4 is left unbound by this method.
		if (getViewTypeAt(i) == 4) {
			CurrentBatchViewHolder currentBatchViewHolder = (CurrentBatchViewHolder) itemViewHolder;
			String sum = AppUtils.formatAmount(this.currency, item.sum);
			currentBatchViewHolder.sumView.setText(sum);
			currentBatchViewHolder.itemView.setTag(item);
			currentBatchViewHolder.itemView.setOnClickListener(this.clickListener);
			String string = AppUtils.formatString(R.string.batch_number_opened, item.number,
					AppUtils.formatDate(item.openDate.toDate()));
			currentBatchViewHolder.numberView.setText(string);
			// Sum, number and divider follow the same rules as in bindItem, but this row has no
			// status, icon or close date.
			currentBatchViewHolder.dividerView.setVisibility(showDivider ? 0 : 4);
		}
	}

	@Override
	public final void bindDateSplitter(ItemViewHolder itemViewHolder, AdapterItem adapterItem) {
		DateSplitterViewHolder dateSplitterViewHolder = (DateSplitterViewHolder) itemViewHolder;
		BatchItem item = (BatchItem) adapterItem;
		DateValue closeDate = item.closeDate;
		WeakReference<ContextThemeWrapper> contextRef = AppUtils.contextRef;
		// Dates of the current year are shown without the year
		boolean isCurrentYear = false;
		// With no closeDate the year check is skipped, and the template that includes the year is
		// chosen.
		if (closeDate != null) {
			int year = DateTime.now().getYear();
			isCurrentYear = closeDate.getYear() == year;
		}
		String string = context.getString(isCurrentYear ? R.string.batches_item_splitter_date_template : R.string.batches_item_splitter_date_year_template);
		String string2 = new SimpleDateFormat(string, Locale.getDefault()).format(item.closeDate.toDate());
		StringBuilder sb = new StringBuilder();
		// The first character of the formatted date is upper-cased in the default locale, so a
		// template that starts with a lowercase month name still gives a capitalised title.
		String substring = string2.substring(0, 1);
		String upperCase = substring.toUpperCase(Locale.getDefault());
		sb.append(upperCase);
		sb.append(string2.substring(1));
		String sb2 = sb.toString();
		dateSplitterViewHolder.titleView.setText(sb2);
	}

	/**
	 * Holder for the current-batch layout, keeping only its sum, number and divider views.
	 */
	public static final class CurrentBatchViewHolder extends DateSplitterViewHolder {

		public final TextView sumView;
		public final TextView numberView;
		public final View dividerView;

		public CurrentBatchViewHolder(View view) {
			super(view);
			this.sumView = (TextView) view.findViewById(R.id.batch_current_item_sum);
			this.numberView = (TextView) view.findViewById(R.id.batch_current_number);
			this.dividerView = view.findViewById(R.id.batch_items_div);
		}
	}

	/**
	 * Holder for a regular batch row, looking up the six views that bindItem fills.
	 */
	public static final class BatchViewHolder extends DateSplitterViewHolder {

		public final TextView sumView;
		public final View dividerView;
		public final TextView dateView;
		public final TextView statusView;
		public final TextView numberView;
		public final ImageView iconView;

		public BatchViewHolder(View view) {
			super(view);
			this.sumView = (TextView) view.findViewById(R.id.batch_sum);
			this.dividerView = view.findViewById(R.id.batch_items_div);
			this.dateView = (TextView) view.findViewById(R.id.batch_date);
			this.statusView = (TextView) view.findViewById(R.id.batch_status);
			this.numberView = (TextView) view.findViewById(R.id.batch_number);
			this.iconView = (ImageView) view.findViewById(R.id.batch_icon);
		}
	}
}
