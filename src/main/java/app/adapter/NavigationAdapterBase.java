package app.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evtabex.abenity.utils.recycler.ViewWrapper;

import java.util.ArrayList;

/**
 * Base of the list adapters: keeps the rows in one list and wraps each row view that
 * createItemView builds in a ViewWrapper.
 * <p>
 * The rows are one list under three names, the ones the subclasses were written with: items,
 * typed; list and itemList, untyped, for adapters whose rows are not the loaded type T (the offer
 * list shows display items for loaded coupons). It is Java so a subclass can keep its own
 * property named items beside the inherited field.
 */
public abstract class NavigationAdapterBase<T> extends RecyclerView.Adapter<ViewWrapper<View>>
        implements NavigationAdapter<T> {

    public final ArrayList<T> items = new ArrayList<>();

    @SuppressWarnings("unchecked")
    protected final ArrayList<Object> list = (ArrayList<Object>) items;

    protected final ArrayList<Object> itemList = list;

    /**
     * Builds the row view for viewType; the base wraps it in the holder.
     */
    protected abstract View createItemView(ViewGroup parent, int viewType);

    /**
     * Called once per new holder, before it is bound, e.g. to attach click listeners that read the
     * holder's position at click time.
     */
    protected void onHolderCreated(ViewWrapper<View> holder, int viewType) {
    }

    @NonNull
    @Override
    public ViewWrapper<View> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewWrapper<View> holder = new ViewWrapper<>(createItemView(parent, viewType));
        onHolderCreated(holder, viewType);
        return holder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces every row and redraws the whole list.
     */
    @Override
    public void setItems(ArrayList<T> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    /**
     * By default the loaded data are the rows.
     */
    @Override
    public void replaceItems(ArrayList<T> newItems) {
        setItems(newItems);
    }
}
