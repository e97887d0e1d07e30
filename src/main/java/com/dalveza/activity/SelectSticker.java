/*
 * A sticker picker: a drawer lists 16 sticker categories and a grid shows the chosen category's
 * stickers, loaded by Glide from numbered asset folders. onCreate builds the category list (icon
 * and sticker count), opens the drawer and shows the first category. Tapping a category replaces
 * the grid adapter and closes the drawer. Tapping a sticker returns result code 104 with "parent"
 * (the 1-based category folder number) and "child" (the sticker position), then finishes.
 */
package com.dalveza.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.dalveza.R;
import com.dalveza.model.StickerCategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SelectSticker extends Activity {
    private RecyclerView categoryList;
    private CategoryAdapter categoryAdapter;
    /**
     * Replaced with a new adapter on every category tap.
     */
    StickerGridAdapter stickerAdapter;
    private ArrayList<StickerCategory> categories;
    private Map<Integer, int[]> categoryStickers;
    GridView stickerGrid;
    DrawerLayout drawerLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_sticker);

        categories = new ArrayList<>();
        categoryStickers = new HashMap<>();
        categoryList = findViewById(R.id.rv_navigation_list);
        stickerGrid = findViewById(R.id.gridView);

        // The order of this list sets both the drawer order and the asset folder number (position
        // + 1). For example, c3 at position 2 with 51 stickers maps to folder 3, files 0.png to
        // 50.png.
        ArrayList<StickerCategory> list = new ArrayList<>();
        list.add(new StickerCategory(R.drawable.c1,38));
        list.add(new StickerCategory(R.drawable.c2,50));
        list.add(new StickerCategory(R.drawable.c3,51));
        list.add(new StickerCategory(R.drawable.c4,51));
        list.add(new StickerCategory(R.drawable.c5,56));
        list.add(new StickerCategory(R.drawable.c6,51));
        list.add(new StickerCategory(R.drawable.c7,51));
        list.add(new StickerCategory(R.drawable.c8,28));
        list.add(new StickerCategory(R.drawable.c9,32));
        list.add(new StickerCategory(R.drawable.c10,44));
        list.add(new StickerCategory(R.drawable.c11,35));
        list.add(new StickerCategory(R.drawable.c12,27));
        list.add(new StickerCategory(R.drawable.c13,31));
        list.add(new StickerCategory(R.drawable.c14,39));
        list.add(new StickerCategory(R.drawable.c15,15));
        list.add(new StickerCategory(R.drawable.c16,38));

         // The drawer is opened at start so the user chooses a category first.
         drawerLayout = this.findViewById(R.id.drawer_layout);
        if(!drawerLayout.isDrawerOpen(GravityCompat.START)){
            drawerLayout.openDrawer(GravityCompat.START);
        }

        categoryAdapter = new CategoryAdapter(list);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        categoryList.setLayoutManager(layoutManager);
        categoryList.setAdapter(categoryAdapter);

        // The first category is shown initially, with 38 stickers from folder 1.
        stickerAdapter = new StickerGridAdapter(this,list.get(0).count,1);
        stickerGrid.setAdapter(stickerAdapter);

    }




    //////////////////////
    //my Adapters
    //////////////////////

    public final class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

        /**
         * The same list object built in onCreate, not a copy.
         */
        List<StickerCategory> stickers;

        public CategoryAdapter(List<StickerCategory> stickers) {
            this.stickers = stickers;
        }

        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            View stickerView = inflater.inflate(R.layout.sticker_category_item_view, parent, false);
            CategoryViewHolder viewHolder = new CategoryViewHolder(stickerView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(CategoryViewHolder holder, int position) {
            final StickerCategory sticker = stickers.get(position);

            TextView textView = holder.nameText;
            // The label is taken from the holder's names by adapter position, so names must keep
            // the same order and length (16) as the category list.
            textView.setText(String.format(Locale.ENGLISH, "%s", holder.names.get(position)));

            RequestManager requestManager = Glide.with(SelectSticker.this);
            Integer iconId = sticker.iconId;
            // Glide loads the category icon from its drawable resource id.
            requestManager.load(iconId).into(holder.imageView);

            // The position is copied into a final local so the click listener can use it.
            final int index = position;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // index + 1 converts the 0-based position into the 1-based asset folder number
                    // used by the grid.
                    stickerAdapter = new StickerGridAdapter(SelectSticker.this, stickers.get(index).count,index+1);
                    stickerGrid.setAdapter(stickerAdapter);
                    Log.e("position", index + "");
                    if (drawerLayout.isDrawerOpen(GravityCompat.START)){
                        drawerLayout.closeDrawer(GravityCompat.START);
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return stickers.size();
        }


        public final class CategoryViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;
            public TextView nameText;
            /**
             * Each holder builds its own copy of the 16 category labels, indexed by adapter
             * position.
             */
            public List<String> names;

            public CategoryViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.imgSticker);
                nameText = itemView.findViewById(R.id.tv_img_name);

                names = new ArrayList<>();
                names.add("Emoji");
                names.add("Dog Face");
                names.add("Cat Face");
                names.add("Mouth");
                names.add("Hair");
                names.add("Facial Hair");
                names.add("Eyes");
                names.add("Faces");
                names.add("Glasses");
                names.add("Crowns");
                names.add("Hats");
                names.add("Masks");
                names.add("Funky");
                names.add("Hallowen");
                names.add("Rainbow");
                names.add("Others");

            }


        }

    }

    /**
     * Shows count grid cells; cell n of folder categoryIndex shows the asset n.png.
     */
    final class StickerGridAdapter extends BaseAdapter {

        Context context;
        int count;
        int categoryIndex;
        /**
         * Only used to build the log line in getView.
         */
        int loadCount;

        private final class GridViewHolder {
            ImageView imageView;
        }

        LayoutInflater inflater;

        /**
         * index is the 1-based folder number, not an adapter position.
         */
        StickerGridAdapter(Context context, int count,int index) {
            this.context = context;
            this.inflater = LayoutInflater.from(this.context);
            this.count = count;
            categoryIndex = index;
        }

        @Override
        public int getCount() {
            return this.count;
        }

        @Override
        public Object getItem(int position) {
            return this.count;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final GridViewHolder holder;
            // New views store their holder as a tag; recycled views fetch it back, which avoids
            // repeating findViewById.
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.sticker_category_item_view_2, parent, false);
                holder = new GridViewHolder();
                holder.imageView = convertView.findViewById(R.id.imgSticker);
                convertView.setTag(holder);
            } else {
                holder = (GridViewHolder) convertView.getTag();
            }

           Glide.with(SelectSticker.this)
                   .load("file:///android_asset/"+categoryIndex+"/" + position + ".png")
                    .into(holder.imageView);

            Log.e("path", "file:///android_asset/"+categoryIndex+"/" + ++loadCount + ".png");
            // The listener is set again on every bind so that a recycled view reports its current
            // position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(SelectSticker.this,NavigationActivity.class);
                    intent.putExtra("parent",categoryIndex);
                    intent.putExtra("child",position);
                    // The Intent is not started; it only carries the result data back to the
                    // caller, which reads "parent" and "child".
                    SelectSticker.this.setResult(104,intent);
                    SelectSticker.this.finish();
                }
            });

            return convertView;
        }


    }
}
