/*
 * Feeds a list of batch records to a splitter adapter base: the base class asks for view types,
 * holders and empty items, and this class inflates one layout per kind and fills it from a
 * BatchItem. Closed batches use BatchViewHolder with status, date and sum, a row at position 1
 * with no close date uses CurrentBatchViewHolder, and splitter rows show the close date. The
 * currency code is fixed in the constructor and used for every amount shown. Both bound row kinds
 * carry their BatchItem as the view tag, which the shared click listener reads to hand the item on
 * to the fragment's flow delegate.
 */
package batches;

import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.batches.BatchListFragment;
import app.batches.BatchListView;
import app.flow.callbacks.FlowKey;
import app.ui.BaseFragment;
import app.util2.ActivationManager;

import com.obmeto.toph.flow.batches.adapters.BatchItem;
import com.obmeto.toph.nav.adapters.ProgressViewHolder;
import com.obmeto.toph.nav.adapters.SkeletonGroupViewHolder;
import com.obmeto.toph.nav.adapters.SplitterAdapter;
import com.obmeto.toph.nav.adapters.SplitterViewHolder;
import com.obmeto.toph.utils.AppUtils;
import com.obmeto.toph.utils.LocalCurrency;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.joda.time.DateTime;

import ru.melrano.taponphone.R;

