/*
 * Lets the user choose a relation label from a grid loaded by the presenter, or add and delete
 * custom labels, and returns the choice to the caller. The current relation arrives in the
 * "relationship" extra; it is shown in tvRelationship and highlighted once the list loads. After a
 * non-empty load the list ends with a fixed custom entry: tapping that entry opens an input
 * dialog, while tapping any other row selects it. Selecting a row blocks leaving by the title or
 * the back key until the confirm text is tapped, which returns the relation under
 * "result_relation" with RESULT_OK. Add and delete requests go to the presenter, and its result
 * callbacks update the shared list.
 */
package com.britenor.watchclient.ui.activity.equipment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.britenor.watchclient.R;
import com.britenor.watchclient.adapter.base.BaseAdapter;
import com.britenor.watchclient.adapter.equipment.RelationshipAdapter;
import com.britenor.watchclient.bean.Relationship;
import com.britenor.watchclient.presenter.equipment.RelationshipPresenter;
import com.britenor.watchclient.ui.activity.base.BaseMvpActivity;
import com.britenor.watchclient.util.SnackbarUtils;
import com.britenor.watchclient.util.ToastUtil;
import com.britenor.watchclient.view.equipment.IRelationshipView;
import com.britenor.watchclient.widgets.MyTitle;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;
import com.tuyenmonkey.mkloader.MKLoader;

import java.util.ArrayList;
import java.util.List;

