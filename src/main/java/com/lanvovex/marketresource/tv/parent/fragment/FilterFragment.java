/*
 * Shows the current filter settings (price, subject, stage, grade, resource type and source) and
 * lets the user change each one on a FilterSelectFragment screen. It reads a FilterInfo from its
 * arguments and turns the ids into display names through Dictionary, showing 全部 for a missing id.
 * Tapping a row records the chooser in chooseType and asks the parent FilterMain to swap in a
 * FilterSelectFragment seeded with the row's current text. The pick comes back as a
 * ChooseResultEvent over EventBus and is routed by chooseType. Confirm posts all six names in a
 * ShaixuanResultEvent and closes the panel. setParent must be given a FilterMain before any click.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.entity.FilterInfo;
import com.lanvovex.marketresource.tv.parent.event.ChooseResultEvent;
import com.lanvovex.marketresource.tv.parent.event.ShaixuanResultEvent;
import com.lanvovex.marketresource.tv.parent.util.Dictionary;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

/**
 * 筛选选择界面(筛选是选择的父类)
 */
public class FilterFragment extends Fragment implements View.OnClickListener {
    /**
     * Argument key under which newInstance stores the FilterInfo that initViews reads.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private FilterInfo filterInfo;
    private String extraParam;
    private FilterFragment$OnFragmentInteractionListener listener;

    /**
     * Tap targets for the back row, the six chooser rows and confirm; initViews points all of them
     * at this fragment's onClick.
     */
    private RelativeLayout backLayout;
    private RelativeLayout priceLayout;
    private RelativeLayout subjectLayout;
    private RelativeLayout stageLayout;
    private RelativeLayout gradeLayout;
    private RelativeLayout typeLayout;
    private RelativeLayout sourceLayout;
    private RelativeLayout confirmLayout;

    /**
     * Row labels. Their text is also sent to each chooser as CHOOSE_ORIGIN_VALUE, so what they
     * show decides which list row starts checked.
     */
    private TextView priceText;
    private TextView subjectText;
    private TextView stageText;
    private TextView gradeText;
    private TextView typeText;
    private TextView sourceText;

    /**
     * 用以判断调用的是哪一个启动器
     */
    private int chooseType;

    /**
     * Current selections as display names. They start null and are set by initViews and onEvent.
     * Confirm sends these fields, not the label text.
     */
    private String price = null;
    private String subject = null;
    private String stages = null;
    private String grade = null;
    private String type = null;
    private String source = null;

    private View rootView;
    /**
     * Set by FilterMain through setParent and cast to FilterMain for every navigation step. It
     * lives only in this field, so a recreated instance needs setParent again before any click.
     */
    private Fragment parentFragment;