public final class BatchListAdapter extends SplitterAdapter<BatchListAdapter.BatchViewHolder,
		SplitterViewHolder, ProgressViewHolder, BatchItem> {

	/**
	 * Shared by both row kinds; it relies on the bind methods having set the row's BatchItem as
	 * the view tag. The presenter must be a BatchListFragment, since the cast throws otherwise.
	 * The item is stored under FCK_BATCH_ITEM before proceed() is called, so the next flow step
	 * can read it from batchObjects.
	 */
	public final View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public final void onClick(View view) {
			BatchListView batchListPresenter = BatchListAdapter.this.presenter;
			BatchItem item = (BatchItem) view.getTag();
			BaseFragment batchListFragment = (BatchListFragment) batchListPresenter;
			batchListFragment.delegate.batchObjects.put(FlowKey.FCK_BATCH_ITEM, item);
			batchListFragment.delegate.proceed();
		}
	};

	/**
	 * Numeric currency code passed to AppUtils.formatAmount for every sum; it is set once, in the
	 * constructor.
	 */
	public int currency;
	public BatchListView presenter;

	public BatchListAdapter(ActivationManager terminalManager) {
		super();
		LocalCurrency defaultCurrency = LocalCurrency.BEL_RUBLE;
		// 933: numeric code of BEL_RUBLE
		this.currency = 933;
		// If terminalManager or its terminalDetails is null, the exception is logged and the
		// default set above is kept.
		try {
			this.currency = terminalManager.terminalDetails.currency;
		} catch (NullPointerException e) {
			Log.e("ke.b", "BatchListAdapter: currency getting fails", e);
		}
	}

	@Override
	public final int getOtherViewType(int i) {
		BatchItem adapterItem;
		adapterItem = this.items.get(i);
		// Only position 1 with no close date is shown as the current batch (type 4); every other
		// row is type 1.
		return (i != 1 || adapterItem.closed != null) ? 1 : 4;
	}

	@Override
	protected final BatchItem createEmptyItem(int i) {
		// Positions 1 and 2 get items built with different flag pairs, (false, true) and (true,
		// false); any other position gets (false, false).
		return i == 1 ? new BatchItem(false, true) : i == 2 ? new BatchItem(true, false) : new BatchItem(false, false);
	}

	@Override
	public final BatchViewHolder onCreateItemViewHolder(ViewGroup recyclerView) {
		return new BatchViewHolder(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.list_item_batch, recyclerView, false));
	}

	@Override
	public final SkeletonGroupViewHolder onCreateOtherViewHolder(ViewGroup recyclerView, int i) {
		// Only type 4 from getOtherViewType has a holder here; any other value throws.
		if (i == 4) {
			return new CurrentBatchViewHolder(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.list_item_current_batch, recyclerView, false));
		}
		throw new IllegalStateException("BUG: viewHolder of unknown type. It should be specified in getItemViewType method");
	}

	@Override
	public final SplitterViewHolder onCreateSplitterViewHolder(ViewGroup recyclerView) {
		return new SplitterViewHolder(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.list_item_date_splitter, recyclerView, false));
	}

	@Override
	public final ProgressViewHolder onCreateProgressViewHolder(ViewGroup recyclerView) {
		return new ProgressViewHolder(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.list_item_progress, recyclerView, false));
	}

	@Override
	public final void onBindProgressViewHolder(ProgressViewHolder itemViewHolder, BatchItem adapterItem) {
		ProgressViewHolder progressViewHolder = (ProgressViewHolder) itemViewHolder;
		BatchItem item = (BatchItem) adapterItem;
	}

	@Override
	public final void onBindItemViewHolder(BatchViewHolder itemViewHolder, BatchItem adapterItem, boolean showDivider) {
		BatchViewHolder batchViewHolder = (BatchViewHolder) itemViewHolder;
		BatchItem item = (BatchItem) adapterItem;
		TextView textView = batchViewHolder.dateView;
		// The sum uses the adapter-wide currency code, so all rows share one currency.
		String sum = AppUtils.formatAmount(this.currency, item.hostAmount);
		batchViewHolder.sumView.setText(sum);
		String str = item.code;
		// Comparing against the literal first lets a null code reach the second branch instead of
		// throwing; "0" is the only code shown as success, and any other non-null code gets the
		// error text.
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
		// A null close date ends up here and a placeholder text is shown instead of a date.
		try {
			textView.setText(AppUtils.formatDate(item.closed.toDate()));
		} catch (NullPointerException exception) {
			textView.setText("Нет данных");
		}
		// The number line combines the sequence number with the opening date; item.opened must be
		// non-null here, since it is dereferenced directly.
		String string = AppUtils.getString(R.string.batch_number_opened, item.sequenceNumber,
				AppUtils.formatDate(item.opened.toDate()));
		batchViewHolder.numberView.setText(string);
		// Tag and listener are set together so clickListener can recover this row's item.
		batchViewHolder.itemView.setTag(item);
		batchViewHolder.itemView.setOnClickListener(this.clickListener);
		// 4 is View.INVISIBLE and 0 is View.VISIBLE, so a hidden divider still keeps its space in
		// the layout.
		batchViewHolder.dividerView.setVisibility(!showDivider ? 4 : 0);
	}

	@Override
	public final void onBindOtherViewHolder(SkeletonGroupViewHolder itemViewHolder, int i, BatchItem adapterItem, boolean showDivider) {
		BatchItem item = adapterItem;
		// Rows whose type is not 4 are left unbound here.
		if (getItemViewType(i) == 4) {
			CurrentBatchViewHolder currentBatchViewHolder = (CurrentBatchViewHolder) itemViewHolder;
			String sum = AppUtils.formatAmount(this.currency, item.hostAmount);
			currentBatchViewHolder.sumView.setText(sum);
			currentBatchViewHolder.itemView.setTag(item);
			currentBatchViewHolder.itemView.setOnClickListener(this.clickListener);
			String string = AppUtils.getString(R.string.batch_number_opened, item.sequenceNumber,
					AppUtils.formatDate(item.opened.toDate()));
			currentBatchViewHolder.numberView.setText(string);
			// Same rule as the closed-batch rows: the divider is visible when showDivider is true,
			// otherwise invisible.
			currentBatchViewHolder.dividerView.setVisibility(showDivider ? 0 : 4);
		}
	}

	@Override
	public final void onBindSplitterViewHolder(SplitterViewHolder dateSplitterViewHolder, BatchItem adapterItem) {
		BatchItem item = adapterItem;
		DateTime closeDate = item.closed;
		WeakReference<ContextThemeWrapper> contextRef = AppUtils.themedContextRef;
		// Dates of the current year are shown without the year
		boolean isCurrentYear = false;
		// A null close date leaves isCurrentYear false, which selects the template that includes
		// the year.
		if (closeDate != null) {
			int year = DateTime.now().getYear();
			isCurrentYear = closeDate.getYear() == year;
		}
		String string = context.getString(isCurrentYear ? R.string.batches_item_splitter_date_template : R.string.batches_item_splitter_date_year_template);
		String string2 = new SimpleDateFormat(string, Locale.getDefault()).format(item.closed.toDate());
		StringBuilder sb = new StringBuilder();
		// Upper-cases only the first character of the formatted date, so a result starting with
		// "t" becomes "T", and leaves the rest as the locale formatted it.
		String substring = string2.substring(0, 1);
		String upperCase = substring.toUpperCase(Locale.getDefault());
		sb.append(upperCase);
		sb.append(string2.substring(1));
		String sb2 = sb.toString();
		dateSplitterViewHolder.tvSplitterDate.setText(sb2);
	}

	/**
	 * Holder for the open batch row: it has only sum, number and divider views, with no status,
	 * date or icon.
	 */
	public static final class CurrentBatchViewHolder extends SplitterViewHolder {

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
	 * Holder for closed batch rows; the views are looked up once here and reused on each bind.
	 */
	public static final class BatchViewHolder extends SplitterViewHolder {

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
