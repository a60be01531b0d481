/*
 * Lets the user pick how they relate to a watch before binding it, shown as a four-column grid of
 * relationship entries. onCreate reads "imei" and "error_no" from the intent and asks the
 * presenter for the saved relationships. The presenter answers through the result* callbacks,
 * which fill the shared list, append the custom entry after the loaded ones, refresh the adapter
 * and hide the loader. A tap selects an entry or opens an input dialog, and a long press offers
 * deletion. The title's confirm text then either opens EquipmentAdd2Activity (error_no 0) or asks
 * for admin-approved binding through the presenter (error_no 26).
 */
package com.britenor.watchclient.ui.activity.equipment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.britenor.watchclient.R;
import com.britenor.watchclient.adapter.base.BaseAdapter;
import com.britenor.watchclient.adapter.equipment.RelationshipAdapter;
import com.britenor.watchclient.app.MyApplication;
import com.britenor.watchclient.bean.Relationship;
import com.britenor.watchclient.presenter.equipment.BindRelationshipPresenter;
import com.britenor.watchclient.ui.activity.base.BaseMvpActivity;
import com.britenor.watchclient.util.ActivityChangeUtil;
import com.britenor.watchclient.util.SnackbarUtils;
import com.britenor.watchclient.util.ToastUtil;
import com.britenor.watchclient.view.equipment.IBindRelationshipView;
import com.britenor.watchclient.widgets.MyNoticeDialog2;
import com.britenor.watchclient.widgets.MyTitle;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;
import com.tuyenmonkey.mkloader.MKLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：绑定设备 关系选择页面
 *
 ***/
