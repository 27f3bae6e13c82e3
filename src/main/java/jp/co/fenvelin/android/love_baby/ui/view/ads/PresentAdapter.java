/*
 * Turns a JSON array of present entries into a list of Item records once, in the constructor, and
 * serves them to a ListView. Each row shows the entry's title rendered from HTML, an image that
 * Picasso loads from the entry's img value, and a new mark. PresentButton.isNew decides the mark's
 * visibility from the entry's id. Rows are reused through a ViewHolder stored in each row's tag.
 */
package jp.co.fenvelin.android.love_baby.ui.view.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.fenvelin.android.love_baby.R;

import org.json.JSONArray;
import org.json.JSONException;

public class PresentAdapter extends BaseAdapter {
    private List<Item> items = new ArrayList<>();
    private Map<String, Bitmap> images = new HashMap<>();
    private Context context;

    /**
     * Reads id, title, img and url with getString, so each must be present. openExternalBrowser is
     * read only when the key exists and stays null otherwise. A JSONException ends the loop:
     * entries before the failing one are kept, later ones are dropped, and the adapter is still
     * built.
     */
    public PresentAdapter(Context context, JSONArray array) {
        try {
            this.context = context;

            for (int i = 0; i < array.length(); i ++) {
                Item item = new Item();
                item.id = array.getJSONObject(i).getString("id");
                item.title = array.getJSONObject(i).getString("title");
                item.image = array.getJSONObject(i).getString("img");
                item.url = array.getJSONObject(i).getString("url");
                item.openExternalBrowser = null;
                if (array.getJSONObject(i).has("openExternalBrowser")) {
                    item.openExternalBrowser = array.getJSONObject(i).getString("openExternalBrowser");
                }
                items.add(item);
            }
        }
        catch (JSONException e) {
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so callers must identify rows by position or by Item.id.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // createView inflates only when convertView is null, so this cast relies on every recycled
        // view already carrying a ViewHolder tag.
        View view = createView(convertView);
        final ViewHolder holder = (ViewHolder)view.getTag();

        holder.text.setText(fromHtml(items.get(position).title));
        Picasso.get().load(items.get(position).image).into(holder.image);
        // Both branches set the visibility, so a reused row never keeps the mark of the entry it
        // showed before.
        if (PresentButton.isNew(context, items.get(position).id)) {
            holder.newMark.setVisibility(View.VISIBLE);
        }
        else {
            holder.newMark.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    /**
     * This two-argument Html.fromHtml overload exists from API 24 onward.
     */
    private Spanned fromHtml(String string) {
        return Html.fromHtml(string, Html.FROM_HTML_MODE_LEGACY);
    }

    private View createView(View cell) {
        if (cell == null) {
            cell = LayoutInflater.from(context).inflate(R.layout.item_present, null);
            cell.setTag(new ViewHolder(cell));
        }
        return cell;
    }

    private class ViewHolder {
        private ImageView image;
        private TextView text;
        private ImageView newMark;

        public ViewHolder(View view) {
            image = view.findViewById(R.id.image);
            text = view.findViewById(R.id.text);
            newMark = view.findViewById(R.id.new_mark);
        }
    }

    /**
     * The fields hold the strings read from the JSON keys id, title, img, url and
     * openExternalBrowser.
     */
    public class Item {
        public String id;
        public String title;
        public String image;
        public String url;
        public String openExternalBrowser;
    }
}
