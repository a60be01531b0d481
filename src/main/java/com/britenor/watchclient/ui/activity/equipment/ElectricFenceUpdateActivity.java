/*
 * Edits one safe-area entry inside a list passed in by the caller, then hands the full modified
 * list to the presenter. onCreate reads the "list" and "position" extras, fills the form when
 * editing, and wires the title's save text to save(). The radius picker writes the shared radius
 * field, which save() reads. The presenter answers through the add or change callbacks; both lead
 * to done(), which closes the screen, or fail(), which keeps it open and offers a retry that runs
 * save() again.
 */
package com.britenor.watchclient.ui.activity.equipment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.britenor.watchclient.R;
import com.britenor.watchclient.app.MyApplication;
import com.britenor.watchclient.bean.ElectricFence;
import com.britenor.watchclient.bean.MultipleBean;
import com.britenor.watchclient.presenter.equipment.ElectricFenceUpdatePresenter;
import com.britenor.watchclient.ui.activity.base.BaseMvpActivity;
import com.britenor.watchclient.util.SnackbarUtils;
import com.britenor.watchclient.util.ToastUtil;
import com.britenor.watchclient.view.equipment.IElectricFenceUpdateView;
import com.britenor.watchclient.widgets.MyListViewDilog;
import com.britenor.watchclient.widgets.MyTitle;
import com.tuyenmonkey.mkloader.MKLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds a safe area (extra "position" -1) or changes the one at "position" in "list": name, centre
 * as coordinates and radius. Saves the whole list and answers RESULT_OK.
 */
public class ElectricFenceUpdateActivity extends BaseMvpActivity<IElectricFenceUpdateView, ElectricFenceUpdatePresenter> implements IElectricFenceUpdateView {
    /**
     * Radius options in metres offered by the picker. A stored radius that is not in this array
     * still shows in the text, but then no option is checked.
     */
    private static final int[] RADIUS = {100, 200, 300, 500, 1000};

    @BindView(R.id.myTitle)
    MyTitle myTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_latitude)
    EditText etLatitude;
    @BindView(R.id.et_longitude)
    EditText etLongitude;
    @BindView(R.id.tv_radius)
    TextView tvRadius;
    @BindView(R.id.loading)
    MKLoader loading;
    /**
     * Fence list from the "list" extra. It is never modified in place, because save() works on a
     * copy.
     */
    private ArrayList<ElectricFence.DataBean> list;
    /**
     * Index of the edited entry, or -1 (also the default when the extra is missing) to append a
     * new one.
     */
    private int position;
    /**
     * Radius in metres. It starts at 200 for a new fence, is replaced by the stored value when
     * editing, and is overwritten by the picker.
     */
    private int radius = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electric_fence_update);
        ButterKnife.bind(this);
        myTitle.setLeftImageVisible();
        myTitle.setRightTextViewVisible();
        myTitle.setRightTextView("保存");
        // The cast is unchecked. Editing needs the list present and position within its bounds,
        // because list.get(position) runs without a check.
        list = (ArrayList<ElectricFence.DataBean>) getIntent().getSerializableExtra("list");
        position = getIntent().getIntExtra("position", -1);
        if (position < 0) {
            myTitle.setTitle("添加安全区域");
        } else {
            myTitle.setTitle("修改安全区域");
            ElectricFence.DataBean fence = list.get(position);
            etName.setText(fence.getName());
            etLatitude.setText(fence.getLatitude());
            etLongitude.setText(fence.getLongitude());
            radius = fence.getRadius();
        }
        // Shows the radius with the unit appended, for example 200 becomes "200米", so the text
        // matches the field before any pick.
        tvRadius.setText(radius + "米");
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
                save();
            }
        });
    }

    @OnClick(R.id.ll_radius)
    public void onViewClicked() {
        // Builds one entry per value in RADIUS and marks the one equal to the current radius. For
        // example, radius 300 checks the third entry.
        List<MultipleBean> choices = new ArrayList<>();
        for (int r : RADIUS) {
            choices.add(new MultipleBean(r + "米", r == radius));
        }
        final MyListViewDilog dialog = new MyListViewDilog(this, choices);
        dialog.setOnSubmitListener(new MyListViewDilog.OnSubmitListener() {
            @Override
            public void confirmCLick(String checkedText) {
                // Turns the chosen label back into a number by stripping the unit, for example
                // "500米" gives 500. This relies on the labels built in the loop above.
                radius = Integer.parseInt(checkedText.replace("米", ""));
                tvRadius.setText(checkedText);
                dialog.dismiss();
            }

            @Override
            public void cancelClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.setTopTitle("半径");
    }

    private void save() {
        String name = etName.getText().toString().trim();
        String latitude = etLatitude.getText().toString().trim();
        String longitude = etLongitude.getText().toString().trim();
        // All three fields must be non-empty after trimming. The coordinates are kept as text and
        // are not checked as numbers.
        if ("".equals(name) || "".equals(latitude) || "".equals(longitude)) {
            ToastUtil.getShortToast(this, "请填写名称和中心坐标");
            return;
        }
        ElectricFence.DataBean fence = new ElectricFence.DataBean();
        fence.setName(name);
        fence.setLatitude(latitude);
        fence.setLongitude(longitude);
        fence.setRadius(radius);
        // A new fence starts enabled. An edited fence keeps the enable flag of the entry it
        // replaces.
        fence.setEnable(position < 0 || list.get(position).isEnable());
        // Works on a copy so the held list stays as received. A retry from fail() therefore
        // rebuilds from the same base and does not append the new fence twice.
        List<ElectricFence.DataBean> newList = new ArrayList<>(list);
        if (position < 0) {
            newList.add(fence);
        } else {
            newList.set(position, fence);
        }
        // The operation string tells an add from an update. The presenter's answer comes back
        // through the Add or Change callbacks.
        getPresenter().updateElectricFence(simpleName, MyApplication.currentImei, newList, position < 0 ? "add" : "update");
    }

    @Override
    public void requestLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void resultElectricFenceAddSuccess(String response) {
        done(response);
    }

    @Override
    public void resultElectricFenceAddFail(String response) {
        fail(response);
    }

    @Override
    public void resultElectricFenceChangeSuccess(String response) {
        done(response);
    }

    @Override
    public void resultElectricFenceChangeFail(String response) {
        fail(response);
    }

    /**
     * Shared by both success callbacks. It hides the spinner, shows the server text, reports
     * RESULT_OK so the caller can reload, then closes.
     */
    private void done(String response) {
        loading.setVisibility(View.GONE);
        ToastUtil.getShortToast(this, response);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Keeps the screen open. The retry action calls save() again, which re-reads the fields, so
     * any edits made in the meantime are sent.
     */
    private void fail(String response) {
        loading.setVisibility(View.GONE);
        SnackbarUtils.Long(myTitle, response)
                .backColor(getResources().getColor(R.color.colorPrimary))
                .setAction("重试", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        save();
                    }
                })
                .show();
    }

    @Override
    protected ElectricFenceUpdatePresenter createPresenter() {
        return new ElectricFenceUpdatePresenter();
    }
}