public class RelationshipActivity extends BaseMvpActivity<IRelationshipView, RelationshipPresenter> implements IRelationshipView {
    @BindView(R.id.myTitle)
    MyTitle myTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_relationship)
    TextView tvRelationship;
    @BindView(R.id.loading)
    MKLoader loading;
    private RelationshipAdapter relationshipAdapter;
    /**
     * The chosen relation text. It is seeded from the intent, compared with each loaded row to set
     * the highlight, and sent back on confirm.
     */
    private String relation;
    /**
     * Fixed trailing entry that opens the custom-relation dialog. It is appended after the loaded
     * rows, and both click handlers treat the last index specially, so it can be neither selected
     * nor deleted.
     */
    private Relationship customRelationship = new Relationship();
    private List<Relationship> list = new ArrayList<>();
    /**
     * False from the moment a row is tapped until the confirm text is tapped. While it is false,
     * both the title's back image and the hardware back key refuse to close the screen.
     */
    private boolean canBack = true;
    /**
     * Index remembered when a delete is confirmed, so resultDeleteRelationshipSuccess knows which
     * row to remove.
     */
    private int deletePosition;
    /**
     * Kept as a field so the retry in resultAddRelationshipFail can reread the text typed in the
     * last dialog.
     */
    EditText etContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relationship);
        ButterKnife.bind(this);
        myTitle.setTitle("关系选择");
        myTitle.setLeftImageVisible();
        myTitle.setRightTextViewVisible();
        myTitle.setRightTextView("确定");
        customRelationship.setImgId(R.drawable.setting_head);
        customRelationship.setRelation("自定义");
        relation = getIntent().getStringExtra("relationship");
        tvRelationship.setText(relation);
        relationshipAdapter = new RelationshipAdapter(this, list);
        // Four relations per grid row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(relationshipAdapter);
        setListeners();
        // The presenter answers through resultGetRelationshipSuccess or resultGetRelationshipFail.
        getPresenter().getRelations(simpleName);
    }

    @Override
    protected RelationshipPresenter createPresenter() {
        return new RelationshipPresenter();
    }

    private void setListeners() {
        myTitle.setOnTitleListener(new MyTitle.OnTitleListener() {
            @Override
            public void onLeftImageListener() {
                if (!canBack) {
                    ToastUtil.getShortToast(RelationshipActivity.this, "请先点击确定，才能退出");
                } else {
                    finish();
                }
            }

            @Override
            public void onRightImageListener() {

            }

            @Override
            public void onRightTextListener() {
                // Confirm sends back relation as it stands, which is still the intent's value if
                // no row was tapped.
                canBack = true;
                Intent intent = new Intent();
                intent.putExtra("result_relation", relation);
                RelationshipActivity.this.setResult(RESULT_OK, intent);
                finish();
            }
        });
        relationshipAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The last index is the custom entry. With five loaded relations plus that entry
                // the size is 6, so tapping position 5 opens the dialog instead of selecting a
                // row.
                if (position != list.size() - 1) {
                    canBack = false;
                    relationshipAdapter.setSelectPosition(position);
                    relationshipAdapter.notifyDataSetChanged();
                    tvRelationship.setText(list.get(position).getRelation());
                    relation = list.get(position).getRelation();
                } else {
                    LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                    View dialogView = inflater.inflate(R.layout.dialog_edittext2, null);
                    etContent = dialogView.findViewById(R.id.et_content);
                    etContent.setHint("请输入关系");
                    new MaterialStyledDialog.Builder(RelationshipActivity.this)
                            .setStyle(Style.HEADER_WITH_TITLE)
                            .setCancelable(true)
                            .setTitle("关系自定义")
                            .setCustomView(dialogView)
                            .setNegativeText("取消")
                            .setPositiveText("确定")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // Input is trimmed, so text made only of whitespace counts as
                                    // empty and no request is sent.
                                    if ("".equals(etContent.getText().toString().trim())) {
                                        ToastUtil.getShortToast(RelationshipActivity.this, "关系不能为空");
                                    } else {
                                        Relationship relationship = new Relationship();
                                        relationship.setRelation(etContent.getText().toString().trim());
                                        relationship.setImgId(R.drawable.relationship_default);
                                        // The serial is one past the current size, and that size
                                        // counts the custom entry: with size 6 the new relation
                                        // gets 7.
                                        relationship.setSerialNumber(list.size() + 1);
                                        getPresenter().addCutomRelationship(simpleName, relationship);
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
            public void onItemLongClick(View view, final int position) {
                // The custom entry can't be deleted; long-pressing it does nothing.
                if (position != list.size() - 1) {
                    new MaterialStyledDialog.Builder(RelationshipActivity.this)
                            .setStyle(Style.HEADER_WITH_TITLE)
                            .setCancelable(true)
                            .setTitle("删除关系")
                            .setDescription("是否要删除当前选项?")
                            .setNegativeText("取消")
                            .setPositiveText("确定")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // Stored before the request because the success callback
                                    // receives no position.
                                    deletePosition = position;
                                    getPresenter().deleteRelationship(simpleName, list.get(position));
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

    //返回按钮点击后事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Back is consumed, not passed on, while a selection is unconfirmed. Every other key and
        // state goes to the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && !canBack) {
            ToastUtil.getShortToast(RelationshipActivity.this, "请先点击确定，才能退出");
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public void requestLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void resultGetRelationshipSuccess(List<Relationship> relationshipList) {
        // A null or empty result leaves the list as it was, but the highlight lookup below still
        // runs.
        if (relationshipList != null && relationshipList.size() > 0) {
            list.clear();
            list.addAll(relationshipList);
            list.add(customRelationship);
        }
        for (int i = 0; i < list.size(); i++) {
            // The first row whose text equals relation is highlighted. If none matches, the
            // adapter keeps its previous selection.
            if (relation.equals(list.get(i).getRelation())) {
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
        SnackbarUtils.Short(myTitle, result)
                .backColor(getResources().getColor(R.color.colorPrimary))
                .setAction("重试", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getPresenter().getRelations(simpleName);
                    }
                }).show();
    }

    @Override
    public void resultAddRelationshipSuccess(Relationship relationship) {
        loading.setVisibility(View.GONE);
        // Inserting at size - 1 keeps the custom entry last: with size 6 the new row goes to index
        // 5 and the custom entry moves to 6.
        list.add(list.size() - 1, relationship);
        relationshipAdapter.notifyDataSetChanged();
    }

    @Override
    public void resultAddRelationshipFail(String result) {
        loading.setVisibility(View.GONE);
        SnackbarUtils.Short(myTitle, result)
                .backColor(getResources().getColor(R.color.colorPrimary))
                .setAction("重试", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Relationship relationship = new Relationship();
                        // Rebuilt from the dialog field, so the retry uses that text as it is now,
                        // with a serial taken from the current size.
                        relationship.setRelation(etContent.getText().toString().trim());
                        relationship.setImgId(R.drawable.relationship_default);
                        relationship.setSerialNumber(list.size() + 1);
                        getPresenter().addCutomRelationship(simpleName, relationship);
                    }
                }).show();
    }

    @Override
    public void resultDeleteRelationshipSuccess(String result) {
        loading.setVisibility(View.GONE);
        // Removes by the index saved at confirmation. The right row goes only if the list has not
        // shifted between the request and this callback.
        list.remove(deletePosition);
        relationshipAdapter.notifyDataSetChanged();
    }

    @Override
    public void resultDeleteRelationshipFail(String result) {
        loading.setVisibility(View.GONE);
        // The cancel action's handler is empty, so the snackbar only shows the error.
        SnackbarUtils.Long(myTitle, result)
                .backColor(getResources().getColor(R.color.colorPrimary))
                .setAction("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
    }
}
