/*
 * RecyclerView adapter over a shared list of ClipItem rows. Each bind attaches fresh listeners
 * that carry this adapter, the item and its holder, so taps reach the KeyboardClipCallback. Footer
 * rows hide the pin key and take no row taps.
 */
package app.keyboard.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sd.kawwadev.gathakuru.R;

/**
 * Binds the clip rows: a tap pastes a clip, its pin key pins or unpins it; the help footer only
 * shows its text.
 */
public final class ClipAdapter extends RecyclerView.Adapter<ClipAdapter.ClipViewHolder> {
    /**
     * The list is kept by reference, not copied. Changes made elsewhere show up after the adapter
     * is notified.
     */
    public final List<ClipItem> items;
    public KeyboardClipCallback callback;

    public ClipAdapter(List<ClipItem> items, KeyboardClipCallback callback) {
        this.items = items;
        this.callback = callback;
    }

    /** A clip row: its text and pin key. */
    public static final class ClipViewHolder extends RecyclerView.ViewHolder {
        public final TextView text;
        public final TextView pin;

        public ClipViewHolder(View view) {
            super(view);
            text = view.findViewById(R.id.clip_text);
            pin = view.findViewById(R.id.clip_pin);
        }
    }

    @Override
    public ClipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ClipViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.clip_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ClipViewHolder holder, int position) {
        ClipItem item = items.get(position);
        holder.text.setText(item.text);
        // The label names the next action, so a pinned row offers "unpin".
        holder.pin.setText(item.pinned ? R.string.clip_unpin : R.string.clip_pin);
        holder.pin.setVisibility(item.footer ? View.GONE : View.VISIBLE);
        // The pin listener is set on footer rows too, but there the key is hidden and cannot be
        // tapped.
        holder.pin.setOnClickListener(new PinToggleListener(this, item, holder));
        // Setting null clears any row listener that a recycled holder kept from an earlier clip
        // row.
        holder.itemView.setOnClickListener(item.footer ? null : new ClipItemClickListener(this, item, holder));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
