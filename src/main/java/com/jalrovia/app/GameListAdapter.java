package com.jalrovia.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class GameListAdapter extends BaseAdapter {

    private List<GameItem> items;
    private LayoutInflater inflater;
    private Context context;

    public GameListAdapter(Context context) {
        this.context = context;
        this.items = GameCatalog.createItems();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        return 0;
    }

    @Override
    public View getView(int position, View rowView, ViewGroup parent) {
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.main_item, null);
        }

        GameItem item = items.get(position);
        ImageView icon = (ImageView) rowView.findViewById(R.id.ivIcon);
        icon.setImageResource(item.imageRes);
        TextView descriptionText = (TextView) rowView.findViewById(R.id.tvItemDescr);
        descriptionText.setText(context.getString(item.descriptionRes));

        return rowView;
    }
}
