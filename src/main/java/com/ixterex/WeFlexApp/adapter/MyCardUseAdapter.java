/*
 * Lists the user's cards so one can be chosen to pay for a course, one row per CourseInfo, with a
 * card picture, name, remaining uses, expiry date and a check mark on the chosen row. Each call
 * inflates a fresh row. The picture is picked from bundled images by the card's color string
 * rather than loaded from a URL, and the selection is the single index held in currentPosition.
 */
package com.ixterex.WeFlexApp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixterex.WeFlexApp.R;
import com.ixterex.WeFlexApp.entity.CourseInfo;
import com.ixterex.WeFlexApp.utils.AppDateUtils;

import java.util.List;

/**
 * Description: 卡项列表—课程消费时使用
 */
public class MyCardUseAdapter extends BaseAdapter {

    private List<CourseInfo> cardList;
    private Context context;

    /**
     * Index of the chosen card. It starts at 0, so the first card shows as checked until
     * setCurrentPosition is called, and a change shows only when the rows are next drawn.
     */
    private int currentPosition;

    public MyCardUseAdapter(Context context, List<CourseInfo> cardList){
        this.context = context;
        this.cardList = cardList;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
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

        view = LayoutInflater.from(context).inflate(R.layout.item_my_card_use, null);

        ImageView ivCard = (ImageView) view.findViewById(R.id.iv_card);                     //卡片
        TextView tvCardName = (TextView) view.findViewById(R.id.tv_card_name);              //卡片名称
        TextView tvCardCount = (TextView) view.findViewById(R.id.tv_card_count);            //卡片剩余次数
        TextView tvCardDeadline = (TextView) view.findViewById(R.id.tv_card_deadline);      //卡片有效期
        ImageView cbCardState = (ImageView) view.findViewById(R.id.cb_card_state);          //卡片选中状态

        CourseInfo cardInfo = cardList.get(position);

        tvCardName.setText(cardInfo.getCardName());
        if(!"unlimited".equals(cardInfo.getAccessType())){         //不是无限次的卡
            tvCardCount.setText("可用"+cardInfo.getCardAvailable()+"次");    //卡片剩余次数
        } else {
            tvCardCount.setText("无限次");
        }


        tvCardDeadline.setText("有效期至："+ AppDateUtils.formatDate(cardInfo.getCardValidDate()));

        // Colors match only as exact strings, case included, against five known values, so
        // "#59DEF0" must arrive in upper case and "#6ed4a4" in lower case. Any other value, or
        // null, skips every branch and leaves whatever image the layout gives iv_card.
        if("#6ed4a4".equals(cardInfo.getCardColor())){  //卡的颜色
            ivCard.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_card_green));
        } else if ("#ff8ac2".equals(cardInfo.getCardColor())){
            ivCard.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_card_red));
        } else if ("#000000".equals(cardInfo.getCardColor())){
            ivCard.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_card_black));
        } else if ("#59DEF0".equals(cardInfo.getCardColor())){
            ivCard.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_card_blue));
        } else if ("#f0ab51".equals(cardInfo.getCardColor())){
            ivCard.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_card_yellow));
        }

        // Only the row whose index equals currentPosition shows the mark and the rest are GONE, so
        // at most one row is checked.
        cbCardState.setVisibility(currentPosition == position ? View.VISIBLE : View.GONE); //选中状态

        return view;
    }
}
