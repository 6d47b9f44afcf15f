/*
 * Shows one list of filter values, picked by the CHOOSE_TYPE argument, and reports the tapped
 * value back. Arguments are the launching Intent's extras. Once the activity exists, initData
 * chooses the Dictionary list and title, narrows it by stage or SHOW_ALL, pre-checks the entry
 * equal to CHOOSE_ORIGIN_VALUE, and installs the adapter and listener. A tap posts a
 * ChooseResultEvent with the entry's text and pops this screen. The back row pops without a
 * result.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.event.ChooseResultEvent;
import com.lanvovex.marketresource.tv.parent.util.Dictionary;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 筛选结果选择界面
 */
public class FilterSelectFragment extends Fragment {

    /**
     * Chooser codes sent under CHOOSE_TYPE. initData fills items only for the six non-default
     * codes.
     */
    public static final int DEFAULT_CHOOSER_TYPE = 0;
    public static final int PRICE_CHOOSER_TYPE = 100;
    public static final int SUBJECT_CHOOSER_TYPE = 101;
    public static final int STAGE_CHOOSER_TYPE = 102;
    public static final int GRADE_CHOOSER_TYPE = 103;
    public static final int TYPE_CHOOSER_TYPE = 104;
    public static final int SOURCE_CHOOSER_TYPE = 105;
    /**
     * Bundle keys shared with FilterFragment and ItemClickListener. The latter spells
     * CHOOSE_TYPE_RESULT as a literal, so renaming it here breaks results.
     */
    public static final String CHOOSE_TYPE = "CHOOSE_TYPE";
    public static final String CHOOSE_TYPE_RESULT = "CHOOSE_TYPE_RESULT";
    public static final String CHOOSE_TYPE_XUEDUAN = "CHOOSE_TYPE_XUEDUAN";
    /**
     * Optional boolean extras that both default to true when absent. FilterFragment sets neither
     * of them.
     */
    public static final String SHOW_ALL = "SHOW_ALL";
    public static final String SHOW_XUE_XI_DAN = "SHOW_XUE_XI_DAN";
    public static final String CHOOSE_ORIGIN_VALUE = "CHOOSE_ORIGIN_VALUE";

    /**
     * Filled by the injector in onCreateView and cleared by its reset; the fields must stay
     * package-visible for it.
     */
    RelativeLayout backLayout;

    TextView titleText;

    ListView listView;
    /**
     * The list the adapter reads directly. It starts as a fixed-size Arrays.asList view, and each
     * step that edits it first makes a mutable copy.
     */
    List<String> items;
    int chooseType;
    /**
     * Holds the pre-checked row index under the single key keySelect; an empty map means no row is
     * checked.
     */
    Map<String, Integer> selectedIndexes;

    // 是全部还是筛选
    boolean showAll = true;
    // 资源类型是资源类型还是学习单
    boolean showXueXiDan = true;
    String keySelect = "KEY_SELECT";

    /**
     * 原来选中的值
     */
    String originValue;

    private View rootView;
    private Bundle args;
    private FilterSelectFragment$OnFragmentInteractionListener listener;


    /**
     * Target of the injected back-row click; it leaves without posting a result.
     */
    public void onClick() {
        popBackStack();
    }

    //以启动器跳转的fragment方式，传递参数的方式
    public static FilterSelectFragment newInstance(Intent intent) {
        FilterSelectFragment fragment = new FilterSelectFragment();
        // getExtras must not be null here, because initData reads args without a null check.
        fragment.setArguments(intent.getExtras());
        return fragment;
    }

