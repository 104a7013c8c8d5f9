/*
 * Shows one page of gifts: the constructor copies the slice of the full list that belongs to the
 * given page, and getView binds each gift's image, category marker, value, experience text and
 * selection border. Selection is drawn by colouring four edge views around the item, chosen from
 * the gift's isSelect flag on every bind.
 */
package com.renrivio.caviar.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrivio.caviar.R;
import com.renrivio.caviar.bean.Gifts;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class GiftAdapter extends BaseAdapter {

    /**
     * Number of gifts per page; public, so other code can use the same page size.
     */
    public static final int APP_PAGE_SIZE = 8;

    private Context mContext;
    private PackageManager pm;
    private List<Gifts.GiftDetails> mList;

    public GiftAdapter(Context context, List<Gifts.GiftDetails> list, int page) {
        this.mContext = context;
        this.pm = context.getPackageManager();

        mList = new ArrayList<Gifts.GiftDetails>();
        // Copies indices start to end-1, stopping early at the end of the list: with 20 gifts,
        // page 2 gives start 16 and end 24 and copies gifts 16 to 19. A page beyond the list
        // copies nothing, and the adapter then reports zero items.
        int start = page * APP_PAGE_SIZE;
        int end = start + APP_PAGE_SIZE;
        for (int i = start; i < list.size() && i < end; i++) {
            mList.add(list.get(i));
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AppItem appItem;
        Gifts.GiftDetails gift = mList.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.gift_item, null);
            appItem = new AppItem();
            appItem.iv_gift_img = (ImageView) convertView.findViewById(R.id.iv_gift_img);
            appItem.iv_gift_level = (ImageView) convertView.findViewById(R.id.iv_gift_level);
            appItem.tv_gift_value = (TextView) convertView.findViewById(R.id.tv_gift_value);
            appItem.tv_exp_mun = (TextView) convertView.findViewById(R.id.tv_exp_mun);

            appItem.iv_top = (ImageView) convertView.findViewById(R.id.iv_top);
            appItem.iv_bottom = (ImageView) convertView.findViewById(R.id.iv_bottom);
            appItem.iv_left = (ImageView) convertView.findViewById(R.id.iv_left);
            appItem.iv_right = (ImageView) convertView.findViewById(R.id.iv_right);
            convertView.setTag(appItem);
        } else {
            appItem = (AppItem) convertView.getTag();
        }
        // When the URL is empty nothing is loaded and the image view is cleared.
        if (gift.getGoodsPng().length() > 0) {
            Picasso.with(mContext)
                    .load(gift.getGoodsPng())
                    .into(appItem.iv_gift_img);
        } else {
            // Cancelling first stops a pending load, started for a gift this recycled view showed
            // before, from finishing later and replacing the cleared image.
            Picasso.with(mContext).cancelRequest(appItem.iv_gift_img);
            appItem.iv_gift_img.setImageDrawable(null);
        }

        // Category 1 shows the level marker and 2 hides it; any other id leaves whatever
        // visibility the recycled view already had.
        if (gift.getCategoryId() == 1) {
            appItem.iv_gift_level.setVisibility(View.VISIBLE);
        } else if (gift.getCategoryId() == 2) {
            appItem.iv_gift_level.setVisibility(View.GONE);
        }

        appItem.tv_gift_value.setText("" + gift.getMoneyCount());
        // Both texts come from getMoneyCount: a gift worth 10 shows "10" and "+10经验", the suffix
        // meaning experience.
        appItem.tv_exp_mun.setText("+"+gift.getMoneyCount() + "经验");
        // Both branches colour all four edges, so a recycled view that was highlighted is reset
        // when its new gift is not selected.
        if (gift.isSelect()) {

            appItem.iv_top.setBackgroundColor(mContext.getResources().getColor(R.color.gray_text_color_me_yellow));
            appItem.iv_bottom.setBackgroundColor(mContext.getResources().getColor(R.color.gray_text_color_me_yellow));
            appItem.iv_left.setBackgroundColor(mContext.getResources().getColor(R.color.gray_text_color_me_yellow));
            appItem.iv_right.setBackgroundColor(mContext.getResources().getColor(R.color.gray_text_color_me_yellow));
        } else {
            appItem.iv_top.setBackgroundColor(Color.TRANSPARENT);
            appItem.iv_bottom.setBackgroundColor(Color.TRANSPARENT);
            appItem.iv_left.setBackgroundColor(Color.TRANSPARENT);
            appItem.iv_right.setBackgroundColor(Color.TRANSPARENT);
        }


        return convertView;
    }

    class AppItem {
        ImageView iv_gift_img;
        ImageView iv_gift_level;
        TextView tv_gift_value;
        TextView tv_exp_mun;

        ImageView iv_top;
        ImageView iv_bottom;
        ImageView iv_left;
        ImageView iv_right;
    }
}
