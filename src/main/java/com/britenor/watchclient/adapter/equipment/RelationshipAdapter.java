package com.britenor.watchclient.adapter.equipment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.britenor.watchclient.R;
import com.britenor.watchclient.adapter.base.BaseViewHolder;
import com.britenor.watchclient.adapter.base.SimpleAdapter;
import com.britenor.watchclient.bean.Relationship;

import java.util.List;

/**
 * Relationship list with a check mark on the selected row only.
 */
public class RelationshipAdapter extends SimpleAdapter<Relationship> {

    private int selectPosition = -1; //这里一开始设置-1  是为了 程序进来不默认选中显示

    public RelationshipAdapter(Context context, List<Relationship> datas) {
        super(context, R.layout.item_relationship, datas);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, Relationship item, int position) {
        viewHolder.getImageView(R.id.iv_head).setImageResource(item.getImgId());
        viewHolder.getTextView(R.id.tv_relationshipName).setText(item.getRelation());
        ImageView iv_check = viewHolder.getImageView(R.id.iv_isCheck);
        // The last row never shows the check mark, even when it is the selected position.
        if (selectPosition == position && position != (datas.size() - 1)) {
            iv_check.setVisibility(View.VISIBLE);
        } else {
            iv_check.setVisibility(View.GONE);
        }
    }

    /**
     * Takes effect on the next bind, so the caller must refresh the list.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }
}
