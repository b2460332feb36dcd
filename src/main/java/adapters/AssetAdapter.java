/*
 * Shows the images of one asset folder as a grid of tiles and turns a tap into a stored choice. A
 * subclass passes the folder name to the constructor and implements onPick, and setItems supplies
 * the file names inside that folder. Each bind decodes folder/name from the activity's assets into
 * the tile. A tap calls onPick and then the activity's resetDrawView, so the preview reads the
 * choice that was just stored.
 */
package adapters;

import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import easy.smarttools.unicron.clock.wallpaper.livewallpaper.unicronclockwallpaperr.R;
import easy.smarttools.unicron.clock.wallpaper.livewallpaper.unicronclockwallpaperr.activity.PreviewActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A grid of the images in one asset folder; a tap stores the choice and refreshes the preview.
 */
public abstract class AssetAdapter extends RecyclerView.Adapter<AssetAdapter.Holder> {

    private final PreviewActivity activity;
    private final String folder;
    /**
     * Starts empty, so getItemCount returns 0 until setItems is called.
     */
    private List<String> items = new ArrayList<>();

    AssetAdapter(PreviewActivity activity, String folder) {
        this.activity = activity;
        this.folder = folder;
    }

    public void setItems(List<String> items) {
        this.items = items;
        // No diff is computed, so every visible tile is rebound.
        notifyDataSetChanged();
    }

    /** Stores the choice of the asset {@code name} in Prefs. */
    abstract void onPick(String name);

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_asset, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        String name = items.get(position);
        // The name is relative to the folder: folder "bg" and name "a.png" open bg/a.png. The
        // stream is closed when the block ends.
        try (InputStream in = activity.getAssets().open(folder + "/" + name)) {
            holder.image.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            // Clears the tile, so a recycled holder does not keep showing the previous item's
            // image.
            holder.image.setImageDrawable(null);
        }
        // The listener is set again on each bind, so a recycled holder picks the name now at this
        // position.
        holder.itemView.setOnClickListener(view -> {
            onPick(name);
            // Runs after onPick, so the redraw sees the updated Prefs.
            activity.resetDrawView();
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_item);
        }
    }
}