    /**
     * The FilterInfo is stored as a Serializable argument so it survives recreation. initViews
     * dereferences it without a check, so it must not be null.
     */
    public static FilterFragment newInstance(FilterInfo filterInfo) {
        FilterFragment fragment = new FilterFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, filterInfo);
        fragment.setArguments(args);
        return fragment;
    }

    public FilterFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            filterInfo = (FilterInfo) getArguments().getSerializable(ARG_PARAM1);
            extraParam = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_resource_filter, container, false);
        // Must run after rootView is assigned, because every lookup in initViews goes through it.
        initViews();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page timing: onPageStart here is paired with onPageEnd in onPause under the same
        // class name.
        MobclickAgent.onPageStart(getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
    }

    /**
     * Binds the rows and fills each label from filterInfo. For each id field, a name is looked up
     * in Dictionary and stored in the matching selection field, while the label shows 全部 when the
     * id was missing.
     */
    private void initViews() {
        backLayout = (RelativeLayout) rootView.findViewById(R.id.rl_back_filter);
        priceLayout = (RelativeLayout) rootView.findViewById(R.id.rl_jiage);
        stageLayout = (RelativeLayout) rootView.findViewById(R.id.rl_xueduan);
        subjectLayout = (RelativeLayout) rootView.findViewById(R.id.rl_xueke);
        gradeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_nianji);
        typeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_type);
        sourceLayout = (RelativeLayout) rootView.findViewById(R.id.rl_source);
        confirmLayout = (RelativeLayout) rootView.findViewById(R.id.rl_confirm);

        priceText = (TextView) rootView.findViewById(R.id.tv_jiage);
        subjectText = (TextView) rootView.findViewById(R.id.tv_xueke);
        stageText = (TextView) rootView.findViewById(R.id.tv_xueduan);
        gradeText = (TextView) rootView.findViewById(R.id.tv_nianji);
        typeText = (TextView) rootView.findViewById(R.id.tv_type);
        sourceText = (TextView) rootView.findViewById(R.id.tv_source);

        backLayout.setOnClickListener(this);
        priceLayout.setOnClickListener(this);
        subjectLayout.setOnClickListener(this);
        stageLayout.setOnClickListener(this);
        gradeLayout.setOnClickListener(this);
        typeLayout.setOnClickListener(this);
        sourceLayout.setOnClickListener(this);
        confirmLayout.setOnClickListener(this);

        // A null id is turned into -1, the value that makes the label below show 全部. For example,
        // getXueKe() returning null gives xueKeID -1 and subjectText 全部.
        Integer xueKeID = filterInfo.getXueKe() == null ? -1 : filterInfo.getXueKe();
        Integer xueDuanID = filterInfo.getXueDuan() == null ? -1 : filterInfo.getXueDuan();
        Integer nianJiID = filterInfo.getNianJi() == null ? -1 : filterInfo.getNianJi();
        Integer leiXingID = filterInfo.getZiyuanLeixing() == null ? -1 : filterInfo.getZiyuanLeixing();
        Integer laiYuanID = filterInfo.getZiyuanLaiyuang() == null ? -1 : filterInfo.getZiyuanLaiyuang();

        // Price arrives as a String array and Dictionary.formatPriceRange folds it into one label.
        // If the array is null, price stays null and the row keeps its layout text. If formatting
        // yields null, the row shows 全部.
        String[] jiaGes = filterInfo.getJiaGe();
        if (jiaGes != null) {
            price = Dictionary.formatPriceRange(jiaGes);
            priceText.setText(price == null ? "全部" : price);
        }
        if (xueKeID != null ) {
            // The looked-up name is kept in subject even when the id is -1; only the label is
            // forced to 全部 in that case.
            subject = Dictionary.getSubjectName(xueKeID);
            subjectText.setText(xueKeID == -1 ? "全部" : subject);
        }
        if (xueDuanID != null ) {
            stages = Dictionary.getStageName(xueDuanID);
            stageText.setText(xueDuanID == -1 ? "全部" : stages );
        }
        if(nianJiID != null) {
            grade = Dictionary.getGradeName(nianJiID);
            gradeText.setText(nianJiID == -1 ? "全部" : grade);
        }

        if(leiXingID != null)  {
            type = Dictionary.getResourceTypeName(leiXingID);
            typeText.setText(leiXingID == -1 ? "全部" : type);
        }

        if(laiYuanID != null)  {
            source = Dictionary.getSourceName(laiYuanID);
            sourceText.setText(laiYuanID == -1 ? "全部" : source);
        }

    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Registers so that EventBus delivers ChooseResultEvent to onEvent while this fragment is
        // attached. It must stay paired with the unregister in onDetach.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;

        // Unregistering stops the bus from holding or calling a detached fragment.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Closes the filter panel in two steps: it pops this fragment's own child back stack, then has
     * FilterMain pop the back stack of the manager that holds FilterMain.
     */
    private void goBack() {
        getChildFragmentManager().popBackStack();
        ((FilterMain)getParent()).popBackStack();
    }

    /**
     * Each chooser row does the same steps. It stores chooseType so onEvent knows which field the
     * reply is for, and packs CHOOSE_TYPE plus the row's current text into an Intent. Then
     * FilterMain hides the current child and adds a FilterSelectFragment built from those extras.
     */
    @Override
    public void onClick(View v) {
        // Used only by the confirm branch, which fills it with the six results.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.rl_back_filter:
                goBack();
                break;

            case R.id.rl_jiage:
                // Must be set before switching, because the reply is routed by this field and not
                // by the event's type.
                chooseType = FilterSelectFragment.PRICE_CHOOSER_TYPE;
                Intent priceIntent = new Intent();
                Bundle priceBundle = new Bundle();
                priceBundle.putInt(FilterSelectFragment.CHOOSE_TYPE, chooseType);
                // putExtras and putExtra write into the same extras map under different keys, so
                // their order does not matter. newInstance reads the map back through getExtras.
                priceIntent.putExtras(priceBundle);

                // Sends the displayed text, for example 全部, so the chooser can pre-check the equal
                // entry.
                priceIntent.putExtra(FilterSelectFragment.CHOOSE_ORIGIN_VALUE, priceText.getText().toString());
                ((FilterMain) getParent()).switchFragment(((FilterMain) getParent()).getCurrentFragment(), FilterSelectFragment.newInstance(priceIntent));
                break;

            case R.id.rl_xueke:
                chooseType = FilterSelectFragment.SUBJECT_CHOOSER_TYPE;
                Intent subIntent = new Intent();
                Bundle subBundle = new Bundle();
                subBundle.putInt(FilterSelectFragment.CHOOSE_TYPE, chooseType);
                subIntent.putExtra(FilterSelectFragment.CHOOSE_ORIGIN_VALUE, subjectText.getText().toString());
                subIntent.putExtras(subBundle);

                ((FilterMain) getParent()).switchFragment(((FilterMain) getParent()).getCurrentFragment(), FilterSelectFragment.newInstance(subIntent));

                break;

            case R.id.rl_xueduan:
                chooseType = FilterSelectFragment.STAGE_CHOOSER_TYPE;
                Intent xdIntent = new Intent();
                Bundle xdBundle = new Bundle();
                xdBundle.putInt(FilterSelectFragment.CHOOSE_TYPE, chooseType);
                xdIntent.putExtra(FilterSelectFragment.CHOOSE_ORIGIN_VALUE, stageText.getText().toString());
                xdIntent.putExtras(xdBundle);

                ((FilterMain) getParent()).switchFragment(((FilterMain) getParent()).getCurrentFragment(), FilterSelectFragment.newInstance(xdIntent));

                break;

            case R.id.rl_nianji:
                chooseType = FilterSelectFragment.GRADE_CHOOSER_TYPE;
                // 传学段进去，过滤年级
                Intent njIntent = new Intent();
                Bundle njBundle = new Bundle();
                njBundle.putInt(FilterSelectFragment.CHOOSE_TYPE, chooseType);
                // The grade list is narrowed by this stage name. For example, stages 初中 leaves
                // only 七年级, 八年级 and 九年级. A null stage keeps the full list.
                njBundle.putString(FilterSelectFragment.CHOOSE_TYPE_XUEDUAN, stages);
                njIntent.putExtra(FilterSelectFragment.CHOOSE_ORIGIN_VALUE, gradeText.getText().toString());
                njIntent.putExtras(njBundle);
                ((FilterMain) getParent()).switchFragment(((FilterMain) getParent()).getCurrentFragment(), FilterSelectFragment.newInstance(njIntent));

                break;

            case R.id.rl_type:
                chooseType = FilterSelectFragment.TYPE_CHOOSER_TYPE;
                Intent typeIntent = new Intent();
                Bundle typeBundle = new Bundle();
                typeBundle.putInt(FilterSelectFragment.CHOOSE_TYPE, chooseType);
                typeIntent.putExtras(typeBundle);

                typeIntent.putExtra(FilterSelectFragment.CHOOSE_ORIGIN_VALUE, typeText.getText().toString());
                ((FilterMain) getParent()).switchFragment(((FilterMain) getParent()).getCurrentFragment(), FilterSelectFragment.newInstance(typeIntent));

                break;

            case R.id.rl_source:
                chooseType = FilterSelectFragment.SOURCE_CHOOSER_TYPE;
                Intent sourceIntent = new Intent();
                Bundle sourceBundle = new Bundle();
                sourceBundle.putInt(FilterSelectFragment.CHOOSE_TYPE, chooseType);
                sourceIntent.putExtra(FilterSelectFragment.CHOOSE_ORIGIN_VALUE, sourceText.getText().toString());
                sourceIntent.putExtras(sourceBundle);

                ((FilterMain) getParent()).switchFragment(((FilterMain) getParent()).getCurrentFragment(), FilterSelectFragment.newInstance(sourceIntent));
                break;


            case R.id.rl_confirm:
                // 设置结果，并且关闭
                // 放在intent里面
                intent.putExtra("price", price);
                // Receivers read the results under these literal keys. Note that source is sent
                // under "from", not "source".
                intent.putExtra("subject", subject);
                intent.putExtra("stages", stages);
                intent.putExtra("grade", grade);
                intent.putExtra("type", type);
                // A null field is put as a null extra, which a receiver reads back as null.
                intent.putExtra("from", source);

                // 交由父容器back处理
                ShaixuanResultEvent shaixuanResultEvent = new ShaixuanResultEvent(100,
                        Activity.RESULT_OK, intent);
                // Under EventBus's default posting-thread delivery, onEvent subscribers run inside
                // this call, before goBack pops the panel.
                EventBus.getDefault().post(shaixuanResultEvent);
                goBack();

                break;


            default:
                break;

        }
    }

    /**
     * Called by EventBus for each ChooseResultEvent while attached. A null data intent is ignored.
     * The value is read under CHOOSE_TYPE_RESULT and stored in both the field and the label of the
     * chooser that chooseType names. If the list offered a 全部 entry and the user picked it, the
     * string 全部 is stored, not null.
     */
    public void onEvent(ChooseResultEvent chooseResultEvent) {
        Intent intent = chooseResultEvent.data;
        if(intent != null) {
            switch (chooseType) {
                case FilterSelectFragment.PRICE_CHOOSER_TYPE :
                    price = intent.getStringExtra(FilterSelectFragment.CHOOSE_TYPE_RESULT);
                    priceText.setText(price);
                    break;

                case FilterSelectFragment.SUBJECT_CHOOSER_TYPE :
                    subject = intent.getStringExtra(FilterSelectFragment.CHOOSE_TYPE_RESULT);
                    subjectText.setText(subject);
                    break;

                case FilterSelectFragment.STAGE_CHOOSER_TYPE :
                    stages = intent.getStringExtra(FilterSelectFragment.CHOOSE_TYPE_RESULT);
                    stageText.setText(stages);

                    // After a stage change, the grade is cleared and shown as 全部 when Dictionary
                    // returns null (undecided) or false for the pair. A grade is kept only when
                    // Dictionary confirms it fits the new stage.
                    if(Dictionary.isValidGradeStage(grade, stages) == null || !Dictionary.isValidGradeStage(grade, stages)) {
                        grade = null;
                        gradeText.setText("全部");
                    }
                    break;

                case FilterSelectFragment.GRADE_CHOOSER_TYPE :
                    grade = intent.getStringExtra(FilterSelectFragment.CHOOSE_TYPE_RESULT);
                    gradeText.setText(grade);
                    // 根据年级设置学段
                    stages = Dictionary.getStageOfGrade(grade);
                    stageText.setText(stages == null ? "全部" : stages);
                    break;

                case FilterSelectFragment.TYPE_CHOOSER_TYPE :
                    type = intent.getStringExtra(FilterSelectFragment.CHOOSE_TYPE_RESULT);
                    typeText.setText(type);
                    break;

                case FilterSelectFragment.SOURCE_CHOOSER_TYPE :
                    source = intent.getStringExtra(FilterSelectFragment.CHOOSE_TYPE_RESULT);
                    sourceText.setText(source);
                    break;

                default :
                    break;
            }
        }
    }

    /**
     * FilterMain calls this each time it builds its view, before the first click here can use
     * getParent.
     */
    public void setParent(Fragment fragment) {
        this.parentFragment = fragment;
    }

    /**
     * Returns the fragment given to setParent, which is not necessarily
     * Fragment.getParentFragment().
     */
    public Fragment getParent() {
        return this.parentFragment;
    }
}
