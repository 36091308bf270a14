/*
 * Lets the user pick one of four seasons and returns its label and numeric id to the calling
 * activity. onCreate sets the layout and calls initViews, which finds the four rows, gives each
 * its own SeasonClickListener and then sets up the title bar.
 */
package com.caldetix.common.choosed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import app.media.StatusBarUtil;

import com.caldetix.common.R;
import com.caldetix.common.utils.TitleBar;
import com.caldetix.sjq.common.GlobalParams;

public class ChooseSeasonActivity extends AppCompatActivity {
    private TitleBar titleBar;
    private LinearLayout springItem;
    private LinearLayout summerItem;
    private LinearLayout fallItem;
    private LinearLayout winterItem;

    public void initTitleBar() {
        titleBar.setName("选择季节");
        titleBar.setLineVisiable(true);
        titleBar.addBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void initViews(){
        titleBar = (TitleBar)findViewById(R.id.choose_season_title_bar);
        springItem = (LinearLayout)findViewById(R.id.choose_season_list_item_spring);
        summerItem = (LinearLayout)findViewById(R.id.choose_season_list_item_summer);
        fallItem = (LinearLayout)findViewById(R.id.choose_season_list_item_fall);
        winterItem = (LinearLayout)findViewById(R.id.choose_season_list_item_winter);
        springItem.setOnClickListener(new SeasonClickListener());
        summerItem.setOnClickListener(new SeasonClickListener());
        fallItem.setOnClickListener(new SeasonClickListener());
        winterItem.setOnClickListener(new SeasonClickListener());
        // Called only after titleBar has been assigned above, since initTitleBar uses it.
        initTitleBar();
    }

    /**
     * Maps the tapped row to a result by view id: extras start at the spring label with id 1 and
     * are overwritten for summer (2), fall (3) or winter (4), so a click from any other view keeps
     * the spring values. For example, tapping the fall row puts its label and seasonId 3. The
     * launching intent is reused and returned with CHOOSE_SEASON_RESULT_CODE before the activity
     * finishes.
     */
    public class SeasonClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            Intent intent = getIntent();
            intent.putExtra("season", "春季");
            intent.putExtra("seasonId", 1);
            if (v.getId()==R.id.choose_season_list_item_summer) {
                intent.putExtra("season", "夏季");
                intent.putExtra("seasonId", 2);
            } else if (v.getId()==R.id.choose_season_list_item_fall) {
                intent.putExtra("season", "秋季");
                intent.putExtra("seasonId", 3);
            } else if (v.getId()==R.id.choose_season_list_item_winter) {
                intent.putExtra("season", "冬季");
                intent.putExtra("seasonId", 4);
            }
            setResult(GlobalParams.CHOOSE_SEASON_RESULT_CODE, intent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_season);
        StatusBarUtil.setStatusBarColor(this, true, R.color.base_background_color);
        initViews();
    }
}