public class BindRelationshipActivity extends BaseMvpActivity<IBindRelationshipView, BindRelationshipPresenter>
        implements IBindRelationshipView {

    /**
     * These views are injected by ButterKnife.bind in onCreate and stay null until that call has
     * run.
     */
    @BindView(R.id.myTitle)
    MyTitle myTitle;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.tv_relationship)
    TextView tvRelationship; // 关系

    @BindView(R.id.loading)
    MKLoader loading;

    /**
     * Created lazily the first time the approval path is confirmed, reused on later taps, and
     * dismissed in onDestroy.
     */
    private MyNoticeDialog2 myNoticeDialog2;
    /**
     * A fixed "自定义" entry that resultGetRelationshipSuccess appends after the loaded
     * relationships; the click handlers treat the last list position as this entry.
     */
    private Relationship customRelationship = new Relationship();

    private RelationshipAdapter relationshipAdapter;
    /**
     * Handed to the adapter; every change here is followed by notifyDataSetChanged so the grid
     * matches it.
     */
    private List<Relationship> list = new ArrayList<>();
    private String imei;
    /**
     * Read from the intent with default 0: 0 means a normal add, 26 means binding needs admin
     * approval, and any other value makes the confirm text do nothing.
     */
    private int error_no; // 报错码
    /**
     * Set when a delete is confirmed so that resultDeleteRelationshipSuccess removes the same
     * index later.
     */
    private int deletePosition;

    /**
     * An empty string means nothing is selected yet; both confirm branches refuse to continue
     * while it is empty.
     */
    private String relation = ""; // 选中的 关系

    /**
     * Holds the input of the most recently opened custom dialog; the retry action in
     * resultAddRelationshipFail reads it again.
     */
    EditText etContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relationship);
        // Must run before any bound view is touched, because the title and list setup below use
        // them.
        ButterKnife.bind(this);
        myTitle.setTitle("关系选择");
        myTitle.setLeftImageVisible();
        myTitle.setRightTextViewVisible();
        myTitle.setRightTextView("确定");

        customRelationship.setImgId(R.drawable.setting_head);
        customRelationship.setRelation("自定义");
        // relation is still empty here, so this clears the label until the user picks an entry.
        tvRelationship.setText(relation);

        relationshipAdapter = new RelationshipAdapter(this, list);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(relationshipAdapter);

        imei = getIntent().getStringExtra("imei");
        error_no = getIntent().getIntExtra("error_no", 0);
        setListeners();
        // Called only after setListeners, so the adapter already has its click handlers when the
        // loaded data arrives.
        getPresenter().getRelations(simpleName);
    }

    private void setListeners() {
        myTitle.setOnTitleListener(new MyTitle.OnTitleListener() {
            @Override
            public void onLeftImageListener() {
                finish();
            }

            @Override
            public void onRightImageListener() {

            }

            @Override
            public void onRightTextListener() {
                // error_no 0 goes straight to the next step, passing the chosen relation and the
                // imei along.
                if(error_no == 0){ // 正常添加
                    if("".equals(relation)){
                        ToastUtil.getShortToast(BindRelationshipActivity.this,"必须选择关系");
                    }else{
                        Intent intent = new Intent(BindRelationshipActivity.this,EquipmentAdd2Activity.class);
                        intent.putExtra("imei",imei);
                        intent.putExtra("relation",relation);
                        ActivityChangeUtil.startActivity(BindRelationshipActivity.this, intent);
                    }
                }else if(error_no == 26){
                    //需要申请绑定
                    if("".equals(relation)){
                        ToastUtil.getShortToast(BindRelationshipActivity.this,"必须选择关系");
                    }else{
                        // Built once and reused, so repeated confirm taps do not stack new
                        // dialogs.
                        if(myNoticeDialog2 == null){
                            myNoticeDialog2 = new MyNoticeDialog2(BindRelationshipActivity.this,false);
                        }
                        myNoticeDialog2.show();
                        myNoticeDialog2.setTopTitle("提示");
                        myNoticeDialog2.setCancelText("取消");
                        myNoticeDialog2.setConfirmText("去申请");
                        myNoticeDialog2.setContent("绑定改设备需要通过管理员同意!");
                        myNoticeDialog2.setContentGravityCenterVertical();
                        // Sizes the dialog after show(), e.g. on a 1080-pixel-wide display the
                        // width becomes (int)(1080 * 0.7) = 756.
                        WindowManager windowManager = getWindowManager();
                        Display display = windowManager.getDefaultDisplay();  //为获取屏幕宽、高
                        WindowManager.LayoutParams layoutParams = myNoticeDialog2.getWindow().getAttributes();  //获取对话框当前的参数值
                        layoutParams.width = (int) (display.getWidth() * 0.7);    //宽度为屏幕的0.7
                        myNoticeDialog2.getWindow().setAttributes(layoutParams);

                        myNoticeDialog2.setOnSubmitListener(new MyNoticeDialog2.OnSubmitListener() {
                            @Override
                            public void cancelClick() {
                                if(myNoticeDialog2 != null && myNoticeDialog2.isShowing()){
                                    myNoticeDialog2.dismiss();
                                }
                            }

                            @Override
                            public void confirmCLick() {
                                if("".equals(imei)){
                                    SnackbarUtils.Short(myTitle, "设备序列号不能为空")
                                            .backColor(getResources().getColor(R.color.colorPrimary)).show();
                                    return;
                                }
                                // The outcome comes back through resultAddSuccess or
                                // resultAddFailure; the dialog is dismissed right away without
                                // waiting for it.
                                getPresenter().addEquipment(simpleName,imei, MyApplication.loginUserName,relation);

                                if(myNoticeDialog2 != null && myNoticeDialog2.isShowing()){
                                    myNoticeDialog2.dismiss();
                                }
                            }
                        });
                    }
                }

            }
        });

        relationshipAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The last position is the custom entry, e.g. with 5 items position 4 opens the
                // input dialog and positions 0 to 3 select an entry.
                if(position != list.size() - 1){ // 不是自定义
                    // Updates the highlight, the label and relation together so the confirm check
                    // sees the same choice the user sees.
                    relationshipAdapter.setSelectPosition(position);
                    relationshipAdapter.notifyDataSetChanged();
                    tvRelationship.setText(list.get(position).getRelation());
                    relation = list.get(position).getRelation();
                }else{
                    //自定义
                    LayoutInflater mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                    // Keeps the inflated EditText in a field so the positive callback and a later
                    // retry can read it.
                    View customDialog = mInflater.inflate(R.layout.dialog_edittext2, null);
                    etContent = (EditText) customDialog.findViewById(R.id.et_content);
                    etContent.setHint("请输入关系");
                    new MaterialStyledDialog.Builder(BindRelationshipActivity.this)
                            .setStyle(Style.HEADER_WITH_TITLE)
                            .setCancelable(true)
                            .setTitle("关系自定义")
                            .setCustomView(customDialog)
                            .setNegativeText("取消")
                            .setPositiveText("确定")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                    //输入关系  进行添加关系表操作

                                    if("".equals(etContent.getText().toString().trim())){
                                        ToastUtil.getShortToast(BindRelationshipActivity.this,"关系不能为空");
                                    }else{
                                        Relationship relationship = new Relationship();
                                        relationship.setRelation(etContent.getText().toString().trim());
                                        relationship.setImgId(R.drawable.relationship_default);
                                        // The size includes the custom entry, e.g. 4 loaded items
                                        // plus custom gives size 5, so the new serial number is 6.
                                        relationship.setSerialNumber(list.size() + 1);

                                        // The entry is not added to the list here;
                                        // resultAddRelationshipSuccess inserts whatever the
                                        // presenter returns.
                                        getPresenter().addCutomRelationship(simpleName,relationship);
                                    }
                                }
                            })
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                }
                            })
                            .show();
                }
            }
        });


        relationshipAdapter.setOnItemLongClickListener(new BaseAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                // Long-pressing the last position, the custom entry, does nothing, so it cannot be
                // deleted.
                if(position != list.size() - 1){
                    new MaterialStyledDialog.Builder(BindRelationshipActivity.this)
                            .setStyle(Style.HEADER_WITH_TITLE)
                            .setCancelable(true)
                            .setTitle("删除关系")
                            .setDescription("是否要删除当前选项?")
                            .setNegativeText("取消")
                            .setPositiveText("确定")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    deletePosition = position;
                                    // The list itself changes only in
                                    // resultDeleteRelationshipSuccess, using the position stored
                                    // above.
                                    getPresenter().deleteRelationship(simpleName,list.get(position));
                                }
                            })
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                }
                            })
                            .show();
                }
            }
        });
    }


    @Override
    public void requestLoading() {
        // The result callbacks hide the loader again.
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void resultGetRelationshipSuccess(List<Relationship> relationshipList) {
        // A null or empty result leaves the current contents in place; only a non-empty result
        // replaces them before the custom entry is added.
        if(relationshipList != null && relationshipList.size() > 0){
            list.clear();
            list.addAll(relationshipList);
        }
        list.add(customRelationship);

        // Restores the highlight to the first entry whose text equals relation; while relation is
        // empty, an entry is highlighted only if its text is empty too.
        for(int i=0; i< list.size(); i++){
            if(relation.equals(list.get(i).getRelation())){
                relationshipAdapter.setSelectPosition(i);
                break;
            }
        }

        relationshipAdapter.notifyDataSetChanged();

        loading.setVisibility(View.GONE);
    }

    @Override
    public void resultGetRelationshipFail(String result) {
        loading.setVisibility(View.GONE);
        // The retry action repeats the same load request.
        SnackbarUtils.Short(myTitle, result).backColor(getResources().getColor(R.color.colorPrimary))
                .setAction("重试", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getPresenter().getRelations(simpleName);
                    }
                })
                .show();
    }

    @Override
    public void resultAddRelationshipSuccess(Relationship relationship) {
        loading.setVisibility(View.GONE);
        // Inserts just before the last element so the custom entry stays last, e.g. [A, B, custom]
        // becomes [A, B, new, custom].
        list.add(list.size() - 1, relationship);
        relationshipAdapter.notifyDataSetChanged();
    }

    @Override
    public void resultAddRelationshipFail(String result) {
        loading.setVisibility(View.GONE);
        SnackbarUtils.Short(myTitle, result).backColor(getResources().getColor(R.color.colorPrimary))
                .setAction("重试", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Rebuilds the request from the current dialog text, recomputing the
                        // serial number from the list size at the time of the retry.
                        Relationship relationship = new Relationship();
                        relationship.setRelation(etContent.getText().toString().trim());
                        relationship.setImgId(R.drawable.relationship_default);
                        relationship.setSerialNumber(list.size() + 1);
                        getPresenter().addCutomRelationship(simpleName,relationship);
                    }
                })
                .show();
    }

    @Override
    public void resultDeleteRelationshipSuccess(String result) {
        loading.setVisibility(View.GONE);
        // Removes by the index stored when the delete was confirmed.
        list.remove(deletePosition);
        relationshipAdapter.notifyDataSetChanged();
    }

    @Override
    public void resultDeleteRelationshipFail(String result) {
        loading.setVisibility(View.GONE);
        SnackbarUtils.Long(myTitle, result).backColor(getResources().getColor(R.color.colorPrimary))
                .setAction("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                })
                .show();
    }

    @Override
    public void resultAddSuccess(String result) {
        // On a successful bind it opens the equipment list and finishes this screen.
        ToastUtil.getLongToast(this,result);
        Intent intent = new Intent(this, EquipmentListActivity.class);
        ActivityChangeUtil.startActivity(this, intent);
        finish();
    }

    @Override
    public void resultAddFailure(String result) {
        loading.setVisibility(View.GONE);
        // Shows a fixed message instead of the presenter's text.
        ToastUtil.getShortToast(this,"请求绑定失败");
    }


    @Override
    protected BindRelationshipPresenter createPresenter() {
        // Supplies the presenter for the base MVP activity.
        return new BindRelationshipPresenter();
    }

    @Override
    protected void onDestroy() {
        // Dismisses a still-showing dialog before the activity is torn down, so its window does
        // not outlive the activity.
        if(myNoticeDialog2 != null && myNoticeDialog2.isShowing()){
            myNoticeDialog2.dismiss();
        }

        super.onDestroy();
    }
}