    public FilterSelectFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            args = getArguments();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_filter_select, container, false);
        // Must run before initData, which writes to titleText and listView.
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
    }

    /**
     * For a child added by FilterMain.switchFragment, this reverses that transaction and shows the
     * fragment that was hidden.
     */
    final void popBackStack() {
        getFragmentManager().popBackStack();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Run here, after onCreateView, so the injected views exist and the adapter can inflate
        // rows with getActivity().
        initData();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    private void initData() {
        selectedIndexes = new HashMap<String, Integer>();

        chooseType = args.getInt(CHOOSE_TYPE, DEFAULT_CHOOSER_TYPE);
        showAll = args.getBoolean(SHOW_ALL, true);
        showXueXiDan = args.getBoolean(SHOW_XUE_XI_DAN, true);
        // 选中的原始的值
        originValue = args.getString(CHOOSE_ORIGIN_VALUE);

        if(chooseType == PRICE_CHOOSER_TYPE) {
            items = Arrays.asList(Dictionary.priceRanges);
            titleText.setText("价格");

        } else if(chooseType == SUBJECT_CHOOSER_TYPE) {
            items = Arrays.asList(Dictionary.subjects);
            titleText.setText("学科");

        } else if(chooseType == STAGE_CHOOSER_TYPE) {
            items = Arrays.asList(Dictionary.schoolStages);
            titleText.setText("学段");

        } else if(chooseType == GRADE_CHOOSER_TYPE) {
            items = Arrays.asList(Dictionary.grades);
            titleText.setText("年级");
            // 根据传过来的学段把年级筛选一下
            filterItemsByStage(args.getString(CHOOSE_TYPE_XUEDUAN));
        } else if(chooseType == TYPE_CHOOSER_TYPE) {

            // The basic list is replaced by resourceTypes whenever showXueXiDan is true, which is
            // the default.
            items = Arrays.asList(Dictionary.basicResourceTypes);
            titleText.setText("资源类型");
            if(showXueXiDan) {
                // 学习单
                items = Arrays.asList(Dictionary.resourceTypes);

            }


        }else if(chooseType == SOURCE_CHOOSER_TYPE) {
            items = Arrays.asList(Dictionary.resourceSources);
            titleText.setText("来源方式");

        }

        if(!showAll && "全部".equals(items.get(0))) {
            // Arrays.asList is fixed-size, so the list is copied before remove. The leading 全部
            // entry is dropped only when showAll is false; a grade list narrowed by stage has none.
            items = new ArrayList<String>(items);
            items.remove(0);
        }
        // 如果选中值不为空，就寻找将要选中的值，相同放进selected中
        if(originValue != null) {
            // The first exact match wins, and no match leaves nothing checked. For example, an
            // origin value of 全部 checks index 0 when the list starts with that entry.
            for(int i = 0; i < items.size(); i++) {
                if(originValue.equals(items.get(i))) {
                    selectedIndexes.put(keySelect, i);
                    break;
                }
            }
        }

        FilterSelectFragment$MyAdapter adapter = new FilterSelectFragment$MyAdapter(this);
        listView.setAdapter(adapter);

        // The listener reads the tapped text through the same adapter, so the reported value
        // matches the row shown.
        listView.setOnItemClickListener(new ItemClickListener(this, adapter));

    }

    /**
     * 根据学段过滤出年级
     */
    private void filterItemsByStage(String stage) {
        // A null or empty stage keeps the full grade list. An unknown stage also keeps it, but as
        // a mutable copy. Each known stage replaces the list with its own grades, for example 高中
        // gives 高一, 高二 and 高三, none of them 全部.
        if( stage != null && !stage.equals("")) {
            items = new ArrayList<String>(items);
            if(stage.equals("小学")) {
                items.clear();
                items.add("一年级");
                items.add("二年级");
                items.add("三年级");
                items.add("四年级");
                items.add("五年级");
                items.add("六年级");
            } else if(stage.equals("初中")) {
                items.clear();
                items.add("七年级");
                items.add("八年级");
                items.add("九年级");

            } else if(stage.equals("高中")) {
                items.clear();
                items.add("高一");
                items.add("高二");
                items.add("高三");

            } else if(stage.equals("幼儿园")) {
                items.clear();
                items.add("小班");
                items.add("中班");
                items.add("大班");
            }
        }
    }

    /**
     * Static nested class, so it holds the fragment and adapter only through these fields.
     */
    static class ItemClickListener implements AdapterView.OnItemClickListener {
        final FilterSelectFragment fragment;
        final FilterSelectFragment$MyAdapter adapter;

        ItemClickListener(FilterSelectFragment fragment, FilterSelectFragment$MyAdapter adapter) {
            this.fragment = fragment;
            this.adapter = adapter;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            int resultCode = Activity.RESULT_OK;
            // The event carries the chooser code, but FilterFragment routes the reply by its own
            // saved chooseType.
            int type = fragment.chooseType;
            Intent intentData = new Intent().putExtra("CHOOSE_TYPE_RESULT", adapter.getItemText(position));
            ChooseResultEvent chooseResultEvent = new ChooseResultEvent(type, resultCode, intentData);
            // Posted before popping. With EventBus's posting-thread delivery, FilterFragment has
            // stored the value by the time this screen leaves.
            EventBus.getDefault().post(chooseResultEvent);
            fragment.popBackStack();
        }
    }
}
