/*
 * Shows a list of baby records, each row with a name and an icon read from the app's internal
 * files directory. getView reuses a recycled row or inflates a new one through createView, which
 * attaches a ViewHolder as the view tag, then fills the holder from the entity at that position.
 * The list given to the constructor is kept as it is, so later changes to it appear on the next
 * redraw.
 */
package jp.co.fenvelin.android.love_baby.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

import jp.co.fenvelin.android.love_baby.R;
import jp.co.fenvelin.android.love_baby.data.db.room.entity.BabyEntity;

public class BabyInfoListAdapter extends BaseAdapter {

    private Context context;
    private List<BabyEntity> babyList;

    public BabyInfoListAdapter(Context context, List<BabyEntity> babyList) {
        this.context = context;
        this.babyList = babyList;
    }

    @Override
    public int getCount() {
        return babyList.size();
    }

    @Override
    public Object getItem(int position) {
        return babyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = createView(convertView);
        ViewHolder holder = (ViewHolder) view.getTag();

        BabyEntity baby = (BabyEntity) getItem(position);
        holder.name.setText(baby.getBname());

        // 設定アイコンを表示する
        String iconFileName =  baby.getIconFileName();
        // A recycled row may still have a Picasso load pending for an earlier baby; cancelling it
        // first keeps that late image from replacing this row's icon.
        Picasso.get().cancelRequest(holder.icon);
        // A null or empty file name and a name whose file is missing both fall back to the
        // no-image drawable.
        if (!TextUtils.isEmpty(iconFileName)) {
            File image = new File(parent.getContext().getFilesDir(), iconFileName);
            if (image.exists()) {
                Picasso.get().load(new File(image.getAbsolutePath())).into(holder.icon);
                holder.icon.setVisibility(View.VISIBLE);
            } else {
                holder.icon.setImageResource(R.drawable.child_icon_noimage);
            }
        } else {
            holder.icon.setImageResource(R.drawable.child_icon_noimage);
        }

        return view;
    }

    private View createView(View convertView) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.item_baby_info, null);
            // getView reads this holder back with getTag, so every row view must pass through this
            // method before it is filled.
            convertView.setTag(new ViewHolder(convertView));
        }
        return convertView;
    }

    private class ViewHolder {
        TextView name;
        ImageView icon;

        public ViewHolder(View view) {
            name = view.findViewById(R.id.name);
            icon = view.findViewById(R.id.icon);
        }
    }
}
