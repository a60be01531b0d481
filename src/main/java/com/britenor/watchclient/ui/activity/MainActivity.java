package com.britenor.watchclient.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britenor.watchclient.R;
import com.britenor.watchclient.ui.activity.base.BaseActivity;
import com.britenor.watchclient.ui.fragment.SettingFragment;

/**
 * The main screen: the tabs home, location, track and settings.
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.rg_tab)
    RadioGroup rgTab;
    private final Fragment[] fragments = new Fragment[4];
    private Fragment shown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        rgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showTab(group.indexOfChild(group.findViewById(checkedId)));
            }
        });
        rgTab.check(R.id.rb_home);
    }

    /**
     * The fragment of a tab, or null while that tab has none.
     */
    private Fragment createFragment(int index) {
        switch (index) {
            case 3:
                return SettingFragment.newInstance();
            default:
                return null;
        }
    }

    private void showTab(int index) {
        if (fragments[index] == null) {
            fragments[index] = createFragment(index);
            if (fragments[index] == null) {
                return;
            }
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragments[index]).hide(fragments[index]).commitNow();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (shown != null) {
            transaction.hide(shown);
        }
        shown = fragments[index];
        transaction.show(shown).commitNow();
    }
}
