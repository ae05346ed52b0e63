/*
 * Pages a list of ItemObj entries through a ViewPager. instantiateItem inflates a page, fills it
 * from the entry at that position, adds it to the container and returns the page view itself as
 * the page's key, which isViewFromObject and destroyItem rely on. Image taps are passed on with
 * the page position.
 */
package com.selrizo.songs.mp3.downloader.Adapters.ViewPagerAdapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.selrizo.songs.mp3.downloader.Models.ItemObj;
import com.selrizo.songs.mp3.downloader.R;

import java.util.ArrayList;

/**
 * The home carousel: one page per ItemObj, its picture on its background colour with its title.
 */
public class SlideAdapter extends PagerAdapter {
    private Context context;
    /**
     * Held, not copied, so the list's size at each call to getCount is the page count.
     */
    private ArrayList<ItemObj> itemObjArrayList;

    public SlideAdapter(Context context, ArrayList<ItemObj> itemObjArrayList) {
        this.context = context;
        this.itemObjArrayList = itemObjArrayList;
    }

    public interface OnItemClickListener {
        void onImageClick(int position);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return itemObjArrayList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The key that instantiateItem returns is the page view itself, so matching by identity is
        // enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.item_slide, container, false);
        ItemObj itemObj = itemObjArrayList.get(position);
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, such as
        // one without the leading #.
        page.setBackgroundColor(Color.parseColor(itemObj.getColorHex()));
        ImageView img = page.findViewById(R.id.slide_img);
        img.setImageResource(itemObj.getDrawable());
        TextView title = page.findViewById(R.id.slide_title);
        title.setText(itemObj.getTitle());
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so it may be set after pages exist; with none
                // set, the tap is ignored.
                if (onItemClickListener != null) {
                    onItemClickListener.onImageClick(position);
                }
            }
        });
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Undoes the addView of instantiateItem for a page that has scrolled out of the kept
        // range.
        container.removeView((View) object);
    }
}
