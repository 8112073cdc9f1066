/*
 * Shows the user's cards, one row per CourseInfo, with a card image, venue name, card name,
 * remaining uses and expiry date, and groups them into runs of valid and expired cards under a
 * state header. Each call inflates a fresh row. The header's visibility depends on the previous
 * item's validity, so the grouping follows the list's own order, and interleaved valid and expired
 * cards get a header at every switch. Expired cards are greyed out and show a bundled expired-card
 * image instead of loading the card's URL.
 */
package com.ixterex.WeFlexApp.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixterex.WeFlexApp.R;
import com.ixterex.WeFlexApp.common.SharedPreferencesManager;
import com.ixterex.WeFlexApp.entity.CourseInfo;
import com.ixterex.WeFlexApp.utils.AppDateUtils;

import java.util.List;

/**
 * Description: 我的卡项列表
 */
public class MyCardAdapter extends BaseAdapter {

    private List<CourseInfo> cardList;
    private Context context;

    public MyCardAdapter(Context context, List<CourseInfo> cardList){
        this.context = context;
        this.cardList = cardList;
    }

    @Override
    public int getCount() {
        return cardList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        view = LayoutInflater.from(context).inflate(R.layout.item_my_card, null);

        RelativeLayout rlOrderState = (RelativeLayout) view.findViewById(R.id.rl_order_state);  //卡项状态
        SimpleDraweeView ivCard = (SimpleDraweeView) view.findViewById(R.id.iv_card);           //卡片
        TextView tvVenueName = (TextView) view.findViewById(R.id.tv_venue_name);                //场馆名
        TextView tvCardState = (TextView) view.findViewById(R.id.tv_card_state_label);          //卡片状态
        TextView tvCardName = (TextView) view.findViewById(R.id.tv_card_name);                  //卡片名称
        TextView tvCardCount = (TextView) view.findViewById(R.id.tv_card_count);                //卡片剩余次数
        TextView tvCardDeadline = (TextView) view.findViewById(R.id.tv_card_deadline);          //卡片有效期

        CourseInfo cardInfo = cardList.get(position);

        // Every row shows the same venue name, read from shared preferences under "venueName"
        // rather than from the card itself.
        tvVenueName.setText(SharedPreferencesManager.getInstance(context).getString("venueName"));

        if(position == 0 || cardInfo.isValid() != cardList.get(position-1).isValid()){ //如果是列表的第一项或者为新的状态的时候，显示这个状态title
            rlOrderState.setVisibility(View.VISIBLE);
        } else {
            rlOrderState.setVisibility(View.GONE);
        }
        tvCardName.setText(cardInfo.getCardName());
        if(!"unlimited".equals(cardInfo.getAccessType())){       //不是无限次的卡
            tvCardCount.setText("可用"+cardInfo.getCardAvailable()+"次");   //卡片剩余次数
        } else {
            tvCardCount.setText("无限次");
        }

        tvCardDeadline.setText("有效期至："+ AppDateUtils.formatDate(cardInfo.getCardValidDate()));

        if(cardInfo.isValid()){  //未失效
            tvCardState.setText("未失效");
            // A valid card at the top hides the header that the check above just made visible, so
            // a list that opens with valid cards shows no header above them. For valid, valid,
            // expired, expired, the only header shown is on row 2, reading "已失效".
            if(position == 0){
                rlOrderState.setVisibility(View.GONE);
            }
            tvVenueName.setTextColor(context.getResources().getColor(R.color.black_dark));
            tvCardName.setTextColor(context.getResources().getColor(R.color.black_dark));
            tvCardDeadline.setTextColor(context.getResources().getColor(R.color.black_normal));
            tvCardCount.setTextColor(context.getResources().getColor(R.color.blue));
            ivCard.setImageURI(Uri.parse(cardInfo.getCardUrl()));

        } else {
            tvCardState.setText("已失效");
            tvVenueName.setTextColor(context.getResources().getColor(R.color.black_light));
            tvCardName.setTextColor(context.getResources().getColor(R.color.black_light));
            tvCardDeadline.setTextColor(context.getResources().getColor(R.color.black_light));
            tvCardCount.setTextColor(context.getResources().getColor(R.color.black_light));
            // This overrides the remaining-uses text set above, so an expired card shows its state
            // instead of its count.
            tvCardCount.setText("已失效");
            ivCard.setImageURI(Uri.parse("res:///" + R.mipmap.ic_card_expired));
        }

        return view;
    }
}
