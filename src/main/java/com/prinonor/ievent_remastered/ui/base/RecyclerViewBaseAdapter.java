package com.prinonor.ievent_remastered.ui.base;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import executors.AppExecutors;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Base of the app's list adapters. It holds the rows; updateList swaps in new ones, working out the
 * difference on the background executor and then telling the list, on the main thread, only which
 * rows were inserted, removed or moved. Rows may be null.
 */
public abstract class RecyclerViewBaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
  protected final ItemSelectedListener<T> listener;
  private final AppExecutors appExecutors;
  private List<T> items;
  private int dataVersion;

  public RecyclerViewBaseAdapter(List<T> items, ItemSelectedListener<T> listener, AppExecutors appExecutors) {
    this.items = items;
    this.listener = listener;
    this.appExecutors = appExecutors;
  }

  /** The rows shown; edits to this list show after the adapter is notified. */
  public List<T> getItems() {
    return items;
  }

  public T getItem(int position) {
    return items.get(position);
  }

  /** A copy of the rows, to edit and hand back to updateList. */
  public List<T> getNewList() {
    return new ArrayList<>(items);
  }

  /** Shows these rows. When several updates overlap, the last one wins. */
  public void updateList(List<T> newItems) {
    final int version = ++dataVersion;
    final List<T> oldItems = items;
    final List<T> update = newItems == null ? new ArrayList<>() : new ArrayList<>(newItems);
    appExecutors.diskIO().execute(() -> {
      DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new DiffUtil.Callback() {
        @Override
        public int getOldListSize() {
          return oldItems.size();
        }

        @Override
        public int getNewListSize() {
          return update.size();
        }

        @Override
        public boolean areItemsTheSame(int oldPosition, int newPosition) {
          return Objects.equals(oldItems.get(oldPosition), update.get(newPosition));
        }

        @Override
        public boolean areContentsTheSame(int oldPosition, int newPosition) {
          return true;
        }
      });
      appExecutors.mainThread().execute(() -> {
        if (version == dataVersion) {
          items = update;
          diff.dispatchUpdatesTo(this);
        }
      });
    });
  }

  /** Told which row the user picked. */
  public interface ItemSelectedListener<T> {
    void onItemSelected(T item);
  }
}
